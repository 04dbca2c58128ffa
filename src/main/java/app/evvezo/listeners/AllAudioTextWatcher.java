/*
 * Filters the audio list as the user types. After each edit, while the search box has focus, it
 * stores the text as the fragment's filter and rebuilds the adapter's filteredItems from allItems
 * by a case-insensitive name match. Edits made while the box lacks focus, or before an adapter
 * exists, are ignored.
 */
package app.evvezo.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.EvveZo.adapter.CommonFileAdapter;
import com.telnevan.bravevel.EvveZo.fragments.AllAudioFragment;

import model.AudioFile;

public class AllAudioTextWatcher implements TextWatcher {
    public final AllAudioFragment audioFragment;

    public AllAudioTextWatcher(AllAudioFragment audioFragment) {
        this.audioFragment = audioFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only edits made while the box has focus filter the list, so text set without focus
        // leaves the list as it is.
        if (audioFragment.searchBox.hasFocus()){
            if (audioFragment.adapter != null) {
                audioFragment.filterText = s.toString();
                CommonFileAdapter adapter = audioFragment.adapter;
                String keyword = audioFragment.filterText;
                adapter.keyword = keyword;
                if (keyword != null && keyword.length() != 0) {
                    // Keep only the items whose name contains the keyword
                    adapter.filteredItems.clear();
                    for (AudioFile item : adapter.allItems) {
                        // An item with no name gets one from its path, stored on the item, so
                        // later searches reuse it.
                        String name = item.getName();
                        if (name == null) {
                            name = AppFiles.getFileName(item.path);
                            item.name = name;
                        }
                        // Both sides are lowercased: the keyword "RoCk" matches a file named "my
                        // rock.mp3".
                        if (name != null && name.toLowerCase().contains(keyword.toLowerCase())) {
                            adapter.filteredItems.add(item);
                        }
                    }
                } else {
                    // An empty keyword restores every item from allItems.
                    adapter.filteredItems.clear();
                    adapter.filteredItems.addAll(adapter.allItems);
                }
                adapter.notifyDataSetChanged();
                // The clear button is hidden once the text is empty; this method never makes it
                // visible.
                if (audioFragment.filterText == null || audioFragment.filterText.length() == 0){
                    audioFragment.clearButton.setVisibility(View.GONE);
                }
            }
        }
    }
}
