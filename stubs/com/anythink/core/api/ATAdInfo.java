// Stand-in for the AnyThink ad SDK, which no registry here serves; ads are not rebuilt.
package com.anythink.core.api;

public class ATAdInfo {
    private final int networkFirmId;

    public ATAdInfo(int networkFirmId) {
        this.networkFirmId = networkFirmId;
    }

    /**
     * Only this id is kept; the SDK's ATAdInfo also carries revenue details.
     */
    public int getNetworkFirmId() {
        return networkFirmId;
    }
}
