/*
 * Shows the details of one order and lets the user cancel, rate, repay, chat about or track it.
 * onCreate reads the job id, origin screen and push id from the intent extras, binds the views,
 * clears the matching notification and fetches the job details. Each successful fetch stores the
 * first returned TaskData in taskData and calls setData, which sets the text and visibility of
 * every section from that one object. Cancelling may request charges and reasons before a dialog
 * opens, and a completed cancel fetches again. The rating and repay screens report back through
 * onActivityResult, and a local "refresh" broadcast is received only between onResume and onPause.
 */
package com.mivalio;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BillBreakdownAdapter;
import app.adapters.OrderProductAdapter;
import app.customfield.FieldTextFormatter;
import app.dialog.AlertDialogHelper;
import app.dialog.OptionsDialog;
import app.dialog.CancelOrderDialog;
import payment.PaymentMethod2;

import com.sydedex.ChatByUniqueIdAttributes;
import com.sydedex.HippoConfig;
import com.mivalio.appdata.AnalyticsEvent;
import com.mivalio.appdata.AppConstants;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.OrderStatus;
import com.mivalio.appdata.ServiceType;
import com.mivalio.cancellationPolicy.ViewCancellationPolicyActivity;
import com.mivalio.cancellationPolicy.model.GetCancellationData;
import com.mivalio.agentListing.AgentDetailActivity;
import com.mivalio.checkoutTemplate.model.Template;
import com.mivalio.fcm.FCMMessagingService;
import com.mivalio.models.BaseModel;
import com.mivalio.models.CancellationReasonModel;
import com.mivalio.models.PromosModel;
import com.mivalio.models.TaxesModel;
import com.mivalio.models.billbreakdown.BillBreakdownData;
import com.mivalio.models.alltaskdata.OrderDetails;
import com.mivalio.models.taskdetails.TaskData;
import com.mivalio.models.taskdetails.TaskDetails;
import com.mivalio.models.userdata.UserData;
import com.mivalio.rating.activity.RatingsActivity;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.ActivityTransitions;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Fonts;
import com.mivalio.utility.SessionNavigator;
import com.mivalio.utility.TypefaceStyleSpan;
import com.mivalio.utility.Utils;

import app.resource.ColorRes;
import app.resource.DimenIds;
import app.resource.DrawableRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as its own click listener. initViews registers it for the back, retry, cancel,
 * additional-info, policy, rate, repay, chat and track views, and onClick dispatches on the
 * clicked view id.
 */
public class TaskDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView orderProductsRecycler;
    private TextView paymentStatusText, paymentModeText, itemsQuantityText, totalPayableText, totalText, taskStatusText, refundAmountText;
    private RecyclerView taxesRecycler;
    /**
     * Origin code from the "from" extra, defaulting to -1. onBackPressed opens the home screen for
     * -1, returns a result to the caller for 1, and goes to the task list for any other value.
     * onCreate forces it back to -1 when the stored user data has no data object.
     */
    private int fromScreen = -1;
    /**
     * Filled only by fetchCancellationReasons and handed to the cancel dialog as is. It stays
     * empty while the reason type config is 0, because that path never loads reasons.
     */
    private ArrayList cancellationReasons = new ArrayList();

    private BillBreakdownAdapter billBreakdownAdapter;

    /**
     * Order being shown. It comes from the "job_id" extra and is sent with every details fetch. It
     * is replaced when the user accepts a broadcast about another order, so later fetches follow
     * the new id.
     */
    private int jobId;
    private RelativeLayout backLayout;
    private TextView headingText;
    private RelativeLayout summaryHeaderLayout, orderStatusLayout, paymentModeLayout, totalAmountLayout, totalPayableLayout, paymentStatusLayout, orderEndTimeLayout, refundAmountLayout, remainingAmountLayout;
    private TextView storeNameText;
    private TextView pickupAddressText;
    private View descriptionView;
    private TextView remainingAmountText, remainingAmountLabel, refundAmountLabel;
    private CardView additionalPriceCard, pointsEarnedCard, remainingAmountCard;
    private TextView pointsEarnedAmountText, pointsExpiryText;
    private TextView paymentStatusLabel, paymentModeLabel;
    private LinearLayout noNetLayout, orderDetailsLayout;
    private TextView retryText, noNetText, cancellationPolicyText, pointsEarnedHeading;
    private TextView cancelOrderText;
    private CardView rateReviewsCard, helpCard;
    private LinearLayout ratingsLayout, billBreakdownLayout;
    private TextView orderCommentsText;
    /**
     * First element of the latest details response. It is null until a fetch succeeds, and the
     * rating screen's result under request 101 can replace it.
     */
    private TaskData taskData;
    private Button trackButton, chatButton;
    private RelativeLayout orderTimeLayout;
    private TextView endOrderTimeText, dateTimeLabel, orderTimeText, orderStatusLabel, additionalHeadingText, additionalAmountText, pickupAddressLabel, storeNameLabel, needHelpText, additionalHeadingNoPriceText, notesHeaderText, endDateTimeLabel;
    private OrderProductAdapter productAdapter;
    private TextView repayText;
    private NestedScrollView scrollView;
    private RelativeLayout additionalAmountLayout;
    private EditText descriptionEdit;
    private Button submitRateButton;
    /**
     * Notification id from the "pushID" extra, where empty means there is nothing to clear. It
     * must parse as an int for the local notification to be cancelled.
     */
    private String pushId = "";
    private CheckBox returnCheckBox;
    /**
     * Set only when a fetch returns a non-empty checkout template list, so it keeps the list from
     * an earlier fetch otherwise. onClick passes it to the additional-info screen.
     */
    private ArrayList checkoutTemplates;

    /**
     * Requests the cancellation charges for the current job, then opens the cancel dialog either
     * directly or after loading reasons, depending on the reason type config. It reads taskData
     * and the vendor details from the stored user data, so it needs a finished details fetch and
     * stored user data.
     */
    private void fetchCancellationCharges() {
        UserData userData = AppDataStore.getUserData();
        ApiParams.RequestBuilder2 cancellationChargesParams = new ApiParams.RequestBuilder2();
        cancellationChargesParams.add("access_token", Dependencies.getAccessToken(mActivity));
        cancellationChargesParams.add("marketplace_user_id", userData.getData().getVendorDetails().getMarketplaceUserId());
        cancellationChargesParams.add("vendor_id", userData.getData().getVendorDetails().getVendorId());
        cancellationChargesParams.add("job_id", taskData.getJobId());
        // With no stored language the request falls back to "en"; fetchCancellationReasons uses
        // the same fallback.
        if (AppDataStore.getLanguageCode2() != null) {
            cancellationChargesParams.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        } else {
            cancellationChargesParams.add("language", "en");
        }
        ApiClients.getApi(this).getCancellationCharges("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), cancellationChargesParams.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel model) {
                GetCancellationData getCancellationData = model.toResponseModel(GetCancellationData.class);
                // Reason type 0 skips the reasons request, so the dialog gets whatever
                // cancellationReasons already holds. Any other value loads the reasons first and
                // passes the charges along, which leads to the dialog variant with charges.
                if (AppConfigUtils.getCancellationReasonType() == 0) {
                    openCancelDialogWithData(getCancellationData);
                } else {
                    fetchCancellationReasons(getCancellationData);
                }
            }

            // A failed charges request does nothing here, so no dialog opens for that tap.
            @Override
            public void failure(ApiError error, BaseModel model) {

            }
        });
    }

    /**
     * Loads the cancellation reasons, then opens the cancel dialog. The argument picks the dialog.
     * null, passed by onClick when the cancellation policy is off, opens the plain dialog. A
     * non-null value, passed by fetchCancellationCharges, opens the dialog that also shows the
     * charges.
     */
    private void fetchCancellationReasons(GetCancellationData getCancellationData) {
        ApiParams.RequestBuilder2 cancelOrderParams = new ApiParams.RequestBuilder2();
        cancelOrderParams.add("access_token", Dependencies.getAccessToken(mActivity));
        cancelOrderParams.add("marketplace_user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId());
        cancelOrderParams.add("user_id", AppDataStore.getUserDataDatum().getUserId());
        cancelOrderParams.add("dual_user_key", AppConfigUtils.getDualUserEnable());
        if (AppDataStore.getLanguageCode2() != null) {
            cancelOrderParams.add("language", AppDataStore.getLanguageCode2().getLanguageCode());
        } else {
            cancelOrderParams.add("language", "en");
        }
        // Adds the shared session params from Dependencies to the fields set above before the
        // request is built.
        Dependencies.addCommonParams(cancelOrderParams, mActivity, AppDataStore.getUserData());
        ApiClients.getApi(this).getCancellationReason("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), cancelOrderParams.build().getMap()).enqueue(new ResponseResolver<BaseModel>(mActivity, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                CancellationReasonModel[] cancellationReasonModels = baseModel.toResponseModel(CancellationReasonModel[].class);
                // Replaces the whole list on each success, so reasons from an earlier tap are not
                // merged in.
                cancellationReasons = new ArrayList<>(Arrays.asList(cancellationReasonModels));
                if (getCancellationData == null) {
                    openCancelDialog();
                } else {
                    openCancelDialogWithData(getCancellationData);
                }
            }

            // On failure nothing is shown and no dialog opens.
            @Override
            public void failure(ApiError error, BaseModel baseModel) {

            }
        });
    }

    /**
     * Picks the amount string for the bill. When removeDiscount is false or taskData is null, it
     * returns a formatted amount: the parsed order amount, or formatted 0 when taskData is null.
     * When removeDiscount is true and taskData is present, it returns getTotalAmount unformatted.
     * For example, with order amount "100" and total "90", false gives the formatted 100.0 and
     * true gives "90". Callers parse the result with Double.valueOf, so both strings must be
     * numeric.
     */
    private String getAmountText(TaskData taskData, boolean removeDiscount) {
        if (!removeDiscount || taskData == null)
            if (taskData != null)
                return Utils.formatAmount(Double.valueOf(taskData.getOrderAmount()));
            else
                return "" + Utils.formatAmount(0d);
        else
            return taskData.getTotalAmount();
    }

    /**
     * Parses the total and subtracts the loyalty discount, then formats the result. A total of
     * "120" with a discount of 20 gives the formatted 100.0. setData calls it only after checking
     * that the loyalty points and discount amount are non-null.
     */
    private String getNetAmountText(String totalAmount, TaskData taskData) {
        return "" + Utils.formatAmount(Double.parseDouble(totalAmount) - taskData.getLoyaltyPoints().getDiscountAmount());
    }

    /**
     * Fetches the current job's details. On success it stores the first element, calls setData,
     * logs an analytics event and refreshes the additional-amount row from the checkout templates.
     * On failure it either shows the retry layout or an alert that leaves the screen. showProgress
     * goes to the response resolver, and every caller in this class passes true.
     */
    private void fetchTaskDetails(boolean showProgress) {
        ApiParams.RequestBuilder2 taskDetailsParams = Dependencies.getCommonParams(mActivity, AppDataStore.getUserData());
        taskDetailsParams.add("job_id", jobId);
        taskDetailsParams.add("business_model_type", AppConfigUtils.getBusinessModelType());
        ApiClients.getApi(this).getJobDetails("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), taskDetailsParams.build().getMap()).enqueue(new ResponseResolver<BaseModel>(mActivity, showProgress, false) {
            @Override
            public void success(BaseModel baseModel) {
                // Hides the retry layout that an earlier status-900 failure may have shown.
                noNetLayout.setVisibility(View.GONE);
                TaskDetails taskDetails = new TaskDetails();
                TaskData[] taskDetailsDatum = baseModel.toResponseModel(TaskData[].class);
                taskDetails.setData(new ArrayList<>(Arrays.asList(taskDetailsDatum)));
                // An empty response array leaves taskData as it was. If no fetch had succeeded
                // before, the return below skips everything. Otherwise the previous order stays on
                // screen and is drawn again.
                if (taskDetails.getData().size() > 0) {
                    taskData = (TaskData) taskDetails.getData().get(0);
                }
                if (taskData == null) return;
                // setData must run before the template step below, because it sets the additional
                // card's visibility, which only controls whether the updated row can be seen.
                setData();
                Bundle fireBaseParam = new Bundle();
                // customer_id is added only when there is an access token and stored user data.
                // order_id is always added.
                if (!Dependencies.getAccessToken(TaskDetailsActivity.this).isEmpty())
                    if (AppDataStore.getUserData() != null)
                        fireBaseParam.putString("customer_id", AppDataStore.getUserData().getData().getVendorDetails().getVendorId() + "");
                fireBaseParam.putString("order_id", "" + jobId);
                MyApplication.getInstance().logEvent(AnalyticsEvent.ORDER_DETAILS, fireBaseParam);
                // Only a non-empty template list updates checkoutTemplates and the additional row.
                // Otherwise the row keeps the state left by the layout or an earlier fetch.
                if (taskData.getCheckoutTemplate() != null && taskData.getCheckoutTemplate().size() > 0) {
                    checkoutTemplates = taskData.getCheckoutTemplate();
                    updateAdditionalAmount(checkoutTemplates);
                }
            }

            @Override
            public void failure(ApiError error, BaseModel baseModel) {
                // Status 900 keeps the screen open and shows the retry layout with the error
                // message, and a tap on retry fetches again. Any other error shows an alert whose
                // action calls onBackPressed, which leaves through the route chosen by fromScreen.
                if (error.getStatusCode() == 900) {
                    noNetLayout.setVisibility(View.VISIBLE);
                    Utils.showMessage(mActivity, error.getMessage());
                } else {
                    new AlertDialogHelper.AlertBuilder(mActivity).setMessage(error.getMessage()).setCallback(new AlertDialogHelper.ResultCallback() {
                        @Override
                        public void onAction(int action, Bundle bundle) {
                            onBackPressed();
                        }
                    }).build().show();
                }

            }
        });
    }

    /**
     * Opens the cancel dialog without charges, using whatever cancellationReasons holds. After a
     * successful cancel the listener scrolls to the top and fetches again, so the new status,
     * buttons and bill replace the old ones.
     */
    private void openCancelDialog() {

        CancelOrderDialog cancelOrderDialog = new CancelOrderDialog(mActivity, jobId, cancellationReasons, new CancelOrderDialog.CancelListener() {
            @Override
            public void onOrderCancelled() {
                scrollView.scrollTo(0, 0);
                fetchTaskDetails(true);
            }
        });
        cancelOrderDialog.show(getSupportFragmentManager(), cancelOrderDialog.getTag());
    }

    /**
     * Same flow as openCancelDialog, but also passes the fetched charges so the dialog can show
     * them.
     */
    private void openCancelDialogWithData(GetCancellationData getCancellationData) {
        CancelOrderDialog cancelOrderDialog = new CancelOrderDialog(mActivity, jobId, cancellationReasons, getCancellationData, new CancelOrderDialog.CancelListener() {
            @Override
            public void onOrderCancelled() {
                scrollView.scrollTo(0, 0);
                fetchTaskDetails(true);
            }
        });
        cancelOrderDialog.show(getSupportFragmentManager(), cancelOrderDialog.getTag());
    }

    /**
     * Clears the notification that opened this screen, both in the system tray and on the server.
     * A non-numeric pushId makes parseInt throw; the empty catch swallows that and any other local
     * failure, and the server update still runs. Both response callbacks are empty, so the outcome
     * is never shown.
     */
    private void clearPushNotification() {
        if (pushId.isEmpty()) return;
        try {
            // Uses the manager held statically by the messaging service. When it is null, the
            // local cancel and clearNotifications are both skipped.
            NotificationManager mNotifyMgr = FCMMessagingService.notificationManager;
            if (mNotifyMgr != null) {
                mNotifyMgr.cancel(Integer.parseInt(pushId));
                FCMMessagingService.clearNotifications();
            }
        } catch (Exception e) {
        }
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(mActivity, AppDataStore.getUserData());
        params.add("push_id", pushId);

        ApiClients.getApi(this).updateAppNotifications("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap()).enqueue(new ResponseResolver<BaseModel>(mActivity, false, false) {
            @Override
            public void failure(ApiError error, BaseModel baseModel) {

            }

            @Override
            public void success(BaseModel baseModel) {

            }
        });
    }

    /**
     * Shows the cancellation policy link when cancelling is allowed for the whole order or for at
     * least one product's services, and the policy feature is enabled. It only ever makes the link
     * visible and never hides it, so in the other cases the link keeps its current state.
     */
    private void updateCancelPolicyVisibility() {
        boolean isCancelAllowedAtProduct = false;
        if (taskData.getOrderDetails() != null)
            for (int i = 0; i < taskData.getOrderDetails().size(); i++) {
                // Products whose services are null are skipped. The first product with cancel
                // allowed set to 1 ends the loop, because one match is enough.
                if (((OrderDetails) taskData.getOrderDetails().get(i)).getProduct().getServices() != null && ((OrderDetails) taskData.getOrderDetails().get(i)).getProduct().getServices().getCancelAllowed() == 1) {
                    isCancelAllowedAtProduct = true;
                    break;
                }
            }
        if (taskData.getCancelAllowed() == 1 || isCancelAllowedAtProduct) {
            if (AppConfigUtils.isCancellationPolicyEnabled()) {
                cancellationPolicyText.setText(getStrings(StringRes.asterisk) + getStrings(StringRes.cancellation_policy));
                cancellationPolicyText.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * setData calls this only from its unpaid branches, after hiding the repay text. So repay
     * appears for unpaid orders, except custom order type 2, and only when the server marks the
     * button as shown.
     */
    private void showRepayButton() {
        if (taskData.getIsCustomOrder() != 2 && taskData.isRepayButtonShown()) {
            repayText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows either the submitted rating and comment, or the rate button when the order still
     * allows rating. It must run after taskData is set, and setData calls it each time.
     */
    private void updateRatingsVisibility() {
        // Because && binds before ?:, this is false only when the laundry flow is on and the task
        // type is 1. In that case both branches below keep the card's rating content hidden.
        boolean isRatingEnable = Dependencies.isLaundryFlow() && taskData.getTaskType() == 1 ? false : true;
        if (taskData.showRatings() && isRatingEnable) {
            rateReviewsCard.setVisibility(View.VISIBLE);
            ratingsLayout.setVisibility(View.VISIBLE);
            submitRateButton.setVisibility(View.GONE);
            // Draws the customer's star rating into ratingsLayout. The submit button is hidden
            // because the order has already been rated.
            Utils.setRatingStars(mActivity, ratingsLayout, taskData.getCustomerRating(), DimenIds._15dp);
            orderCommentsText.setText(taskData.getCustomerComment());
            // An empty customer comment hides the comment row instead of leaving a blank line.
            orderCommentsText.setVisibility(orderCommentsText.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            // The card and the rate button share one condition, so the card is never shown empty.
            rateReviewsCard.setVisibility(taskData.isShowRatingButton() && isRatingEnable ? View.VISIBLE : View.GONE);
            submitRateButton.setVisibility(taskData.isShowRatingButton() && isRatingEnable ? View.VISIBLE : View.GONE);
            orderCommentsText.setVisibility(View.GONE);
            ratingsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view and sets the fixed localized labels. onCreate must call it before
     * clearPushNotification and fetchTaskDetails, because the fetch callbacks and setData write
     * into these fields. Placeholders such as "ORDER_ORDER" and "LOYALTYPOINTS_LOYALTYPOINTS" in
     * string resources are replaced with the configured terminology.
     */
    private void initViews() {
        backLayout = (RelativeLayout) findViewById(ViewIds.rlBack);
        headingText = (TextView) findViewById(ViewIds.tvHeading);

        findViewById(ViewIds.rlInvisible).setVisibility(View.VISIBLE);

        noNetLayout = (LinearLayout) findViewById(ViewIds.rlUnavailNet);
        noNetText = (TextView) findViewById(ViewIds.tvNoNetConnect);
        noNetText.setText(getStrings(StringRes.no_internet_connection));
        retryText = (TextView) findViewById(ViewIds.tvRetry);
        retryText.setText(getStrings(StringRes.retry_underlined));

        additionalPriceCard = findViewById(ViewIds.cvAdditionalPriceParent);
        remainingAmountCard = findViewById(ViewIds.cvRemainingAmount);
        remainingAmountLabel = (TextView) findViewById(ViewIds.tvRemainingAmountText);
        remainingAmountText = (TextView) findViewById(ViewIds.tvRemainingAmount);
        paymentModeLayout = (RelativeLayout) findViewById(ViewIds.rlPaymentMode);
        paymentModeLabel = (TextView) findViewById(ViewIds.tvPaymentModeLabel);
        paymentModeLabel.setText(getStrings(StringRes.payment_mode) + ":");
        paymentModeText = (TextView) findViewById(ViewIds.tvPaymentMode);
        repayText = (TextView) findViewById(ViewIds.tvRepay);
        repayText.setText(AppDataStore.getTerminology().getPay(true));
        paymentStatusLayout = (RelativeLayout) findViewById(ViewIds.rlPaymentStatus);
        paymentStatusLabel = (TextView) findViewById(ViewIds.tvPaymentStatusLabel);
        paymentStatusLabel.setText(getStrings(StringRes.payment_status) + ":");
        paymentStatusText = (TextView) findViewById(ViewIds.tvPaymentStatus);
        orderStatusLayout = findViewById(ViewIds.rlOrderStatus);
        taskStatusText = findViewById(ViewIds.tvTaskStatus);
        orderTimeText = (TextView) findViewById(ViewIds.tvOrderTime);
        pickupAddressLabel = (TextView) findViewById(ViewIds.tvPickupAddressLabel);
        storeNameLabel = (TextView) findViewById(ViewIds.tvStoreNameLabel);
        storeNameText = (TextView) findViewById(ViewIds.tvStoreName);
        descriptionView = findViewById(ViewIds.vDescription);
        descriptionEdit = findViewById(ViewIds.etDescription);
        notesHeaderText = findViewById(ViewIds.tvNotesHeader);

        pickupAddressText = (TextView) findViewById(ViewIds.tvPickupAddress);
        orderProductsRecycler = (RecyclerView) findViewById(ViewIds.rvOrderProducts);
        // Both lists sit inside the NestedScrollView with nested scrolling off, so the outer view
        // does all the scrolling and each list lays out its full height.
        orderProductsRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        orderProductsRecycler.setNestedScrollingEnabled(false);
        taxesRecycler = (RecyclerView) findViewById(ViewIds.rvTaxesList);
        taxesRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        taxesRecycler.setNestedScrollingEnabled(false);

        itemsQuantityText = (TextView) findViewById(ViewIds.tvItemsQuantityVal);
        totalAmountLayout = (RelativeLayout) findViewById(ViewIds.rlTotalAmount);
        totalPayableLayout = (RelativeLayout) findViewById(ViewIds.rlTotalPayableAmount);
        pointsEarnedCard = findViewById(ViewIds.cvPointsEarned);
        pointsEarnedHeading = findViewById(ViewIds.tvPointsEarnedHeading);
        // The string resource holds the "LOYALTYPOINTS_LOYALTYPOINTS" placeholder, which is
        // replaced by the configured name for loyalty points.
        pointsEarnedHeading.setText(getStrings(StringRes.loyalty_points_earned).replace("LOYALTYPOINTS_LOYALTYPOINTS", AppDataStore.getTerminology().getLoyaltyPoints()));
        pointsEarnedAmountText = findViewById(ViewIds.tvPointsEarnedAmount);
        pointsExpiryText = findViewById(ViewIds.tvPointsEarnedExpiry);

        totalText = (TextView) findViewById(ViewIds.tvTotal);
        totalPayableText = (TextView) findViewById(ViewIds.tvTotalPayable);
        cancellationPolicyText = (TextView) findViewById(ViewIds.tvCancellationPolicy);
        rateReviewsCard = (CardView) findViewById(ViewIds.cvRateReviews);
        ratingsLayout = (LinearLayout) findViewById(ViewIds.llShowOrderRatings);
        orderCommentsText = (TextView) findViewById(ViewIds.tvOrderComments);
        cancelOrderText = (TextView) findViewById(ViewIds.btnCancelOrder);
        cancelOrderText.setText(getStrings(StringRes.cancelOrder).replace("ORDER_ORDER", Utils.getOrderLabel(true, true)));

        scrollView = (NestedScrollView) findViewById(ViewIds.nsvScrollBar);
        orderDetailsLayout = findViewById(ViewIds.llOrderDetails);
        // Hidden until setData shows it, so no part of the detail layout appears before the first
        // successful fetch.
        orderDetailsLayout.setVisibility(View.GONE);
        orderTimeLayout = (RelativeLayout) findViewById(ViewIds.rlOrderTime);
        orderEndTimeLayout = findViewById(ViewIds.rlOrderEndTime);
        endOrderTimeText = findViewById(ViewIds.tvEndOrderTime);
        endDateTimeLabel = findViewById(ViewIds.tvEndDateTimeLabel);
        dateTimeLabel = (TextView) findViewById(ViewIds.tvDateTimeLabel);
        orderStatusLabel = findViewById(ViewIds.tvOrderStatusLabel);
        billBreakdownLayout = findViewById(ViewIds.llBillBreakdown);
        summaryHeaderLayout = findViewById(ViewIds.rlSummaryHeader);
        orderStatusLabel.setText(getStrings(StringRes.order_status_text));
        returnCheckBox = findViewById(ViewIds.checkboxReturn);

        ((TextView) findViewById(ViewIds.tvItemSummary)).setText(getStrings(StringRes.item_summary));
        ((TextView) findViewById(ViewIds.tvTotalHeading)).setText(getStrings(StringRes.total));
        ((TextView) findViewById(ViewIds.tvTotalPayableHeading)).setText(getStrings(StringRes.net_paid_amount));
        ((TextView) findViewById(ViewIds.tvRatingsReviews)).setText(getStrings(StringRes.reviews_ratings));
        ((Button) findViewById(ViewIds.btnSubmitRate)).setText(getStrings(StringRes.review));
        additionalAmountLayout = findViewById(ViewIds.rlAdditionalAmount);
        additionalHeadingText = findViewById(ViewIds.tvAdditionalHeading);
        additionalHeadingNoPriceText = findViewById(ViewIds.tvAdditionalHeadingCustomNoPrice);
        additionalAmountText = findViewById(ViewIds.tvAdditionalAmount);

        refundAmountLayout = findViewById(ViewIds.rlRefundAmount);
        remainingAmountLayout = findViewById(ViewIds.rlRemainingAmount);
        refundAmountLabel = findViewById(ViewIds.tvRefundAmountText);
        refundAmountText = findViewById(ViewIds.tvRefundAmount);

        submitRateButton = (Button) findViewById(ViewIds.btnSubmitRate);
        helpCard = (CardView) findViewById(ViewIds.cvHelp);
        needHelpText = (TextView) findViewById(ViewIds.tvNeedHelp);
        needHelpText.setText(getStrings(StringRes.need_help));
        chatButton = (Button) findViewById(ViewIds.btnChatWithUs);
        chatButton.setText(getStrings(StringRes.chat_with_us));
        // Chat visibility depends only on the chat config. Track visibility is decided later in
        // setData.
        chatButton.setVisibility(AppConfigUtils.isFuguChatEnabled() ? View.VISIBLE : View.GONE);
        trackButton = (Button) findViewById(ViewIds.btnTrack);
        trackButton.setText(getStrings(StringRes.track_order).replace("ORDER_ORDER", AppDataStore.getTerminology().getOrder()));
        // Runs here with the track button in its layout state. setData calls it again once it has
        // decided whether tracking is shown.
        updateChatButtons();
        // Registers this activity for every clickable view. onClick tells the views apart by id,
        // and the two additional headings share one branch.
        Utils.setOnClickListener(this, backLayout, retryText, cancelOrderText, additionalHeadingText, additionalHeadingNoPriceText,
                cancellationPolicyText, submitRateButton, repayText, chatButton, trackButton);
    }

    /**
     * Totals the cost of the selection-type templates and shows the additional row. Other data
     * types add nothing: a Checkbox costing 5, a Multi-Select costing 3 and a text field costing
     * 10 give 8. The row is always made visible. When the total is 0, the amount text is empty and
     * the heading reads "additional info" instead of "additional amount".
     */
    private void updateAdditionalAmount(ArrayList checkoutTemplate) {
        double cost = 0;
        for (int i = 0; i < checkoutTemplate.size(); i++) {
            Template templateModel = (Template) checkoutTemplate.get(i);
            if (templateModel.getDataType().equals("Single-Select") || templateModel.getDataType().equals("Checkbox")
                    || templateModel.getDataType().equals("Multi-Select")) {
                cost = cost + templateModel.getCost();
            }
        }
        additionalAmountLayout.setVisibility(View.VISIBLE);
        if (cost > 0) {
            // The currency symbol is prefixed before formatCurrency, the same pattern used for
            // every money string on this screen.
            additionalAmountText.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(cost)));
        } else {
            additionalAmountText.setText("");
        }
        // Both headings get the same text with a colored "(view)" suffix, so whichever of the two
        // is visible reads the same and opens the same screen.
        additionalHeadingText.setText(FieldTextFormatter.formatHeading(mActivity, cost > 0 ? getStrings(StringRes.additional_amount) : getStrings(StringRes.additional_info), " (", getStrings(StringRes.view),
                ")", ContextCompat.getColor(mActivity, ColorRes.colorPrimary)));
        additionalHeadingNoPriceText.setText(FieldTextFormatter.formatHeading(mActivity, cost > 0 ? getStrings(StringRes.additional_amount) : getStrings(StringRes.additional_info), " (", getStrings(StringRes.view),
                ")", ContextCompat.getColor(mActivity, ColorRes.colorPrimary)));

    }

    /**
     * Hides the help card when both buttons are gone. If both are visible, chat is filled and
     * track is outlined; if only one is, both get the filled style. Call it after changing either
     * button's visibility.
     */
    public void updateChatButtons() {
        if (chatButton.getVisibility() == View.GONE && trackButton.getVisibility() == View.GONE) {
            helpCard.setVisibility(View.GONE);
        } else {
            helpCard.setVisibility(View.VISIBLE);
            if (chatButton.getVisibility() == View.VISIBLE && trackButton.getVisibility() == View.VISIBLE) {
                chatButton.setBackgroundDrawable(getResources().getDrawable(DrawableRes.app_button_background_slightly_rounded));
                chatButton.setTextColor(getResources().getColor(ColorRes.white));
                trackButton.setBackgroundDrawable(getResources().getDrawable(DrawableRes.bg_white_stroke_accent));
                trackButton.setTextColor(getResources().getColor(ColorRes.secondary_text_color));
            } else {
                chatButton.setBackgroundDrawable(getResources().getDrawable(DrawableRes.app_button_background_slightly_rounded));
                chatButton.setTextColor(getResources().getColor(ColorRes.white));
                trackButton.setBackgroundDrawable(getResources().getDrawable(DrawableRes.app_button_background_slightly_rounded));
                trackButton.setTextColor(getResources().getColor(ColorRes.white));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the rating screen: an OK result carries updated TaskData, which is drawn
        // without a network call. Request 581 is the repay screen, which triggers a fetch for any
        // result code so the payment status updates. Request 1001 from the additional-info screen
        // has no case, so its result is ignored.
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    // Replaces taskData with the serialized extra and draws it again with setData.
                    taskData = (TaskData) data.getSerializableExtra("EXTRA_TASK_DETAILS");
                    setData();
                }
                break;
            case 581:
                fetchTaskDetails(true);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Chooses the exit from fromScreen. -1 opens home, for example after a push or a restored
        // session. 1 returns RESULT_OK to the caller. Any other value opens the task list and
        // finishes this screen.
        if (fromScreen == -1) {
            SessionNavigator.openHomeScreen(AppDataStore.getUserData(), mActivity);
        } else if (fromScreen == 1) {
            Bundle bundle = new Bundle();
            // The result extras carry an empty "neutral_message" string.
            bundle.putString("neutral_message", "");
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else
            ActivityNavigator.startActivityAndFinish(this, TasksActivity.class, new Bundle());
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ViewIds.btnChatWithUs) {
            // Checks the chat config again and needs both task data and a chat instance; without
            // them the tap does nothing.
            if (AppConfigUtils.isFuguChatEnabled()) {
                if (taskData != null && HippoConfig.getInstance() != null) {
                    ChatByUniqueIdAttributes chatAttributes;
                    // Custom order type 2 uses the job id as the transaction id and "#id" as the
                    // channel name. Other orders use the task's chat transaction id and put the
                    // merchant name before the id.
                    if (taskData.getIsCustomOrder() != 2)
                        chatAttributes = new ChatByUniqueIdAttributes.Builder()
                                .setTransactionId(taskData.getHippoTransactionId())
                                .setUserUniqueKey(AppDataStore.getUserData().getData().getVendorDetails().getVendorId().toString())
                                .setChannelName(taskData.getMerchantName() + " #" + taskData.getJobId())
                                .setGroupingTags(taskData.getGroupingTags())
                                .build();
                    else
                        chatAttributes = new ChatByUniqueIdAttributes.Builder()
                                .setTransactionId(taskData.getJobId().toString())
                                .setUserUniqueKey(AppDataStore.getUserData().getData().getVendorDetails().getVendorId().toString())
                                .setChannelName("#" + taskData.getJobId())
                                .setGroupingTags(taskData.getGroupingTags())
                                .build();
                    HippoConfig.getInstance().openChatByUniqueId(chatAttributes);
                }
            }
        } else if (viewId == ViewIds.rlBack) {
            onBackPressed();
        } else if (viewId == ViewIds.tvRetry) {
            fetchTaskDetails(true);
        } else if (viewId == ViewIds.btnCancelOrder) {
            // There are three routes. With the policy enabled, charges are fetched first and
            // reasons may follow. With the policy off and reason type 0, the dialog opens at once
            // with the current reasons. Otherwise the reasons are loaded and then the plain dialog
            // opens.
            if (AppConfigUtils.isCancellationPolicyEnabled()) fetchCancellationCharges();
            else {
                if (AppConfigUtils.getCancellationReasonType() == 0) {
                    openCancelDialog();
                } else {
                    fetchCancellationReasons(null);
                }
            }
        } else if (viewId == ViewIds.btnSubmitRate) {
            Intent intent = new Intent(this, RatingsActivity.class);
            intent.putExtra("EXTRA_TASK_DETAILS", taskData);
            // Request code 101 routes the rating screen's updated TaskData back through
            // onActivityResult.
            startActivityForResult(intent, 101);
        } else if (viewId == ViewIds.tvAdditionalHeadingCustomNoPrice || viewId == ViewIds.tvAdditionalHeading) {
            Intent checkOutIntent = new Intent(this, AgentDetailActivity.class);
            // Without templates the additional-info screen still opens, but with no extras. The
            // custom-order flag is set for any non-zero custom type. Request 1001 has no case in
            // onActivityResult.
            if (checkoutTemplates != null) {
                checkOutIntent.putExtra("EXTRA_TEMPLATE_LIST", checkoutTemplates);
                if (taskData.getIsCustomOrder() != 0)
                    checkOutIntent.putExtra("isCustomOrder", true);
                checkOutIntent.putExtra("EXTRA_BOOLEAN_FOR_DISPLAY", true);
            }
            startActivityForResult(checkOutIntent, 1001);
        } else if (viewId == ViewIds.tvCancellationPolicy) {
            Intent intent = new Intent(this, ViewCancellationPolicyActivity.class);
            intent.putExtra("job_id", taskData.getJobId());
            startActivity(intent);
        } else if (viewId == ViewIds.btnTrack) {
            // Delivery method 2 with a tracking link opens the link in the web view screen. Every
            // other case opens a map view intent with the pickup latitude and longitude as the
            // destination. setData hides the button for method 2 with an empty link, so in
            // practice this branch serves the other delivery methods.
            if (taskData.getDeliveryMethod() == 2 && !taskData.getTrackingLink().isEmpty()) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url_webview", taskData.getTrackingLink());
                intent.putExtra("header_webview", getStrings(StringRes.track));
                startActivity(intent);
                ActivityTransitions.applyBackwardTransition(mActivity);
            } else {
                Intent intent =
                        new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?daddr=" + taskData.getJobPickupLatitude() + "," + taskData.getJobPickupLongitude()));
                startActivity(intent);
            }

        } else if (viewId == ViewIds.tvRepay) {
            // Request code 581 makes onActivityResult fetch the details again after payment.
            Intent i = new Intent(mActivity, MakePaymentActivity.class);
            i.putExtra("task_details", taskData);
            startActivityForResult(i, 581);
            ActivityTransitions.applyBackwardTransition(mActivity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_task_details_new);
        mActivity = this;
        // Chat is set up before the extras are read, and again below if user data has to be
        // restored from the intent.
        Utils.initHippoChat(this, AppDataStore.getUserData(), false, 1);
        Bundle bundle = getIntent().getExtras();
        // Without extras or stored user data nothing else is set up: views are not bound and no
        // fetch runs.
        if (bundle != null && AppDataStore.getUserData() != null) {
            jobId = bundle.getInt("job_id");
            // A missing "from" extra gives -1, and a missing "pushID" gives an empty string, which
            // skips clearing the notification.
            fromScreen = bundle.getInt("from", -1);
            pushId = bundle.getString("pushID", "");
            // When the stored user data has no data object, it is replaced by the serialized extra
            // keyed by the UserData class name. fromScreen is reset so back leads to the home
            // screen.
            if (AppDataStore.getUserData().getData() == null) {
                fromScreen = -1;
                AppDataStore.setUserData((UserData) getIntent().getExtras().getSerializable(UserData.class.getName()));
                Utils.initHippoChat(mActivity, AppDataStore.getUserData(), false, 1);
            }
            initViews();
            clearPushNotification();
            fetchTaskDetails(true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on pause and registered again in onResume, so broadcasts reach this screen
        // only while it is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(orderUpdateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreen(getClass().getSimpleName());
        // Listens only for the "refresh" action.
        LocalBroadcastManager.getInstance(this).registerReceiver(orderUpdateReceiver, new IntentFilter("refresh"));
    }

    /**
     * Handles order update broadcasts: it refreshes the current order, or asks before switching to
     * another one.
     */
    private BroadcastReceiver orderUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            final String msg = intent.getStringExtra("message");
            // This local jobId shadows the field, which is why the field is reached through
            // TaskDetailsActivity.this below.
            final String jobId = intent.getStringExtra("jobId");
            intent.getIntExtra("jobStatus", -1);

            // The broadcast's jobId is a string, so it is compared with the current int id as
            // text. A matching order, or a broadcast that names none, refreshes in place. Any
            // other order raises a dialog, and only its positive action switches this screen to
            // that order.
            if (jobId == null || jobId.equals("" + TaskDetailsActivity.this.jobId)) {
                fetchTaskDetails(true);
            } else {
                OptionsDialog.Builder alertBuilder = new OptionsDialog.Builder(TaskDetailsActivity.this.mActivity);
                alertBuilder.withMessage(Utils.getOrderLabel(true, true) + " #" + jobId + "\n" + msg)
                        .withPositiveText(TaskDetailsActivity.this.getStrings(StringRes.view_text))
                        .withNegativeText(TaskDetailsActivity.this.getStrings(StringRes.cancel_text))
                        .withListener(new OptionsDialog.ActionListener() {
                            @Override
                            public void performNegativeAction(int optionId, Bundle optionData) {

                            }

                            @Override
                            public void performPositiveAction(int optionId, Bundle optionData) {
                                // The broadcast's string id must parse as an int. Storing it in
                                // the field makes this fetch and every later broadcast comparison
                                // use the new order.
                                TaskDetailsActivity.this.jobId = Integer.parseInt(jobId);
                                fetchTaskDetails(true);
                            }
                        }).create().showDialog();
            }
        }
    };

    /**
     * Draws every section from taskData in a fixed order: payment, address labels, custom-order
     * description, heading and ratings, status and tracking, times, quantity and products, bill
     * breakdown, totals and loyalty, remaining and refund amounts, summary visibility, and
     * cancellation policy. It needs initViews to have run and taskData to be non-null. It runs
     * after each fetch and after a rating result, so each run overwrites the text and visibility
     * set by the one before.
     */
    public void setData() {
        // An UNACCOUNTED payment type hides the payment mode row; any other type shows its display
        // name.
        if (taskData.getPaymentType() != PaymentMethod2.UNACCOUNTED.value) {
            paymentModeLayout.setVisibility(View.VISIBLE);
            paymentModeText.setText(PaymentMethod2.getDisplayName(mActivity, taskData.getPaymentType(), ""));
        } else {
            paymentModeLayout.setVisibility(View.GONE);
        }
        // Hidden first, so repay shows again only when an unpaid branch below calls
        // showRepayButton.
        repayText.setVisibility(View.GONE);
        // Cash, pay later, the wallet types, pay on delivery and UNACCOUNTED hide the payment
        // status row. Every other type shows a status worked out from the transaction.
        if (taskData.getPaymentType() == PaymentMethod2.CASH.value || taskData.getPaymentType() == PaymentMethod2.PAY_LATER.value
                || taskData.getPaymentType() == PaymentMethod2.PAYTM.value || taskData.getPaymentType() == PaymentMethod2.INAPP_WALLET.value
                || taskData.getPaymentType() == PaymentMethod2.UNACCOUNTED.value || taskData.getPaymentType() == PaymentMethod2.PAY_ON_DELIVERY.value) {
            paymentStatusLayout.setVisibility(View.GONE);
        } else {
            paymentStatusLayout.setVisibility(View.VISIBLE);
            // An empty transaction id or "0" counts as no transaction, so the order shows as
            // unpaid with repay offered.
            if (!taskData.getTransactionId().isEmpty() && !taskData.getTransactionId().equals("0")) {
                // Overall status 1 or 2 is paid, 6 refund, 9 partially refunded, 8 partial and 10
                // on hold; every other value is unpaid and offers repay.
                if (taskData.getOverallTransactionStatus() == 1 || taskData.getOverallTransactionStatus() == 2) {
                    paymentStatusText.setText(getStrings(StringRes.paid));
                    paymentStatusText.setTextColor(getResources().getColor(ColorRes.status_successful));
                } else if (taskData.getOverallTransactionStatus() == 6) {
                    paymentStatusText.setText(getStrings(StringRes.refund));
                    paymentStatusText.setTextColor(getResources().getColor(ColorRes.status_refund));
                } else if (taskData.getOverallTransactionStatus() == 9) {
                    paymentStatusText.setText(getStrings(StringRes.partially_refunded));
                    paymentStatusText.setTextColor(getResources().getColor(ColorRes.status_refund));
                } else if (taskData.getOverallTransactionStatus() == 8) {
                    paymentStatusText.setText(getStrings(StringRes.partial_text));
                    paymentStatusText.setTextColor(getResources().getColor(ColorRes.status_partial_laundry));
                } else if (taskData.getOverallTransactionStatus() == 10) {
                    paymentStatusText.setText(getStrings(StringRes.onhold_text));
                    paymentStatusText.setTextColor(getResources().getColor(ColorRes.status_onhold_laundry));
                } else {
                    paymentStatusText.setText(getStrings(StringRes.unpaid));
                    paymentStatusText.setTextColor(getResources().getColor(ColorRes.status_failed));
                    showRepayButton();
                }
            } else {
                paymentStatusText.setText(getStrings(StringRes.unpaid));
                paymentStatusText.setTextColor(getResources().getColor(ColorRes.status_failed));
                showRepayButton();
            }
        }
        // Task type 2 labels the store row "delivery from" and the address row "delivery to". Type
        // 1 labels the store row "delivery to" and the address row as the pickup address. Other
        // types use "pickup from" with a pickup address for delivery method 4, and from/to
        // otherwise.
        if (taskData.getTaskType() == 2) {
            storeNameLabel.setText(AppDataStore.getTerminology().getDeliveryFrom(true) + ":");
            pickupAddressLabel.setText(AppDataStore.getTerminology().getDeliveryTo(true) + ":");
        } else if (taskData.getTaskType() == 1) {
            storeNameLabel.setText(AppDataStore.getTerminology().getDeliveryTo(true) + ":");
            // The replacements are nested: "ADDRESS_ADDRESS" in the pickup term is replaced first,
            // and the result fills "PICKUP_PICKUP".
            pickupAddressLabel.setText(getStrings(StringRes.pickup_address_v2).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup(true).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress())) + getStrings(StringRes.colon));
        } else {
            if (taskData.getDeliveryMethod() == 4) {
                storeNameLabel.setText(AppDataStore.getTerminology().getPickup(true) + " " + getStrings(StringRes.from) + ":");
                pickupAddressLabel.setText(getStrings(StringRes.pickup_address_v2).replace("PICKUP_PICKUP", AppDataStore.getTerminology().getPickup(true).replace("ADDRESS_ADDRESS", AppDataStore.getTerminology().getAddress())) + getStrings(StringRes.colon));
            } else {
                storeNameLabel.setText(AppDataStore.getTerminology().getDeliveryFrom(true) + ":");
                pickupAddressLabel.setText(AppDataStore.getTerminology().getDeliveryTo(true) + ":");
            }
        }
        // Custom order types 1 and 2 override the labels set above. They show the job description
        // as read-only text that grows to fit, "pickup from" with either the anywhere term or the
        // pickup address, and "delivery to" with the job address.
        if (taskData.getIsCustomOrder() == 1 || taskData.getIsCustomOrder() == 2) {
            descriptionView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = descriptionEdit.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            descriptionEdit.setLayoutParams(layoutParams);
            descriptionEdit.setEnabled(false);
            descriptionEdit.setHint(getStrings(StringRes.no_description_available));
            descriptionEdit.setText(taskData.getJobDescription());
            // Allows up to 150 lines, together with the wrap-content height above, so long
            // descriptions are shown in full instead of scrolling inside the field.
            descriptionEdit.setMaxLines(150);
            notesHeaderText.setText(getStrings(StringRes.description_text));
            storeNameLabel.setText(AppDataStore.getTerminology().getPickup(true) + " " + getStrings(StringRes.from) + ":");
            // A pickup-anywhere flag of 1 shows the configured anywhere term in place of an
            // address.
            if (taskData.getIsPickupAnywhere() == 1) {
                storeNameText.setText(AppDataStore.getTerminology().getAnywhere());
            } else {
                storeNameText.setText(taskData.getJobPickupAddress());
            }
            pickupAddressLabel.setText(AppDataStore.getTerminology().getDeliveryTo(true) + ":");
            // A missing address is shown as "-", here and in the branches below.
            pickupAddressText.setText(Utils.valueOrDefault(taskData.getJobAddress(), "-"));
        } else {
            descriptionView.setVisibility(View.GONE);
            // For non-custom orders, the address row shows the job address for task type 2 and the
            // pickup address otherwise. The store row shows the merchant name.
            if (taskData.getTaskType() == 1) {
                pickupAddressText.setText(Utils.valueOrDefault(taskData.getJobPickupAddress(), "-"));
            } else if (taskData.getTaskType() == 2) {
                pickupAddressText.setText(Utils.valueOrDefault(taskData.getJobAddress(), "-"));
            } else {
                pickupAddressText.setText(Utils.valueOrDefault(taskData.getJobPickupAddress(), "-"));
            }

            storeNameText.setText(taskData.getMerchantName());
        }
        orderDetailsLayout.setVisibility(View.VISIBLE);
        // The heading is the configured order label followed by "#" and the job id.
        headingText.setText(Utils.getOrderLabel(true, true) + " #" + taskData.getJobId());
        updateRatingsVisibility();

        // Business type 2 with pd_or_appointment 2 hides cancel, status and tracking together.
        // Otherwise cancel and status follow the server flags, and tracking depends on the
        // delivery method. Delivery methods other than 2 and 4 leave the track button's visibility
        // as it was.
        if (taskData.getBusinessType() == 2 && taskData.getPd_or_appointment() == 2) {
            cancelOrderText.setVisibility(View.GONE);
            orderStatusLayout.setVisibility(View.GONE);
            trackButton.setVisibility(View.GONE);
        } else {
            cancelOrderText.setVisibility(taskData.getCancelAllowed() == 1 ? View.VISIBLE : View.GONE);
            orderStatusLayout.setVisibility(taskData.getShowStatus() == 1 ? View.VISIBLE : View.GONE);
            // The status text and color both come from OrderStatus looked up by the job status
            // code.
            taskStatusText.setText(OrderStatus.fromCode(taskData.getJobStatus()).getLabel(mActivity));
            taskStatusText.setTextColor(getResources().getColor(OrderStatus.getColorRes(taskData.getJobStatus())));

            if (taskData.getDeliveryMethod() == 2) {
                if (taskData.getTrackingLink().isEmpty()) {
                    trackButton.setVisibility(View.GONE);
                } else {
                    trackButton.setVisibility(View.VISIBLE);
                }
            } else if (taskData.getDeliveryMethod() == 4) {
                // For delivery method 4, tracking is hidden for the listed final and pending
                // statuses and shown for any other status.
                if (taskData.getJobStatus() == OrderStatus.CANCELLED.code || taskData.getJobStatus() == OrderStatus.DECLINED.code
                        || taskData.getJobStatus() == OrderStatus.DELIVERED.code
                        || taskData.getJobStatus() == OrderStatus.PENDING.code || taskData.getJobStatus() == OrderStatus.PENDING_STATUS.code
                        || taskData.getJobStatus() == OrderStatus.FAILED.code || taskData.getJobStatus() == OrderStatus.SUCCESSFUL.code) {
                    trackButton.setVisibility(View.GONE);
                } else {
                    trackButton.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs after the track decision so the help card and button styles match the final
        // visibility.
        updateChatButtons();

        //fetch date and time value
        if (taskData.getBusinessType() == 2) {
            Utils.setVisibility(View.VISIBLE, orderTimeLayout);
            if (taskData.getPd_or_appointment() == 3) {
                Utils.setVisibility(View.VISIBLE, orderEndTimeLayout);
                String endText = getStrings(StringRes.scheduled_time);
                // Passes the pattern "MM/dd/yyyy hh:mm aa" with the configured display format, the
                // same pair used for every scheduled time on this screen.
                String endValue = DateFormatter.getInstance().formatDate(taskData.getJobDeliveryDatetime(), "MM/dd/yyyy" + " hh:mm aa", AppConfigUtils.getDisplayDateFormat());
                endOrderTimeText.setText(endValue);
                endDateTimeLabel.setText(endText + ":");
            } else {
                Utils.setVisibility(View.GONE, orderEndTimeLayout);
            }
            dateTimeLabel.setText(Utils.getOrderLabel(true, true) + " " + getStrings(StringRes.created_at) + ":");

            String orderTime = DateFormatter.getInstance().toDisplayString(taskData.getCreatedAt());
            orderTimeText.setText(orderTime);
        } else {
            Utils.setVisibility(View.VISIBLE, orderTimeLayout);
            // Start-end time enable
            if (taskData.getIsStartEndTimeEnable().equals(1)) {
                Utils.setVisibility(View.VISIBLE, orderEndTimeLayout);
                dateTimeLabel.setText(AppDataStore.getTerminology().getStartTime(true) + ":");
                endDateTimeLabel.setText(AppDataStore.getTerminology().getEndTime(true) + ":");
                String startTime = "", endTime = "";
                // Appointment and mobile workforce jobs put the whole range in the start row and
                // leave the end row empty; if building the range throws, only the pickup time is
                // shown. Pick-up jobs show pickup then delivery. Every other type swaps them,
                // showing delivery as the start and pickup as the end.
                if (ServiceType.fromCode(taskData.getJobType()) == ServiceType.APPOINTMENT || ServiceType.fromCode(taskData.getJobType()) == ServiceType.MOBILE_WORKFORCE) {
                    try {
                        startTime = DateFormatter.getInstance().formatDate(taskData.getJobPickupDatetime(), "MM/dd/yyyy" + " hh:mm aa", AppConfigUtils.getDisplayDateFormat())
                                + " - " + DateFormatter.getInstance().formatDate(taskData.getJobDeliveryDatetime(), "MM/dd/yyyy" + " hh:mm aa", AppConfigUtils.getDisplayDateFormat());
                    } catch (Exception e) {
                        Utils.logException(e);
                        Utils.logException(e);
                        startTime = DateFormatter.getInstance().formatDate(taskData.getJobPickupDatetime(), "MM/dd/yyyy" + " hh:mm aa", AppConfigUtils.getDisplayDateFormat());
                    }
                    endTime = "";

                } else if (taskData.getJobType() == ServiceType.PICK_UP.code) {
                    startTime = DateFormatter.getInstance().formatDate(taskData.getJobPickupDatetime(), "MM/dd/yyyy" + " hh:mm aa", AppConfigUtils.getDisplayDateFormat());
                    endTime = DateFormatter.getInstance().formatDate(taskData.getJobDeliveryDatetime(), "MM/dd/yyyy" + " hh:mm aa", AppConfigUtils.getDisplayDateFormat());
                } else {
                    startTime = DateFormatter.getInstance().formatDate(taskData.getJobDeliveryDatetime(), "MM/dd/yyyy" + " hh:mm aa", AppConfigUtils.getDisplayDateFormat());
                    endTime = DateFormatter.getInstance().formatDate(taskData.getJobPickupDatetime(), "MM/dd/yyyy" + " hh:mm aa", AppConfigUtils.getDisplayDateFormat());
                }
                orderTimeText.setText(startTime);
                endOrderTimeText.setText(endTime);
            } else {
                // Without start/end times, the row shows the order date from the creation time.
                // Only non-custom orders get the second row below.
                dateTimeLabel.setText(Utils.getOrderLabel(true, true) + " " + getStrings(StringRes.order_date) + ":");

                String orderTime = DateFormatter.getInstance().toDisplayString(taskData.getCreatedAt());
                orderTimeText.setText(orderTime);
                if (taskData.getIsCustomOrder() == 0) {
                    String endText, endValue;
                    Utils.setVisibility(View.VISIBLE, orderEndTimeLayout);
                    // Task type 0 shows the scheduled delivery time. Other task types show the
                    // pickup-to-delivery range.
                    if (taskData.getTaskType() == 0) {
                        endText = getStrings(StringRes.scheduled_time);
                        endValue = DateFormatter.getInstance().formatDate(taskData.getJobDeliveryDatetime(), "MM/dd/yyyy" + " hh:mm aa", AppConfigUtils.getDisplayDateFormat());
                        endOrderTimeText.setText(endValue);
                    } else {
                        // The label is the pickup term for task type 1 and the delivery term
                        // otherwise, followed by a space and "time".
                        endText = ((taskData.getTaskType() == 1) ? AppDataStore.getTerminology().getPickup(false) : AppDataStore.getTerminology().getDelivery(false)) + getStrings(StringRes.empty_space) + getStrings(StringRes.time);
                        String pickUpDateTime = DateFormatter.getInstance().formatDate(taskData.getJobPickupDatetime(), "MM/dd/yyyy" + " hh:mm aa", AppConfigUtils.getDisplayDateFormat());
                        String deliveryDateTime = DateFormatter.getInstance().formatDate(taskData.getJobDeliveryDatetime(), "MM/dd/yyyy" + " hh:mm aa", AppConfigUtils.getDisplayDateFormat());
                        // The separator " - \n" puts each end of the range on its own line, and
                        // buildDateRangeText sets it in the semi-bold font.
                        endOrderTimeText.setText(buildDateRangeText(pickUpDateTime, " - \n", deliveryDateTime));

                    }
                    endDateTimeLabel.setText(endText + ":");
                } else {
                    Utils.setVisibility(View.GONE, orderEndTimeLayout);
                }
            }
        }
        // Sums the product quantities across all order lines, so lines of 2 and 3 show "5". When
        // the order details are null, the quantity text keeps its earlier value.
        if (taskData.getOrderDetails() != null) {
            int nQty = 0;
            for (int i = 0; i < taskData.getOrderDetails().size(); i++) {
                nQty += ((OrderDetails) taskData.getOrderDetails().get(i)).getProduct().getQuantity();
            }
            itemsQuantityText.setText(nQty + "");
        }

        // A new product adapter is built on every call, so the list always matches the current
        // taskData.
        productAdapter = new OrderProductAdapter(mActivity, taskData, taskData.getOrderDetails());
        orderProductsRecycler.setAdapter(productAdapter);
        boolean isPromoApplied = false, isAltPromoApplied = false;
        String promoText = "", altPromoText = "";
        // A promo with promoOn 1 labels the delivery charge row, and one with 0 labels the
        // discount row. When there are several, the last of each kind sets the label.
        if (taskData.getPromoList().size() > 0) {
            for (PromosModel promosModel : taskData.getPromoList()) {
                if (promosModel.getPromoOn() == 1) {
                    isPromoApplied = true;
                    promoText = getStrings(StringRes.applied_promo) + ": " + promosModel.getPromoCode();
                } else if (promosModel.getPromoOn() == 0) {
                    isAltPromoApplied = true;
                    altPromoText = getStrings(StringRes.applied_promo) + ": " + promosModel.getPromoCode();
                }
            }
        }
        // Bill rows are added in display order: subtotal, transaction charges, delivery charge,
        // server taxes, tip, discount, loyalty, refund, then remaining balance.
        ArrayList<TaxesModel> taxesList = new ArrayList<TaxesModel>();
        // Custom order type 2 takes the subtotal straight from the order amount. Other orders use
        // getAmountText(false), whose formatted string is parsed back with Double.valueOf, so
        // formatAmount's output must stay parseable.
        if (taskData.getIsCustomOrder() == 2)
            taxesList.add(new TaxesModel(getStrings(StringRes.subtotal), BigDecimal.valueOf(Double.valueOf(taskData.getOrderAmount())), taskData.getDeliveryChargeSurgeAmount()));
        else
            taxesList.add(new TaxesModel(getStrings(StringRes.subtotal), BigDecimal.valueOf(Double.valueOf(getAmountText(taskData, false))), taskData.getDeliveryChargeSurgeAmount()));
        if (taskData.getTransaction_charges() > 0) {
            taxesList.add(new TaxesModel(getStrings(StringRes.transaction_charges), BigDecimal.valueOf(Double.valueOf(taskData.getTransaction_charges())), taskData.getDeliveryChargeSurgeAmount()));
        }
        // With a delivery promo, the delivery row is added even when the charge is zero, so the
        // promo code still appears.
        if (isPromoApplied) {
            taxesList.add(new TaxesModel(AppDataStore.getTerminology().getDeliveryCharge(), BigDecimal.valueOf(Double.valueOf(taskData.getDeliveryCharge())), promoText, taskData.getDeliveryChargeSurgeAmount()));
        } else if (Double.valueOf(taskData.getDeliveryCharge()) > 0) {
            taxesList.add(new TaxesModel(AppDataStore.getTerminology().getDeliveryCharge(), BigDecimal.valueOf(Double.valueOf(taskData.getDeliveryCharge())), taskData.getDeliveryChargeSurgeAmount()));
        }
        // Tax rows from the server are appended unchanged.
        taxesList.addAll(taskData.getUserTaxes());
        if (Double.valueOf(taskData.getTip()) > 0) {
            taxesList.add(new TaxesModel(AppDataStore.getTerminology().getTip(), BigDecimal.valueOf(Double.valueOf(taskData.getTip())), taskData.getDeliveryChargeSurgeAmount()));
        }
        // A discount row is added only for a positive coupon discount. It carries the same true
        // flag as the loyalty, refund and negative-balance rows.
        if (Double.valueOf(taskData.getCouponDiscount()) > 0) {
            if (isAltPromoApplied) {
                taxesList.add(new TaxesModel(getStrings(StringRes.discount), BigDecimal.valueOf(Double.valueOf(taskData.getCouponDiscount())), true, altPromoText, taskData.getDeliveryChargeSurgeAmount()));
            } else {
                taxesList.add(new TaxesModel(getStrings(StringRes.discount), BigDecimal.valueOf(Double.valueOf(taskData.getCouponDiscount())), true, taskData.getDeliveryChargeSurgeAmount()));
            }
        }
        // The label fills the loyalty term and replaces "123" with the redeemed count; for
        // example, 50 points redeemed makes "123" read "50".
        if (taskData.getLoyaltyPoints() != null && taskData.getLoyaltyPoints().getDiscountAmount() != null && taskData.getLoyaltyPoints().getPointsRedeemed() > 0) {
            taxesList.add(new TaxesModel(getStrings(StringRes.loyalty_points_used_amount).replace("LOYALTYPOINTS_LOYALTYPOINTS", AppDataStore.getTerminology().getLoyaltyPoints())
                    .replace("123", taskData.getLoyaltyPoints().getPointsRedeemed() + ""), BigDecimal.valueOf(taskData.getLoyaltyPoints().getDiscountAmount()), true, taskData.getDeliveryChargeSurgeAmount()));
        }
        if (taskData.getRefundedAmount() > 0) {
            taxesList.add(new TaxesModel(getStrings(StringRes.refunded_amount), new BigDecimal(taskData.getRefundedAmount()), true, taskData.getDeliveryChargeSurgeAmount()));
        }

        // Only laundry delivery orders (task type 2) get a remaining balance row. A balance that
        // formats to "0.00" is treated as zero. A positive balance is added as it is. A negative
        // one is sign-flipped and flagged true, so -12.5 becomes a 12.5 row.
        if (Dependencies.isLaundryFlow() && taskData.getTaskType() == 2) {
            if (!Utils.formatAmount(taskData.getRemainingBalance().doubleValue()).equalsIgnoreCase("0.00")) {
                if (taskData.getRemainingBalance().doubleValue() > 0) {
                    taxesList.add(new TaxesModel(getStrings(StringRes.remaining_amount), taskData.getRemainingBalance(), taskData.getDeliveryChargeSurgeAmount()));
                } else {
                    taxesList.add(new TaxesModel(getStrings(StringRes.remaining_amount), new BigDecimal(taskData.getRemainingBalance().doubleValue() * -1), true, taskData.getDeliveryChargeSurgeAmount()));
                }
            }
        }
        // Converts each row with the current currency symbol for the bill adapter.
        ArrayList<BillBreakdownData> breakdownItems = new ArrayList<>();
        for (TaxesModel taxesModel : taxesList) {
            breakdownItems.add(taxesModel.toBillBreakdownData(Utils.getCurrencySymbol()));
        }
        billBreakdownAdapter = new BillBreakdownAdapter(mActivity, breakdownItems);
        taxesRecycler.setAdapter(billBreakdownAdapter);

        // The total is the raw getTotalAmount string; it is used for display, the net paid amount
        // and the checks below.
        String totalAmountText = getAmountText(taskData, true);

        // When product prices are hidden and the total is zero or less, the total, net paid and
        // points rows are all hidden.
        if (AppDataStore.getUserDataDatum().getShowProductPrice() == 0 && Double.valueOf(getAmountText(taskData, true)) <= 0) {
            totalAmountLayout.setVisibility(View.GONE);
            totalPayableLayout.setVisibility(View.GONE);
            pointsEarnedCard.setVisibility(View.GONE);
        } else {
            totalAmountLayout.setVisibility(View.VISIBLE);
            // The net paid row shows only when a loyalty discount was taken off the total.
            totalPayableLayout.setVisibility(View.GONE);
            if (taskData.getLoyaltyPoints() != null) {
                if (taskData.getLoyaltyPoints().getDiscountAmount() != null) {
                    totalPayableLayout.setVisibility(View.VISIBLE);
                    totalPayableText.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + getNetAmountText(totalAmountText, taskData)));
                }
                // The points card needs the loyalty config enabled, a non-zero number of points
                // earned and an expiry date. The expiry is formatted from the pattern
                // "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" into the display format.
                if (AppConfigUtils.getLoyaltyEnable() == 1 && taskData.getLoyaltyPoints().getLoyaltyPointsEarned() != 0 && taskData.getLoyaltyPoints().getExpiryDate() != null) {
                    pointsEarnedCard.setVisibility(View.VISIBLE);
                    pointsEarnedAmountText.setText(taskData.getLoyaltyPoints().getLoyaltyPointsEarned() + "");
                    pointsExpiryText.setText(getStrings(StringRes.these_loyalty_points_will_expire_on).replace("LOYALTYPOINTS_LOYALTYPOINTS", AppDataStore.getTerminology().getLoyaltyPoints())
                            .replace("DATE_DATE", DateFormatter.getInstance().formatDate(taskData.getLoyaltyPoints().getExpiryDate(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", AppConfigUtils.getDisplayDateFormat())));
                } else
                    pointsEarnedCard.setVisibility(View.GONE);

            }
        }
        // The card shows only when the laundry balance or a refund below makes it visible.
        remainingAmountCard.setVisibility(View.GONE);
        // The card shows a remaining balance only for laundry delivery orders whose balance does
        // not format to "0.00". A refund below can also make the card visible.
        if (Dependencies.isLaundryFlow() && taskData.getTaskType() == 2) {
            if (!Utils.formatAmount(taskData.getRemainingBalance().doubleValue()).equalsIgnoreCase("0.00")) {
                remainingAmountCard.setVisibility(View.VISIBLE);
                remainingAmountLabel.setText(getStrings(StringRes.remaining_amount));
                remainingAmountText.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(taskData.getRemainingBalance().doubleValue())));
            } else {
                remainingAmountCard.setVisibility(View.GONE);
                remainingAmountLayout.setVisibility(View.GONE);
            }
        }
        // The refund row sits in the same card, so a positive refund shows the card even when
        // there is no remaining balance.
        if (taskData.getRefundedAmount() > 0) {
            remainingAmountCard.setVisibility(View.VISIBLE);
            refundAmountLayout.setVisibility(View.VISIBLE);
            refundAmountLabel.setText(getStrings(StringRes.refunded_amount));
            refundAmountText.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(taskData.getRefundedAmount())));
        } else {
            refundAmountLayout.setVisibility(View.GONE);
        }
        // The return checkbox is shown when returns are enabled; nothing here hides it again.
        if(taskData.getReturn_enabled() == 1){
            returnCheckBox.setVisibility(View.VISIBLE);
        }

        totalText.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + totalAmountText));
        // The bill summary shows for non-custom orders, for orders with any promo, or when the
        // total is non-zero. Only a custom order with no promo and a zero total hides it, and that
        // order shows the additional card instead, provided checkout templates exist.
        if (taskData.getIsCustomOrder() == 0 || taskData.getPromoList().size() != 0 || Double.valueOf(getAmountText(taskData, true)).doubleValue() != 0.0) {
            billBreakdownLayout.setVisibility(View.VISIBLE);
            summaryHeaderLayout.setVisibility(View.VISIBLE);
            additionalPriceCard.setVisibility(View.GONE);
        } else {
            summaryHeaderLayout.setVisibility(View.GONE);
            billBreakdownLayout.setVisibility(View.GONE);
            if (taskData.getCheckoutTemplate() != null && taskData.getCheckoutTemplate().size() > 0)
                additionalPriceCard.setVisibility(View.VISIBLE);
            else
                additionalPriceCard.setVisibility(View.GONE);
        }
        // Runs last, after the cancel flags have been read for this order.
        updateCancelPolicyVisibility();
    }

    // Joins the start and end times, showing the separator in the semi-bold font
    public Spannable buildDateRangeText(String startTime, String separator, String endTime) {
        // Stays null if building the span throws; the exception is only logged and null is
        // returned.
        Spannable finalStringSpannable = null;
        try {
            finalStringSpannable = new SpannableString(startTime + separator + endTime);
            // The span covers only the separator. A 19-character start time with the 4-character
            // separator " - \n" gives the range 19 to 23. SPAN_EXCLUSIVE_INCLUSIVE extends the
            // span to text inserted at its end.
            finalStringSpannable.setSpan(new TypefaceStyleSpan("", Fonts.getSemiBold(this)), startTime.length(), (startTime.length() + separator.length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            Utils.logException(e);
        }
        return finalStringSpannable;
    }

}
