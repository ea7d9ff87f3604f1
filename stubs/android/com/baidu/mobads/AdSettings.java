/*
 * Stand-in for the Baidu ad SDK's settings (an ad service, not rebuilt): keeps the keywords.
 */
package com.baidu.mobads;

public class AdSettings {
	private static String[] keys = new String[0];

	public static void setKey(String[] newKeys) {
		keys = newKeys.clone();
	}
}
