/*
 * Toggles the collected state of the web-view document. If it is already collected, the
 * collections_tb rows for its id are deleted; if not, a row with the id, url, title and channel id
 * is inserted. The flag, the DocumentCache entry and the button image then follow the new state.
 */
package com.zb.document;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.zb.cache.DocumentCache;

final class DocWebCollectListener implements android.view.View.OnClickListener {
	final DocWebViewActivity activity;

	DocWebCollectListener(DocWebViewActivity docwebviewactivity) {
		activity = docwebviewactivity;
	}

	public final void onClick(View view) {
		// The writable database is opened before the branch and closed inside each branch after
		// its single write.
		SQLiteDatabase sqlitedatabase = activity.docHelper
				.getWritableDatabase();
		if (activity.collected) {
			sqlitedatabase.delete("collections_tb", "document_id = ?",
					new String[] { String.valueOf(activity.docId) });
			sqlitedatabase.close();
			activity.collected = false;
			DocumentCache.removeEntry(activity.doc);
			activity.collectionButton.setImageResource(R.drawable.collection_dark);
			return;
		}
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("document_id", Integer.valueOf(activity.docId));
		contentvalues.put("url", activity.docUrl);
		contentvalues.put("name", activity.docTitle);
		contentvalues.put("channel_id", Integer.valueOf(activity.channelId));
		sqlitedatabase.insert("collections_tb", null, contentvalues);
		sqlitedatabase.close();
		activity.collected = true;
		DocumentCache.addEntry(activity.doc);
		activity.collectionButton.setImageResource(R.drawable.collection_yellow);
	}
}
