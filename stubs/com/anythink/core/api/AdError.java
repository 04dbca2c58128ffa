// Stands in for the TopOn ad SDK's error (com.anythink.core.api.AdError).
package com.anythink.core.api;

public class AdError {
    public final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    public String printStackTrace() {
        return desc;
    }
}
