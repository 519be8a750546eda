package com.mivalio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The amount the user still owes from earlier orders (set on the user before this opens). Paying it
 * clears the debt and returns OK (request 532), so the order can be placed again.
 */
public class UserDebtActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_user_debt);
        mActivity = this;
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getLocalizedString(this, StringRes.remaining_amount));
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        LinearLayout main = findViewById(ViewIds.llMain);
        Double debt = AppDataStore.getUserData().getData().getVendorDetails().getDebtAmount();
        TextView amountText = new TextView(this);
        amountText.setTextSize(20);
        amountText.setText(Utils.getCurrencySymbol() + Utils.formatAmount(debt != null ? debt : 0.0));
        main.addView(amountText);
        Button pay = new Button(this);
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
