package com.dortebex.mall;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.RequestQueue;
import com.dortebex.mall.activity.AgreementActivity;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AESUtil;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.http.RequestQueueHelper;
import com.dortebex.mallserver.MallServer;
import com.ralvoria.base.api.ApiSDE;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.User;
import com.ralvoria.base.model.json.JsonTools;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of running the app under Robolectric: a fresh mall server stand-in on 127.0.0.1
 * (ApiSDE points at it before Apis is first read), the permissions WelcomeActivity asks for, the
 * main looper run while the network answers, and started activities brought up.
 */
public class AppHost {

    public static MallServer server;
    private static int port;

    /** Starts a fresh server (same port within one Robolectric sandbox) and clears the app's singletons. */
    public static MallServer startServer() throws Exception {
        // Stopping first ensures the previous test's queue, server and windows are gone before new
        // ones are set up.
        stop();
        server = new MallServer();
        // Passes the previous port; statics last for one Robolectric sandbox, so every start after
        // the first reuses it and URLs that Apis built on its first read still reach a live
        // server.
        port = server.start(port);
        String base = "http://127.0.0.1:" + port;
        ApiSDE.SERVER_URL = base;
        ApiSDE.SERVER_URL_JAVA = base + "/mall";
        ApiSDE.SERVER_URL_H5 = base + "/h5";
        ApiSDE.LiveServiceDomain = base + "/live";
        ApiSDE.wallDisaplayUrl = base + "/h5/wall.html";
        // singletons of the previous test's application
        setStatic(HttpHelper.class, "instance", null);
        setStatic(RequestQueueHelper.class, "_instance", null);
        setStatic(AppManager.class, "instance", null);
        // a phone is used by touch: lists select no row (out of touch mode a list scrolls its first row into view)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so no permission request interrupts the start-up screens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        return server;
    }

    /**
     * Ends a test: its requests still on their way are dropped and its windows closed, so that no
     * late answer or picture lays out an old screen while Robolectric starts the next test.
     */
    public static void stop() throws Exception {
        // Read by reflection; it is null when no request has been made in this sandbox yet.
        Field queue = RequestQueueHelper.class.getDeclaredField("_instance");
        queue.setAccessible(true);
        // Cancels every request before stopping the queue, so none still delivers an answer.
        if (queue.get(null) != null) {
            ((RequestQueue) queue.get(null)).cancelAll(request -> true);
            ((RequestQueue) queue.get(null)).stop();
        }
        if (server != null) {
            server.stop();
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // true removes each window at once rather than on a later looper pass.
            windows.removeView(windows.getRootView(name), true);
        }
    }

    /** Logs a seed user in through the server's password login and stores it as the app does. */
    public static User login(String phone, String password) throws Exception {
        // Base64 text can hold '+', '/' and '=', so the encrypted password is URL-encoded; the
        // phone goes in as given.
        String url = Apis.USER_PWD_LOGIN + "?phone=" + phone + "&password=" + URLEncoder.encode(
                AESUtil.encryptString2Base64(password, "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY"), "UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        String body = new String(conn.getInputStream().readAllBytes(), "UTF-8");
        BaseResponse response = JsonTools.jsonParseCollection(new JSONObject(body), BaseResponse.class);
        // The response's data is itself JSON text, parsed a second time into the User.
        User user = JsonTools.jsonParseCollection(new JSONObject(response.getData()), User.class);
        AppSpUtil.saveUser(user);
        return user;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Fifteen seconds of wall time, because answers arrive on real threads, not on the
        // looper's clock.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            step();
        }
        // One more idle after the condition holds runs whatever the last answer posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with the text (ToastUtil shows them from other threads), then forgets those shown so far. */
    public static void toast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
        // Reset so that a later call for the same text waits for a new toast.
        ShadowToast.reset();
    }

    /** Lets pending network answers in: runs the main looper for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Runs the full time even when nothing is pending.
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** The launcher activity of the manifest, run until it starts the next screen, which is brought up. */
    public static Activity firstScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
        // peek leaves the intent in place for next to take.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash);
    }

    /** The start up to home: on a first start the user agrees to the agreement first. */
    public static Activity launch() throws Exception {
        Activity first = firstScreen();
        if (first instanceof AgreementActivity) {
            click(first.findViewById(R.id.tv_yes));
            return next(first);
        }
        return first;
    }

    /** Brings up the activity that the given one started last. */
    public static Activity next(Activity from) throws Exception {
        // This consumes the intent, so a second call returns a different one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Clicks a view as a user would (ButterKnife and ClickUtil ignore a second click in quick succession). */
    public static void click(View v) throws Exception {
        setStatic(Class.forName("com.dortebex.mall.util.ClickUtil"), "lastClickTime", 0L);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every shown TextView under the view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Invisible and gone views add nothing, and neither do their children.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Draws the activity's window at 480x800 into a PNG (needs native graphics mode). */
    public static File screenshot(Activity a, String name) throws Exception {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // 480 x 800 x 4 bytes = 1,536,000 bytes per shot.
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The target directory must exist; FileOutputStream throws otherwise.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The app's clock moves with the real one, so its delayed messages come due. */
    private static void step() {
        // Both the looper clock and the real clock move 10 ms, so posted delays and network
        // threads advance together.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        sleep(10);
    }

    static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it; the wait carries on.
            Thread.currentThread().interrupt();
        }
    }
}
