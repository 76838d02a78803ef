/*
 * Reads and writes read-document records in CacheDatabase's read table. Each call opens a fresh
 * helper and database and closes it afterwards. Records travel as untyped Maps keyed docId,
 * docTitle and saveDate, so saveDoc expects docId as an Integer and the other two as Strings.
 */
package com.zb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zb.appupdate.CacheDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * 已读文档记录
 */
public final class DocDbHelper {
	/** 查找已读记录;找到时返回的Map含docId、docTitle、saveDate,否则为空Map */
	public static Map findDoc(Context context, String docId) {
		Map result = new HashMap();
		SQLiteDatabase db = new CacheDatabase(context).getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT doc_id, doc_title, save_date FROM "
				+ CacheDatabase.READ_TABLE + " WHERE doc_id = ?", new String[] { docId });
		// doc_id is the primary key, so there is at most one row.
		if (cursor.moveToFirst()) {
			result.put("docId", Integer.valueOf(cursor.getInt(0)));
			result.put("docTitle", cursor.getString(1));
			result.put("saveDate", cursor.getString(2));
		}
		cursor.close();
		db.close();
		return result;
	}

	/** 保存已读记录,键为docId(Integer)、docTitle、saveDate */
	public static void saveDoc(Context context, Map doc) {
		ContentValues values = new ContentValues();
		// A non-Integer docId throws ClassCastException, and a missing one stores null.
		values.put("doc_id", (Integer) doc.get("docId"));
		values.put("doc_title", (String) doc.get("docTitle"));
		values.put("save_date", (String) doc.get("saveDate"));
		SQLiteDatabase db = new CacheDatabase(context).getWritableDatabase();
		// On a duplicate doc_id the earlier record is overwritten instead of the insert failing.
		db.insertWithOnConflict(CacheDatabase.READ_TABLE, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		db.close();
	}
}
