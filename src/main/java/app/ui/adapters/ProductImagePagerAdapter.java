/*
 * Shows product images as ViewPager pages and opens a preview dialog of the whole list when a page
 * is tapped. instantiateItem inflates a row from its own layout, loads the entry at that position
 * into the ImageView with a placeholder, and adds a click listener before attaching the row. The
 * dialog receives the same list the adapter reads from, plus the tapped index. getItemPosition
 * returns POSITION_NONE, so notifyDataSetChanged recreates every page.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.mivalio.utility.ImageLoader;
import com.mivalio.utility.Logger;

import app.dialog.ProductImagePreviewDialog;

import java.util.ArrayList;

import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.ViewIds;

public class ProductImagePagerAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private ArrayList<String> imageUrls;
    private Activity activity;

    public ProductImagePagerAdapter(Activity activity, ArrayList<String> imageUrls) {
        super();

        this.activity = activity;
        this.imageUrls = imageUrls;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // With POSITION_NONE the ViewPager rebuilds each page after a data change rather than
        // reusing views for positions it already holds.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Uses the list_item_custom_field_image_pdp layout, which must contain an ImageView with
        // the imgSnapshot id for the loading and click code below to work.
        View imageLayout = inflater.inflate(LayoutRes.list_item_custom_field_image_pdp, view, false);

        String url = imageUrls.get(position);

        final ImageView imgSnapshot = imageLayout.findViewById(ViewIds.imgSnapshot);
        // Null entries are not loaded but still get the click listener, so tapping one still opens
        // the preview at that position.
        if (url != null) {
            Logger.logInfo("URL", "==" + url);
            if (url.startsWith("http://") || url.startsWith("https://")) {
                new ImageLoader.ImageLoaderBuilder(imgSnapshot)
                        .source(url)
                        .fitCenter(true)
                        .placeholderId(DrawableRes.ic_image_placeholder)
                        .build();
            } else {
                new ImageLoader.ImageLoaderBuilder(imgSnapshot)
                        .source(url)
                        .fitCenter(true)
                        .placeholderId(DrawableRes.ic_image_placeholder)
                        .build();
            }
        }

        // tapping an image opens the full image preview at this position
        imgSnapshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position passed to this instantiateItem call, and the
                // dialog is given an empty title.
                new ProductImagePreviewDialog.Builder(activity).images(imageUrls).title("").position(position)
                        .build().show();
            }
        });

        view.addView(imageLayout);
        return imageLayout;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because the object returned by instantiateItem is the page view itself.
        return object == view;
    }
}
