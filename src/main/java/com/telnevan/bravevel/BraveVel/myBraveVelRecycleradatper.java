/*
 * Binds a list of audio engines to rows showing a title, cover, waveform, range seek bar and play,
 * add and insert controls. The adapter is also the listener for every row's range seek bar, and
 * each bar keeps the position it was last bound to so callbacks map back to an item. A shared
 * seeking flag is set while dragging and cleared when a range change lands; it stops rebinding
 * from reinitializing bars mid-drag. Clicks and seek events go out through ItemListener, which
 * must be set before rows bind or no click handlers are attached.
 */
package com.telnevan.bravevel.BraveVel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.engine.AudioEngine;
import com.telnevan.bravevel.BraveVel.RangeSeekBar.RangeSeekBarView;
import com.telnevan.bravevel.huawei.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.github.derlio.waveform.SimpleWaveformView;

import image.BitmapLoader;
import seekbar.OnRangeSeekBarChangeListener;
import app.bravevel.listeners.RangeSeekBarInitRunnable;
import com.bumptech.glide.request.RequestOptions;
import waveform.AudioWaveformSource;

import java.util.List;

public class myBraveVelRecycleradatper extends RecyclerView.Adapter implements  OnRangeSeekBarChangeListener {


    /**
     * Drag start and each drag step mark the adapter as seeking, so onBindViewHolder skips range
     * bar setup until onRangeChanged clears the flag.
     */
    @Override
    public void onRangeDragStarted(RangeSeekBarView rangeSeekBarView, Number start, Number end) {
        this.seeking = true;

    }

    @Override
    public void onRangeDragging(RangeSeekBarView rangeSeekBarView, Number start, Number end) {
        this.seeking = true;

    }

    /**
     * Touch down and up report seeking on and off for the bar's bound row, and nothing is sent
     * while no listener is set.
     */
    @Override
    public void onRangeTouchDown(RangeSeekBarView rangeSeekBarView) {
        if(listener != null){
            int position = rangeSeekBarView.position;
            listener.onSeekingChanged(position,true);
        }
    }

    @Override
    public void onRangeTouchUp(RangeSeekBarView rangeSeekBarView) {
        if(listener != null){
            int position = rangeSeekBarView.position;
            listener.onSeekingChanged(position,false);
        }
    }


    public final Context context;
    public List<AudioEngine> items;
    public final LayoutInflater inflater;
    /**
     * The per-row click listeners read this at click time, but they are only attached when it is
     * non-null during binding.
     */
    public ItemListener listener = null;
    /**
     * One flag covers all rows, so a drag on any bar also skips setup for every other bar rebound
     * meanwhile.
     */
    public boolean seeking = false;

    /**
     * Keeps the given list reference rather than a copy, so later changes to that list are what
     * getItemCount and binding see.
     */
    public myBraveVelRecycleradatper(Context context, List<AudioEngine> items){
        this.context=context;
        this.items =items;

        this.inflater =LayoutInflater.from(this.context);


    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast relies on onCreateViewHolder creating only AudioItemViewHolder rows.
        AudioItemViewHolder viewHolder = (AudioItemViewHolder)holder;
        AudioEngine engine = this.items.get(position);

        viewHolder.titleView.setText(engine.track.name);

        // File tracks get their cover through Glide, which for video sources takes the frame at
        // 4,000,000 microseconds (4 s). The album image shows while loading and on error.
        if(engine.track.fromFile){
            RequestManager requestManager =   Glide.with(this.context);
            requestManager.applyDefaultRequestOptions(new RequestOptions()
                    .frame(4000000L)
                    .centerCrop()
                    .error(R.drawable.img_album)
                    .placeholder(R.drawable.img_album));
            requestManager.load(engine.track.path).into(viewHolder.coverView);
        }else {
            // Other tracks use BitmapLoader and fall back to the album drawable when it returns
            // null.
            Bitmap bitmap = BitmapLoader.load(this.context,0L,0L,true,false);
            if(bitmap == null){
                viewHolder.coverView.setImageDrawable(this.context.getDrawable(R.drawable.img_album));
            }else {
                viewHolder.coverView.setImageBitmap(bitmap);
            }

        }

        // Only a decoder that is an AudioWaveformSource is handed to the waveform view. The
        // playback marker is reset to the start on every bind.
        if(engine.decoder instanceof AudioWaveformSource){
            viewHolder.waveformView.setAudioFile(engine.decoder);
        }
        viewHolder.waveformView.invalidate();
        viewHolder.waveformView.setPlaybackPositionPercent(0f);

        // Posting runs the range bar setup later from the bar's message queue. While a drag is in
        // progress, both the setup and the listener registration are skipped.
        if(!this.seeking){
            viewHolder.rangeSeekBar.post(new RangeSeekBarInitRunnable(this,engine.track, viewHolder.rangeSeekBar));
            viewHolder.rangeSeekBar.setOnRangeSeekbarChangeListener(this);
        }
        // This is updated on every bind because holders are recycled, and the range callbacks read
        // it to find the item a bar belongs to.
        viewHolder.rangeSeekBar.position = position;

        String[] colors = new String[]{"#d34b79","#c92b60","#b70b46"};
        // Rows cycle through three tints by position; for example, position 4 gives index 1. The
        // cached tintColor skips resetting the background when a recycled holder already has that
        // tint.
        String color = colors[position % 3];
        if(viewHolder.tintColor == null || !viewHolder.tintColor.equals(color)){
            viewHolder.tintColor = color;
            viewHolder.waveformView.setBackgroundColor(Color.parseColor(color));
        }

        engine.decoder.color = color;

        // New click handlers capture this bind's position and replace those left from the holder's
        // previous item.
        if(listener != null){

            viewHolder.rootView.setOnClickListener(new ItemClickListener(this,position));
            viewHolder.playButton.setOnClickListener(new PlayClickListener(this,position));
            viewHolder.addImageView.setOnClickListener(new AddClickListener(this,position));
            viewHolder.insertTextView.setOnClickListener(new InsertClickListener(this,position));

        }
        // A selected track shows the pause icon, matching PlayClickListener, which sends pause for
        // selected tracks.
        if(engine.track.selected){
            viewHolder.playButton.setImageDrawable(this.context.getDrawable(R.drawable.icon_pausemusic));
        }else {
            viewHolder.playButton.setImageDrawable(this.context.getDrawable(R.drawable.icon_playmusic));
        }


    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_view_bravevel, parent,  false);
        return new AudioItemViewHolder(view);
    }

    /**
     * It is an inner class because it reads the adapter's context for the range bar colors. Views
     * are looked up once per inflated row.
     */
    public class AudioItemViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public ImageView coverView;
        public ImageButton playButton;
        public TextView insertTextView;
        public ImageView addImageView;
        public SimpleWaveformView waveformView;
        public RangeSeekBarView rangeSeekBar;
        public View rootView;
        public String tintColor;

        public AudioItemViewHolder(@NonNull View itemView) {
            super(itemView);

            this.titleView = itemView.findViewById(R.id.tv);
            this.coverView = itemView.findViewById(R.id.imageView);
            this.insertTextView = itemView.findViewById(R.id.inserttext);
            this.addImageView = itemView.findViewById(R.id.addImgView);
            this.playButton = itemView.findViewById(R.id.playbtn);
            this.waveformView = itemView.findViewById(R.id.waveform);
            this.rangeSeekBar = itemView.findViewById(R.id.rsbView);
            this.rangeSeekBar.primaryColor = context.getResources().getColor(com.bytedance.sdk.openadsdk.R.color.white);
            this.rangeSeekBar.secondaryColor = context.getResources().getColor(com.bytedance.sdk.openadsdk.R.color.white);
            this.rootView = itemView;

        }
    }

    @Override
    public void onRangeUnchanged(RangeSeekBarView rangeSeekBarView, Number start, Number end) {

    }

    /**
     * A finished change stores the start as the track position and the end as totalLength, ends
     * seeking, then sends the start as timeUs. For example, a range of 2000 to 9000 sets position
     * 2000 and totalLength 9000 and seeks to 2000.
     */
    @Override
    public void onRangeChanged(RangeSeekBarView rangeSeekBarView, Number start, Number end) {

        int position = rangeSeekBarView.position;
        AudioEngine engine = this.items.get(position);

        engine.track.position = start.longValue();
        engine.track.totalLength =  end.longValue();
        this.seeking = false ;

        if(listener != null){
            int pos = rangeSeekBarView.position;
            long timeUs = start.longValue();
            listener.onSeekBarClicked(pos,timeUs);

        }

    }

    /**
     * The adapter and its row click listeners raise these callbacks. onItemAction serves both add
     * and insert, which are told apart by the view argument.
     */
    public interface ItemListener {
        void onSeekingChanged(int pos,boolean seeking);
        void onAudioSeek(int pos,long timeUs);
        void onSeekBarClicked(int pos,long timeUs);
        void onItemClicked(int pos);
        void onItemLongClicked(View item,int pos);
        void onItemAction(View item,int pos);
        void onPauseClicked(int pos);
        void onPressDownClicked(int pos,long position);
    }


}
