// Stand-in for the AnyThink ad SDK, which no registry here serves; ads are not rebuilt.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;

/** show plays a 15 s video, then rewards and closes; a finished activity can't play it. */
public class ATRewardVideoAd {
    private static final long VIDEO_MS = 15000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    /**
     * Only prints; the SDK passes this data on with the reward.
     */
    public void setUserData(String userId, String customData) {
        System.out.println("ATRewardVideoAd setUserData:" + userId + "," + customData);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.load(handler, unitId, listener::onRewardedVideoAdFailed, () -> {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Plays without a loaded ad and always rewards; the SDK needs a ready ad.
     */
    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = new ATAdInfo(StandIn.NETWORK_FIRM_ID);
        handler.post(() -> {
            if (activity == null || activity.isFinishing()) {
                listener.onRewardedVideoAdPlayFailed(new AdError("no activity to play in"), info);
                return;
            }
            listener.onRewardedVideoAdPlayStart(info);
            handler.postDelayed(() -> {
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
                listener.onRewardedVideoAdClosed(info);
            }, VIDEO_MS);
        });
    }
}
