// Stand-in for the AdColony ad service, which is not rebuilt. It has no video until a test's own call to
// setVideoAvailable makes one available, and tells the availability listeners as the network would.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdColony {

    static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<AdColonyV4VCListener>();
    private static final List<AdColonyAdAvailabilityListener> availabilityListeners =
            new ArrayList<AdColonyAdAvailabilityListener>();
    private static String zoneId;
    private static Activity activity;
    private static boolean paused;
    static boolean videoAvailable;

    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        AdColony.activity = activity;
        zoneId = zoneIds[0];
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        availabilityListeners.add(listener);
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        v4vcListeners.add(listener);
    }

    public static void pause() {
        paused = true;
    }

    public static void resume(Activity activity) {
        AdColony.activity = activity;
        paused = false;
    }

    public static void setVideoAvailable(boolean available) {
        videoAvailable = available;
        for (AdColonyAdAvailabilityListener listener : availabilityListeners)
            listener.onAdColonyAdAvailabilityChange(available, zoneId);
    }
}
