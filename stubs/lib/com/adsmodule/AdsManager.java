// Stand-in for the app's ads module (com.adsmodule), which is not served. No ad network is
// reachable here, so no ad is shown and the close callback runs at once.
package com.adsmodule;

import android.app.Activity;
import android.app.Application;

public class AdsManager {

    private static AdsManager instance;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /**
     * Nothing to set up without an ad network.
     */
    public void init(Application application) {
    }

    /**
     * Shows no ad: the listener is told at once that the ad closed.
     */
    public void showInterstitialAd(Activity activity, AdClosedListener listener) {
        listener.onAdClosed();
    }

    public interface AdClosedListener {
        void onAdClosed();
    }
}
