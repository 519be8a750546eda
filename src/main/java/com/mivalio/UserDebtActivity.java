/*
 * Shows the user's outstanding debt and lets them pay it on a gateway page. The pay button asks
 * the server to start a debt payment, which answers with a reference id, a payment method and a
 * page address, and the gateway page is then opened for a result. When that page returns with a
 * reported payment, the status is checked by reference id, and only a true status zeroes the
 * stored debt and finishes with RESULT_OK. The reference id is the one piece of state shared
 * across these steps, and it is kept in the saved instance state.
 */
package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import java.util.HashMap;

import api.PaymentApi;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The amount the user still owes from earlier orders (set on the user before this opens). It is paid
 * on a gateway's page; once the payment goes through the debt is cleared and this returns OK
 * (request 532), so the order can be placed again.
 */
public class UserDebtActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the gateway page; onActivityResult ignores results under every other code.
     */
    private static final int REQUEST_GATEWAY = 535;
    /**
     * Set from the payment-start response and read again when the gateway page returns; it stays 0
     * until a payment has been started.
     */
    private int referenceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while the gateway page is in front, so the reference id is
        // restored here; without it the status check would go out with 0.
        if (savedInstanceState != null) {
            referenceId = savedInstanceState.getInt("reference_id", 0);
        }
        setContentView(LayoutRes.activity_user_debt);
        mActivity = this;
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getLocalizedString(this, StringRes.remaining_amount));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        LinearLayout main = findViewById(ViewIds.llMain);
        // Reads the debt from the stored user's vendor details, so a signed-in user must be
        // present. A null debt is shown as 0.0, i.e. the currency symbol followed by the formatted
        // zero.
        Double debt = AppDataStore.getUserData().getData().getVendorDetails().getDebtAmount();
        TextView amountText = new TextView(this);
        amountText.setTextSize(20);
        amountText.setText(Utils.getCurrencySymbol() + Utils.formatAmount(debt != null ? debt : 0.0));
        main.addView(amountText);
        Button pay = new Button(this);
        // The btnSubmit id is what lets onClick tell the pay button apart from the back control.
        pay.setId(ViewIds.btnSubmit);
        pay.setText(AppDataStore.getLocalizedString(this, StringRes.proceed));
        pay.setOnClickListener(this);
        main.addView(pay);
    }

    private void payDebt() {
        ApiParams.RequestBuilder2 params = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        params.add("access_token", Dependencies.getAccessToken(this));
        ApiClients.getApi(this).payUserDebt("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // The data arrives as an untyped Gson map, where JSON numbers become
                        // doubles, so a reference_id of 123 comes through as 123.0 and is parsed
                        // and cast back to 123.
                        LinkedTreeMap data = (LinkedTreeMap) baseModel.data;
                        referenceId = (int) Double.parseDouble(data.get("reference_id").toString());
                        PaymentApi.openGatewayPage(mActivity, (long) Double.parseDouble(data.get("payment_method").toString()), data.get("payment_url").toString(), REQUEST_GATEWAY);
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so the status check in onActivityResult still has the reference after a recreation.
        outState.putInt("reference_id", referenceId);
    }

    /** The gateway page came back: a payment it reports is checked with the gateway before the debt counts as paid. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GATEWAY) {
            return;
        }
        // A cancelled or unreported payment stops here with a message and leaves the debt
        // untouched.
        if (!PaymentApi.reportsPaid(resultCode, data)) {
            Utils.showMessage(this, getStrings(StringRes.payment_not_received));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("reference_id", String.valueOf(referenceId));
        ApiClients.getPaymentApi(this).razorpayPaymentStatus("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), params)
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // A false status shows the server's message and keeps this screen open, so
                        // the user can pay again.
                        if (!((Boolean) ((LinkedTreeMap) baseModel.getData()).get("status"))) {
                            Utils.showMessage(mActivity, baseModel.getMessage());
                            return;
                        }
                        // Zeroes the debt on the in-memory user, so later reads of the vendor
                        // details see nothing owed.
                        AppDataStore.getUserData().getData().getVendorDetails().setDebtAmount(0.0);
                        Utils.showMessage(mActivity, AppDataStore.getLocalizedString(mActivity, StringRes.debt_paid));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        } else if (v.getId() == ViewIds.btnSubmit) {
            payDebt();
        }
    }
}
