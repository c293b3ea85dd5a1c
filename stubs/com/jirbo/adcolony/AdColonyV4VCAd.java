// Stand-in for AdColony's rewarded video (V4VC) ad. Showing it tells its listener that it started, the
// V4VC listeners of the reward, and its listener that the attempt finished.
package com.jirbo.adcolony;

public class AdColonyV4VCAd extends AdColonyAd {

    private AdColonyAdListener listener;

    public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isReady() {
        return AdColony.videoAvailable;
    }

    public void show() {
        listener.onAdColonyAdStarted(this);
        AdColonyV4VCReward reward = new AdColonyV4VCReward();
        for (AdColonyV4VCListener v4vcListener : AdColony.v4vcListeners)
            v4vcListener.onAdColonyV4VCReward(reward);
        listener.onAdColonyAdAttemptFinished(this);
    }
}
