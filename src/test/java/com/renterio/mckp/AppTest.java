/*
 * Drives the activity, DDApplication, DDSettings, DDTimer and the vendor class under Robolectric,
 * and checks their effects mostly through Logcat. The UnityPlayer and Vivo classes in use log each
 * call, and assertLogged looks for the expected fragments in order. start clears the log after
 * setup, so a test sees only what it triggers itself. Some tests use reflection to reach private
 * static fields (sIsActivityReady, sDocument) so they can reset or replace them, and the settings
 * test clears sDocument afterwards.
 */
package com.renterio.mckp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.dd.DDAndroidClass;
import com.dd.DDApplication;
import com.dd.DDSettings;
import com.dd.DDTimer;
import com.unity3d.player.UnityPlayer;
import com.garravio.DDAndroidClassImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** One test for each job in JOBS.md, then the rules they rest on, through the app as Robolectric starts it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	/**
	 * setup runs the activity through creation to a resumed, visible state, and clearing the log
	 * afterwards drops the startup lines so later assertions match only the test's own calls.
	 */
	static ActivityController<UnityPlayerActivity> start()
	{
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		ShadowLog.clear();
		return controller;
	}

	/** Fails unless each part appears in the log, in this order. */
	static void assertLogged(String... parts)
	{
		// Joins only the message text with newlines, ignoring tags. Each part is searched from
		// just past the previous match, so repeats need separate occurrences: for
		// "pause\nresume\n" with parts pause, resume, pause is found at 0, the search moves to 5,
		// and resume is found at 6.
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) log.append(item.msg).append('\n');
		int at = 0;
		for (String part : parts)
		{
			at = log.indexOf(part, at);
			assertTrue(part + " missing in order from:\n" + log, at >= 0);
			at += part.length();
		}
	}

	static AlertDialog exitDialog()
	{
		// Takes the dialog Robolectric saw shown most recently, which is the exit confirmation the
		// Vivo exit call builds.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void appStartInitialisesVivoWithTheSettingsAppId()
	{
		assertSame(RuntimeEnvironment.getApplication(), DDApplication.getInstance());
		// The SDK init line must fall between the start and end lines of the application's
		// onCreate, and its appId must match the value in the settings file.
		assertLogged("DDApplication.onCreate()", "initSdk appId=vivo-app-id debug=false", "DDApplication.onCreate() finished");
	}

	@Test
	public void gameScreenShowsTheFocusedPlayer() throws Exception
	{
		Field ready = DDApplication.class.getDeclaredField("sIsActivityReady");
		ready.setAccessible(true);
		// Resets the flag before creating the activity, so the later true can only have come from
		// this create.
		ready.set(null, false);
		ShadowLog.clear();
		// Runs only create, not setup, so the log is cleared by hand above instead of through
		// start.
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).create().get();
		assertTrue((Boolean) ready.get(null));
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(PixelFormat.RGBX_8888, activity.getWindow().getAttributes().format);
		// The player must be the first child of the content view and hold focus, so that key and
		// touch input reach it.
		assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(activity.mUnityPlayer.isFocused());
		assertLogged("DDAndroidClassImpl.onActivityCreate");
	}

	@Test
	public void lifecycleReachesPlayerAndVendor()
	{
		ActivityController<UnityPlayerActivity> controller = start();
		// The extra pause and resume must show up as player calls followed by vendor hooks, in
		// that order.
		controller.pause().resume();
		controller.get().onLowMemory();
		// RUNNING_CRITICAL is forwarded like onLowMemory, which is why lowMemory is expected
		// twice.
		controller.get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
		Configuration config = new Configuration(controller.get().getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(config);
		controller.windowFocusChanged(false);
		// Destroying must log the vendor's destroy hook before the player's quit.
		controller.pause().stop().destroy();
		assertLogged("pause", "DDAndroidClassImpl.onActivityPause()", "resume", "DDAndroidClassImpl.onActivityResume()",
			"lowMemory", "lowMemory", "configurationChanged", "windowFocusChanged false",
			"DDAndroidClass.onActivityDestroy()", "quit");
	}

	@Test
	public void inputReachesThePlayer()
	{
		UnityPlayerActivity activity = start().get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		// This constructor builds an ACTION_MULTIPLE event that carries the characters "ab", a
		// third kind of key event that must also be injected.
		activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0));
		assertLogged("injectEvent KeyEvent { action=ACTION_DOWN, keyCode=" + KeyEvent.KEYCODE_A, "injectEvent KeyEvent { action=ACTION_UP, keyCode=" + KeyEvent.KEYCODE_A,
			"injectEvent KeyEvent { action=ACTION_MULTIPLE", "injectEvent MotionEvent { action=ACTION_DOWN", "injectEvent MotionEvent { action=ACTION_MOVE");
	}

	@Test
	public void backPressAndConfirmFinishes()
	{
		UnityPlayerActivity activity = start().get();
		// Pressing back only asks for confirmation, so the activity is still running until OK is
		// chosen.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		exitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs any work the confirm callback posted to the main looper before finishing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newIntentIsReturnedByGetIntent()
	{
		ActivityController<UnityPlayerActivity> controller = start();
		Intent intent = new Intent("newest");
		controller.newIntent(intent);
		// getIntent must return the very object passed to newIntent, not a copy.
		assertSame(intent, controller.get().getIntent());
	}

	@Test
	public void settingsGettersReadTheirTagsOnce() throws Exception
	{
		Field document = DDSettings.class.getDeclaredField("sDocument");
		document.setAccessible(true);
		Object parsed = document.get(null);
		// The document is already parsed before any getter runs in this test, so parsing happened
		// earlier in app startup.
		assertNotNull(parsed);
		String[] values = {DDSettings.getMtjAppID(), DDSettings.getUMengAppID(),
			DDSettings.getUpltvGuonei_BannerID(), DDSettings.getUpltvGuonei_PageID(), DDSettings.getUpltvGuonei_RewardID(),
			DDSettings.getUpltvHaiwai_BannerID(), DDSettings.getUpltvHaiwai_PageID(), DDSettings.getUpltvHaiwai_RewardID(),
			DDSettings.get4399_APP_ID(), DDSettings.get4399_Banner_ID(), DDSettings.get4399_Page_ID(), DDSettings.get4399_Reward_ID(),
			DDSettings.getOppoAppSecret(), DDSettings.getXiaoMI_APP_ID(), DDSettings.getXiaoMI_Banner_ID(),
			DDSettings.getXiaoMI_Page_ID(), DDSettings.getXiaoMI_Reward_ID(), DDSettings.getVivoAppID()};
		// The expected values follow the getter order. The three reward getters for UPLTV return
		// ids spelled with "video".
		assertEquals("mtj-app-id umeng-app-id upltv-guonei-banner-id upltv-guonei-page-id upltv-guonei-video-id"
			+ " upltv-haiwai-banner-id upltv-haiwai-page-id upltv-haiwai-video-id 4399-app-id 4399-banner-id 4399-page-id"
			+ " 4399-reward-id oppo-app-secret xiaomi-app-id xiaomi-banner-id xiaomi-page-id xiaomi-reward-id vivo-app-id",
			String.join(" ", values));
		// The same object after all eighteen getters shows that no getter parsed the file again.
		assertSame(parsed, document.get(null));
	}

	@Test
	public void timersRunOnTheUiThread() throws Exception
	{
		start();
		Thread[] ranOn = new Thread[2];
		HandlerThread caller = new HandlerThread("caller");
		caller.start();
		CountDownLatch posted = new CountDownLatch(1);
		// Posts both calls from a background looper thread, and the latch makes sure both have
		// been queued before the main looper is idled.
		new Handler(caller.getLooper()).post(() ->
		{
			DDTimer.runOnUIThread(() -> ranOn[0] = Thread.currentThread());
			DDTimer.runOnUIThread(() -> ranOn[1] = Thread.currentThread(), 2);
			posted.countDown();
		});
		assertTrue(posted.await(5, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric's main thread is the test thread, so running there proves the callback moved
		// to the UI thread.
		assertSame(Thread.currentThread(), ranOn[0]);
		// The two-second call stays queued until the clock is advanced by two seconds.
		assertNull(ranOn[1]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertSame(Thread.currentThread(), ranOn[1]);
		caller.quit();
	}

	@Test
	public void scriptCallsLogThroughTheOneImplementation()
	{
		DDAndroidClass vendor = DDAndroidClass.getInstance();
		assertSame(vendor, DDAndroidClass.getInstance());
		assertTrue(vendor instanceof DDAndroidClassImpl);
		vendor.BannerAdShow(true);
		vendor.BannerAdDestroy();
		vendor.PageAdShow();
		vendor.RewardAdShow();
		vendor.OpenMoreApps();
		vendor.Rate();
		// Both readiness checks return true from this implementation.
		assertTrue(vendor.PageAdIsReady());
		assertTrue(vendor.RewardAdIsReady());
		assertLogged("BannerAdShow", "BannerAdDestroy", "PageAdShow", "RewardAdShow", "OpenMoreApps", "Rate", "PageAdIsReady", "RewardAdIsReady");
	}

	@Test
	public void settingNeedsExactlyOneTagAndKeepsItsSpaces() throws Exception
	{
		Field document = DDSettings.class.getDeclaredField("sDocument");
		document.setAccessible(true);
		String xml = "<DDSettings><vivo_app_id> id\n</vivo_app_id><M4399_APP_ID>1</M4399_APP_ID><M4399_APP_ID>2</M4399_APP_ID></DDSettings>";
		// Swaps in a small document with a padded value, a duplicated tag and no oppo tag.
		document.set(null, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
		try
		{
			// The value comes back untrimmed, with its leading space and trailing newline.
			assertEquals(" id\n", DDSettings.getVivoAppID());
			// A tag that appears twice throws, and so does a missing tag (next line).
			assertThrows(RuntimeException.class, DDSettings::get4399_APP_ID);
			assertThrows(RuntimeException.class, DDSettings::getOppoAppSecret);
		}
		finally
		{
			// Clears the field even if an assertion fails, so the small document never reaches
			// other tests.
			document.set(null, null);
		}
	}

	@Test
	public void trimMemoryBelowCriticalDoesNotReachThePlayer()
	{
		start().get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		// RUNNING_LOW is below RUNNING_CRITICAL, so nothing is forwarded, and the proof is that
		// assertLogged fails.
		assertThrows(AssertionError.class, () -> assertLogged("lowMemory"));
	}

	@Test
	public void backKeyIsTakenByTheVendorAndCancelKeepsRunning()
	{
		UnityPlayerActivity activity = start().get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key goes to the vendor's exit flow and never to injectEvent.
		assertThrows(AssertionError.class, () -> assertLogged("injectEvent"));
		exitDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel leaves the activity running.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void timerDelaysAreSeconds()
	{
		boolean[] ran = new boolean[1];
		// Delays are in seconds, so 1.5 means 1500 ms: it has not run at 1400 ms and runs after
		// 100 ms more.
		DDTimer.runOnSameThread(() -> ran[0] = true, 1.5f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertFalse(ran[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(ran[0]);
	}

	@Test
	public void timerWithoutActivityRunsOnTheCallingThread() throws Exception
	{
		// With no current activity, runOnUIThread falls back to the thread that called it.
		UnityPlayer.currentActivity = null;
		Thread[] ranOn = new Thread[1];
		CountDownLatch ran = new CountDownLatch(1);
		HandlerThread caller = new HandlerThread("caller");
		caller.start();
		new Handler(caller.getLooper()).post(() -> DDTimer.runOnUIThread(() ->
		{
			ranOn[0] = Thread.currentThread();
			ran.countDown();
		}));
		assertTrue(ran.await(5, TimeUnit.SECONDS));
		// The callback runs on the background caller thread, so the latch waits for it instead of
		// idling the main looper.
		assertSame(caller, ranOn[0]);
		caller.quit();
	}
}
