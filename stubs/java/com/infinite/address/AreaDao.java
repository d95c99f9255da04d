// Stand-in for the region database reader of the com.infinite.address picker library.
package com.infinite.address;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads provinces, cities and zones from china_Province_city_zone.db, which MainActivity.copyDatabase
 * copies into the app's databases folder.
 */
public class AreaDao {

	private SQLiteDatabase db;

	public AreaDao(Context context) {
		String path = context.getDatabasePath("china_Province_city_zone.db").getPath();
		db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
	}

	public List<Area> getProvinces() {
		List<Area> list = new ArrayList<Area>();
		Cursor cursor = db.rawQuery("SELECT id, name FROM province ORDER BY id", null);
		while (cursor.moveToNext()) {
			list.add(new Province(cursor.getInt(0), cursor.getString(1)));
		}
		cursor.close();
		return list;
	}

	public List<Area> getCities(int provinceSort) {
		List<Area> list = new ArrayList<Area>();
		Cursor cursor = db.rawQuery("SELECT id, name FROM city WHERE province_id = ? ORDER BY id",
				new String[] { String.valueOf(provinceSort) });
		while (cursor.moveToNext()) {
			list.add(new City(cursor.getInt(0), cursor.getString(1)));
		}
		cursor.close();
		return list;
	}

	public List<Area> getZones(int citySort) {
		List<Area> list = new ArrayList<Area>();
		Cursor cursor = db.rawQuery("SELECT id, name FROM zone WHERE city_id = ? ORDER BY id",
				new String[] { String.valueOf(citySort) });
		while (cursor.moveToNext()) {
			list.add(new Zone(cursor.getInt(0), cursor.getString(1)));
		}
		cursor.close();
		return list;
	}

	public void close() {
		db.close();
	}
}
