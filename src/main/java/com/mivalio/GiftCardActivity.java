/*
 * Loads the wallet balance and the gift-card history, shows them, and lets the user buy or redeem
 * a card. buy validates the amount and email. It then pays from the wallet when the stored balance
 * covers the amount; otherwise it starts GiftCardPaymentActivity, and onActivityResult sends the
 * purchase with the method and card that screen returns. A successful purchase stores the new
 * balance, clears the form and reloads the history; a redeem result shows its message and reloads
 * too. The wallet balance is kept in Dependencies, and showBalance reads it from there each time.
 */
package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.AddWalletBalanceResponseData;
import com.mivalio.models.BaseModel;
import com.mivalio.models.giftCardTransactionResponse.Data;
import com.mivalio.models.giftCardTransactionResponse.TxnHistory;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.FieldValidator;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

import app.adapters.GiftCardTransactionAdapter;
import app.resource.StringRes;
import app.resource.ViewIds;
import payment.PaymentMethod2;

/**
 * The gift cards: buy one for someone (amount, their email, a message), redeem a code into the
 * wallet, and the cards sent and received. A card is paid from the wallet when its balance covers
 * it; otherwise another payment method is picked (request 561) and the card is sent once that
 * payment has gone through.
 */
public class GiftCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The two request codes tell onActivityResult whether a result came from the redeem screen or
     * the payment screen.
     */
    private static final int REQUEST_REDEEM = 560;
    private static final int REQUEST_PAYMENT = 561;

    /**
     * The adapter holds this list; loadGiftCards refills it in place and then notifies.
     */
    private final ArrayList<TxnHistory> transactions = new ArrayList<>();
    private GiftCardTransactionAdapter adapter;
    private FieldValidator validator;
    private EditText amountInput, emailInput, messageInput;
    private TextView balanceText, noTransactionsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card);
        mActivity = this;
        validator = new FieldValidator(this);
        String giftCard = AppDataStore.getTerminology().getGiftCard();
        ((TextView) findViewById(ViewIds.tvHeading)).setText(giftCard);
        balanceText = findViewById(ViewIds.tvWalletBalance);
        amountInput = findViewById(ViewIds.etAmount);
        amountInput.setHint(getStrings(StringRes.amount));
        emailInput = findViewById(ViewIds.etEmail);
        emailInput.setHint(getStrings(StringRes.enter_email));
        messageInput = findViewById(ViewIds.etMessage);
        messageInput.setHint(getStrings(StringRes.message));
        Button buyButton = findViewById(ViewIds.btnBuyGiftCard);
        buyButton.setText(getStrings(StringRes.buy) + " " + giftCard);
        Button redeemButton = findViewById(ViewIds.btnRedeemGiftCard);
        redeemButton.setText(AppDataStore.getTerminology().getRedeem() + " " + giftCard);
        noTransactionsText = findViewById(ViewIds.tvNoTransactions);
        noTransactionsText.setText(getStrings(StringRes.no_transactions));
        RecyclerView transactionList = findViewById(ViewIds.rvTransactions);
        transactionList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GiftCardTransactionAdapter(this, transactions);
        transactionList.setAdapter(adapter);
        Utils.setOnClickListener(this, findViewById(ViewIds.rlBack), buyButton, redeemButton);
        loadGiftCards();
    }

    private void loadGiftCards() {
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        builder.add("access_token", Dependencies.getAccessToken(this));
        ApiClients.getApi(this).getGiftCardTransactions("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        Data data = baseModel.toResponseModel(Data.class);
                        // A response that cannot be read leaves the balance and the list as they
                        // were.
                        if (data == null) {
                            return;
                        }
                        // The server's balance overwrites the stored one before it is shown, so
                        // the balance line matches the last load.
                        Dependencies.setWalletBalance(data.getWalletBalance());
                        showBalance();
                        transactions.clear();
                        if (data.getTxnHistory() != null) {
                            transactions.addAll(data.getTxnHistory());
                        }
                        adapter.notifyDataSetChanged();
                        // The no-transactions text shows only when the reloaded history is empty.
                        noTransactionsText.setVisibility(transactions.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                    }
                });
    }

    private void showBalance() {
        // The line is the configured wallet term, a colon, and then the currency symbol joined
        // with the formatted balance and passed through formatCurrency.
        balanceText.setText(AppDataStore.getTerminology().getWallet() + ": "
                + AppConfigUtils.formatCurrency(Utils.getCurrencySymbol() + Utils.formatAmount(Dependencies.getWalletBalance())));
    }

    /** The entered amount, or 0 when it is not a number. */
    private double getAmount() {
        // An empty field, or text such as "abc" or "1,5", throws NumberFormatException and counts
        // as 0, which buy rejects.
        try {
            return Double.parseDouble(amountInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void buy() {
        // Zero, negative and unparsable amounts all stop here.
        if (getAmount() <= 0) {
            Utils.showMessage(this, getStrings(StringRes.enter_valid_amount));
            return;
        }
        if (!validator.validateEmail(emailInput, getStrings(StringRes.enter_valid_email))) {
            return;
        }
        // Example: with a stored balance of 50, an amount of 50 is paid from the wallet, while
        // 50.01 goes to the payment screen. The balance compared is the one stored at the last
        // load or purchase.
        if (Dependencies.getWalletBalance() >= getAmount()) {
            // No card is involved in a wallet payment, so card_id is sent as null.
            buyGiftCard(PaymentMethod2.INAPP_WALLET.value, null);
        } else {
            Intent intent = new Intent(this, GiftCardPaymentActivity.class);
            // Only the amount goes to the payment screen. The email and message stay in this
            // screen's fields and are read again when the purchase is sent.
            intent.putExtra("amount", getAmount());
            startActivityForResult(intent, REQUEST_PAYMENT);
        }
    }

    private void buyGiftCard(long paymentMethod, String cardId) {
        ApiParams.RequestBuilder2 builder = Dependencies.getCommonParams(this, AppDataStore.getUserData());
        // The amount, email and message are read from the fields at send time, so after a separate
        // payment the purchase uses whatever the fields then hold.
        builder.add("access_token", Dependencies.getAccessToken(this))
                .add("amount", getAmount())
                .add("receiver_email", emailInput.getText().toString().trim())
                .add("message", messageInput.getText().toString().trim())
                .add("payment_method", paymentMethod)
                .add("card_id", cardId);
        ApiClients.getApi(this).buyGiftCard("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        AddWalletBalanceResponseData data = baseModel.toResponseModel(AddWalletBalanceResponseData.class);
                        // The stored balance is updated only when the response carries a
                        // post-transaction balance. The loadGiftCards call below then replaces it
                        // with the server's value.
                        if (data != null && data.getWalletBalanceAfterTxn() != null) {
                            Dependencies.setWalletBalance(data.getWalletBalanceAfterTxn());
                        }
                        Utils.showMessage(mActivity, baseModel.getMessage());
                        // The form is emptied so the next purchase starts blank.
                        amountInput.setText("");
                        emailInput.setText("");
                        messageInput.setText("");
                        loadGiftCards();
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result from either screen is ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_REDEEM) {
            Utils.showMessage(this, data.getStringExtra("GIFT_CARD_MESSAGE"));
            // showBalance first shows the stored balance; the reload then replaces it with the
            // server's value.
            showBalance();
            loadGiftCards();
        } else if (requestCode == REQUEST_PAYMENT) {
            // The payment method falls back to 0 when the extra is missing.
            buyGiftCard(data.getLongExtra("payment_method", 0), data.getStringExtra("card_id"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        } else if (v.getId() == ViewIds.btnBuyGiftCard) {
            buy();
        } else if (v.getId() == ViewIds.btnRedeemGiftCard) {
            // Redeeming happens on its own screen; this screen only reacts to the result.
            startActivityForResult(new Intent(this, RedeemGiftCardActivity.class), REQUEST_REDEEM);
        }
    }
}
