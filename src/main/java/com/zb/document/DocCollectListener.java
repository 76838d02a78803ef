/*
 * Toggles whether the shown document is collected. The activity's isCollected flag picks between
 * inserting a row into collections_tb and deleting rows by document id. The flag, the
 * DocumentCache entry, the button image and a toast are then updated to match the new state.
 */
package com.zb.document;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.zb.cache.DocumentCache;

final class DocCollectListener implements android.view.View.OnClickListener {
	final DocumentDetailActivity activity;

	DocCollectListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onClick(View view) {
		// Not yet collected: store the id, url, category name, channel id and icon so the
		// collection list can rebuild the entry later.
		if (!activity.isCollected) {
			SQLiteDatabase sqlitedatabase = activity.cacheDatabase
					.getWritableDatabase();
			ContentValues contentvalues = new ContentValues();
			contentvalues.put("document_id", Integer.valueOf(activity.docId));
			contentvalues.put("url", activity.docUrl);
			contentvalues.put("name", activity.docCategoryName);
			contentvalues
					.put("channel_id", Integer.valueOf(activity.channelId));
			contentvalues.put("icon", activity.document.getIcon());
			sqlitedatabase.insert("collections_tb", null, contentvalues);
			// The database is closed after each write, so every click reopens it through the
			// helper.
			sqlitedatabase.close();
			activity.isCollected = true;
			DocumentCache.addEntry(activity.document);
			activity.collectionButton
					.setImageResource(R.drawable.collect_iv_yes);
			Toast.makeText(activity, R.string.collect_yes, Toast.LENGTH_SHORT).show();
			return;
		}
		SQLiteDatabase sqlitedatabase = activity.cacheDatabase
				.getWritableDatabase();
		// This deletes every row that has this document id, so any duplicate rows go at once.
		sqlitedatabase.delete("collections_tb", "document_id = ?",
				new String[] { String.valueOf(activity.docId) });
		sqlitedatabase.close();
		activity.isCollected = false;
		DocumentCache.removeEntry(activity.document);
		activity.collectionButton.setImageResource(R.drawable.collect_iv_no);
		Toast.makeText(activity, R.string.collect_no, Toast.LENGTH_SHORT).show();
	}
}
