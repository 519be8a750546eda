/*
 * Shows a list of attachments as thumbnails, where each row is either an add button, an image, a
 * video or a generic document, and routes taps either to a caller-supplied OnAttachmentClick or to
 * full-screen viewer activities. onCreateViewHolder stores the parent context in mContext, and
 * getRequestOption and Glide later read it, so binding depends on a holder having been created
 * first. The list can be swapped wholesale through addAttachment, which redraws every row.
 */
package com.sydedex.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.sydedex.R
import com.sydedex.activity.ImageDisplayActivity
import com.sydedex.activity.VideoPlayerActivity
import com.sydedex.databinding.AdapterAttachmentBinding
import com.sydedex.model.Attachment
import com.sydedex.model.Image
import com.sydedex.utils.RoundedCornersTransformation
import com.sydedex.utils.Utils
import java.util.ArrayList

class AttachmentAdapter(
    var attachment: ArrayList<Attachment>, var activity: Activity,
    var onAttachmentClick: OnAttachmentClick
) : RecyclerView.Adapter<AttachmentAdapter.ViewHolder>() {
    /**
     * Reassigned on every onCreateViewHolder call; must be set before getRequestOption or any
     * Glide load runs.
     */
    lateinit var mContext: Context
    /**
     * Built lazily once by getRequestOption and then reused for every thumbnail.
     */
    private var myOptions: RequestOptions? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        return ViewHolder(
            AdapterAttachmentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return attachment.size
    }

    /**
     * The position is captured in the click lambdas at bind time, so callbacks receive the index
     * the row had when it was last bound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val data = attachment[position]
        // Default listener; the image and video branches below replace it, so it stays in effect
        // only for add-button and document rows.
        binding.ivAttachImage.setOnClickListener {
            // only the first position reacts to this click
            if (position == 0) {
                onAttachmentClick.onClick(position)
            }
        }
        binding.ivCross.setOnClickListener {
            onAttachmentClick.onDelete(position)
        }
        // Reset to visible on each bind because a recycled holder may have had the cross hidden by
        // an earlier add-button row.
        binding.ivCross.visibility = View.VISIBLE
        if (data.showAddBtn) {
            binding.ivAttachImage.setImageResource(R.drawable.ticket_add)
            binding.ivCross.visibility = View.GONE
            binding.ivPlay.visibility = View.GONE
        } else if (data.type!!.contains("image")) {
            binding.ivPlay.visibility = View.GONE
            Glide.with(mContext).load(data.path)
                .apply(getRequestOption())
                .placeholder(R.drawable.ticket_image)
                .into(binding.ivAttachImage)
            binding.ivAttachImage.setOnClickListener {
                showImageDialog(activity, data.path!!, binding.ivAttachImage, data.name!!, "")
            }
        } else if (data.type!!.contains("video")) {
            binding.ivPlay.visibility = View.VISIBLE
            Glide.with(mContext).load(data.path)
                .apply(getRequestOption())
                .placeholder(R.drawable.ticket_video)
                .into(binding.ivAttachImage)
            binding.ivAttachImage.setOnClickListener {
                val videoIntent = Intent(activity, VideoPlayerActivity::class.java)
                videoIntent.putExtra("url", data.path!!)
                videoIntent.putExtra("title", data.name!!)
                activity.startActivity(videoIntent)
            }
        } else {
            binding.ivPlay.visibility = View.GONE
            binding.ivAttachImage.setImageResource(R.drawable.ticket_document)
        }
    }

    class ViewHolder(var binding: AdapterAttachmentBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Rounded-corner transform with the same placeholder for loading and errors and full disk
     * caching; created on first use from mContext and cached in myOptions.
     */
    private fun getRequestOption(): RequestOptions {
        if (myOptions == null) {
            myOptions = bitmapTransform(RoundedCornersTransformation(mContext, 7, 2))
                .placeholder(ContextCompat.getDrawable(mContext, R.drawable.hippo_placeholder))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(ContextCompat.getDrawable(mContext, R.drawable.hippo_placeholder))
        }
        return myOptions!!
    }

    interface OnAttachmentClick {
        fun onClick(position: Int)
        fun onDelete(position: Int)
    }

    /**
     * Opens ImageDisplayActivity with a shared-element transition from the tapped thumbnail; any
     * exception is only printed.
     */
    private fun showImageDialog(
        activity: Activity,
        resolvedUrl: String,
        ivImage: ImageView,
        title: String,
        description: String
    ) {
        try {
            // When preventMultipleClicks returns false, nothing is launched.
            if (!Utils.preventMultipleClicks()) return
            val it = Intent(activity, ImageDisplayActivity::class.java)
            val imageObj = Image(resolvedUrl, resolvedUrl, title, description, title)
            it.putExtra("image", imageObj)
            it.putExtra("isFromTicket", true)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                ivImage,
                title
            )
            activity.startActivity(it, options.toBundle())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the list reference rather than copying items, then rebinds all rows.
     */
    fun addAttachment(attachment: ArrayList<Attachment>) {
        this.attachment = attachment
        notifyDataSetChanged()
    }


}
