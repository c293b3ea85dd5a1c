/*
 * Checks the rewarded video calls that the game makes through static methods of the activity.
 * VungleIsReady answers true when either ad network has a video, and VunglePlayOption shows one
 * video and reports completion through isVongleComplete, which the shadow counts. Each test
 * launches the activity, then turns off both networks' availability and zeroes the count, so every
 * test starts with no video.
 */
package com.talsarel.DoorsAndRoomsZero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jirbo.adcolony.AdColony;
import com.unity3d.ads.android.UnityAds;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDoorsAndRoomsZero.class)
public class RewardedVideoTest {

	@Before
	public void startWithNoVideo() throws Exception {
		DoorsAndRoomsZeroTest.launch();
		AdColony.setVideoAvailable(false);
		UnityAds.setVideoAvailable(false);
		ShadowDoorsAndRoomsZero.completions = 0;
	}

	@Test
	public void noVideoIsNotReadyAndShowsNothing() {
		assertFalse(DoorsAndRoomsZero.VungleIsReady());
		DoorsAndRoomsZero.VunglePlayOption();
		assertEquals(0, ShadowDoorsAndRoomsZero.completions);
	}

	@Test
	public void unityAdsVideoPlaysWithItsOptionsAndCallsTheGameBack() {
		UnityAds.setVideoAvailable(true);
		assertTrue(DoorsAndRoomsZero.VungleIsReady());

		// Showing through UnityAds uses the video up, so readiness turns false afterwards; the
		// test pins the options map handed to UnityAds.show key by key.
		DoorsAndRoomsZero.VunglePlayOption();

		assertEquals(1, ShadowDoorsAndRoomsZero.completions);
		Map<String, Object> options = ReflectionHelpers.getStaticField(UnityAds.class, "shownOptions");
		assertEquals(true, options.get("noOfferScreen"));
		assertEquals(false, options.get("openAnimated"));
		assertEquals("gom", options.get("sid"));
		assertEquals(false, options.get("muteVideoSounds"));
		assertEquals(false, options.get("useDeviceOrientationForVideo"));
		assertFalse(DoorsAndRoomsZero.VungleIsReady());
	}

	@Test
	public void adColonyVideoFollowsItsAvailabilityAndCallsTheGameBack() {
		AdColony.setVideoAvailable(true);
		assertTrue(DoorsAndRoomsZero.VungleIsReady());

		DoorsAndRoomsZero.VunglePlayOption();
		assertEquals(1, ShadowDoorsAndRoomsZero.completions);

		// Unlike the UnityAds case, readiness here turns false only when availability is switched
		// off.
		AdColony.setVideoAvailable(false);
		assertFalse(DoorsAndRoomsZero.VungleIsReady());
	}

	@Test
	public void bothReadyShowOneVideo() {
		AdColony.setVideoAvailable(true);
		UnityAds.setVideoAvailable(true);
		assertTrue(DoorsAndRoomsZero.VungleIsReady());

		DoorsAndRoomsZero.VunglePlayOption();

		// A single completion with both networks ready shows that only one network's video plays.
		assertEquals(1, ShadowDoorsAndRoomsZero.completions);
	}
}
