/*
 * A RecyclerView adapter with no rows: getItemCount returns 0, so RecyclerView never calls the
 * create or bind methods, which throw NullPointerException through throw null.
 */
package com.telnevan.bravevel.EvveZo;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EmptyAdapter extends RecyclerView.Adapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        throw null;
    }

    /*
     * 控制每个位置展示什么内容
     * */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PlaceholderViewHolder myHolder = (PlaceholderViewHolder) holder;
        throw null;
    }

    @Override
    public int getItemCount() {
        // Zero is what keeps onCreateViewHolder and onBindViewHolder from ever running.
        return 0;
    }

    public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        protected PlaceholderViewHolder() {
            super(null);
        }
    }
}
