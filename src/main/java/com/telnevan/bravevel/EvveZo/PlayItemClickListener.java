/*
 * Handles a tap on a row's play button and does two jobs in order. First it moves the activity's
 * open-row marker: the previously selected track loses its decoded flag, the tapped one gains it,
 * and both rows are redrawn so getItemViewType swaps their layouts. Then it drives the adapter's
 * shared MediaPlayer. Tapping the playing row toggles pause and resume along with the progress
 * timer. Tapping another row pauses the old track and prepares the new one, and the adapter's
 * prepared listener then starts playback.
 */
package com.telnevan.bravevel.EvveZo;

import android.view.View;

import com.telnevan.bravevel.Result.ResultActivityItemHandler;

import app.audio.engine.AudioTrack2;

import java.util.List;

public class PlayItemClickListener implements View.OnClickListener {
    public final myRecycleradatper adapter;
    public final int position;
    public PlayItemClickListener(myRecycleradatper adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        //播放
        //获得音乐
        ResultActivityItemHandler handler = (ResultActivityItemHandler) adapter.itemClickListener;

        // The cast above requires the adapter's itemClickListener to be a
        // ResultActivityItemHandler. The activity's tracks are the list adapter.songs shows.
        List<AudioTrack2> songs = handler.activity.tracks;
        int lastPosition=handler.activity.selectedIndex;
        int len=songs.size();
        // The old row is cleared only when it differs from the tapped one and is in range, so a
        // selectedIndex of -1 or one past the list end is skipped and the tap just opens the
        // tapped row.
        if(lastPosition!=position&&lastPosition>=0&&lastPosition<len){
            //上一个位置发送改变
            songs.get(handler.activity.selectedIndex).decoded=false;
            handler.activity.adapter.notifyItemChanged(handler.activity.selectedIndex);
        }
        //当前点击歌曲//当前点击播放的歌曲//当前播放的歌曲位置
        handler.activity.selectedIndex=position;
        songs.get(position).decoded=true;
        handler.activity.adapter.notifyItemChanged(handler.activity.selectedIndex);


        //当前点击歌曲//当前点击播放的歌曲//当前播放的歌曲位置
        AudioTrack2 track = adapter.songs.get(position);
        int playingPosition = adapter.playingPosition;
        len = adapter.songs.size();
        //点击播放
        if(playingPosition>=0&&playingPosition<len){
            //上一个音乐的状态
            AudioTrack2 playingTrack = adapter.songs.get(adapter.playingPosition);
            if(adapter.playingPosition==position){
                //如果是同一个
                //转换播放状态
                if(playingTrack.selected){
                    playingTrack.selected=false;
                    if(adapter.player!=null) {
                        adapter.player.pause();
                        adapter.stopProgressTimer();
                    }
                }else{
                    playingTrack.selected=true;
                    if(adapter.player!=null) {
                        adapter.player.start();
                        adapter.startProgressTimer();
                    }
                }
            }else {

                //不是同一个
                playingTrack.selected=false;
                if(adapter.player!=null) {
                    adapter.player.pause();
                    adapter.stopProgressTimer();
                }
            }
            // Redraws the previously playing row so its icon follows the new selected flag.
            adapter.notifyItemChanged(adapter.playingPosition);
        }
        //切换音乐
        if(adapter.playingPosition!=position){
            // For a new track, playingPosition moves before prepare so that onPrepared marks and
            // starts this row. A prepare failure is logged and leaves no track loaded.
            adapter.playingPosition=position;
            //播放
            try {
                adapter.player.reset ();
                adapter.player.setDataSource(track.path);
                adapter.player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                // With -1, the next tap on this row counts as a new track, so reset and prepare
                // are tried again.
                adapter.playingPosition=-1;
            }


        }
    }
}
