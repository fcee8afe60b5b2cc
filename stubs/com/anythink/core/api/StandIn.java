// Stand-in for the AnyThink ad SDK, which no registry here serves; ads are not rebuilt.
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.function.Consumer;

/** What the stand-in's ad types share. */
public class StandIn {
    /** The stand-in's own network, none of the real ones. */
    public static final int NETWORK_FIRM_ID = 0;
    private static final long LOAD_MS = 1000;

    /** Loads over a second, as over a network: an empty or null id fails, any other fills. */
    public static void load(Handler handler, String id, Consumer<AdError> failed, Runnable loaded) {
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(id)) {
                failed.accept(new AdError("placement id is empty"));
            } else {
                loaded.run();
            }
        }, LOAD_MS);
    }

    /** A plain placeholder ad: one solid shape with the word "Ad" in white. */
    public static TextView adView(Context context, int colour) {
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(colour);
        return ad;
    }
}
