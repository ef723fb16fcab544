package com.brirevo.automobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirevo.automobile.backend.BackendStub;
import com.brirevo.automobile.ui.main.activity.LoginActivity;
import com.brirevo.automobile.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import ry.com.hxf_core.commonUtils.config.SystemDir;
import ry.com.hxf_core.commonUtils.utils.OnClickEventUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the jobs' tests: the app runs under Robolectric against the backend stand-in, and a test
 * drives its real screens as a user would, waiting for the replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** The seed's merchant owner and a plain user (stubs/backend seed.json). */
    protected static final String OWNER_PHONE = "13800000001";
    protected static final String USER_PHONE = "13800000002";
    protected static final String PASSWORD = "123456";

    protected static BackendStub backend;

    private static int phones;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStub.shared();
    }

    @Before
    public void forgetProcessState() throws Exception {
        // SPUtils keeps the preferences of the first Application in a static field, and the
        // double-tap guard the time of the last tap; every test is a new process with a new
        // Application and its clock restarted, so both are dropped as a new process would have them.
        Field sp = SPUtils.class.getDeclaredField("sp");
        sp.setAccessible(true);
        sp.set(null, null);
        Field lastClick = OnClickEventUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        // The app's folders (SystemDir) are named once, under the external storage of the first
        // test, and FileProvider keeps the roots it first read: each test gets that storage root
        // and a FileProvider that reads its roots anew.
        ShadowEnvironment.setExternalStorageDirectory(new File(SystemDir.ROOTPATH).toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Lets the replies still under way reach this test's screens, not the next test's. */
    @After
    public void settleReplies() {
        waitFor("the replies under way", () -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen that the activity last started, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return launch(expected, intent);
    }

    /** A tap, after the app's double-tap guard has let time pass. */
    protected static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The texts a user sees under the view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static boolean shows(Activity activity, String text) {
        for (String t : texts(activity.getWindow().getDecorView())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected static void waitForText(Activity activity, String text) {
        waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> shows(activity, text));
    }

    protected static void waitForToast(String text) {
        waitFor("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the real log-in screen; returns the screen it opened. */
    protected static Activity login(String phone, String password) {
        // screens started before (permission requests, earlier jobs) are not the log-in's result
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edt_input_phone, phone);
        type(login, R.id.edt_input_pwd, password);
        tap(login, R.id.tv_login);
        waitFor("log in", () -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    protected static String saved(String key) {
        return (String) SPUtils.get(RuntimeEnvironment.getApplication(), key, "");
    }

    /** A form POST straight to the stand-in, as the app sends it (key, value, ...); returns the reply. */
    protected static JSONObject api(String path, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return JSON.parseObject(s.next());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** {@link #api}, asserting that the stand-in answered "ok". */
    protected static JSONObject apiOk(String path, String... kv) {
        JSONObject reply = api(path, kv);
        assertEquals(path + ": " + reply, "ok", reply.getString("status"));
        return reply;
    }

    /** {@link #api} as the user logged in to the app: uid and loginkey from its preferences. */
    protected static JSONObject mine(String path, String... kv) {
        String[] all = new String[kv.length + 4];
        all[0] = "uid";
        all[1] = saved("uid");
        all[2] = "loginkey";
        all[3] = saved("loginkey");
        System.arraycopy(kv, 0, all, 4, kv.length);
        return api(path, all);
    }

    /** The logged-in user as the stand-in holds it. */
    protected static JSONObject me() {
        return mine("User/getUserInfo").getJSONObject("data");
    }

    /** The user with the phone as the stand-in holds it (the user list finds it by phone). */
    protected static JSONObject user(String phone) {
        return apiOk("User/userList", "keyword", phone).getJSONObject("data").getJSONArray("data").getJSONObject(0);
    }

    /** A phone no user has: a new one on every call. */
    protected static String freshPhone() {
        return "139" + String.format("%08d", (System.currentTimeMillis() / 10 + phones++) % 100000000L);
    }

    /**
     * Registers the phone as a new user straight at the stand-in (User/sendSMS, the code it issued,
     * User/reg with the password and the further fields given); returns the phone.
     */
    protected static String registerUser(String phone, String password, String... fields) {
        apiOk("User/sendSMS", "mobile", phone, "type", "1");
        String[] form = new String[fields.length + 6];
        form[0] = "phone";
        form[1] = phone;
        form[2] = "code";
        form[3] = backend.lastSmsCode(phone);
        form[4] = "passwd";
        form[5] = password;
        System.arraycopy(fields, 0, form, 6, fields.length);
        apiOk("User/reg", form);
        return phone;
    }

    /** The first view under the root, all of it visible, that is a text view holding exactly the text; or null. */
    protected static View withText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the clickable view that holds the text (see {@link #withText}). */
    protected static void tapText(View root, String text) {
        View v = withText(root, text);
        assertTrue("no \"" + text + "\" shown", v != null);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** The first web view under the root; or null. */
    protected static android.webkit.WebView webView(View root) {
        if (root instanceof android.webkit.WebView) {
            return (android.webkit.WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.webkit.WebView v = webView(((ViewGroup) root).getChildAt(i));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A finger drawn slowly up the list and lifted: at the list's end, it asks for the next page. */
    protected static void swipeUp(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Where a pull-down ends: the spinner shown and the refresh listener called. (The pull calls
     * it at the end of a view animation, which Robolectric does not run.)
     */
    protected static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The popup window shown last. */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The next {@code times} requests whose address holds {@code path} fail as network errors. */
    protected static void failRequests(String path, int times) {
        AtomicInteger left = new AtomicInteger(times);
        OkHttpUtils.initClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().toString().contains(path) && left.getAndDecrement() > 0) {
                throw new IOException("no network for " + path);
            }
            return chain.proceed(chain.request());
        }).build());
    }
}
