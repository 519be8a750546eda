/*
 * Shows one celebration enquiry record as a bottom sheet and lets the user send a callback request
 * for it. The constructor stores the hosting activity and the record; onCreate dismisses the sheet
 * when no activity was given. onCreateDialog adds a show listener that sizes the sheet to three
 * quarters of the screen height and opens it fully expanded. onCreateView inflates the layout,
 * sets the localized labels and the record's values, and wires the button. The button posts a map
 * built from the record, plus vendor ids when logged in; on success it shows the server message
 * and dismisses after two seconds.
 */
package celebration.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.resource.LayoutRes;
import app.resource.StringRes;
import app.resource.StyleRes;
import app.resource.ViewIds;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.BaseModel;
import com.mivalio.modules.celebrations.model.historydata.Log;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.retrofit2.ApiError;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.utility.DateFormatter;
import com.mivalio.utility.Utils;

import java.util.HashMap;

import material.MaterialViewIds;

public class CelebrationDetailsFragment extends BottomSheetDialogFragment {

    private TextView requestDetailsText;
    private TextView requestIdLabel;
    private TextView requestIdText;
    private TextView nameLabel;
    private TextView nameText;
    private TextView emailLabel;
    private TextView emailText;
    private TextView eventDateLabel;
    private TextView eventDateText;
    private TextView mealsLabel;
    private TextView mealsText;
    private TextView callbackButton;
    private Activity activity;
    private Log log;

    /**
     * The no-argument constructor leaves both the activity and the record null, which makes
     * onCreate dismiss the sheet.
     */
    public CelebrationDetailsFragment() {
        this(null, null);
    }

    public CelebrationDetailsFragment(Activity activity, Log log) {
        this.activity = activity;
        this.log = log;
    }

    @Override
    public int getTheme() {
        return StyleRes.Theme_AppCompat_bottomSheet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Localized labels and the API call both use the activity, so the sheet is closed at once
        // without one.
        if (activity == null) {
            dismiss();
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Sizing runs from the show listener because it looks up the dialog's internal
        // bottom-sheet container, which setupBottomSheet reads through findViewById.
        dialog.setOnShowListener(this::onDialogShow);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutRes.fragment_celebration_history_details, container, false);
        initViews(view);

        return view;
    }


    /**
     * Casts getContext() to Activity, so the fragment must be hosted by an activity; for example,
     * a 1920 px display gives a 1440 px sheet in setupBottomSheet.
     */
    private int getScreenHeight() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }

    private void onDialogShow(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        setupBottomSheet(dialog);
    }

    private void sendCallbackRequest() {
        HashMap<String, Object> hashMap = new HashMap<>();

        // Vendor and marketplace ids are added only for a non-null, non-empty access token, so
        // without a login the request carries only the record's fields.
        if (Dependencies.getAccessToken(activity) != null && !Dependencies.getAccessToken(activity).isEmpty()) {
            hashMap.put("vendor_id", AppDataStore.getUserData().getData().getVendorDetails().getVendorId().toString());
            hashMap.put("marketplace_user_id", AppDataStore.getUserData().getData().getVendorDetails().getUserId());
        }
        hashMap.put("name", log.getName());
        hashMap.put("number_of_meals", log.getNumberOfMeals());
        hashMap.put("mobile_number", log.getMobileNumber());
        hashMap.put("event_date", log.getEventDate());
        hashMap.put("email_id", log.getEmailId());
        hashMap.put("delivery_at", log.getDeliveryAt());
        hashMap.put("pincode", log.getPincode());

        // Passes the platform name, a fixed version string and the app version code as text,
        // followed by the field map.
        ApiClients.getApi(activity)
                .sendCelebrationMail("ANDROID", "1.0.0", String.valueOf(Dependencies.getAppVersionCode()), hashMap)
                .enqueue(new ResponseResolver<BaseModel>(activity, true, true) {
                    @Override
                    public void success(final BaseModel baseModel) {
                        // A null body shows nothing and leaves the sheet open, and the failure
                        // callback is empty, so an error also keeps the sheet open.
                        if (baseModel != null) {
                            Utils.showMessage(activity, baseModel.getMessage());
                            // Waits 2000 ms before dismissing so the message can be read first.
                            new Handler().postDelayed(() -> dismissDialog(), 2000);
                        }
                    }

                    @Override
                    public void failure(ApiError apiError, BaseModel baseResponse) {

                    }

                    private void dismissDialog() {
                        CelebrationDetailsFragment.this.dismiss();
                    }
                });
    }

    private void setupBottomSheet(BottomSheetDialog dialog) {
        final View bottomSheetInternal = dialog.findViewById(MaterialViewIds.design_bottom_sheet);
        // The cast assumes the container is a FrameLayout; BottomSheetBehavior.from then returns
        // the behaviour attached to it.
        final FrameLayout bottomSheetFrameLayout = (FrameLayout) bottomSheetInternal;
        final BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetFrameLayout);
        final ViewGroup.LayoutParams layoutParams = bottomSheetInternal.getLayoutParams();
        // With skipCollapsed set, the sheet goes straight from expanded to hidden instead of
        // stopping in the collapsed state.
        bottomSheetBehavior.setSkipCollapsed(true);

        // Size the sheet to three quarters of the screen height and expand it
        final int screenHeight = getScreenHeight();
        if (layoutParams != null) {
            // The cast truncates the product: a height of 1001 px gives 750.75 and a sheet of 750
            // px.
            layoutParams.height = (int) (screenHeight * 0.75);
        }
        bottomSheetInternal.setLayoutParams(layoutParams);
        // Expanded is set after the height so the sheet opens at the full 75% height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void initViews(View view) {
        requestDetailsText = view.findViewById(ViewIds.tvRequestDetails);
        requestIdLabel = view.findViewById(ViewIds.tvRequestIdLAbel);
        requestIdText = view.findViewById(ViewIds.tvRequestId);
        nameLabel = view.findViewById(ViewIds.tvNameLAbel);
        nameText = view.findViewById(ViewIds.tvName);
        emailLabel = view.findViewById(ViewIds.tvEmailLabel);
        emailText = view.findViewById(ViewIds.tvEmail);
        eventDateLabel = view.findViewById(ViewIds.tvEventDateLabel);
        eventDateText = view.findViewById(ViewIds.tvEventDate);
        mealsLabel = view.findViewById(ViewIds.tvNoofMealsLabel);
        mealsText = view.findViewById(ViewIds.tvNoOfMEals);
        callbackButton = view.findViewById(ViewIds.btnCallback);
        requestDetailsText.setText(AppDataStore.getLocalizedString(activity, StringRes.request_details));
        requestIdLabel.setText(AppDataStore.getLocalizedString(activity, StringRes.request_id));
        nameLabel.setText(AppDataStore.getLocalizedString(activity, StringRes.name));
        emailLabel.setText(AppDataStore.getLocalizedString(activity, StringRes.email));
        eventDateLabel.setText(AppDataStore.getLocalizedString(activity, StringRes.event));
        mealsLabel.setText(AppDataStore.getLocalizedString(activity, StringRes.number_of_meals));
        callbackButton.setText(AppDataStore.getLocalizedString(activity, StringRes.request_callback));
        // setData runs only after every view field is bound, and it reads the record, so the
        // record must be non-null here.
        setData();
        callbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCallbackRequest();
            }
        });
    }

    private void setData() {
        // String concatenation turns the inquiry id into text before it is displayed.
        requestIdText.setText(log.getInquiryId() + "");
        nameText.setText(log.getName());
        emailText.setText(log.getEmailId());
        // Parses the event date as year-month-day and shows it as full weekday name, day, short
        // month name and year.
        String date = DateFormatter.getInstance().formatDate(log.getEventDate(),
                "yyyy-MM-dd",
                "EEEE,dd MMM,yyyy");
        eventDateText.setText(date);
        mealsText.setText(log.getNumberOfMeals());
    }
}
