package com.mivalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.LinkedTreeMap;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.PaymentMethods;
import com.mivalio.models.BaseModel;
import com.mivalio.models.PromosModel;
import com.mivalio.models.TaxesModel;
import com.mivalio.models.billbreakdown.BillBreakdownData;
import com.mivalio.models.billbreakdown.Data;
import com.mivalio.models.billbreakdown.TaxesData;
import com.mivalio.models.billbreakdown.TipModel;
import com.mivalio.models.paymentMethodData.Datum;
import com.mivalio.models.taskdetails.TaskData;
import com.mivalio.models.userdata.PaymentMethod;
import com.mivalio.models.userdata.UserData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.ActivityNavigator;
import com.mivalio.utility.AppConfigUtils;
import com.mivalio.utility.PreferenceStore;
import com.mivalio.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.PaymentApi;
import app.adapters.BillBreakdownAdapter;
import app.adapters.PromosAdapter;
import app.adapters.TipAdapter;
import app.dialog.AlertDialogHelper;
import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIds;
import payment.PaymentMethod2;
import retrofit2.Call;

/**
 * The last step of an order: its bill (through BillBreakdownAdapter), a tip, promos and the payment
 * method, chosen among the marketplace's (VALUE_PAYMENT first). The order built by the checkout
 * screen (its request map, under the checkout or custom checkout class name) is placed, and a
 * method paid on a gateway's page opens that page: with post payment enabled the order is placed
 * first and then paid; otherwise the cart is paid first (its payment's reference kept as ref_id
 * until it goes through) and the order placed once it is paid. A paid or placed order empties the
 * cart and returns OK (request 534) with success_message. With extra task_details this pays a
 * placed, unpaid order instead (request 581).
 */
public class MakePaymentActivity extends BaseActivity implements View.OnClickListener, TipAdapter.TipSelectListener {
    private static final int REQUEST_GATEWAY = 535;

    /** The promo the customer picked from the list, set by PromosAdapter. */
    public Integer selectedPromoId;

    private HashMap<String, Object> orderRequest = new HashMap<>();
    private boolean isCustomOrder;
    private TaskData taskData;
    private long paymentMethod;
    private Integer promoId, appliedPromoId;
    private String promoCode = "", appliedPromoCode = "";
    private double tip;
    private Data bill;
    private final ArrayList<PromosModel> promos = new ArrayList<>();
    private TipAdapter tipAdapter;
    /** The order placed here and not paid yet (post payment), or the order paid for (task_details). */
    private int jobId;
    private String placedMessage;
    private int referenceId;
    private boolean payingCart;

    private RecyclerView billList, tipList, promoList;
    private TextView totalText;
    private EditText promoInput;
    private RadioGroup methodGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            referenceId = savedInstanceState.getInt("reference_id", 0);
            payingCart = savedInstanceState.getBoolean("paying_cart", false);
            jobId = savedInstanceState.getInt("job_id", 0);
            placedMessage = savedInstanceState.getString("placed_message");
        }
        setContentView(LayoutRes.activity_make_payment);
        mActivity = this;
        paymentMethod = getIntent().getLongExtra("VALUE_PAYMENT", 0);
        taskData = (TaskData) getIntent().getSerializableExtra("task_details");
        if (getIntent().hasExtra(CheckOutCustomActivity.class.getName())) {
            isCustomOrder = true;
            orderRequest = (HashMap<String, Object>) getIntent().getSerializableExtra(CheckOutCustomActivity.class.getName());
        } else if (getIntent().hasExtra(CheckOutActivity.class.getName())) {
            orderRequest = (HashMap<String, Object>) getIntent().getSerializableExtra(CheckOutActivity.class.getName());
        }
        // the checkout hands its filled template over beside the request; a custom order also says
        // whether it is picked up anywhere
        if (getIntent().hasExtra("EXTRA_TEMPLATE_LIST")) {
            orderRequest.put("checkout_template", String.valueOf(new com.google.gson.Gson().toJsonTree(getIntent().getSerializableExtra("EXTRA_TEMPLATE_LIST")).getAsJsonArray()));
        }
        if (isCustomOrder && getIntent().getBooleanExtra("isPickupAnywhere", false)) {
            orderRequest.put("is_pickup_anywhere", "1");
        }
        ((TextView) findViewById(ViewIds.tvHeading)).setText(AppDataStore.getLocalizedString(this, StringRes.payment_mode));
        billList = findViewById(ViewIds.rvBillBreakdown);
        billList.setLayoutManager(new LinearLayoutManager(this));
        tipList = findViewById(ViewIds.rvTips);
        tipList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        promoList = findViewById(ViewIds.rvPromos);
        promoList.setLayoutManager(new LinearLayoutManager(this));
        totalText = findViewById(ViewIds.tvTotalAmount);
        promoInput = findViewById(ViewIds.etPromoCode);
        promoInput.setHint(getStrings(StringRes.promo_code));
        ((TextView) findViewById(ViewIds.tvApplyPromo)).setText(getStrings(StringRes.apply));
        methodGroup = findViewById(ViewIds.rgPaymentMethods);
        ((TextView) findViewById(ViewIds.tvProceedToPay)).setText(taskData != null ? AppDataStore.getTerminology().getPay(true)
                : AppDataStore.getLocalizedString(this, StringRes.place_order).replace("ORDER_ORDER", Utils.getOrderLabel(Boolean.TRUE, Boolean.FALSE)));
        Utils.setOnClickListener(this, findViewById(ViewIds.rlBack), findViewById(ViewIds.tvApplyPromo), findViewById(ViewIds.tvProceedToPay));
        showPaymentMethods();
        if (taskData != null) {
            // a placed order: its bill is fixed, only its payment is left
            jobId = taskData.getJobId();
            findViewById(ViewIds.etPromoCode).setVisibility(View.GONE);
            findViewById(ViewIds.tvApplyPromo).setVisibility(View.GONE);
            showTotal(Double.parseDouble(taskData.getTotalAmount()));
        } else {
            loadBill();
        }
    }

    /**
     * One choice a method: the marketplace's direct methods under their labels, then the wallet and
     * the link (gateway) and Paytm methods. A placed order is paid online only.
     */
    private void showPaymentMethods() {
        List<Datum> methods = new ArrayList<>();
        List<PaymentMethod> enabled = AppDataStore.getUserDataDatum().getPaymentMethods();
        for (Object id : PaymentMethods.getDirectMethodIds()) {
            for (PaymentMethod method : enabled) {
                if (method.getValue() == (Long) id) {
                    methods.add(new Datum(method.getValue(), PaymentMethod2.getDisplayName(this, method.getValue(), method.getLabel()), method.getValue(), method.getPaymentMode()));
                }
            }
        }
        PaymentMethods.addPaymentData(this, methods, true, true);
        methodGroup.removeAllViews();
        RadioButton first = null;
        for (Datum method : methods) {
            if (taskData != null && !PaymentApi.isGatewayMethod(method.getPaymentMethod())) {
                continue;
            }
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(method.getLast4Digits());
            button.setTag(method.getPaymentMethod());
            button.setOnClickListener(v -> paymentMethod = (Long) v.getTag());
            methodGroup.addView(button);
            if (first == null) {
                first = button;
            }
            if (method.getPaymentMethod() == (taskData != null ? taskData.getPaymentType() : paymentMethod)) {
                button.setChecked(true);
            }
        }
        if (methodGroup.getCheckedRadioButtonId() == View.NO_ID && first != null) {
            first.setChecked(true);
        }
        paymentMethod = methodGroup.getCheckedRadioButtonId() == View.NO_ID ? paymentMethod
                : (Long) findViewById(methodGroup.getCheckedRadioButtonId()).getTag();
    }

    /** The order request as placed now: the checkout's, with the method, tip and promo chosen here. */
    private HashMap<String, Object> orderParams() {
        HashMap<String, Object> params = new HashMap<>(orderRequest);
        params.put("payment_method", String.valueOf(paymentMethod));
        params.put("tip", Utils.formatAmount(tip));
        if (promoId != null) {
            params.put("promo_id", String.valueOf(promoId));
        } else if (!promoCode.isEmpty()) {
            params.put("promo_code", promoCode);
        }
        return params;
    }

    private String versionCode() {
        return String.valueOf(Dependencies.getAppVersionCode());
    }

    /**
     * The bill of the order with the tip and promo chosen. A promo the server refuses is shown with
     * its message and the bill stays as it was.
     */
    private void loadBill() {
        ApiClients.getApi(this).getBillBreakDown("ANDROID", "1.0.0", versionCode(), orderParams())
                .enqueue(new ResponseResolver<BaseModel>(this, true, false) {
                    @Override
                    public void success(BaseModel baseModel) {
                        bill = baseModel.toResponseModel(Data.class);
                        appliedPromoId = promoId;
                        appliedPromoCode = promoCode;
                        showBill();
                    }

                    @Override
                    public void failure(ApiError error, BaseModel baseModel) {
                        Utils.showMessage(mActivity, error.getMessage());
                        // a refused promo gives way to the one applied before
                        promoId = appliedPromoId;
                        selectedPromoId = appliedPromoId;
                        promoCode = appliedPromoCode;
                    }
                });
    }

    private void showBill() {
        String symbol = Utils.getCurrencySymbol();
        ArrayList<BillBreakdownData> lines = new ArrayList<>();
        lines.add(new BillBreakdownData(getStrings(StringRes.subtotal), amount(bill.getOrderAmount()), false, "", null, symbol));
        // The taxes show as one total row; tapping it lists each tax with its amount.
        ArrayList<TaxesData> taxes = new ArrayList<>();
        double taxTotal = 0;
        for (TaxesModel tax : bill.getUserTaxes()) {
            BillBreakdownData line = tax.toBillBreakdownData(symbol);
            taxes.add(new TaxesData(line.getName(), line.getAmount()));
            taxTotal += line.getAmount();
        }
        if (!taxes.isEmpty()) {
            BillBreakdownData taxLine = new BillBreakdownData(getStrings(StringRes.total_tax), taxTotal, false, "", null, symbol);
            taxLine.setTotalTax(true);
            lines.add(taxLine);
        }
        lines.add(new BillBreakdownData(AppDataStore.getTerminology().getDeliveryCharge(), amount(bill.getDeliveryCharge()), false, "", null, symbol));
        if (amount(bill.getTip()) > 0) {
            lines.add(new BillBreakdownData(AppDataStore.getTerminology().getTip(), amount(bill.getTip()), false, "", null, symbol));
        }
        if (amount(bill.getCouponDiscount()) > 0) {
            lines.add(new BillBreakdownData(getStrings(StringRes.discount), amount(bill.getCouponDiscount()), true, appliedPromoText(), null, symbol));
        }
        billList.setAdapter(new BillBreakdownAdapter(this, lines, taxes));
        showTotal(amount(bill.getTotalAmount()));
        if (tipAdapter == null && AppDataStore.getAppConfiguration().getTipEnableDisable() == 1 && !bill.getTipOptionList().isEmpty()) {
            tipAdapter = new TipAdapter(this, bill.getTipOptionList(), AppConfigUtils.getTipType(), symbol, this);
            tipList.setAdapter(tipAdapter);
            tipList.setVisibility(View.VISIBLE);
        }
        promos.clear();
        for (PromosModel promo : bill.getPromoList()) {
            promo.isSelected = promoId != null ? promoId.equals(promo.getPromoId()) : promo.getPromoCode().equalsIgnoreCase(promoCode);
            promos.add(promo);
        }
        promoList.setAdapter(new PromosAdapter(this, promos, amount(bill.getOrderAmount())));
    }

    private String appliedPromoText() {
        for (PromosModel promo : bill.getPromoList()) {
            if (promoId != null ? promoId.equals(promo.getPromoId()) : promo.getPromoCode().equalsIgnoreCase(promoCode)) {
                return getStrings(StringRes.applied_promo) + ": " + promo.getPromoCode();
            }
        }
        return promoCode.isEmpty() ? "" : getStrings(StringRes.applied_promo) + ": " + promoCode.toUpperCase();
    }

    private void showTotal(double total) {
        totalText.setText(getStrings(StringRes.total_amount) + " " + Utils.getCurrencySymbol() + Utils.formatAmount(total));
    }

    private static double amount(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Applies a promo by its id or a code (the list's choice; or enteredCode, typed in, when
     * fromCodeField), or with neither clears the promo; the bill follows.
     */
    public void applyPromo(Integer promoId, String promoCode, String enteredCode, boolean fromCodeField) {
        this.promoId = fromCodeField ? null : promoId;
        this.promoCode = fromCodeField ? enteredCode.trim() : promoCode == null ? "" : promoCode;
        if (fromCodeField) {
            selectedPromoId = null;
        }
        loadBill();
    }

    /** A tip chosen (null: none); tip type 1 takes it as a percentage of the order amount. */
    @Override
    public void onTipSelected(TipModel selectedTip) {
        double value = selectedTip == null ? 0 : amount(selectedTip.getValueString());
        tip = AppConfigUtils.getTipType() == 1 && bill != null ? Math.round(amount(bill.getOrderAmount()) * value) / 100.0 : value;
        loadBill();
    }

    private void placeOrder() {
        String versionCode = versionCode();
        Call<BaseModel> call = isCustomOrder
                ? ApiClients.getApi(this).createTaskViaVendorCustom("ANDROID", "1.0.0", versionCode, orderParams())
                : ApiClients.getApi(this).createTaskViaVendor("ANDROID", "1.0.0", versionCode, orderParams());
        call.enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                if (PaymentApi.isGatewayMethod(paymentMethod)) {
                    // placed unpaid; it is paid on the gateway's page now
                    jobId = (int) Double.parseDouble(((LinkedTreeMap) baseModel.data).get("job_id").toString());
                    placedMessage = baseModel.getMessage();
                    ActivityNavigator.clearCart(mActivity, new Bundle());
                    startPayment();
                    return;
                }
                finishWithOrder(baseModel.getMessage(), true);
            }

            @Override
            public void failure(ApiError error, BaseModel baseModel) {
                settleDebtFirst(error, baseModel);
            }
        });
    }

    /** A refusal for a debt (debt_amount): the user is sent to settle it first (request 532). */
    private void settleDebtFirst(ApiError error, BaseModel baseModel) {
        if (baseModel != null && baseModel.data instanceof LinkedTreeMap && ((LinkedTreeMap) baseModel.data).containsKey("debt_amount")) {
            new AlertDialogHelper.AlertBuilder(mActivity).setMessage(error.getMessage()).setCallback(new AlertDialogHelper.ResultCallback() {
                @Override
                public void onAction(int actionRequestCode, Bundle data) {
                    AppDataStore.getUserData().getData().getVendorDetails().setDebtAmount(Double.parseDouble(((LinkedTreeMap) baseModel.data).get("debt_amount").toString()));
                    ActivityNavigator.startActivityForResultOptionalFinish(mActivity, UserDebtActivity.class, 532, new Bundle(), false);
                }
            }).build().show();
        }
    }

    /** Starts the gateway payment of the placed order (jobId) or else of the cart, and opens its page. */
    private void startPayment() {
        HashMap<String, Object> params = jobId != 0 ? new HashMap<>() : orderParams();
        params.put("access_token", Dependencies.getAccessToken(this));
        params.put("payment_method", String.valueOf(paymentMethod));
        if (jobId != 0) {
            params.put("job_id", String.valueOf(jobId));
        }
        ApiClients.getApi(this).initiatePayment("ANDROID", "1.0.0", versionCode(), params).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                LinkedTreeMap data = (LinkedTreeMap) baseModel.data;
                referenceId = (int) Double.parseDouble(data.get("reference_id").toString());
                payingCart = jobId == 0;
                if (payingCart) {
                    // the cart stays until this payment goes through
                    PreferenceStore.getInstance(mActivity).put("ref_id", referenceId);
                }
                PaymentApi.openGatewayPage(mActivity, paymentMethod, data.get("payment_url").toString(), REQUEST_GATEWAY);
            }

            @Override
            public void failure(ApiError error, BaseModel baseModel) {
                settleDebtFirst(error, baseModel);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("reference_id", referenceId);
        outState.putBoolean("paying_cart", payingCart);
        outState.putInt("job_id", jobId);
        outState.putString("placed_message", placedMessage);
    }

    /** The gateway page came back: a payment it reports is checked with the gateway before the order counts as paid. */
    private void onGatewayResult(int resultCode, Intent data) {
        if (!PaymentApi.reportsPaid(resultCode, data)) {
            Utils.showMessage(this, getStrings(StringRes.payment_not_received));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("reference_id", String.valueOf(referenceId));
        ApiClients.getPaymentApi(this).razorpayPaymentStatus("ANDROID", "1.0.0", versionCode(), params).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {
                if (!((Boolean) ((LinkedTreeMap) baseModel.getData()).get("status"))) {
                    Utils.showMessage(mActivity, baseModel.getMessage());
                    return;
                }
                PreferenceStore.getInstance(mActivity).remove("ref_id");
                finishWithOrder(baseModel.getMessage(), payingCart);
            }

            @Override
            public void failure(ApiError error, BaseModel baseModel) {
            }
        });
    }

    private void finishWithOrder(String message, boolean clearCart) {
        Bundle bundle = new Bundle();
        bundle.putString("neutral_message", "");
        bundle.putString("success_message", message);
        bundle.putSerializable(UserData.class.getName(), AppDataStore.getUserData());
        if (clearCart) {
            ActivityNavigator.clearCart(mActivity, bundle);
        }
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GATEWAY) {
            onGatewayResult(resultCode, data);
        } else if (requestCode == 532 && resultCode == RESULT_OK && taskData == null) {
            loadBill();
        }
    }

    @Override
    public void onBackPressed() {
        // an order placed here stays placed, unpaid, even when the customer leaves its payment
        if (taskData == null && jobId != 0) {
            finishWithOrder(placedMessage, false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.rlBack) {
            onBackPressed();
        } else if (v.getId() == ViewIds.tvApplyPromo) {
            applyPromo(null, "", promoInput.getText().toString(), true);
        } else if (v.getId() == ViewIds.tvProceedToPay) {
            if (jobId != 0 || PaymentApi.isGatewayMethod(paymentMethod) && AppDataStore.getAppConfiguration().getPostPaymentEnable() != 1) {
                startPayment();
            } else {
                placeOrder();
            }
        }
    }
}
