/*
 * Keeps one lazily created, process-wide list of the activities that registered themselves, and
 * can close them all at once. Screens call addActivity from onCreate. finishAll later finishes
 * each one that is still reachable and then ends the process with System.exit(0).
 */
package com.zb.document;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityManager extends Application {

	/**
	 * Holds a weak reference to every registered activity, so a destroyed one can be collected.
	 */
	private List activities = new LinkedList();

	private ActivityManager() {
	}

	public static ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public final void addActivity(Activity activity) {
		activities.add(new WeakReference(activity));
	}

	public final void finishAll() {
		for (Iterator iterator = activities.iterator(); iterator.hasNext();) {
			// get() returns null once an activity has been collected, and those entries are
			// skipped rather than finished.
			Activity activity = (Activity) ((WeakReference) iterator.next()).get();
			if (activity != null)
				activity.finish();
		}
		System.exit(0);
	}

	private static ActivityManager instance;
}
