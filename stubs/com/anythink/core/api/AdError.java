// Stand-in for the AnyThink ad SDK, which no registry here serves; ads are not rebuilt.
package com.anythink.core.api;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /** The error's text, which the app prints. */
    public String printStackTrace() {
        // Holds no error code, unlike the SDK's AdError.
        return "AdError: " + message;
    }
}
