/*
 * Walks the app by touch from the start on a 360 by 740 dp phone in native graphics mode: sign-in,
 * forgot password, country picker, phone sign-in with a one-time code, home, a store, search and
 * each other bottom tab. touch scrolls a view into reach and taps its middle with a down and an up
 * event. show waits for the screen that tap started, builds it visible and hands it to fits. fits
 * collects every shown control and app text and checks that each has a size, stands inside the
 * window and, if it is clickable, takes a touch at its middle. All faults on a screen are gathered
 * and reported together.
 */
package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mivalio.bottomNevigation.activity.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.resource.ViewIds;

/**
 * The way in from the start, by touch, on a phone of 360 by 740 dp: on each screen every control and
 * text that shows has a size, stands on the screen (once scrolled to, where it scrolls) and takes a
 * touch at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenTest extends AppTest {

    @Test
    public void eachScreenFromTheStartFitsThePhoneAndTakesTouches() {
        // Places the device at these coordinates before anything starts.
        placeDevice(28.6140, 77.2095);

        // The splash screen is built visible; show waits for the screen it starts and checks it.
        Activity signIn = show(Robolectric.buildActivity(SplashActivity.class).setup().visible().get());
        show(touch(signIn, signIn.findViewById(ViewIds.tvForgotPassword)));
        // The country code row opens a dialog, which is checked and then dismissed so later
        // touches reach the sign-in screen.
        touch(signIn, signIn.findViewById(ViewIds.llCountryCode));
        Dialog countries = ShadowDialog.getLatestDialog();
        fits("country picker", countries.getWindow().getDecorView());
        countries.dismiss();
        ((EditText) signIn.findViewById(ViewIds.etPhone)).setText("9876543210");
        Activity otp = show(touch(signIn, signIn.findViewById(ViewIds.tvContinue)));
        // The code the server issued for this sign-in; each of its first six characters goes into
        // one box, left to right.
        String code = server.state.code("sign-in", "+91 9876543210");
        int[] boxes = {ViewIds.etOTP1, ViewIds.etOTP2, ViewIds.etOTP3, ViewIds.etOTP4, ViewIds.etOTP5, ViewIds.etOTP6};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) otp.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        // Once the boxes are filled the code screen starts home, which is built visible and waited
        // on until store rows appear.
        Intent toHome = await(() -> shadowOf(otp).getNextStartedActivity());
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class, toHome).setup().visible().get();
        RecyclerView stores = home.findViewById(ViewIds.rvRestaurantsList);
        await(() -> stores.getChildCount() > 0);
        fits("home", home.getWindow().getDecorView());
        show(touch(home, stores.getChildAt(0).findViewById(ViewIds.llParentView)));
        show(touch(home, home.findViewById(ViewIds.etSearch)));

        BottomNavigationView tabs = home.findViewById(ViewIds.bottonNavigationBar);
        // Starts from the second item; the screen open on arrival was already checked as home.
        for (int tab = 1; tab < tabs.getMenu().size(); tab++) {
            // A bottom navigation item's view carries its menu item's id, so it can be found and
            // touched.
            touch(home, tabs.findViewById(tabs.getMenu().getItem(tab).getItemId()));
            fits(tabs.getMenu().getItem(tab).getTitle().toString(), home.getWindow().getDecorView());
        }
    }

    /** Checks the screen the activity started, once it is up, and returns it. */
    private static Activity show(Activity from) {
        Intent next = await(() -> shadowOf(from).getNextStartedActivity());
        Activity screen;
        try {
            // Builds the class named by the intent's component, visible so it is attached to a
            // window and laid out; an unknown class fails the test.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        fits(screen.getLocalClassName(), screen.getWindow().getDecorView());
        return screen;
    }

    /** Every control and text shown in the window has a size, stands in it and takes a touch. */
    private static void fits(String screen, View window) {
        later();
        List<View> shown = new ArrayList<>();
        collect(window, shown);
        List<String> faults = new ArrayList<>();
        for (View view : shown) {
            String name = describe(view);
            // A view with no width or height is reported and skipped, since it has no middle to
            // touch.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
                continue;
            }
            int[] at = scrollTo(view);
            int x = at[0] + view.getWidth() / 2;
            int y = at[1] + view.getHeight() / 2;
            // Horizontally the whole view must fit; vertically only its middle must lie strictly
            // inside. In a window 1480 px high, a view whose middle is at y = 1500 is reported.
            if (at[0] < 0 || at[0] + view.getWidth() > window.getWidth() || y <= 0 || y >= window.getHeight()) {
                faults.add(name + " is off the screen at " + x + "," + y);
            } else if (view.isClickable() && view.isEnabled()) {
                press(window, x, y, MotionEvent.ACTION_DOWN);
                // Waiting 200 ms lets the delayed pressed state of views inside scrolling
                // containers come on before it is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                boolean reached = pressed(view);
                // Cancelling ends the gesture without a click, so the check never opens another
                // screen.
                press(window, x, y, MotionEvent.ACTION_CANCEL);
                if (!reached) {
                    faults.add(name + " does not take a touch at " + x + "," + y);
                }
            }
        }
        // Comparing with an empty list, titled with the screen's name, lists every fault at once.
        assertEquals(screen, List.of(), faults);
    }

    /** The shown controls, and the app's texts, leaving out pages and drawers not open. */
    private static void collect(View view, List<View> found) {
        // Hidden or fully transparent views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) {
            return;
        }
        // Takes clickable views, or TextViews with text whose id's top byte is 0x7f, the app's own
        // package; && binds before ||, so the text rule applies only to those ids.
        if (view.isClickable() || view.getId() >>> 24 == 0x7f && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A ViewPager child whose left edge differs from the pager's scroll is not the
                // current page, and a DrawerLayout child with a gravity is a drawer, skipped while
                // closed.
                if (group instanceof ViewPager && child.getLeft() != group.getScrollX()
                        || group instanceof DrawerLayout && ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY && !((DrawerLayout) group).isDrawerOpen(child)) {
                    continue;
                }
                collect(child, found);
            }
        }
    }

    private static String describe(View view) {
        String name = idName(view);
        // A view without a usable id is named after its nearest parent that has one, as "in" plus
        // that name.
        for (ViewParent parent = view.getParent(); name.isEmpty() && parent instanceof View; parent = parent.getParent()) {
            name = idName((View) parent).isEmpty() ? "" : "in " + idName((View) parent);
        }
        return view.getClass().getSimpleName() + " " + name + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }

    private static String idName(View view) {
        int id = view.getId();
        // Only ids whose top byte is 0x7f (the app) or 0x01 (the framework) are looked up; others
        // give an empty name, since they have no resource entry to read.
        return id >>> 24 == 0x7f || id >>> 24 == 0x01 ? view.getResources().getResourceEntryName(id) : "";
    }

    /**
     * Scrolls the view, where it scrolls, away from the edges, as a user brings it into reach, and
     * returns where it then stands in its window.
     */
    private static int[] scrollTo(View view) {
        // A quarter of the root's height on each side: with a 2000 px root, 500 px above and below
        // the view are asked to come on screen too.
        int margin = view.getRootView().getHeight() / 4;
        view.requestRectangleOnScreen(new Rect(0, -margin, view.getWidth(), view.getHeight() + margin), true);
        // Lets the requested scroll take effect before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    /** Whether the touch reached the view or a control inside it. */
    private static boolean pressed(View view) {
        // True when the view itself or any view inside it shows as pressed.
        if (view.isPressed()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (pressed(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void press(View window, int x, int y, int action) {
        long now = SystemClock.uptimeMillis();
        // The down and event times are the same instant, and meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps the view at its middle, as a finger would, and returns the screen it is on. */
    private static Activity touch(Activity screen, View view) {
        // Lets pending work run first, so the view's position is final before it is tapped.
        later();
        View window = screen.getWindow().getDecorView();
        int[] at = scrollTo(view);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        // A down followed at once by an up at the same point is a click.
        press(window, x, y, MotionEvent.ACTION_DOWN);
        press(window, x, y, MotionEvent.ACTION_UP);
        later();
        // Returns the screen so show can pick up whatever the tap started from it.
        return screen;
    }
}
