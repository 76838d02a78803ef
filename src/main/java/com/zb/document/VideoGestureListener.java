/*
 * Gesture callbacks for the video view. A double tap passes 1 to changeScreenMode when the view is
 * full screen and 0 otherwise, then flips the fullScreen flag. Single taps are consumed and long
 * presses ignored.
 */
package com.zb.document;

import android.view.MotionEvent;

final class VideoGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
	final VideoPlayActivity activity;

	VideoGestureListener(VideoPlayActivity videoplayactivity) {
		activity = videoplayactivity;
	}

	public final boolean onDoubleTap(MotionEvent motionevent) {
		// a double tap toggles the screen mode
		if (activity.fullScreen)
			VideoPlayActivity.changeScreenMode(activity, 1);
		else
			VideoPlayActivity.changeScreenMode(activity, 0);
		activity.fullScreen = !activity.fullScreen;
		return true;
	}

	public final boolean onSingleTapConfirmed(MotionEvent motionevent) {
		return true;
	}

	public final void onLongPress(MotionEvent motionevent) {
	}
}
