/*
 * A custom Android view that shows audio clips as coloured bars on up to three stacked tracks
 * along a scrollable, zoomable timeline, with a time ruler on top, per-clip waveforms and a fixed
 * white playhead at the horizontal centre. Two shared values drive every position: scrollOffset,
 * in microseconds, is the time under the centre line, and zoomScale is milliseconds per pixel;
 * clipStartToX and rulerTimeToX turn times into x for drawing, and the tap hit test reuses the
 * same mapping. onTouchEvent passes each event to a tap, a pinch and a swipe detector: pinches
 * change zoomScale, swipes move scrollOffset through pendingScroll, and a tap selects the clip
 * under the finger and opens a bottom dialog for it. New clips arrive through pasteClip or
 * dropClip, which copy the source clip, may reset the zoom, and call insertClip to pick a track,
 * push overlapping clips right and grow totalDuration. With trackMode 1 only topTrack is used,
 * drawn in the middle band.
 */
package com.telnevan.bravevel.BraveVel.BraveVelView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.bytedance.sdk.openadsdk.R;

import dialog.SongSelectCallback;

import app.audio.engine.AudioEngine;
import app.audio.engine.AudioTrack2;
import app.audio.engine.EncodeOptions;

import gesture.ScrollDetector;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

import waveform.AudioWaveformSource;

public class BraveVelView extends View
{
    /**
     * Clip end time of the furthest clip on any track, in microseconds; the constructor resets it
     * to -1 so an empty timeline has no length, and insertClip only ever raises it.
     */
    public long totalDuration=30*1000000L;
    /**
     * Timeline time under the centre playhead, in microseconds; the constructor starts it at 0 and
     * onTouchEvent keeps it from going below 0.
     */
    public long scrollOffset=10*1000000L;

    /**
     * Value 1 means single-track mode: only topTrack is drawn, inserted into and hit-tested, and
     * it sits in the middle band. Any other value uses all three tracks.
     */
    public int trackMode=3;

    /**
     * Milliseconds of audio per pixel, so a larger value shows more time on screen; pinching keeps
     * it within 20 to 10000.
     */
    public float zoomScale=30;
    public float scaleFactor=1.f;
    /**
     * Last horizontal swipe distance in pixels, written by SwipeListener and turned into a
     * scrollOffset change in onTouchEvent.
     */
    public float pendingScroll=0;
    public boolean modified;

    public final Context context;
    public final static int zeroIndex=0;
    public Bitmap cacheBitmap;
    public Canvas cacheCanvas;
    public BottomDialog songDialog;

    /**
     * The track list chosen by the last insertClip call; it stays null until the first insertion.
     */
    public List<AudioEngine> insertTrack;
    public List<AudioEngine> topTrack;
    public List<AudioEngine> bottomTrack;
    public List<AudioEngine> middleTrack;

    /**
     * When true a clip bar takes half of its track band's height instead of a third.
     */
    public boolean compactLayout=false;


    /**
     * The paints are field initializers, which run after the super call and before this body, so
     * textPaint can already be configured here.
     */
    public BraveVelView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet, 0);

        textPaint.setColor(getResources().getColor(R.color.black));
        textPaint.setTextSize(30);

        topTrack=new ArrayList <AudioEngine>();
        middleTrack=new ArrayList <AudioEngine>();
        bottomTrack=new ArrayList <AudioEngine>();

        // Overrides the field defaults: an empty editor has no length and starts scrolled to time
        // 0.
        totalDuration=-1;
        scrollOffset=0;

        this.context=context;
        scaleDetector = new ScaleGestureDetector(context, new ZoomListener());
        swipeDetector = new ScrollDetector(context, new SwipeListener());
        tapDetector = new GestureDetector(context, new TapListener());
    }

    /**
     * Static entry point for selection; passing null clears every selection and opens no dialog.
     */
    public static void selectSong(BraveVelView v, AudioEngine e)
    {
        v.setSongSelected(e);
    }

    private void setSongSelected(AudioEngine e)
    {
        // The selected flag marks the clip on the timeline: all are cleared first so at most one
        // clip is outlined.
        for(int i=0;i<topTrack.size();i++)
            topTrack.get(i).selected=false;

        for(int i=0;i<middleTrack.size();i++)
            middleTrack.get(i).selected=false;

        for(int i=0;i<bottomTrack.size();i++)
            bottomTrack.get(i).selected=false;

        if(e!=null)
        {
            e.selected=true;
            // The view must be hosted by BraveVelActivity, or this cast throws.
            FragmentManager managger=((BraveVelActivity)context).getSupportFragmentManager();
            // A new dialog is built on each selection and kept in the songDialog field so other
            // code can reach the one now showing.
            BottomDialog songDialog=new BottomDialog();
            songDialog.fragmentManager=managger;
            songDialog.viewListener=new SongSelectCallback(BraveVelView.this,e);

            this.songDialog=songDialog;
            songDialog.layoutRes=com.telnevan.bravevel.huawei.R.layout.song_bottom_dialog_layout;
            songDialog.dimAmount=0.1f;

            songDialog.cancelOutside=true;
            songDialog.tag="BottomDialog";
            songDialog.show(managger,"BottomDialog");
        }

        // Redraws so the white outline moves to the newly selected clip, or disappears when
        // nothing is selected.
        invalidate();
    }

    /**
     * Builds a full-size offscreen bitmap and paints the tracks into it once; because the canvas
     * is created only while null, later calls keep the first picture even if the clips change.
     */
    private void getBuffer()
    {
        if (cacheBitmap==null)
        {
            cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        if (cacheCanvas==null)
        {

            // The CLEAR transfer mode wipes the new bitmap to fully transparent before anything is
            // drawn on it.
            cacheCanvas=new Canvas(cacheBitmap);
            Paint paint=new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            cacheCanvas.drawPaint(paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            viewRect.right=getWidth();
            viewRect.bottom=getHeight();

            // Same band layout as onDraw: 60 px of height are reserved and the rest is split into
            // three bands starting at y = 20.
            float everyTrackHeight=(getHeight()-60)/3.0F;

            if(topTrack.size()>0||middleTrack.size()>0||bottomTrack.size()>0)
            {
                if(trackMode==1)
                {
                    drawTrack(cacheCanvas, trackPaint, topTrack, new RectF(0, everyTrackHeight + 20, getWidth(), everyTrackHeight + 20+everyTrackHeight));
                }else
                {
                    drawTrack(cacheCanvas, trackPaint, topTrack, new RectF(0, 20, getWidth(), everyTrackHeight + 20));
                    drawTrack(cacheCanvas, trackPaint, middleTrack, new RectF(0, everyTrackHeight + 20, getWidth(), everyTrackHeight+everyTrackHeight + 20));
                    drawTrack(cacheCanvas, trackPaint, bottomTrack, new RectF(0, everyTrackHeight+everyTrackHeight + 20, getWidth(),  everyTrackHeight+everyTrackHeight + 20+everyTrackHeight));
                }
            }

        }

    }

    /**
     * Shares the view's lock with onTouchEvent, so a frame is never drawn while a touch event is
     * changing scroll or zoom.
     */
    @Override
    public synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Refreshed each frame because clipStartToX and rulerTimeToX read the width from viewRect
        // to find the centre.
        viewRect.right=getWidth();
        viewRect.bottom=getHeight();

        // The ruler goes first; drawTrack then sets its own colours on the shared trackPaint.
        drawTimeRuler(canvas,trackPaint,viewRect);

        // Example: a 660 px tall view gives bands of 200 px at y 20-220, 220-420 and 420-620.
        float everyTrackHeight=(getHeight()-60)/3.0F;

        if(topTrack.size()>0||middleTrack.size()>0||bottomTrack.size()>0)
        {
            // In single-track mode topTrack is drawn in the middle band, which is the band the tap
            // handler maps to topTrack.
            if(trackMode==1)
            {
                drawTrack(canvas, trackPaint, topTrack, new RectF(0, everyTrackHeight+20, getWidth(), everyTrackHeight

                        + 20 +everyTrackHeight));
            }else
            {
                drawTrack(canvas, trackPaint, topTrack, new RectF(0, 20, getWidth(), everyTrackHeight+ 20));
                drawTrack(canvas, trackPaint, middleTrack, new RectF(0, everyTrackHeight+ 20, getWidth(),
                        everyTrackHeight+everyTrackHeight  + 20));
                drawTrack(canvas, trackPaint, bottomTrack, new RectF(0, everyTrackHeight+everyTrackHeight+20,getWidth(),

                        everyTrackHeight+everyTrackHeight+ 20 +everyTrackHeight));
            }
        }




        // The playhead: a 2 px white bar at the centre, which is where scrollOffset falls on the
        // timeline.
        trackPaint.setColor(getResources().getColor(R.color.white));
        canvas.drawRect(viewRect.width()/2-1,0,viewRect.width()/2+1,viewRect.height(),trackPaint);
    }

/**
 * Draws every visible clip of one track inside the band rect: a rounded bar in the clip's colour,
 * a white outline when selected, its waveform when not closed, and its name.
 */
public final void drawTrack(Canvas canvas, Paint paint, List <AudioEngine> clips, RectF rect)
{
    float w=rect.width();
    // The bar is a third of the band high, or half in compact layout, and is centred vertically in
    // the band.
    float h=rect.height()/3;
    if (this.compactLayout)
        h = rect.height() / 2.0F;
    float top=rect.top+(rect.height()-h)/2;

    for (int j = 0; j < clips.size(); j++)
    {
        AudioEngine clip = clips.get(j);
        float left= clipStartToX(clip.startOffset);

        // The bar width is the trimmed length in microseconds turned into milliseconds, then into
        // pixels through zoomScale. Example: 6,000,000 µs at zoomScale 30 gives 200 px.
        float right=left+(clip.trimEnd-clip.trimStart)/1000L/this.zoomScale;

        // A clip is skipped only when neither end lies in [0, width) and it does not span the
        // whole width, so bars reaching past either edge are still drawn.
        if ((left < 0.0F || left >= w) && (right < 0.0F || right >= w) && (left >= 0.0F || right < w)) continue;

        // The decoder may carry a hex colour string for the clip; the fixed default is used when
        // it has none.
        String str=clip.decoder.color;
        if(str==null)
            str="#d34b79";
        paint.setColor(Color.parseColor(str));
        canvas.drawRoundRect(left,top,right,top+h,10,10,paint);
        paint.setColor(getResources().getColor(R.color.white));
        // The four 3 px lines trace the bar's edges; the stroke width is put back to 1 straight
        // after for the waveform and later clips.
        if (clip.selected)
        {
            paint.setStrokeWidth(3);
            canvas.drawLine(left, top, right, top, paint);
            canvas.drawLine(right, top, right, top+h, paint);
            canvas.drawLine(right, top+h, left, top+h, paint);
            canvas.drawLine(left, top+h, left, top, paint);
        }
        paint.setStrokeWidth(1);
        // The waveform lines use trackPaint, which the callers pass in as paint and which was just
        // set to white.
        if (!clip.closed)
        {
            // 波形绘制：在 clip 的 (left,top)-(right,top+h) 矩形里按列画出对应区间的抽样。
            // 中线 = 矩形中心；幅度 = sample * (矩形高度/3 - 1) 像素，上下对称。
            RectF clipRect = new RectF(left, top, right, top+h);
            AudioWaveformSource wf = clip.decoder;
            if (wf.samples != null && wf.duration != 0)
            {
                final int centerY = (int) clipRect.centerY();
                final int clipWidth = (int) clipRect.width();
                final int amplitude = (int) (clipRect.height() * 2 / 3 / 2 - 1);
                // 把当前 clip 的 [trimStart, trimEnd] 区间映射到抽样数组的某段
                int length = wf.samples.length;
                // Example: 1000 samples, duration 10,000,000, trimStart 2,000,000, trimEnd
                // 6,000,000 gives sliceCount 400 and startIdx 200. On a 100 px clip samplesPerPixel is 4,
                // so column x reads sample 200+4x. The long cast keeps length*trimStart from
                // overflowing int.
                int sliceCount = (int) ((clip.trimEnd - clip.trimStart) * (long) length / wf.duration);
                int startIdx = (int) ((long) length * clip.trimStart / wf.duration);
                float samplesPerPixel = (float) sliceCount / clipWidth;
                for (int x = 0; x < clipWidth; x++)
                {
                    // Stops at the bar's right edge, which can fall short of clipWidth after the
                    // float-to-int truncation.
                    if (clipRect.left + x >= right) break;
                    int sampleIdx = (int)(samplesPerPixel * x) + startIdx;
                    // Indexes outside the sample array are skipped, which happens when the trim
                    // range goes past the decoder's duration.
                    if (sampleIdx < 0 || sampleIdx >= length) continue;
                    int y = (int)(wf.samples[sampleIdx] * amplitude);
                    float xDraw = clipRect.left + (float)x;
                    // Each column is a vertical line centred on centerY and reaching y pixels each
                    // way, so louder samples draw longer lines.
                    canvas.drawLine(xDraw, centerY - y, xDraw, centerY+1 + y, trackPaint);
                }
            }
        }

//     绘制标题
        String title = clip.track.name;
        // Names longer than 10 characters are cut to their first 9; a name of exactly 10 is drawn
        // whole.
        if (title != null)
        {
            if( title.length (  ) >10)
            {
                title = title.substring(0, 9);
            }

            // Text is drawn from the bar's left edge with its baseline 5 px below the bar's
            // middle, using the black textPaint.
            canvas.drawText(title, left, top + (float)h / 2.0F+5, this.textPaint);
        }
    }
}

/**
 * Draws labelled major ticks and unlabelled minor ticks across the width, placed with rulerTimeToX
 * so they line up with clip bars; times here are in milliseconds.
 */
public final void drawTimeRuler(Canvas canvas, Paint paint, RectF rect)
{
    paint.setColor(getResources().getColor(com.telnevan.bravevel.huawei.R.color.lightgray));
    paint.setTextSize(25);
    float width=rect.width();
    // minSpan is how many milliseconds 80 px span. It picks the minor tick interval minorStep,
    // and every fifth tick is a major, labelled one. Example: zoomScale 30 gives minSpan 2400, so
    // minorStep is 1000 ms and step is 5000 ms.
    int minSpan=(int)(zoomScale*BraveVelView.TICK_MARK_X_MIN);
    int minorStep;

    if(minSpan>600000)
        minorStep=600000;
    else if(minSpan>300000)
        minorStep=300000;
    else if(minSpan>60000)
        minorStep=60000;
    else if(minSpan>30000)
        minorStep=30000;
    else if(minSpan>10000)
        minorStep=10000;
    else if(minSpan>5000)
        minorStep=5000;
    else
        minorStep=1000;

    // Major ticks come every five minor steps: 5000 ms for a 1000 ms minor step.
    int step=minorStep*5;
    long offset=scrollOffset;
    float half=width/2;
    // The loop covers half a screen of time each side of the centre plus one extra major step,
    // with both ends rounded to a multiple of step. Example: width 1080, zoomScale 30,
    // scrollOffset 0 gives half 540, end 21200 rounded to 20000, and a start of -21200 truncated
    // toward zero to -20000.
    int end=(int)(half*zoomScale+offset/1000L+step);
    int j=(int)(offset/1000L-half*zoomScale-step)/step*step;
    end=end/step*step;

    // Times before zero still pass through the loop so their minor ticks can be checked, but
    // labels and ticks are drawn only for times of 0 or more.
    for(;j<end;j+=step)
    {
        // With scrollOffset 0 and zoomScale 30 on a 1080 px view, j = 0 lands on x 540 and j =
        // 15000 on x 1040.
        if(j>=0)
        {
            float x=rulerTimeToX(j);
            if(x>0&&x<width)
            {
                canvas.drawLine(x,0,x+1,25,paint);
                // j is in milliseconds and seconds in whole seconds. The label is minutes:seconds
                // within the hour, with no zero padding: 65000 ms shows as "1:5".
                long seconds=j*1000L/1000L/1000L;
                String str="";
                canvas.drawText(str+seconds%3600/60L+":"+seconds%3600%60,x-15,45,paint);
            }
        }

        // Minor ticks are 8 px tall, placed 1, 2, 3 and 4 minorSteps after each major tick. Major ticks
        // are 25 px tall.
        for(int i2=minorStep;i2<step;i2+=minorStep)
        {
            int minorTime=j+i2;
            if(minorTime>=0)
            {
                float minorX=rulerTimeToX(minorTime);
                if(minorX>0&&minorX<width)
                {
                    canvas.drawLine(minorX,0,minorX+1,8,paint);
                }
            }
        }

    }

}

    /**
     * Returns the list holding e, checking top, then middle, then bottom; null when no track holds
     * it. Lookup uses List.indexOf, so it goes by equals.
     */
    public final List<AudioEngine> findTrackOf(AudioEngine e)
    {
        if(topTrack.indexOf(e)>=0)
            return topTrack;

        if(middleTrack.indexOf(e)>=0)
            return middleTrack;

        if(bottomTrack.indexOf(e)>=0)
            return bottomTrack;

        return null;
    }


    /**
     * Converts a ruler time in milliseconds to x, with scrollOffset at the view centre. Example:
     * width 1080, zoomScale 30, scrollOffset 3,000,000 µs; time 6000 ms gives 100 + 540 = 640.
     */
    public final float rulerTimeToX(long timeMs)
    {
        return (timeMs-scrollOffset/1000L)/zoomScale+viewRect.width()/2;
    }

    /**
     * Number of clips across all three tracks, in every trackMode.
     */
    public int getCount()
    {
        return topTrack.size()+middleTrack.size()+bottomTrack.size();
    }

    /**
     * Converts a clip start in microseconds to x; the long division drops sub-millisecond parts
     * before scaling, so it matches rulerTimeToX for whole milliseconds.
     */
    public final float clipStartToX(long startOffset)
    {
        // (startOffset - scrollOffset)/1000/zoomScale + 屏幕中心(viewRect.width()/2)
        return (float)((startOffset-scrollOffset)/1000)/zoomScale+viewRect.width()/2;
    }

    /**
     * Smallest spacing in pixels between minor ruler ticks that drawTimeRuler picks its step from.
     */
    private static final int TICK_MARK_X_MIN   =  80;           // minimal tick mark x interval

    /**
     * 把 clip 插入到合适的轨道里。
     * <p>
     * 每条轨道：若 offset 落在某个已有 clip 内部，该轨道的距离记为 -1；否则取 offset 之后最近的 clip 的距离。
     * 取距离最大的轨道；若都为 -1，则取 clip 最少的轨道并追加到尾端。
     * 追加时起点为 max(尾端, offset)；插入时起点为 offset，并把与前一个重叠的后续 clip 整体向右推。
     * 最后更新 totalDuration。
     *
     * @param clip   要插入的 AudioEngine
     * @param offset 插入点
     */
    public final void insertClip(AudioEngine clip, long offset)
    {
        // For each track the distance is -1 when offset lies strictly inside a clip; otherwise it
        // is the gap to the nearest clip starting at or after offset, with that clip's index kept,
        // or Long.MAX_VALUE when no clip starts there.
        long insertDistance1 = Long.MAX_VALUE;
        int index1 = -1;
        for (int i1 = 0; i1 < topTrack.size(); i1++)
        {
            AudioEngine others = topTrack.get(i1);
            long endInsertOffset = others.startOffset + (others.trimEnd - others.trimStart);
            if (others.startOffset < offset && endInsertOffset > offset)
            {
                insertDistance1 = -1;
                break;
            }
            if (others.startOffset >= offset && insertDistance1 > (others.startOffset - offset))
            {
                insertDistance1 = (others.startOffset - offset);
                index1 = i1;
            }
        }
        // In single-track mode only topTrack is scanned and used.
        if (trackMode != 1)
        {
            long insertDistance2 = Long.MAX_VALUE;
            int index2 = -1;
            for (int i2 = 0; i2 < middleTrack.size(); i2++)
            {
                AudioEngine others = middleTrack.get(i2);
                long endInsertOffset = others.startOffset + (others.trimEnd - others.trimStart);
                if (others.startOffset < offset && endInsertOffset > offset)
                {
                    insertDistance2 = -1;
                    break;
                }
                if (others.startOffset >= offset && insertDistance2 > (others.startOffset - offset))
                {
                    insertDistance2 = (others.startOffset - offset);
                    index2 = i2;
                }
            }
            long insertDistance3 = Long.MAX_VALUE;
            int index3 = -1;
            for (int i3 = 0; i3 < bottomTrack.size(); i3++)
            {
                AudioEngine others = bottomTrack.get(i3);
                long endInsertOffset = others.startOffset + (others.trimEnd - others.trimStart);
                if (others.startOffset < offset && endInsertOffset > offset)
                {
                    insertDistance3 = -1;
                    break;
                }
                if (others.startOffset >= offset && insertDistance3 > (others.startOffset - offset))
                {
                    insertDistance3 = (others.startOffset - offset);
                    index3 = i3;
                }
            }

            // The track with the largest free gap after offset wins; a track with nothing after
            // offset scores Long.MAX_VALUE and so beats any finite gap.
            long maxDistance = Math.max(Math.max(insertDistance1, insertDistance2), insertDistance3);
            // Every track has a clip covering offset, so the track with the fewest clips is chosen
            // and the clip is appended; ties keep top, then bottom, then middle.
            if (maxDistance < 0)
            {
                int distance;
                insertTrack = topTrack;
                index1=-1;
                distance = topTrack.size();
                if (distance > bottomTrack.size())
                {
                    index1=-1;
                    insertTrack = bottomTrack;
                    distance = bottomTrack.size();
                }
                if (distance > middleTrack.size())
                {
                    index1=-1;
                    insertTrack = middleTrack;
                    distance = middleTrack.size();
                }
            }
            else
            {
                // The checks run top, bottom, middle, so on equal distances middle wins over
                // bottom and bottom over top; index1 takes the index from the winning track.
                if (maxDistance == insertDistance1)
                {
                    insertTrack = topTrack;
                }
                if (maxDistance == insertDistance3)
                {
                    insertTrack = bottomTrack;
                    index1 = index3;
                }
                if (maxDistance == insertDistance2)
                {
                    insertTrack = middleTrack;
                    index1 = index2;
                }
            }
        }
        else
        {
            insertTrack = topTrack;
        }

        // A negative index means appending after the track's last list entry.
        if (index1 < 0)
        {
            long lastOffset;
            List<AudioEngine> lists = insertTrack;
            if (lists.size() == 0) {
                lastOffset = -1L;
            } else {
                AudioEngine prev = lists.get(lists.size() - 1);
                lastOffset = prev.startOffset + (prev.trimEnd - prev.trimStart);
            }
            // An empty track gives lastOffset -1, so the clip starts at offset. Otherwise it
            // starts at the later of offset and the last clip's end, so it never overlaps that
            // clip.
            clip.startOffset = (lastOffset < offset) ? offset : lastOffset;
            insertTrack.add(clip);
        } else {
            // The new clip goes in front of the nearest following clip at exactly offset, then the
            // pass below pushes any clip it overlaps to the right.
            clip.startOffset = offset;
            AudioEngine splitClip = insertTrack.get(index1);
            insertTrack.add(index1, clip);
            AudioEngine[] temp = new AudioEngine[1];
            List<AudioEngine> lists = insertTrack;
            // For each neighbouring pair that overlaps, every later clip moves right by the
            // overlap. Example: a 3 s clip put at 5 s before a clip at 6 s overlaps by 2 s, so
            // that clip and all after it move 2 s later.
            for (int k = 0; k < lists.size() - 1; ++k) {
                if ((temp[0] = lists.get(k)).startOffset + (temp[0].trimEnd - temp[0].trimStart) > (
                        lists.get(k + 1)).startOffset) {
                    long distance = temp[0].startOffset + (temp[0].trimEnd - temp[0].trimStart)
                            - (lists.get(k + 1)).startOffset;
                    for (int j = k + 1; j < lists.size(); ++j) {
                        (lists.get(j)).startOffset += distance;
                    }
                }
            }
        }

        // totalDuration becomes the latest clip end on any track; it is never lowered here.
        for (int i = 0; i < topTrack.size(); i++)
        {
            AudioEngine e = topTrack.get(i);
            if ((e.startOffset + (e.trimEnd - e.trimStart)) > totalDuration)
            {
                totalDuration = (e.startOffset + (e.trimEnd - e.trimStart));
            }
        }
        for (int i = 0; i < middleTrack.size(); i++)
        {
            AudioEngine e = middleTrack.get(i);
            if ((e.startOffset + (e.trimEnd - e.trimStart)) > totalDuration)
            {
                totalDuration = (e.startOffset + (e.trimEnd - e.trimStart));
            }
        }
        for (int i = 0; i < bottomTrack.size(); i++)
        {
            AudioEngine e = bottomTrack.get(i);
            if ((e.startOffset + (e.trimEnd - e.trimStart)) > totalDuration)
            {
                totalDuration = (e.startOffset + (e.trimEnd - e.trimStart));
            }
        }
    }

    public final void shiftToStart()
    {
        // Starts at Long.MAX_VALUE so the first track's earliest clip always replaces it.
        long minSampleOffset = 0x7fffffffffffffffL;
        boolean isEmpty = true;

        if (this.topTrack.size() > 0) {
            isEmpty = false;

            // Each track's first list entry is taken as its earliest clip.
            long minOffset = this.topTrack.get(0).startOffset;
            if (minOffset < minSampleOffset)
                minSampleOffset = minOffset;
        }
        if (this.middleTrack.size() > 0) {
            isEmpty = false;

            long minOffset = this.middleTrack.get(0).startOffset;
            if (minOffset < minSampleOffset)
                minSampleOffset = minOffset;
        }
        if (this.bottomTrack.size() > 0) {
            isEmpty = false;

            long minOffset = this.bottomTrack.get(0).startOffset;
            if (minOffset < minSampleOffset)
                minSampleOffset = minOffset;
        }
        // When the earliest clip starts after 0, every clip on every track moves left by that
        // amount, so the timeline starts at 0 while gaps between clips are kept. Example: earliest
        // starts 4 s and 10 s become 0 s and 6 s.
        if (minSampleOffset > 0L && !isEmpty) {
            int i;
            for (i = 0; i < this.topTrack.size(); i++)
                (this.topTrack.get(i)).startOffset -= minSampleOffset;
            for (i = 0; i < this.middleTrack.size(); i++)
                (this.middleTrack.get(i)).startOffset -= minSampleOffset;
            for (i = 0; i < this.bottomTrack.size(); i++)
                (this.bottomTrack.get(i)).startOffset -= minSampleOffset;
        }
        // Redraws even when nothing moved.
        invalidate();
    }

    /**
     * Sets the zoom from the first clip's duration in microseconds; once any track holds a clip
     * the user's zoom is left alone.
     */
    public final void adjustZoom(long trackDurationUs)
    {
        // 只在 topTrack/middleTrack/bottomTrack 都为空时调整 zoomScale。
        if (this.topTrack.size() == 0 && this.middleTrack.size() == 0 && this.bottomTrack.size() == 0)
        {
            long durSec = trackDurationUs / 1000000L;
            if (durSec < 50)
            {
                zoomScale = 30;
            }
            else
            {
                // Integer division: 120,000,000 gives durSec 120 and zoomScale 2*30 = 60, while
                // anything under 50 s gets 30.
                zoomScale = (durSec / 50) * 30;
            }
        }
    }

    /**
     * Adds a copy of clip at the playhead, covering the range from the source track's position to
     * its totalLength, then shifts the whole timeline to start at 0.
     */
    public void pasteClip(AudioEngine clip)
    {
        // Called before insertion, so the empty-timeline check sees the state before this clip is
        // added.
        adjustZoom(clip.track.duration);

        AudioEngine e = new AudioEngine();

        // The decoder object is shared with the source clip, while the track data is copied into a
        // new AudioTrack2.
        e.decoder = clip.decoder;

        e.track = new AudioTrack2();
        e.track.name = clip.track.name;
        e.track.path = clip.track.path;
        e.track.position = clip.track.position;
        e.track.totalLength = clip.track.totalLength;
        e.track.duration = clip.track.duration;

        // trimStart and trimEnd are the start and end inside the source, in decoder duration
        // units. The clip's length on the timeline is trimEnd - trimStart.
        e.trimStart = e.track.position;
        e.trimEnd = e.track.totalLength;
        e.closed = clip.closed;
        e.boosted = clip.boosted;
        // scrollOffset is the time under the centre playhead, so the clip is inserted where the
        // user is looking.
        insertClip(e, scrollOffset);
        // When this is the first clip, this moves it from the playhead to time 0.
        shiftToStart();

        modified = true;
    }

    /**
     * Adds a copy of clip at the given timeline offset, taking its trim range and fade settings
     * from opt; unlike pasteClip the timeline is not shifted to start at 0 afterwards.
     */
    public void dropClip(AudioEngine clip,long offset,EncodeOptions opt)
    {
        adjustZoom(clip.track.duration);

        AudioEngine e = new AudioEngine();

        e.decoder = clip.decoder;

        e.track = new AudioTrack2();
        e.track.name = clip.track.name;
        e.track.path = clip.track.path;
        // The trim range comes from opt's track, while name, path and duration come from the
        // dropped clip.
        e.track.position = opt.track.position;
        e.track.totalLength = opt.track.totalLength;
        e.track.duration = clip.track.duration;

        e.trimStart = e.track.position;
        e.trimEnd = e.track.totalLength;
        e.closed = clip.closed;
        e.boosted = clip.boosted;
        insertClip(e, offset);

        modified = true;

        // Fade settings are copied from opt's stereo, dither and bufferSize fields after
        // insertion.
        e.fadeIn=opt.stereo;
        e.fadeOut=opt.dither;
        e.fadeLength=opt.bufferSize;
    }

    public interface EditorListener
    {
    }

    public EditorListener listener=null;
    public final GestureDetector tapDetector;
    public final ScaleGestureDetector scaleDetector;
    public final ScrollDetector swipeDetector;

    /**
     * Kept in step with the view size in onDraw; its centre is the playhead x used by every
     * time-to-x conversion.
     */
    public final RectF viewRect = new RectF();

    public final Paint trackPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint=new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Pinch handler: zoomScale is divided by the scale factor, so spreading the fingers (factor
     * above 1) shows fewer milliseconds per pixel and zooms in.
     */
    public class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            scaleFactor = detector.getScaleFactor();
            zoomScale /= scaleFactor;
            // Example: zoomScale 30 and factor 2 give 15, which the clamp raises to 20.
            zoomScale = Math.max(20.0f, Math.min(zoomScale, 10000.0f));
            return true;
        }
    }

    /**
     * Keeps only the latest horizontal swipe distance; onTouchEvent turns it into a scroll.
     */
    public class SwipeListener extends ScrollDetector.ScrollListener
    {
        @Override
        public void onScroll(float distanceX)
        {
            pendingScroll = distanceX;
        }
    }

    /**
     * Tap handler: finds the track band and the clip under the finger and selects it, or clears
     * the selection when the tap hits no clip.
     */
    public class TapListener implements GestureDetector.OnGestureListener
    {
        @Override
        public boolean onSingleTapUp(MotionEvent event)
        {
            float touchX = event.getX();
            float touchY = event.getY();

            int i = BraveVelView.zeroIndex;
            float viewWidth = getWidth();
            float viewHeight = getHeight()-60f;
            List<AudioEngine> clipTrack = null;

            // Taps below the three bands hit no track. Above y = 20 the band index truncates
            // toward zero, so taps on the ruler strip count as band 0.
            if(touchY<viewHeight+20f)
            {
                int trackId=(int) ((touchY-20f)/((viewHeight)/3));
                // Single-track mode matches onDraw: only band 1, the middle one, maps to topTrack.
                if(trackMode==1)
                {
                    if(trackId==1)
                        clipTrack = topTrack;
                }
                else
                {
                    if(trackId==0)
                    {
                        clipTrack = topTrack;
                    }else
                    {
                        if(trackId==1)
                            clipTrack = middleTrack;
                        else
                            clipTrack = bottomTrack;
                    }

                }
            }



            // 找到被点击到的 audio engine
            AudioEngine selectedAudioEngine=null;
            if(clipTrack!=null)
            {
                for(int j=0;j<clipTrack.size();j++)
                {
                    AudioEngine e=clipTrack.get(j);
                    float left= clipStartToX(e.startOffset);
                    float right=left+(e.trimEnd-e.trimStart)/1000L/zoomScale;
                    // Uses the same visibility test as drawTrack, so only clips drawn on screen
                    // can be picked.
                    if ((left >= 0.0F && left < viewWidth ) || (right >= 0.0F && right < viewWidth) || (left < 0.0F && right >= viewWidth))
                    {
                        // The ends are exclusive and the first matching clip in list order wins.
                        if(touchX>left&&touchX<right)
                        {

                            selectedAudioEngine=e;
                            break;
                        }

                    }
                }
            }
            // A null result clears every selection flag, so a tap on empty space deselects.
            selectSong(BraveVelView.this,selectedAudioEngine);

            return true;
        }

        @Override
        public boolean onDown(MotionEvent event){return true;}
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY){return false;}
        @Override
        public void onLongPress(MotionEvent event){}
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){return false;}
        @Override
        public void onShowPress(MotionEvent event){}
    }

    /**
     * Every event goes to all three detectors before the pending swipe is applied and the view
     * redrawn; when disabled the event is not consumed.
     */
    @Override
    public synchronized boolean onTouchEvent(MotionEvent event)
    {
        if(!isEnabled())
        {
            return false;
        }
        else
        {
            // Process events
            tapDetector.onTouchEvent(event);
            scaleDetector.onTouchEvent(event);
            swipeDetector.handleTouch(event);
            // Pixels times milliseconds per pixel gives milliseconds; times 1000 gives
            // microseconds. Example: a 10 px swipe at zoomScale 30 moves scrollOffset back by
            // 300,000 µs.
            long delta = (long) (pendingScroll*zoomScale);
            // feed pendingScroll into scrollOffset
            scrollOffset -= delta*1000;
            // Scrolling stops at time 0; there is no upper limit tied to totalDuration.
            if (scrollOffset < 0)
            {
                scrollOffset = 0;
            }

            invalidate();
            return true;
        }

    }

    /**
     * Stores the listener in the listener field.
     */
    public void setmListerner(EditorListener mListerner)
    {
        this.listener = mListerner;
    }

}
