/*
 * Keeps one random per-install identifier, "bdb_android_" plus a lowercase UUID, in two places: a
 * private SharedPreferences file and a file named identifier in the Bangdaibao folder on external
 * storage. getIdentifier reads both copies and creates a new value only when both are missing.
 * Otherwise it copies whichever copy exists to the other store, so the value outlives the loss of
 * either one. When both copies exist but differ, the preferences copy wins and overwrites the
 * file.
 */
package com.solvara.bangdaibao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

public class IdentifierManager {

	private Context context;
	private final String IDENTIFIER_START_STRING = "bdb_android_";
	private final String FILE_NAME = "identifier";
	private final String IDENTIFIER_KEY = "uuid";
	
	/**
	 * Every read and write depends on the Context, so a null one is rejected up front.
	 */
	public IdentifierManager(Context ctx) {
		if (ctx == null) {
			throw new IllegalArgumentException("The Context cannot be empty");
		}
		context = ctx;
	}

	/**
	 * get Identifier, creating and caching one if none exists
	 * @return
	 */
	public String getIdentifier() {
		String sdId = getIdentifierFromSDCard();
		String spId = getIdentifierFromSharedPreferences();
		String identifier = null;
		// createAndCacheIdentifier
		if (sdId == null && spId == null) {
			identifier = createAndCacheIdentifier();
		// spId==null cacheToSharedPreferences
		} else if (sdId != null && spId == null) {
			identifier = sdId;
			cacheToSharedPreferences(sdId);
		// sdId==null cacheToSDCard
		} else if (sdId ==null && spId != null) {
			identifier = spId;
			cacheToSDCard(spId);
		} else if (!sdId.equals(spId)) {
			identifier = spId;
			cacheToSDCard(spId);
		} else {
			identifier = sdId;
		}
		return identifier;
	}

	private String createAndCacheIdentifier() {
		String identifier = createIdentifier();
		cacheIdentifier(identifier);
		return identifier;
	}

	private String createIdentifier() {
		UUID uuid = UUID.randomUUID();
		// A fixed locale makes the case mapping independent of the device locale.
		String uuidString = uuid.toString().toLowerCase(Locale.CHINA);
		return IDENTIFIER_START_STRING + uuidString;
	}

	private void cacheIdentifier(String identifier) {
		cacheToSDCard(identifier);
		cacheToSharedPreferences(identifier);
	}

	private void cacheToSharedPreferences(String identifier) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously and returns only after the value is stored.
		sharedPreferences.edit().putString(IDENTIFIER_KEY, identifier).commit();
	}

	private String getIdentifierFromSharedPreferences() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String identifier = sharedPreferences.getString(IDENTIFIER_KEY, null);
		return identifier;
	}

	private void cacheToSDCard(String identifier) {
		// Without mounted external storage the file copy is skipped silently; the preferences copy
		// still holds the value.
		if (existSDCard()) {
			File file = new File(Constant.BDB_DIR, FILE_NAME);
			File parent = file.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
			FileOutputStream fos = null;
			try {
				// append is false, so the file is truncated and holds only the latest identifier.
				fos = new FileOutputStream(file, false);
				byte[] buffer = identifier.getBytes();
				fos.write(buffer);
				fos.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	private String getIdentifierFromSDCard() {
		String identifier = null;
		if (existSDCard()) {
			File file = new File(Constant.BDB_DIR, FILE_NAME);
			if (!file.exists()) {
				return identifier;
			}
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				// The buffer is sized from available() for this small file, and the bytes are
				// decoded with the default charset, matching getBytes() in cacheToSDCard.
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				identifier = new String(buffer);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return identifier;
	}

	private boolean existSDCard() {
		// Only MEDIA_MOUNTED counts; a read-only mount returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}
