/*
 * Robolectric tests that drive the custom order flow screen by screen against the test server held
 * by the base class, then check the toasts shown and the orders the server recorded. Helpers chain
 * the screens: home() signs in and starts at the splash, nextOfKind() builds whichever screen was
 * launched, and answer() and returnResult() hand picker and screen results back by hand, because
 * Robolectric does not run the activities that get started. Tests change server.state before
 * calling home(), so their flags and templates are in place when the screens load.
 */
package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivalio.agentListing.AgentDetailActivity;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.checkoutTemplate.model.Template;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class CustomOrderTest extends AppTest {
    /**
     * One point serves both as the device location and as the delivery address picked in
     * customOrder().
     */
    private static final double HOME_LAT = 28.6129, HOME_LNG = 77.2295;

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The next screen the activity started that is of this kind, built from its intent. */
    private static <T extends Activity> T nextOfKind(Activity from, Class<T> screen) {
        // The lambda drains the queue of started intents, skipping those for other classes, and
        // yields null once the queue is empty, so await gets null until the wanted screen has been
        // started; skipped intents are consumed and cannot be found later.
        Intent intent = await(() -> {
            Intent started = shadowOf(from).getNextStartedActivity();
            while (started != null && !screen.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(from).getNextStartedActivity();
            }
            return started;
        });
        // setup() runs the screen's lifecycle through resume, so its views exist before the caller
        // looks them up.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void returnResult(Activity from, Activity to) {
        // A result is only handed back after the screen has called finish; the intent names the
        // finished screen's class, and the code and data are whatever that screen set.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Places the order on the payment screen the checkout opened (cash), and returns there. */
    private static MakePaymentActivity pay(Activity checkout) {
        // The wait lets the payment screen finish its work before its result goes back to the
        // checkout.
        MakePaymentActivity payment = nextOfKind(checkout, MakePaymentActivity.class);
        tap(payment, R.id.tvProceedToPay);
        await(payment::isFinishing);
        returnResult(payment, checkout);
        return payment;
    }

    /** Answers the screen started last for a result (a picker; the newest comes first) with the data. */
    private static void answer(Activity activity, Intent data) {
        // Each call consumes one pending request, so a picker must be answered right after the tap
        // that opened it.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    /** An address the customer picked for the field (the address picker's answer). */
    private static void pickAddress(Activity checkout, int field, String address, double latitude, double longitude) {
        tap(checkout, field);
        // The checkout reads the extras address, latitude and longitude from the picker's answer.
        answer(checkout, new Intent().putExtra("address", address).putExtra("latitude", latitude).putExtra("longitude", longitude));
    }

    /** The photo the customer picked from the gallery for the image field. */
    private static void pickPhoto(Activity template, View field, File photo) {
        // The field's icon opens a chooser dialog whose negative button is the gallery choice;
        // that picker is then answered with the file's URI.
        field.findViewById(R.id.vCustomFieldIcon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        later(); // the dialog hands its button's click on through the main looper
        answer(template, new Intent().setData(Uri.fromFile(photo)));
    }

    /** A signed-in customer at home, on the home screen the launcher opens. */
    private NavigationActivity home() {
        signIn("asha@example.com");
        placeDevice(HOME_LAT, HOME_LNG);
        // ACTION_MAIN starts the splash as the launcher would, and nextOfKind waits for the home
        // screen it goes on to.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        return nextOfKind(splash, NavigationActivity.class);
    }

    /** The custom order home opens, with the customer's description and delivery address. */
    private CheckOutCustomActivity customOrder(NavigationActivity home) {
        tap(home, R.id.rlCustomOrder);
        CheckOutCustomActivity checkout = nextOfKind(home, CheckOutCustomActivity.class);
        type(checkout, R.id.etDescription, "A birthday cake, 1 kg, chocolate");
        // Both the description and the address are filled here, so each test adds only what its
        // own case needs.
        pickAddress(checkout, R.id.etAddress, "India Gate, New Delhi", HOME_LAT, HOME_LNG);
        return checkout;
    }

    /** The template screen the checkout opens on proceeding, once its fields show. */
    private AgentDetailActivity templateScreen(CheckOutCustomActivity checkout) {
        // The tap waits until the button's text is exactly Proceed, the state in which this helper
        // expects it to open the template screen.
        await(() -> "Proceed".contentEquals(((TextView) checkout.findViewById(R.id.tvProceedToPay)).getText()));
        tap(checkout, R.id.tvProceedToPay);
        AgentDetailActivity template = nextOfKind(checkout, AgentDetailActivity.class);
        // Fields are added to llCustomFields after the screen loads, so field() can only be used
        // once at least one child is there.
        await(() -> ((ViewGroup) template.findViewById(R.id.llCustomFields)).getChildCount() > 0);
        return template;
    }

    /**
     * Indexes the fields in their laid-out order; an index past the last child gives null.
     */
    private static View field(Activity template, int index) {
        return ((ViewGroup) template.findViewById(R.id.llCustomFields)).getChildAt(index);
    }

    /** The list's row at the position, as the list shows it. */
    private static View row(RecyclerView list, int position) {
        // The list is never laid out outside a window, and without a layout pass it has no view
        // holders; measuring 1080 wide and at most 1920 tall, then laying out, binds the rows so
        // the lookup can find one. A position that is not bound throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject lastOrder() {
        // The last element is the newest order; with no orders recorded, this throws.
        return server.state.orders.get(server.state.orders.size() - 1);
    }

    private void enableTemplate() {
        // Each test that needs this calls it before home(), so the flag is in the seed before any
        // screen loads.
        server.state.seed.getAsJsonObject("checkout_template").addProperty("is_checkout_template_enabled", 1);
    }

    @Test
    public void aCustomOrderIsPlacedFromHome() {
        NavigationActivity home = home();
        CheckOutCustomActivity checkout = customOrder(home);
        // Counted before the rejected taps, so the check after them shows that none of them
        // reached the server.
        int orders = server.state.orders.size();
        // a custom pickup needs the name of the place and its address
        tap(checkout, R.id.rbCustom);
        // The checks run in a fixed order (pickup name, then store address, then description), so
        // each tap shows the next missing value.
        tap(checkout, R.id.tvProceedToPay);
        assertEquals("Please enter pickup name", ShadowToast.getTextOfLatestToast());
        type(checkout, R.id.etUserName, "Sweet Tooth Bakery");
        tap(checkout, R.id.tvProceedToPay);
        assertEquals("Please enter the store address", ShadowToast.getTextOfLatestToast());
        pickAddress(checkout, R.id.etPickupAddress, "Khan Market, New Delhi", 28.6003, 77.2270);
        // The description was filled by customOrder(); clearing it is what lets the third check be
        // reached.
        type(checkout, R.id.etDescription, "");
        tap(checkout, R.id.tvProceedToPay);
        assertEquals("Please enter a description", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.state.orders.size());

        type(checkout, R.id.etDescription, "A birthday cake, 1 kg, chocolate");
        tap(checkout, R.id.tvProceedToPay);
        // pay() returns the payment result to the checkout, and the checkout's result then goes to
        // home before the toast is read.
        pay(checkout);
        returnResult(checkout, home);

        JsonObject order = lastOrder();
        // The expected toast includes the job_id the server assigned, read back from the stored
        // order.
        assertEquals("Your order #" + order.get("job_id").getAsInt() + " is placed", ShadowToast.getTextOfLatestToast());
        assertEquals(501, order.get("vendor_id").getAsInt());
        assertEquals(1, order.get("is_custom_order").getAsInt());
        assertEquals("A birthday cake, 1 kg, chocolate", order.get("job_description").getAsString());
        assertEquals("Sweet Tooth Bakery", order.get("merchant_name").getAsString());
        assertEquals("Khan Market, New Delhi", order.get("job_pickup_address").getAsString());
        assertEquals("India Gate, New Delhi", order.get("job_address").getAsString());
    }

    @Test
    public void aCheckoutTemplateIsFilledAndItsCostJoinsTheOrder() {
        enableTemplate();
        NavigationActivity home = home();
        CheckOutCustomActivity checkout = customOrder(home);
        tap(checkout, R.id.rbAnywhere);
        AgentDetailActivity template = templateScreen(checkout);

        // the gift message and the packaging must be given
        tap(template, R.id.btnSubmit);
        // Submitting stops at the first required field that is missing, the text before the
        // packaging, and the screen stays open.
        assertEquals("Enter Gift message", ShadowToast.getTextOfLatestToast());
        ((TextView) field(template, 0).findViewById(R.id.etValue)).setText("Happy birthday, Meera!");
        tap(template, R.id.btnSubmit);
        assertEquals("Select Packaging", ShadowToast.getTextOfLatestToast());
        assertFalse(template.isFinishing());

        field(template, 1).findViewById(R.id.rlParent).performClick(); // gift wrap
        row(field(template, 2).findViewById(R.id.rvCheckList), 1).performClick(); // a gift box, 40.00
        row(field(template, 3).findViewById(R.id.rvCheckList), 1).performClick(); // balloons, 60.00
        tap(template, R.id.btnSubmit);
        returnResult(template, checkout);
        // The two priced choices add up to 40.00 + 60.00 = 100.00; the suffix match ignores
        // whatever text comes before the number.
        assertTrue(((TextView) checkout.findViewById(R.id.tvAdditionalAmount)).getText().toString().endsWith("100.00"));

        tap(checkout, R.id.tvProceedToPay);
        MakePaymentActivity payment = nextOfKind(checkout, MakePaymentActivity.class);
        // The payment screen shows the same 100.00 once it has loaded its total.
        await(() -> ((TextView) payment.findViewById(R.id.tvTotalAmount)).getText().toString().endsWith("100.00"));
        tap(payment, R.id.tvProceedToPay);
        await(payment::isFinishing);
        JsonObject order = lastOrder();
        assertEquals(1, order.get("is_pickup_anywhere").getAsInt());
        assertEquals("100.00", order.get("total_amount").getAsString());
        JsonArray fields = order.getAsJsonArray("checkout_template");
        assertEquals("Happy birthday, Meera!", fields.get(0).getAsJsonObject().get("data").getAsString());
        // Each field's data is stored by kind: the toggle as the string true, the single choice as
        // its label, and the checklist as a JSON array of labels, which is why the last one is
        // compared through toString().
        assertEquals("true", fields.get(1).getAsJsonObject().get("data").getAsString());
        assertEquals("Gift box", fields.get(2).getAsJsonObject().get("data").getAsString());
        assertEquals("[\"Balloons\"]", fields.get(3).getAsJsonObject().get("data").toString());
    }

    @Test
    public void aCheckoutTemplateOnTheOrderScreenItselfOffersItsChoices() {
        enableTemplate();
        // With this flag the template fields are built into the checkout itself, so field()
        // indexes the checkout's own llCustomFields.
        server.state.seed.getAsJsonObject("configuration").addProperty("custom_checkout_template_on_single_screen", 1);
        CheckOutCustomActivity checkout = customOrder(home());
        // Index 2 can only be read once there are more than two children.
        await(() -> ((ViewGroup) checkout.findViewById(R.id.llCustomFields)).getChildCount() > 2);
        assertEquals(2, ((RecyclerView) field(checkout, 2).findViewById(R.id.rvCheckList)).getAdapter().getItemCount()); // packaging
    }

    @Test
    public void aPhotoIsUploadedPreviewedAndDeleted() throws Exception {
        enableTemplate();
        // The fifth seeded entry is made required and left as the only entry, so it becomes field
        // 0 and blocks submission while it holds no image.
        JsonObject photo = server.state.seed.getAsJsonObject("checkout_template").getAsJsonArray("template").get(4).getAsJsonObject();
        photo.addProperty("required", true);
        JsonArray onlyPhoto = new JsonArray();
        onlyPhoto.add(photo);
        server.state.seed.getAsJsonObject("checkout_template").add("template", onlyPhoto);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = File.createTempFile("cake", ".jpg");
        // The file holds seven bytes, the length checked against what the server serves at the
        // end.
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        NavigationActivity home = home();
        CheckOutCustomActivity checkout = customOrder(home);
        tap(checkout, R.id.rbAnywhere);
        AgentDetailActivity template = templateScreen(checkout);
        RecyclerView images = field(template, 0).findViewById(R.id.rvImages);

        // from the gallery, uploaded to the stand-in, which serves it at the URL it answers
        pickPhoto(template, field(template, 0), picked);
        // The adapter may not be set until the upload returns, hence the null check.
        await(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 1);
        // the viewer shows it; deleting it there takes it out of the field
        row(images, 0).findViewById(R.id.ivImage).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        // The viewer's title counts the images the field holds.
        assertEquals("1 of 1", ((TextView) viewer.findViewById(R.id.tvTitle)).getText().toString());
        viewer.findViewById(R.id.rlDelete).performClick();
        // Deleting asks for confirmation; only the OK button in that second dialog removes the
        // image.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals(0, images.getAdapter().getItemCount());
        tap(template, R.id.btnSubmit);
        // With its only image gone, the required field stops submission and the screen stays open.
        assertEquals("Select at least one image for Photo", ShadowToast.getTextOfLatestToast());

        pickPhoto(template, field(template, 0), picked);
        await(() -> images.getAdapter().getItemCount() == 1);
        tap(template, R.id.btnSubmit);
        assertTrue(template.isFinishing());
        // The result extra is a list of Template; the first entry's data holds the URLs of the
        // uploaded images.
        List<?> kept = (List<?>) ((Template) ((ArrayList<?>) shadowOf(template).getResultIntent().getSerializableExtra("EXTRA_TEMPLATE_LIST")).get(0)).getData();
        // Fetching the kept URL and counting 7 bytes shows that the server holds the file picked
        // from the gallery; try-with-resources closes the response.
        try (Response served = new OkHttpClient().newCall(new okhttp3.Request.Builder().url((String) kept.get(0)).build()).execute()) {
            assertEquals(7, served.body().bytes().length);
        }
    }
}
