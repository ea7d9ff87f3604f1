/*
 * Fetches video records from a fixed HTTP endpoint on a background thread and appends each one to
 * a static list. GetUrlCommand starts the task, and getVideoList returns that same list. The list
 * fills only when doInBackground finishes parsing, so a caller reading it right after the command
 * may find it empty or only partly filled. onDestroy clears the shared instance but leaves the
 * list.
 */
package org.valnoto.com.player;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVideoUrl extends Activity {
	/**
	 * Nothing shown clears this list, so repeated commands append their results after earlier
	 * ones.
	 */
	static List<Video> videos=new ArrayList<Video>();
	static GetVideoUrl instance=null;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance=null;
	}
	/**
	 * Creates the instance lazily with new on first use.
	 */
	public static GetVideoUrl getInstance(){
		if (instance==null) {
			instance=new GetVideoUrl();
		}
		return instance;
	}
	
	public List<Video> getVideoList(){
		return videos;
	}
	public void GetUrlCommand() {
		new GetLocationViaXinlangTask().execute();
	}

	public class GetLocationViaXinlangTask extends AsyncTask<Void, Integer, Integer> {
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected Integer doInBackground(Void... params) {
			try {
				String address="http://api.video-service.example/res/videos/random";
				URL url = new URL(address);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setUseCaches(false);
				// Only a 200 response is read; any other code is logged and the list stays as it
				// was.
				if (connection.getResponseCode()==HttpURLConnection.HTTP_OK) {
					InputStream in = connection.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(in));
					StringBuilder retJSON = new StringBuilder();
					String tmpString = "";
					while ((tmpString = reader.readLine()) != null) {
						retJSON.append( tmpString + "\n");
					}
					reader.close();
					// Expects a top-level object holding a "data" array. If the array is missing,
					// the outer catch handles the exception and nothing is added.
					JSONObject jsonObj = new JSONObject(retJSON.toString());
					JSONArray arrays=jsonObj.getJSONArray("data");
					if(arrays.length()>0){
						for (int i = 0; i < arrays.length(); i++) {
							JSONObject object=arrays.getJSONObject(i);
							// This per-entry catch skips an entry that lacks "le_vu" or "res_url"
							// while the other entries still load.
							try {
								Video video=new Video();
								video.setLeId(object.getString("le_vu"));
								video.setUrl(object.getString("res_url"));
								videos.add(video);
								Log.e("le_vu", video.getLeId());
								Log.e("res_url", video.getUrl());
							} catch (JSONException e) {
								// entries missing a field are skipped
							}
						}
					}
				
				}
				else{
					Log.e("提示", "网络连接异常，无法获取IP地址！");
				}
				connection.disconnect();
			} catch (Exception e) {
				Log.e("提示", "获取IP地址时出现异常，异常信息是：" + e.toString());
			}
			// Returns null in every case, so the result reports no status.
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(Integer arg0) {

		}
	}
}
