/*
 * Starts the ad SDK with placeholder app credentials when created, then registers this screen and
 * its banner placement with RTopOnDelegate.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.jalmebex.topon.RTopOnDelegate;

/**
 * Main screen that MySplash opens. It sets the ad SDK going and hands itself to RTopOnDelegate,
 * whose banner lays itself over this screen's content.
 */
public class AppActivity extends Activity {
    private static final String BANNER_PLACEMENT_ID = "YOUR_BANNER_PLACEMENT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // False keeps test mode off, so network debug logs and integration checking stay off, as
        // the delegate tests show.
        RTopOnDelegate.init("YOUR_APP_ID", "YOUR_APP_KEY", BANNER_PLACEMENT_ID, this, false);
        RTopOnDelegate.setMainActivity(this, BANNER_PLACEMENT_ID, true, null);
    }
}
