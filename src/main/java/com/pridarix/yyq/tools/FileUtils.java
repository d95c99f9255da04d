/*
 * Static file helpers. getFile only makes sure the folder exists; the returned File itself is not
 * created, so creating it is left to the caller.
 */
package com.pridarix.yyq.tools;

import android.os.Environment;

import java.io.File;

public class FileUtils {

	/** The file name in the folder dir, which is created when missing. */
	public static File getFile(String dir, String name) {
		File folder = new File(dir);
		if (!folder.exists())
			folder.mkdirs();
		return new File(folder, name);
	}

	/** Whether external storage is mounted. */
	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
