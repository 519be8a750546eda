package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.userdata.UserData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.Utils;

import java.util.HashMap;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import payment.PaymentMethod2;
import retrofit2.Call;

/**
 * The last step of an order: it shows the amount and the chosen payment method (VALUE_PAYMENT)
 * and places the order built by the checkout screen (its request map, under the checkout or custom
 * checkout class name). A placed order empties the cart and returns OK (request 534) with
 * success_message.
 */
public class MakePaymentActivity extends BaseActivity implements View.OnClickListener {
    private HashMap<String, String> orderRequest;
    private boolean isCustomOrder;
    private long paymentMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_make_payment);
        mActivity = this;
        paymentMethod = getIntent().getLongExtra("VALUE_PAYMENT", 0);
        if (getIntent().hasExtra(CheckOutCustomActivity.class.getName())) {
            isCustomOrder = true;
            orderRequest = (HashMap<String, String>) getIntent().getSerializableExtra(CheckOutCustomActivity.class.getName());
        } else {
            orderRequest = (HashMap<String, String>) getIntent().getSerializableExtra(CheckOutActivity.class.getName());
        }
        if (orderRequest == null) {
            orderRequest = new HashMap<>();
        }
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getLocalizedString(this, StringRes.payment_mode));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        LinearLayout main = findViewById(ViewIds.llMain);
        TextView amountText = new TextView(this);
        amountText.setTextSize(20);
        String amount = orderRequest.get("amount");
        double total = 0;
        try {
            total = amount != null ? Double.parseDouble(amount) : 0;
        } catch (NumberFormatException ignored) {
        }
        amountText.setText(AppDataStore.getLocalizedString(this, StringRes.total_amount) + " " + Utils.getCurrencySymbol() + Utils.formatAmount(total));
        main.addView(amountText);
        TextView methodText = new TextView(this);
        methodText.setText(PaymentMethod2.getDisplayName(this, paymentMethod, ""));
        main.addView(methodText);
        Button pay = new Button(this);
        pay.setId(ViewIds.tvProceedToPay);
        pay.setText(AppDataStore.getLocalizedString(this, StringRes.place_order));
        pay.setOnClickListener(this);
        main.addView(pay);
    }

    private void placeOrder() {
        HashMap<String, Object> params = new HashMap<>(orderRequest);
        params.put("payment_method", String.valueOf(paymentMethod));
        String versionCode = String.valueOf(Dependencies.getAppVersionCode());
        Call<BaseModel> call = isCustomOrder
                ? ApiClients.getApi(this).createTaskViaVendorCustom("ANDROID", "1.0.0", versionCode, params)
                : ApiClients.getApi(this).createTaskViaVendor("ANDROID", "1.0.0", versionCode, params);
        call.enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                Bundle bundle = new Bundle();
                bundle.putString("neutral_message", "");
                bundle.putString("success_message", baseModel.getMessage());
                bundle.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
                ActivityNavigator.clearCart(mActivity, bundle);
                Intent data = new Intent();
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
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
        } else if (v.getId() == ViewIds.tvProceedToPay) {
            placeOrder();
        }
    }
}
