package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivalio.bottomNevigation.activity.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.resource.ViewIds;
import location.LocationHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    /** Starts the app from its launcher for a signed-in user whose device last stood at this point. */
    private NavigationActivity startHome(double latitude, double longitude) {
        signIn("asha@example.com");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        LocationHelper.saveLocation(app, fix);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(new ComponentName(splash, NavigationActivity.class), next.getComponent());
        return Robolectric.buildActivity(NavigationActivity.class, next).setup().visible().get();
    }

    /** The texts shown in a view and its children. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The store names on the feed's list, once the list has loaded with this many stores. */
    private static List<String> storesShown(Activity home, int count) {
        RecyclerView list = home.findViewById(ViewIds.rvRestaurantsList);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return texts(list);
    }

    @Test
    public void homeShowsTheFeedForTheDeliveryLocationAndFollowsTheDeliveryMode() {
        NavigationActivity home = startHome(28.6140, 77.2095);

        List<String> stores = storesShown(home, 2);
        assertTrue(stores.toString(), stores.contains("Green Basket"));
        assertTrue(stores.toString(), stores.contains("Spice Route Kitchen"));
        assertEquals("Office", ((TextView) home.findViewById(ViewIds.addressTV)).getText().toString());

        home.findViewById(ViewIds.llSelfPickup).performClick();
        stores = storesShown(home, 2);
        assertTrue(stores.toString(), stores.contains("Petal & Stem"));
        assertFalse(stores.toString(), stores.contains("Spice Route Kitchen"));

        home.findViewById(ViewIds.llPickAndDrop).performClick();
        stores = storesShown(home, 1);
        assertTrue(stores.toString(), stores.contains("Spice Route Kitchen"));
    }
}
