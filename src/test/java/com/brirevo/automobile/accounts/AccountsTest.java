/*
 * Robolectric tests drive the account screens (start-up on the main screen, log-in, registration,
 * the city picker, password reset and a forced re-login) through their views, and check toasts,
 * dialogs, started activities and the values the app saves. Each test either makes its own user
 * through registerUser with a freshPhone number or uses the base class's USER_PHONE and PASSWORD.
 * It then acts through the base class's tap, type, launch and next helpers. Results that arrive
 * after a network reply are polled with waitFor, waitForText or waitForToast. Local input checks
 * are asserted at once on the latest toast.
 */
package com.brirevo.automobile.accounts;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirevo.automobile.AppTestCase;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.Constants;
import com.brirevo.automobile.ui.main.activity.CityPickerActivity;
import com.brirevo.automobile.ui.main.activity.LoginActivity;
import com.brirevo.automobile.ui.main.activity.MainActivity;
import com.brirevo.automobile.ui.main.activity.PasswordManagerActivity;
import com.brirevo.automobile.ui.main.activity.RegistActivity;
import com.brirevo.automobile.ui.main.activity.UserXieYiWebViewActivity;
import com.brirevo.automobile.ui.main.fragment.HuDongFragment;
import com.brirevo.automobile.ui.main.fragment.MainShangJiaFragment;
import com.brirevo.automobile.ui.main.fragment.PengYouFragment;
import com.brirevo.automobile.ui.main.fragment.UserCenterFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h1000dp")
public class AccountsTest extends AppTestCase {

    @Test
    public void startUpOffersTheUpdateStoresNoRemindTakesTheDaysPointsAndSwitchesTabs() {
        // Storage is granted before launch so that the permission request checked in the next test
        // stays out of this flow.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the app is older than the stand-in's version "1" (version_show "1.0")
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        String phone = registerUser(freshPhone(), "111111", "city", "郑州");
        // The points are read before log-in to give a baseline for the check after the daily
        // award.
        String points = user(phone).getString("jifen");
        MainActivity main = next(login(phone, "111111"), MainActivity.class);
        // The dialog is shown after a reply, so the test waits for it before reading the latest
        // one.
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.0", shadowOf(update).getTitle().toString());
        // This is the same yyyy-MM-dd form the stored flag is compared with, e.g. "2024-03-05"
        // style, so the poll below ends once the day's log-in has been recorded.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        waitFor("the day's log-in stored", () -> today.equals(saved(Constants.TODAY_IS_LOGIN)));
        // Only one award of two is expected: a jifen of "10" before log-in must read "12" after
        // it.
        assertEquals(Integer.parseInt(points) + 2, Integer.parseInt(user(phone).getString("jifen")));
        // The neutral button is the one that stores the no-remind choice, which the next line
        // reads back as "1".
        tap(update.getButton(AlertDialog.BUTTON_NEUTRAL));
        assertEquals("1", saved(Constants.IS_CHECK_VERSION));

        // The two arrays are parallel. Tab i must bring up fragment class i in fl_content, so
        // their orders must match.
        int[] tabs = {R.id.tab_hudong, R.id.tab_pengyou, R.id.tab_wode, R.id.tab_shangjia};
        Class<?>[] shown = {HuDongFragment.class, PengYouFragment.class, UserCenterFragment.class, MainShangJiaFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(main, tabs[i]);
            // Fragment commits run later, so without this the lookup could still return the
            // previous tab's fragment.
            main.getSupportFragmentManager().executePendingTransactions();
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
            assertEquals(shown[i], f.getClass());
        }

        // "no remind" stored: a new start asks no more
        ShadowAlertDialog.reset();
        // The dialogs were reset just before this second launch, so the null check below only sees
        // a dialog this launch would raise.
        MainActivity later = launch(MainActivity.class);
        waitForText(later, "张师傅汽修");
        // Content showing is not enough, so one more real second passes to give a late update
        // dialog time to appear before asserting there is none.
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > end);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void startUpAsksAgainForTheStoragePermissionOnceDenied() {
        Application app = RuntimeEnvironment.getApplication();
        // A true rationale flag models a user who has already denied the permission once. The
        // launch must then ask for it again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        MainActivity main = launch(MainActivity.class);
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void logInSavesTheUserAndOpensTheMainScreen() {
        // The cast is needed because login returns a plain activity, while the test needs
        // LoginActivity for next.
        LoginActivity login = (LoginActivity) login(USER_PHONE, PASSWORD);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        next(login, MainActivity.class);
        assertEquals(USER_PHONE, saved("phone"));
        assertEquals("李车主", saved("name"));
        // Both uid and loginkey must be non-empty, as the later calls that need a session depend
        // on them.
        assertFalse(saved("uid").isEmpty() || saved("loginkey").isEmpty());
        // the next log-in screen offers the saved phone
        assertEquals(USER_PHONE, texts(launch(LoginActivity.class).findViewById(R.id.edt_input_phone)).get(0));
    }

    @Test
    public void logInRefusesABadPhoneAnEmptyOrWrongPasswordAndCanBeSkipped() {
        LoginActivity login = launch(LoginActivity.class);
        // Ten digits are refused by the local check. The toast is already shown when tap returns,
        // so no wait is needed.
        type(login, R.id.edt_input_phone, "2380000000");
        type(login, R.id.edt_input_pwd, PASSWORD);
        tap(login, R.id.tv_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_input_phone, USER_PHONE);
        // An empty password is also caught locally, before any request is sent.
        type(login, R.id.edt_input_pwd, "");
        tap(login, R.id.tv_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_input_pwd, "654321");
        tap(login, R.id.tv_login);
        // A wrong password is only refused by the server reply, so this check waits for the toast
        // instead of reading it at once.
        waitForToast("手机号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed log-in leaves uid at the empty value that saved returns for a key that was
        // never stored.
        assertEquals("", saved("uid"));
        // Skipping log-in finishes the log-in screen and opens the main screen without a user.
        tap(login, R.id.tv_hulve);
        MainActivity main = next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        // logged out, the day's log-in points are refused without a word, and not marked as taken
        waitForText(main, "张师傅汽修");
        // After a real second, the latest toast is still the earlier log-in refusal. This shows
        // the refused daily award raised no toast of its own, and TODAY_IS_LOGIN stays empty, so a
        // later log-in on the same day can still take it.
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > end);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", saved(Constants.TODAY_IS_LOGIN));
    }

    @Test
    public void registerWithTheCodeAnAddressAndAnAreaThenLogIn() {
        LoginActivity login = launch(LoginActivity.class);
        tap(login, R.id.tv_free_regist);
        RegistActivity regist = next(login, RegistActivity.class);
        String phone = freshPhone();
        type(regist, R.id.edt_input_phone, phone);
        // The code row is checked as visible once a phone number is in the field.
        assertEquals(View.VISIBLE, regist.findViewById(R.id.rlyt_get_yanzhengma).getVisibility());
        tap(regist, R.id.tv_get_yanzhengma);
        waitForToast("获取验证码成功");
        // The countdown text must be running before assertNoSecondCode, which relies on the button
        // being in its countdown state.
        waitForText(regist, "s后失效");
        assertNoSecondCode(regist);
        // The code the backend recorded for this phone is typed in, so registration passes the
        // server's code check.
        type(regist, R.id.edt_input_yanzhengma, backend.lastSmsCode(phone));
        type(regist, R.id.edt_input_pwd, "222222");
        type(regist, R.id.edt_input_confirm_pwd, "222222");
        // The shop name is made unique per run from the phone. For an 11-digit phone such as
        // "13800001234", substring(7) keeps "1234".
        type(regist, R.id.edt_input_city_carfactory, "新车汽修" + phone.substring(7));
        type(regist, R.id.edt_input_detail_address, "文化路2号");
        // the address from the wheel popup, its default 河南省/郑州市/金水区
        tap(regist, R.id.tv_select_address);
        // The wheel opens as a PopupWindow, and the latest one is taken as the one just opened.
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(withText(wheel.getContentView(), "确定"));
        // The screen joins the three levels with "-", while the stored user record, checked after
        // registering, joins them with "|".
        assertEquals("河南省-郑州市-金水区", texts(regist.findViewById(R.id.tv_select_address)).get(0));
        // the area from the city picker, found by search
        tap(regist, R.id.tv_select_area);
        // Peeking leaves the intent queued, so next can still open the picker. The request intent
        // is kept for receiveResult below.
        ShadowActivity.IntentForResult asked = shadowOf(regist).peekNextStartedActivityForResult();
        CityPickerActivity picker = next(regist, CityPickerActivity.class);
        waitForText(picker, "洛阳");
        type(picker, R.id.et_search, "洛");
        ListView results = picker.findViewById(R.id.listview_search_result);
        // Position 0 is the first search match for "洛", which the assertion after the result
        // expects to be 洛阳.
        results.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // The picker's result is handed back to the registration screen by hand, with the code and
        // data the finishing picker set.
        shadowOf(regist).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("洛阳", texts(regist.findViewById(R.id.tv_select_area)).get(0));
        // the agreement page
        tap(regist, R.id.tv_user_xieyi);
        UserXieYiWebViewActivity xieyi = next(regist, UserXieYiWebViewActivity.class);
        assertTrue(shows(xieyi, "用户协议"));
        // The WebView is the first child of the webVi_message_details container, not the container
        // itself.
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) xieyi.findViewById(R.id.webVi_message_details)).getChildAt(0);
        // The agreement text is loaded after a reply, so the test polls until loadDataWithBaseURL
        // has been called.
        waitFor("the agreement", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("使用本平台即表示同意"));
        assertFalse(web.getSettings().getAllowFileAccess());

        // With the code, passwords, address, area and the agreement box left as it is,
        // registration reaches the server.
        tap(regist, R.id.tv_regist);
        waitForToast("注册成功");
        JSONObject u = user(phone);
        // The area wheel's selection is stored with "|" separators, unlike the "-" form shown on
        // screen.
        assertEquals("河南省|郑州市|金水区", u.getString("shengshiqu"));
        assertEquals("洛阳", u.getString("city"));
        assertEquals("文化路2号", u.getString("xiangxidizhi"));
        LoginActivity again = next(regist, LoginActivity.class);
        type(again, R.id.edt_input_phone, phone);
        type(again, R.id.edt_input_pwd, "222222");
        tap(again, R.id.tv_login);
        waitForToast("登录成功");
        // A successful log-in saves the uid the server holds for this new user.
        assertEquals(u.getString("uid"), saved("uid"));
    }

    @Test
    public void registerRefusesATakenPhoneMissingFieldsAndAWrongCode() {
        RegistActivity regist = launch(RegistActivity.class);
        type(regist, R.id.edt_input_phone, USER_PHONE);
        // A phone that is already registered is refused when a code is asked for, before any code
        // is sent.
        tap(regist, R.id.tv_get_yanzhengma);
        waitForToast("该手机号已注册");
        type(regist, R.id.edt_input_phone, freshPhone());
        type(regist, R.id.edt_input_pwd, "666666");
        // "000000" passes every local check and is only refused by the server at the end.
        type(regist, R.id.edt_input_yanzhengma, "000000");
        // The local checks run in this order: matching passwords, then the address, then the
        // agreement box. Each assert below meets them in that order.
        type(regist, R.id.edt_input_confirm_pwd, "666667");
        tap(regist, R.id.tv_regist);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.edt_input_confirm_pwd, "666666");
        tap(regist, R.id.tv_regist);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        tap(regist, R.id.tv_select_address);
        tap(withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定"));
        // The agreement box starts checked, so this tap unchecks it to reach the agreement toast,
        // and the tap after re-checks it.
        tap(regist, R.id.cb_is_agree);
        tap(regist, R.id.tv_regist);
        assertEquals("请阅读用户协议", ShadowToast.getTextOfLatestToast());
        tap(regist, R.id.cb_is_agree);
        tap(regist, R.id.tv_regist);
        waitForToast("验证码错误");
        // No screen opens after the code is refused.
        assertNull(shadowOf(regist).getNextStartedActivity());
    }

    @Test
    public void theCityPickerShowsHotAndAllCitiesAndSaysWhenASearchFindsNone() {
        CityPickerActivity picker = launch(CityPickerActivity.class);
        waitForText(picker, "深圳");
        assertTrue(shows(picker, "热门城市"));
        // all cities under their letters
        assertTrue(shows(picker, "北京"));
        // A search matching no city shows empty_view at once, without waiting.
        type(picker, R.id.et_search, "zzzz");
        assertEquals(View.VISIBLE, picker.findViewById(R.id.empty_view).getVisibility());
        type(picker, R.id.et_search, "");
        GridView hot = picker.findViewById(R.id.gridview_hot_city);
        // The index of 深圳 is found in the hot-city adapter. If it were missing, the loop would run
        // past the end and getItem would throw.
        int at = 0;
        while (!"深圳".equals(hot.getAdapter().getItem(at))) {
            at++;
        }
        hot.performItemClick(null, at, at);
        assertTrue(picker.isFinishing());
        // The picked city comes back in the "picked_city" extra of the result intent.
        assertEquals("深圳", shadowOf(picker).getResultIntent().getStringExtra("picked_city"));
    }

    @Test
    public void resetThePasswordThenLogInWithIt() {
        String phone = registerUser(freshPhone(), "333333", "city", "郑州");
        LoginActivity login = launch(LoginActivity.class);
        tap(login, R.id.tv_forget_password);
        PasswordManagerActivity reset = next(login, PasswordManagerActivity.class);
        TextView field = reset.findViewById(R.id.edt_input_phone);
        // The number is appended one character at a time, as keystrokes arrive, so any listener on
        // each change runs for every digit.
        for (char c : phone.toCharArray()) {
            field.append(String.valueOf(c));
        }
        assertEquals(View.VISIBLE, reset.findViewById(R.id.rlyt_get_yanzhengma).getVisibility());
        tap(reset, R.id.tv_get_yanzhengma);
        waitForToast("获取验证码成功");
        assertNoSecondCode(reset);
        type(reset, R.id.edt_input_yanzhengma, backend.lastSmsCode(phone));
        type(reset, R.id.edt_input_pwd, "444444");
        // A mismatched confirmation is refused locally, before the code is checked.
        type(reset, R.id.edt_input_confirm_pwd, "444445");
        tap(reset, R.id.tv_confirm_submit);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edt_input_confirm_pwd, "444444");
        tap(reset, R.id.tv_confirm_submit);
        waitForToast("重置成功");
        // A successful reset finishes this screen and opens the log-in screen.
        assertTrue(reset.isFinishing());
        LoginActivity again = next(reset, LoginActivity.class);
        type(again, R.id.edt_input_phone, phone);
        type(again, R.id.edt_input_pwd, "333333");
        tap(again, R.id.tv_login);
        // The old password no longer works after the reset, and only the new one logs in.
        waitForToast("手机号或密码错误");
        type(again, R.id.edt_input_pwd, "444444");
        tap(again, R.id.tv_login);
        waitForToast("登录成功");
    }

    @Test
    public void aCallAnsweredReloginLeadsToTheLogInScreen() {
        String phone = registerUser(freshPhone(), "555555", "city", "郑州");
        // A first log-in through the app saves this device's key.
        login(phone, "555555");
        // the same account logs in on another device: this one's key is no longer valid
        apiOk("User/login", "phone", phone, "passwd", "555555");
        MainActivity main = launch(MainActivity.class);
        // The wait needs both a dialog and this exact text, so that another dialog raised at
        // start-up does not end the wait early.
        waitFor("the relogin prompt", () -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的账号已在其他地方登陆，请先退出登录以后重新登录！") != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        tap(withText(prompt.getWindow().getDecorView(), "确定"));
        // Confirming the prompt finishes the main screen and opens log-in.
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    /** A finger's tap on the get-code text while its countdown runs sends no second code. */
    private static void assertNoSecondCode(Activity screen) {
        // The listener under test is the one on the get-code text, so raw touches are sent to it
        // instead of calling performClick.
        View getCode = screen.findViewById(R.id.tv_get_yanzhengma);
        // The toast count is taken as a baseline. A second request would add a success or failure
        // toast.
        int toasts = ShadowToast.shownToastCount();
        // The clock is moved one second into the countdown so that the tap lands while it runs.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        // A down and an up event, 50 ms apart at point (1,1), make one tap through the view's own
        // touch handling.
        getCode.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        getCode.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // A real second passes so that a reply to any request sent by mistake has time to show its
        // toast.
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > end);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
