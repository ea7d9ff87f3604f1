/*
 * Stand-in for the Baidu ad SDK's settings (an ad service, not rebuilt). The keywords only steer
 * which ads a real SDK loads; this stand-in loads none, so it takes them and does nothing.
 */
package com.baidu.mobads;

public class AdSettings {
	public static void setKey(String[] keys) {
	}
}
