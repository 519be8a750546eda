package app.otp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivalio.R;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.models.userdata.SubscriptionPlan;
import com.mivalio.modules.customerSubscription.CustomerSubscriptionActivity;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

/**
 * Page 3 of RegistrationOnboardingActivity: the subscription plans the user still has to pay for.
 * Subscribe opens the subscription screen for request 552; its RESULT_OK reaches the host, which
 * ends the onboarding.
 */
public class SubscriptionFragment extends BaseFragment implements View.OnClickListener {
    public static final int REQUEST_SUBSCRIPTION = 552;

    private Activity activity;
    private LinearLayout plansLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_subscription, container, false);
        activity = getActivity();
        plansLayout = inflatedView.findViewById(R.id.llSubscriptionPlans);
        ((TextView) inflatedView.findViewById(R.id.tvSubscriptionTitle)).setText(AppDataStore.getLocalizedString(activity, R.string.subscription_plan));
        TextView subscribeView = inflatedView.findViewById(R.id.tvSubscribe);
        subscribeView.setText(AppDataStore.getLocalizedString(activity, R.string.subscribe));
        Utils.setOnClickListener(this, subscribeView);
        loadSubscriptionPlans();
        return inflatedView;
    }

    /**
     * Lists the user's plans: name, description and price. Before the page has a view this does
     * nothing; the view lists them when it is made.
     */
    public void loadSubscriptionPlans() {
        if (plansLayout == null || AppDataStore.getUserData() == null) {
            return;
        }
        plansLayout.removeAllViews();
        ArrayList<SubscriptionPlan> plans = AppDataStore.getUserData().getData().getVendorDetails().getSubscriptionPlan();
        if (plans == null) {
            return;
        }
        for (SubscriptionPlan plan : plans) {
            TextView planView = new TextView(activity);
            planView.setPadding(0, Utils.dpToPx(activity, 8), 0, Utils.dpToPx(activity, 8));
            planView.setText(Utils.toNonNullString(plan.getPlanName()) + "\n" + Utils.toNonNullString(plan.getPlanDescription())
                    + "\n" + Utils.getCurrencySymbol() + Utils.toNonNullString(plan.getPlanAmount()));
            plansLayout.addView(planView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSubscribe) {
            // Started from the activity, so the result goes to the host's onActivityResult.
            activity.startActivityForResult(new Intent(activity, CustomerSubscriptionActivity.class), REQUEST_SUBSCRIPTION);
        }
    }

    /**
     * The host passes every result on; after the subscription screen the plans are listed again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SUBSCRIPTION) {
            loadSubscriptionPlans();
        }
    }
}
