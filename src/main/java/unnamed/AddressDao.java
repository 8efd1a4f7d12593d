/*
 * Builds and reads a small SQLite region database in the app's database directory. createDatabase
 * rebuilds its three tables from the DATA array. Each getter opens the file read-only, runs one
 * query and closes it, so the file must already exist, as created by createDatabase.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据库（city.db）：表 province(id,name)、city(id,provinceid,name)、district(id,cityid,name)。
 */
public class AddressDao {
	private static final String DB_NAME = "city.db";

	/** 每项：省名，然后每个城市为 "市名:区县,区县,..."。 */
	private static final String[][] DATA = {
			{ "北京市", "北京市:东城区,西城区,朝阳区,海淀区" },
			{ "上海市", "上海市:黄浦区,徐汇区,静安区,浦东新区" },
			{ "广东省", "广州市:天河区,越秀区,海珠区", "深圳市:福田区,罗湖区,南山区" },
			{ "浙江省", "杭州市:上城区,西湖区,滨江区", "宁波市:海曙区,江北区" },
			{ "江苏省", "南京市:玄武区,秦淮区,鼓楼区", "苏州市:姑苏区,吴中区" } };

	private final Context context;

	public AddressDao(Context context) {
		this.context = context;
	}

	private File dbFile() {
		return context.getDatabasePath(DB_NAME);
	}

	/**
	 * 建立省市区数据库并写入数据。
	 */
	public void createDatabase() {
		File file = dbFile();
		// Creates the database directory in case it does not exist yet.
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		try {
			db.beginTransaction();
			// Dropping the tables first lets a rerun rebuild them from scratch instead of adding
			// duplicate rows.
			db.execSQL("drop table if exists province");
			db.execSQL("drop table if exists city");
			db.execSQL("drop table if exists district");
			db.execSQL("create table province(id integer primary key, name text)");
			db.execSQL("create table city(id integer primary key, provinceid integer, name text)");
			db.execSQL("create table district(id integer primary key, cityid integer, name text)");
			// Provinces take ids by position, while city and district ids run on across all
			// provinces. Example: 广东省 is province 3, 广州市 is city 3 after 北京市 and 上海市, and its
			// districts are 9 to 11 after the eight districts of those two cities.
			int cityId = 0, districtId = 0;
			for (int p = 0; p < DATA.length; p++) {
				db.execSQL("insert into province values(?,?)", new Object[] { p + 1, DATA[p][0] });
				for (int c = 1; c < DATA[p].length; c++) {
					// Each city entry needs a colon followed by at least one name, or city[1] does
					// not exist.
					String[] city = DATA[p][c].split(":");
					db.execSQL("insert into city values(?,?,?)", new Object[] { ++cityId, p + 1, city[0] });
					for (String district : city[1].split(",")) {
						db.execSQL("insert into district values(?,?,?)", new Object[] { ++districtId, cityId, district });
					}
				}
			}
			// All inserts commit together. An exception skips this call, so endTransaction rolls
			// them back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * @return 1 删除成功，2 删除失败，3 文件不存在
	 */
	public int deleteDatabaseFile() {
		File file = dbFile();
		if (!file.exists()) {
			return 3;
		}
		return file.delete() ? 1 : 2;
	}

	public List<AddressItem> getProvinces() {
		return query("select id,name from province order by id", null);
	}

	public List<AddressItem> getCities(int provinceId) {
		return query("select id,name from city where provinceid=? order by id", String.valueOf(provinceId));
	}

	public List<AddressItem> getDistricts(int cityId) {
		return query("select id,name from district where cityid=? order by id", String.valueOf(cityId));
	}

	private List<AddressItem> query(String sql, String arg) {
		List<AddressItem> result = new ArrayList<AddressItem>();
		// Opens and closes the database on every call; order by id returns rows in DATA order.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile().getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery(sql, arg == null ? null : new String[] { arg });
		try {
			while (cursor.moveToNext()) {
				result.add(new AddressItem(cursor.getInt(0), cursor.getString(1)));
			}
		} finally {
			cursor.close();
			db.close();
		}
		return result;
	}
}
