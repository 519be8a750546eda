/*
 * Shows a list of attachment records as media thumbnails in a RecyclerView, loaded with Glide.
 * Each item becomes a video thumbnail with an overlay, a document icon, an animated GIF or a still
 * image. The list and click listener come in through the constructor and every bind reads them. A
 * tap sends the tapped record back through ItemListener.
 */
package com.sydedex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sydedex.R;
import com.sydedex.model.attachmentData.AttachmentDataList;
import com.sydedex.utils.filepicker.Util;

import java.util.ArrayList;

public class MediaFileItemAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads that
     * same list object and never keeps its own copy.
     */
    ArrayList<AttachmentDataList> dataList = new ArrayList<>();
    Context mContext;
    private final ItemListener mListener;
    public MediaFileItemAdapter(Context mContext, ArrayList<AttachmentDataList> dataList, ItemListener mListener){
        this.mContext = mContext;
        this.dataList = dataList;
        this.mListener = mListener;
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns this adapter's own ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        // Define a "throbber" to use until the URL drawable is just_read from its URL.
        RequestOptions requestOption =
                new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.hippo_placeholder)
                        .error(R.drawable.hippo_placeholder);
        // The document type picks the branch. "video/mp4" shows the overlay. "application/pdf" is
        // non-empty and has no "image", so it gets the document icon. Null, empty or "image/png"
        // goes to the image branch.
        if (dataList.get(position).getDocument_type() != null && !dataList.get(position).getDocument_type().isEmpty()
                && dataList.get(position).getDocument_type().contains("video")) {
            // Every branch sets videoRL's visibility, so a recycled row never keeps the overlay
            // from the item it showed before.
            viewHolder.videoRL.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(dataList.get(position).getThumbnailUrl())
                    .apply(requestOption)
                    .into(viewHolder.imageView);
        }
        else if (dataList.get(position).getDocument_type() != null && !dataList.get(position).getDocument_type().isEmpty()
                && !dataList.get(position).getDocument_type().contains("image")) {
            viewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.doc));
            viewHolder.videoRL.setVisibility(View.GONE);
        }
        else{
            viewHolder.videoRL.setVisibility(View.GONE);

            // The extension is taken from the thumbnail URL, but the GIF branch below loads the
            // image URL.
            String extension = Util.getExtension(dataList.get(position).getThumbnailUrl());

            // && binds tighter than ||, so this reads as (extension is "gif") or (the thumbnail
            // URL contains "giphy"). Either one alone picks the animated path.
            if(TextUtils.isEmpty(extension) == false && extension.equalsIgnoreCase("gif") ||
                    (!TextUtils.isEmpty(dataList.get(position).getThumbnailUrl())
                            &&  dataList.get(position).getThumbnailUrl().contains("giphy"))){
                // GIFs use fitCenter with only an error drawable, not the centre-cropped
                // placeholder options built above.
                RequestOptions requestOptions = new RequestOptions().fitCenter();
                Glide.with(mContext).asGif()
                        .apply(requestOptions)
                        .load(dataList.get(position).getImageUrl())
                        .error(R.drawable.hippo_placeholder)
                        .into(viewHolder.imageView);
            }else {
                Glide.with(mContext)
                        .load(dataList.get(position).getThumbnailUrl())
                        .apply(requestOption)
                        .into(viewHolder.imageView);
            }

        }

        // The position is stored as a tag and read back on click. The listener is attached again
        // on each bind because the holder may now show a different item.
        viewHolder.llParent.setTag(position);
        viewHolder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (mListener != null) {
                    mListener.onItemClick(dataList.get(pos), v);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.media_list_item,parent,false);
        return new ViewHolder(view);
    }
    public class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView imageView;
        public RelativeLayout llParent,videoRL;

         public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            llParent = itemView.findViewById(R.id.llParent);
            videoRL = itemView.findViewById(R.id.videoRL);
        }
    }

    public interface ItemListener {
        void onItemClick(AttachmentDataList attachment, View view);
    }
}
