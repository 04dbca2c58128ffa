/*
 * Lists audio tracks in a RecyclerView and plays them through one MediaPlayer that the adapter
 * owns. A track's decoded flag picks the layout: decoded rows use the open layout with action
 * buttons and a seek bar, and the others use the plain one. The selected flag marks the playing
 * track and chooses the pause or play icon, while playingPosition is the row whose track is
 * loaded. The click listeners prepare tracks, the prepared listener starts playback, and a Timer
 * copies the player position into progressBar. The completion listener clears the row and stops
 * the timer.
 */
package com.telnevan.bravevel.EvveZo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.huawei.R;
import com.shehuan.niv.NiceImageView;

import app.audio.engine.AudioTrack2;
import image.BitmapLoader;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class myRecycleradatper extends RecyclerView.Adapter {
    /**
     * May be null, which getItemCount treats as empty; getItemViewType and onBindViewHolder index
     * it directly.
     */
    public List<AudioTrack2> songs;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Only tested for null before the row and play listeners are attached; PlayItemClickListener
     * casts it to ResultActivityItemHandler.
     */
    public OnItemClickListener itemClickListener;
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView durationView;
        public ImageView coverImage;
        public ImageButton playButton;
        public ImageView checkImage;
        public View itemView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_xs);
            durationView = itemView.findViewById(R.id.durationtv);
            coverImage = itemView.findViewById(R.id.imageView);
            playButton = itemView.findViewById(R.id.playbtn);
            checkImage = itemView.findViewById(R.id.checkImageView);
            this.itemView = itemView;


        }
    }
    public class OpenItemViewHolder extends ItemViewHolder{
        public NiceImageView shareButton;
        public NiceImageView ringButton;
        public NiceImageView cutButton;
        public NiceImageView denoiseButton;
        public NiceImageView moreButton;
        public SeekBar seekBar;
        public OpenItemViewHolder(View itemView) {
            super(itemView);
            shareButton=itemView.findViewById(R.id.shareBtn);
            ringButton=itemView.findViewById(R.id.ringBtn);
            cutButton=itemView.findViewById(R.id.cutBtn);
            denoiseButton=itemView.findViewById(R.id.denoiseBtn);
            moreButton=itemView.findViewById(R.id.moreBtn);
            seekBar=itemView.findViewById(R.id.seekBar);

        }
    }
    /**
     * A marker interface with no methods; the shown click listeners downcast the stored object to
     * reach its activity.
     */
    public interface OnItemClickListener {

    }

    public interface OnItemLongClickListener {

    }
    /**
     * When non-null, the action buttons of open rows get listeners; the share, ring and cut
     * buttons cast it to ResultActivityActionHandler.
     */
    public OnItemLongClickListener itemLongClickListener;
    public final MediaPlayer player;
    /**
     * -1 means no track is loaded. PlayItemClickListener sets it before prepare, so the prepared
     * listener knows which row to mark.
     */
    public int playingPosition=-1;
    /**
     * When false, rows hide the check image and set the duration text's end margin to 30 pixels.
     */
    public boolean showSelectState=true;
    public myRecycleradatper(Context context, List<AudioTrack2> songs) {
        this.context=context;
        this.songs=songs;
        inflater=LayoutInflater.from(context);
        player=new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //结束
                if(playingPosition>=0&&playingPosition<songs.size()) {
                    AudioTrack2 track=songs.get(playingPosition);
                    track.selected=false;
                    notifyItemChanged(playingPosition);
                    stopProgressTimer();
                }
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if(playingPosition>=0) {
                    AudioTrack2 track=songs.get(playingPosition);
                    track.selected=true;
                    notifyItemChanged(playingPosition);
                }
                // Playback starts whatever the row index, but the timer only runs once some open
                // row has set progressBar.
                player.start();
                startProgressTimer();
            }
        });
    }
    /**
     * This is the seek bar of the playing row, or of the open row bound most recently while nothing
     * plays.
     */
    public SeekBar progressBar;
    public TimerTask progressTimerTask;
    /**
     * Non-null exactly while a progress timer is scheduled; startProgressTimer and
     * stopProgressTimer both test it.
     */
    public Timer progressTimer;
    public boolean seeking=false;
    public void startProgressTimer(){
        if(progressBar!=null) {
            // The bar's max is the duration in milliseconds, so its progress and seekTo share one
            // unit; for example, a 3-minute track gives a max of 180000.
            progressBar.setMax(player.getDuration());
            // Only one timer is kept, so a call while one runs only refreshes the max.
            if (progressTimer == null) {
                progressTimer = new Timer();
                progressTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Skips updates while the user drags the thumb, so the bar does not jump
                        // back under the finger.
                        if(seeking) return;
                        if (progressTimer != null && progressBar != null) {
                            progressBar.setProgress(player.getCurrentPosition());
                        }
                    }
                };
                // Runs at once and then every 10 ms on the timer's own thread.
                progressTimer.schedule(progressTimerTask, 0, 10);
            }
        }
    }
    /**
     * Both the timer and the task are nulled so the next start creates fresh ones, since a
     * cancelled java.util.Timer cannot schedule again.
     */
    public void stopProgressTimer(){
        if(progressTimer!=null){
            progressTimer.cancel();
            progressTimer=null;
            progressTimerTask.cancel();
            progressTimerTask=null;
        }
    }

    @Override
    public int getItemCount() {
        if(songs==null)
            return 0;
        return songs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the open layout for a decoded track, and every other track uses type 1,
        // matching onCreateViewHolder.
        if(songs.get(position).decoded) return 0;

        else return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ItemViewHolder vh=(ItemViewHolder) holder;
        AudioTrack2 song=songs.get(position);
        vh.titleView.setText(song.name);
        long duration = song.duration;
        String durationText;
        if(duration>0) {
            //总秒数
            String milli = "" + (duration%1000)/100;
            duration/=1000;
            //hh:mm:ss
            String hour = "" + duration / 3600;
            String min = "" + duration % 3600 / 60;
            String sec = "" + duration % 60;
            if (hour.length() < 2) {
                hour = "0" + hour;
            }
            if (min.length() < 2) {
                min = "0" + min;
            }
            if (sec.length() < 2) {
                sec = "0" + sec;
            }
            durationText = hour + ":" + min + ":" + sec + "." + milli;
            vh.durationView.setText(durationText);
        }else vh.durationView.setText("");
        // Tracks from files get a Glide thumbnail taken 4 seconds in (frame takes microseconds),
        // with the album image as placeholder and on error.
        if(song.fromFile){
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                    .frame(4000000L)
                    .centerCrop()
                    .error(R.drawable.img_album)
                    .placeholder(R.drawable.img_album);
            com.bumptech.glide.RequestManager requestManager=com.bumptech.glide.Glide.with(context);
            requestManager.applyDefaultRequestOptions(options);
            requestManager.load(song.path)
                    .into(vh.coverImage);

        }else {
            // Other tracks use BitmapLoader and fall back to the album drawable when it returns
            // null.
            Bitmap bitmap = BitmapLoader.load(context,0,0,true,false);
            if(bitmap!=null){
                vh.coverImage.setImageBitmap(bitmap);
            }else {
                vh.coverImage.setImageDrawable(context.getDrawable(R.drawable.img_album));
            }
        }

        if(itemClickListener!=null){
            // Listeners are rebuilt on every bind so each captures the row's current position.
            vh.itemView.setOnClickListener(new ItemClickListener(this,position));
            vh.playButton.setOnClickListener(new PlayItemClickListener(this, position));
        }
        if (vh instanceof OpenItemViewHolder){
            // Binding the playing row, or an open row while nothing plays, takes over progressBar
            // for the whole adapter.
            SeekBar seekBar=((OpenItemViewHolder) vh).seekBar;
            if(!player.isPlaying()||this.playingPosition==position) this.progressBar=seekBar;
            seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
            // While this row plays, the bar resets to 0 and the timer fills it. A paused track on
            // this row shows its current position. Any other row shows 0.
            if(player.isPlaying()&&this.playingPosition==position){
                seekBar.setProgress(0);
                startProgressTimer();
            }else if(this.playingPosition==position) {
                seekBar.setMax(player.getDuration());
                seekBar.setProgress(player.getCurrentPosition());
            }else {
                seekBar.setProgress(0);
            }
        }
        if(itemLongClickListener!=null){
            if(vh instanceof OpenItemViewHolder) {
                ((OpenItemViewHolder) vh).shareButton.setOnClickListener(new ShareClickListener(this, position));
                ((OpenItemViewHolder) vh).ringButton.setOnClickListener(new CutClickListener(this, position));
                ((OpenItemViewHolder) vh).cutButton.setOnClickListener(new EditClickListener(this, position));
                ((OpenItemViewHolder) vh).denoiseButton.setOnClickListener(new DenoiseClickListener(this, position));
                ((OpenItemViewHolder) vh).moreButton.setOnClickListener(new MoreClickListener(this, position));
            }
        }
        // selected is set on play and cleared on pause or completion, so the icon shows the action
        // a tap would take.
        if(song.selected){
            vh.playButton.setImageDrawable(context.getDrawable(R.drawable.icon_pausemusic));
        }else {
            vh.playButton.setImageDrawable(context.getDrawable(R.drawable.icon_playmusic));
        }
        if(!this.showSelectState){
            vh.checkImage.setVisibility(View.INVISIBLE);
            ((ConstraintLayout.LayoutParams)vh.durationView.getLayoutParams()).setMarginEnd(30);
        }else {
            // In select mode every row shows the unselected image; no selected check state is
            // drawn here.
            vh.checkImage.setImageDrawable(context.getDrawable(R.drawable.list_grid_unselect));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType 0 comes from a decoded track and gets the open layout with the share, ring,
        // cut, denoise and more buttons and a seek bar.
        if(viewType==0) {
            View item = inflater.inflate(R.layout.item_view_open, parent, false);
            holder = new OpenItemViewHolder(item);
        }else {
            View item = inflater.inflate(R.layout.item_view, parent, false);
            holder = new ItemViewHolder(item);
        }
        return holder;
    }
}
