/*
 * Shows the format list as TextView cells, marks the cell whose text equals the activity's
 * saveFormat, and forwards a cell's position to an optional click listener that the owner sets
 * after construction.
 */
package com.telnevan.bravevel.BraveVel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.huawei.R;

import java.util.List;

/**
 * The export formats as a grid; the one equal to the activity's saveFormat is highlighted.
 */
public class SaveItemRecyclerAdatper extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final BraveVelActivity activity;
    public final List<String> items;
    public OnItemClickListener itemClickListener;

    public SaveItemRecyclerAdatper(BraveVelActivity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_save_format, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the inflated cell.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast requires the root of item_save_format to be a TextView.
        TextView text = (TextView) holder.itemView;
        String format = items.get(position);
        text.setText(format);
        // equals is called on the item, so a null saveFormat highlights no cell rather than
        // throwing.
        text.setBackgroundResource(format.equals(activity.saveFormat) ? R.drawable.editor_format_selected : R.drawable.editor_format_normal);
        // The position captured here stays valid because the click listener calls
        // notifyDataSetChanged, which rebinds every cell. itemClickListener is read at tap time,
        // so setting it after binding still works.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
