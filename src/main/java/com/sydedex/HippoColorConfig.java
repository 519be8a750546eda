package com.sydedex;

import android.graphics.Color;

/**
 * The colours of the chat screens' action bar.
 */
public class HippoColorConfig {
    private final int hippoActionBarBg;
    private final int hippoActionBarText;

    public HippoColorConfig(int hippoActionBarBg, int hippoActionBarText) {
        this.hippoActionBarBg = hippoActionBarBg;
        this.hippoActionBarText = hippoActionBarText;
    }

    /** White text on the chat's blue, as the SDK is themed when the host sets no colours. */
    public static HippoColorConfig defaults() {
        return new HippoColorConfig(Color.parseColor("#2196F3"), Color.WHITE);
    }

    public int getHippoActionBarBg() {
        return hippoActionBarBg;
    }

    public int getHippoActionBarText() {
        return hippoActionBarText;
    }
}
