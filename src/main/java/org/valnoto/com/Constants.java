/*
 * Holds fixed directory names for the app's storage layout, plus a response status code that,
 * unlike the paths, is not final.
 */
package org.valnoto.com;

public class Constants {

	public final static String ROOT_DIRECTORY = "/TuxiaobeiApp";// 根目录
	public final static String FILE_DIRECTORY = "/TuxiaobeiApp/save/";// 文件目录
	public final static String DOWNLOAD_DIRECTORY = "/TuxiaobeiApp/offlineData/";// 内容下载目录
	public final static String CACHE_DIRECTORY = "/TuxiaobeiApp/cache/";// 缓存图片目录
	public static int RESPONSE_STATUS_CODE = 200;

}
