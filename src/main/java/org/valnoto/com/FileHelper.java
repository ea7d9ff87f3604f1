package org.valnoto.com;

import android.os.Environment;

import java.io.File;

public class FileHelper {

	/**
	 * The download folder under external storage, made if needed; null when storage is not mounted.
	 */
	public static File getApkDir() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), Constants.DOWNLOAD_DIRECTORY);
		dir.mkdirs();
		return dir;
	}
}
