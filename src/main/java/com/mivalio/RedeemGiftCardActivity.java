/*
 * Lets the user type a gift card code and redeem it on the server. Header, label and button text
 * come from AppDataStore terminology, with placeholders replaced. A tap on the redeem button
 * checks that the field is not empty, then sends the code with the user's vendor details and
 * access token. On success it saves the new wallet balance and finishes with RESULT_OK, passing
 * back the server's message under GIFT_CARD_MESSAGE. onCreate must create the validator before any
 * tap can reach isGiftCodeValid.
 */
package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.AddWalletBalanceResponseData;
import com.mivalio.models.BaseModel;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ApiParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.FieldValidator;
import com.mivalio.utility.Utils;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class RedeemGiftCardActivity extends BaseActivity implements View.OnClickListener {
    private FieldValidator validator;
    private EditText codeInput;
    private TextView redeemButton;
    private TextView headerText;
    private ImageView toolbarImage;
    private TextView giftCardText;

    private void initViews() {
        headerText = (TextView) findViewById(ViewIds.tvHeader);
        // Both placeholder tokens in the string resource are replaced with terms. For example,
        // "REDEEM_REDEEM GIFTCARD_GIFTCARD" with the terms "Redeem" and "Gift Card" becomes
        // "Redeem Gift Card".
        headerText.setText(getStrings(StringRes.redeem_gift_card).replace("REDEEM_REDEEM", AppDataStore.getTerminology().getRedeem()).replace("GIFTCARD_GIFTCARD", AppDataStore.getTerminology().getGiftCard()));
        toolbarImage = (ImageView) findViewById(ViewIds.toolbarImage);
        codeInput = (EditText) findViewById(ViewIds.etGiftCard);
        giftCardText = (TextView) findViewById(ViewIds.tvGiftCard);
        giftCardText.setText(AppDataStore.getTerminology().getGiftCard());
        redeemButton = (TextView) findViewById(ViewIds.btnRedeemGiftCard);
        redeemButton.setText(AppDataStore.getTerminology().getRedeem());
        Utils.setOnClickListener(this, toolbarImage, redeemButton);
    }

    /* Validates the gift code input field */
    private boolean isGiftCodeValid() {
        // checkEmpty is negated, so a true result from it, which means an empty field, blocks the
        // request; the prompt string is passed to it for that case.
        return !validator.checkEmpty(codeInput, getStrings(StringRes.please_enter_gift_code));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.toolbarImage) {
            onBackPressed();
        } else if (v.getId() == ViewIds.btnRedeemGiftCard && isGiftCodeValid()) {
            redeemGiftCard2();
        }
    }


    /* Sends the entered gift code to the server to redeem it */
    private void redeemGiftCard2() {

        ApiParams.RequestBuilder2 requestBuilder = new ApiParams.RequestBuilder2();
        // The marketplace user id is sent under both marketplace_user_id and user_id, and the same
        // access token under two keys. The code is trimmed of surrounding spaces first.
        requestBuilder.add("marketplace_user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId())
                .add("user_id", AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId())
                .add("vendor_id", AppDataStore.getUserData().getData().getVendorDetails().getVendorId())
                .add("access_token", Dependencies.getAccessToken(mActivity))
                .add("app_access_token", Dependencies.getAccessToken(mActivity))
                .add("code", codeInput.getText().toString().trim())
                .add("email", AppDataStore.getUserData().getData().getVendorDetails().getEmail());

        // The platform string, a fixed version string and the app version code go as separate
        // arguments; the built parameter map goes as the request body.
        ApiClients.getApi(mActivity).redeemGiftCard("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), requestBuilder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(mActivity, true, true) {
            @Override
            public void success(BaseModel giftCardResponse) {
                Bundle bundle = new Bundle();
                // The message is read before the response is converted to
                // AddWalletBalanceResponseData.
                bundle.putString("GIFT_CARD_MESSAGE", giftCardResponse.getMessage());
                AddWalletBalanceResponseData data = giftCardResponse.toResponseModel(AddWalletBalanceResponseData.class);
                // The stored balance is updated before finishing, so later readers of Dependencies
                // see the balance after the transaction.
                Dependencies.setWalletBalance(data.getWalletBalanceAfterTxn());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The caller gets RESULT_OK and an intent whose extras hold the server message.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void failure(ApiError error, BaseModel giftCardError) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_redeem_gift_card);
        mActivity = this;
        // The validator must exist before initViews sets up the click listeners that lead to
        // isGiftCodeValid.
        validator = new FieldValidator(this);
        initViews();
    }
}
