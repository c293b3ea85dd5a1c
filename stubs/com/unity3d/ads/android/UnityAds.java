// Stand-in for the UnityAds ad service, which is not rebuilt. It has no video until a test's own call to
// setVideoAvailable makes one available, and tells the listener as the network would (fetch completed or
// failed). Showing the video uses it up and tells the listener of each step, the video watched to its end.
package com.unity3d.ads.android;

import android.app.Activity;

import java.util.Map;

public class UnityAds {

    private static Activity activity;
    private static IUnityAdsListener listener;
    private static boolean videoAvailable;
    private static Map<String, Object> shownOptions;

    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.activity = activity;
        UnityAds.listener = listener;
    }

    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    public static void changeActivity(Activity activity) {
        UnityAds.activity = activity;
    }

    public static boolean canShow() {
        return videoAvailable;
    }

    public static boolean canShowAds() {
        return videoAvailable;
    }

    public static boolean show(Map<String, Object> options) {
        if (!videoAvailable)
            return false;
        videoAvailable = false;
        shownOptions = options;
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted("", false);
        listener.onHide();
        return true;
    }

    public static void setVideoAvailable(boolean available) {
        videoAvailable = available;
        if (available)
            listener.onFetchCompleted();
        else
            listener.onFetchFailed();
    }
}
