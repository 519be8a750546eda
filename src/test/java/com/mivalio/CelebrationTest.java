/*
 * Robolectric tests that drive the celebration screens the way a customer would: each test signs
 * in, passes the launch screen to reach home, then builds each next activity from the intent the
 * previous one started and checks the requests the server recorded. The started helper ties the
 * screens together: it takes the intent an activity just started, checks it names the expected
 * class, and builds that class from it, so the screens open in the same order and with the same
 * extras the app gives them. Requests the forms submit are read back from
 * server.state.celebrationRequests, and index 0 is read as the request just sent, so that list is
 * expected to hold nothing until a test adds to it.
 */
package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mivalio.modules.celebrations.CelebrationDetailsActivity;
import com.mivalio.modules.celebrations.CelebrationFormActivity;
import com.mivalio.modules.celebrations.CelebrationsHistoryActivity;
import com.mivalio.modules.celebrations.HampersActivity;
import com.mivalio.modules.celebrations.HampersFormActivity;
import com.mivalio.modules.celebrations.HampersProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.resource.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class CelebrationTest extends AppTest {

    /**
     * Takes the next intent the from activity started, which Robolectric records instead of
     * launching, and fails unless it targets expected. It then builds and sets up that activity
     * from the same intent so its extras arrive. Each call consumes one recorded start, so two
     * calls read two different starts; if nothing was started the intent is null and the
     * comparison throws.
     */
    private static <T extends Activity> T started(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(new ComponentName(from, expected), intent.getComponent());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The app started as the launcher starts it: configuration, strings, then home. */
    private Activity start() {
        // The splash screen starts home only after its own loading, so its next started intent is
        // awaited rather than read at once; that intent is then reused to build the navigation
        // activity.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = await(() -> shadowOf(splash).getNextStartedActivity());
        return Robolectric.buildActivity(com.mivalio.bottomNevigation.activity.NavigationActivity.class, home).setup().get();
    }

    private static void fill(Activity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    @Test
    public void aCelebrationRequestIsSentAndStored() {
        signIn("asha@example.com");
        start();
        // The details screen is built directly with a header_name extra instead of being reached
        // by clicking through home.
        Intent tile = new Intent().putExtra("header_name", "Birthday parties");
        CelebrationDetailsActivity details = Robolectric.buildActivity(CelebrationDetailsActivity.class, tile).setup().get();
        assertTrue(((TextView) details.findViewById(ViewIds.tvDescription)).getText().toString().startsWith("Tell us about your celebration"));
        assertTrue(((TextView) details.findViewById(ViewIds.tvDescBullets)).getText().toString().startsWith("Choose the date"));
        details.findViewById(ViewIds.btnCallback).performClick();
        CelebrationFormActivity form = started(details, CelebrationFormActivity.class);

        // Two failing submits come first, one with an empty name and one with a two-digit phone;
        // the isEmpty check after both shows that neither reached the server.
        fill(form, ViewIds.etName, "");
        form.findViewById(ViewIds.btnSubmit).performClick();
        fill(form, ViewIds.etName, "Asha Rao");
        fill(form, ViewIds.etMeals, "40");
        fill(form, ViewIds.etPhone, "12");
        form.findViewById(ViewIds.btnSubmit).performClick();
        assertTrue(server.state.celebrationRequests.isEmpty());

        fill(form, ViewIds.etPhone, "9876543210");
        fill(form, ViewIds.etEmail, "asha@example.com");
        // The date is typed as the form shows it, day, short month, comma, year; the stored
        // request must carry it as 2027-03-15, so "15 Mar,2027" has to be reparsed before sending.
        fill(form, ViewIds.etEvent, "15 Mar,2027");
        fill(form, ViewIds.etCity, "New Delhi");
        fill(form, ViewIds.etPincode, "110001");
        form.findViewById(ViewIds.btnSubmit).performClick();
        // The toast appears only after the server answers, so it is awaited; by then the request
        // is at index 0.
        await(() -> "Thank you! We will call you back shortly.".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = server.state.celebrationRequests.get(0);
        assertEquals("2027-03-15", stored.get("event_date").getAsString());
        // vendor_id 501 and type 0 are what a celebration request carries; the hamper test below
        // expects type 1 in the same list.
        assertEquals("501", stored.get("vendor_id").getAsString());
        assertEquals("0", stored.get("type").getAsString());
    }

    @Test
    public void aHamperFromTheListIsRequestedThroughItsForm() {
        signIn("asha@example.com");
        start();
        HampersActivity hampers = Robolectric.buildActivity(HampersActivity.class, new Intent().putExtra("header_name", "Hampers")).setup().get();
        // Row views exist only after layout, so the outer list and then the nested product list of
        // its first row are each laid out before a child is clicked.
        RecyclerView list = laidOut(hampers.findViewById(ViewIds.rvHampers));
        assertTrue(list.getAdapter().getItemCount() > 0);
        RecyclerView products = laidOut(list.getChildAt(0).findViewById(ViewIds.rvProducts));
        products.getChildAt(0).performClick();
        HampersProductDetailActivity hamper = started(hampers, HampersProductDetailActivity.class);
        hamper.findViewById(ViewIds.btnCallback).performClick();
        HampersFormActivity form = started(hamper, HampersFormActivity.class);

        fill(form, R.id.etName, "Asha Rao");
        fill(form, R.id.etPhone, "9876543210");
        fill(form, R.id.etEmail, "asha@example.com");
        fill(form, R.id.etNoOfHampers, "3");
        fill(form, R.id.etEvent, "20 Mar,2027");
        // Clicking the city field opens a multi-choice dialog instead of taking typed text.
        form.findViewById(R.id.etCity).performClick();
        AlertDialog cities = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView names = cities.getListView();
        // Checking that the last item is Pune lets the click on the last index select it.
        assertEquals("Pune", names.getAdapter().getItem(names.getCount() - 1));
        // Item 1 and the last item are both ticked; the field then shows the picks joined by a
        // comma and a space in list order, "Delhi, Pune".
        shadowOf(names).performItemClick(1);
        shadowOf(names).performItemClick(names.getCount() - 1);
        cities.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        later(); // the dialog hands its button's click on through the main looper
        assertEquals("Delhi, Pune", ((EditText) form.findViewById(R.id.etCity)).getText().toString());
        fill(form, R.id.etPincode, "110001");
        form.findViewById(R.id.btnSubmit).performClick();
        await(() -> !server.state.celebrationRequests.isEmpty());
        // Type 1 here against 0 in the celebration test is how the two forms' requests differ in
        // the stored list.
        assertEquals("1", server.state.celebrationRequests.get(0).get("type").getAsString());
    }

    @Test
    public void myRequestsListFromTheServerAndADetailsSheetAsksForACallback() {
        signIn("asha@example.com");
        // An earlier request with every field the history row and details sheet read, added before
        // the app starts so the history list fetches it from the server.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("inquiry_id", 77);
        earlier.addProperty("name", "Asha Rao");
        earlier.addProperty("mobile_number", "9876543210");
        earlier.addProperty("number_of_meals", "40");
        earlier.addProperty("event_date", "2027-03-15");
        earlier.addProperty("delivery_at", "New Delhi");
        earlier.addProperty("pincode", "110001");
        earlier.addProperty("email_id", "asha@example.com");
        earlier.addProperty("vendor_id", "501");
        earlier.addProperty("type", "0");
        earlier.addProperty("creation_datetime", "2027-01-10T10:00:00.000Z");
        server.state.celebrationRequests.add(earlier);

        Activity home = start();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(ViewIds.bottonNavigationBar)).setSelectedItemId(2);
        // Selecting item id 2 swaps fragments through the main looper; idling it makes the account
        // menu and its llEnquires view findable.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(ViewIds.llEnquires).performClick();
        EnquiresActivity enquiries = started(home, EnquiresActivity.class);
        enquiries.findViewById(ViewIds.tvCelebrations).performClick();
        CelebrationsHistoryActivity history = started(enquiries, CelebrationsHistoryActivity.class);
        RecyclerView list = history.findViewById(ViewIds.rvCelebrations);
        // The adapter is set and filled only after the server replies, so the lambda checks both
        // that it exists and that it holds the one seeded request.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        laidOut(list).getChildAt(0).performClick();
        // The row click shows the details sheet through the main looper, so the looper is idled
        // before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Asha Rao", ((android.widget.TextView) sheet.findViewById(ViewIds.tvName)).getText().toString());
        sheet.findViewById(ViewIds.btnCallback).performClick();
        // The callback button sends a new request, so the list grows from the one seeded to two.
        await(() -> server.state.celebrationRequests.size() == 2);
        assertFalse(await(ShadowToast::getTextOfLatestToast).isEmpty()); // the reply comes after the server keeps the request
    }
}
