package com.sydedex.record;

/**
 * Receives a recorded voice note: its file and length in bytes, or that recording failed.
 */
public interface RecordingListener {
    void onRecordedFile(String path, long length);

    void onRecordFileError();
}
