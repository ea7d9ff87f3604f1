/*
 * Shows a prompt with the update description. Confirming dismisses it and starts CheckUpdate with
 * the stored URL; cancelling just dismisses it.
 */
package org.valnoto.com;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import valnoto.app.pingtu.R;

public class UpdateDialog 
{
	
	public AlertDialog  mUpdateResult;
	public Window mWindow;
	private ImageView mSure, mCancel;
	private TextView mMsg;
	public Context mContext;
	String mUrl;
	
	
	UpdateDialog(Context context,String _url,String des)
	{
		this.mContext = context;
		mUpdateResult = new AlertDialog.Builder(mContext).create();
		mWindow = mUpdateResult.getWindow();
	    mWindow.setGravity(Gravity.CENTER);
	    mUpdateResult.show();
		// The content view is set after show, because the AlertDialog fills its window during
		// show. The views below are looked up from this layout.
		mWindow.setContentView(R.layout.update_require);
		 mUrl = _url;
		 TextView mDes=mWindow.findViewById(R.id.updateDes);
		 mDes.setText(des);
		 mSure=mWindow.findViewById(R.id.iv_btn_update);
		 mSure.setOnClickListener(new View.OnClickListener() 
		 {
			
			@Override
			public void onClick(View v) 
			{
				
				mUpdateResult.dismiss();
				// Construction starts the download, or the browser handoff, right away.
				new CheckUpdate(mContext, mUrl);
			}
		});
		 
		 mCancel=mWindow.findViewById(R.id.iv_btn_cancel);
		 mCancel.setOnClickListener(new View.OnClickListener() 
		 {
			
			@Override
			public void onClick(View v) 
			{
				mUpdateResult.dismiss();
			}
		});
	   
		 
	}
	

}
