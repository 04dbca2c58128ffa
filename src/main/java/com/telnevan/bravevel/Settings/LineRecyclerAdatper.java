/*
 * Shows a list of strings as rows of item_text_view, one row per entry in items, with the text
 * placed in txt_xs. If listener is set when a row is bound, the row's root view gets a
 * SettingsItemClickListener holding that row's position. That listener casts listener back to
 * SettingsActivity.ItemClickHandler to act on the click.
 */
package com.telnevan.bravevel.Settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.huawei.R;

import java.util.List;

public class LineRecyclerAdatper extends RecyclerView.Adapter{
    public final List<String> items;
    public final LayoutInflater inflater;
    /**
     * This must be a SettingsActivity.ItemClickHandler because SettingsItemClickListener casts it;
     * a row bound while it is null gets no click handler.
     */
    public OnItemClickListener listener;

    public interface OnItemClickListener {
    }

    public LineRecyclerAdatper(Context context, List<String> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only builds ItemViewHolder instances, so this cast holds for every
        // holder it receives.
        ItemViewHolder h = (ItemViewHolder)holder;
        final String item  = items.get(position);

        h.titleView.setText(item);
        // When listener is null nothing is set, so a recycled row keeps any click listener it was
        // given earlier.
        if(listener!=null)
            h.rootView.setOnClickListener(new SettingsItemClickListener(this,position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_text_view,parent,false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{

        public View rootView;
        public TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_xs);
            rootView = itemView;
        } 
    }
}
