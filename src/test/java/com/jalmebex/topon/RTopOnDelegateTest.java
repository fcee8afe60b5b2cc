/*
 * Drives RTopOnDelegate under Robolectric against the stub ad SDK, moving time only by idling the
 * main looper. Each test starts from an AppActivity that has already registered with the delegate.
 * It then calls the delegate's static methods and checks callback events gathered in heard,
 * toasts, printed stub lines and views added to the content. The waits follow the stub timings:
 * loads take 1 s, interstitials stay 3 s and videos run 15 s.
 */
package com.jalmebex.topon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RTopOnDelegateTest {
    private AppActivity activity;
    private ViewGroup content;
    /**
     * Callback events in arrival order, filled by both the reward callback and the init callback
     * so a test can compare whole sequences.
     */
    private final List<String> heard = new ArrayList<>();

    private final RTopOnDelegate.RewardVideoCallback callback = new RTopOnDelegate.RewardVideoCallback() {
        public void onLoadError() { heard.add("loadError"); }
        public void onVideoBegin() { heard.add("begin"); }
        public void onVideoEnd() { heard.add("end"); }
        public void onVideoError() { heard.add("videoError"); }
        public void onVideoClose() { heard.add("close"); }
        public void onVideoReward(boolean complete) { heard.add("reward " + complete); }
    };

    /** The main screen hands itself to RTopOnDelegate, as the app does after the splash. */
    @Before
    public void openAppActivity() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        // One second covers the stub banner's load, so every test starts with the banner already
        // filled.
        wait(1000);
    }

    private static void wait(int millis) {
        // Runs every main-looper task due within the span, including ones posted meanwhile, which
        // is how the stubs' delayed callbacks fire.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String printed(Runnable call) {
        PrintStream out = System.out;
        ByteArrayOutputStream lines = new ByteArrayOutputStream();
        System.setOut(new PrintStream(lines, true));
        try {
            call.run();
        } finally {
            System.setOut(out);
        }
        return lines.toString();
    }

    @Test
    public void appActivityInitsAndTestModeTurnsOnLogAndCheckFirst() {
        // AppActivity passes false for test mode, so only the init line is printed.
        assertEquals("ATSDK init:YOUR_APP_ID,YOUR_APP_KEY\n",
                printed(() -> Robolectric.buildActivity(AppActivity.class).setup()));
        assertEquals("ATSDK setNetworkLogDebug:true\nATSDK integrationChecking:true\nATSDK init:id,key\n",
                printed(() -> RTopOnDelegate.init("id", "key", "banner", activity, true)));
    }

    @Test
    public void bannerShowsAndHides() {
        // The banner is the last child of content because it is added last when AppActivity
        // registers.
        View banner = content.getChildAt(content.getChildCount() - 1);
        RTopOnDelegate.showBannerAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        RTopOnDelegate.hideBannerAd();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void setMainActivityCallsBackAndTurnsToastsOff() {
        RTopOnDelegate.toastTip("on");
        assertEquals("on", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        RTopOnDelegate.setMainActivity(activity, "banner", false, new RTopOnDelegate.InitCallback() {
            public void onSuccess() { heard.add("success"); }
            public void onError() { heard.add("error"); }
        });
        assertEquals(List.of("success"), heard);
        // Passing false above turned toasts off, so this call shows nothing and the count stays at
        // the one earlier toast.
        RTopOnDelegate.toastTip("off");
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void rewardVideoShowsOnceReadyAndRewards() {
        RTopOnDelegate.showRewardVideoAd("object", "name", "unit", "portrait", 0, callback);
        // At 800 ms the stub load is still pending; by 1200 ms it has finished and the video has
        // begun.
        wait(800);
        assertTrue(heard.isEmpty());
        wait(400);
        assertEquals(List.of("begin"), heard);
        wait(15000);
        // Fifteen seconds of play later, end, reward with complete true and close arrive in that
        // order.
        assertEquals(List.of("begin", "end", "reward true", "close"), heard);
    }

    @Test
    public void rewardVideoLoadFailureToastsAndStopsChecks() {
        RTopOnDelegate.showRewardVideoAd("object", "name", "", "portrait", 0, callback);
        wait(1200);
        assertEquals(List.of("loadError"), heard);
        assertEquals("广告加载失败", ShadowToast.getTextOfLatestToast());
        // A zero next task time means nothing is left scheduled on the looper after the failure.
        assertTrue(shadowOf(getMainLooper()).getNextScheduledTaskTime().isZero());
    }

    @Test
    public void rewardVideoPlayFailureToasts() {
        RTopOnDelegate.showRewardVideoAd("object", "name", "unit", "portrait", 0, callback);
        // Finishing the activity before the load completes makes the stub's show fail, which
        // reaches the callback as a video error.
        activity.finish();
        wait(1200);
        assertEquals(List.of("videoError"), heard);
        assertEquals("广告出现错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialIgnoresCallsUntilLoadFailsOrAdCloses() {
        int before = content.getChildCount();
        RTopOnDelegate.showInterstitialAd("unit");
        // The second call is ignored while the first is loading, so after 1 s only one placeholder
        // has been added.
        RTopOnDelegate.showInterstitialAd("unit");
        wait(1000);
        assertEquals(before + 1, content.getChildCount());
        wait(3000);
        assertEquals(before, content.getChildCount());
        // An empty id fails to load after 1 s, and after that the next call is accepted again.
        RTopOnDelegate.showInterstitialAd("");
        wait(1000);
        RTopOnDelegate.showInterstitialAd("unit");
        wait(1000);
        assertEquals(before + 1, content.getChildCount());
        wait(3000);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dip2pxRoundsToNearest() {
        // hdpi is density 1.5: 33 × 1.5 = 49.5, which rounds to 50 where truncation would give 49.
        assertEquals(50, RTopOnDelegate.dip2px(activity, 33));
    }
}
