/*
 * Drives the game activity under Robolectric and checks what its start and lifecycle leave behind:
 * the GL view and its buffer sizes, orientation and keep-screen-on flags, system UI visibility, ad
 * network and push registration, analytics hits, version and tablet answers, and the delayed
 * process kill. Every test goes through the shared launch() helper, which PushTest and
 * RewardedVideoTest also call. Much of the checked state is static and is read by reflection from
 * the activity class and from the ad, plugin and GCM classes it calls.
 */
package com.talsarel.DoorsAndRoomsZero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jirbo.adcolony.AdColony;
import com.unity3d.ads.android.UnityAds;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as its host does: the MAIN/LAUNCHER activity named by the manifest, through create,
 * start and resume. The README's start command runs startsTheGameScreenFromTheLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorsAndRoomsZeroTest {

	/**
	 * Resolves the launcher through the package manager, so the manifest must declare a
	 * MAIN/LAUNCHER activity; without one the intent is null and the next lines throw. setup()
	 * runs create, start, postCreate, resume and visible, and the controller is returned so
	 * callers can drive later lifecycle steps.
	 */
	static ActivityController<? extends Activity> launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	@Test
	public void startsTheGameScreenFromTheLauncher() throws Exception {
		DoorsAndRoomsZero activity = (DoorsAndRoomsZero) launch().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		Cocos2dxGLSurfaceView view = (Cocos2dxGLSurfaceView) content.getChildAt(0);
		// GLSurfaceView keeps its EGL config chooser in a private field; the expected sizes, in
		// bits, are red 5, green 6, blue 5, alpha 0, depth 16 and stencil 8.
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		String[] sizes = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
		int[] expected = {5, 6, 5, 0, 16, 8};
		for (int i = 0; i < sizes.length; i++)
			assertEquals(sizes[i], expected[i], (int) ReflectionHelpers.getField(chooser, sizes[i]));
		assertSame(view, ReflectionHelpers.getStaticField(PluginWrapper.class, "sGLSurfaceView"));
		assertTrue(view.getKeepScreenOn());

		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		View decor = activity.getWindow().getDecorView();
		assertEquals(5894, decor.getSystemUiVisibility());
		// Clearing the flags and dispatching the change shows that a visibility listener puts 5894
		// back; losing focus leaves 0, while regaining focus sets 5894 again.
		decor.setSystemUiVisibility(0);
		decor.dispatchSystemUiVisibilityChanged(0);
		assertEquals(5894, decor.getSystemUiVisibility());
		decor.setSystemUiVisibility(0);
		activity.onWindowFocusChanged(false);
		assertEquals(0, decor.getSystemUiVisibility());
		activity.onWindowFocusChanged(true);
		assertEquals(5894, decor.getSystemUiVisibility());

		// Both ad networks know the activity as their listener.
		AdColony.setVideoAvailable(true);
		UnityAds.setVideoAvailable(true);
		assertTrue(ReflectionHelpers.<Boolean>getStaticField(DoorsAndRoomsZero.class, "isAdColony"));
		assertTrue(ReflectionHelpers.<Boolean>getStaticField(DoorsAndRoomsZero.class, "isUnityAds"));
		// Availability goes back to false so that the next test does not start with a video
		// already available.
		AdColony.setVideoAvailable(false);
		UnityAds.setVideoAvailable(false);

		// The first service the activity started must be a GCM registration request.
		assertEquals("com.google.android.c2dm.intent.REGISTER",
				shadowOf(activity).getNextStartedService().getAction());
	}

	/**
	 * Counts the calls that reach Activity's own onActivityResult; results is static, so the test
	 * sets it to 0 before use.
	 */
	@Implements(Activity.class)
	public static class ShadowResultActivity extends ShadowActivity {
		static int results;

		@Implementation
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			results++;
		}
	}

	@Test
	@Config(shadows = ShadowResultActivity.class)
	public void lifecycleReachesAdsPluginsAndPush() throws Exception {
		ActivityController<? extends Activity> controller = launch();
		DoorsAndRoomsZero activity = (DoorsAndRoomsZero) controller.get();

		// Pausing must pause AdColony. UnityAds' activity and listener are then cleared, so the
		// following resume has to hand both back, which the three assertSame checks prove.
		controller.pause();
		assertTrue(ReflectionHelpers.<Boolean>getStaticField(AdColony.class, "paused"));
		UnityAds.changeActivity(null);
		UnityAds.setListener(null);
		controller.resume();
		assertFalse(ReflectionHelpers.<Boolean>getStaticField(AdColony.class, "paused"));
		assertSame(activity, ReflectionHelpers.getStaticField(AdColony.class, "activity"));
		assertSame(activity, ReflectionHelpers.getStaticField(UnityAds.class, "activity"));
		assertSame(activity, ReflectionHelpers.getStaticField(UnityAds.class, "listener"));

		ShadowResultActivity.results = 0;
		// A count of 1 shows the result reaches Activity's own method exactly once.
		shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
		assertEquals(1, ShadowResultActivity.results);

		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		controller.pause().stop().destroy();
		assertTrue(activity.isDestroyed());
	}

	@Test
	public void tagEventSendsOneHitThroughTheAppTracker() throws Exception {
		DoorsAndRoomsZero activity = (DoorsAndRoomsZero) launch().get();
		AnalyticsSampleApp app = (AnalyticsSampleApp) activity.getApplication();
		// Clearing the log first leaves only this event's hit under the Tracker tag.
		ShadowLog.clear();

		DoorsAndRoomsZero.tagEvent("OpenDoor", "Stage1");

		assertEquals(1, ShadowLog.getLogsForTag("Tracker").size());
		String hit = ShadowLog.getLogsForTag("Tracker").get(0).msg;
		assertTrue(hit, hit.contains("category=DoorsAndRoomsZero"));
		assertTrue(hit, hit.contains("action=OpenDoor"));
		assertTrue(hit, hit.contains("label=Stage1"));
		// Two calls give the same object because getTracker caches one tracker per TrackerName.
		assertSame(app.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER),
				app.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER));
	}

	@Test
	public void gameVersionIsTheManifestVersionName() throws Exception {
		// getGameVer is asked only after a launch; the expected value is the manifest's
		// versionName.
		launch();
		assertEquals("1.0", DoorsAndRoomsZero.getGameVer());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void onlyAnXlargeScreenIsATablet() throws Exception {
		launch();
		assertTrue(DoorsAndRoomsZero.isTablet());
		// After the screen size qualifier changes, the activity is launched again so isTablet is
		// checked against the new configuration; large is not enough.
		RuntimeEnvironment.setQualifiers("large");
		launch();
		assertFalse(DoorsAndRoomsZero.isTablet());
	}

	@Test
	public void gameEndBackKeyKillsTheProcessThroughTheHandler() throws Exception {
		launch();
		DoorsAndRoomsZero.GameEndBackKey();
		// The kill is posted to the main looper rather than done at once: the process stays alive
		// until the looper is idled.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
