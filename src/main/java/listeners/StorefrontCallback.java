package listeners;

import com.mivalio.models.MarketplaceStorefrontModel.Datum;

/**
 * Receives a store fetched on its own, for example the store of a saved cart.
 */
public interface StorefrontCallback {
    void onStorefrontFetched(Datum storefront);
}
