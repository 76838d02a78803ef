/*
 * Waits for the end of the first half-turn, then runs itself through a post to the container. It
 * swaps which page is visible and starts the second half from 270 to 360 degrees, so the new page
 * turns in from edge-on. ORIGINAL and COMMENTS select the target page.
 */
package com.zb.document;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.zb.appupdate.Rotate3dAnimation;

/**
 * After the first half-turn of applyRotation, shows the page of position and turns the
 * container the second half back into view.
 */
final class DisplayNextViewListener implements Animation.AnimationListener, Runnable {
	static final int ORIGINAL = 0;
	static final int COMMENTS = 1;

	final DocumentDetailActivity activity;
	private final int position;

	DisplayNextViewListener(DocumentDetailActivity documentdetailactivity, int page) {
		activity = documentdetailactivity;
		position = page;
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		// Posting defers the swap and the new animation until the ending animation's callback has
		// returned.
		activity.container.post(this);
	}

	public final void run() {
		// Exactly one page is left visible; any position other than COMMENTS shows the original
		// page.
		activity.originalPage.setVisibility(position == COMMENTS ? View.GONE : View.VISIBLE);
		activity.commentsPage.setVisibility(position == COMMENTS ? View.VISIBLE : View.GONE);
		// Pivots on the container's current center; at 270 degrees the page is edge-on, and it
		// faces the viewer again at 360.
		Rotate3dAnimation rotation = new Rotate3dAnimation(270.0F, 360.0F,
				activity.container.getWidth() / 2.0F, activity.container.getHeight() / 2.0F);
		rotation.setDuration(250L);
		// Decelerating slows the turn as the page settles.
		rotation.setInterpolator(new DecelerateInterpolator());
		activity.container.startAnimation(rotation);
	}
}
