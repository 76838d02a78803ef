/*
 * Opens the local SQLite file cache.db at schema version 1 and creates two tables on first open:
 * saved collections, and read-document records keyed by doc_id. onUpgrade does nothing, so raising
 * the version leaves existing tables unchanged.
 */
package com.zb.appupdate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库:收藏夹(collections_tb)和已读文档(read_docs)
 */
public class CacheDatabase extends SQLiteOpenHelper {
	/**
	 * Shared with DocDbHelper so both sides name the same table.
	 */
	public static final String READ_TABLE = "read_docs";

	public CacheDatabase(Context context) {
		super(context, "cache.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE collections_tb (document_id INTEGER, name TEXT, abstrcat TEXT,"
				+ " author TEXT, time TEXT, icon TEXT, url TEXT, channel_id INTEGER)");
		// doc_id as primary key lets a replace-on-conflict insert overwrite an earlier record.
		db.execSQL("CREATE TABLE " + READ_TABLE
				+ " (doc_id INTEGER PRIMARY KEY, doc_title TEXT, save_date TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
