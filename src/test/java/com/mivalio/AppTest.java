package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivalio.appdata.AppDataStore;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.userdata.Data;
import com.mivalio.models.userdata.UserData;
import com.mivalio.retrofit2.ApiClients;
import com.mivalio.utility.PreferenceStore;
import com.mivalio.utility.Utils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;
import java.util.Map;
import java.util.function.Supplier;

import location.LocationHelper;
import standin.StandInServer;
import standin.Users;

/**
 * The base of the app's tests: a fresh stand-in backend on a free port for each test, with the
 * app's URL settings pointed at it.
 */
public abstract class AppTest {
    protected StandInServer server;

    /**
     * The app keeps its session in static caches, which outlive one test's application: each test
     * starts without them, as a fresh install would.
     */
    @Before
    public void forgetStaticState() throws Exception {
        for (Class<?> holder : new Class<?>[]{AppDataStore.class, Dependencies.class, Utils.class, PreferenceStore.class, ApiClients.class}) {
            for (Field field : holder.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else if (!field.getType().isPrimitive()) {
                    field.set(null, null);
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(null, false);
                } else {
                    field.set(null, field.getType() == long.class ? (Object) 0L : field.getType() == double.class ? (Object) 0.0 : (Object) 0);
                }
            }
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0).start();
        System.setProperty("app.base_url", server.url());
        System.setProperty("app.host_url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Signs the seed customer with this email in, as the app's sign-in leaves it: a session on the
     * stand-in, the user data stored, and the access token saved.
     */
    protected UserData signIn(String email) {
        JsonObject user = server.state.userByLogin(email);
        String token = server.state.openSession(user);
        UserData userData = new UserData();
        userData.setData(new Gson().fromJson(Users.data(server.state, user, token), Data.class));
        AppDataStore.setUserData(userData);
        Dependencies.saveAccessToken(RuntimeEnvironment.getApplication(), token);
        return userData;
    }

    /** Lets the app read the device's location, last fixed at this point. */
    protected static void placeDevice(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        LocationHelper.saveLocation(app, fix);
    }

    /** Lets the clock run on (taps are debounced) and the main looper do its work. */
    protected static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    protected static void tap(Activity activity, int id) {
        later();
        activity.findViewById(id).performClick();
    }

    /** The screen the activity started, built from the intent it sent. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list laid out as shown, so its rows stand at their positions. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 2000, 5000);
        return list;
    }

    /** Runs the main looper until the condition holds: replies arrive on OkHttp's threads. */
    protected static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }
}
