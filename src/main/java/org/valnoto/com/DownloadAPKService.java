/*
 * Shows download progress in an ongoing notification while CheckUpdate's task runs in the
 * background. onCreate starts a loop in which mHandler reads CheckUpdate.progress and refreshes
 * the notification when the value has risen. It keeps posting itself until progress passes 99,
 * then cancels notification 0 and stops the service.
 */
package org.valnoto.com;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import valnoto.app.pingtu.R;

public class DownloadAPKService extends Service{
	//显示通知
	private NotificationManager notificationMgr;
	/**
	 * Last progress value seen; the notification is redrawn only when progress rises above it.
	 */
	private int old_progress=0;
	/**
	 * True until the first handler pass. While it is true, or once progress exceeds 97, a
	 * notification also plays sound and vibrates.
	 */
	private boolean isFirstStart=false;
	@Override
	public void onCreate() {
		super.onCreate();
		isFirstStart=true;
		notificationMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);//创建推送管理
		// Called directly so the first pass runs at once; that pass keeps the loop going by
		// posting new messages.
		mHandler.handleMessage(new Message());
	}
	
	private Handler mHandler = new Handler() {
    	public void handleMessage(Message msg) {
    		
    		if(CheckUpdate.progress>99)//下载完成
            {
            	notificationMgr.cancel(0);    //cancel notification 
            	DownloadAPKService.this.stopSelf();
            }    
            else {
            	if(CheckUpdate.progress>old_progress)    //更新status bar
                {
                	displayNotificationMessage(CheckUpdate.progress);
                }    
				isFirstStart=false;
				// Posted with no delay, so polling runs as fast as the queue allows until progress
				// passes 99 or onDestroy clears the queue.
				mHandler.sendMessage(mHandler.obtainMessage());
				old_progress=CheckUpdate.progress;
			}  
    	};
    	
    };
    
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		// Removes the pending message so the polling loop stops with the service.
		mHandler.removeCallbacksAndMessages(null);
		notificationMgr.cancel(0);
		super.onDestroy();
	}
	
	private void displayNotificationMessage(int count) {
		
		Intent notificationIntent1 = new Intent(this,getClass());
		notificationIntent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Tapping the notification targets this service again.
		PendingIntent contentIntent1 = PendingIntent.getService(this, 0, notificationIntent1, 0);
		
		Notification notification = new Notification(   
				R.drawable.icon_update,"兔小贝下载",System.currentTimeMillis());
			if(isFirstStart||CheckUpdate.progress>97)//第一次启动或即将完成时提醒
			{
				notification.defaults|=Notification.DEFAULT_SOUND; 
				notification.defaults|=Notification.DEFAULT_VIBRATE;
			}
			notification.flags|=Notification.FLAG_ONGOING_EVENT;// 常驻通知栏
			RemoteViews contentView = new RemoteViews(
					getPackageName(),R.layout.notification_version);
			contentView.setTextViewText(R.id.n_title,"兔小贝下载提示");
			contentView.setTextViewText(R.id.n_text,"当前进度："+count+"% ");
			contentView.setProgressBar(R.id.n_progress,100,count,false);
			notification.contentView=contentView;
			notification.contentIntent=contentIntent1;
		notificationMgr.notify(0,notification);
	}
}
