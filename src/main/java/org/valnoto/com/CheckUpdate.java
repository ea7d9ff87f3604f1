/*
 * Downloads an update package and offers to install it. The constructor starts AsynDownloadAPKTask
 * when the APK directory exists; otherwise it hands the URL to a VIEW intent. The task shows a
 * progress dialog and streams the response into apkDir under the URL's last path segment. It
 * publishes progress through the static progress field, which DownloadAPKService polls for its
 * notification. On success the user is asked to install, and installApk checks the file length,
 * package name and signatures against this app before launching the installer and ending the
 * process.
 */
package org.valnoto.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import valnoto.app.pingtu.R;

public class CheckUpdate 
{
	
	/**
	 * Percent done of the download; DownloadAPKService reads it to drive its notification.
	 */
	public static  int progress;
	private TextView mProgressPercent;
	private ProgressBar mProgressBar;
	private Button mButtonBg;
	private Context mContext;
	private File apkDir;
	private String filename;
	private String updateContent;
	
	private AlertDialog.Builder m_Builder;
	private boolean mIsIntent;
	private  static final int GET_DATA_SUCCESS = 0;		//获取数据
	private  static final int GET_DATA_EXCEPTION = 1;
	private  static final int GET_DATA_FAILURE = 2;
	private  static final int DOWN_ERROR = 3; 
	private static final int INSTALL_ERROR = 4;
	private int versionCode=1;
	AlertDialog updateDialog=null;
	/**
	 * Content length of the response, set by the download task and used by installApk to reject a
	 * shorter file; it is negative when the server gives no length.
	 */
	long fileSize=0;
	
	public CheckUpdate(Context context, String url) 
	{
		this.mContext=context;
		
		// filename is the part after the last '/', so "files/game.apk" gives "game.apk"; with a
		// null or empty URL it stays null.
		if(url != null && !"".equals(url))
		{
			filename = url.substring(url.lastIndexOf("/")+1);				
		}

		apkDir = FileHelper.getApkDir();
		if(apkDir != null && apkDir.exists()){			
			new AsynDownloadAPKTask().execute(url);
		}
		else
		{
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
			mContext.startActivity(intent);
		}
		
	
	}
	
	 protected void installApk(File file)
	{		
		
		 // Only a result ending in .apk is considered. The file to install is rebuilt from apkDir
		 // and filename, the same path the download wrote to.
		 if(file!=null && file.toString().endsWith(".apk")) {	
		 	{
				File file1;
				if(apkDir != null && apkDir.exists()){
					file1 = new File(apkDir, filename);
				}
				else
				{
					file1= new File(filename);
				}		 		
					//检测文件完整性
					if(file1.exists()){
					
						try {
							FileInputStream fis=new FileInputStream(file1);
							// A file shorter than the reported length counts as incomplete and is
							// not installed. If opening or reading fails, the exception is only
							// printed and the signature check still runs.
							if(fis.available()<fileSize)
							{
								android.util.Log.e("update error","update error");
								fis.close();
								return ;
							}
							fis.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					
						if(!isSignedLikeThisApp(file1))
						{
							android.util.Log.e("update error","update error");
							return ;
						}
				    
						android.util.Log.e("file", file1.getAbsolutePath()+"|"+file1.exists());
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");		
						intent.setDataAndType(Uri.fromFile(file1), "application/vnd.android.package-archive");		
						mContext.startActivity(intent);
						// The process ends right after the installer starts, so nothing after this
						// runs.
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
						
					}
				
			
				
					
			}	   		
	   	}	
	}
		
	/**
	 * Returns true only when the archive can be parsed, carries at least one signature, has this
	 * app's package name, and its signature array equals the installed one element by element in
	 * the same order. A missing installed package gives false.
	 */
	private boolean isSignedLikeThisApp(File apk)
	{
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
		
	 /**
	  * onPreExecute shows the dialog, doInBackground writes the file and returns it or null, and
	  * onPostExecute asks the user whether to install.
	  */
	 class AsynDownloadAPKTask extends AsyncTask<String, Integer, File> {

		@Override
		protected File doInBackground(String... params) {
			
			String apkUrl = params[0];
			Log.e("apkUrl", apkUrl);
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(apkUrl);
			HttpResponse response;
			File file=null;
			FileOutputStream fileOutputStream = null;
			try {
				response = client.execute(get);
				// Any status other than 200 becomes an IOException and ends in the catch below.
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					throw new IOException(response.getStatusLine().toString());
				}
				HttpEntity entity = response.getEntity();
				 fileSize=entity.getContentLength();
				InputStream is = entity.getContent();
				Log.e("fileSize",""+fileSize);
				
					// An unknown (negative) length skips the write entirely, so file stays null
					// and the failure toast shows.
					if (fileSize >= 0) {
						if (apkDir != null && apkDir.exists()) {
							file = new File(apkDir, filename);
						} else {
							file = new File(filename);
						}
						fileOutputStream = new FileOutputStream(file);
						long tmp_file_size = 0;
						byte[] buf = new byte[1024];
						int ch = -1;
						while ((ch = (is.read(buf))) != -1) {
							fileOutputStream.write(buf, 0, ch);
							tmp_file_size += ch;
							// Example: with fileSize 2048 and 1024 bytes written, 100*1024/2048 =
							// 50. Multiplying before dividing keeps the long division from
							// truncating to 0.
							progress=(int) (100 * tmp_file_size/fileSize);
							publishProgress(progress, (int)tmp_file_size,(int)fileSize);
						}
					
						fileOutputStream.flush();
						if (fileOutputStream != null) {
							fileOutputStream.close();
					
						}
					}
					
			} catch (Exception e1) {
				// Any failure, an error status included, returns null and no install prompt appears.
				Log.e("update error", "download failed", e1);
				file = null;
			} finally {
				try {
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Releases the client's connections whether or not the download succeeded.
				client.getConnectionManager().shutdown();
			}
			
			return file;
		}
		
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			
			mProgressPercent.setText(values[0]+ "%  "+values[1]+"/"+values[2]);				
			mProgressBar.setProgress(values[0]);
	        // Reaching 100 closes the progress dialog; the install prompt follows in
	        // onPostExecute.
	        if (values[0]==100) {
	        	if (updateDialog!=null) {
	        		updateDialog.dismiss();
				}
	        }
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			((Activity)mContext).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					LayoutInflater mInflater=LayoutInflater.from(mContext);
					View updateView = mInflater.inflate(R.layout.notification_update, null);
					updateDialog = new AlertDialog.Builder(mContext).create();
					updateDialog.show();
					updateDialog.setCanceledOnTouchOutside(false);
					updateDialog.setContentView(updateView);
					mProgressPercent = updateView.findViewById(R.id.progressPercent);
					mProgressBar = updateView.findViewById(R.id.progress_bar);		
					mButtonBg = updateView.findViewById(R.id.updateBgBtn);
					mProgressPercent.setText("0%  " +"0/0");
					// Moves the download to the background: the task keeps running, and the
					// service shows progress in the notification bar instead of the dialog.
					mButtonBg.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, DownloadAPKService.class);
							mContext.startService(intent);
							updateDialog.dismiss();
						}
					});		
					
				}
			});
			
		}
		
		protected void onPostExecute(final File result) {
			// On failure the service is stopped too, since its polling only ends by itself once
			// progress passes 99.
			if (result == null) {
				if (updateDialog != null) {
					updateDialog.dismiss();
				}
				mContext.stopService(new Intent(mContext, DownloadAPKService.class));
				Toast.makeText(mContext, "兔小贝新版本下载失败", Toast.LENGTH_SHORT).show();
				return;
			}
			
			AlertDialog.Builder  builder=new AlertDialog.Builder(mContext);
			builder.setIcon(R.drawable.icon);
			builder.setTitle("兔小贝下载提示");
			builder.setMessage("兔小贝新版本已下载完成，是否安装");
			builder.setPositiveButton("现在安装", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					installApk(result);
				}
			});
			// Declining just closes the prompt; the downloaded file stays where it was written.
			builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
                 dialog.dismiss();
					
				}
			});
			builder.show();
			super.onPostExecute(result);
			
		}
		
		
	}
	
}
