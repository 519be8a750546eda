/*
 * Shows one ViewPager page per image source in the given list, with a placeholder drawable
 * covering entries that are null or empty. instantiateItem inflates an image row, fills its
 * ImageView and attaches it to the container, and destroyItem removes it again. Pages are matched
 * to views by identity, and getItemPosition forces a full rebuild on notifyDataSetChanged. The
 * Activity is kept for resource lookups in the empty case.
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

import java.util.ArrayList;

import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.ViewIds;

public class PlaceholderImagePagerAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private ArrayList<String> imageUrls;
    private Activity activity;

    public PlaceholderImagePagerAdapter(Activity activity, ArrayList<String> imageUrls) {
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
        // POSITION_NONE tells the ViewPager that no existing page keeps its place, so every page
        // is recreated after the list changes.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflating with attachToRoot false returns the row rather than the container, which is
        // what must be added and returned.
        View imageLayout = inflater.inflate(LayoutRes.list_item_custom_field_image, view, false);

        String url = imageUrls.get(position);

        ImageView imgSnapshot = imageLayout.findViewById(ViewIds.imgSnapshot);
        // Both null and "" count as missing here, so no loader is started for them and the
        // placeholder is set directly in the else branch.
        if (url != null && !url.isEmpty()) {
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
        }else{
            // Sets the same drawable the loader uses as its placeholder, so an empty entry looks
            // like a page that has not loaded yet.
            imgSnapshot.setImageDrawable(activity.getResources()
                    .getDrawable(DrawableRes.ic_image_placeholder));
        }

        view.addView(imageLayout);
        return imageLayout;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity holds because instantiateItem returns exactly the view it added.
        return object == view;
    }
}
