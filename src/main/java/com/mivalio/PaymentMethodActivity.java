/*
 * Shows the user's payment methods in a list loaded from the server, and when
 * PaymentMethods.hasPaytmMethod is true it also puts a PAYTM entry first and fetches that entry's
 * balance and verification status in a separate request. Both loadPayments and fetchPaytmData end
 * in refreshPaymentView, which rebuilds the adapter from the shared cards list plus the latest
 * walletBalance and paytmVerified, so whichever response arrives last shows both. onCreate loads
 * the list once and onResume refetches only the PAYTM data. Request 579 returning RESULT_OK, or a
 * tap on retry, reloads the list. The collapsing app bar swaps the header layout for a toolbar
 * title when it is fully collapsed.
 */
package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.PaymentMethods;
import com.mivalio.models.paymentMethodData.Datum;
import com.mivalio.models.paymentMethodData.PaytmData;
import com.mivalio.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import app.adapters.PaymentMethodAdapter;
import api.PaymentApi;
import callbacks.PaymentMethodsCallback;
import callbacks.PaytmCallback;
import payment.PaymentMethod2;
import app.resource.ColorRes;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class PaymentMethodActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the list entries. It is cleared and refilled in place, and refreshPaymentView passes
     * it to each new adapter.
     */
    private List cards = new ArrayList<>();
    private RecyclerView cardList;
    private TextView noCardText;
    private TextView addOptionsText;
    private RelativeLayout mainLayout;
    /**
     * Comes from PaymentMethods.getDefaultMethodId in onCreate and is sent with the list request
     * and to the add-options screen.
     */
    private long marketplaceUserId = 0;
    private TextView headerText;
    private String headerTitle;
    private PaymentMethodAdapter adapter;
    private LinearLayout availNetLayout, unavailNetLayout;
    private TextView noNetText;
    private ImageView toolbarImage;
    private Toolbar toolbar;
    private AppBarLayout appBar;
    private ShimmerFrameLayout shimmerLayout;
    private String paytmAddMoneyUrl;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Null means the status is not known yet. It stays null when there is no PAYTM method or the
     * fetch fails.
     */
    private Integer paytmVerified = null;
    private Double walletBalance = 0.0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 579 with RESULT_OK reloads the list; a cancelled result leaves the current
        // list as it is.
        if (requestCode == 579 && resultCode == RESULT_OK) {
            loadPayments();
        }
    }

    @Override
    public void onClick(View v) {
        // When Utils.isClickAllowed returns false, the tap is dropped before any branch runs.
        if (!Utils.isClickAllowed()) {
            return;
        }
        if (v.getId() == ViewIds.toolbarImage) {
            onBackPressed();
        } else if (v.getId() == ViewIds.tvRetry) {
            loadPayments();
            // Retry repeats both requests, because either one may be the one that failed.
            if (PaymentMethods.hasPaytmMethod())
                fetchPaytmData();
        } else if (v.getId() == ViewIds.ivAddPaymentOptions) {
            PaymentApi.openAddPaymentOptions(mActivity, marketplaceUserId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_payment_method);
        mActivity = this;
        // This has to be set before loadPayments, because the list request sends it.
        marketplaceUserId = PaymentMethods.getDefaultMethodId();
        // Views must exist first: loadPayments and refreshPaymentView use shimmerLayout,
        // addOptionsText, cardList and the empty-state text.
        initViews();
        loadPayments();
        toolbarImage = (ImageView) findViewById(ViewIds.toolbarImage);
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The up arrow starts hidden while the bar is expanded; the offset listener in
            // setTitleOfLayout turns it on and off later.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow is shown only while the app bar is collapsed, so this branch acts only in
        // that state.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status is cleared so that any adapter rebuilt before the new response arrives gets
        // null instead of the previous value.
        paytmVerified = null;
        if (PaymentMethods.hasPaytmMethod())
            fetchPaytmData();
    }

    /**
     * Fetches the list of payment methods from the server.
     */
    private void loadPayments() {
        // Without direct methods the server is not asked; the emptied list makes updateEmptyState
        // show the no-card text, and the add option is hidden.
        if (!PaymentMethods.hasDirectMethods()) {
            cards.clear();
            refreshPaymentView();
            return;
        }
        // The shimmer keeps running until one of the two callbacks stops it.
        startShimmerAnimation(shimmerLayout);
        PaymentApi.getPaymentMethods(mActivity, false, marketplaceUserId, new PaymentMethodsCallback() {
            @Override
            public void onSuccess(List apiCards) {
                // These lines restore the content layout in case an earlier failure left the error
                // layout showing.
                unavailNetLayout.setVisibility(View.GONE);
                availNetLayout.setVisibility(View.VISIBLE);
                cards.clear();
                if (PaymentMethods.hasPaytmMethod()) {
                    // The PAYTM entry is added before the API results so it always sits at index
                    // 0.
                    cards.add(new Datum(PaymentMethod2.PAYTM.value, getStrings(StringRes.paytm), PaymentMethod2.PAYTM.value, 6));
                }
                // For example, 2 entries from the API with a PAYTM method give a list of 3, with
                // PAYTM first.
                cards.addAll(apiCards);
                stopShimmerAnimation(shimmerLayout);
                refreshPaymentView();
            }

            @Override
            public void onFailure() {
                stopShimmerAnimation(shimmerLayout);
                unavailNetLayout.setVisibility(View.VISIBLE);
                availNetLayout.setVisibility(View.GONE);
                // The error text depends on connectivity at failure time: with a network it shows
                // the generic error, and without one it shows the no-connection message.
                noNetText.setText(getStrings(Utils.isNetworkAvailable(mActivity) ? StringRes.something_went_wrong : StringRes.no_internet_connection));
            }
        });
    }


    private void initViews() {
        headerText = (TextView) findViewById(ViewIds.tvHeader);
        headerText.setText(AppDataStore.getTerminology().getPayment(true));
        headerTitle = AppDataStore.getTerminology().getPayment(true);
        shimmerLayout = (ShimmerFrameLayout) findViewById(ViewIds.shimmerLayout);
        mainLayout = (RelativeLayout) findViewById(ViewIds.rlMainLayout);
        cardList = (RecyclerView) findViewById(ViewIds.rvPaymentCardList);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardList.setNestedScrollingEnabled(false);
        // The list and the no-card text both start hidden; updateEmptyState shows one of them
        // after the first refresh.
        cardList.setVisibility(View.GONE);
        noCardText = (TextView) findViewById(ViewIds.tvNoPaymentCardFound);
        noCardText.setText(getStrings(StringRes.no_payment_card_found));
        noCardText.setVisibility(View.GONE);
        addOptionsText = (TextView) findViewById(ViewIds.ivAddPaymentOptions);
        addOptionsText.setText(getStrings(StringRes.add_card));
        availNetLayout = (LinearLayout) findViewById(ViewIds.rlAvailNet);
        unavailNetLayout = (LinearLayout) findViewById(ViewIds.rlUnavailNet);
        availNetLayout.setVisibility(View.VISIBLE);
        unavailNetLayout.setVisibility(View.GONE);
        noNetText = (TextView) findViewById(ViewIds.tvNoNetConnect);
        noNetText.setText(getStrings(StringRes.no_internet_connection));
        ((TextView) findViewById(ViewIds.tvRetry)).setText(getStrings(StringRes.retry_underlined));
        ((TextView) findViewById(ViewIds.tvPaymentMethodLabel)).setVisibility(View.GONE);
        // This first adapter has no wallet data; refreshPaymentView replaces it once data arrives.
        adapter = new PaymentMethodAdapter(this, cards);
        cardList.setAdapter(adapter);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(ViewIds.collapsingToolbar);
        collapsingToolbar.setContentScrimColor(ContextCompat.getColor(mActivity, ColorRes.colorNewTheme));
        appBar = (AppBarLayout) findViewById(ViewIds.appBar);
        // The back image, the add option and retry all go to this activity's onClick.
        Utils.setOnClickListener(this, findViewById(ViewIds.toolbarImage), addOptionsText, findViewById(ViewIds.tvRetry));
        setTitleOfLayout();
    }

    private void setTitleOfLayout() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The offset is zero or negative and reaches minus the total range only at full
                // collapse. For example, with a range of 300, an offset of -300 gives 0 and shows
                // the title, while -299 counts as expanded.
                if (Math.abs(offset) - appBarLayout.getTotalScrollRange() == 0) {
                    collapsingToolbar.setTitle(headerTitle);
                    mainLayout.setVisibility(View.GONE);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setDisplayShowHomeEnabled(true);
                    }
                } else {
                    collapsingToolbar.setTitle("");
                    mainLayout.setVisibility(View.VISIBLE);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getSupportActionBar().setDisplayShowHomeEnabled(false);
                }
            }
        });
    }

    public void fetchPaytmData() {
        PaymentApi.getPaytmData(mActivity, false, new PaytmCallback() {
            @Override
            public void onSuccess(PaytmData paytmData) {
                // The stored values take effect only through the adapter rebuilt by
                // refreshPaymentView, together with whatever cards are loaded at that moment.
                paytmVerified = paytmData.getPaytmVerified();
                walletBalance = paytmData.getWalletBalance();
                paytmAddMoneyUrl = paytmData.getPaytmAddMoneyUrl();
                refreshPaymentView();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public void refreshPaymentView() {
        // The add option is shown only when direct methods exist, matching the early return in
        // loadPayments.
        addOptionsText.setVisibility(PaymentMethods.hasDirectMethods() ? View.VISIBLE : View.GONE);
        updateEmptyState();
        // A new adapter is built each time instead of notifying the old one, because the wallet
        // values reach it only through this constructor.
        adapter = new PaymentMethodAdapter(mActivity, cards, walletBalance, paytmVerified);
        cardList.setAdapter(adapter);
    }

    public void updateEmptyState() {
        // An empty list, for example after the early return in loadPayments, hides the
        // RecyclerView and shows the no-card text.
        if (cards.size() == 0) {
            cardList.setVisibility(View.GONE);
            noCardText.setVisibility(View.VISIBLE);
        } else {
            cardList.setVisibility(View.VISIBLE);
            noCardText.setVisibility(View.GONE);
        }
    }
}
