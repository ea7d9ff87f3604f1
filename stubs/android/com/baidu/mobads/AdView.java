/*
 * Stand-in for the Baidu ad SDK's banner (an ad service, not rebuilt): a plain view that loads
 * nothing. Once attached to a window it reports itself ready and shown for its place id.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class AdView extends View {
	private final String placeId;
	private AdViewListener listener;

	public AdView(Context context, String placeId) {
		super(context);
		this.placeId = placeId;
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener == null) {
			return;
		}
		listener.onAdReady(this);
		try {
			listener.onAdShow(new JSONObject().put("placeId", placeId));
		} catch (JSONException e) {
			listener.onAdFailed(e.toString());
		}
	}
}
