/*
 * Checks MySplash's launch flow against the stub splash ad, advancing time by idling the main
 * looper. The tests cover the ad container's size and the 1 s load and 5 s dismissal that lead to
 * AppActivity with its hidden bottom banner. They also cover the no-ad, network 22 countdown,
 * non-root and destroy paths. Every path that leaves the splash is checked to start AppActivity
 * exactly once.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.mc.wkkdx.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MySplashTest {
    /**
     * A fresh controller per test, built before setup so a test can change the activity first, as
     * the non-root test does.
     */
    private final ActivityController<MySplash> controller = Robolectric.buildActivity(MySplash.class);

    private static void wait(int millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A second call to jumpToMainActivity must start nothing, so the jump runs at most once
     * however many paths reach it.
     */
    private static Intent assertOpenedAppActivityOnce(MySplash splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        splash.jumpToMainActivity();
        assertNull(shadowOf(splash).getNextStartedActivity());
        return next;
    }

    /** The app's start: a splash ad, dismissed after 5 s, then AppActivity with its hidden banner. */
    @Test
    public void launchShowsSplashAdThenAppActivityWithBanner() {
        MySplash splash = controller.setup().get();
        DisplayMetrics metrics = splash.getResources().getDisplayMetrics();
        FrameLayout container = splash.findViewById(R.id.splash_ad_container);
        assertEquals(metrics.widthPixels, container.getWidth());
        // The container is 85% of the screen height, truncated: on an 800 px screen that is 680.
        assertEquals((int) (metrics.heightPixels * .85), container.getHeight());
        wait(1000);
        assertEquals(1, container.getChildCount());
        // The skip view stays hidden for the stub's network id 0; network 22 shows it.
        assertEquals(View.GONE, splash.findViewById(R.id.splash_ad_skip).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The stub dismisses 5 s after its 1 s load, so AppActivity opens at 6 s.
        wait(5000);
        Intent next = assertOpenedAppActivityOnce(splash);

        ViewGroup content = Robolectric.buildActivity(AppActivity.class, next).setup().get()
                .findViewById(android.R.id.content);
        ViewGroup banner = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        // 100 dp, rounded: at density 1.5 that is 150 px.
        assertEquals(Math.round(100 * metrics.density), params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        wait(1000);
        // The banner fills once its stub load finishes 1 s later.
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void notTaskRootClosesAtOnceWithoutAd() {
        // Set before setup, so onCreate sees a splash that is not its task's root.
        shadowOf(controller.get()).setIsTaskRoot(false);
        MySplash splash = controller.setup().get();
        assertTrue(splash.isFinishing());
        // The layout is never set, so no container exists.
        assertNull(splash.findViewById(R.id.splash_ad_container));
        controller.destroy();
        // Ten seconds would cover both the load and the dismissal, yet nothing starts after
        // destroy.
        wait(10000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void noAdOpensAppActivity() {
        MySplash splash = controller.setup().get();
        splash.onNoAdError(new AdError("no fill"));
        assertOpenedAppActivityOnce(splash);
    }

    @Test
    public void network22SkipViewCountsDownAndOpensAppActivityOnTap() {
        MySplash splash = controller.setup().get();
        splash.onAdShow(new ATAdInfo(22));
        TextView skip = splash.findViewById(R.id.splash_ad_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        wait(1000);
        // One second into the countdown the skip label reads 3.
        assertEquals("3 | 跳过", skip.getText().toString());
        skip.performClick();
        assertOpenedAppActivityOnce(splash);
    }

    @Test
    public void network22CountdownEndOpensAppActivity() {
        MySplash splash = controller.setup().get();
        splash.onAdShow(new ATAdInfo(22));
        // The stub's own dismissal would come only at 6 s, so the countdown is what opens
        // AppActivity here.
        wait(5000);
        assertOpenedAppActivityOnce(splash);
    }

    @Test
    public void closingReleasesSplashAd() {
        MySplash splash = controller.setup().get();
        // Destroyed before the stub's 1 s load, so neither the load nor the dismissal may open
        // AppActivity.
        controller.destroy();
        wait(10000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
