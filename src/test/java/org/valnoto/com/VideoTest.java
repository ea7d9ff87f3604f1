/*
 * Checks how GetVideoUrl fills the shared video list and how VideoActivity plays it. The fetch
 * tests route HTTP to a local server and call GetUrlCommand directly. A folder yields one entry
 * per .mp4 file, an entry lacking res_url is skipped, and a non-OK answer adds nothing. The
 * playback tests open VideoActivity through AppActivity.openVideo and step it through completions,
 * or start it with an empty list.
 */
package org.valnoto.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.valnoto.com.player.GetVideoUrl;
import org.valnoto.com.player.Video;
import org.valnoto.stubs.VideoServiceStandIn;

import valnoto.app.pingtu.R;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	/**
	 * The test keeps the singleton's list and clears it in setUp, so entries from earlier tests
	 * don't count.
	 */
	private final List<Video> videos = GetVideoUrl.getInstance().getVideoList();
	private VideoServiceStandIn service;

	@Before
	public void setUp() {
		videos.clear();
		// Inline AsyncTask work lets the fetch that AppActivity starts finish within setup, so the
		// list is full right after it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.stop();
		}
	}

	private void serve(File folder) throws Exception {
		service = new VideoServiceStandIn(folder);
		service.useAsProxy();
	}

	@Test
	public void fetchFillsTheListFromTheService() throws Exception {
		File folder = temp.newFolder("videos");
		Files.write(new File(folder, "a.mp4").toPath(), new byte[10]);
		Files.write(new File(folder, "b.mp4").toPath(), new byte[10]);
		// notes.txt shows that only .mp4 files become entries. Each id is the file name without
		// .mp4, and each URL is the service's address for that file.
		Files.write(new File(folder, "notes.txt").toPath(), new byte[10]);
		serve(folder);

		GetVideoUrl.getInstance().GetUrlCommand();

		Set<String> ids = new HashSet<>();
		for (Video video : videos) {
			ids.add(video.getLeId());
			assertEquals(service.url(video.getLeId() + ".mp4"), video.getUrl());
		}
		assertEquals(Set.of("a", "b"), ids);
	}

	@Test
	public void entryMissingAFieldIsSkipped() throws Exception {
		// Port 0 lets the system pick a free loopback port, and the handler answers every path
		// with the same JSON body.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// The second entry has le_vu but no res_url.
			byte[] body = "{\"data\":[{\"le_vu\":\"a\",\"res_url\":\"http://x/a.mp4\"},{\"le_vu\":\"b\"}]}"
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// With these proxy properties, HttpURLConnection sends plain HTTP requests to this server
		// whatever host they name. The finally block clears them so later tests connect normally.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			GetVideoUrl.getInstance().GetUrlCommand();
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.stop(0);
		}

		assertEquals(1, videos.size());
		assertEquals("http://x/a.mp4", videos.get(0).getUrl());
	}

	@Test
	public void nonOkAnswerAddsNothing() throws Exception {
		// A folder that doesn't exist gives the service nothing to list, so it answers with a
		// non-OK status.
		serve(new File(temp.getRoot(), "missing"));

		GetVideoUrl.getInstance().GetUrlCommand();

		assertTrue(videos.isEmpty());
	}

	@Test
	public void openVideoPlaysTheFetchedVideosInTurn() throws Exception {
		File folder = temp.newFolder("videos");
		Files.write(new File(folder, "a.mp4").toPath(), new byte[10]);
		Files.write(new File(folder, "b.mp4").toPath(), new byte[10]);
		serve(folder);
		AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertEquals(2, videos.size());

		// openVideo only records an intent under Robolectric, so the test builds VideoActivity
		// from that intent.
		AppActivity.openVideo();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
		VideoView view = controller.get().findViewById(R.id.videoView);
		assertEquals(videos.get(0).getUrl(), shadowOf(view).getVideoPath());

		// Firing the completion listener by hand moves to the second URL. The second firing runs
		// past the end and finishes the activity.
		shadowOf(view).getOnCompletionListener().onCompletion(null);
		assertEquals(videos.get(1).getUrl(), shadowOf(view).getVideoPath());
		assertFalse(controller.get().isFinishing());

		shadowOf(view).getOnCompletionListener().onCompletion(null);
		assertTrue(controller.get().isFinishing());
		// Destroying runs onDestroy, which tells the game through AppActivity.closeVideo.
		controller.destroy();
	}

	@Test
	public void emptyListFinishesAtOnce() {
		// setUp left the list empty, so onCreate shows player_path_error and finishes before
		// setting a layout.
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.player_path_error), ShadowToast.getTextOfLatestToast());
	}
}
