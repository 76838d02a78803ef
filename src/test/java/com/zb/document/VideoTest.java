/*
 * Exercises VideoPlayActivity, which plays the "url" extra in a VideoView, by calling the
 * listeners it registers on ShadowVideoView with a real MediaPlayer prepared from
 * ShadowMediaPlayer media info. The tests cover the buffering dialog, double taps changing the
 * video width and the fullscreen flag, completion rewinding playback, the buffer-polling timer
 * being cancelled on destroy, and an error dialog that closes the screen.
 */
package com.zb.document;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.zb.PortalTest;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends PortalTest {
    String url = "http://127.0.0.1/v.mp4";

    /**
     * Kept so the test can later drive pause, stop and destroy on the same activity.
     */
    ActivityController<VideoPlayActivity> controller;

    VideoPlayActivity open() {
        controller = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(context, VideoPlayActivity.class).putExtra("url", url)).setup();
        return controller.get();
    }

    MediaPlayer player() throws Exception {
        // Registers the url as 1000 ms of media with no preparation delay, so prepare() completes
        // at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(url);
        mp.prepare();
        return mp;
    }

    /**
     * One tap is a down and an up at the same point 10 ms apart; two taps 50 ms apart form a
     * double tap.
     */
    void tap(VideoPlayActivity a, long t) {
        a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        a.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void playsDoubleTapCompletes() throws Exception {
        VideoPlayActivity a = open();
        ShadowVideoView v = shadowOf(a.videoView);
        assertEquals(url, v.getVideoURIString());
        // the progress dialog while the buffer is low (nothing buffered yet)
        v.setDuration(1000);
        a.videoView.requestFocus();
        // With a duration set and nothing buffered, the activity shows its progress dialog on its
        // own, so the test waits for it.
        waitFor(() -> a.progressDialog.isShowing());
        MediaPlayer mp = player();
        v.getOnPreparedListener().onPrepared(mp);
        assertFalse(a.progressDialog.isShowing());
        assertTrue(mp.isPlaying());
        long t = SystemClock.uptimeMillis();
        tap(a, t);
        tap(a, t + 50);
        // The first double tap stretches the video to screenWidth; the second pair, 1000 ms later,
        // leaves FLAG_FULLSCREEN cleared.
        assertEquals(a.screenWidth, a.videoView.getLayoutParams().width);
        tap(a, t + 1000);
        tap(a, t + 1050);
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        v.getOnCompletionListener().onCompletion(mp);
        // On completion the player rewinds to 0, stops and sets completed.
        waitFor(() -> mp.getCurrentPosition() == 0);
        assertFalse(mp.isPlaying());
        assertTrue(a.completed);
        // leaving the screen stops the buffer polling
        controller.pause().stop().destroy();
        // The timer field is private, so reflection is used. A cancelled java.util.Timer throws
        // IllegalStateException on schedule, so reaching fail() means destroy left it running.
        Field timer = VideoPlayActivity.class.getDeclaredField("timer");
        timer.setAccessible(true);
        try {
            ((Timer) timer.get(a)).schedule(new TimerTask() {
                public void run() {
                }
            }, 1);
            fail();
        } catch (IllegalStateException cancelled) {
        }
    }

    @Test
    public void errorClosesScreen() throws Exception {
        VideoPlayActivity a = open();
        // An error hides the progress dialog and shows an alert whose positive button finishes the
        // screen.
        shadowOf(a.videoView).getOnErrorListener().onError(player(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(a.progressDialog.isShowing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> a.isFinishing());
    }
}
