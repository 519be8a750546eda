/*
 * Drives the sign-in flows end to end under Robolectric against the server field inherited from
 * AppTest. Each test starts the app or a single screen, types into views found by ViewIds, taps,
 * and follows each started intent by building that activity itself with open or openForResult.
 * Codes the server issued are read back from server.state by purpose and login, so a test can type
 * the real code or a deliberately wrong one. Results between screens are handed back by hand with
 * receiveResult, from the innermost screen outwards. The asserts check the visible outcome (toast,
 * alert, next activity) and the session in AppDataStore, Dependencies and the server's user
 * records.
 */
package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.bottomNevigation.activity.NavigationActivity;
import com.mivalio.models.userdata.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.resource.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {

    /**
     * Idles the main looper for two simulated seconds before clicking, so work the screen posted
     * with a delay has already run. performClick returns false when the view has no click
     * listener, so the assert fails on a view that was never wired.
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(view.performClick());
    }

    /**
     * Sets the text only: any TextWatcher on the field fires, but nothing is submitted until
     * something is tapped.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The six code boxes of a code step, filled one digit each as the user types. */
    private static void typeCode(View screen, String code) {
        // The code must have at least six characters, or substring throws. The boxes are filled in
        // order, so the sixth box gets its digit last, and only then do all six hold a full code.
        int[] boxes = {ViewIds.etOTP1, ViewIds.etOTP2, ViewIds.etOTP3, ViewIds.etOTP4, ViewIds.etOTP5, ViewIds.etOTP6};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    /**
     * Waits through await until the activity has started something. getNextStartedActivity removes
     * the intent from the shadow's queue, so a second call returns the next one.
     */
    private static Intent next(Activity activity) {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /**
     * setup drives the activity through create, start, resume and visible, so the screen's own
     * startup calls have already been made when this returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A fresh start of the app, as far as the sign-in screen it opens. */
    private SignInActivity startSignedOut() {
        // A splash built without an intent; the assert holds only while no session is stored, so
        // the start goes to sign-in rather than home.
        Intent next = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        return open(SignInActivity.class, next);
    }

    /**
     * Returns the text of the latest toast as soon as any toast exists, so each step checked this
     * way must show its own toast.
     */
    private static String latestToast() {
        return await(ShadowToast::getTextOfLatestToast);
    }

    /** The message of the alert that the latest reply put up. */
    private static String alertMessage() {
        // The supplier yields null, so the wait goes on, until a dialog exists and has a tvMessage
        // view.
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(resources.Ids.tvMessage);
            return message == null ? null : message.getText().toString();
        });
    }

    @Test
    public void signInWithPhoneAndOneTimeCodeLandsAtHomeAndAWrongCodeStays() {
        SignInActivity signIn = startSignedOut();
        // The screen preselects +91; the login key later read from server.state joins that code
        // and the number with a space.
        assertEquals("+91", ((TextView) signIn.findViewById(ViewIds.tvCountryCode)).getText().toString());
        type(signIn, ViewIds.etPhone, "9876543210");
        tap(signIn.findViewById(ViewIds.tvContinue));
        Intent codeStep = next(signIn);
        assertEquals(LoginOTPActivity.class.getName(), codeStep.getComponent().getClassName());
        // The code the server issued under purpose "sign-in" for this login, read straight from
        // its state.
        String code = server.state.code("sign-in", "+91 9876543210");

        LoginOTPActivity otp = open(LoginOTPActivity.class, codeStep);
        // Raises each digit by one modulo ten, so every position differs from the real code. For
        // example, 482093 becomes 593104, with 9 wrapping to 0. This assumes the code holds only
        // digits.
        StringBuilder wrong = new StringBuilder();
        for (char digit : code.toCharArray()) {
            wrong.append((char) ('0' + (digit - '0' + 1) % 10));
        }
        typeCode(otp.getWindow().getDecorView(), wrong.toString());
        assertEquals("The code you entered is not correct", latestToast());
        // A wrong code leaves the code screen open and starts no other activity.
        assertFalse(otp.isFinishing());
        assertNull(shadowOf(otp).getNextStartedActivity());

        typeCode(otp.getWindow().getDecorView(), code);
        Intent home = next(otp);
        // Success goes straight to home, and the access token in Dependencies equals the one in
        // the stored user data.
        assertEquals(new ComponentName(otp, NavigationActivity.class), home.getComponent());
        assertEquals("asha@example.com", AppDataStore.getUserData().getData().getVendorDetails().getEmail());
        assertEquals(AppDataStore.getUserData().getData().getAppAccessToken(), Dependencies.getAccessToken(otp));
    }

    /** The screen started for a result by the caller, as the caller's startActivityForResult leaves it. */
    private static <T extends Activity> T openForResult(Class<T> screen, Intent intent, Activity caller) {
        // The calling activity is set on the shadow before setup, so it is already present while
        // the screen's create and resume run and when it later sets its result.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        shadowOf(controller.get()).setCallingActivity(caller.getComponentName());
        return controller.setup().get();
    }

    @Test
    public void aSignInAskedForByAnotherScreenHandsItsResultBack() {
        SignInActivity earlier = startSignedOut();
        // Drains the for-result starts made during the earlier start, so the splash below is read
        // only for its own request.
        while (shadowOf(earlier).getNextStartedActivityForResult() != null) {
            // the start's own steps
        }
        // A splash started with a true boolean extra keyed by CheckOutActivity's class name; it
        // answers by starting sign-in for a result.
        SplashActivity splash = open(SplashActivity.class, new Intent().putExtra(CheckOutActivity.class.getName(), true));
        ShadowActivity.IntentForResult signInStep = shadowOf(splash).getNextStartedActivityForResult();
        SignInActivity signIn = openForResult(SignInActivity.class, signInStep.intent, splash);
        type(signIn, ViewIds.etPhone, "9876543210");
        tap(signIn.findViewById(ViewIds.tvContinue));
        ShadowActivity.IntentForResult codeStep = await(() -> shadowOf(signIn).getNextStartedActivityForResult());
        LoginOTPActivity otp = openForResult(LoginOTPActivity.class, codeStep.intent, signIn);
        typeCode(otp.getWindow().getDecorView(), server.state.code("sign-in", "+91 9876543210"));
        // Waits until the code screen has finished itself, by which point its result code and
        // intent are set.
        await(otp::isFinishing);

        // Results are passed back in order: the code screen's result goes to sign-in first, and
        // only then is sign-in's result read and given to the splash.
        shadowOf(signIn).receiveResult(codeStep.intent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        shadowOf(splash).receiveResult(signInStep.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
        // The signed-in user data comes back as a Serializable extra keyed by UserData's class
        // name.
        UserData signedIn = (UserData) shadowOf(splash).getResultIntent().getSerializableExtra(UserData.class.getName());
        assertEquals("asha@example.com", signedIn.getData().getVendorDetails().getEmail());
    }

    @Test
    public void onboardingVerifiesTheChangedPhoneAfterAResendThenGoesOn() {
        // Edits the seeded user record in the server state directly. With the phone marked
        // unverified, signing in with this number continues to onboarding instead of home.
        JsonObject ravi = server.state.userByLogin("ravi@example.com");
        ravi.addProperty("is_phone_verified", 0);
        SignInActivity signIn = startSignedOut();
        type(signIn, ViewIds.etPhone, "9123456780");
        tap(signIn.findViewById(ViewIds.tvContinue));
        LoginOTPActivity otp = open(LoginOTPActivity.class, next(signIn));
        typeCode(otp.getWindow().getDecorView(), server.state.code("sign-in", "+91 9123456780"));
        RegistrationOnboardingActivity onboarding = open(RegistrationOnboardingActivity.class, next(otp));
        // Onboarding opens on its first page.
        assertEquals(0, onboarding.viewPager.getCurrentItem());

        // A resend issues a new code under purpose "phone" for the current number and reports it
        // in an alert.
        tap(onboarding.findViewById(ViewIds.tvResendOTP));
        assertEquals("A new code was sent to +91 9123456780", alertMessage());
        String resent = server.state.code("phone", "+91 9123456780");

        // The number is changed through the dialog, which sends a code to the new number. The code
        // resent to the old number is kept to show that it no longer works.
        tap(onboarding.findViewById(ViewIds.tvChangeNumber));
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(ViewIds.etCountryCode)).setText("+91");
        ((EditText) change.findViewById(ViewIds.etPhoneNumber)).setText("9000012345");
        change.findViewById(ViewIds.btnDone).performClick();
        assertEquals("A verification code was sent to +91 9000012345", alertMessage());
        assertTrue(((TextView) onboarding.findViewById(ViewIds.tvOTPMessage)).getText().toString().contains("+91 9000012345"));

        // The old number's code is refused with a toast; the new number's code then moves on to
        // home.
        typeCode(onboarding.getWindow().getDecorView(), resent);
        assertEquals("The code you entered is not correct", latestToast());
        typeCode(onboarding.getWindow().getDecorView(), server.state.code("phone", "+91 9000012345"));
        assertEquals(new ComponentName(onboarding, NavigationActivity.class), next(onboarding).getComponent());
        // The server record is now verified and holds the new number, and the stored user data
        // agrees.
        assertEquals(1, ravi.get("is_phone_verified").getAsInt());
        assertEquals("+91 9000012345", ravi.get("phone_no").getAsString());
        assertEquals(1, AppDataStore.getUserData().getData().getVendorDetails().getIsPhoneVerified());
    }

    @Test
    public void forgotPasswordSendsACodeAndOpensTheCodeStepAfterRefusingBadInput() {
        SignInActivity signIn = startSignedOut();
        tap(signIn.findViewById(ViewIds.tvForgotPassword));
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, next(signIn));

        // Empty input is refused with a toast.
        forgot.findViewById(ViewIds.rlSendLink).performClick();
        assertEquals("Please enter a valid email or phone number", latestToast());
        // An address with no top-level domain is refused with the localized invalid-email text,
        // and the server issues no password code.
        type(forgot, ViewIds.email, "asha@example");
        forgot.findViewById(ViewIds.rlSendLink).performClick();
        assertEquals(AppDataStore.getLocalizedString(forgot, app.resource.StringRes.email_field_invalid), latestToast());
        assertNull(server.state.code("password", "asha@example.com"));

        type(forgot, ViewIds.email, "asha@example.com");
        forgot.findViewById(ViewIds.rlSendLink).performClick();
        // A valid email opens the code screen, which gets the email as an extra, and the server
        // has issued a six-character password code.
        Intent codeStep = next(forgot);
        assertEquals(OTPActivity.class.getName(), codeStep.getComponent().getClassName());
        assertEquals("asha@example.com", codeStep.getStringExtra("email"));
        assertEquals(6, server.state.code("password", "asha@example.com").length());

        // the screen was opened with nothing typed on sign-in; the code step's OK closes it
        shadowOf(forgot).receiveResult(codeStep, Activity.RESULT_OK, new Intent());
        assertTrue(forgot.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());
    }

    @Test
    public void resetPasswordWithTheSecretTokenRefusesAMismatch() {
        // Issues the code directly and opens the code screen with the extras the forgot-password
        // step passes, skipping the earlier screens.
        server.state.issueCode("password", "asha@example.com");
        OTPActivity otp = open(OTPActivity.class, new Intent().putExtra("OPEN_OTP_FOR_FORGOT_PASSWORD", true).putExtra("email", "asha@example.com"));
        typeCode(otp.getWindow().getDecorView(), server.state.code("password", "asha@example.com"));
        tap(otp.findViewById(ViewIds.rlDoneOTP));
        Intent resetStep = next(otp);
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, resetStep);

        type(reset, ViewIds.etNewPassword, "fresh-secret");
        // The confirmation differs from the new password by one trailing character.
        type(reset, ViewIds.etConfirmPassword, "fresh-secrets");
        reset.findViewById(ViewIds.rlResetPasswordButton).performClick();
        assertEquals("New password and confirm password must match", latestToast());

        type(reset, ViewIds.etConfirmPassword, "fresh-secret");
        reset.findViewById(ViewIds.rlResetPasswordButton).performClick();
        // Waits for this exact toast rather than any toast, because until the reply arrives the
        // mismatch toast is still the latest.
        await(() -> "Your password has been reset".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("fresh-secret", server.state.userByLogin("asha@example.com").get("password").getAsString());
        // Two simulated seconds let the screen's delayed work run before it is checked for
        // finishing with OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(reset.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
    }

    @Test
    public void aGuestContinuesToHomeWithUserData() {
        SignInActivity signIn = startSignedOut();
        TextView guest = signIn.findViewById(ViewIds.tvGuest);
        assertEquals(View.VISIBLE, guest.getVisibility());
        tap(guest);
        assertEquals(new ComponentName(signIn, NavigationActivity.class), next(signIn).getComponent());
        // A guest's user access token stays empty. The token from the guest reply is stored as the
        // guest token, and the guest user data carries marketplace user id 100.
        assertTrue(Dependencies.isGuestMode());
        assertEquals("", Dependencies.getAccessToken(signIn));
        assertEquals(AppDataStore.getUserData().getData().getAppAccessToken(), Dependencies.getGuestAccessToken(signIn));
        assertEquals(100, AppDataStore.getUserData().getData().getVendorDetails().getMarketplaceUserId());
    }

    @Test
    public void noGuestWhereTheMarketplaceRequiresASignIn() {
        // Setting the configuration flag in the seed before the start makes a sign-in required,
        // and the guest button is then gone.
        server.state.seed.getAsJsonObject("configuration").addProperty("is_customer_login_required", 1);
        assertEquals(View.GONE, startSignedOut().findViewById(ViewIds.tvGuest).getVisibility());
    }

    @Test
    public void logOutEndsTheSessionAndStartsSignedOut() throws Exception {
        // Signs in before the start so the splash goes home; the token is read now because logout
        // clears it.
        signIn("asha@example.com");
        String token = Dependencies.getAccessToken(RuntimeEnvironment.getApplication());
        NavigationActivity home = open(NavigationActivity.class, next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        // Drains whatever the home screen started by itself, so the next intent read is the one
        // logout causes.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen opened by itself
        }
        tap(home.findViewById(ViewIds.llLogOut));
        Dialog confirm = await(ShadowDialog::getLatestDialog);
        // Confirming in the dialog logs out, and the home screen then restarts the splash.
        confirm.findViewById(ViewIds.btnOk).performClick();

        Intent restart = next(home);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Logout clears the local token and user data, and a new start lands on sign-in; the last
        // line checks that the server now refuses the old token.
        assertEquals("", Dependencies.getAccessToken(home));
        assertNull(AppDataStore.getUserData());
        assertEquals(SignInActivity.class.getName(), next(open(SplashActivity.class, restart)).getComponent().getClassName());
        assertTrue(post("loginViaAccessToken", "access_token=" + token).contains("\"status\":401"));
    }

    /** A form posted to the stand-in as the app would, and its reply. */
    private String post(String path, String form) throws Exception {
        // getInputStream throws for an HTTP error status, so a body can only be read here when the
        // server replies with a success status; the 401 asserted above is read from the JSON body.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
}
