/*
 * Stand-in for Cocos2d-x's root layout (an engine, not served from a registry): a plain
 * FrameLayout that holds the game's views and the banner slots.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class ResizeLayout extends FrameLayout {
	public ResizeLayout(Context context) {
		super(context);
	}
}
