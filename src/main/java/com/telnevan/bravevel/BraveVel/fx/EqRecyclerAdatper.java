/*
 * Binds one row per entry of bands, showing the label at the same index, the gain as formatted
 * text and a bar position. Because bands is a public non-final field, a caller can swap in a new
 * array and then notify the adapter.
 */
package com.telnevan.bravevel.BraveVel.fx;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.huawei.R;

/**
 * Shows each band's label and gain (dB, -12..12).
 */
public class EqRecyclerAdatper extends RecyclerView.Adapter<EqRecyclerAdatper.BandHolder> {
    public final String[] labels;
    /**
     * labels is indexed by the same position as bands, so it needs at least bands.length entries.
     */
    public int[] bands;

    public EqRecyclerAdatper(String[] labels, int[] bands) {
        this.labels = labels;
        this.bands = bands;
    }

    @Override
    public BandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BandHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eq_band, parent, false));
    }

    @Override
    public void onBindViewHolder(BandHolder holder, int position) {
        holder.label.setText(labels[position]);
        holder.value.setText(holder.value.getContext().getString(R.string.fx_band_db, bands[position]));
        // The gain is shifted by 12 so that -12..12 dB maps to a non-negative progress of 0..24.
        // Example: -3 dB gives 9.
        holder.bar.setProgress(bands[position] + 12);
    }

    @Override
    public int getItemCount() {
        // The row count comes from bands, not from labels.
        return bands.length;
    }

    public static class BandHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final TextView value;
        public final ProgressBar bar;

        public BandHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.eq_band_label);
            value = itemView.findViewById(R.id.eq_band_value);
            bar = itemView.findViewById(R.id.eq_band_bar);
        }
    }
}
