/*
 * Plays the list held by the GetVideoUrl singleton in one VideoView. onCreate reads the list,
 * starts index 0, and each completion moves mCurrent forward until the list runs out.
 */
package org.valnoto.com;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.util.List;

import org.valnoto.com.player.GetVideoUrl;
import org.valnoto.com.player.Video;

import valnoto.app.pingtu.R;

/**
 * Plays the fetched videos one after another and finishes after the last. The game is told
 * through AppActivity.closeVideo() when the screen goes away.
 */
public class VideoActivity extends Activity {
	private VideoView mVideoView;
	private List<Video> mVideos;
	private int mCurrent = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mVideos = GetVideoUrl.getInstance().getVideoList();
		// With an empty list, play() would fail on get(0), so the activity finishes before any
		// layout is set.
		if (mVideos.isEmpty()) {
			Toast.makeText(this, R.string.player_path_error, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		setContentView(R.layout.activity_video);
		mVideoView = findViewById(R.id.videoView);
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Example with two videos: the first completion sets mCurrent to 1 and plays it.
				// The second sets it to 2, which equals the size, so the activity finishes.
				mCurrent++;
				if (mCurrent < mVideos.size()) {
					play();
				} else {
					finish();
				}
			}
		});
		play();
	}

	private void play() {
		mVideoView.setVideoPath(mVideos.get(mCurrent).getUrl());
		mVideoView.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs on every way out, including the early finish for an empty list, so the game
		// hears each close.
		AppActivity.closeVideo();
	}
}
