package com.talsarel.DoorsAndRoomsZero;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application object. It keeps one analytics tracker for each TrackerName, made on first use.
 */
public class AnalyticsSampleApp extends Application
{
	private static final String PROPERTY_ID = "YOUR_ANALYTICS_PROPERTY_ID";

	public enum TrackerName
	{
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	synchronized Tracker getTracker(TrackerName trackerId)
	{
		if (!mTrackers.containsKey(trackerId))
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
		return mTrackers.get(trackerId);
	}
}
