package listeners;

import com.mivalio.models.bannersData.Banner;

/**
 * Told when a banner is tapped: the store it links to, its position and the banner itself.
 */
public interface BannerListener {
    void onBannerClick(Integer storefrontId, int position, Banner banner);
}
