package com.telnevan.bravevel.EvveZo.adapter;

import android.content.Context;

import java.util.List;

import l.ExtensionFilter;
import model.AudioFile;

/**
 * Shows items as they are, unfiltered; the pages replace items when they change folder.
 */
public class AllFileAdapter extends CommonFileAdapter {
    public List<AudioFile> items;

    public AllFileAdapter(Context context, List<AudioFile> items, ExtensionFilter filter) {
        super(context, items);
        this.items = items;
    }

    @Override
    public List getItems() {
        return items;
    }
}
