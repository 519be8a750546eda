/*
 * Feeds a ViewPager with one image page per entry of the URL list, preferring the mobile image of
 * the banner at the same index over that URL. instantiateItem inflates each page, adds it to the
 * container and returns the view itself as the page key; isViewFromObject matches that key by
 * identity and destroyItem removes it. A tap on a page passes the merchant id, the index and the
 * banner at that index to the listener.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.mivalio.models.bannersData.Banner;
import com.mivalio.models.bannersData.BannersData;
import com.mivalio.utility.ImageLoader;
import com.mivalio.utility.Logger;

import listeners.BannerListener;

import java.util.ArrayList;

/**
 * Adapter to display banner details.
 */
public class BannerPagerAdapter extends PagerAdapter {
    private Activity activity;

    /**
     * This raw list's size sets the page count, and the banner list is read at the same index for
     * both the image and the click, so it needs an entry for each URL.
     */
    private ArrayList imageUrls;

    private final LayoutInflater inflater;

    private final BannerListener listener;

    private final BannersData banners;

    public BannerPagerAdapter(Activity activity, BannerListener listener, ArrayList<String> imageUrls, BannersData banners) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.listener = listener;
        this.banners = banners;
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
        // Returning POSITION_NONE makes the pager drop and re-create every page on
        // notifyDataSetChanged instead of keeping the pages it already has.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = inflater.inflate(app.resource.LayoutRes.list_item_custom_field_image_pdp, container, false);
        String url = (String) imageUrls.get(position);

        ImageView snapshotImageView = view.findViewById(app.resource.ViewIds.imgSnapshot);

        Logger.logInfo("URL", "==" + url);
        // A non-empty mobile image wins. For example, a mobile image of "" with a URL set falls
        // back to the URL, and with both missing no load is started and the layout's own image
        // stays.
        if (banners.getBanner() != null && banners.getBanner().get(position).getMobileImage() != null && !banners.getBanner().get(position).getMobileImage().isEmpty()) {
            new ImageLoader.ImageLoaderBuilder(snapshotImageView).source(banners.getBanner().get(position).getMobileImage()).placeholderId(app.resource.DrawableRes.ic_image_placeholder).build();
        } else if (url != null) {
            new ImageLoader.ImageLoaderBuilder(snapshotImageView).source(url).placeholderId(app.resource.DrawableRes.ic_image_placeholder).build();
        }

        snapshotImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBannerClick(banners.getBanner().get(position).getMerchantId(), position, banners.getBanner().get(position));
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    public ArrayList getImageUrls() {
        return imageUrls;
    }

}
