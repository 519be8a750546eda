/*
 * Lets the user pick how a gift card is paid and returns that choice to the caller. onCreate reads
 * the price, builds the views and loads the methods through PaymentApi; each successful load
 * rebuilds the row list, clears any choice and disables the pay button. Paytm balance and
 * verification are fetched on every resume, and refreshPaymentView hands them to a new adapter.
 * After the adapter records a tap, the pay button either sends a Paytm choice that cannot cover
 * the price to addFunds or finishes with RESULT_OK.
 */
package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.PaymentMethods;
import com.mivalio.models.paymentMethodData.Datum;
import com.mivalio.models.paymentMethodData.PaytmData;
import com.mivalio.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import api.PaymentApi;
import app.adapters.PaymentMethodAdapter;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import callbacks.PaymentMethodsCallback;
import callbacks.PaytmCallback;
import payment.PaymentMethod2;

/**
 * Picks how a gift card being bought is paid. It lists the user's payment methods (a Paytm row
 * first when Paytm is enabled, with its balance or an offer to link it) and returns the one
 * chosen. Extra "amount": the price of the gift card. Result RESULT_OK carries "payment_method"
 * (long), "card_id" and "amount".
 */
public class GiftCardPaymentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The row chosen in the list, written by PaymentMethodAdapter; -1 before a choice.
     */
    public int selectedPosition = -1;
    /**
     * Returned as "card_id"; it is set to null on every reload.
     */
    public String selectedCardId;
    /**
     * onClick returns nothing unless this is true and selectedPosition falls inside cards.
     */
    public boolean paymentMethodSelected;

    /**
     * Raw list of Datum rows, cast back in onClick. When Paytm is enabled its row sits at index 0,
     * so selectedPosition counts it.
     */
    private final List cards = new ArrayList<>();
    private RecyclerView cardList;
    private TextView noCardText;
    private ShimmerFrameLayout shimmerLayout;
    private LinearLayout availNetLayout, unavailNetLayout;
    private TextView noNetText;
    private Button payButton;
    private double payableAmount;
    /**
     * Starts at 0.0, so until Paytm data arrives a Paytm choice for a price of 250 goes to
     * addFunds instead of being returned.
     */
    private Double walletBalance = 0.0;
    /**
     * Stays null until Paytm data arrives and is passed to the adapter unchanged.
     */
    private Integer paytmVerified = null;
    private String paytmAddMoneyUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_payment_method);
        mActivity = this;
        // With no extra the price is 0.0, and then a zero balance is not below it, so Paytm is
        // returned directly.
        payableAmount = getIntent().getDoubleExtra("amount", 0.0);
        initViews();
        loadPayments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wallet may have been topped up or linked meanwhile.
        if (PaymentMethods.hasPaytmMethod()) {
            // onResume also follows onCreate, so this call and loadPayments run together;
            // whichever finishes last rebuilds the list last.
            fetchPaytmData();
        }
    }

    private void initViews() {
        ((TextView) findViewById(ViewIds.tvHeader)).setText(AppDataStore.getTerminology().getPayment(true));
        shimmerLayout = findViewById(ViewIds.shimmerLayout);
        cardList = findViewById(ViewIds.rvPaymentCardList);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardList.setNestedScrollingEnabled(false);
        noCardText = findViewById(ViewIds.tvNoPaymentCardFound);
        noCardText.setText(getStrings(StringRes.no_payment_card_found));
        noCardText.setVisibility(View.GONE);
        findViewById(ViewIds.ivAddPaymentOptions).setVisibility(View.GONE);
        findViewById(ViewIds.tvPaymentMethodLabel).setVisibility(View.GONE);
        availNetLayout = findViewById(ViewIds.rlAvailNet);
        unavailNetLayout = findViewById(ViewIds.rlUnavailNet);
        availNetLayout.setVisibility(View.VISIBLE);
        unavailNetLayout.setVisibility(View.GONE);
        noNetText = findViewById(ViewIds.tvNoNetConnect);
        ((TextView) findViewById(ViewIds.tvRetry)).setText(getStrings(StringRes.retry_underlined));
        // Paying is possible only once a method is chosen (see onPaymentMethodClicked).
        payButton = new Button(this);
        // The id lets onClick recognise this button, which exists only in code. Being inside
        // availNetLayout, it hides with that layout when loading fails.
        payButton.setId(ViewIds.btnSubmit);
        payButton.setText(getStrings(StringRes.proceed) + " " + Utils.getCurrencySymbol() + Utils.formatAmount(payableAmount));
        payButton.setEnabled(false);
        availNetLayout.addView(payButton);
        // This activity is the one listener for the back icon, retry text and pay button.
        Utils.setOnClickListener(this, findViewById(ViewIds.toolbarImage), findViewById(ViewIds.tvRetry), payButton);
    }

    private void loadPayments() {
        startShimmerAnimation(shimmerLayout);
        PaymentApi.getPaymentMethods(mActivity, false, PaymentMethods.getDefaultMethodId(), new PaymentMethodsCallback() {
            @Override
            public void onSuccess(List apiCards) {
                stopShimmerAnimation(shimmerLayout);
                unavailNetLayout.setVisibility(View.GONE);
                availNetLayout.setVisibility(View.VISIBLE);
                // Clearing first keeps a retry from listing the same methods twice.
                cards.clear();
                if (PaymentMethods.hasPaytmMethod()) {
                    cards.add(new Datum(PaymentMethod2.PAYTM.value, getStrings(StringRes.paytm), PaymentMethod2.PAYTM.value, 6));
                }
                cards.addAll(apiCards);
                // Any earlier choice is dropped, since the same position may now hold a different
                // method.
                selectedPosition = -1;
                selectedCardId = null;
                paymentMethodSelected = false;
                payButton.setEnabled(false);
                refreshPaymentView();
            }

            @Override
            public void onFailure() {
                stopShimmerAnimation(shimmerLayout);
                unavailNetLayout.setVisibility(View.VISIBLE);
                availNetLayout.setVisibility(View.GONE);
                // The error text depends on whether the device reports a network connection.
                noNetText.setText(getStrings(Utils.isNetworkAvailable(mActivity) ? StringRes.something_went_wrong : StringRes.no_internet_connection));
            }
        });
    }

    private void fetchPaytmData() {
        PaymentApi.getPaytmData(mActivity, false, new PaytmCallback() {
            @Override
            public void onSuccess(PaytmData paytmData) {
                paytmVerified = paytmData.getPaytmVerified();
                // A missing balance counts as 0.0.
                walletBalance = paytmData.getWalletBalance() != null ? paytmData.getWalletBalance() : 0.0;
                paytmAddMoneyUrl = paytmData.getPaytmAddMoneyUrl();
                // The list is rebuilt so the Paytm row reflects the new data. A failed fetch keeps
                // the previous values.
                refreshPaymentView();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void refreshPaymentView() {
        cardList.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
        noCardText.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
        cardList.setAdapter(new PaymentMethodAdapter(this, cards, walletBalance, paytmVerified));
    }

    /**
     * A row was tapped; the adapter records the choice right after this.
     */
    public void onPaymentMethodClicked() {
        // The button is never disabled again here; only a reload does that.
        payButton.setEnabled(true);
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    /**
     * The Paytm balance is below the price: opens the wallet's add-money page, when the wallet
     * gave one.
     */
    public void addFunds() {
        // Without an add-money page there is nowhere to go, so only a toast shows.
        if (paytmAddMoneyUrl == null || paytmAddMoneyUrl.isEmpty()) {
            Toast.makeText(this, getStrings(StringRes.something_went_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url_webview", paytmAddMoneyUrl);
        intent.putExtra("header_webview", getStrings(StringRes.paytm));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // A tap that Utils.isClickAllowed refuses is ignored.
        if (!Utils.isClickAllowed()) {
            return;
        }
        if (v.getId() == ViewIds.toolbarImage) {
            onBackPressed();
        } else if (v.getId() == ViewIds.tvRetry) {
            loadPayments();
        } else if (v.getId() == ViewIds.btnSubmit && paymentMethodSelected && selectedPosition >= 0 && selectedPosition < cards.size()) {
            Datum method = (Datum) cards.get(selectedPosition);
            // Example: Paytm chosen, balance 100, price 150, so no result is returned and the
            // add-money page opens; the next resume fetches the new balance.
            if (method.getPaymentMethod() == PaymentMethod2.PAYTM.value && walletBalance < payableAmount) {
                addFunds();
                return;
            }
            Intent data = new Intent();
            data.putExtra("payment_method", method.getPaymentMethod());
            data.putExtra("card_id", selectedCardId);
            // The price is returned exactly as it was received.
            data.putExtra("amount", payableAmount);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
