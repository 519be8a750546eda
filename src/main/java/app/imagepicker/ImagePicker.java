/*
 * Lets the user take a photo or pick one from the gallery and hands the resulting File to a
 * FileSelectionListener. pickImage first checks camera and storage permissions, or media
 * permissions from API 33; if one is missing it requests them, sometimes after a rationale dialog.
 * The host must forward its permission callback to onRequestPermissionsResult, which calls
 * pickImage again once all are granted. With permissions in place a dialog offers camera or
 * gallery. A camera capture goes to a file whose path is kept in capturedImagePath, and the host
 * must forward onActivityResult so the file reaches the listener.
 */
package app.imagepicker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.sydedex.utils.filepicker.FileUtils;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.utility.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import app.resource.StringRes;

public class ImagePicker {

    /**
     * Receives the chosen file; set only by the two constructors that take it.
     */
    private FileSelectionListener listener;
    /**
     * Set only by the Activity constructors; the Fragment constructors leave it null, and the
     * dialogs then use the hard-coded English texts below instead of localized strings.
     */
    private Activity activity;
    /**
     * The one dialog this picker owns; every method that shows a new dialog first dismisses this
     * one if it is still showing, so two never stack.
     */
    private AlertDialog alertDialog;

    private String cancelLabel = "Cancel";
    private String cameraLabel = "Camera";
    private String settingsLabel = "Settings";
    private String galleryLabel = "Gallery";
    private String multipleLabel = "Multiple";
    private String chooseImageTitle = "Choose Image";
    private String okLabel = "Ok";

    private String cameraRationale = "Permissions are required for camera & storage.";
    private String deniedMessage = "Permissions denied. Please grant permission for camera & storage in setting";

    /**
     * Request codes for startActivityForResult and requestPermissions; the multiple variants are
     * used when multiple is true, and onActivityResult treats each pair alike.
     */
    private final static int PICK_FROM_GALLERY = 4568;
    private final static int PICK_MULTIPLE_FROM_GALLERY = 4570;
    private final static int CAPTURE_FROM_CAMERA = 4567;
    private final static int CAPTURE_MULTIPLE_FROM_CAMERA = 4569;
    private final static int APP_PERMISSION_REQUEST_CODE = 1900;

    /**
     * Requested below API 33.
     */
    private String[] legacyPermissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Requested from API 33. pickImage checks only CAMERA and READ_MEDIA_IMAGES, but allGranted
     * needs every result here, so all three must be granted to continue.
     */
    private String[] permissions33 = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;
    private boolean multiple;
    /**
     * Absolute path of the file created for the latest capture; openCamera sets it before the
     * camera app starts and onActivityResult reads it, not the result Intent.
     */
    private String capturedImagePath;

    public ImagePicker(final Activity activity) {
        this.activity = activity;
    }

    public ImagePicker(final Activity activity,ImagePicker.FileSelectionListener listener){
        this.activity = activity;
        this.listener = listener;
    }

    public ImagePicker(final Activity activity,ImagePicker.FileSelectionListener listener, boolean multiple){
        this.activity = activity;
        this.listener = listener;
        this.multiple = multiple;
    }

    public ImagePicker(final androidx.fragment.app.Fragment fragment) {
        this.supportFragment = fragment;
    }

    public ImagePicker(final Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick reports nothing. Camera results use the
     * stored capture path and are skipped when it is null; gallery results turn the returned
     * content Uri into a file path through FileUtils.getPath, using activity as context.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if( requestCode == CAPTURE_FROM_CAMERA || requestCode == CAPTURE_MULTIPLE_FROM_CAMERA) {
                if(capturedImagePath!=null) {
                    File imageFile = new File(capturedImagePath);
                    listener.onFileSelected(imageFile);
                }
            }else if (requestCode == PICK_FROM_GALLERY || requestCode == PICK_MULTIPLE_FROM_GALLERY) {
                String imageFilePath = FileUtils.getPath(activity,data.getData());
                File imageFile = new File(imageFilePath);
                listener.onFileSelected(imageFile);
            }
        }
    }

    /**
     * Prefers activity, then the support fragment's activity, then the platform fragment's; the
     * result is null if none is set or the fragment is detached.
     */
    private Activity getHostActivity() {
        Activity hostActivity = activity;
        if ( hostActivity == null ) {
            if ( supportFragment != null )
                hostActivity = supportFragment.getActivity();
            else if ( fragment != null )
                hostActivity = fragment.getActivity();
        }
        return hostActivity;
    }

    /**
     * Other request codes are ignored. When every permission is granted it restarts pickImage,
     * which now passes its checks and shows the source dialog; otherwise a dialog offers to open
     * this app's system settings page.
     */
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {

        if ( requestCode == APP_PERMISSION_REQUEST_CODE ) {
            if (allGranted(grantResults)) {
                pickImage();
            } else {

                if(alertDialog!=null && alertDialog.isShowing()){
                    alertDialog.dismiss();
                }

                alertDialog= new AlertDialog.Builder(getHostActivity())
                        .setMessage(activity != null ? AppDataStore.getLocalizedString(activity, StringRes.please_grant_permission_to_access_camera) : deniedMessage)
                        .setPositiveButton(activity != null ? AppDataStore.getLocalizedString(activity, StringRes.settings) : settingsLabel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                                openAppSettings(getHostActivity());
                            }
                        }).setNegativeButton((activity != null ? AppDataStore.getLocalizedString(activity, StringRes.cancel) : cancelLabel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        }).create();

                alertDialog.show();
            }
        }
    }

    /**
     * An empty array, which Android can deliver when the request is interrupted, counts as denied;
     * {0, -1} fails at its second entry.
     */
    private boolean allGranted(final int[] grantResults) { if (grantResults.length < 1) return false;
        for (final int r : grantResults) if (r != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    /**
     * Returns early after requestPermissions when a needed permission is missing; the flow resumes
     * through onRequestPermissionsResult.
     */
    public void pickImage() {

        // API 33 and up check CAMERA and READ_MEDIA_IMAGES; older versions check CAMERA plus
        // external storage read and write.
        if(Build.VERSION.SDK_INT >= 33) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions();
                return;
            }
        }else{
            if(androidx.core.content.ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED  || androidx.core.content.ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                requestPermissions();
                return;
            }
        }

        if(alertDialog!=null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }

        // The positive button is the camera and the negative one the gallery; each dismisses the
        // dialog before launching.
        alertDialog = new AlertDialog.Builder(getHostActivity()).setMessage(activity != null ? AppDataStore.getLocalizedString(activity, StringRes.pick_image_from) : chooseImageTitle).setPositiveButton(activity != null ? AppDataStore.getLocalizedString(activity, StringRes.camera) : cameraLabel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        openCamera();
                    }
                }).setNegativeButton(activity != null ? AppDataStore.getLocalizedString(activity, StringRes.gallery) : galleryLabel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        openGallery();
                    }
                }).create();

        alertDialog.show();
    }
    @SuppressLint("SimpleDateFormat")
    private void openCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(captureIntent.resolveActivity(activity.getPackageManager())!=null){
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_hhmmss", Locale.ENGLISH);
            String currentDateandTime = sdf.format(new Date());

            String generatedUUID = UUID.randomUUID().toString();
            // The name joins a prefix, a random UUID, a dot, the current time in milliseconds and
            // ".jpg", so two captures in practice never share a name.
            String externalID = generatedUUID + "." + new Date().getTime();
            String fileName = "Picbox_"+externalID + ".jpg";

            File imageFile = new File(getOutputPath(fileName));
            Logger.logVerbose("ContentValues", "Path: "+imageFile.getPath());
            Logger.logVerbose("ContentValues", "AbsolutePath: "+imageFile.getAbsolutePath());
            capturedImagePath = imageFile.getAbsolutePath();

            // Parent folders are made first because createNewFile fails without them; any error is
            // only printed and the capture still starts.
            try {
                File pictureDirectory = imageFile.getParentFile();
                if (!pictureDirectory.exists()) {
                    pictureDirectory.mkdirs();
                }
                imageFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The authority must match a FileProvider the app declares, with paths covering the
            // output folder, or getUriForFile throws.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.tatadigital.qmin.provider", imageFile));
            activity.startActivityForResult(captureIntent, multiple ? CAPTURE_MULTIPLE_FROM_CAMERA : CAPTURE_FROM_CAMERA);
        }
    }

    /**
     * Lets any app return one image through ACTION_GET_CONTENT; onActivityResult reads the
     * result's data Uri.
     */
    private void openGallery() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intent, multiple ? PICK_MULTIPLE_FROM_GALLERY : PICK_FROM_GALLERY);
    }

    /**
     * If Android says a rationale should be shown for any needed permission, a dialog explains
     * first and its OK button makes the request, while Cancel ends the flow; otherwise the request
     * is made at once. Results return under APP_PERMISSION_REQUEST_CODE.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= 33 && (ActivityCompat.shouldShowRequestPermissionRationale(getHostActivity(), Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(getHostActivity(), Manifest.permission.READ_MEDIA_IMAGES)) || (Build.VERSION.SDK_INT < 33 && (ActivityCompat.shouldShowRequestPermissionRationale(getHostActivity(), Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(getHostActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(getHostActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)))) {

            if(alertDialog!=null && alertDialog.isShowing()){
                alertDialog.dismiss();
            }

            alertDialog = new AlertDialog.Builder(getHostActivity())
                    .setMessage(activity != null ? AppDataStore.getLocalizedString(activity, StringRes.please_grant_permission_to_access_camera) : cameraRationale)
                    .setPositiveButton(activity != null ? AppDataStore.getLocalizedString(activity, StringRes.ok_text) : okLabel, (dialogInterface, i) -> {
                        if (Build.VERSION.SDK_INT >= 33) {
                            ActivityCompat.requestPermissions(getHostActivity(), permissions33, APP_PERMISSION_REQUEST_CODE);
                        }else{
                            ActivityCompat.requestPermissions(getHostActivity(), legacyPermissions, APP_PERMISSION_REQUEST_CODE);
                        }
                    })
                    .setNegativeButton(activity != null ? AppDataStore.getLocalizedString(activity, StringRes.cancel) : cancelLabel, (dialogInterface, position) -> alertDialog.dismiss())
                    .create();

            alertDialog.show();
        }else{
            if(Build.VERSION.SDK_INT >= 33)
                ActivityCompat.requestPermissions(getHostActivity(), permissions33, APP_PERMISSION_REQUEST_CODE);
            else
                ActivityCompat.requestPermissions(getHostActivity(), legacyPermissions, APP_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * No-op for a null activity. Opens this app's details page in system settings, named by a
     * package: Uri, as a new task kept out of history and recents.
     */
    private void openAppSettings(final Activity activity){
        if ( activity == null ) return;
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setData(Uri.parse("package:" + activity.getPackageName()));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(i);
    }

    /**
     * From Android 11 the file sits under the app-specific external Downloads folder, which needs
     * no storage permission; earlier versions use the shared external storage root. Both add a
     * fixed subfolder and then the file name.
     */
    private String getOutputPath(String fileName) {
        String rootPath;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            rootPath = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "Picbox" + File.separator + fileName;
        }else{
            rootPath = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + "Picbox" + File.separator + fileName;
        }
        return rootPath;
    }

    /**
     * Called from onActivityResult with each picked or captured image file.
     */
    public interface FileSelectionListener {
        void onFileSelected(File file);
    }
}
