/*
 * Checks AppActivity's start with and without a network. Online, an AdView with id 1002 is
 * attached and its listener sets adShowing. Offline, nothing is attached and a later showAd leaves
 * the frame empty. The version-code and log helpers that the game calls are checked too.
 */
package org.valnoto.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.baidu.mobads.AdView;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * These AppActivity statics outlive each test's activity, so each test clears them to start
	 * without ad state from earlier tests.
	 */
	@Before
	public void resetStatics() {
		AppActivity.inited = false;
		AppActivity.adNum = 0;
		AppActivity.adShowing = false;
	}

	@Test
	public void onlineStartAttachesSlotTwo() {
		Robolectric.buildActivity(AppActivity.class).setup();
		// Idling runs what the start posted to the main looper, such as attaching the slot, before
		// the asserts look for it.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, AppActivity.isNetworkAvailable());
		// findViewById searches the whole frame, so it finds slot 2's ad view inside its slot.
		assertNotNull(Cocos2dxActivity.getFrameLayout().findViewById(1002));
		assertEquals(AdView.class, Cocos2dxActivity.getFrameLayout().findViewById(1002).getClass());
		// the ad listener's onAdShow, reported once slot 2 is on screen
		assertTrue(AppActivity.adShowing);
	}

	@Test
	public void offlineStartBuildsNoSlotAndShowAdDoesNothing() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active NetworkInfo is what makes isNetworkAvailable answer 0 below.
		shadowOf(manager).setActiveNetworkInfo(null);

		Robolectric.buildActivity(AppActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, AppActivity.isNetworkAvailable());
		assertNull(Cocos2dxActivity.getFrameLayout().findViewById(1002));
		assertFalse(AppActivity.adShowing);

		AppActivity.showAd();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, Cocos2dxActivity.getFrameLayout().getChildCount());
		// inited staying false shows that showAd did no set-up while offline.
		assertFalse(AppActivity.inited);
	}

	@Test
	public void helperCallsAnswerTheGame() {
		Robolectric.buildActivity(AppActivity.class).setup();

		assertEquals(1, AppActivity.getVersionCode());
		AppActivity.AndroidLog("puzzle", "level 3");
		// AndroidLog writes the message under the given tag, where ShadowLog captures it.
		assertEquals("level 3", ShadowLog.getLogsForTag("puzzle").get(0).msg);
	}
}
