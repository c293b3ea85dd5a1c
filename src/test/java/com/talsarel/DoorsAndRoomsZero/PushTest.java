/*
 * Checks the push path end to end: DaveNetwork's form post to the provider, GCM registration at
 * launch, and GCMIntentService's handling of registration, error, deleted-message and message
 * intents. A local HttpServer is started before each test and stopped after it. It turns each
 * request into a map of form fields plus the method and path, and puts that map into a blocking
 * queue that nextPost() reads. handle() delivers intents, and their effects are read from the
 * app's broadcasts, the stored registration id and the notification manager.
 */
package com.talsarel.DoorsAndRoomsZero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gcm.GCMRegistrar;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The provider's stand-in is a small HTTP server on this machine: the test run's hosts file points
 * provider.example at 127.0.0.1. It answers 200, then records the path and the form.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * The server's handler thread fills this queue and the test thread drains it, hence a blocking
	 * queue.
	 */
	private final BlockingQueue<Map<String, String>> posts = new LinkedBlockingQueue<Map<String, String>>();
	private HttpServer provider;
	private Application app;
	private NotificationManager notifications;

	@Before
	public void startProvider() throws Exception {
		// Binds port 80 on the loopback address; a backlog of 0 leaves the system default.
		provider = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		provider.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The reply goes out before the body is parsed; a length of -1 means no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
			Map<String, String> form = new HashMap<String, String>();
			form.put("path", exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
			// Splits a urlencoded body: gameuid=x&market=Google gives two entries, and the limit
			// of 2 keeps any later = inside the value.
			for (String field : body.split("&")) {
				String[] pair = field.split("=", 2);
				form.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
			}
			posts.add(form);
		});
		provider.start();
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void stopProvider() {
		provider.stop(0);
	}

	private Map<String, String> nextPost() throws InterruptedException {
		// Waits up to 20 seconds. The method and path are removed so that the rest compares equal
		// to a map built by form().
		Map<String, String> form = posts.poll(20, TimeUnit.SECONDS);
		assertNotNull("no post reached the provider", form);
		assertEquals("POST /Gameday/Provider/Client/SNSService", form.remove("path"));
		return form;
	}

	private static Map<String, String> form(String devicetoken, String country, String language) {
		Map<String, String> form = new HashMap<String, String>();
		form.put("gameuid", Singleton.GAME_ID);
		form.put("market", "Google");
		form.put("devicetoken", devicetoken);
		form.put("country", country);
		form.put("language", language);
		return form;
	}

	/** Starts GCMIntentService as the system does and lets its worker handle the intent. */
	private static void handle(Intent intent) {
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, intent)
				.create().startCommand(0, 1).get();
		// startCommand only queues the intent on the IntentService's worker looper; idling that
		// looper makes onHandleIntent run before handle() returns.
		shadowOf(ReflectionHelpers.<Looper>getField(service, "mServiceLooper")).idle();
	}

	private String lastMessage() {
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// Only the newest broadcast is checked, so each call reads the message of the intent
		// handled just before it.
		Intent last = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Singleton.INTENT_NAME, last.getAction());
		return last.getStringExtra("Message");
	}

	private static Intent registration(String key, String value) {
		return new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra(key, value);
	}

	private static Intent received(String key, String value) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra(key, value);
	}

	/**
	 * Reports whether any thread has a frame from the com.loopj package, which means an HTTP
	 * client request is still in progress.
	 */
	private static boolean loopjRunning() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getClassName().startsWith("com.loopj"))
					return true;
		return false;
	}

	@Test
	public void snsSettingPostsTheFormAndNeverThrows() throws Exception {
		new DaveNetwork().SNSSetting(Singleton.GAME_ID, "Google", "token-1", "US", "en");
		assertEquals(form("token-1", "US", "en"), nextPost());

		// With the server stopped, the second post cannot connect; the test passes only if
		// SNSSetting returns without throwing. The wait below is bounded at 300 × 100 ms, or 30
		// seconds.
		provider.stop(0);
		new DaveNetwork().SNSSetting(Singleton.GAME_ID, "Google", "token-2", "US", "en");
		// loopj fails and retries on its own threads: wait until it gives up, so no retry reaches another test.
		for (int i = 0; i < 300 && loopjRunning(); i++)
			Thread.sleep(100);
	}

	@Test
	public void registersAtStartThenPostsTheStoredId() throws Exception {
		DoorsAndRoomsZero activity = (DoorsAndRoomsZero) DoorsAndRoomsZeroTest.launch().get();
		Intent request = shadowOf(activity).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals(Singleton.GCM_SENDER_ID, request.getStringExtra("sender"));

		// Posting a notification first lets the test see that a successful registration cancels
		// it.
		notifications.notify(1, new Notification());
		handle(registration("registration_id", "reg-1"));
		assertEquals("reg-1", GCMRegistrar.getRegistrationId(app));
		assertEquals(app.getString(R.string.gcm_registered), lastMessage());
		assertEquals(0, shadowOf(notifications).size());

		// The second launch runs with a French locale, so the posted form carries country FR and
		// language fr, together with the id stored by the registration above.
		RuntimeEnvironment.setQualifiers("fr-rFR");
		DoorsAndRoomsZeroTest.launch();
		assertEquals(form("reg-1", "FR", "fr"), nextPost());
		// The queue is empty after this one post, so the first launch, made before any id was
		// stored, sent nothing.
		assertTrue("the first start posted too", posts.isEmpty());
	}

	@Test
	public void noticesBroadcastTheirTextAndRegistrationChangesClearNotifications() {
		notifications.notify(1, new Notification());
		// An unregistered answer clears the stored id, and it must cancel the shown notification
		// and broadcast the unregistered text.
		handle(registration("unregistered", app.getPackageName()));
		assertEquals(app.getString(R.string.gcm_unregistered), lastMessage());
		assertEquals(0, shadowOf(notifications).size());

		notifications.notify(1, new Notification());
		// total_deleted 3 is parsed to an int and formatted into the deleted-messages text.
		handle(received("message_type", "deleted_messages").putExtra("total_deleted", "3"));
		assertEquals(app.getString(R.string.gcm_deleted, 3), lastMessage());
		assertEquals(0, shadowOf(notifications).size());

		notifications.notify(1, new Notification());
		handle(registration("error", "ACCOUNT_MISSING"));
		assertEquals(app.getString(R.string.gcm_error, "ACCOUNT_MISSING"), lastMessage());
		// SERVICE_NOT_AVAILABLE goes to onRecoverableError instead of onError, so it gets the
		// recoverable text. Neither error path cancels the notification, which leaves one.
		handle(registration("error", "SERVICE_NOT_AVAILABLE"));
		assertEquals(app.getString(R.string.gcm_recoverable_error, "SERVICE_NOT_AVAILABLE"), lastMessage());
		assertEquals(1, shadowOf(notifications).size());
	}

	@Test
	public void messageMakesNotificationZeroThatOpensTheGame() {
		handle(received("message", "A new door is open"));

		// The message becomes notification id 0, titled with the app name, and tapping it opens
		// DoorsAndRoomsZero.
		Notification notification = shadowOf(notifications).getNotification(0);
		assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("A new door is open", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(Notification.DEFAULT_SOUND, notification.defaults);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(DoorsAndRoomsZero.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void messageExtrasPickTheTargetOrDropTheNotification() {
		// A p extra turns the tap target into a VIEW intent for that URL.
		handle(received("message", "News").putExtra("p", "http://provider.example/news"));
		Intent open = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.parse("http://provider.example/news"), open.getData());

		notifications.cancelAll();
		// A d extra, or an intent with no message text, leaves no notification.
		handle(received("message", "Data only").putExtra("d", "level=3"));
		handle(received("title", "No message"));
		assertEquals(0, shadowOf(notifications).size());
	}
}
