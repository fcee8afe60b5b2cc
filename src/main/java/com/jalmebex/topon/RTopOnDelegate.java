/*
 * Bridges a game to an ad SDK through static methods. The SDK is started with init.
 * setMainActivity then stores the host activity, adds a hidden banner, and reports success. After
 * that, the show and hide methods play rewarded videos and interstitials or toggle the banner. All
 * methods share static state: the host activity, the toast flag, the banner view, and two flags
 * (waitAdReady, isShowIns) that track whether a rewarded or interstitial request is in flight.
 * setMainActivity must run before any show method or toastTip with toasts on, because they use the
 * stored activity.
 */
package com.jalmebex.topon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

public class RTopOnDelegate {
    /**
     * Prefix for the stdout log lines written by the rewarded-video path.
     */
    private static final String TAG = "topon-";

    private static String appId = "";
    private static String appKey = "";
    private static String bannerId = "";

    /**
     * Host for ads, toasts and the banner; it stays null until setMainActivity runs.
     */
    private static Activity MainActivity;
    private static boolean showToast;

    /**
     * Stores the app id and key, then starts the SDK. In test mode, network debug logging and the
     * integration check are switched on before ATSDK.init is called.
     */
    public static void init(String id, String key, String bannerADId, Context context, boolean isTest) {
        appId = id;
        appKey = key;
        if (isTest) {
            ATSDK.setNetworkLogDebug(true);
            ATSDK.integrationChecking(context);
        }

        ATSDK.init(context, appId, appKey);
    }

    /**
     * Stores the activity, toast flag and banner id. Only onSuccess is ever invoked on the
     * callback here, and only when it is non-null.
     */
    public static void setMainActivity(Activity context, String bannerADId, boolean showToastMsg, InitCallback callback) {
        MainActivity = context;
        showToast = showToastMsg;
        bannerId = bannerADId;
       
        // Must come after the assignments above, because createBannerAd reads MainActivity and
        // bannerId.
        createBannerAd();

        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Does nothing unless showToast was set by setMainActivity; otherwise it shows a long toast on
     * the host activity.
     */
    public static void toastTip(String str) {
        if (!showToast) {
            return;
        }
        Toast.makeText(MainActivity, str, Toast.LENGTH_LONG).show();
    }

    /**
     * Receives the rewarded-video events forwarded by the listener in showRewardVideoAd;
     * onVideoReward is always passed true there.
     */
    public interface RewardVideoCallback {
        void onLoadError();
        void onVideoBegin();
        void onVideoEnd();
        void onVideoError();
        void onVideoClose();
        void onVideoReward(boolean complete);
    }

    /**
     * Shared by every rewarded request. It is true from load until the ad is shown or loading
     * fails, and the polling loop stops as soon as it is false.
     */
    private static boolean waitAdReady = false;
    /**
     * Creates a fresh ad object on each call, attaches user data and a listener that forwards
     * events to cb, starts loading, then polls until the ad can be shown.
     */
    public static void showRewardVideoAd(String objectId, String objectName, String appUnitId,  String orientation, int channel, RewardVideoCallback cb) {
        System.out.println(TAG + "showRewardVideoAd");

        ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(MainActivity, appUnitId);
        mRewardVideoAd.setUserData(objectId, objectName);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                //广告数据加载成功回调
                System.out.println(TAG + "onRewardedVideoAdLoaded");
            }
            @Override
            public void onRewardedVideoAdFailed(AdError errorCode)  {
                System.out.println(TAG + "onRewardedVideoAdFailed");
                //广告数据加载失败回调
                System.out.println(errorCode.printStackTrace());
                toastTip("广告加载失败");
                // Clearing the flag stops the pending poll at its next tick before the caller
                // hears of the error.
                waitAdReady = false;
                cb.onLoadError();
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                System.out.println(TAG + "onRewardedVideoAdPlayStart");
                //视频开始回调
                cb.onVideoBegin();
            }
            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                System.out.println(TAG + "onRewardedVideoAdPlayEnd");
                //视频结束回调
                cb.onVideoEnd();
            }
            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                System.out.println(TAG + "onRewardedVideoAdPlayFailed");
                //广告播放失败回调
                toastTip("广告出现错误");
                cb.onVideoError();
            }
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                System.out.println(TAG + "onRewardedVideoAdClosed");
                //关闭广告回调
                cb.onVideoClose();
            }
            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                //广告点击回调
            }
            @Override
            public void onReward(ATAdInfo entity) {
                System.out.println(TAG + "onReward:");
                //发放奖励回调
                cb.onVideoReward(true);
            }
        });
        // Set before load and polling; otherwise checkVideoAdReady would return at once without
        // scheduling any check.
        waitAdReady = true;
        mRewardVideoAd.load();

        checkVideoAdReady(mRewardVideoAd);
    }

    // Polls every 200 ms until the ad is ready, then shows it
    private static void checkVideoAdReady(ATRewardVideoAd mRewardVideoAd) {
        if (!waitAdReady) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                System.out.println(TAG + "checkVideoAdReady:" + waitAdReady);
                // Checked again because a load failure may have cleared the flag during the 200 ms
                // delay.
                if (!waitAdReady) {
                    return;
                }
                if (mRewardVideoAd.isAdReady()) {
                    // Cleared before show so no further tick is scheduled.
                    waitAdReady = false;
                    mRewardVideoAd.show(MainActivity);
                } else {
                    checkVideoAdReady(mRewardVideoAd);
                }
            }
        }, 200);
    }

    /**
     * True from an interstitial request until load failure, close, video end or video error; while
     * it is true, new calls return without loading.
     */
    private static boolean isShowIns = false;
    public static void showInterstitialAd(String unitId) {
        System.out.println(TAG + "showInterstitialAd");
        if (isShowIns) {
            return;
        }
        isShowIns = true;
        
        // Declared final so the listener below can call isAdReady and show on it.
        final ATInterstitial mInterstitialAd = new ATInterstitial(MainActivity, unitId);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                System.out.println("showInterstitialAd AdLoaded");
                // The ad is shown as soon as it loads, provided isAdReady agrees.
                if (mInterstitialAd.isAdReady()) {
                    System.out.println("showInterstitialAd AdLoaded ready");
                    mInterstitialAd.show(MainActivity);
                }
            }
            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
            	isShowIns = false;
            }
            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {

            }
            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {

            }
            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
            	isShowIns = false;
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            	isShowIns = false;
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
            	isShowIns = false;
            }

        });
        mInterstitialAd.load();
    }

    private static ATBannerView mBannerView;
    /**
     * Converts dp to pixels by the display density, adding 0.5 so the int cast rounds to nearest.
     * For example, 100 dp at density 2.75 gives 275.5, which becomes 275.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    
    /**
     * Each call builds a new banner view and replaces mBannerView. It adds the view full width and
     * 100 dp high at the bottom of the activity's content root, loads the ad, and leaves it
     * invisible until showBannerAd.
     */
    private static void createBannerAd() {
    	mBannerView = new ATBannerView(MainActivity);
    	mBannerView.setUnitId(bannerId);
    	// The content root is a FrameLayout, which is why FrameLayout.LayoutParams with bottom
    	// gravity is used below.
    	ViewGroup banner_container = MainActivity.findViewById(android.R.id.content);                                         
        int bannerHeight = dip2px(MainActivity.getApplicationContext(), 100);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        layoutParams.gravity = Gravity.BOTTOM;
        banner_container.addView(mBannerView, layoutParams);
        mBannerView.setBannerAdListener(new ATBannerListener() {
			
			@Override
			public void onBannerShow(ATAdInfo entity) {
				
			}
			
			@Override
			public void onBannerLoaded() {
				System.out.println("createBannerAd Loaded");
			}
			
			@Override
			public void onBannerFailed(AdError adError) {
				
			}
			
			@Override
			public void onBannerClose(ATAdInfo entity) {
				
			}
			
			@Override
			public void onBannerClicked(ATAdInfo entity) {
				
			}
			
			@Override
			public void onBannerAutoRefreshed(ATAdInfo entity) {
				
			}
			
			@Override
			public void onBannerAutoRefreshFail(AdError adError) {
				
			}
		});
        // The ad loads while hidden, so showBannerAd only needs to change visibility.
        mBannerView.loadAd();
        mBannerView.setVisibility(View.INVISIBLE);
    }
    
    public static void showBannerAd() {
        System.out.println("showBannerAd");
        // mBannerView stays null until setMainActivity has created it.
        if (mBannerView != null) {
        	mBannerView.setVisibility(View.VISIBLE);
        }
    }
    public static void hideBannerAd() {
    	System.out.println("hideBannerAd");
    	if (mBannerView != null) {
    		mBannerView.setVisibility(View.INVISIBLE);
    	}
    }

    public interface InitCallback {
        void onSuccess();
        void onError();
    }
}
