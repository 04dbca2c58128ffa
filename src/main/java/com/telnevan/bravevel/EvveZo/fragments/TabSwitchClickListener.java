/*
 * Click handler that moves the activity's pager to item 3 when the fragment has a callback. It
 * reaches the activity through the callback's parent, so the callback must be a
 * PageCallback.SwitchCallback or the cast throws ClassCastException; with no callback the click
 * does nothing.
 */
package com.telnevan.bravevel.EvveZo.fragments;

import android.view.View;

import com.telnevan.bravevel.EvveZo.NewEvveZoActivity;
import com.telnevan.bravevel.EvveZo.NewEvveZoActivity.PageCallback;

public class TabSwitchClickListener implements View.OnClickListener {
    public final AllAudioFragment fragment;
    public TabSwitchClickListener(AllAudioFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        AllAudioFragment.AllAudioCallback callback =fragment.callback;
        if (callback != null) {
            NewEvveZoActivity activity = ((PageCallback.SwitchCallback) callback).parent.activity;
            String requestTag = ((AllAudioFragment) activity.audioFragment).requestTag;
            activity.viewPager.setCurrentItem(3);
        }
    }
}
