/*
 * Stand-in for the runtime permissions library (com.nabinbhandari.android.permissions), which no
 * registry here serves: the members the support chat calls, written for this project.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

/**
 * Told whether the asked permissions were granted.
 */
public abstract class PermissionHandler {

    public abstract void onGranted();

    /** Some permissions were denied; the default does nothing. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
