/*
 * Runs off the UI thread and always reports back through the activity's handler, whether the post
 * succeeded or not.
 */
package com.zb.document;

import android.location.Location;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Posts the comment (form fields docid, channelid, content, location "lat,lng" or empty) to
 * commentUrl and sends what 5 with the answered comment list, or null when it failed.
 */
final class CommentSubmitter implements Runnable {
	final DocumentDetailActivity activity;
	private final String content;

	CommentSubmitter(DocumentDetailActivity documentdetailactivity, String text) {
		activity = documentdetailactivity;
		content = text;
	}

	public final void run() {
		List list = null;
		try {
			Location location = activity.location;
			// Only content and location are URL-encoded; docId and channelId go in as they are. A
			// location of 30.5,114.3 becomes 30.5%2C114.3.
			String body = "docid=" + activity.docId + "&channelid=" + activity.channelId
					+ "&content=" + URLEncoder.encode(content, "UTF-8") + "&location="
					+ (location == null ? "" : URLEncoder.encode(location.getLatitude() + ","
							+ location.getLongitude(), "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) new URL(activity.commentUrl).openConnection();
			// Enabling output makes the request a POST.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// The answer is parsed the same way as a more-comments response, so the server replies
			// with the updated comment list.
			list = MoreCommentsLoader.parse(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// list stays null when anything above threw.
		activity.handler.obtainMessage(5, list).sendToTarget();
	}
}
