package com.prirara.pastnatalcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prirara.pastnatalcare.activity.LoginActivity;
import com.prirara.pastnatalcare.activity.MainActivity;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Base of the app's tests: the stub server in-process on a free port of 127.0.0.1, and waiting helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    /**
     * One server per Robolectric sandbox (each has its own MyHttp, which reads the setting when first
     * used); none when the setting was given from outside (-Dpastnatalcare.server=...).
     */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null && (System.getProperty("pastnatalcare.server") == null
                || System.getProperty("pastnatalcare.server.inprocess") != null)) {
            server = StubServer.start(0);
            System.setProperty("pastnatalcare.server", "http://127.0.0.1:" + server.port());
            System.setProperty("pastnatalcare.server.inprocess", "true");
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on it). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for this long, so that answers still on their way arrive. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Waits until a toast with this text is shown. */
    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the activity to start another of this class, then starts it as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return start(cls, found[0]);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        // ButterKnife 6 blocks further @OnClick clicks until a posted runnable runs on the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The seeded customer and technician of stubs/server/data/accounts.json. */
    protected static final String CUSTOMER = "13800000001", JISHI = "13900000001", PASSWORD = "123456";

    /** Logs in through the app's LoginActivity (type 0 customer, 1 technician); returns the MainActivity it opens. */
    protected static MainActivity login(String phone, String password, boolean jishi) {
        Intent intent = new Intent(context(), LoginActivity.class);
        intent.putExtra("type", jishi ? LoginActivity.TYPE_JISHI : LoginActivity.TYPE_USER);
        LoginActivity login = start(LoginActivity.class, intent);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, password);
        click(login, R.id.login_login);
        return next(login, MainActivity.class);
    }

    protected static MainActivity loginCustomer() {
        return login(CUSTOMER, PASSWORD, false);
    }

    protected static MainActivity loginJishi() {
        return login(JISHI, PASSWORD, true);
    }

/** Posts to the server as the app posts (a form), expecting type 100: the other side's steps in tests. */
    protected static JSONObject api(String name, Object... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(MyHttp.SERVER_ADD + "/api/" + name).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                assertEquals(name + ": " + answer.optString("msg"), 100, answer.getInt("type"));
                return answer;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static String sp(String key) {
        return Utils.SPGetString(context(), key, null);
    }

    /** Runs the step while the server answers this address with a stand-in made from its own route. */
    @SuppressWarnings("unchecked")
    protected static void answering(String name, UnaryOperator<StubServer.Api> stand, Runnable step) {
        Map<String, StubServer.Api> routes;
        try {
            Field field = StubServer.class.getDeclaredField("routes");
            field.setAccessible(true);
            routes = (Map<String, StubServer.Api>) field.get(server);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        StubServer.Api own = routes.get(name);
        routes.put(name, stand.apply(own));
        try {
            step.run();
        } finally {
            routes.put(name, own);
        }
    }

    /** Waits until no dialog that was shown is showing any more. */
    protected static void awaitDialogsClosed() {
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
