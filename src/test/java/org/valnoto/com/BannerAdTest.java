/*
 * Checks the two banner slots on the frame layout: slot 2 is built at start, and the first showAd
 * adds slot 1. Each later showAd swaps which slot is full size with a visible close image. The
 * other slot is scaled to 0.0001 with its close image invisible. Clicking a slot's close image
 * shrinks that slot and clears adShowing.
 */
package org.valnoto.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

	/**
	 * These statics outlive each activity, so without clearing them, results from earlier tests
	 * would carry into the alternation checked here.
	 */
	@Before
	public void resetStatics() {
		AppActivity.inited = false;
		AppActivity.adNum = 0;
		AppActivity.adShowing = false;
	}

	/**
	 * Idling afterwards runs whatever showAd posted to the main looper, so the slots exist before
	 * the asserts.
	 */
	private static void showAd() {
		AppActivity.showAd();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Slot 2 is the frame's first child (built at start), slot 1 the second (built by showAd). */
	private static ViewGroup slot(int index) {
		return (ViewGroup) Cocos2dxActivity.getFrameLayout().getChildAt(index);
	}

	/**
	 * In each slot, child 0 is the ad view (id 1000 in slot 1) and child 1 is the close image that
	 * the click test presses.
	 */
	private static void assertShows(ViewGroup shown, ViewGroup shrunk) {
		assertEquals(1f, shown.getChildAt(0).getScaleX(), 0f);
		assertEquals(View.VISIBLE, shown.getChildAt(1).getVisibility());
		assertEquals(0.0001f, shrunk.getChildAt(0).getScaleX(), 0f);
		assertEquals(View.INVISIBLE, shrunk.getChildAt(1).getVisibility());
	}

	@Test
	public void showAdAlternatesTheTwoSlots() {
		Robolectric.buildActivity(AppActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();

		showAd();
		FrameLayout frame = Cocos2dxActivity.getFrameLayout();
		assertEquals(2, frame.getChildCount());
		assertEquals(1000, slot(1).getChildAt(0).getId());
		assertShows(slot(0), slot(1));
		assertTrue(AppActivity.adShowing);

		// Clearing adShowing first proves that this second call sets it again.
		AppActivity.adShowing = false;
		showAd();
		assertShows(slot(1), slot(0));
		assertTrue(AppActivity.adShowing);

		// A third call goes back to slot 2 and adds no child, so slot 1 is built only once.
		showAd();
		assertShows(slot(0), slot(1));
		assertEquals(2, frame.getChildCount());
	}

	@Test
	public void closeImageShrinksItsSlot() {
		Robolectric.buildActivity(AppActivity.class).setup();
		// Two calls leave slot 1 shown, so its close image is the one clicked next.
		showAd();
		showAd();
		assertTrue(AppActivity.adShowing);

		slot(1).getChildAt(1).performClick();
		assertEquals(0.0001f, slot(1).getChildAt(0).getScaleY(), 0f);
		assertEquals(View.INVISIBLE, slot(1).getChildAt(1).getVisibility());
		assertFalse(AppActivity.adShowing);

		// The next showAd turns to slot 2, whose close image shrinks it the same way.
		showAd();
		slot(0).getChildAt(1).performClick();
		assertEquals(0.0001f, slot(0).getChildAt(0).getScaleY(), 0f);
		assertEquals(View.INVISIBLE, slot(0).getChildAt(1).getVisibility());
		assertFalse(AppActivity.adShowing);
	}
}
