/*
 * Checks the app's start from the launcher against the inherited server. launch resolves the
 * manifest's launcher activity through the package manager and builds it; each test then waits for
 * the activity it starts next. The tests cover three starts: a fresh one that loads configuration,
 * country and strings and then opens sign-in, one with a stored session that goes home, and one
 * with the server stopped that shows a retry dialog and goes on once the server answers again.
 */
package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.mivalio.appdata.AppDataStore;
import com.mivalio.bottomNevigation.activity.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.resource.ViewIds;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    /** The activity the manifest's launcher intent names, started as the launcher would. */
    private static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.mivalio");
        // Asking the package manager instead of naming the splash makes the test fail when the
        // manifest has no launcher activity or more than one.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, main).setup().get();
    }

    @Test
    public void startFetchesConfigurationCountryAndStringsThenOpensSignIn() throws Exception {
        Activity splash = launch();
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());

        assertEquals(new ComponentName(splash, SignInActivity.class), next.getComponent());
        // The country code, currency symbol and loading text come from the server's replies; the
        // text is checked both in AppDataStore and on the splash's own view.
        assertEquals("IN", AppDataStore.getCountryCode().getData().getCountryCode());
        assertEquals("₹", AppDataStore.getAppConfiguration().getPaymentSettings().getSymbol());
        assertEquals("Getting your marketplace ready", AppDataStore.getLocalizedString(splash, app.resource.StringRes.loading_text));
        assertEquals("Getting your marketplace ready", ((TextView) splash.findViewById(ViewIds.tvSplashMessage)).getText().toString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aUserWithASessionStartsAtHome() throws Exception {
        signIn("asha@example.com");
        Activity splash = launch();
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(new ComponentName(splash, NavigationActivity.class), next.getComponent());
    }

    @Test
    public void serverDownShowsRetryAndRetryProceedsOnceItAnswers() throws Exception {
        // Keeps the port, so the restarted server answers at the same address.
        int port = server.port();
        server.stop();
        Activity splash = launch();
        Dialog retry = await(ShadowDialog::getLatestDialog);
        assertTrue(retry.isShowing());

        // With the server restarted on that port, the retry button repeats the start, which now
        // loads the configuration and opens sign-in.
        server = new StandInServer(port).start();
        ((Button) retry.findViewById(resources.Ids.btnAction)).performClick();

        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(new ComponentName(splash, SignInActivity.class), next.getComponent());
        assertNotNull(AppDataStore.getAppConfiguration());
    }
}
