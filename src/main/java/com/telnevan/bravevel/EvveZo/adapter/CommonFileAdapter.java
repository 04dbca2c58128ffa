/*
 * Binds AudioFile entries to chooser rows in a RecyclerView. Every lookup goes through getItems(),
 * which returns filteredItems here and can be overridden, so the row count and the binding both
 * follow whichever list a subclass exposes. The owner refills the lists and calls
 * notifyDataSetChanged. Row and play taps go to onItemClickListener with the holder's position at
 * the time of the tap. The check box mirrors a selection set shared through ProjectStore.
 */
package com.telnevan.bravevel.EvveZo.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.huawei.R;

import java.util.ArrayList;
import java.util.List;

import callback.ItemActionListener;
import model.AudioFile;
import util.ProjectStore;

/**
 * Chooser rows: icon, name, size and length, check state and a play button for media. Shows
 * filteredItems, the entries of allItems that match keyword.
 */
public class CommonFileAdapter extends RecyclerView.Adapter<CommonFileAdapter.Holder> {
    public final Context context;
    public ItemActionListener onItemClickListener;
    public String keyword;
    /**
     * The caller's list itself is kept, not a copy, so a caller can refill it in place.
     */
    public List<AudioFile> allItems;
    public List<AudioFile> filteredItems;

    public CommonFileAdapter(Context context, List<AudioFile> items) {
        this.context = context;
        this.allItems = items;
        // filteredItems is a separate copy, so filtering it never changes the caller's list.
        this.filteredItems = new ArrayList<>(items);
    }

    /**
     * Returns a raw List so subclasses can expose a list of their own.
     */
    public List getItems() {
        return filteredItems;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_choose_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // The position is always within getItems(), because getItemCount reads the same list.
        AudioFile item = (AudioFile) getItems().get(position);
        boolean folder = item.getFile().isDirectory();
        holder.icon.setImageResource(folder ? R.drawable.chooser_folder : item.media ? R.drawable.chooser_media : R.drawable.chooser_file);
        holder.name.setText(item.name);
        // Folders get no size text.
        String info = folder ? "" : Formatter.formatShortFileSize(context, item.getFile().length());
        if (item.mediaInfo != null && item.mediaInfo.duration > 0) {
            // The duration is divided by 1000 to get seconds: 125000 gives 125 s, appended as "
            // 2:05" after the size.
            long seconds = item.mediaInfo.duration / 1000;
            info += String.format("  %d:%02d", seconds / 60, seconds % 60);
        }
        holder.info.setText(info);
        // INVISIBLE rather than GONE keeps the box's space, so folder and file rows stay aligned.
        holder.check.setVisibility(folder ? View.INVISIBLE : View.VISIBLE);
        // the selection is shared by all pages; the flag follows it
        item.selected = ProjectStore.Holder.INSTANCE.selectedFiles.contains(item);
        holder.check.setChecked(item.selected);
        // The play button appears only for media files that are not folders; GONE removes its
        // space.
        holder.play.setVisibility(item.media && !folder ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays correct after rows move. The null check lets rows be drawn before a
                // listener is set.
                if (onItemClickListener != null) onItemClickListener.onSelect(holder.getAdapterPosition());
            }
        });
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onPlay(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    /**
     * Looks up the row's views once per inflated row so that binding does not search for them
     * again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView info;
        public final CheckBox check;
        public final View play;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_file_icon);
            name = view.findViewById(R.id.tv_file_name);
            info = view.findViewById(R.id.tv_file_info);
            check = view.findViewById(R.id.cb_file_selected);
            play = view.findViewById(R.id.tv_file_play);
        }
    }
}
