// Stands in for the select-file-or-folder library's breadcrumb adapter: one tappable name per folder of the path.
package vip.upya.lib.sfof;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CurrentPathAdapter extends RecyclerView.Adapter<CurrentPathAdapter.Holder> {
    public interface OnPathClickListener {
        void onPathClick(int position, File file);
    }

    private final OnPathClickListener listener;
    private final List<File> path = new ArrayList<>();

    public CurrentPathAdapter(OnPathClickListener listener) {
        this.listener = listener;
    }

    public void setPath(List<File> files) {
        path.clear();
        path.addAll(files);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(16, 8, 16, 8);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final File file = path.get(position);
        ((TextView) holder.itemView).setText(file.getName() + " >");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPathClick(position, file);
            }
        });
    }

    @Override
    public int getItemCount() {
        return path.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
