package com.mivalio;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The wallet: its balance and its transactions (description, signed amount and date).
 */
public class WalletDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ArrayAdapter<String> adapter;
    private ProgressBar loadingBar;
    private TextView balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_wallet_details);
        mActivity = this;
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getTerminology().getWallet());
        findViewById(ViewIds.rlBack).setOnClickListener(this);
        loadingBar = findViewById(ViewIds.pbLoading);
        LinearLayout main = findViewById(ViewIds.llMain);
        balanceText = new TextView(this);
        balanceText.setTextSize(20);
        main.addView(balanceText);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        main.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        loadWallet();
    }

    private void loadWallet() {
        loadingBar.setVisibility(View.VISIBLE);
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        builder.add("access_token", Dependencies.getAccessToken(this));
        ApiClients.getApi(this).getWalletDetails("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        adapter.clear();
                        JsonElement data = new Gson().toJsonTree(baseModel.getData());
                        if (data != null && data.isJsonObject()) {
                            JsonObject wallet = data.getAsJsonObject();
                            double balance = wallet.has("wallet_balance") && !wallet.get("wallet_balance").isJsonNull() ? wallet.get("wallet_balance").getAsDouble() : 0;
                            balanceText.setText(AppDataStore.getLocalizedString(mActivity, StringRes.closing_balance) + " " + Utils.getCurrencySymbol() + Utils.formatAmount(balance));
                            if (wallet.has("transactions") && wallet.get("transactions").isJsonArray()) {
                                for (JsonElement element : wallet.getAsJsonArray("transactions")) {
                                    JsonObject txn = element.getAsJsonObject();
                                    double amount = txn.has("amount") && !txn.get("amount").isJsonNull() ? txn.get("amount").getAsDouble() : 0;
                                    adapter.add(text(txn, "description") + "\n" + (amount < 0 ? "-" : "+") + Utils.getCurrencySymbol()
                                            + Utils.formatAmount(Math.abs(amount)) + "\n" + text(txn, "creation_datetime"));
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                    }
                });
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        }
    }
}
