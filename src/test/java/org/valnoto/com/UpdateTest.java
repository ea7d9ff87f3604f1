/*
 * Drives the update flow against a local file server. checkUpdateDialog offers an update only for
 * a newer version. CheckUpdate downloads the APK into FileHelper.getApkDir() behind a progress
 * dialog, then asks to install. When storage is unmounted, it opens the URL instead. Install is
 * refused for a file that is too short, signed differently or from another package. The progress
 * dialog's background button hands off to DownloadAPKService, which mirrors CheckUpdate.progress
 * in notification 0.
 */
package org.valnoto.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.valnoto.stubs.VideoServiceStandIn;
import org.valnoto.testing.NoExit;

import valnoto.app.pingtu.R;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private static final String APK = "pingtu-2.apk";
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	/**
	 * Filled with 5000 bytes from seed 7: a fixed body whose length the progress text reports as
	 * 5000/5000.
	 */
	private final byte[] apk = new byte[5000];
	private VideoServiceStandIn server;
	private AppActivity activity;
	private Dialog offer;

	@Before
	public void setUp() throws Exception {
		new Random(7).nextBytes(apk);
		Files.write(new File(temp.getRoot(), APK).toPath(), apk);
		server = new VideoServiceStandIn(temp.getRoot());
		// AsyncTask work runs inline on the thread that starts it, which keeps each download in
		// step with the test.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// progress is static and the service test sets it, so every test starts from 0.
		CheckUpdate.progress = 0;
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// The offer dialog's handler belongs to the looper of the thread that built it. Quitting
		// that looper lets the thread end.
		if (offer != null) {
			((Handler) ReflectionHelpers.getField(offer, "mHandler")).getLooper().quitSafely();
		}
		server.stop();
	}

	/** Calls checkUpdateDialog as the game does, on a thread without a looper. */
	private Dialog offer(float version) throws InterruptedException {
		new Thread(() -> AppActivity.checkUpdateDialog(version, server.url(APK), "新关卡")).start();
		// The dialog's content and click listeners are set on that thread after it shows; the
		// cancel image's listener comes last.
		for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null
				|| ShadowDialog.getLatestDialog().findViewById(R.id.iv_btn_cancel) == null
				|| !ShadowDialog.getLatestDialog().findViewById(R.id.iv_btn_cancel).hasOnClickListeners()); i++) {
			Thread.sleep(50);
		}
		// Kept so tearDown can stop the looper behind this dialog.
		offer = ShadowDialog.getLatestDialog();
		return offer;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Downloads the APK into the APK folder, up to the install prompt. */
	private File download() {
		// Mounted storage gives getApkDir a folder, so CheckUpdate downloads instead of opening a
		// viewer.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new CheckUpdate(activity, server.url(APK));
		idle();
		return new File(FileHelper.getApkDir(), APK);
	}

	/** Robolectric can't read an archive's signatures: the test gives them to it, and to this app. */
	private Signature signThisApp() {
		// Any bytes will do; the tests only need the app's and the archive's signatures to match
		// or differ.
		Signature ours = new Signature(new byte[] { 1, 2, 3 });
		// Changes the installed package info in place, which is what the install check compares
		// the archive against.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { ours };
		return ours;
	}

	private static void clickInstall() {
		// The latest alert dialog is the install prompt, and its positive button accepts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void signArchive(File file, String packageName, Signature signature) {
		PackageInfo archive = new PackageInfo();
		archive.packageName = packageName;
		archive.signatures = new Signature[] { signature };
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(file.getAbsolutePath(), archive);
	}

	@Test
	public void offerShowsOnlyForANewerVersion() throws Exception {
		// 1.0 is not above the installed versionCode 1, so nothing shows. 1.5 below is above it,
		// so the offer appears.
		AppActivity.checkUpdateDialog(1f, server.url(APK), "旧");
		assertNull(ShadowDialog.getLatestDialog());

		Dialog dialog = offer(1.5f);
		assertNotNull(dialog);
		assertEquals("新关卡", ((TextView) dialog.findViewById(R.id.updateDes)).getText().toString());
		dialog.findViewById(R.id.iv_btn_cancel).performClick();
		// The dialog is dismissed on its own thread, so the test polls for up to 5 s (100 × 50
		// ms).
		for (int i = 0; i < 100 && dialog.isShowing(); i++) {
			Thread.sleep(50);
		}
		assertFalse(dialog.isShowing());
	}

	@Test
	public void updateImageDownloadsIntoTheApkFolderThenAsksToInstall() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Dialog offerDialog = offer(2f);
		// Clicking update replaces the offer with a new progress dialog, and idling lets the
		// download finish.
		offerDialog.findViewById(R.id.iv_btn_update).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertNotSame(offerDialog, progress);
		idle();

		assertArrayEquals(apk, Files.readAllBytes(new File(FileHelper.getApkDir(), APK).toPath()));
		// 5000 of 5000 bytes reads as 100%. The progress dialog closes before the install prompt
		// appears.
		assertEquals("100%  5000/5000", ((TextView) progress.findViewById(R.id.progressPercent)).getText().toString());
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progress_bar)).getProgress());
		assertFalse(progress.isShowing());
		assertEquals("兔小贝新版本已下载完成，是否安装", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void failedDownloadOffersNoInstall() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The server errors (no such file), then the network is gone.
		new CheckUpdate(activity, server.url("missing.apk"));
		idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// With the server stopped, the connect fails and the failure toast is expected.
		server.stop();
		new CheckUpdate(activity, server.url(APK));
		idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("兔小贝新版本下载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutApkFolderTheUrlOpensInAViewer() {
		// Unmounted storage leaves getApkDir null, so CheckUpdate starts an ACTION_VIEW activity
		// on the URL and downloads nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		new CheckUpdate(activity, server.url(APK));

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(server.url(APK)), intent.getData());
	}

	@Test
	public void installRefusesShortUnsignedOrForeignFiles() throws Exception {
		File file = download();
		// Straight after download, the archive has no signatures known to Robolectric, so install
		// starts nothing.
		clickInstall();
		assertNull(shadowOf(activity).getNextStartedActivity());

		Signature ours = signThisApp();
		// Ten bytes with the right package and signature is still refused as too short.
		Files.write(file.toPath(), new byte[10]);
		signArchive(file, activity.getPackageName(), ours);
		clickInstall();
		assertNull(shadowOf(activity).getNextStartedActivity());

		Files.write(file.toPath(), apk);
		// The full content with a different signature is refused.
		signArchive(file, activity.getPackageName(), new Signature(new byte[] { 9 }));
		clickInstall();
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The right signature on another package name is refused as well.
		signArchive(file, "other.app", ours);
		clickInstall();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void installStartsThePackageArchiveAndExits() {
		File file = download();
		signArchive(file, activity.getPackageName(), signThisApp());

		// The accepted install starts the package-archive viewer, then exits with status 0, which
		// NoExit returns.
		assertEquals(0, NoExit.exitStatusOf(UpdateTest::clickInstall));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals(Uri.fromFile(file), intent.getData());
	}

	@Test
	public void backgroundButtonStartsTheServiceWhichMirrorsProgress() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new CheckUpdate(activity, server.url(APK));
		Dialog progress = ShadowDialog.getLatestDialog();
		// The background button closes the progress dialog and starts DownloadAPKService.
		progress.findViewById(R.id.updateBgBtn).performClick();
		assertEquals(DownloadAPKService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertFalse(progress.isShowing());

		// The service polls progress on the main looper until it passes 99, and creating it idles
		// that looper: a watcher takes notification 0 at 40% and then ends the download.
		CheckUpdate.progress = 40;
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification[] seen = new Notification[1];
		// The watcher needs its own thread because create() holds the test thread while it idles
		// the main looper. Setting progress to 100 after the notification appears ends the
		// service's polling.
		Thread watcher = new Thread(() -> {
			for (int i = 0; i < 200 && seen[0] == null; i++) {
				seen[0] = shadowOf(manager).getNotification(0);
				try {
					Thread.sleep(25);
				} catch (InterruptedException e) {
					break;
				}
			}
			CheckUpdate.progress = 100;
		});
		watcher.start();
		ServiceController<DownloadAPKService> service = Robolectric.buildService(DownloadAPKService.class).create();
		watcher.join();

		// Applying the RemoteViews shows the text and bar that the service set from progress 40.
		View view = seen[0].contentView.apply(activity, new FrameLayout(activity));
		assertEquals("当前进度：40% ", ((TextView) view.findViewById(R.id.n_text)).getText().toString());
		assertEquals(40, ((ProgressBar) view.findViewById(R.id.n_progress)).getProgress());
		// Once progress passes 99, the service cancels notification 0 and stops itself.
		assertNull(shadowOf(manager).getNotification(0));
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}
}
