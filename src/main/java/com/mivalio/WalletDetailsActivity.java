/*
 * Shows the wallet balance and its transaction history, and starts top-ups. loadWallet fetches
 * both from the server, stores the balance app-wide in Dependencies, and refills the one
 * transactions list that the adapter was given in onCreate, changing it in place rather than
 * replacing it. Tapping add money opens an input dialog; a positive amount goes to addMoney, whose
 * success shows the server's message and calls loadWallet again, so the shown balance always comes
 * from the server and is never added up locally.
 */
package com.mivalio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.models.WalletTransactionResponse.Data;
import com.mivalio.models.WalletTransactionResponse.TxnHistory;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

import app.adapters.WalletTransactionAdapter;
import app.dialog.InputDialog;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

/**
 * The wallet: its balance and its transactions. Adding money asks for an amount and starts a
 * top-up; the balance grows once its payment has gone through.
 */
public class WalletDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Owned by this screen and handed to the adapter once; each refresh clears and refills it,
     * then notifies the adapter.
     */
    private final ArrayList<TxnHistory> transactions = new ArrayList<>();
    private WalletTransactionAdapter adapter;
    private ProgressBar loadingBar;
    private TextView balanceText, noTransactionsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_wallet_details);
        mActivity = this;
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getTerminology().getWallet());
        loadingBar = findViewById(ViewIds.pbLoading);
        balanceText = findViewById(ViewIds.tvWalletBalance);
        noTransactionsText = findViewById(ViewIds.tvNoTransactions);
        noTransactionsText.setText(getStrings(StringRes.no_transactions));
        Button addMoneyButton = findViewById(ViewIds.btnAddMoney);
        addMoneyButton.setText(getStrings(StringRes.add_money));
        RecyclerView transactionList = findViewById(ViewIds.rvTransactions);
        transactionList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WalletTransactionAdapter(this, transactions);
        transactionList.setAdapter(adapter);
        Utils.setOnClickListener(this, findViewById(ViewIds.rlBack), addMoneyButton);
        loadWallet();
    }

    private void loadWallet() {
        // The spinner shows at the start of each load and is hidden again on both success and
        // failure.
        loadingBar.setVisibility(View.VISIBLE);
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        builder.add("access_token", Dependencies.getAccessToken(this));
        ApiClients.getApi(this).getWalletDetails("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                        Data wallet = baseModel.toResponseModel(Data.class);
                        // The balance is also stored app-wide in Dependencies as well as shown
                        // here.
                        Dependencies.setWalletBalance(wallet.getWalletBalance());
                        balanceText.setText(AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(wallet.getWalletBalance())));
                        // Clearing first makes a reload replace the rows instead of appending
                        // duplicates; a null history leaves the list empty, which brings up the
                        // no-transactions text.
                        transactions.clear();
                        if (wallet.getTxnHistory() != null) {
                            transactions.addAll(wallet.getTxnHistory());
                        }
                        adapter.notifyDataSetChanged();
                        noTransactionsText.setVisibility(transactions.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        loadingBar.setVisibility(View.GONE);
                    }
                });
    }

    private void askAmount() {
        new InputDialog.Builder(this)
                .withTitle(getStrings(StringRes.add_money))
                .withMessage(AppDataStore.getTerminology().getWallet())
                .withHint(getStrings(StringRes.amount))
                .withPositiveText(getStrings(StringRes.proceed))
                .withNegativeText(getStrings(StringRes.cancel))
                .withListener(new InputDialog.Listener() {
                    @Override
                    public void onPositive(int requestCode, Bundle extras, String input) {
                        double amount;
                        try {
                            // The trimmed input is parsed; text that is not a number, such as
                            // "abc" or an empty field, counts as 0 and so falls into the
                            // invalid-amount branch below.
                            amount = Double.parseDouble(input.trim());
                        } catch (NumberFormatException e) {
                            amount = 0;
                        }
                        // Zero and negative amounts, e.g. "0" or "-5", only get the invalid-amount
                        // message and send no request; "250" goes on as addMoney(250.0).
                        if (amount <= 0) {
                            Utils.showMessage(mActivity, getStrings(StringRes.enter_valid_amount));
                        } else {
                            addMoney(amount);
                        }
                    }

                    @Override
                    public void performNegativeAction(int requestCode, Bundle extras) {
                    }
                })
                .create().show();
    }

    /**
     * Starts a top-up of the amount; the server's message says whether its payment is still due.
     */
    private void addMoney(double amount) {
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        // The amount is sent as a double together with the common user parameters and the access
        // token.
        builder.add("access_token", Dependencies.getAccessToken(this)).add("amount", amount);
        ApiClients.getApi(this).addWalletBalance("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // The user learns the outcome from the server's message; the balance shown
                        // is then refreshed by a fresh load rather than updated here.
                        Utils.showMessage(mActivity, baseModel.getMessage());
                        loadWallet();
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
        } else if (v.getId() == ViewIds.btnAddMoney) {
            askAmount();
        }
    }
}
