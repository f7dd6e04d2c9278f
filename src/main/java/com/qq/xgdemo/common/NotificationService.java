/*
 * SQLite helper for stored push notifications. save() inserts one row and closes the helper, so
 * each save opens the database again.
 */
package com.qq.xgdemo.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qq.xgdemo.po.XGNotification;

/**
 * Stores the shown push notifications in the app's SQLite table "notification".
 */
public class NotificationService extends SQLiteOpenHelper {
	public static final String DB_NAME = "XGNotification.db";
	public static final String TABLE = "notification";

	private NotificationService(Context context) {
		super(context, DB_NAME, null, 1);
	}

	public static NotificationService getInstance(Context context) {
		// Each call builds a new helper on the application context, which keeps an activity from
		// being held by it.
		return new NotificationService(context.getApplicationContext());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created; id is assigned by SQLite.
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER,"
				+ " title TEXT, content TEXT, activity TEXT, notificationActionType INTEGER, update_time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void save(XGNotification notification) {
		ContentValues values = new ContentValues();
		values.put("msg_id", notification.getMsg_id());
		values.put("title", notification.getTitle());
		values.put("content", notification.getContent());
		values.put("activity", notification.getActivity());
		values.put("notificationActionType", notification.getNotificationActionType());
		values.put("update_time", notification.getUpdate_time());
		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE, null, values);
		// Closes the database opened just above.
		close();
	}
}
