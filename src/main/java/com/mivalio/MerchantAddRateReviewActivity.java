/*
 * Lets the user rate and review either a storefront or a product, then hands the updated record
 * back to the caller. onCreate reads the storefront_data, product_data and rate_stars extras
 * before initViews. initViews prefills the rating bar and text from the user's earlier rating, or
 * falls back to rate_stars when there is none. Tapping submit runs submitReview, which validates
 * the input and posts to the storefront or product review endpoint with the callback from
 * createReviewResolver. On success that callback writes the new rating, the review and the
 * server's totals into the same record, returns it with RESULT_OK and finishes; when submitting, a
 * non-null storefront record wins over the product one.
 */
package com.mivalio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.MarketplaceStorefrontModel.CreateStorefrontReviewModel;
import com.mivalio.models.MarketplaceStorefrontModel.Data;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.CustomRatingBar;
import com.mivalio.utility.Utils;

import app.dialog.AlertDialogHelper;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class MerchantAddRateReviewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIcon;
    private TextView headingText;
    private ScrollView scrollView;
    private CustomRatingBar ratingBar;
    private EditText feedbackInput;
    private Button submitButton;

    /**
     * Record from the storefront_data extra; when non-null it selects the storefront endpoint and
     * is the object updated and returned on success.
     */
    private Datum storefrontData;
    /**
     * Record from the product_data extra; submitReview and the resolver use it only when
     * storefrontData is null.
     */
    private com.mivalio.models.ProductCatalogueData.Datum productData;
    /**
     * Starting score from the rate_stars extra, 5 when the extra is absent; applied only when
     * neither record carries an earlier rating by the user.
     */
    private Float defaultRating;

    /**
     * These static accessors give the anonymous ResponseResolver in createReviewResolver access to
     * the activity's private fields.
     */
    static EditText getFeedbackInput(MerchantAddRateReviewActivity instance) {
        return instance.feedbackInput;
    }

    static com.mivalio.models.ProductCatalogueData.Datum getProductData(MerchantAddRateReviewActivity instance) {
        return instance.productData;
    }

    static CustomRatingBar getRatingBar(MerchantAddRateReviewActivity instance) {
        return instance.ratingBar;
    }

    static Datum getStorefrontData(MerchantAddRateReviewActivity instance) {
        return instance.storefrontData;
    }

    public void initViews() {

        backIcon = findViewById(ViewIds.ivBack);

        headingText = findViewById(ViewIds.tvHeading);
        headingText.setText(getStrings(StringRes.write_a_review));

        scrollView = findViewById(app.resource.ViewIds.scrollView);

        ratingBar = findViewById(ViewIds.rbRate);
        ratingBar.setOnScoreChanged(new CustomRatingBar.OnScoreChangedListener() {
            @Override
            public void scoreChanged(float score) {
            }
        });

        feedbackInput = findViewById(ViewIds.etFeedback);
        feedbackInput.setHint(getStrings(StringRes.tell_us_about_your_experience));
        // A Done action combined with a raw plain-text input type makes the keyboard offer a Done
        // key for this field.
        feedbackInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        feedbackInput.setImeActionLabel(getStrings(StringRes.done), EditorInfo.IME_ACTION_DONE);
        feedbackInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        feedbackInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action hides the keyboard; returning false leaves the default action
                // handling in place.
                Utils.hideKeyboard(mActivity);
                return false;
            }

        });
        feedbackInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Let the feedback field scroll on its own while it is being touched
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // ACTION_MASK strips the pointer-index bits before comparing, and on lift the
                // parent may intercept touches again; returning false below keeps the EditText's
                // normal touch handling.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {

                    v.getParent().requestDisallowInterceptTouchEvent(false);

                }
                return false;
            }
        });

        submitButton = findViewById(ViewIds.btnSubmit);
        submitButton.setText(getStrings(StringRes.submit));

        // The storefront record is checked first, but the product record is still consulted when
        // the storefront is null or its getMyRating() is 0 or less.
        if (storefrontData != null && storefrontData.getMyRating() > 0) {
            ratingBar.setScore(storefrontData.getMyRating().floatValue());
            feedbackInput.setText(storefrontData.getMyReview());
            // Puts the cursor after the prefilled review so typing continues at the end.
            feedbackInput.setSelection(feedbackInput.getText().toString().length());
        } else if (productData != null && productData.getMyRating() > 0) {
            ratingBar.setScore(productData.getMyRating().floatValue());
            feedbackInput.setText(productData.getMyReview());
            feedbackInput.setSelection(feedbackInput.getText().toString().length());
        } else {
            // For example, when opened from MerchantReviewsActivity with rate_stars 5f and no
            // earlier rating, the bar starts at 5 and the review is empty.
            ratingBar.setScore(defaultRating);
            feedbackInput.setText("");
        }

        Utils.setOnClickListener(this, backIcon, submitButton);
    }

    public ResponseResolver createReviewResolver() {
        return new ResponseResolver(mActivity, true, true) {
            @Override
            public void success(BaseModel response) {
                CreateStorefrontReviewModel createStorefrontReviewModel = new CreateStorefrontReviewModel();

                try {
                    // A parse error is logged rather than propagated out of the callback.
                    Object clazz = response.toResponseModel(Data.class);
                    createStorefrontReviewModel.setData((Data) clazz);
                } catch (Exception e) {
                    Utils.logException(e);
                }

                Bundle bundle = new Bundle();
                if (getStorefrontData(MerchantAddRateReviewActivity.this) != null) {
                    // The rating is truncated to an int, matching the value sent in submitReview;
                    // a score of 3.5 is stored as 3.
                    getStorefrontData(MerchantAddRateReviewActivity.this).setMyRating((int) getRatingBar(MerchantAddRateReviewActivity.this).getScore());
                    getStorefrontData(MerchantAddRateReviewActivity.this).setMyReview(getFeedbackInput(MerchantAddRateReviewActivity.this).getText().toString().trim());
                    getStorefrontData(MerchantAddRateReviewActivity.this).setStoreRating(createStorefrontReviewModel.getData().getStoreRating());
                    getStorefrontData(MerchantAddRateReviewActivity.this).setLastReviewRating(createStorefrontReviewModel.getData().getLastReviewRating());
                    getStorefrontData(MerchantAddRateReviewActivity.this).setTotalRatingsCount(createStorefrontReviewModel.getData().getTotalRatingsCount());
                    getStorefrontData(MerchantAddRateReviewActivity.this).setTotalReviewCount(createStorefrontReviewModel.getData().getTotalReviewCount());
                    bundle.putSerializable("storefront_data", getStorefrontData(MerchantAddRateReviewActivity.this));
                } else {
                    getProductData(MerchantAddRateReviewActivity.this).setMyRating((int) getRatingBar(MerchantAddRateReviewActivity.this).getScore());
                    getProductData(MerchantAddRateReviewActivity.this).setMyReview(getFeedbackInput(MerchantAddRateReviewActivity.this).getText().toString().trim());
                    // The product's rating is taken from the response's store-rating field because
                    // both endpoints are parsed into the same Data model.
                    getProductData(MerchantAddRateReviewActivity.this).setProductRating(createStorefrontReviewModel.getData().getStoreRating());
                    getProductData(MerchantAddRateReviewActivity.this).setLastReviewRating(createStorefrontReviewModel.getData().getLastReviewRating());
                    getProductData(MerchantAddRateReviewActivity.this).setTotalRatingsCount(createStorefrontReviewModel.getData().getTotalRatingsCount());
                    getProductData(MerchantAddRateReviewActivity.this).setTotalReviewCount(createStorefrontReviewModel.getData().getTotalReviewCount());
                    bundle.putSerializable("product_data", getProductData(MerchantAddRateReviewActivity.this));
                }
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The caller gets the updated record under the same key it sent;
                // MerchantReviewsActivity reads it in onActivityResult for request code 553.
                MerchantAddRateReviewActivity.this.setResult(Activity.RESULT_OK, intent);
                MerchantAddRateReviewActivity.this.finish();
            }

            @Override
            public void failure(ApiError error, BaseModel response) {
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.ivBack) {
            finish();

        } else if (id == ViewIds.btnSubmit) {
            submitReview();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_merchant_add_rate_review);
        mActivity = this;
        if (getIntent() != null) {
            storefrontData = (Datum) getIntent().getExtras().getSerializable("storefront_data");
            productData = (com.mivalio.models.ProductCatalogueData.Datum) getIntent().getExtras().getSerializable("product_data");
            defaultRating = getIntent().getExtras().getFloat("rate_stars",5f);
        }
        initViews();
    }

    public void submitReview() {
        // Connectivity is checked first, then the rating; each failed check shows a dialog and
        // returns before any request is built.
        if (!Utils.isNetworkAvailable(mActivity)) {
            new AlertDialogHelper.AlertBuilder(mActivity)
                    .setMessage(getStrings(StringRes.no_internet_try_again))
                    .build().show();
            return;
        } else if ((int) ratingBar.getScore() <= 0) {
            new AlertDialogHelper.AlertBuilder(mActivity)
                    .setMessage(getStrings(StringRes.please_rate_before_proceeding))
                    .build().show();
            return;
        }

        // Common params for the stored user, plus the review trimmed of outer whitespace and the
        // truncated rating.
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(mActivity, AppDataStore.getUserData());
        params.add("review", feedbackInput.getText().toString().trim());
        params.add("rating", (int) ratingBar.getScore());

        // The product path relies on productData being set when storefrontData is null.
        if (storefrontData != null) {
            // Storefront reviews are keyed by the storefront owner's user id.
            params.add("user_id", storefrontData.getStorefrontUserId());
            ApiClients.getApi(mActivity)
                    .createStorefrontReview("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                    .enqueue(createReviewResolver());

            // The analytics event is logged right after the request is enqueued, so it is recorded
            // whether or not the review later succeeds.
            Bundle bundle = new Bundle();
            bundle.putString("merchant_id", "" + storefrontData.getStorefrontUserId());
            bundle.putString("star_rating", String.valueOf((int) ratingBar.getScore()));
            bundle.putString("reviews", feedbackInput.getText().toString().trim());
            MyApplication.getInstance().logEvent(AnalyticsEvent.MERCHANT_ADD_RATING, bundle);
        } else {
            // Product reviews are keyed by product id, and this path logs no analytics event.
            params.add("product_id", productData.getProductId());

            ApiClients.getApi(mActivity)
                    .createProductReview("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                    .enqueue(createReviewResolver());

        }

    }
}
