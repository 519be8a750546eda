/*
 * Shows one hamper product passed as the Serializable intent extra hamper_item: name, header, dish
 * title, a bulleted contents list, price and image. onCreate reads the item before initViews and
 * setData because setData dereferences it. The request-callback button follows the same sign-in
 * gate as the celebration details screen but opens HampersFormActivity, either directly when an
 * access token exists or after SplashActivity returns RESULT_OK for request code 543.
 */
package com.mivalio.modules.celebrations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.mivalio.BaseActivity;
import com.mivalio.CheckOutActivity;
import com.mivalio.SplashActivity;
import com.mivalio.appdata.Dependencies;
import com.mivalio.modules.celebrations.model.MenuItem;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.ImageLoader;
import com.mivalio.utility.Utils;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;

public class HampersProductDetailActivity extends BaseActivity {
    AppCompatButton callbackButton;
    /**
     * Set once in onCreate from the intent extra; setData assumes it is non-null.
     */
    private MenuItem menuItem;
    private TextView dishDataText;
    private TextView priceText;
    private TextView priceLabelText;
    private TextView headerText;
    private TextView titleText;
    private ImageView imageView;
    private TextView hamperNameText;

    private void initViews(){
        priceText = findViewById(ViewIds.tvPrice);
        priceLabelText = findViewById(ViewIds.tvPriceLabel);
        dishDataText = findViewById(ViewIds.tvDishData);
        titleText = findViewById(ViewIds.tvTitle);
        headerText = findViewById(ViewIds.tvHeader);
        hamperNameText = findViewById(ViewIds.tvHamperName);
        imageView = findViewById(ViewIds.ivHamper);
        callbackButton = findViewById(ViewIds.btnCallback);

        // The price label is fixed text, so it is set here once rather than in setData.
        priceLabelText.setText(getStrings(StringRes.price_text));

        findViewById(ViewIds.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setData(){
        hamperNameText.setText(menuItem.getTitle());
        headerText.setText(menuItem.getDishHeader());
        titleText.setText(menuItem.getDishTitle());
        // Prefixes the first line and every line after a newline with a bullet, so "Cake\nFlowers"
        // becomes "• Cake\n• Flowers"; a trailing newline leaves an empty bullet at the end.
        dishDataText.setText("\u2022 " + menuItem.getData().replace("\n", "\n" + "\u2022" + " "));
        // The price shows as the currency symbol, a space and the price text.
        priceText.setText(Utils.getCurrencySymbol() + " " + menuItem.getPrice());
        new ImageLoader.ImageLoaderBuilder(imageView)
                .source(menuItem.getPlpImageUrl())
                .build();
        callbackButton.setText(getResources().getString(StringRes.request_callback));
        callbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is read once into a local; null or empty means not signed in.
                String authToken = Dependencies.getAccessToken(mActivity);
                if (authToken != null && !authToken.isEmpty()) {
                    Intent intent = new Intent(mActivity, HampersFormActivity.class);
                    intent.putExtra("header_name", getIntent().getStringExtra("header_name"));
                    startActivity(intent);
                }
                else {
                    // Same pre-login state as the celebration screen: pending action 0, guest
                    // checkout off, a CheckOutActivity flag in the bundle, and hideGuestCheckout
                    // false only when a guest token exists.
                    Dependencies.setPendingAction(mActivity, 0);
                    Dependencies.setGuestCheckout(false);
                    Bundle b = new Bundle();
                    b.putBoolean(CheckOutActivity.class.getName(), true);
                    if (!Dependencies.getGuestAccessToken(mActivity).isEmpty())
                        b.putBoolean("hideGuestCheckout",false);
                    ActivityNavigator.startActivityForResult(mActivity, SplashActivity.class, 543, b);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 543) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(mActivity, HampersFormActivity.class);
                intent.putExtra("header_name", getIntent().getStringExtra("header_name"));
                startActivity(intent);
            }
            else {
                // Any result other than RESULT_OK turns guest checkout on and opens no form.
                Dependencies.setGuestCheckout(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_hampers_product_detail);
        menuItem = (MenuItem) getIntent().getSerializableExtra("hamper_item");
        initViews();
        setData();
    }
}
