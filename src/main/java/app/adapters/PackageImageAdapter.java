/*
 * Shows a list of image paths as circular thumbnails, each row with a delete control that removes
 * its path. The constructor keeps the caller's list reference rather than a copy, so deletions
 * here also change that list. onCreateViewHolder inflates one row layout per holder, and
 * onBindViewHolder casts to the inner holder and hands off to bindImage, which loads the image and
 * wires the delete listener.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.mivalio.utility.ImageLoader;

import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.ViewIds;

import java.io.File;
import java.util.ArrayList;

public class PackageImageAdapter extends RecyclerView.Adapter{

    /**
     * Source of both the item count and each row's image; delete clicks remove entries from it
     * directly.
     */
    private final ArrayList<String> imagePaths;
    private Context context;

    public PackageImageAdapter(Activity context, final ArrayList<String> imagePaths) {
        this.context  = context;
        this.imagePaths = imagePaths;
    }

    public class PackageImageViewHolder extends RecyclerView.ViewHolder{

        private final ImageView imageView;
        private final ImageView deleteButton;

        public PackageImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.ivImages);
            deleteButton = itemView.findViewById(ViewIds.ivDeleteItem);
        }
    }


    private void loadImage(String imagePath, PackageImageViewHolder holder){
        if(imagePath.startsWith("https://") || imagePath.startsWith("http://")) {
            try {
                new ImageLoader.ImageLoaderBuilder(holder.imageView).source(imagePath)
                        .centerCrop(true)
                        .fitCenter(true)
                        .placeholderId(DrawableRes.ic_image_placeholder)
                        .transformation(new CircleCrop()).build();
            } catch (Exception e) {
                // If building the load throws, the image view is still set visible rather than
                // hidden.
                holder.imageView.setVisibility(View.VISIBLE);
            }
        } else {
            // local file path
            try {
                new ImageLoader.ImageLoaderBuilder(holder.imageView).source(new File(imagePath))
                        .centerCrop(true)
                        .fitCenter(true)
                        .placeholderId(DrawableRes.ic_image_placeholder)
                        .transformation(new CircleCrop()).build();
            } catch (Exception e) {
                holder.imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void bindImage(PackageImageViewHolder holder,int position) {
        loadImage(imagePaths.get(position),holder);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because earlier removals shift later rows:
                // after deleting row 0, the row first bound at 2 sits at 1. NO_POSITION, seen
                // while a row is being removed or not yet laid out, is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                imagePaths.remove(adapterPosition);
                // Called after the list removal so the adapter's count already matches when the
                // item is animated out.
                notifyItemRemoved(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public PackageImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackageImageViewHolder(LayoutInflater.from(context).inflate(LayoutRes.layout_package_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((PackageImageViewHolder) holder, position);
    }
}
