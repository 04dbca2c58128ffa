/*
 * Hosts six file-browser pages in a ViewPager behind a row of text tabs, all backed by the shared
 * selection in ProjectStore. Tab taps and swipes both go through onPageSelected, which recolours
 * the tabs and rebinds each page's list. On confirm, a worker thread converts the chosen files one
 * at a time through AudioProcessor. The UI thread then updates the recent list and opens
 * BraveVelActivity with the converted and original tracks.
 */
package com.telnevan.bravevel.EvveZo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telnevan.bravevel.BaseAvtivity;
import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.EvveZo.fragments.AllAudioFragment;
import com.telnevan.bravevel.EvveZo.fragments.AllVideosFragment;
import com.telnevan.bravevel.EvveZo.fragments.FullScanFragment;
import com.telnevan.bravevel.EvveZo.fragments.PhoneMemoryFragment;
import com.telnevan.bravevel.EvveZo.fragments.RecentlyFragment;
import com.telnevan.bravevel.EvveZo.fragments.WorkGalleryFragment;
import com.telnevan.bravevel.huawei.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.audio.engine.AudioTrack2;
import model.AudioFile;
import util.ProjectStore;

/**
 * The chooser: six pages sharing one selection. Done converts the chosen files to the editor's
 * WAV format and opens the editor with them.
 */
public class NewEvveZoActivity extends BaseAvtivity implements ViewPager.OnPageChangeListener {
    public String type;
    public ViewPager viewPager;
    public Fragment audioFragment;
    public LinearLayout tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_evvezo);
        type = getIntent().getStringExtra("type");
        // Starts each chooser session with an empty shared selection, so picks from an earlier
        // visit are not carried over.
        ProjectStore.Holder.INSTANCE.selectedFiles.clear();

        viewPager = findViewById(R.id.view_pager);
        // A limit of 5 keeps all six pages in memory, so onPageSelected can rebind every page's
        // list.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new PageCallback(this));
        viewPager.addOnPageChangeListener(this);
        tabBar = findViewById(R.id.tab_bar);
        String[] titles = getResources().getStringArray(R.array.chooser_tabs);
        for (int i = 0; i < titles.length; i++) {
            final int page = i;
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
            tab.setPadding(24, 24, 24, 24);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            tabBar.addView(tab);
        }
        // Called directly because the page listener fires only on a change, and the first tab
        // would otherwise stay grey.
        onPageSelected(0);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /** Highlights the tab and redraws the pages, since a choice made on one page shows on all. */
    @Override
    public void onPageSelected(int position) {
        // Walks every attached fragment and skips any that has no view or no rl_all_file list with
        // an adapter.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.rl_all_file);
            if (list != null && list.getAdapter() != null) list.getAdapter().notifyDataSetChanged();
        }
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(i == position ? Color.rgb(25, 118, 210) : Color.GRAY);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Converts each chosen file to a WAV in the cache, one after another; a file that fails is
     * left out with a toast. The editor opens when at least one file converted.
     */
    public void confirm() {
        // A copy of the selection, so changes made after the tap do not affect this run.
        final List<AudioFile> chosen = new ArrayList<>(ProjectStore.Holder.INSTANCE.selectedFiles);
        showProgress();
        new Thread() {
            public void run() {
                final ArrayList<AudioTrack2> inList = new ArrayList<>();
                final ArrayList<AudioTrack2> oriList = new ArrayList<>();
                final ArrayList<AudioFile> converted = new ArrayList<>();
                for (final AudioFile file : chosen) {
                    // convert returns at once and calls back from its own thread. Waiting on this
                    // latch keeps the conversions sequential, so only one callback touches the
                    // three lists at a time.
                    final CountDownLatch done = new CountDownLatch(1);
                    AudioProcessor.INSTANCE.convert(file.getFile(), getCacheDir(), new AudioProcessor.ConvertCallback() {
                        @Override
                        public void onResult(boolean success, String output) {
                            if (success) {
                                // inList holds the converted WAV and oriList the source path, and
                                // the two lists stay in the same order.
                                inList.add(track(output, file.name));
                                oriList.add(track(file.path, file.name));
                                converted.add(file);
                            } else {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(NewEvveZoActivity.this, getString(R.string.chooser_convert_failed, file.name), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            done.countDown();
                        }
                    });
                    try {
                        done.await();
                    } catch (InterruptedException e) {
                        // An interrupt stops the loop, and the editor is not opened.
                        return;
                    }
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgress();
                        // When nothing converted, the progress is cleared and the user stays on
                        // the chooser.
                        if (inList.isEmpty()) return;
                        List<AudioFile> recent = ProjectStore.Holder.INSTANCE.recentFiles;
                        // Walking backwards and inserting at 0 puts the converted files at the
                        // front in selection order. Example: converted [A, B] inserts B, then A,
                        // giving [A, B, ...].
                        for (int i = converted.size() - 1; i >= 0; i--) {
                            AudioFile file = converted.get(i);
                            recent.remove(file);
                            recent.add(0, new AudioFile(file.path, file.getFile(), file.media));
                        }
                        Intent intent = new Intent(NewEvveZoActivity.this, BraveVelActivity.class);
                        // Both lists travel as Serializable extras, so AudioTrack2 has to be
                        // serializable.
                        intent.putExtra("inList", inList);
                        intent.putExtra("oriList", oriList);
                        intent.putExtra("nextType", type);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }.start();
    }

    /**
     * Builds a track that carries only a path and a display name.
     */
    static AudioTrack2 track(String path, String name) {
        AudioTrack2 track = new AudioTrack2();
        track.path = path;
        track.name = name;
        return track;
    }

    /**
     * The pages, in tab order. The audio page gets a SwitchCallback so its button can open the
     * storage search (page 3).
     */
    public static class PageCallback extends FragmentPagerAdapter {
        public final NewEvveZoActivity activity;

        public PageCallback(NewEvveZoActivity activity) {
            // With this behaviour, only the visible page reaches the resumed state.
            super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            // The order must match the chooser_tabs titles, because tab i selects item i.
            switch (position) {
                case 0:
                    AllAudioFragment audio = new AllAudioFragment();
                    audio.callback = new SwitchCallback(this);
                    // getItem runs only when the pager creates the page, so audioFragment stays
                    // null until page 0 has been built.
                    activity.audioFragment = audio;
                    return audio;
                case 1:
                    return new AllVideosFragment();
                case 2:
                    return new PhoneMemoryFragment();
                case 3:
                    return new FullScanFragment();
                case 4:
                    return new RecentlyFragment();
                default:
                    return new WorkGalleryFragment();
            }
        }

        @Override
        public int getCount() {
            // This count must match both the switch and the number of tab titles.
            return 6;
        }

        /**
         * Holds the pager adapter so the audio page's callback can reach the pager and its
         * activity.
         */
        public static class SwitchCallback implements AllAudioFragment.AllAudioCallback {
            public final PageCallback parent;

            public SwitchCallback(PageCallback parent) {
                this.parent = parent;
            }
        }
    }
}
