/*
 * Shows one ViewPager page per string in the given list, each page an inflated image row whose
 * ImageView is loaded from that string. The ViewPager builds and attaches a page through
 * instantiateItem and detaches it through destroyItem. It matches pages to views through
 * isViewFromObject. The list is held by reference, so its size at each getCount call sets the page
 * count.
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

public class CustomFieldImageAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private ArrayList<String> imageUrls;
    private Activity activity;

    public CustomFieldImageAdapter(Activity activity, ArrayList<String> imageUrls) {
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
        // POSITION_NONE makes the ViewPager throw away and rebuild every page on
        // notifyDataSetChanged, so changes to the list show even at positions whose index did not
        // move.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // attachToRoot is false so that inflate returns the page view itself rather than the
        // container; the view is added to the container explicitly further down.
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
        // instantiateItem returns the page view itself, so a page matches only its own view.
        return object == view;
    }
}
