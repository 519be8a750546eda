/*
 * Shows a full-screen, non-cancelable dialog that pages through promotion entries. The private
 * constructor, reached through the with factories, builds the dialog and wires the close icon. It
 * also gives the pager an adapter over promotionData.getData(), passing along the click callback
 * and the dialog itself. The indicator is bound to the pager only when there is more than one
 * entry. Nothing appears until show is called, and the page-change callbacks registered on the
 * pager do nothing.
 */
package com.sydedex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.sydedex.HippoColorConfig;
import com.sydedex.R;
import com.sydedex.adapter.ViewPagerAdapter;
import com.sydedex.callback.OnPromotionalDialogButtonClick;
import com.sydedex.customLayout.HippoCircleIndicatorPager;
import com.sydedex.database.CommonData;
import com.sydedex.model.promotionalPopupData.PromotionData;

public class PromotionalDialog implements ViewPager.OnPageChangeListener {

    private Context context;
    private Dialog dialog;
    private ImageView[] dots;
    private int dotsCount;
    /**
     * Resource id handed to the indicator's configureIndicator; the two-argument with supplies
     * R.color.hippo_white.
     */
    private int resource;
    private PromotionData promotionData;
    private OnPromotionalDialogButtonClick onPromotionalDialogButtonClick;
    private HippoColorConfig hippoColorConfig;
    private ViewPagerAdapter mAdapter;
    private ViewPager intro_images;
    private HippoCircleIndicatorPager pager_indicator;
    private CardView card_view_inner;
    private ImageView closeIV;

    /**
     * Uses R.color.hippo_white for the indicator and passes no button callback.
     */
    public static PromotionalDialog with(Activity activity, PromotionData promotionData) {
        return new PromotionalDialog(activity, R.color.hippo_white, promotionData, null);
    }

    public static PromotionalDialog with(Activity activity, int resource, PromotionData promotionData) {
        return new PromotionalDialog(activity, resource, promotionData, null);
    }

    public static PromotionalDialog with(Activity activity, int resource, PromotionData promotionData,
                                         OnPromotionalDialogButtonClick onPromotionalDialogButtonClick) {
        return new PromotionalDialog(activity, resource, promotionData, onPromotionalDialogButtonClick);
    }

    private PromotionalDialog(Activity context, int resource, PromotionData promotionData,
                              OnPromotionalDialogButtonClick onPromotionalDialogButtonClick) {

        if (dialog != null) dialog.dismiss();

        this.resource = resource;
        hippoColorConfig = CommonData.getColorConfig();
        this.promotionData = promotionData;
        this.onPromotionalDialogButtonClick = onPromotionalDialogButtonClick;

        dialog = new Dialog(context);
        this.context = context;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background, so only the layout's own content is drawn instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.hippo_promotional_diaog);
        // Back presses and touches outside do not close the dialog; closeIV's listener dismisses
        // it instead.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Copies the current window attributes and sets width and height to fill the parent; only
        // those two values are then applied through setLayout.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        dialog.getWindow().setLayout(lp.width, lp.height);

        intro_images = dialog.findViewById(R.id.pager_introduction);
        pager_indicator = dialog.findViewById(R.id.viewPagerIndicator);
        closeIV = dialog.findViewById(R.id.closeIV);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        pager_indicator.configureIndicator(15, 15, 15, resource, R.color.fugu_white);
        // promotionData and its getData() list must be non-null, since both are read here and
        // again below.
        mAdapter = new ViewPagerAdapter(context, this.promotionData.getData(), onPromotionalDialogButtonClick, dialog);
        intro_images.setAdapter(mAdapter);
        intro_images.setCurrentItem(0);
        intro_images.setOnPageChangeListener(this);
        // With zero or one entry, the indicator is left unbound to the pager.
        if (this.promotionData.getData().size() > 1) {
            pager_indicator.setViewPager(intro_images);
        }
    }

    public PromotionalDialog setPromotionData(PromotionData promotionData) {
        // A null argument is ignored and the previous data is kept; returning this lets calls
        // chain before show.
        if (promotionData != null) {
            this.promotionData = promotionData;
        }
        return this;
    }

    /**
     * Returns null instead of showing while the activity is finishing, so callers must handle a
     * null result.
     */
    public Dialog show() {
        // context always holds the Activity given to the constructor, so this cast holds.
        if (dialog != null && !((Activity) context).isFinishing()) {
            dialog.show();
            return dialog;
        }
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
