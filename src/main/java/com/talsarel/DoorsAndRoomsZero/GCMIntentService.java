/*
 * Handles Google Cloud Messaging callbacks for the game. Registration, unregistration,
 * deleted-message and error events broadcast a localized status text under Singleton.INTENT_NAME
 * through displayMessage. Registration, unregistration and deleted-message events also clear every
 * notification of the app via generateBadgeCount(context, 0). Incoming messages carrying a
 * "message" extra become one status-bar notification that opens either the URL in the "p" extra or
 * the game activity.
 */
package com.talsarel.DoorsAndRoomsZero;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService 
{
	
	/**
	 * The system instantiates the service through this no-argument constructor, which binds the
	 * sender id from Singleton.
	 */
	public GCMIntentService() {
		super(Singleton.GCM_SENDER_ID);
	}

	public GCMIntentService(String senderId) {
		super(senderId);
	}

	@SuppressWarnings("hiding")
	private static final String TAG = "GCMBaseIntentService";

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		displayMessage(context, getString(R.string.gcm_registered));
		generateBadgeCount(context, 0);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		displayMessage(context, getString(R.string.gcm_unregistered));
		generateBadgeCount(context, 0);
	}

	@Override
	protected void onMessage(Context context, Intent intent) 
	{
		Log.i(TAG, "Received message");
		// Messages without a "message" extra are dropped with no notification.
		String message = intent.getExtras().getString("message");
		
		if(message!=null)
		{
			generateNotification(context, intent);
		}
		
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		String message = getString(R.string.gcm_deleted, total);
		displayMessage(context, message);
		generateBadgeCount(context, 0);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
		displayMessage(context, getString(R.string.gcm_error, errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		displayMessage(context, getString(R.string.gcm_recoverable_error,errorId));
		// The base class decides whether the library retries.
		return super.onRecoverableError(context, errorId);
	}

	/**
	  * Issues a notification to inform
	  * the user that a push message has arrived.
	  */
	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, Intent intent) 
	{
		
	   int icon = R.drawable.system_icon;
	   long when = System.currentTimeMillis();
	   String message = intent.getExtras().getString("message");
	   String DataUrl = intent.getExtras().getString("d");
	   String ProvideUrl = intent.getExtras().getString("p");
	   
	   // A "p" extra is opened as a URL by whatever handles ACTION_VIEW; otherwise tapping starts
	   // the game activity.
	   Intent p_intent;
	   if(ProvideUrl!=null)
		   p_intent = new Intent(Intent.ACTION_VIEW,Uri.parse(ProvideUrl));
	   else
		   p_intent = new Intent(context,DoorsAndRoomsZero.class);
	   
	   // Any "d" extra suppresses the notification entirely.
	   if(DataUrl == null)
	   {
		   NotificationManager  notificationManager =
				   (NotificationManager )context.getSystemService(Context.NOTIFICATION_SERVICE);
		   
		   Notification notification = new Notification(icon, message, when);
		   notification.defaults = Notification.DEFAULT_SOUND;
		   
		   String title = context.getString(R.string.app_name);
		   
		   // CLEAR_TOP with SINGLE_TOP brings an existing game activity forward instead of
		   // stacking a new one.
		   p_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		   PendingIntent Pendintent = PendingIntent.getActivity(context, 0, p_intent, 0); 
		  
		   notification.setLatestEventInfo(context, title, message, Pendintent);
		   notification.flags |= Notification.FLAG_AUTO_CANCEL;
		   // Fixed id 0 means each new push replaces the previous notification.
		   notificationManager.notify(0, notification);
	   }
	}
	
	/**
	  * 뱃지 카운트를 지운다.
	  * @param iCount 기본 0
	  */
	static void generateBadgeCount(Context context, int iCount) 
	{
		// Only 0 has an effect, cancelling every notification this app has posted; any other count
		// does nothing.
		if (iCount == 0)
		{
			NotificationManager  NM =(NotificationManager )context.getSystemService(Context.NOTIFICATION_SERVICE);
			NM.cancelAll();
		}
	}
	
	/**
	  * Notifies UI to display a message.
	  */
	static void displayMessage(Context context, String message) 
	{
		// The text travels under the "Message" extra to any receiver registered for
		// Singleton.INTENT_NAME.
		Intent intent = new Intent(Singleton.INTENT_NAME);
		intent.putExtra("Message", message);
		context.sendBroadcast(intent);
	}

}
