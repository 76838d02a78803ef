/*
 * Plays a video from a URL given in the intent. It starts full screen with a progress dialog, and
 * listener classes handle prepare, completion, errors and gestures. For network streams, a timer
 * task ticks every second and VideoDialogHandler is created to work with it, and isBufferLow
 * reports when buffering is close to the playback point. changeScreenMode switches between a
 * full-screen size and an aspect-fitted size by resizing the VideoView. Playback pauses and
 * resumes with the activity, and the timer is cancelled on destroy.
 */
package com.zb.document;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zb.appupdate.Logger;

import java.util.Timer;
import java.util.TimerTask;

/***
 * 视频点播/直播页面
 */
public class VideoPlayActivity extends Activity {
	VideoView videoView;
	Handler handler;
	ProgressDialog progressDialog;
	boolean fullScreen = false;
	int screenWidth = 0;
	int screenHeight = 0;
	private GestureDetector gestureDetector;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Set through setCompleted. Once true, isBufferLow always returns false.
	 */
	boolean completed = false;
	private boolean isLocal = false;

	/**
	 * Changes only the VideoView's layout size. Window flags are handled separately by
	 * changeScreenMode.
	 */
	final void setVideoSize(int width, int height) {
		ViewGroup.LayoutParams lp = videoView.getLayoutParams();
		lp.height = height;
		lp.width = width;
		videoView.setLayoutParams(lp);
	}

	/**
	 * 0: 全屏显示；1: 按视频比例缩放到屏幕内并退出全屏
	 */
	static void changeScreenMode(VideoPlayActivity activity, int mode) {
		switch (mode) {
		case 0:
			Logger.info("VideoPlayActivity", "screenWidth: "
					+ activity.screenWidth + " screenHeight: "
					+ activity.screenHeight);
			activity.setVideoSize(activity.screenWidth, activity.screenHeight);
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		case 1: {
			int videoWidth = activity.videoView.getWidth();
			int videoHeight = activity.videoView.getHeight();
			int width = activity.screenWidth;
			int height = activity.screenHeight;
			// The current size of the view stands in for the video's aspect ratio. If the view has
			// not been laid out yet (width or height 0), the full screen size is used unchanged.
			if (videoWidth > 0 && videoHeight > 0) {
				// The ratios are compared by cross-multiplying to avoid division. Example: screen
				// 800x480 and view 400x300 gives 400*480 = 192000 < 800*300 = 240000, so width =
				// 480*400/300 = 640 and the view becomes 640x480.
				if (videoWidth * height > width * videoHeight) {
					height = width * videoHeight / videoWidth;
				} else if (videoWidth * height < width * videoHeight) {
					width = height * videoWidth / videoHeight;
				}
			}
			activity.setVideoSize(width, height);
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Reports low buffer only while the view is focused and playback is not completed. Example:
	 * buffer 32%, position 30 s of 100 s gives progress 30, a gap of 2 < 3, so the result is true.
	 * With buffer 40% the result is false. Any exception, including a zero duration in the integer
	 * division, gives false.
	 */
	final boolean isBufferLow() {
		try {
			if (videoView.isFocused() && !this.completed) {
				int bufferPos = videoView.getBufferPercentage();
				if (bufferPos == 100) {
					return false;
				}
				int currentPos = videoView.getCurrentPosition();
				int duration = videoView.getDuration();
				int currentProgress = currentPos * 100 / duration;
				if (currentProgress == 100) {
					return false;
				}
				if (bufferPos - currentProgress < 3) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	static void setCompleted(VideoPlayActivity activity) {
		activity.completed = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.vedio_play_layout);
		Display display = this.getWindowManager().getDefaultDisplay();
		this.screenHeight = display.getHeight();
		this.screenWidth = display.getWidth();
		this.progressDialog = new ProgressDialog(VideoPlayActivity.this);
		this.progressDialog.setMessage("正在加载中");
		this.progressDialog.setIndeterminate(false);
		this.progressDialog.setCancelable(true);
		videoView = (VideoView) this.findViewById(R.id.videoview);
		Intent i = this.getIntent();
		String url = i.getStringExtra("url");
		// When the local extra is absent the value defaults to false, so the video is treated as a
		// network stream and buffer polling starts.
		isLocal = i.getBooleanExtra("local", false);
		videoView.setMediaController(new MediaController(this));
		this.progressDialog.show();
		videoView
				.setOnPreparedListener(new VideoPreparedListener(VideoPlayActivity.this));
		videoView.setOnCompletionListener(new VideoCompletionListener(
				VideoPlayActivity.this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setVideoURI(Uri.parse(url));
		// Buffer polling runs only for network streams, every 1000 ms from the start until the
		// screen is destroyed. The handler and timer stay null for local files.
		if (!isLocal) {
			this.timer = new Timer();
			this.handler = new VideoDialogHandler(this);
			this.timerTask = new ProgressTimerTask(this);

			this.timer.schedule(this.timerTask, 0, 1000);
		}
		this.gestureDetector = new GestureDetector(new VideoGestureListener(
				this));

	}

	@Override
	protected void onDestroy() {
		// Only network playback creates the timer, so it is null for local files.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Pausing here and starting in onResume makes playback follow the activity's visibility.
		// onResume also runs after onCreate, which starts the first playback.
		videoView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		videoView.start();
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees each touch first, and the default handling runs only when no
		// gesture consumed the event.
		boolean touch = this.gestureDetector.onTouchEvent(event);
		if (!touch) {
			touch = super.onTouchEvent(event);
		}
		return touch;
	}
}
