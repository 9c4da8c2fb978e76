/*
 * Records which system messages were read, in a one-column SQLite table keyed by message id. Each
 * static call opens its own helper and database, does one insert or lookup, then closes it, so no
 * connection is shared between calls.
 */
package com.solrora.awuyoupinv2.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地记录已读的系统消息
 */
public class MessageDaoImpl {
	private static final String TABLE = "read_message";

	private static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			super(context, "message.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The primary key on message_id lets each id appear at most once.
			db.execSQL("CREATE TABLE " + TABLE + " (message_id TEXT PRIMARY KEY)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/** 记下这条消息已读 */
	public static void insertMessage(Context context, String messageId) {
		SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("message_id", messageId);
		// CONFLICT_IGNORE turns a second insert of the same id into a no-op instead of an error.
		db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		db.close();
	}

	/** 这条消息是否已读 */
	public static boolean isRead(Context context, String messageId) {
		SQLiteDatabase db = new DbHelper(context).getReadableDatabase();
		Cursor cursor = db.query(TABLE, null, "message_id = ?", new String[] { messageId },
				null, null, null);
		// Any matching row means read; an id never inserted gives a count of 0 and so false.
		boolean read = cursor.getCount() > 0;
		cursor.close();
		db.close();
		return read;
	}
}
