/*
 * Opens or creates the named SQLite database at version 1. The open and upgrade callbacks do
 * nothing, so the schema comes only from code elsewhere.
 */
package MiriLia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类。表由各 Dao 自行创建（见 OtherPayTypeDao.CreateTable）。
 */
public class MyDBOpenHelper extends SQLiteOpenHelper {
	private static final int DBVersion = 1;

	public MyDBOpenHelper(Context context, String dbName) {
		super(context, dbName, null, DBVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
