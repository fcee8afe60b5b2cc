// Stand-in for the AnyThink ad SDK, which no registry here serves; ads are not rebuilt.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.StandIn;

/** loadAd fills the view with a placeholder. */
public class ATBannerView extends FrameLayout {
    private String unitId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Never calls onBannerShow, which the SDK calls once the banner is displayed.
        StandIn.load(new Handler(Looper.getMainLooper()), unitId, listener::onBannerFailed, () -> {
            removeAllViews();
            addView(StandIn.adView(getContext(), 0xFF2E7D32), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            listener.onBannerLoaded();
        });
    }
}
