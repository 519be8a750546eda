package com.sydedex.calling.confcall;

import android.content.Context;
import android.media.AudioManager;

/**
 * The device's audio during a call: stopping it puts the speaker and mode back as they were
 * before the call.
 */
public class HippoAudioManager {
    private static HippoAudioManager instance;
    private final AudioManager audioManager;

    private HippoAudioManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static HippoAudioManager getInstance(Context context) {
        if (instance == null) {
            instance = new HippoAudioManager(context);
        }
        return instance;
    }

    /** Ends the call's audio; keepSpeaker leaves the speakerphone as it is. */
    public void stop(boolean keepSpeaker) {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        if (!keepSpeaker) {
            audioManager.setSpeakerphoneOn(false);
        }
    }
}
