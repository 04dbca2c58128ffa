/*
 * Search bar listener for the audio fragment: opening the bar does nothing, and closing it takes
 * focus away from the search box.
 */
package app.evvezo.listeners;

import com.telnevan.bravevel.EvveZo.fragments.AllAudioFragment;

import util.SearchBar;

public class AllAudioSelectCallback implements SearchBar.SearchBarListener {
    public final AllAudioFragment audioFragment;
    public AllAudioSelectCallback(AllAudioFragment fragment) {
        this.audioFragment = fragment;
    }
    @Override
    public void onSearchOpened(int w) {
    }

    @Override
    public void onSearchClosed(int w) {
        audioFragment.searchBox.clearFocus();
    }
}
