/*
 * Runs the whole app once under Robolectric. It serves a folder through VideoServiceStandIn,
 * builds AppActivity through its lifecycle, and waits up to ten seconds for the video list to
 * fill. It then prints the network state, each fetched video's id and URL, and the frame layout's
 * view tree.
 */
package org.valnoto.com;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.valnoto.com.player.GetVideoUrl;
import org.valnoto.com.player.Video;
import org.valnoto.stubs.VideoServiceStandIn;

/**
 * The start, not a test: serves a folder of videos (-Dvideos=DIR, else a new folder with two
 * placeholder files) from the video-service stand-in, starts AppActivity as Android would and
 * prints what it did. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		File folder;
		// A given folder is served as it is. Otherwise two zero-filled files of 2048 and 4096
		// bytes give the list two entries.
		if (System.getProperty("videos") != null) {
			folder = new File(System.getProperty("videos"));
		} else {
			folder = Files.createTempDirectory("videos").toFile();
			Files.write(new File(folder, "puzzle-intro.mp4").toPath(), new byte[2048]);
			Files.write(new File(folder, "puzzle-tips.mp4").toPath(), new byte[4096]);
		}
		VideoServiceStandIn service = new VideoServiceStandIn(folder);
		// The service is set up before AppActivity is built, because the video list is fetched
		// during the activity's start.
		service.useAsProxy();
		System.out.println("video service stand-in on port " + service.port() + ", serving " + folder);

		Robolectric.buildActivity(AppActivity.class).create().start().resume().visible();
		List<Video> videos = GetVideoUrl.getInstance().getVideoList();
		// The fetch can finish after setup returns, so the loop idles the main looper every 100
		// ms. It stops once the list has entries or 10000 ms have passed; an empty folder just
		// waits out the time.
		for (long end = System.currentTimeMillis() + 10000; videos.isEmpty() && System.currentTimeMillis() < end;) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		// One last idle runs anything posted after the loop's final check, before the printing
		// starts.
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		System.out.println("network state (isNetworkAvailable): " + AppActivity.isNetworkAvailable());
		System.out.println("videos fetched: " + videos.size());
		for (Video video : videos) {
			System.out.println("  " + video.getLeId() + " -> " + video.getUrl());
		}
		FrameLayout frame = Cocos2dxActivity.getFrameLayout();
		System.out.println("views on the frame layout: " + frame.getChildCount());
		print(frame, "  ");
		// Stopping the service frees its port.
		service.stop();
	}

	/**
	 * Prints one line per view, depth first, adding two spaces of indent per level. Views that are
	 * not VISIBLE are marked hidden, and a shrunk banner slot shows its scale as 1.0E-4x1.0E-4.
	 */
	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getSimpleName() + " id=" + view.getId()
				+ " scale=" + view.getScaleX() + "x" + view.getScaleY()
				+ (view.getVisibility() == View.VISIBLE ? "" : " hidden"));
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
