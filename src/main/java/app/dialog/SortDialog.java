/*
 * A dialog that lists sort options in a RecyclerView, opens just below an anchor view with a grow
 * animation, and shrinks back toward the anchor on dismiss. The constructor builds the list
 * through SortAdapter, passing it the selection listener. It also makes the window full width,
 * top-start aligned and transparent. Plain show() does nothing, so showAnchored is the only way to
 * display the dialog. showAnchored stores the anchor, positions and scales the window, then shows
 * it.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SortAdapter;
import app.resource.R;

import com.mivalio.models.SortResponseModel;

import java.util.ArrayList;

public class SortDialog extends Dialog {

    private SortAdapter adapter;

    private View anchorView;

    static void setAnchorView(SortDialog dialog, View anchorView) {
        dialog.anchorView = anchorView;
    }

    public <T extends SortAdapter.SortSelectListener> SortDialog(T listener, int layoutResId, Activity activity, ArrayList<SortResponseModel> adapterList) {
        // layoutResId is passed to Dialog's constructor, which takes it as the theme resource. The
        // content layout is fixed on the next line.
        super(activity, layoutResId);
        setContentView(R.layout.storefront_dialog_fresh_sort);

        RecyclerView rvSortOptions = (RecyclerView) findViewById(R.id.rvSortOptions);
        rvSortOptions.setLayoutManager(new LinearLayoutManager(activity));
        rvSortOptions.setItemAnimator(new DefaultItemAnimator());
        adapter = new SortAdapter(activity, adapterList, rvSortOptions, listener);
        rvSortOptions.setAdapter(adapter);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // With TOP | START gravity, the x and y values set in animateOpen act as offsets from the
        // top-left of the screen.
        wlp.gravity = Gravity.TOP | Gravity.START;
        wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        wlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(wlp);
    }

    @Override
    public void show() {
        //do nothing
    }

    private void animateOpen() {
        if (anchorView != null) {

            // Required to get the anchor position in the whole screen
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.x = location[0];
            // Example: an anchor at screen position (40, 200) that is 60 high and 101 wide puts
            // the window at x 40, y 260. Its pivot x is 40 + 101 / 2 = 90, using integer division.
            params.y = location[1] + anchorView.getHeight();
            getWindow().getDecorView().setPivotX(location[0] + anchorView.getMeasuredWidth() / 2);
            getWindow().getDecorView().setPivotY(anchorView.getY());
            // Scale starts at 0 before super.show(), so the window first appears collapsed and
            // grows to full size over 150 ms.
            getWindow().getDecorView().setScaleX(0);
            getWindow().getDecorView().setScaleY(0);
            getWindow().setAttributes(params);

            getWindow().getDecorView().animate().scaleX(1).scaleY(1).setDuration(150).setListener(null);
        }
    }

    public void showAnchored(View anchorView) {
        this.anchorView = anchorView;
        animateOpen();
        super.show();
    }

    @Override
    public void dismiss() {
        // Without an anchor the dialog closes at once. With one, it shrinks over 150 ms and closes
        // only when the animation ends.
        if (anchorView != null) {
            // Required to get the anchor position in the whole screen
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);

            getWindow().getDecorView().setPivotX(location[0] + anchorView.getMeasuredWidth() / 2);
            getWindow().getDecorView().setPivotY(anchorView.getY());
            getWindow().getDecorView().animate().scaleX(0).scaleY(0).setDuration(150).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (getWindow().getDecorView() != null) {
                        SortDialog.super.dismiss();
                    }
                    // Clearing the anchor means a later dismiss closes without animating, until
                    // showAnchored sets an anchor again.
                    setAnchorView(SortDialog.this, null);
                }
            });
        } else {
            super.dismiss();
        }
    }
}
