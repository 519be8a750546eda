package com.mivalio.appdata;

import android.content.Context;

/**
 * Text for the app's own errors, localised through AppDataStore.
 */
public enum ErrorMessage {
    PARSING_ERROR(app.resource.StringRes.something_went_wrong);

    private final int messageResource;

    ErrorMessage(int messageResource) {
        this.messageResource = messageResource;
    }

    public String getMessage(Context context) {
        return AppDataStore.getLocalizedString(context, messageResource);
    }
}
