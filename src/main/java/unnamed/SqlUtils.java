/*
 * Thin wrappers over SQLiteDatabase that take the table, columns and conditions as raw SQL text
 * and pass no bound arguments.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 以表名与 where 子句拼出的简单增删改查。
 */
public class SqlUtils {

	public static void delete(SQLiteDatabase db, String table, String where) {
		db.delete(table, where, null);
	}

	public static void insert(SQLiteDatabase db, String table, ContentValues values) {
		db.insert(table, null, values);
	}

	/**
	 * columns 为 "*" 或 "a,b"；where 可为 null。
	 */
	public static Cursor query(SQLiteDatabase db, String table, String columns, String where) {
		// With a null where the query reads every row; for example, query(db, "t", "*", null) runs
		// select * from t.
		return db.rawQuery("select " + columns + " from " + table
				+ (where == null ? "" : " where " + where), null);
	}

	/**
	 * set 为 "列=值" 子句，如 "count=2"。
	 */
	public static void updateSet(String table, SQLiteDatabase db, String set, String where) {
		// The set and where text go into the statement unchanged.
		db.execSQL("update " + table + " set " + set + " where " + where);
	}

	public static void update(String table, SQLiteDatabase db, ContentValues values, String where) {
		db.update(table, values, where, null);
	}
}
