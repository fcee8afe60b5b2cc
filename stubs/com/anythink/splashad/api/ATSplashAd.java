// Stand-in for the AnyThink ad SDK, which no registry here serves; ads are not rebuilt.
package com.anythink.splashad.api;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandIn;

/** Loads when made, shows a placeholder in the container and dismisses it after 5 s. */
public class ATSplashAd {
    private static final long SHOW_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ATSplashAd(Context context, ViewGroup container, String placementId, ATSplashAdListener listener) {
        StandIn.load(handler, placementId, listener::onNoAdError, () -> {
            container.addView(StandIn.adView(context, 0xFF1565C0), MATCH_PARENT, MATCH_PARENT);
            listener.onAdLoaded();
            ATAdInfo info = new ATAdInfo(StandIn.NETWORK_FIRM_ID);
            listener.onAdShow(info);
            // Never calls onAdTick or onAdClick, which the SDK calls as its countdown runs or the
            // ad is tapped.
            handler.postDelayed(() -> listener.onAdDismiss(info), SHOW_MS);
        });
    }

    /** Drops whatever is still pending. */
    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}
