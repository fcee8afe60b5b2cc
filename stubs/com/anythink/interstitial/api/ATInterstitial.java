// Stand-in for the AnyThink ad SDK, which no registry here serves; ads are not rebuilt.
package com.anythink.interstitial.api;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;

/** show covers the activity's content with a placeholder for 3 s; a finished activity can't. */
public class ATInterstitial {
    private static final long SHOW_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.load(handler, unitId, listener::onInterstitialAdLoadFail, () -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Shows even without a loaded ad, whereas the SDK's show needs a ready ad.
     */
    public void show(Activity activity) {
        ready = false;
        handler.post(() -> {
            if (activity == null || activity.isFinishing()) {
                listener.onInterstitialAdVideoError(new AdError("no activity to show in"));
                return;
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            View ad = StandIn.adView(activity, 0xFF6A1B9A);
            content.addView(ad, MATCH_PARENT, MATCH_PARENT);
            ATAdInfo info = new ATAdInfo(StandIn.NETWORK_FIRM_ID);
            // Video start and end callbacks never fire, even where the SDK would report them.
            listener.onInterstitialAdShow(info);
            handler.postDelayed(() -> {
                content.removeView(ad);
                listener.onInterstitialAdClose(info);
            }, SHOW_MS);
        });
    }
}
