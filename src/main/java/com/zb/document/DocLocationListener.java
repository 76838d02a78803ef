/*
 * Location callback for the document detail activity. Each fix is stored on the activity, and then
 * the activity's registered listener is removed from the location manager. Provider and status
 * callbacks do nothing.
 */
package com.zb.document;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class DocLocationListener implements LocationListener {
	final DocumentDetailActivity activity;

	DocLocationListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onLocationChanged(Location location) {
		activity.location = location;
		// Removing updates after the first fix stops further callbacks to that listener until it
		// is registered again.
		activity.locationManager.removeUpdates(activity.locationListener);
	}

	public final void onProviderDisabled(String s) {
	}

	public final void onProviderEnabled(String s) {
	}

	public final void onStatusChanged(String s, int i, Bundle bundle) {
	}
}
