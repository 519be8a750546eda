/*
 * Turns a list of image sources into ViewPager pages, inflating one image row per entry and
 * handing its ImageView and the entry to ImageLoader. instantiateItem builds, attaches and returns
 * each page view, and destroyItem removes it from the container. The list is not copied, so later
 * edits change getCount and need notifyDataSetChanged to reach the pager.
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

import app.resource.DrawableRes2;
import app.resource.LayoutRes;
import app.resource.ViewIds;

public class CustomFieldImagePagerAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private ArrayList<String> imageUrls;
    private Activity activity;

    public CustomFieldImagePagerAdapter(Activity activity, ArrayList<String> imageUrls) {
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
        // Returning POSITION_NONE for every object forces all pages to be recreated on
        // notifyDataSetChanged instead of being kept at their old positions.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated unattached so the returned view is the row itself; the addView call below is
        // what puts it in the pager.
        View imageLayout = inflater.inflate(LayoutRes.list_item_custom_field_image, view, false);

        String url = imageUrls.get(position);

        ImageView imgSnapshot = imageLayout.findViewById(ViewIds.imgSnapshot);
        if (url != null) {
            Logger.logInfo("URL", "==" + url);
            if (url.startsWith("http://") || url.startsWith("https://")) {
                new ImageLoader.ImageLoaderBuilder(imgSnapshot)
                        .source(url)
                        .fitCenter(true)
                        .placeholderId(DrawableRes2.image_placeholder)
                        .build();
            } else {
                new ImageLoader.ImageLoaderBuilder(imgSnapshot)
                        .source(url)
                        .fitCenter(true)
                        .build();
            }
        }

        view.addView(imageLayout);
        return imageLayout;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because the object stored for each page is the same view that instantiateItem
        // added to the container.
        return object == view;
    }
}
