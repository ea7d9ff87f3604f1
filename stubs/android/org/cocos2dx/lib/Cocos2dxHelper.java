/*
 * Stand-in for Cocos2d-x's Java helper (an engine, not served from a registry): the game's
 * integer settings, kept in the host activity's SharedPreferences.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {
	public static final String PREFS_NAME = "cocos2dx_settings";

	public static int getIntegerForKey(String key, int defaultValue) {
		return Cocos2dxActivity.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getInt(key, defaultValue);
	}
}
