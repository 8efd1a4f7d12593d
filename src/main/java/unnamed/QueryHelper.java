/*
 * Runs one raw SQL query and returns every row mapped to an object.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行查询，每行经 RowMapper 转成一个对象。
 */
public class QueryHelper {

	public interface RowMapper {
		Object mapRow(Cursor cursor);
	}

	public static List queryList(SQLiteOpenHelper helper, String sql, String[] args, RowMapper mapper) {
		List result = new ArrayList();
		// The database is closed after each query; SQLiteOpenHelper opens it again on the next
		// getReadableDatabase call.
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				result.add(mapper.mapRow(cursor));
			}
		} finally {
			// The finally block closes the cursor and database even when mapRow throws; an empty
			// result gives an empty list, never null.
			cursor.close();
			if (db.isOpen()) {
				db.close();
			}
		}
		return result;
	}
}
