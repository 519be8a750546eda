/*
 * Records microphone audio to an AAC file and reports the result to a RecordingListener.
 * startRecording first checks the needed permissions through EasyPermissions. If any are missing,
 * it requests them and returns. When they are granted, the onPermissionsGranted callback calls
 * startRecording again. The isRecordStarted flag is shared by start, stop and cancel. It stops
 * stopRecording and cancelRecording from touching the lateinit recorder before a recording has
 * started. The host activity must forward its permission results to onRequestPermissionsResult, or
 * the retry never happens.
 */
package com.sydedex.record

import android.Manifest
import android.app.Activity
import android.media.MediaRecorder
import android.os.Build
import android.os.Environment
import android.util.Log

import com.sydedex.R
import com.sydedex.langs.Restring
import com.sydedex.utils.easypermissions.AppSettingsDialog
import com.sydedex.utils.easypermissions.EasyPermissions

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RecordingUtil(
    var activity: Activity,
    var recordingListener: RecordingListener
) : EasyPermissions.PermissionCallbacks {

    val TAG = "MediaRecording"
    var isRecordStarted = false
    lateinit var recorder: MediaRecorder
    lateinit var audiofile: File

    private fun hasPermission(): Boolean {
        // On Android 13 and higher, only RECORD_AUDIO is checked. Older versions also need both
        // storage permissions. Both branches use request code 123, and the callbacks do not look
        // at it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (EasyPermissions.hasPermissions(
                    activity,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                return true
            }
            EasyPermissions.requestPermissions(
                activity,
                Restring.getString(activity, R.string.vw_rationale_storage),
                123,
                Manifest.permission.RECORD_AUDIO
            )
            // Returning false stops startRecording from recording now. Recording starts later
            // through onPermissionsGranted, if the user grants the request.
            false
        } else {
            if (EasyPermissions.hasPermissions(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                return true
            }
            EasyPermissions.requestPermissions(
                activity,
                Restring.getString(activity, R.string.vw_rationale_storage),
                123,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )
            false
        }
    }


    /**
     * Ends a recording without calling the listener. stop() can throw if it is called too soon
     * after start, so the error is only printed and the recorder is still released.
     */
    fun cancelRecording() {
        if (isRecordStarted) {
            try {
                recorder.stop()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
            recorder.release()
            isRecordStarted = false
        }
    }

    /**
     * Only when the user has chosen never to be asked again is the settings dialog shown. There
     * the user can grant the permission by hand.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(activity, perms)) {
            AppSettingsDialog.Builder(activity).setIsManageStoragePermission(0).build().show()
        }
    }

    /**
     * Calls startRecording again, which checks every needed permission a second time before
     * recording.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        startRecording()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    fun startRecording() {

        if (hasPermission()) {
            // Locale.ENGLISH keeps the digits in Latin form on every device. Two recordings
            // started in the same second get the same file name.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())

            audiofile = try {
                File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "AUD_$timeStamp.aac")
            } catch (e: IOException) {
                Log.e(TAG, "external storage access error")
                return
            }

            // MediaRecorder needs this order: source, format, encoder, output file, then prepare
            // and start. Any other order throws IllegalStateException.
            recorder = MediaRecorder()
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setOutputFile(audiofile.absolutePath)
            try {
                recorder.prepare()
                recorder.start()
            } catch (e: Exception) {
                Log.e(TAG, "recorder prepare failed")
                recorder.release()
                return
            }
            isRecordStarted = true
        }
    }

    /**
     * If stop() throws, for example because no audio was captured, the recorder is released, the
     * flag is reset and the listener gets onRecordFileError. Otherwise the listener gets the file
     * path and its size in bytes.
     */
    fun stopRecording() {
        if (isRecordStarted) {
            try {
                recorder.stop()
            } catch (e: RuntimeException) {
                recorder.release()
                isRecordStarted = false
                recordingListener.onRecordFileError()
                return
            }
            recorder.release()
            if (audiofile != null) {
                val fileName = audiofile.absolutePath
                recordingListener.onRecordedFile(fileName, audiofile.length())
            } else recordingListener.onRecordFileError()
            isRecordStarted = false
        }
    }


}
