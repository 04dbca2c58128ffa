/*
 * Binds each project to a row that shows its name and a "+"-joined list of track file names, and
 * gives each row fresh open and delete listeners built with the row's position. The adapter holds
 * the activity's list itself, so changes made there show after notifyDataSetChanged. The empty
 * ItemClickListener interface only carries a reference that the listeners cast back to
 * ActivityItemClickListener.
 */
package com.telnevan.bravevel.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.huawei.R;

import java.util.ArrayList;

import app.audio.engine.AudioTrack2;
import v.ProjectEntry;

public class HistoryRecylerAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<ProjectEntry> projects;
    public ItemClickListener itemClickListener;

    public HistoryRecylerAdapter(Context context, ArrayList<ProjectEntry> projects) {
        this.context = context;
        this.projects = projects;
    }

    @Override
    public int getItemCount() {
        return this.projects.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        ProjectEntry project = this.projects.get(position);
        holder.nameText.setText(project.name);
        // Listeners are rebuilt on every bind because recycled holders would otherwise keep an
        // older position.
        holder.itemRoot.setOnClickListener(new OpenProjectClickListener(this, position));

        // Detail line lists the track file names joined with "+"
        String text = "";
        // With no tracks the text stays empty, which also clears text left over in a recycled
        // holder.
        if(project.tracks != null && project.tracks.size() > 0) {
            int len = project.tracks.size();
            for(AudioTrack2 track : project.tracks){
                text += AppFiles.getFileName(track.path);
                // Example: two tracks whose names come back as a and b; len is 2 and drops to 1
                // after a, so "+" is added, then drops to 0 after b, giving "a+b".
                if(--len > 0){
                    text += "+";
                }
            }
        }
        holder.detailText.setText(text);

        holder.deleteButton.setOnClickListener(new DeleteProjectClickListener(this,position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing false for attachToRoot leaves attaching the row to RecyclerView.
        View itemView = inflater.inflate(R.layout.item_text_view_history, parent, false);
        return new ItemViewHolder(itemView);

    }

    /**
     * Has no methods; its only use is to hold the ActivityItemClickListener set by
     * HistoryActivity.
     */
    public static interface ItemClickListener {
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout itemRoot;
        public TextView nameText;
        public ImageView deleteButton;
        public TextView detailText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.layout_item_root);
            nameText = itemView.findViewById(R.id.nameTextView);
            deleteButton = itemView.findViewById(R.id.delete);
            detailText = itemView.findViewById(R.id.detailTextView);
        }
    }
}
