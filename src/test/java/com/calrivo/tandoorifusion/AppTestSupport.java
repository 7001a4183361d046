/*
 * Shared setup for the Robolectric tests. A static block starts the backend server on port 8089
 * when the class is first loaded, and freshState clears Realm and a click guard before every test.
 * Network answers are delivered on the main looper, so tests pair a click or call with waitFor,
 * which idles the looper until a condition holds. withBackendAnswering swaps the static Retrofit
 * client for one aimed at a throwaway server and always puts the original back.
 */
package com.calrivo.tandoorifusion;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.calrivo.tandoorifusion.models.CartItemsDBModel;
import com.calrivo.tandoorifusion.models.ItemModel;
import com.calrivo.tandoorifusion.models.NotificationDBModel;
import com.calrivo.tandoorifusion.models.ShoppingCartCount;
import com.calrivo.tandoorifusion.network.RetrofitClient;
import com.calrivo.tandoorifusion.util.PreferenceStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;

import backend.BackendServer;
import io.realm.Realm;

/**
 * Base of the app's tests: the backend stand-in runs before the app starts (the app fetches the
 * restaurant and menu in onCreate), and each test begins with an empty database.
 */
public abstract class AppTestSupport {
    static {
        try {
            BackendServer.start(8089);
        } catch (Exception e) {
            // A failed start aborts class initialisation, so every subclass fails rather than
            // running with no backend.
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void freshState() throws Exception {
        // ButterKnife re-enables clicks through a main-looper message, which a test's end can drop.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The field is static, hence the null target; without this a click in the next test could
        // be ignored.
        clicks.setBoolean(null, true);
        // One transaction clears all four tables, so no test sees cart, count or notification rows
        // left by another.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.where(ItemModel.class).findAll().deleteAllFromRealm();
            realm.where(ShoppingCartCount.class).findAll().deleteAllFromRealm();
            realm.where(NotificationDBModel.class).findAll().deleteAllFromRealm();
            realm.where(CartItemsDBModel.class).findAll().deleteAllFromRealm();
        });
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static String pref(String key) {
        return PreferenceStore.getInstance().getString(app(), key);
    }

    /** Clicks the view with that id, then runs what the click posted to the main looper. */
    protected static View click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    protected static View click(Activity activity, int id) {
        return click(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Runs the step with every backend call answered by this HTTP code and body, from a server of
     * the test's own, then points the app back at the backend stand-in.
     */
    protected static void withBackendAnswering(int code, String body, Runnable step) throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back below for the base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        Field client = RetrofitClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        // Keeps the current client so the finally block can restore it even when the step throws.
        Retrofit backend = RetrofitClient.getClient(app());
        // newBuilder keeps the client's converters and settings and changes only the base URL.
        client.set(null, backend.newBuilder().baseUrl("http://localhost:" + server.getAddress().getPort() + "/").build());
        try {
            step.run();
        } finally {
            client.set(null, backend);
            server.stop(0);
        }
    }

    /**
     * Runs the main looper until the condition holds: network answers arrive there. The looper's
     * clock moves on with each round, so delayed work such as a snackbar's animations runs too.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // This is a ten-second wall-clock deadline; the simulated looper clock moves separately,
        // by 10 ms each round.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            // The condition is checked only after a round, so a condition that is already true
            // still runs the looper once; waitFor(() -> true) relies on this.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                // The real sleep gives the HTTP threads time to post their answers before the next
                // round.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
