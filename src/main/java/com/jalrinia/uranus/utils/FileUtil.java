package com.jalrinia.uranus.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class FileUtil {

	/**
	 * Encoding of the library's text files.
	 */
	public static final String defalutChartset = "UTF-8";

	public static void closeReader(Reader reader) {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void closeInputStream(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
