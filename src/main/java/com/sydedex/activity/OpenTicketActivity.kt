/*
 * Hosts a form for opening a support ticket and the attachment uploads that go with it. On create
 * it restores saved ticket fields, asks the server for group and priority lists, and builds a
 * three-column attachment grid whose tiles open an attachment sheet. Gallery and camera images are
 * compressed and previewed, while videos and documents are first copied locally; every path ends
 * in uploadFile, which queues a FileuploadModel in preferences and starts MyForeGroundService.
 * Upload outcomes return as a local "HIPPO_FILE_UPLOAD" broadcast, and a successful one appends an
 * Attachment to the grid's list. Submitting validates the fields in order, sends the ticket with
 * its tags and every non-placeholder attachment, and then clears both the form and the saved
 * ticket attributes.
 */
package com.sydedex.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.sydedex.HippoConfig
import com.sydedex.HippoTicketAttribute
import com.sydedex.R
import com.sydedex.adapter.AttachmentAdapter
import com.sydedex.constant.FuguAppConstant
import com.sydedex.constant.FuguAppConstant.DocumentType
import com.sydedex.database.CommonData
import com.sydedex.databinding.ActivityOpenTicketBinding
import com.sydedex.fragment.BottomAttachment
import com.sydedex.fragment.BottomListFragment
import com.sydedex.langs.Restring
import com.sydedex.model.Attachment
import com.sydedex.model.GroupPriorityResponse
import com.sydedex.retrofit.APIError
import com.sydedex.retrofit.RestClient
import com.sydedex.retrofit.ResponseResolver
import com.sydedex.utils.FuguImageUtils
import com.sydedex.utils.HippoLog
import com.sydedex.utils.RoundedCornersTransformation
import com.sydedex.utils.Utils
import com.sydedex.utils.easypermissions.AfterPermissionGranted
import com.sydedex.utils.easypermissions.AppSettingsDialog
import com.sydedex.utils.easypermissions.EasyPermissions
import com.sydedex.utils.fileUpload.FileManager
import com.sydedex.utils.fileUpload.FileuploadModel
import com.sydedex.utils.fileUpload.Prefs
import com.sydedex.utils.filepicker.Compressor
import com.sydedex.utils.filepicker.MyForeGroundService
import com.sydedex.utils.filepicker.Util
import com.sydedex.utils.filepicker.activity.ImagePickActivity
import com.sydedex.utils.filepicker.activity.NormalFilePickActivity
import com.sydedex.utils.filepicker.activity.VideoPickActivity
import com.sydedex.utils.filepicker.filter.entity.BaseFile
import com.sydedex.utils.filepicker.filter.entity.ImageFile
import com.sydedex.utils.loadingBox.LoadingBox
import com.sydedex.utils.zoomview.ZoomageView

import java.io.File
import java.io.IOException
import java.util.Date
import java.util.Objects
import java.util.UUID

/**
 * Implements PermissionCallbacks so that EasyPermissions.onRequestPermissionsResult can pass
 * permission results back into onPermissionsGranted and onPermissionsDenied.
 */
class OpenTicketActivity : FuguBaseActivity(), EasyPermissions.PermissionCallbacks {
    lateinit var binding: ActivityOpenTicketBinding
    /**
     * Becomes true only in openCamera, and only when a permission request is about to be made.
     * onPermissionsGranted reads it to decide whether to start the camera and then resets it to
     * false.
     */
    private var isCameraPermission = false
    /**
     * Also created on demand in openCamera and onPermissionsGranted, so the camera can still start
     * even if this field is null.
     */
    private var fuguImageUtils: FuguImageUtils? = null
    private var isFromFilePicker = false
    /**
     * Points at the zoom view of the image preview dialog that is currently open. showImageDialog
     * sets it, and the crop callback draws the cropped image into it.
     */
    private var ivCropImage: ZoomageView? = null
    /**
     * Set by a successful crop. showImageDialog resets it to null each time it opens, so a crop
     * made for an earlier image is never sent with a new one. When it is set, the send button
     * replaces the image file's path and size with the cropped file's.
     */
    private var croppedFilePath: String? = null

    /**
     * Replaced by the group and priority fetch in callTicketApi. If a bottom sheet opens before
     * that response arrives, it shows an empty list.
     */
    private var arrPriority = ArrayList<String>()
    private var arrGroup = ArrayList<String>()

    private lateinit var attachmentAdapter: AttachmentAdapter
    /**
     * The grid adapter is built on this same list, so every change here must be followed by a
     * notify call. onCreate and clearData put the add-button placeholder tile at index 0.
     */
    private val arrAttachment = ArrayList<Attachment>()
    private val TAG = OpenTicketActivity::class.java.simpleName
    private val arrLinks = ArrayList<Attachment>()
    /**
     * Filled only from the saved ticket attributes and sent unchanged with the ticket; clearData
     * empties it.
     */
    private val arrTags = ArrayList<String>()
    private var jsonArray = JsonArray()

    /**
     * Gives Gson the full generic list type. Without it, type erasure would leave Gson without the
     * element type when it reads and writes the upload queue in preferences.
     */
    private val fileuploadType = object : TypeToken<ArrayList<FileuploadModel?>?>() {}.type
    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * Activity Result API requires. On success it stores the cropped file's path for the send
     * button and shows the crop in the open preview dialog. A failed or cancelled crop leaves the
     * previous image and path unchanged.
     */
    private val cropImage = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            val uriContent = result.uriContent
            val uriFilePath = result.getUriFilePath(this)
            croppedFilePath = uriFilePath
            Glide.with(this).load(uriContent).into(ivCropImage!!)
        } else {
            val exception = result.error
        }
    }
    /**
     * A broadcast_status of 0 counts as success, and so does a missing extra, because 0 is the
     * default. On success the model is rebuilt from its JSON extra, given the uploaded URL, and
     * turned into an Attachment whose type is guessed from the extension of the local file path.
     * Any other status only hides the loader and shows a toast.
     */
    private val fileUploadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getIntExtra("broadcast_status", 0) == 0) {
                LoadingBox.hide()
                val fileuploadModel = Gson().fromJson(
                    intent.getStringExtra("fileuploadModel"), FileuploadModel::class.java
                )
                val imageurl = intent.getStringExtra("image_url")
                fileuploadModel.uploadedUrl = imageurl
                val thumbnailUrl = intent.getStringExtra("thumbnail_url")
                Log.i("File Model", fileuploadModel.toString())
                // Both URL extras must be present, because checkNotNull throws
                // IllegalStateException when either one is null.
                checkNotNull(thumbnailUrl)
                Log.i("thumbnail", thumbnailUrl)
                checkNotNull(imageurl)
                Log.i("imageeee", imageurl)
                val attachment = Attachment()
                attachment.name = fileuploadModel.fileName
                attachment.path = imageurl
                attachment.type = getMimeType(fileuploadModel.filePath)
                // New attachments are appended at the end, so the placeholder stays at index 0.
                // Notifying only the inserted position avoids rebinding the whole grid.
                arrAttachment.add(attachment)
                attachmentAdapter.notifyItemInserted(arrAttachment.size - 1)

            } else {
                LoadingBox.hide()
                Toast.makeText(
                    this@OpenTicketActivity,
                    "Unable to upload, Please try again",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Overload with no content URI, used for videos, which are identified only by their file path.
     */
    private fun copingFileToLocal(
        fileuploadModel: FileuploadModel,
        messageType: String,
        isMessage: Boolean
    ) {
        copingFileToLocal(fileuploadModel, messageType, isMessage, null)
    }

    /**
     * Shows the loader and passes the file to FileManager, which copies it into the folder that
     * FOLDER_TYPE maps messageType to. After a finished copy, a model whose documentType is "file"
     * goes through a confirm dialog, and any other type is queued at once. An oversized file shows
     * the size limit in readable form, an error shows a toast, and every outcome hides the loader.
     * isMessage is accepted but not passed on.
     */
    private fun copingFileToLocal(
        fileuploadModel: FileuploadModel,
        messageType: String,
        isMessage: Boolean,
        uri: Uri?
    ) {
        LoadingBox.showOn(this)
        try {
            FileManager.getInstance().copyFile(
                this, fileuploadModel.filePath,
                FuguAppConstant.FOLDER_TYPE[messageType], fileuploadModel, uri,
                object : FileManager.FileCopyListener {
                    override fun onCopingFile(
                        isLoadCanceled: Boolean,
                        fileuploadModel: FileuploadModel
                    ) {
                        fileuploadModel.setIsattachmentinbotresponce(true)

                        if (fileuploadModel.documentType == "file") {
                            // filePreview reads only the activity and the model, so the empty
                            // message, the type 11 and the blank URLs do not affect the dialog.
                            filePreview(
                                this@OpenTicketActivity,
                                getString(R.string.fugu_empty),
                                11,
                                "",
                                "",
                                fileuploadModel.filePath, fileuploadModel
                            )
                        } else uploadFile(fileuploadModel)

                        // Runs after the dialog has opened or the upload has been queued.
                        // uploadFile may show the loader again if it starts the service.
                        LoadingBox.hide()
                    }

                    override fun largeFileSize() {
                        showErrorMessage(
                            Restring.getString(
                                this@OpenTicketActivity,
                                R.string.hippo_large_file
                            ) +
                                    " " + Util.humanReadableSize(HippoConfig.getMaxSize(), true),
                            Restring.getString(this@OpenTicketActivity, R.string.fugu_ok)
                        )
                        LoadingBox.hide()
                    }

                    override fun onError() {
                        LoadingBox.hide()
                        showError("Unable to upload, Please try again")
                    }
                }
            )
        } catch (e: IOException) {
            e.printStackTrace()
            LoadingBox.hide()
            showError("Unable to upload, Please try again")
        }
    }

    /**
     * Serves two requests. With isForGroup true, the response fills the group and priority lists.
     * Otherwise the call creates a ticket, and on success it shows the returned uid, stores an
     * empty attribute set and clears the form. Failures in either mode only show the error
     * message.
     */
    private fun callTicketApi(jsonObject: HashMap<String, Any>, isForGroup: Boolean) {
        RestClient.getApiInterface().getTicket(jsonObject).enqueue(object :
            ResponseResolver<GroupPriorityResponse>(this, true, true) {
            override fun success(res: GroupPriorityResponse) {
                if (isForGroup) {
                    // Replaces the list objects outright. The bottom sheets read these fields when
                    // they are tapped, so they always receive the latest lists.
                    arrPriority = res.data?.priorities!!
                    arrGroup = res.data?.groups!!
                } else {
                    showError("Ticket #"+res.data!!.uid+" created successfully")
                    // Overwrites the stored attributes with an empty build, so the next onCreate
                    // has nothing non-empty for setData to restore into the form.
                    CommonData.saveTicketAttribute(HippoTicketAttribute.Builder().build())
                    clearData()
                }
            }

            override fun failure(error: APIError) {
                Toast.makeText(this@OpenTicketActivity, error.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Checks the fields in screen order and stops at the first failure, showing a single message.
     * Name, subject and group are trimmed before the check, so a value of only spaces fails;
     * email, description and priority are not trimmed. For example, a name of "  " shows
     * enter_name even if every other field is filled.
     */
    private fun checkData() {
        if (TextUtils.isEmpty(binding.etName.text.toString().trim())) {
            showError(getString(R.string.enter_name))
        } else if (TextUtils.isEmpty(binding.etEmail.text.toString())) {
            showError(getString(R.string.enter_email))
        } else if (!Utils.isEmailValid(binding.etEmail.text.toString())) {
            showError(getString(R.string.hippo_enter_valid_email))
        } else if (TextUtils.isEmpty(binding.etSubject.text.toString().trim())) {
            showError(getString(R.string.enter_subject))
        } else if (TextUtils.isEmpty(binding.etDescription.text.toString())) {
            showError(getString(R.string.enter_description))
        } else if (TextUtils.isEmpty(binding.tvGroup.text.toString().trim())) {
            showError(getString(R.string.please_select_group))
        } else if (TextUtils.isEmpty(binding.tvPriority.text.toString())) {
            showError(getString(R.string.please_select_priority))
        } else {
            // Sends the values exactly as typed, untrimmed. is_create_ticket set to 1 is what
            // distinguishes this request from the list fetch made in onCreate.
            val jsonObject = HashMap<String, Any>()
            jsonObject["app_secret_key"] = HippoConfig.getInstance().appKey
            jsonObject["is_create_ticket"] = 1
            jsonObject["subject"] = binding.etSubject.text.toString()
            jsonObject["customer_name"] = binding.etName.text.toString()
            jsonObject["customer_email"] = binding.etEmail.text.toString()
            jsonObject["description"] = binding.etDescription.text.toString()
            jsonObject["priority"] = binding.tvPriority.text.toString()
            jsonObject["group"] = binding.tvGroup.text.toString()
            // The add-button placeholder tile stays in the grid but is not sent with the ticket.
            jsonObject["attachments"] = arrAttachment.filter { !it.showAddBtn }
            jsonObject["tags"] = arrTags
            callTicketApi(jsonObject, false)
        }
    }

    /**
     * Resets every input and rebuilds the attachment list with only the placeholder tile, so the
     * add button stays at index 0. notifyDataSetChanged is needed because the whole list changed.
     */
    internal fun clearData() {
        binding.etEmail.text!!.clear()
        binding.etName.text!!.clear()
        binding.etSubject.text!!.clear()
        binding.etDescription.text!!.clear()
        binding.tvPriority.text = ""
        binding.tvGroup.text = ""
        arrTags.clear()
        jsonArray = JsonArray()
        arrAttachment.clear()
        arrAttachment.add(Attachment().apply { this.showAddBtn=true })
        attachmentAdapter.notifyDataSetChanged()
    }

    /**
     * Shows a full-screen translucent confirm dialog that names the file. Send queues the upload
     * and closes the dialog; Cancel only closes it. The back key dismisses the dialog but an
     * outside tap does not. If building the dialog throws, the exception is printed and nothing is
     * queued.
     */
    private fun filePreview(
        activity: Activity, message: String, messageType: Int, url: String,
        thumbnailUrl: String, localPath: String, fileuploadModel: FileuploadModel
    ) {
        try {
            val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
            dialog.setContentView(R.layout.file_privew_dialog)
            val window = dialog.window!!
            window.attributes.dimAmount = 1.0f
            window.attributes.windowAnimations = R.style.CustomDialog
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
            val tvCancel = dialog.findViewById<TextView>(R.id.tvCross)
            val tvFileName = dialog.findViewById<TextView>(R.id.filenameTV)
            tvCancel.text = Restring.getString(activity, R.string.fugu_cancel)
            tvFileName.text = fileuploadModel.fileName
            val btCaption = dialog.findViewById<EditText>(R.id.captionET)
            btCaption.hint = getString(R.string.fugu_send_message)
            btCaption.visibility = View.GONE
            val ivSend = dialog.findViewById<RelativeLayout>(R.id.ivSend)
            ivSend.visibility = View.VISIBLE
            ivSend.setOnClickListener {
                // the caption is read but not attached to the upload
                if (btCaption.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                    btCaption.text.toString().trim { it <= ' ' }
                }
                uploadFile(fileuploadModel)
                dialog.dismiss()
            }
            tvCancel.setOnClickListener { dialog.dismiss() }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // region openCamera
    private fun openCamera() {
        // On Android 13 and above only the camera permission is checked, because the legacy
        // storage permissions no longer govern media access there. Below that, camera,
        // read-storage and write-storage permissions must all be held. If they are, the camera
        // starts at once; otherwise the same set is requested under code 124.
        if (fuguImageUtils == null) fuguImageUtils = FuguImageUtils(this)
        var isPermissionEnable = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isPermissionEnable = EasyPermissions.hasPermissions(
                this,
                Manifest.permission.CAMERA
            )
        } else {
            if (!EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                isPermissionEnable = false
            }
        }

        // Set only when a permission request follows, so onPermissionsGranted knows to launch the
        // camera once request 124 is granted.
        isCameraPermission = !isPermissionEnable
        if (isPermissionEnable) {
            fuguImageUtils!!.startCamera()
        } else {
            // The storage rationale text is shown even when only the camera permission is being
            // requested.
            val rationale = Restring.getString(this, R.string.vw_rationale_storage)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                EasyPermissions.requestPermissions(
                    this,
                    rationale,
                    124,
                    Manifest.permission.CAMERA
                )
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    rationale,
                    124,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    private fun openFileIntent() {}
    /**
     * Copies only non-null, non-empty saved values, so blank saved fields leave the inputs
     * untouched. Tags and attachments are appended rather than replaced, which puts restored
     * attachments after the placeholder tile. Group and priority are not restored.
     */
    private fun setData(hippoTicketAttribute: HippoTicketAttribute) {
        if (hippoTicketAttribute.name != null && hippoTicketAttribute.name.isNotEmpty()) {
            binding.etName.setText(hippoTicketAttribute.name)
        }
        if (hippoTicketAttribute.email != null && hippoTicketAttribute.email.isNotEmpty()) {
            binding.etEmail.setText(hippoTicketAttribute.email)
        }
        if (hippoTicketAttribute.subject != null && hippoTicketAttribute.subject.isNotEmpty()) {
            binding.etSubject.setText(hippoTicketAttribute.subject)
        }
        if (hippoTicketAttribute.description != null && hippoTicketAttribute.description.isNotEmpty()) {
            binding.etDescription.setText(hippoTicketAttribute.description)
        }
        if (hippoTicketAttribute.tags != null && hippoTicketAttribute.tags.isNotEmpty()) {
            arrTags.addAll(hippoTicketAttribute.tags)
        }
        if (hippoTicketAttribute.attachments != null && hippoTicketAttribute.attachments.isNotEmpty()) {
            arrAttachment.addAll(hippoTicketAttribute.attachments)
        }
    }

    /**
     * Previews a compressed image with crop and send actions. Opening the dialog points
     * ivCropImage at its view and clears any earlier crop path. Send builds an IMAGE model with
     * message type 10 and the compressor's dimensions, keeps an existing muid over one derived
     * from the file name, queues it and closes the dialog. Exceptions are printed and no dialog is
     * shown.
     */
    private fun showImageDialog(
        context: Context?, imgUrl: File, path: String, imageFile: ImageFile,
        integers: ArrayList<Int>
    ) {
        try {
            val dialog = Dialog(context!!, android.R.style.Theme_Translucent_NoTitleBar)
            dialog.setContentView(R.layout.fugu_image_dialog)
            Objects.requireNonNull(dialog.window)!!.attributes.dimAmount = 1.0f
            dialog.window!!.attributes.windowAnimations = R.style.CustomDialog
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
            val ivImage = dialog.findViewById<ZoomageView>(R.id.ivImage)
            ivCropImage = ivImage
            croppedFilePath = null
            val options: RequestOptions = RequestOptions
                .bitmapTransform(RoundedCornersTransformation(context, 7, 2))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .error(ContextCompat.getDrawable(context, R.drawable.hippo_placeholder))
            val requestOptions = RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.hippo_placeholder)
                .error(R.drawable.hippo_placeholder).priority(Priority.HIGH)
            // Loads the compressed file as a bitmap, showing the placeholder drawable while
            // loading and if loading fails.
            Glide.with(context)
                .asBitmap()
                .apply(requestOptions)
                .load(imgUrl)
                .into(ivImage)
            val ivCancel = dialog.findViewById<ImageView>(R.id.tvCross)
            val ivSend = dialog.findViewById<RelativeLayout>(R.id.ivSend)
            val ivCropeImage = dialog.findViewById<AppCompatImageView>(R.id.iv_crop)
            val btCaption = dialog.findViewById<EditText>(R.id.captionET)
            btCaption.hint = getString(R.string.fugu_send_message)
            ivSend.visibility = View.VISIBLE
            btCaption.visibility = View.GONE
            // Opens the cropper on the compressed file. The result arrives in cropImage, which
            // updates croppedFilePath and the view shown in this dialog.
            ivCropeImage.setOnClickListener {
                cropImage.launch(
                    CropImageContractOptions(
                        Uri.fromFile(imgUrl),
                        CropImageOptions()
                    )
                )
            }
            ivSend.setOnClickListener {
                // If a crop produced /x/crop.jpg, the image's path and size now describe that
                // file, so the upload sends the cropped image instead of the compressed one.
                croppedFilePath?.let {
                    imageFile.path = it
                    imageFile.size = File(it).length()
                }
                val fileMuid = Util.getMuid(imageFile.name)
                val muid = if (!TextUtils.isEmpty(imageFile.muid)) imageFile.muid else fileMuid
                val fileuploadModel = FileuploadModel(
                    imageFile.name,
                    imageFile.size.toString(),
                    imageFile.path,
                    muid
                )
                fileuploadModel.fileSizeReadable =
                    Util.humanReadableByteCount(imageFile.size, true)
                fileuploadModel.documentType = DocumentType.IMAGE.toString()
                fileuploadModel.messageType = 10
                fileuploadModel.dimns = integers
                fileuploadModel.muid = muid
                uploadFile(fileuploadModel)
                dialog.dismiss()
            }
            ivCancel.setOnClickListener { dialog.dismiss() }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the queued uploads from preferences, treating a missing queue that decodes to null as
     * an empty list. It appends the model unless an entry with the same muid is already queued,
     * and saves the list back. A duplicate is not added again, but the service start check still
     * runs.
     */
    private fun uploadFile(fileuploadModel: FileuploadModel) {
        // Sets the flag before the model is serialised, so the stored queue entry carries it.
        fileuploadModel.ticketAttachmentFile = true
        var arrayList = Gson().fromJson<ArrayList<FileuploadModel>>(
            Prefs.with(this)
                .getString("pref_upload_data", ""),
            fileuploadType
        )
        if (arrayList == null) arrayList = ArrayList()
        var isDuplicate = false
        for (`object` in arrayList) {
            if (`object`.muid == fileuploadModel.muid) {
                isDuplicate = true
                break
            }
        }
        if (!isDuplicate) {
            arrayList.add(fileuploadModel)
            val jsonData = Gson().toJson(arrayList, fileuploadType)
            HippoLog.e(TAG, "data = $jsonData")
            Prefs.with(this).save("pref_upload_data", jsonData)
        }

        //Start service if not started earlier
        if (!isMyServiceRunning(MyForeGroundService::class.java)) {
            LoadingBox.showOn(this)
            val serviceIntent = Intent(baseContext, MyForeGroundService::class.java)
            serviceIntent.action = "start"
            startForegroundService(serviceIntent)
        }
    }

    // endregion
    // region checkPermission
    fun checkPermission(): Boolean {
        var isPermissionEnable = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isPermissionEnable = EasyPermissions.hasPermissions(
                this, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else {
            if (!EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                isPermissionEnable = false
            }
        }
        return isPermissionEnable
    }

    // endregion
    fun compressImage(activity: Activity?, actualFile: ImageFile) {
        try {
            var maxSize = resources.displayMetrics.widthPixels
            if (maxSize > 1200) maxSize = 1200
            Compressor()
                .setMaxWidth(maxSize.toFloat())
                .setMaxHeight(maxSize.toFloat())
                .setQuality(75)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setListener { imgFile, path, imageFile, integers ->
                    showImageDialog(
                        this,
                        imgFile,
                        path,
                        imageFile,
                        integers
                    )
                }
                .compressToFile(
                    activity,
                    File(actualFile.path), actualFile
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up the MIME type for the URL's extension. When none is registered, it falls back to
     * the extension text, mapping names containing html, jsp, aspx or php to fixed types. For
     * example, "report.pdf" gives "application/pdf", while an unregistered "data.xyz" gives "xyz".
     */
    fun getMimeType(url: String?): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        if (type == null) {
            type = extension!!
            if (type.contains("html")) {
                type = "text/html"
            } else if (type.contains("jsp")) {
                type = "application/json"
            } else if (type.contains("aspx")) {
                type = "application/xml"
            } else if (type.contains("php")) {
                type = "text/php"
            }
        }
        return type
    }

    fun isCameraPermission(): Boolean {
        return isCameraPermission
    }

    fun setCameraPermission(cameraPermission: Boolean) {
        isCameraPermission = cameraPermission
    }

    /**
     * Handles only RESULT_OK and uses only the first picked item. Codes 256, 512 and 1024 match
     * the pickers started in openScreenFromSheet; 257 carries a camera capture. Images go through
     * compression and preview, while videos and documents go through the local copy first.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            256 -> {
                if (resultCode == RESULT_OK) {
                    isFromFilePicker = true
                    val list = data!!.getParcelableArrayListExtra<ImageFile>(
                        "ResultPickImage"
                    )
                    val imageFile = list!![0]
                    // The base name is a random UUID plus the current epoch milliseconds, for
                    // example "<uuid>.<millis>", and an extension of "jpg" makes the file
                    // "<uuid>.<millis>.jpg". The same base becomes the muid, so uploadFile's
                    // duplicate check treats each pick as new.
                    val uuid = UUID.randomUUID().toString() + "." + Date().time
                    val extension = Util.getExtension(imageFile.path)
                    if (!TextUtils.isEmpty(extension)) imageFile.name = uuid + "." + extension
                    imageFile.muid = uuid
                    // Path where the compressed copy is written, built from the same generated
                    // name.
                    imageFile.destinationPath = Util.setImageFullPath(
                        this,
                        "$uuid.$extension"
                    )
                    compressImage(this, imageFile)
                }
            }

            512 -> {
                if (resultCode == RESULT_OK) {
                    isFromFilePicker = true
                    val videoFile = data!!.getParcelableArrayListExtra<BaseFile>(
                        "ResultPickVideo"
                    )
                    val baseFile = videoFile!![0]
                    val nameRandom = UUID.randomUUID().toString() + "." + Date().time
                    val extension = Util.getExtension(baseFile.path)
                    var finalName = nameRandom
                    if (!TextUtils.isEmpty(extension)) finalName += "." + extension
                    // Uses the random base name as the muid, sets message type 11, and copies the
                    // file locally under the "video" folder key before it is queued. Because the
                    // type is VIDEO, no preview dialog is shown.
                    val fileuploadModel = FileuploadModel(
                        finalName,
                        baseFile!!.size.toString(),
                        baseFile.path,
                        nameRandom
                    )
                    fileuploadModel.fileSizeReadable =
                        Util.humanReadableByteCount(baseFile.size, true)
                    fileuploadModel.documentType = DocumentType.VIDEO.toString()
                    fileuploadModel.messageType = 11
                    copingFileToLocal(
                        fileuploadModel, "video", false
                    )
                    HippoLog.v(TAG, "File List: " + Gson().toJson(videoFile))
                }
            }

            257 -> {
                if (resultCode == RESULT_OK) {
                    isFromFilePicker = true
                    // get path of file
                    val absolutePath = CommonData.getTime()
                    val imageFile1 = ImageFile()
                    imageFile1.path = absolutePath
                    imageFile1.destinationPath = absolutePath
                    imageFile1.muid = CommonData.getImageMuid()
                    imageFile1.size = File(absolutePath).length()
                    imageFile1.name = Util.extractFileNameWithSuffix(absolutePath)
                    HippoLog.d(TAG, "camera imageFile: " + Gson().toJson(imageFile1))
                    compressImage(this, imageFile1)
                }
            }

            1024 -> {
                if (resultCode == RESULT_OK) {
                    isFromFilePicker = true
                    // Get data
                    val list = data!!.getParcelableArrayListExtra<BaseFile>(
                        "ResultPickFILE"
                    )
                    val file = StringBuilder()

                    val baseFile = list!![0]
                    val uuid = UUID.randomUUID().toString() + "." + Date().time
                    val extension = Util.getExtension(baseFile.path)
                    var finalFileName = uuid
                    if (!TextUtils.isEmpty(extension)) finalFileName += "." + extension
                    val fileuploadModel = FileuploadModel(
                        finalFileName,
                        baseFile!!.size.toString(), baseFile.path, uuid
                    )
                    fileuploadModel.fileSizeReadable =
                        Util.humanReadableByteCount(baseFile.size, true)
                    fileuploadModel.documentType = DocumentType.FILE.toString()
                    fileuploadModel.messageType = 11
                    // A non-empty URI string is parsed and passed to the copy together with the
                    // path; otherwise null is passed.
                    val uri: Uri? =
                        if (baseFile.uri != null && baseFile.uri.length != 0) {
                            Uri.parse(baseFile.uri)
                        } else {
                            null
                        }
                    copingFileToLocal(
                        fileuploadModel, "file", false,
                        uri
                    )
                    HippoLog.v(TAG, "File: $file")
                    HippoLog.v(TAG, "File List: " + Gson().toJson(list))
                }
            }
        }
    }

    /**
     * The binding must be inflated before any view is touched. The placeholder is added before
     * saved attributes are restored, and the adapter wraps the same list. The group and priority
     * fetch, the click listeners and the upload receiver are set up last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOpenTicketBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val ticketAttributes = CommonData.getTicketAttributes()
        // The placeholder is added before setData so it sits at index 0, where the adapter
        // reacts to its tap.
        arrAttachment.add(Attachment().apply { this.showAddBtn=true })
        if (ticketAttributes != null) {
            setData(ticketAttributes)
        }
        fuguImageUtils = FuguImageUtils(this)
        attachmentAdapter = AttachmentAdapter(arrAttachment, this, object :
            AttachmentAdapter.OnAttachmentClick {
            // onClick ignores pos and always opens the attachment sheet.
            override fun onClick(pos: Int) {
                selectImage()
            }

            // Removes the item at the adapter position and rebinds the whole grid.
            override fun onDelete(pos: Int) {
                arrAttachment.removeAt(pos)
                attachmentAdapter.notifyDataSetChanged()
            }
        })
        binding.rvAttachments.layoutManager = GridLayoutManager(this, 3)
        binding.rvAttachments.adapter = attachmentAdapter
        binding.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Requests both list kinds in a single call. This local jsonArray shadows the field of the
        // same name.
        val jsonArray = JsonArray()
        jsonArray.add("GROUPS")
        jsonArray.add("PRIORITIES")
        val jsonObject = HashMap<String, Any>()
        jsonObject["app_secret_key"] = HippoConfig.getInstance().appKey
        jsonObject["fetch_list_items"] = jsonArray
        callTicketApi(jsonObject, true)
        binding.tvGroup.setOnClickListener {
            val sheet = object : BottomListFragment.ItemSelected {
                override fun selectedItem(item: String) {
                    binding.tvGroup.text = item
                }
            }
            // Passes the list held at tap time, and the chosen item becomes the exact text that
            // checkData later sends as group.
            BottomListFragment(
                arrGroup,getString(R.string.select_group),sheet
            ).show(supportFragmentManager,"")
        }
        binding.tvPriority.setOnClickListener {
            val sheet = object : BottomListFragment.ItemSelected {
                override fun selectedItem(item: String) {
                    binding.tvPriority.text = item
                }
            }
            BottomListFragment(
                arrPriority,getString(R.string.select_priority),sheet
            ).show(supportFragmentManager,"")
        }
        binding.btCreateTicket.setOnClickListener { checkData() }
        // Registered with the local broadcast manager, so only broadcasts sent through it with
        // this exact action reach fileUploadReceiver. The receiver stays registered until
        // onDestroy, even while the activity is stopped.
        val mFilter = IntentFilter("HIPPO_FILE_UPLOAD")
        LocalBroadcastManager.getInstance(this).registerReceiver(fileUploadReceiver, mFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fileUploadReceiver)
    }

    /**
     * Handles both request codes the same way: a permanently denied permission opens the settings
     * dialog, and any other denial shows a toast.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Some permissions have not been granted
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).setIsManageStoragePermission(0).build().show()
        } else {
            Toast.makeText(
                this,
                Restring.getString(this, R.string.hippo_grant_permission),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Acts only in the camera flow that openCamera started. Grants for other requests, such as
     * code 123, leave the flag false and do nothing here.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (isCameraPermission) {
            if (fuguImageUtils == null) fuguImageUtils = FuguImageUtils(this)
            fuguImageUtils!!.startCamera()
            isCameraPermission = false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Must forward to EasyPermissions, which decides between onPermissionsGranted and
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        HippoLog.e(TAG, "onRequestPermissionsResult$requestCode")
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    // region openScreenFromSheet
    fun openScreenFromSheet(id: Int) {
        if (id == R.id.llCamera) {
            openCamera()
        } else if (id == R.id.llGallery) {
            val intent = Intent(this, ImagePickActivity::class.java)
            intent.putExtra("IsNeedCamera", false)
            intent.putExtra("IsNeedImagePager", true)
            intent.putExtra("MaxNumber", 1)
            intent.putExtra("isNeedFolderList", false)
            startActivityForResult(intent, 256)
        } else if (id == R.id.llVideo) {
            val intent = Intent(this, VideoPickActivity::class.java)
            intent.putExtra("IsNeedCamera", false)
            intent.putExtra("MaxNumber", 1)
            intent.putExtra("isNeedFolderList", true)
            startActivityForResult(intent, 512)
        } else if (id == R.id.llFiles) {
            val intent = Intent(this, NormalFilePickActivity::class.java)
            intent.putExtra("MaxNumber", 1)
            intent.putExtra("isNeedFolderList", true)
            intent.putExtra(
                "Suffix", arrayOf(
                    "txt", "xlsx", "xls", "doc", "docX", "ppt", ".pptx", "pdf",
                    "ODT", "apk", "zip", "CSV", "SQL", "PSD"
                )
            )
            startActivityForResult(intent, 1024)
        }
    }

    // endregion
    @AfterPermissionGranted(123)
    fun readExternalStorage() {
        var isPermissionEnable = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isPermissionEnable = EasyPermissions.hasPermissions(
                this, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else {
            if (!EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                isPermissionEnable = false
            }
        }
        if (isPermissionEnable) {
            openFileIntent()
        } else {
            val rationale = Restring.getString(this, R.string.vw_rationale_storage)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                EasyPermissions.requestPermissions(
                    this, rationale,
                    123,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    rationale,
                    123,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * Shows the attachment bottom sheet, using the fragment's own tag.
     */
    fun selectImage() {
        val sheet = BottomAttachment().newInstance()
        sheet.show(supportFragmentManager, sheet.tag)
    }

    /**
     * Shows a short toast. It is used for success text as well, such as the created ticket number.
     */
    fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
