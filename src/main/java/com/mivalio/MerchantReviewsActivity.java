/*
 * Shows the average rating, the rating and review totals and the full review list for a storefront
 * or a product, and lets a signed-in user open MerchantAddRateReviewActivity to add a review.
 * onCreate reads the record extras and the owner-profile flag, then initViews binds the views and
 * an adapter over the shared reviews list. Each onResume runs setData, which fills the header from
 * the record and calls loadReviews. The resolver from createReviewsResolver replaces the list on
 * success or shows the retry layout on failure. A result under request code 553 replaces the
 * record and refreshes, and leaving returns the record with RESULT_OK.
 */
package com.mivalio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.models.MarketplaceStorefrontModel.LastReviewRating;
import com.mivalio.models.MarketplaceStorefrontModel.MerchantAllReviewsModel;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapters.ReviewsAdapter;
import app.dialog.AlertDialogHelper;
import app.resource.DimenIds;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class MerchantReviewsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout noNetLayout;
    private TextView retryText;
    private TextView noReviewsText;

    private RelativeLayout backLayout;
    private TextView headingText;
    private TextView averageRatingText;
    private TextView totalRatingsText;
    private LinearLayout averageRatingLayout;
    private RecyclerView reviewsList;
    private Button writeReviewButton;

    /**
     * Record from the storefront_data extra; whenever it is non-null, every method here takes the
     * storefront path.
     */
    private Datum storefrontData;
    /**
     * Record from the product_data extra, used only when storefrontData is null.
     */
    private com.mivalio.models.ProductCatalogueData.Datum productData;

    private ReviewsAdapter reviewsAdapter;

    /**
     * From the is_from_owner_profile extra; when true it hides the write-review button, but only
     * for storefronts.
     */
    private boolean isFromOwnerProfile = false;

    /**
     * Raw list shared by reference with reviewsAdapter; it must be changed in place with clear and
     * addAll rather than reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList reviews = new ArrayList();

    /**
     * Static accessors let the anonymous resolver in createReviewsResolver reach the activity's
     * private fields.
     */
    static ReviewsAdapter getReviewsAdapter(MerchantReviewsActivity instance) {
        return instance.reviewsAdapter;
    }

    static ArrayList getReviews(MerchantReviewsActivity instance) {
        return instance.reviews;
    }

    static LinearLayout getNoNetLayout(MerchantReviewsActivity instance) {
        return instance.noNetLayout;
    }

    static TextView getNoReviewsText(MerchantReviewsActivity instance) {
        return instance.noReviewsText;
    }

    public void initViews() {
        noNetLayout = findViewById(ViewIds.rlUnavailNet);
        // The no-network layout starts hidden and is shown only by the resolver's failure
        // callback.
        noNetLayout.setVisibility(View.GONE);

        retryText = findViewById(ViewIds.tvRetry);
        retryText.setText(getStrings(StringRes.retry_underlined));

        ((TextView) findViewById(ViewIds.tvNoNetConnect)).setText(getStrings(StringRes.no_internet_connection));

        noReviewsText = findViewById(ViewIds.tvNoReviews);
        noReviewsText.setText(getStrings(StringRes.no_rate_reviews_be_first_one));

        backLayout = findViewById(ViewIds.rlBack);
        headingText = findViewById(ViewIds.tvHeading);
        averageRatingText = findViewById(ViewIds.tvAverageRating);
        averageRatingLayout = findViewById(ViewIds.llAverageRatingLayout);
        totalRatingsText = findViewById(ViewIds.tvTotalRatingsReviews);

        reviewsList = findViewById(ViewIds.rvReviewsList);
        reviewsList.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is built over reviews once; later loads only change that list in place and
        // notify.
        reviewsAdapter = new ReviewsAdapter(mActivity, reviews);
        reviewsList.setAdapter(reviewsAdapter);

        writeReviewButton = findViewById(ViewIds.btnWriteReview);
        writeReviewButton.setText(getStrings(StringRes.write_a_review));

        // The retry text calls loadReviews again once the no-network layout has appeared.
        Utils.setOnClickListener(this, backLayout, writeReviewButton, retryText);
    }

    public void loadReviews() {
        // When offline a dialog is shown, and the current list and layouts are left unchanged.
        if (!Utils.isNetworkAvailable(mActivity)) {
            new AlertDialogHelper.AlertBuilder(mActivity)
                    .setMessage(getStrings(StringRes.no_internet_try_again))
                    .build().show();
            return;
        }

        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(mActivity, AppDataStore.getUserData());

        // Storefront reviews are fetched by the owner's user id and the view is logged as an
        // analytics event; products are fetched by product id with no event.
        if (storefrontData != null) {
            params.add("user_id", storefrontData.getStorefrontUserId());
            // Call API
            ApiClients.getApi(mActivity)
                    .getStoreAllReviews("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                    .enqueue(createReviewsResolver());

            Bundle bundle = new Bundle();
            bundle.putString("merchant_id", "" + storefrontData.getStorefrontUserId());
            MyApplication.getInstance().logEvent(AnalyticsEvent.MERCHANT_RATING_LIST, bundle);

        } else {
            params.add("product_id", productData.getProductId());
            // Call API
            ApiClients.getApi(mActivity)
                    .getProductReviews("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                    .enqueue(createReviewsResolver());

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 553 is the request code used to start MerchantAddRateReviewActivity in onClick; its
        // result carries the updated record under the same key that was sent.
        if (requestCode == 553 && resultCode == Activity.RESULT_OK) {
            if (storefrontData != null) {
                storefrontData = (Datum) data.getExtras().getSerializable("storefront_data");
            } else {
                productData = (com.mivalio.models.ProductCatalogueData.Datum) data.getExtras().getSerializable("product_data");
            }
            // setData refreshes the header and totals from the returned record and itself starts a
            // reviews load.
            setData();
            loadReviews();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the current record, including any rating added from this screen, so the caller
        // can refresh its copy; finish() closes the screen here instead of super.onBackPressed.
        Bundle bundle = new Bundle();
        if (storefrontData != null) {
            bundle.putSerializable("storefront_data", storefrontData);
        } else {
            bundle.putSerializable("product_data", productData);
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.rlBack) {

            // The back layout goes through onBackPressed so the record is still returned as a
            // result.
            onBackPressed();
        } else if (id == ViewIds.tvRetry) {
            loadReviews();

        } else if (id == ViewIds.btnWriteReview) {
            Intent intent = new Intent(mActivity, MerchantAddRateReviewActivity.class);
            // The add screen starts at five stars when the record has no earlier rating by the
            // user.
            intent.putExtra("rate_stars", 5f);
            if (storefrontData != null) {
                intent.putExtra("storefront_data", storefrontData);
            } else {
                intent.putExtra("product_data", productData);
            }
            startActivityForResult(intent, 553);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_merchant_reviews);
        mActivity = this;
        if (getIntent() != null) {
            storefrontData = (Datum) getIntent().getExtras().getSerializable("storefront_data");
            productData = (com.mivalio.models.ProductCatalogueData.Datum) getIntent().getExtras().getSerializable("product_data");
            isFromOwnerProfile = getIntent().getExtras().getBoolean("is_from_owner_profile");
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because setData runs on every resume, the header, totals and list are reloaded each time
        // the screen returns to the foreground.
        setData();
    }

    public ResponseResolver createReviewsResolver() {
        return new ResponseResolver(mActivity, true, true) {
            @Override
            public void success(BaseModel response) {
                // A success hides any retry layout left over from an earlier failure.
                getNoNetLayout(MerchantReviewsActivity.this).setVisibility(View.GONE);
                MerchantAllReviewsModel reviewsModel = new MerchantAllReviewsModel();
                try {
                    // The response is parsed as a LastReviewRating array and copied into an
                    // ArrayList, since Arrays.asList returns a fixed-size view.
                    Object reviewObject = response.toResponseModel(LastReviewRating[].class);
                    List reviewList = new ArrayList(Arrays.asList((LastReviewRating[]) reviewObject));
                    reviewsModel.setData((ArrayList<LastReviewRating>) reviewList);
                } catch (Exception e) {
                    Utils.logException(e);
                }

                // The contents are replaced in place so the adapter, which holds this same list,
                // shows them after notifyDataSetChanged.
                getReviews(MerchantReviewsActivity.this).clear();
                getReviews(MerchantReviewsActivity.this).addAll(reviewsModel.getData());
                getReviewsAdapter(MerchantReviewsActivity.this).notifyDataSetChanged();

                // An empty result shows the be-the-first text, and any review hides it.
                if (reviewsModel.getData().size() == 0) {
                    getNoReviewsText(MerchantReviewsActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getNoReviewsText(MerchantReviewsActivity.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(ApiError error, BaseModel response) {
                // On failure the retry layout is shown and the list is emptied so that stale
                // reviews are not left on screen.
                getNoNetLayout(MerchantReviewsActivity.this).setVisibility(View.VISIBLE);
                getReviews(MerchantReviewsActivity.this).clear();
                getReviewsAdapter(MerchantReviewsActivity.this).notifyDataSetChanged();
            }
        };
    }

    /**
     * Fills the header from whichever record is present, checking the storefront first, and does
     * nothing when both records are null.
     */
    public void setData() {
        if (storefrontData != null) {
            headingText.setText(storefrontData.getStoreName());
            // Concatenating the float shows whole numbers with one decimal place; a rating of 4
            // displays as 4.0.
            averageRatingText.setText("" + storefrontData.getStoreRating().floatValue());
            Utils.setRatingStars(mActivity, averageRatingLayout, storefrontData.getStoreRating().doubleValue(), DimenIds._17dp);

            // The totals text takes one of four forms: 12 ratings and 4 reviews give "( 12
            // ratings_text and 4 reviews_text )", 3 ratings and 0 reviews give "( 3 ratings_text
            // )", and with neither count it shows the be-the-first message in brackets.
            if (storefrontData.getTotalRatingsCount() > 0 && storefrontData.getTotalReviewCount() > 0) {
                totalRatingsText.setText("( " + storefrontData.getTotalRatingsCount() + " " +
                        getStrings(StringRes.ratings_text) + " " + getStrings(StringRes.and) + " " + storefrontData.getTotalReviewCount() + " "
                        + getStrings(StringRes.reviews_text) + " )");
            } else if (storefrontData.getTotalRatingsCount() > 0) {
                totalRatingsText.setText("( " + storefrontData.getTotalRatingsCount() + " "
                        + getStrings(StringRes.ratings_text) + " )");
            } else if (storefrontData.getTotalReviewCount() > 0) {
                totalRatingsText.setText("( " + storefrontData.getTotalReviewCount() + " "
                        + getStrings(StringRes.reviews_text) + " )");

            } else {
                totalRatingsText.setText("( " + getStrings(StringRes.no_rate_reviews_be_first_one) + " )");
            }

            loadReviews();

            // The button is hidden once the user has rated; otherwise it needs a non-empty access
            // token and a screen that was not opened from the owner's profile.
            if (storefrontData.getMyRating() > 0) {
                writeReviewButton.setVisibility(View.GONE);
            } else if ((Dependencies.getAccessToken(mActivity) != null && !Dependencies.getAccessToken(mActivity).isEmpty()) && !isFromOwnerProfile) {
                writeReviewButton.setVisibility(View.VISIBLE);
            } else {
                writeReviewButton.setVisibility(View.GONE);
            }
        } else if (productData != null) {
            headingText.setText(productData.getName());
            averageRatingText.setText("" + productData.getProductRating().floatValue());
            Utils.setRatingStars(mActivity, averageRatingLayout, productData.getProductRating().doubleValue(), DimenIds._17dp);

            if (productData.getTotalRatingsCount() > 0 && productData.getTotalReviewCount() > 0) {
                totalRatingsText.setText("( " + productData.getTotalRatingsCount() + " " +
                        getStrings(StringRes.ratings_text) + " " + getStrings(StringRes.and) + " " + productData.getTotalReviewCount() + " "
                        + getStrings(StringRes.reviews_text) + " )");
            } else if (productData.getTotalRatingsCount() > 0) {
                totalRatingsText.setText("( " + productData.getTotalRatingsCount() + " "
                        + getStrings(StringRes.ratings_text) + " )");
            } else if (productData.getTotalReviewCount() > 0) {
                totalRatingsText.setText("( " + productData.getTotalReviewCount() + " "
                        + getStrings(StringRes.reviews_text) + " )");

            } else {
                totalRatingsText.setText("( " + getStrings(StringRes.no_rate_reviews_be_first_one) + " )");
            }

            loadReviews();

            // Unlike the storefront branch, the product branch does not consult
            // isFromOwnerProfile, so only an earlier rating or a missing token hides the button.
            if (productData.getMyRating() > 0) {
                writeReviewButton.setVisibility(View.GONE);
            } else if ((Dependencies.getAccessToken(mActivity) != null && !Dependencies.getAccessToken(mActivity).isEmpty())) {
                writeReviewButton.setVisibility(View.VISIBLE);
            } else {
                writeReviewButton.setVisibility(View.GONE);
            }
        }
    }
}
