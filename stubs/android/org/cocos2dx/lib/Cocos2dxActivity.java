/*
 * Stand-in for Cocos2d-x's Java host activity (an engine, not served from a registry). It only
 * puts a frame layout on screen and gives AppActivity the members it calls; no engine runs here.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	private static Cocos2dxActivity sActivity;
	protected ResizeLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sActivity = this;
		mFrameLayout = new ResizeLayout(this);
		setContentView(mFrameLayout);
	}

	public static Context getContext() {
		return sActivity;
	}

	public static FrameLayout getFrameLayout() {
		return sActivity.mFrameLayout;
	}
}
