/*
 * Builds the extras bundle for a store or catalogue screen and starts one of several activities
 * with request code 546. Most public open methods first copy the store coordinates, as strings,
 * into the user data object cached by AppDataStore. They then format the current time with
 * DateFormatter and hand off to one of four launch methods. The launchers share one bundle layout,
 * including the pickup coordinate fallback and edit-order fields. They differ in which activity
 * they choose and in whether the existing task is cleared.
 */
package com.mivalio.appdata;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.mivalio.HomeActivity;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.models.MarketplaceStorefrontModel.CityStorefrontsModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.modules.merchantCatalog.activities.MerchantCatalogActivity;
import com.mivalio.modules.merchantCatalog.activities.MerchantKitchensActivity;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;

import location.LocationHelper;

import java.text.ParseException;
import java.util.Calendar;

public class StorefrontNavigator {

    /**
     * Told when a tapped store can no longer be opened (no longer listed or not serving here).
     */
    public static void showStorefrontError(Activity activity) {
        // The text comes from the stored language strings, with the bundled something_went_wrong
        // resource as fallback, through getLocalizedString.
        Utils.showMessage(activity, AppDataStore.getLocalizedString(activity, app.resource.StringRes.something_went_wrong));
    }

    public static void openDefaultCatalogue(Activity context) {
        // Passes no coordinates, address or storefront, so openCatalogue falls back to the last
        // known device location and opens NavigationActivity.
        openCatalogue(context, null, null, null, null, "");
    }

    public static void openCatalogue(Activity activity,
                                     Double pickup_lat, Double pickup_lng, String pickup_address, Datum storefrontData,
                                     String selectedCategoriesJSON) {
        try {
            // The date comes from the current time; if formatting throws, nothing is launched and
            // the error goes to Utils.logException.
            String currentDate = DateFormatter.getInstance().formatDate(Calendar.getInstance().getTime());
            // Without a storefront, the catalogue-or-navigation path runs with the store catalogue
            // disabled, which always resolves to NavigationActivity with the task cleared.
            if (storefrontData == null) {
                // getUserDataDatum needs either user data with form settings or a stored app
                // configuration to supply the form name and logo.
                launchCatalogueOrNavigation(activity, AppDataStore.getUserDataDatum().getFormName(), AppDataStore.getUserDataDatum().getLogo(),
                        pickup_lat, pickup_lng, pickup_address, null, null, selectedCategoriesJSON, currentDate,
                        null, false, 0, false, false);
                return;
            }
            // With a storefront, the banner, everyday-display and business-category test in
            // launchStorefrontOrKitchen picks the screen; no business category is passed here, so
            // only the storefront's own fields decide.
            launchStorefrontOrKitchen(activity, AppDataStore.getUserDataDatum().getFormName(), AppDataStore.getUserDataDatum().getLogo(),
                    pickup_lat,
                    pickup_lng,
                    pickup_address,
                    storefrontData,
                    selectedCategoriesJSON,
                    currentDate,
                    null,
                    false,
                    0,
                    false, false);
        } catch (ParseException e) {
            Utils.logException(e);
        }

    }

    public static void openCityStorefront(Activity activity, String formName, String logo,
                                          LatLng storeLatLngs, LatLng selectedLatLng, String pickup_address, Datum storefrontData,
                                          CityStorefrontsModel storefrontModel, String selectedCategoriesJSON, Integer businessCategoryId, boolean isEditOrder,
                                          Integer jobId) {
        // The store coordinates are written into the cached user data object itself, so user data
        // must already be loaded. Because setUserData is not called, the copy stored in Paper
        // keeps its old coordinates.
        AppDataStore.getUserData().getData().setStoreLatitude(storeLatLngs.latitude + "");
        AppDataStore.getUserData().getData().setStoreLongitude(storeLatLngs.longitude + "");
        try {
            String currentDate = DateFormatter.getInstance().formatDate(Calendar.getInstance().getTime());
            // The pickup coordinates are the selected point, not the store point; the store point
            // only reaches the user data above.
            launchCatalogueOrNavigation(activity, formName, logo,
                    selectedLatLng.latitude,
                    selectedLatLng.longitude,
                    pickup_address,
                    storefrontData,
                    storefrontModel,
                    selectedCategoriesJSON,
                    currentDate,
                    businessCategoryId,
                    isEditOrder,
                    jobId, false, false);
        } catch (ParseException e) {
            Utils.logException(e);
        }

    }

    /**
     * Same as openCityStorefront, but the two flags are forwarded so the store catalogue and
     * merchant branches can be taken; the category JSON sent on is always an empty string.
     */
    public static void openCityStorefrontWithFlags(Activity activity, String formName, String logo,
                                                   LatLng storeLatLngs, LatLng selectedLatLng, String pickup_address, Datum storefrontData,
                                                   CityStorefrontsModel storefrontModel, String selectedCategoriesJSON, Integer businessCategoryId, boolean isEditOrder,
                                                   Integer jobId, boolean isStoreCatalogueEnabled, boolean directToMerchant) {
        AppDataStore.getUserData().getData().setStoreLatitude(storeLatLngs.latitude + "");
        AppDataStore.getUserData().getData().setStoreLongitude(storeLatLngs.longitude + "");
        try {
            String currentDate = DateFormatter.getInstance().formatDate(Calendar.getInstance().getTime());
            launchCatalogueOrNavigation(activity, formName, logo,
                    selectedLatLng.latitude,
                    selectedLatLng.longitude,
                    pickup_address,
                    storefrontData,
                    storefrontModel,
                    "",
                    currentDate,
                    businessCategoryId,
                    isEditOrder,
                    jobId,
                    isStoreCatalogueEnabled,
                    directToMerchant);
        } catch (ParseException e) {
            Utils.logException(e);
        }

    }

    /**
     * Goes straight to MerchantCatalogActivity through a launcher that sets no task-clearing
     * flags, so the caller stays on the back stack.
     */
    public static void openMerchantCatalogue(Activity activity, String formName, String logo, LatLng storeLatLngs, LatLng selectedLatLng, String pickup_address, Datum storefrontData,
                                             String selectedCategoriesJSON, Integer businessCategoryId, boolean isEditOrder, Integer jobId) {
        AppDataStore.getUserData().getData().setStoreLatitude(storeLatLngs.latitude + "");
        AppDataStore.getUserData().getData().setStoreLongitude(storeLatLngs.longitude + "");
        try {
            String currentDate = DateFormatter.getInstance().formatDate(Calendar.getInstance().getTime());
            launchMerchantCatalogue(activity, formName, logo,
                    selectedLatLng.latitude,
                    selectedLatLng.longitude,
                    pickup_address,
                    storefrontData,
                    selectedCategoriesJSON,
                    currentDate,
                    businessCategoryId,
                    isEditOrder,
                    jobId);
        } catch (ParseException e) {
            Utils.logException(e);
        }

    }

    /**
     * Routes through launchStorefrontOrKitchen, which dereferences the storefront, so
     * storefrontData must be non-null.
     */
    public static void openStoreCatalogue(Activity activity, String formName, String logo, LatLng storeLatLngs, LatLng selectedLatLng, String pickup_address, Datum storefrontData,
                                          String selectedCategoriesJSON, Integer businessCategoryId, boolean isEditOrder, Integer jobId, boolean isStoreCatalogueEnabled, boolean directToMerchant) {
        AppDataStore.getUserData().getData().setStoreLatitude(storeLatLngs.latitude + "");
        AppDataStore.getUserData().getData().setStoreLongitude(storeLatLngs.longitude + "");
        try {
            String currentDate = DateFormatter.getInstance().formatDate(Calendar.getInstance().getTime());
            launchStorefrontOrKitchen(activity, formName, logo,
                    selectedLatLng.latitude,
                    selectedLatLng.longitude,
                    pickup_address,
                    storefrontData,
                    selectedCategoriesJSON,
                    currentDate,
                    businessCategoryId,
                    isEditOrder,
                    jobId,
                    isStoreCatalogueEnabled, directToMerchant);
        } catch (ParseException e) {
            Utils.logException(e);
        }

    }

    /**
     * showHome only matters when the store catalogue is enabled and directToMerchant is false; see
     * launchStorefrontNavigation.
     */
    public static void openStorefrontFlow(Activity activity, String formName, String logo, LatLng storeLatLngs, LatLng selectedLatLng, String pickup_address, Datum storefrontData,
                                          String selectedCategoriesJSON, Integer businessCategoryId, boolean isEditOrder, Integer jobId, boolean isStoreCatalogueEnabled, boolean directToMerchant, boolean showHome) {
        AppDataStore.getUserData().getData().setStoreLatitude(storeLatLngs.latitude + "");
        AppDataStore.getUserData().getData().setStoreLongitude(storeLatLngs.longitude + "");
        try {
            String currentDate = DateFormatter.getInstance().formatDate(Calendar.getInstance().getTime());
            launchStorefrontNavigation(activity, formName, logo,
                    selectedLatLng.latitude,
                    selectedLatLng.longitude,
                    pickup_address,
                    storefrontData,
                    selectedCategoriesJSON,
                    currentDate,
                    businessCategoryId,
                    isEditOrder,
                    jobId,
                    isStoreCatalogueEnabled, directToMerchant, showHome);
        } catch (ParseException e) {
            Utils.logException(e);
        }

    }

    /**
     * Takes the date string from the caller, so no ParseException can arise here; edit mode is
     * forced off with job id 0, and directToMerchant is false.
     */
    public static void openStoreCatalogueAtLocation(Activity activity, String formName, String logo, LatLng storeLatLngs,
                                                    LatLng selectedLatLng, String pickup_address, Datum storefrontData,
                                                    String selectedCategoriesJSON, String currentDate, Integer businessCategoryId, boolean isStoreCatalogueEnabled) {
        AppDataStore.getUserData().getData().setStoreLatitude(storeLatLngs.latitude + "");
        AppDataStore.getUserData().getData().setStoreLongitude(storeLatLngs.longitude + "");
        launchStorefrontOrKitchen(activity, formName, logo,
                selectedLatLng.latitude,
                selectedLatLng.longitude,
                pickup_address,
                storefrontData,
                selectedCategoriesJSON,
                currentDate,
                businessCategoryId,
                false,
                0,
                isStoreCatalogueEnabled, false);
    }

    /**
     * Like openStoreCatalogueAtLocation, but directToMerchant is passed through instead of fixed
     * to false.
     */
    public static void openStoreCatalogueWithFlag(Activity activity, String formName, String logo, LatLng storeLatLngs,
                                                  LatLng selectedLatLng, String pickup_address, Datum storefrontData,
                                                  String selectedCategoriesJSON, String currentDate, Integer businessCategoryId, boolean isStoreCatalogueEnabled, boolean directToMerchant) {
        AppDataStore.getUserData().getData().setStoreLatitude(storeLatLngs.latitude + "");
        AppDataStore.getUserData().getData().setStoreLongitude(storeLatLngs.longitude + "");
        launchStorefrontOrKitchen(activity, formName, logo,
                selectedLatLng.latitude,
                selectedLatLng.longitude,
                pickup_address,
                storefrontData,
                selectedCategoriesJSON,
                currentDate,
                businessCategoryId,
                false,
                0,
                isStoreCatalogueEnabled, directToMerchant);
    }

    /**
     * The three conditions below are mutually exclusive, so exactly one activity starts. It is
     * NavigationActivity when the store catalogue is disabled, otherwise MerchantCatalogActivity
     * for directToMerchant, or else HomeActivity or MerchantCatalogActivity as
     * getDisplayMerchantDetailsPage decides. Each intent sets NEW_TASK, CLEAR_TOP and CLEAR_TASK,
     * so the existing task is cleared and the new screen becomes its root.
     */
    public static void launchCatalogueOrNavigation(Activity activity, String formName, String logo, Double pickup_lat, Double pickup_lng, String pickup_address, Datum storefrontData, CityStorefrontsModel storefrontModel, String selectedCategoriesJSON, String currentDate, Integer businessCategoryId, boolean isEditOrder, Integer jobId, boolean isStoreCatalogueEnabled, boolean directToMerchant) {
        Location lastLocation = LocationHelper.getLastLocation(activity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("storefront_data", storefrontData);
        bundle.putSerializable("storefrontModel", storefrontModel);
        bundle.putSerializable("date_time", currentDate);
        // The pickup value falls back from the explicit value to the last known location, then to
        // 0.0. Example: pickup_lat null with a last location at latitude 28.6 gives 28.6; with no
        // last location either, it gives 0.0.
        bundle.putSerializable("pickup_latitude", pickup_lat != null ? pickup_lat : lastLocation != null ? lastLocation.getLatitude() : 0.0);
        bundle.putSerializable("pickup_longitude", pickup_lng != null ? pickup_lng : lastLocation != null ? lastLocation.getLongitude() : 0.0);
        bundle.putSerializable("pickup_address", pickup_address);
        bundle.putSerializable("is_edit_order", isEditOrder);
        if (isEditOrder) {
            // The job id is stored only for edit orders; otherwise edit_job_id is absent and only
            // is_edit_order false is sent.
            bundle.putSerializable("edit_job_id", jobId);
        }
        bundle.putString("admin_catalogue_selected_categories", selectedCategoriesJSON);
        // putInt takes a primitive, so a null id has to be skipped instead of unboxed.
        if (businessCategoryId != null) {
            bundle.putInt("business_category_id", businessCategoryId);
        }

        if (!isStoreCatalogueEnabled) {
            Intent intent = new Intent(activity, NavigationActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("openCatalogeFragment", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Results return to the caller's onActivityResult under request code 546, the code
            // every launcher in this class uses.
            activity.startActivityForResult(intent, 546);
        }
        if (!directToMerchant && isStoreCatalogueEnabled) {
            Intent intent2;
            // A value of 1 opens HomeActivity; any other value, including 0, opens
            // MerchantCatalogActivity directly.
            if (AppDataStore.getUserDataDatum().getDisplayMerchantDetailsPage() == 1) {
                intent2 = new Intent(activity, HomeActivity.class);
            } else {
                intent2 = new Intent(activity, MerchantCatalogActivity.class);
            }
            intent2.putExtras(bundle);
            intent2.putExtra("openCatalogeFragment", true);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivityForResult(intent2, 546);
        }
        if (directToMerchant && isStoreCatalogueEnabled) {

            Intent intent2 = new Intent(activity, MerchantCatalogActivity.class);
            intent2.putExtras(bundle);
            intent2.putExtra("openCatalogeFragment", true);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivityForResult(intent2, 546);
        }
    }

    /**
     * Unlike the other launchers, this one adds no storefrontModel, banner id or
     * openCatalogeFragment extra. The intent has no flags, so the screen is pushed onto the
     * caller's stack.
     */
    public static void launchMerchantCatalogue(Activity activity, String formName, String logo, Double pickup_lat, Double pickup_lng, String pickup_address, Datum storefrontData, String selectedCategoriesJSON, String currentDate, Integer businessCategoryId, boolean isEditOrder, Integer jobId) {
        Location lastLocation = LocationHelper.getLastLocation(activity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("storefront_data", storefrontData);
        bundle.putSerializable("date_time", currentDate);
        bundle.putSerializable("pickup_latitude", pickup_lat != null ? pickup_lat : lastLocation != null ? lastLocation.getLatitude() : 0.0);
        bundle.putSerializable("pickup_longitude", pickup_lng != null ? pickup_lng : lastLocation != null ? lastLocation.getLongitude() : 0.0);
        bundle.putSerializable("pickup_address", pickup_address);
        bundle.putSerializable("is_edit_order", isEditOrder);
        if (isEditOrder) {
            bundle.putSerializable("edit_job_id", jobId);
        }
        bundle.putString("admin_catalogue_selected_categories", selectedCategoriesJSON);
        if (businessCategoryId != null) {
            bundle.putInt("business_category_id", businessCategoryId);
        }
        Intent intent = new Intent(activity, MerchantCatalogActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 546);
    }

    public static void launchStorefrontOrKitchen(Activity activity, String formName, String logo, Double pickup_lat, Double pickup_lng, String pickup_address, Datum storefrontData, String selectedCategoriesJSON, String currentDate, Integer businessCategoryId, boolean isEditOrder, Integer jobId, boolean isStoreCatalogueEnabled, boolean directToMerchant) {
        Location lastLocation = LocationHelper.getLastLocation(activity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("storefront_data", storefrontData);
        bundle.putSerializable("date_time", currentDate);
        bundle.putSerializable("pickup_latitude", pickup_lat != null ? pickup_lat : lastLocation != null ? lastLocation.getLatitude() : 0.0);
        bundle.putSerializable("pickup_longitude", pickup_lng != null ? pickup_lng : lastLocation != null ? lastLocation.getLongitude() : 0.0);
        bundle.putSerializable("pickup_address", pickup_address);
        bundle.putSerializable("is_edit_order", isEditOrder);
        if (isEditOrder) {
            bundle.putSerializable("edit_job_id", jobId);
        }
        // storefrontData is dereferenced here, so this launcher cannot take a null storefront.
        bundle.putInt("storeUserId", storefrontData.getStorefrontUserId());
        bundle.putString("storeName", storefrontData.getStoreName());
        bundle.putString("admin_catalogue_selected_categories", selectedCategoriesJSON);

        // The catalogue opens when the store is shown every day, has a non-zero banner, or a
        // non-zero business category is given; otherwise the kitchens list opens. Example: banner
        // 0, not everyday and business category 5 opens the catalogue, but per the check below
        // without business_category_id in the bundle.
        if (storefrontData.isEverydayStoreDisplay() || storefrontData.getBannerId() != 0 ||
                businessCategoryId != null && businessCategoryId != 0) {
            //present catalogue with banner id
            Intent intent = new Intent(activity, MerchantCatalogActivity.class);
            if (storefrontData.getBannerId() != 0) {
                bundle.putInt("banner_id", storefrontData.getBannerId());
            }
            // The business category is forwarded only for everyday-display stores, even when it
            // alone selected the catalogue branch.
            if (storefrontData.isEverydayStoreDisplay() && businessCategoryId != null) {
                bundle.putInt("business_category_id", businessCategoryId);
            }
            intent.putExtra("openCatalogeFragment", true);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 546);
        } else {
            // The kitchens screen gets the same bundle but without the openCatalogeFragment extra.
            Intent intent = new Intent(activity, MerchantKitchensActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 546);
        }

    }

    /**
     * Has the same targets as launchCatalogueOrNavigation but sets no task-clearing flags, so each
     * screen stacks on the caller. With the catalogue enabled, directToMerchant false and showHome
     * false, no branch matches and nothing is launched.
     */
    public static void launchStorefrontNavigation(Activity activity, String formName, String logo, Double pickup_lat, Double pickup_lng, String pickup_address, Datum storefrontData, String selectedCategoriesJSON, String currentDate, Integer businessCategoryId, boolean isEditOrder, Integer jobId, boolean isStoreCatalogueEnabled, boolean directToMerchant, boolean showHome) {
        Location lastLocation = LocationHelper.getLastLocation(activity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("storefront_data", storefrontData);
        bundle.putSerializable("date_time", currentDate);
        bundle.putSerializable("pickup_latitude", pickup_lat != null ? pickup_lat : lastLocation != null ? lastLocation.getLatitude() : 0.0);
        bundle.putSerializable("pickup_longitude", pickup_lng != null ? pickup_lng : lastLocation != null ? lastLocation.getLongitude() : 0.0);
        bundle.putSerializable("pickup_address", pickup_address);
        bundle.putSerializable("is_edit_order", isEditOrder);
        if (isEditOrder) {
            bundle.putSerializable("edit_job_id", jobId);
        }
        bundle.putString("admin_catalogue_selected_categories", selectedCategoriesJSON);
        if (businessCategoryId != null) {
            bundle.putInt("business_category_id", businessCategoryId);
        }
        if (!isStoreCatalogueEnabled) {
            Intent intent = new Intent(activity, NavigationActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("openCatalogeFragment", true);
            activity.startActivityForResult(intent, 546);
        } else if (!directToMerchant && isStoreCatalogueEnabled && showHome) {
            Intent intent2;
            // Same choice as in launchCatalogueOrNavigation: 1 opens HomeActivity and any other
            // value opens MerchantCatalogActivity.
            if (AppDataStore.getUserDataDatum().getDisplayMerchantDetailsPage() == 1) {
                intent2 = new Intent(activity, HomeActivity.class);
            } else {
                intent2 = new Intent(activity, MerchantCatalogActivity.class);
            }
            intent2.putExtras(bundle);
            intent2.putExtra("openCatalogeFragment", true);
            activity.startActivityForResult(intent2, 546);
        } else if (directToMerchant && isStoreCatalogueEnabled) {
            Intent intent2 = new Intent(activity, MerchantCatalogActivity.class);
            intent2.putExtras(bundle);
            intent2.putExtra("openCatalogeFragment", true);
            activity.startActivityForResult(intent2, 546);
        }
    }
}
