/*
 * Shows a channel's shared attachments in a three-column grid and loads them from the server in
 * pages, using an item offset and a row count. onCreate reads the channel id and asks for the
 * first page. Each successful response adds to dataList. The first response builds the adapter and
 * attaches the scroll listener; later responses only notify that adapter. Scrolling down asks for
 * the next page, starting from the current list size, while apiInProgress and isNextPage decide
 * whether a request may start. Tapping an item sends images to a full-screen viewer; other types
 * are opened from a local copy, played in-app as video, or routed to the download path.
 */
package com.sydedex.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sydedex.HippoConfig
import com.sydedex.R
import com.sydedex.adapter.MediaFileItemAdapter
import com.sydedex.constant.FuguAppConstant
import com.sydedex.database.CommonData
import com.sydedex.databinding.ActivityMediaListBinding
import com.sydedex.model.Image
import com.sydedex.model.attachmentData.AttachmentDataList
import com.sydedex.model.attachmentData.AttachmentResponse
import com.sydedex.retrofit.APIError
import com.sydedex.retrofit.CommonParams
import com.sydedex.retrofit.ResponseResolver
import com.sydedex.retrofit.RestClient
import com.sydedex.utils.Utils
import com.sydedex.utils.fileUpload.FileManager
import com.sydedex.utils.fileUpload.FileuploadModel
import com.sydedex.utils.filepicker.Util
import com.sydedex.utils.zoomview.ZoomageView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MediaListActivity : FuguBaseActivity(), MediaFileItemAdapter.ItemListener {
    lateinit var binding: ActivityMediaListBinding
    private lateinit var activity: Activity
    /**
     * Offset of the next request. Before each scroll-triggered load it is set to dataList.size, so
     * it counts items, not pages.
     */
    private var page_start = 0
    private lateinit var myToolbar: Toolbar
    private var channelID: String? = ""
    internal var mediaAdapter: MediaFileItemAdapter? = null
    /**
     * Page size sent as row_count. It is also the basis for deciding whether more pages remain.
     */
    var row_count = 30
    /**
     * Set true before each request and false on success or failure. The scroll listener starts no
     * request while it is true, so only one page load runs at a time.
     */
    var apiInProgress = false
    var dataList = ArrayList<AttachmentDataList>()
    /**
     * Cleared once a short page arrives and never set back to true in this class, so paging stops
     * for the rest of the activity's life.
     */
    var isNextPage = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        myToolbar = findViewById(R.id.my_toolbar)
        setSupportActionBar(myToolbar)
        setToolbar(myToolbar, getString(R.string.shared_media))
        activity = this@MediaListActivity
        channelID = intent.getStringExtra("channelID")
        // The first page starts at offset 0 and asks for 30 rows.
        getMediaLIst(page_start, row_count)
    }


    private fun getMediaLIst(skip: Int, limit: Int) {
        // A request is made only when the channel id is non-empty and parses to a positive number;
        // otherwise nothing is fetched and no adapter is built.
        if (channelID!!.isNotEmpty() && channelID!!.toInt() > 0) {
            val commonParams = CommonParams.Builder()
                .add("app_secret_key", HippoConfig.getInstance().appKey)
                .add("channel_id", channelID)
                .add("page_start", skip)
                .add("en_user_id", CommonData.getUserDetails().data.en_user_id)
                .add("row_count", limit).add(
                    "device_details",
                    CommonData.deviceDetails(
                        this
                    )
                )
                .build()

            // Set before enqueueing, so scroll events that arrive while the call is pending do not
            // start a duplicate request.
            apiInProgress = true

            RestClient.getApiInterface().getAttachmentList(commonParams.map)
                .enqueue(object : ResponseResolver<AttachmentResponse?>(this, true, true) {
                    override fun success(response: AttachmentResponse?) {
                        apiInProgress = false

                        // A skip of 0 marks a fresh first page, so the existing items are dropped
                        // instead of having the new page appended after them.
                        if (skip == 0) {
                            dataList.clear()
                        }
                        if (response != null) {
                            dataList.addAll(response.data)

                            // With row_count 30 the threshold is 29. A page of 28 items ends
                            // paging, while a page of 29 or 30 keeps isNextPage on.
                            if (response.data.size < row_count - 1) {
                                isNextPage = false
                            }
                        }
                        // The first success goes through setAdapter, so the grid setup and the
                        // scroll listener are attached once. The empty-state visibility is only
                        // decided there, at that first call.
                        if (mediaAdapter != null) {
                            binding.sharedMediaRV.adapter?.notifyDataSetChanged()
                        } else {
                            setAdapter()
                        }
                    }

                    // Failure leaves dataList and isNextPage unchanged, so the next downward
                    // scroll retries from the same offset.
                    override fun failure(error: APIError) {
                        apiInProgress = false
                    }
                })
        }
    }

    override fun onItemClick(attachmentDataList: AttachmentDataList?, imageView: View) {
        // A null or empty document_type, or one containing "image", is treated as an image. Every
        // other type goes to openFile.
        attachmentDataList?.let { list ->
            if (list.document_type == null || list.document_type.length == 0 || list.document_type.contains(
                    "image"
                )
            ) {
                openImage(list, imageView)
            } else {
                openFile(list)
            }
        }
    }


    /**
     * Looks up a saved copy under the folder that FOLDER_TYPE maps from document_type. If one is
     * found it is opened; otherwise a target folder and file name are worked out and passed to
     * downloadFileFromUrl. Any exception is swallowed and printed only when HippoConfig.DEBUG is
     * set.
     */
    private fun openFile(list: AttachmentDataList) {
        try {
            val fileName = Util.getFileName(list.fileName, list.muid)

            var localPath: String = FileManager.getInstance().getLocalPath(
                activity, fileName,
                FuguAppConstant.FOLDER_TYPE[list.document_type]
            )

            // A non-empty path from getLocalPath is treated as an existing local copy to open.
            if (!TextUtils.isEmpty(localPath)) {
                val documentType = if (list.document_type.isNotEmpty()){
                    list.document_type
                }
                else
                    ""

                // A type containing "video" plays in VideoPlayerActivity with the local path and
                // file name. Other types go to openFileInDevice, whose onError shows the
                // no-handler toast; its other callbacks do nothing.
                if (documentType.contains("video")) {
                    val intent = Intent(activity, VideoPlayerActivity::class.java)
                    intent.putExtra("url", localPath)
                    intent.putExtra("title", list.fileName)
                    activity.startActivity(intent)
                } else {
                    FileManager.getInstance().openFileInDevice(
                        activity, localPath,
                        object : FileManager.FileCopyListener {
                            override fun onCopingFile(
                                flag: Boolean,
                                fileuploadModel: FileuploadModel
                            ) {
                            }

                            override fun onError() {
                                Toast.makeText(
                                    activity,
                                    getString(R.string.no_handler),
                                    Toast.LENGTH_LONG
                                ).show()
                            }

                            override fun largeFileSize() {
                            }
                        })

                }
            } else {
                // The folder defaults to "image" when document_type is empty. A type with no
                // FOLDER_TYPE entry falls back to "file".
                var folderName = "image"
                if (list.document_type.isNotEmpty()) {
                    folderName = list.document_type
                    if (FuguAppConstant.FOLDER_TYPE[folderName] == null) {
                        folderName = "file"
                    }
                }

                var fileName1: String = list.fileName
                // A missing name is replaced by "Hippochat_", the current time formatted as
                // day-month-year, underscore, hour-minute-second with no separators inside each
                // part, and ".jpg".
                if (TextUtils.isEmpty(fileName1)) {
                    fileName1 = "Hippochat_" + SimpleDateFormat(
                        "ddMMyyyy_hhmmss", Locale.ENGLISH
                    ).format(Date()) + ".jpg"
                }

                val pathFile = Util.getOrCreateDirectoryPath(
                    this,
                    FuguAppConstant.FOLDER_TYPE[folderName]
                )
                downloadFileFromUrl(
                    pathFile,
                    fileName1,
                    list
                )
            }
        } catch (e: Exception) {
            if (HippoConfig.DEBUG) {
                e.printStackTrace()
            }
        }
    }

    private fun downloadFileFromUrl(
        fullPath: String,
        fileName: String,
        list: AttachmentDataList
    ) {

        var fileNameNew = fileName
        // A name that does not already contain the muid is rebuilt as the muid followed by the
        // original extension.
        if (!fileNameNew.contains(list.muid)) {
            fileNameNew = list.muid + Util.getExtension(fileNameNew)
            Util.extractFileNameWithoutSuffix(fileName)
        }
    }


    private fun openImage(messageData: AttachmentDataList, view: View?) {
        try {
            // When Utils.preventMultipleClicks returns false, the tap is ignored and no viewer is
            // opened.
            if (!Utils.preventMultipleClicks()) {
                return
            }

            val intent = Intent(activity, ImageDisplayActivityNew::class.java)
            // A non-empty imageUrl is preferred over url. The muid is passed as the image name,
            // together with the thumbnail URL.
            val imageUrl = if (messageData.imageUrl != null && messageData.imageUrl.isNotEmpty()) {
                messageData.imageUrl
            } else {
                messageData.url
            }
            val thumbnailUrl = messageData.thumbnailUrl
            val name = messageData.muid
            val image = Image(imageUrl, thumbnailUrl, name, "", "")
            intent.putExtra("image", image)

            startActivity(intent)
        } catch (e: Exception) {
            if (HippoConfig.DEBUG) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets up a vertical grid with 3 columns bound to dataList. It shows either the list or the
     * no-data view, depending on whether dataList has items at this call.
     */
    internal fun setAdapter() {
        val gridLayoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        binding.sharedMediaRV.layoutManager = gridLayoutManager
        mediaAdapter = MediaFileItemAdapter(this, dataList, this)
        binding.sharedMediaRV.adapter = mediaAdapter
        if (dataList.size > 0) {
            binding.noDataFound.visibility = View.GONE
            binding.sharedMediaRV.visibility = View.VISIBLE
        } else {
            binding.noDataFound.visibility = View.VISIBLE
            binding.sharedMediaRV.visibility = View.GONE
        }

        binding.sharedMediaRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newDy: Int) {
                super.onScrollStateChanged(recyclerView, newDy)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls count. Any such scroll step, not just reaching the end,
                // requests the next page when more remain and none is in flight; after a first
                // page of 30 items the offset becomes 30.
                if (dy > 0) {
                    if (isNextPage && !apiInProgress) {
                        val lastScrollPos: Int = dataList.size
                        page_start = lastScrollPos
                        getMediaLIst(page_start, row_count)
                    }
                }
            }
        })
    }

    /**
     * Shows the image at imageURl, loaded by Glide, in a zoomable translucent full-screen dialog
     * with a fully dimmed background. The back key closes it but touching outside does not, and
     * the send button is hidden. Errors are printed only in debug builds.
     */
    private fun showImageDialog(context: Context, imageURl: String) {
        try {
            val dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
            dialog.setContentView(R.layout.fugu_image_dialog)
            val window = dialog.window
            window!!.attributes.dimAmount = 1.0f
            window.attributes.windowAnimations = R.style.CustomDialog
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
            val ivImage = dialog.findViewById<ZoomageView>(R.id.ivImage)

            val options = RequestOptions()
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.hippo_placeholder)
                .error(R.drawable.hippo_placeholder)
                .fitCenter()
                .priority(Priority.HIGH)
                .transforms(CenterCrop(), RoundedCorners(3))

            Glide.with(context)
                .asBitmap()
                .apply(options)
                .load(imageURl)
                .into(ivImage)

            val tvCross: TextView = dialog.findViewById(R.id.tvCross)
            val send: ImageView = dialog.findViewById(R.id.ivSend)
            send.visibility = View.GONE
            tvCross.setOnClickListener { dialog.dismiss() }
            dialog.show()
        } catch (e: Exception) {
            if (HippoConfig.DEBUG) {
                e.printStackTrace()
            }
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home arrow behaves like the back key before the default handling runs.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
