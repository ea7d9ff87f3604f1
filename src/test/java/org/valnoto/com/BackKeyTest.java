/*
 * Checks AppActivity's back key. The first press shows a toast whose text depends on the stored
 * "location" setting. A second press within two seconds finishes the activity, cancels
 * notification 0 and exits with status 0. A press after more than two seconds only shows the toast
 * again.
 */
package org.valnoto.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.valnoto.testing.NoExit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
	private AppActivity activity;

	@Before
	public void start() {
		// Each test gets a fresh activity that has been through create, start, resume and visible.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Robolectric's clock starts near the epoch; a device's is far past it.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
	}

	/**
	 * Writes the key that Cocos2dxHelper.getIntegerForKey reads, in the same preferences file.
	 * commit makes it visible before the next press.
	 */
	private void setLocation(int location) {
		activity.getSharedPreferences(Cocos2dxHelper.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt("location", location).commit();
	}

	private boolean back() {
		// Calls onKeyDown directly, as the framework would, and returns whether the key was
		// consumed.
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void firstPressToastsForTheLocation() {
		back();
		assertEquals("再按一次,走出拼图乐园", ShadowToast.getTextOfLatestToast());

		// With location 3 the press shows a hint instead of the exit prompt. An immediate second
		// press still doesn't finish, so this location never exits on back.
		setLocation(3);
		// Three seconds puts this press outside the two-second window of the earlier press.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
		back();
		assertEquals("返回拼图乐园，请按左上角返回按钮", ShadowToast.getTextOfLatestToast());
		back();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void secondPressWithinTwoSecondsExits() {
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(0, new Notification());
		back();

		// NoExit turns the System.exit call into a returned status, so the test JVM survives the
		// exit.
		assertEquals(0, NoExit.exitStatusOf(this::back));
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(manager).getNotification(0));
	}

	@Test
	public void secondPressAfterTwoSecondsToastsAgain() {
		back();
		// 2001 ms is just past the two-second window, so this press counts as a first press again.
		// Resetting ShadowToast ensures the assert sees a new toast.
		ShadowSystemClock.advanceBy(Duration.ofMillis(2001));
		ShadowToast.reset();
		back();
		assertEquals("再按一次,走出拼图乐园", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
