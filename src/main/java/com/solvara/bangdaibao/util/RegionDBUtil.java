package com.solvara.bangdaibao.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RegionDBUtil {
	
	private final String PACKAGE_NAME = "com.solvara.bangdaibao";
	
	private final String DB_NAME = "region.db";
	
	/**
	 * The app's private data directory, typically "/data/data/com.solvara.bangdaibao", as the
	 * system gives it (a fixed path does not exist where the app runs under another data root).
	 */
	private final String DB_PATH;
	
	private SQLiteDatabase db;
	
	private Context context;
	
	public RegionDBUtil(Context context) {
		this.context = context;
		this.DB_PATH = context.getApplicationInfo().dataDir;
	}
	
	/**
	 * Query region db: parentId = '0'
	 * @return
	 */
	public Cursor queryAllProvince() {
		// Provinces are the rows whose parentId is "0".
		return queryRegionByParentId("0");
	}
	
	/**
	 * Query region db by the parentId.
	 * @param parentId
	 * @return
	 */
	public Cursor queryRegionByParentId(String parentId) {
		
		// Opens on first use and again after closeDB.
		if (db == null || !db.isOpen()) {
			db = openDB();
		}
		
		// Returns null when the asset could not be copied, so callers must check.
		if (db == null) {
			return null;
		}
		String sql = "SELECT * FROM region WHERE parentId = ?";
		// The caller owns the returned cursor and must close it.
		Cursor cursor = db.rawQuery(sql, new String[]{parentId});
		
		return cursor;
	}
	
	private boolean copyDB(File file) {
		boolean result = true;
		// The bundled asset is copied only when the file is absent; an existing file is reused as
		// is.
		if (!file.exists()) {
			try {
				InputStream is = context.getAssets().open(DB_NAME);
				FileOutputStream fot = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fot.write(buffer, 0, count);
				}
				fot.flush();
				fot.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A partly written copy would be taken as the database next time.
				file.delete();
				result = false;
			}
		}
		
		return result;
	}
	
	public SQLiteDatabase openDB() {
		File file = new File(DB_PATH, DB_NAME);
		
		if (copyDB(file)) {
			// Opened read-only, so only queries are possible.
			return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		}
		
		return null;
	}
	
	public void closeDB() {
		if (db != null && db.isOpen()) {
			db.close();
			db = null;
		}
	}
	
}
