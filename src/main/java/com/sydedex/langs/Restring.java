package com.sydedex.langs;

import android.content.Context;

/**
 * Looks up UI strings for the chat SDK and its hosts.
 */
public final class Restring {

    private Restring() {
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
