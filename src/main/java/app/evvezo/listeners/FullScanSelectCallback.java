/*
 * Search bar listener for the full-scan screen: opening the bar does nothing, and closing it takes
 * focus away from the search field.
 */
package app.evvezo.listeners;

import com.telnevan.bravevel.EvveZo.fragments.FullScanFragment;

import util.SearchBar;

public class FullScanSelectCallback implements SearchBar.SearchBarListener {
    public final FullScanFragment scanFragment;

    public FullScanSelectCallback(FullScanFragment scanFragment) {
        this.scanFragment = scanFragment;
    }

    @Override
    public void onSearchOpened(int w) {

    }

    @Override
    public void onSearchClosed(int w) {
        scanFragment.searchEdit.clearFocus();
    }
}
