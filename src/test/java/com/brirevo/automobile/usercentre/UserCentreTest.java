/*
 * Robolectric tests that drive the user-centre, settings and profile screens by tapping views,
 * wait for their asynchronous replies, and then check both what is shown and what the server holds
 * through direct API calls. The helpers at the top chain into each test: register creates an
 * account, userCentre logs it in and opens the user tab, tapItem finds a list row by its text, and
 * back delivers a finished screen's result to the screen that started it. Tests that change
 * profile data or addresses register their own user instead of changing the shared USER_PHONE
 * account.
 */
package com.brirevo.automobile.usercentre;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirevo.automobile.AppTestCase;
import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.main.activity.AboutOurWebViewActivity;
import com.brirevo.automobile.ui.main.activity.AddShouHuoDizhiActivity;
import com.brirevo.automobile.ui.main.activity.DizhiManagerActivity;
import com.brirevo.automobile.ui.main.activity.LoginActivity;
import com.brirevo.automobile.ui.main.activity.MainActivity;
import com.brirevo.automobile.ui.main.activity.MessageDetailActivity;
import com.brirevo.automobile.ui.main.activity.MessageListActivity;
import com.brirevo.automobile.ui.main.activity.MineInfoActivity;
import com.brirevo.automobile.ui.main.activity.ModifyUserNameActivity;
import com.brirevo.automobile.ui.main.activity.MyShouCangListActivity;
import com.brirevo.automobile.ui.main.activity.SettingActivity;
import com.brirevo.automobile.ui.main.activity.SuggestionFeedBackActivity;
import com.brirevo.automobile.ui.main.activity.TongHuaJiLuListActivity;
import com.brirevo.automobile.ui.main.activity.TongHuaRecordListActivity;

import org.junit.Test;
import cn.sharesdk.onekeyshare.OnekeyShare;
import ry.com.hxf_core.commonUtils.config.SystemDir;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen makes each RecyclerView attach more rows, which matters because row and texts read
 * only attached child views.
 */
@Config(qualifiers = "w360dp-h1000dp")
public class UserCentreTest extends AppTestCase {
    /** Registers a new user (named after its shop) at the stand-in; returns its phone. */
    private static String register(String shop) {
        // Only the shop name differs between callers; every other profile field is fixed, and the
        // shop name later shows up as the user's displayed name.
        return registerUser(freshPhone(), PASSWORD, "qixiuchang", shop, "shengshiqu", "河南省|郑州市|金水区",
                "xiangxidizhi", "1号", "city", "郑州", "qixiuType", "1");
    }

    /** Logs in through the log-in screen and opens the user centre tab of the main screen. */
    private static MainActivity userCentre(String phone) {
        // next takes the screen that the log-in screen started and expects it to be a
        // MainActivity.
        MainActivity main = next(login(phone, PASSWORD), MainActivity.class);
        tap(main, R.id.tab_wode);
        // the main screen's permission request is not a screen
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    /**
     * Scans only attached children and matches whole texts, so "赵六" matches a row showing "赵六" but
     * not one showing only "赵". On failure, the error lists every visible text to help with
     * diagnosis.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row \"" + text + "\" in " + texts(list));
    }

    private static void tapItem(Activity a, int list, String text) {
        RecyclerView l = a.findViewById(list);
        // The adapter fills only after a reply arrives, so the label is awaited before it is
        // looked up again on the next line.
        waitFor("the item " + text, () -> withText(l, text) != null);
        View v = withText(l, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    /** The finished screen's result handed back to the screen that started it for one. */
    private static void back(Activity to, Activity finished) {
        // Only a screen that has called finish is reported back, so a screen that stayed open
        // fails here instead of passing on a stale result.
        assertTrue(finished.isFinishing());
        // Robolectric does not pass setResult on to the caller by itself; the new intent names the
        // finished screen's component so it can be matched to the recorded request, and the code
        // and data are copied from the finished screen.
        shadowOf(to).receiveResult(new Intent(to, finished.getClass()), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static SettingActivity settings(MainActivity main) {
        // The settings button is the right slot of the main title bar; searching inside tw_title
        // keeps the lookup inside that bar, since rlyt_right is also used by other screens' title
        // bars.
        tap(main.findViewById(R.id.tw_title).findViewById(R.id.rlyt_right));
        return next(main, SettingActivity.class);
    }

    @Test
    public void theHeaderShowsTheLoggedInUserAndTheirMenu() {
        MainActivity main = userCentre(USER_PHONE);
        waitForText(main, "李车主");
        // The points label is compared with the value the server returns for the current user, not
        // with a fixed number.
        assertTrue(shows(main, "我的积分:" + me().getString("jifen")));
        List<String> shown = texts(main.findViewById(R.id.rlv_user_center_content));
        for (String item : new String[]{"我的收藏", "我的互动", "通话记录", "违章查询"}) assertTrue(item, shown.contains(item));
        // "用户量" appears for the owner account in the call-records test, so it must be absent for
        // this ordinary user.
        assertFalse(shown.contains("用户量"));
        assertFalse(shows(main, "未登录，点击登录"));
        tap(main.findViewById(R.id.civ_user_photo));
        next(main, MineInfoActivity.class);
    }

    @Test
    public void aMessageOpensFromTheList() {
        // No log-in is done here, so the message list must open for a visitor.
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.tab_wode);
        tap(main.findViewById(R.id.tw_title).findViewById(R.id.rlyt_left));
        MessageListActivity list = next(main, MessageListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rlv_message_list);
        // The first wait checks the adapter's data and the second waits for bound rows, because
        // texts reads views, not the adapter.
        waitFor("the messages", () -> rows.getAdapter().getItemCount() == 2);
        waitFor("the rows", () -> texts(rows).contains("春季保养提醒"));
        // Checks that the rows keep the order in which the server sent the two messages.
        assertTrue(texts(rows).indexOf("新商家入驻") < texts(rows).indexOf("春季保养提醒"));
        assertTrue(texts(rows).contains("2026-03-01 10:00:00")); // each row shows its own time
        tapItem(list, R.id.rlv_message_list, "春季保养提醒");
        MessageDetailActivity detail = next(list, MessageDetailActivity.class);
        waitForText(detail, "2026-03-01 10:00:00");
        assertEquals("春季保养提醒", ((TextView) detail.findViewById(R.id.tv_title_msg)).getText().toString());
        android.webkit.WebView web = detail.findViewById(R.id.webVi_message_details);
        // The detail body goes through loadDataWithBaseURL, and the shadow records the HTML of the
        // last such call.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("换季记得检查轮胎和机油"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        MainActivity main = userCentre(USER_PHONE);
        SettingActivity settings = settings(main);
        tapItem(settings, R.id.rlv_setting, "意见反馈");
        SuggestionFeedBackActivity feedback = next(settings, SuggestionFeedBackActivity.class);
        tap(feedback, R.id.tv_confirm_submit);
        // The empty-input check runs before any request, so its toast can be read right away; the
        // successful submit below needs waitForToast because it waits for a reply.
        assertEquals("您还没有输入任何信息", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.edt_suggestion_content, "希望增加夜间救援");
        tap(feedback, R.id.tv_confirm_submit);
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void anAddressIsAddedEditedMadeDefaultAndDeleted() {
        // A freshly registered user has no addresses, so the first one saved is expected to become
        // the default.
        MainActivity main = userCentre(register(""));
        SettingActivity settings = settings(main);
        tapItem(settings, R.id.rlv_setting, "收货地址");
        DizhiManagerActivity manager = next(settings, DizhiManagerActivity.class);
        RecyclerView rows = manager.findViewById(R.id.rlv_dizhi);
        assertTrue(shows(manager, "收货地址管理"));
        tap(manager, R.id.rlyt_right); // the title's right slot is empty here

        // the first address, with the field checks on the way
        tap(manager, R.id.rlyt_add_dizhi);
        AddShouHuoDizhiActivity add = next(manager, AddShouHuoDizhiActivity.class);
        assertTrue(shows(add, "添加新地址"));
        View save = add.findViewById(R.id.rlyt_right);
        // Each save shows the first missing or bad field in order: name, phone, phone format,
        // city, street; so every tap adds exactly one more field.
        tap(save);
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edt_name, "王五");
        tap(save);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Seven digits are refused as a phone number, while the eleven digits below pass.
        type(add, R.id.edt_call, "1391234");
        tap(save);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edt_call, "13912345678");
        tap(save);
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        tap(add, R.id.tv_select_city);
        // Confirming the city picker without scrolling keeps its initial selection, which the
        // field shows joined with "-".
        tap(withText(popup().getContentView(), "确定"));
        assertEquals("河南省-郑州市-金水区", ((TextView) add.findViewById(R.id.tv_select_city)).getText().toString());
        tap(save);
        assertEquals("请输入详细的街道地址", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edt_detail_address, "花园路8号");
        tap(save);
        waitForToast("添加成功");
        back(manager, add);
        waitFor("the first address", () -> rows.getAdapter().getItemCount() == 1);
        // A row shows the city, a comma, then the street.
        assertTrue(shows(manager, "河南省-郑州市-金水区,花园路8号"));
        assertTrue(shows(manager, "默认地址"));

        // a second one, not default
        tap(manager, R.id.rlyt_add_dizhi);
        add = next(manager, AddShouHuoDizhiActivity.class);
        // Once every field is filled, the order of entry does not matter; no toast is checked, so
        // the wait below is for the screen to close.
        type(add, R.id.edt_name, "赵六");
        type(add, R.id.edt_call, "13912345679");
        type(add, R.id.edt_detail_address, "文化路3号");
        tap(add, R.id.tv_select_city);
        tap(withText(popup().getContentView(), "确定"));
        tap(add.findViewById(R.id.rlyt_right));
        waitFor("the second address saved", add::isFinishing);
        back(manager, add);
        waitFor("two addresses", () -> rows.getAdapter().getItemCount() == 2);

        // made default, then edited: it stays the default
        tap(row(rows, "赵六").findViewById(R.id.tv_is_default));
        waitForToast("设置成功");
        // Child 0 is the top row; the new default must be there and carry the default label.
        BooleanSupplier zhaoIsDefault = () -> texts(rows.getChildAt(0)).contains("赵六") && texts(rows.getChildAt(0)).contains("默认地址");
        waitFor("the new default", zhaoIsDefault);
        tap(row(rows, "赵六").findViewById(R.id.tv_is_default));
        // A repeat tap on the current default is answered at once, without a request.
        assertEquals("这个地址已经是默认地址", ShadowToast.getTextOfLatestToast());
        tap(row(rows, "赵六").findViewById(R.id.tv_edit));
        AddShouHuoDizhiActivity edit = next(manager, AddShouHuoDizhiActivity.class);
        assertTrue(shows(edit, "编辑地址"));
        // The edit screen opens with the saved street already filled in.
        assertEquals("文化路3号", ((TextView) edit.findViewById(R.id.edt_detail_address)).getText().toString());
        type(edit, R.id.edt_detail_address, "文化路5号");
        tap(edit.findViewById(R.id.rlyt_right));
        waitForToast("编辑成功");
        back(manager, edit);
        waitForText(manager, "河南省-郑州市-金水区,文化路5号");
        // Editing must keep the address as default and at the top.
        assertTrue(zhaoIsDefault.getAsBoolean());

        // deleted
        tap(row(rows, "赵六").findViewById(R.id.tv_delete));
        waitForToast("删除成功");
        waitFor("one address", () -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows).contains("王五"));
        // Checks the server's list as well, so a row removed only on screen would fail.
        assertEquals(1, mine("User/getAddr").getJSONArray("data").size());
    }

    @Test
    public void theNameIsChanged() {
        MainActivity main = userCentre(register("改名前汽修"));
        // The shop name given at registration is what the header shows as the name.
        waitForText(main, "改名前汽修");
        tap(main.findViewById(R.id.civ_user_photo));
        MineInfoActivity info = next(main, MineInfoActivity.class);
        waitForText(info, "改名前汽修");
        tap(info, R.id.rl_name);
        ModifyUserNameActivity modify = next(info, ModifyUserNameActivity.class);
        assertEquals("改名前汽修", ((TextView) modify.findViewById(R.id.edt_name)).getText().toString());
        // Clears the prefilled name so that the new one replaces it rather than joining it.
        tap(modify, R.id.iv_clear);
        type(modify, R.id.edt_name, "改名后汽修");
        tap(modify.findViewById(R.id.rlyt_right));
        waitForToast("修改成功");
        assertTrue(modify.isFinishing());
        back(info, modify);
        waitForText(info, "改名后汽修");
        assertEquals("改名后汽修", me().getString("name"));
    }

    @Test
    public void aHeadImageIsUploadedFromTheGalleryOrTheCamera() throws Exception {
        MainActivity main = userCentre(register(""));
        // a card is in
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        tap(main.findViewById(R.id.civ_user_photo));
        MineInfoActivity info = next(main, MineInfoActivity.class);
        // Waits until the user info has loaded before opening the image menu.
        waitFor("the user", () -> ((TextView) info.findViewById(R.id.user_name)).length() > 0);

        // the gallery
        tap(info, R.id.rl_xiugai_img);
        tap(withText(popup().getContentView(), "手机相册"));
        // The gallery choice must start a pick intent; the test then writes a real 40×40 JPEG so
        // the screen has an image it can decode and upload.
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(info.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked file comes back as a file Uri in the result data, as a gallery app would
        // return it.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitForToast("上传成功");
        String first = me().getString("headurl");
        // The new head URL is read from the server and kept so the camera upload can be told apart
        // from it.
        assertTrue(first, first.contains("/upload/"));

        // the camera: nothing taken, then a picture taken into the file it named
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        tap(info, R.id.rl_xiugai_img);
        tap(withText(popup().getContentView(), "拍照"));
        Intent capture = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture result carries no data, so the screen looks for its own file; none exists
        // yet, which gives the retake toast.
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals("拍摄的图片不存在，请重新拍摄", ShadowToast.getTextOfLatestToast());
        // Writes the picture at the path the screen reads, so the same result delivered again
        // finds a file.
        try (OutputStream out = new FileOutputStream(new File(SystemDir.DIR_IMAGE, "user_photo.jpg.jpg"))) {
            android.graphics.Bitmap.createBitmap(30, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        // The head URL changing from the first upload's value proves that a second upload took
        // place.
        waitFor("the second upload", () -> !first.equals(me().getString("headurl")));
    }

    @Test
    public void withoutTheUserInfoTheNameOpensAndAFailedUploadSaysSo() throws Exception {
        login(USER_PHONE, PASSWORD);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The first user-info request fails, so the screen stays without a loaded profile.
        failRequests("User/getUserInfo", 1);
        MineInfoActivity info = launch(MineInfoActivity.class);
        settleReplies();
        tap(info, R.id.rl_name);
        // Even without loaded info, the name row must still open the edit screen.
        next(info, ModifyUserNameActivity.class);

        // The upload request fails once, which must produce a failure toast rather than silence.
        failRequests("User/editHeadurl", 1);
        tap(info, R.id.rl_xiugai_img);
        tap(withText(popup().getContentView(), "手机相册"));
        File photo = new File(info.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitForToast("上传失败");
    }

    @Test
    public void favouritesAfterAFailedFirstPageShowTheNextAndARefreshEnds() {
        login(register(""), PASSWORD);
        // Eleven favourites are eleven items, so a page of ten leaves exactly one on the second
        // page.
        for (String id : new String[]{"1", "2", "3", "4", "101", "102", "103", "104", "105", "106", "107"}) {
            mine("Shoucang/addShangjiaShoucang", "shangjiaId", id);
        }
        // The first page request fails, so the list starts empty.
        failRequests("Shoucang/getShangjiaShoucang", 1);
        MyShouCangListActivity favourites = launch(MyShouCangListActivity.class);
        RecyclerView rows = favourites.findViewById(R.id.rlv_shangjia_list);
        settleReplies();
        swipeUp(rows);
        settleReplies();
        // One row after the swipe means the screen went on to page two even though page one had
        // failed.
        assertEquals(1, rows.getAdapter().getItemCount());
        SwipeRefreshLayout refresh = favourites.findViewById(R.id.swf_refreshlayout);
        pullToRefresh(refresh);
        settleReplies();
        // A refresh starts again from page one, giving ten rows, and must also turn off the
        // refresh indicator.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void theAboutPageShowsTheBackendsText() {
        SettingActivity settings = launch(SettingActivity.class);
        // Settings opened without a log-in must not offer log-out.
        assertFalse(shows(settings, "退出登录"));
        tapItem(settings, R.id.rlv_setting, "关于我们");
        AboutOurWebViewActivity about = next(settings, AboutOurWebViewActivity.class);
        assertTrue(shows(about, "关于我们"));
        android.webkit.WebView web = webView(about.findViewById(R.id.webVi_message_details));
        waitFor("the page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("汽修平台连接车主、修理厂与配件商家"));
    }

    @Test
    public void loggingOutReturnsTheHeaderToLoggedOut() {
        MainActivity main = userCentre(USER_PHONE);
        waitForText(main, "李车主");
        SettingActivity settings = settings(main);
        tapItem(settings, R.id.rlv_setting, "退出登录");
        LoginActivity login = next(settings, LoginActivity.class);
        // Log-out leaves the saved uid and loginkey as empty strings, not just unused.
        assertEquals("", saved("uid"));
        assertEquals("", saved("loginkey"));
        assertTrue(main.isFinishing());
        // tv_hulve leaves the log-in screen without logging in, which opens a new main screen.
        tap(login, R.id.tv_hulve);
        MainActivity again = next(login, MainActivity.class);
        tap(again, R.id.tab_wode);
        assertTrue(shows(again, "未登录，点击登录"));
        assertFalse(shows(again, "李车主"));
        List<String> shown = texts(again.findViewById(R.id.rlv_user_center_content));
        // For a visitor, the call-records item is hidden while favourites stay listed.
        assertFalse(shown.contains("通话记录"));
        assertTrue(shown.contains("我的收藏"));
        while (shadowOf(again).getNextStartedActivity() != null) ;
        tapItem(again, R.id.rlv_user_center_content, "未登录，点击登录");
        next(again, LoginActivity.class);
    }

    @Test
    public void aUsersCallRecordsListTheMerchantsTheyCalled() {
        String phone = register("");
        MainActivity main = userCentre(phone);
        // Adds one outgoing call for this new user, so the list must hold exactly that one record,
        // showing the merchant's name and number.
        assertEquals("ok", mine("User/addCallLog", "shangjiaId", "2", "phone", "03710000002").getString("status"));
        tapItem(main, R.id.rlv_user_center_content, "通话记录");
        TongHuaJiLuListActivity records = next(main, TongHuaJiLuListActivity.class);
        waitForText(records, "郑州轮胎城");
        assertTrue(shows(records, "03710000002"));
        assertEquals(1, ((RecyclerView) records.findViewById(R.id.rlv_tonghuajilu_list)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedNextPageOfCallRecordsIsAskedAgain() {
        login(USER_PHONE, PASSWORD);
        // all is the size of one twenty-item page read directly from the server, which the
        // screen's ten-item pages must reach in total.
        int all = mine("User/getCallLog", "page", "1", "num", "20").getJSONArray("data").size();
        TongHuaJiLuListActivity records = launch(TongHuaJiLuListActivity.class);
        RecyclerView rows = records.findViewById(R.id.rlv_tonghuajilu_list);
        settleReplies();
        assertEquals(10, rows.getAdapter().getItemCount());
        // Only the next request fails, which is the second-page load set off by scrolling to the
        // bottom.
        failRequests("User/getCallLog", 1);
        rows.scrollBy(0, 100000);
        settleReplies();
        swipeUp(rows);
        settleReplies();
        // Reaching all rows means the failed page was requested again by the swipe.
        assertEquals(all, rows.getAdapter().getItemCount());
    }

    @Test
    public void aMerchantsCallRecordsShowTheCallsMadeAndTheCallsToTheShop() {
        String caller = register("来电测试汽修");
        // A second registered user logs in through the API and calls shop 1 with its own uid and
        // loginkey, so the owner's received list has a caller with a known name.
        JSONObject c = api("User/login", "phone", caller, "passwd", PASSWORD).getJSONObject("data");
        assertEquals("ok", api("User/addCallLog", "uid", c.getString("uid"), "loginkey", c.getString("loginkey"),
                "shangjiaId", "1", "phone", "03710000001").getString("status"));
        MainActivity main = userCentre(OWNER_PHONE);
        waitForText(main, "用户量");
        // The owner also places a call to shop 3, which fills the outgoing tab.
        assertEquals("ok", mine("User/addCallLog", "shangjiaId", "3", "phone", "03710000003").getString("status"));
        tapItem(main, R.id.rlv_user_center_content, "通话记录");
        TongHuaRecordListActivity records = next(main, TongHuaRecordListActivity.class);
        // The outgoing tab is the one shown first; the received tab is chosen by its label.
        assertTrue(shows(records, "拨打记录"));
        waitForText(records, "顺达变速箱");
        tap(withText(records.findViewById(R.id.tl_tab), "接听记录"));
        waitForText(records, "来电测试汽修");
        assertTrue(shows(records, "03710000001"));
    }

    @Test
    public void sharingTheAppSharesItsDownloadPage() {
        SettingActivity settings = settings(userCentre(USER_PHONE));
        tapItem(settings, R.id.rlv_setting, "分享");
        waitFor("the share board", () -> popup() != null && popup().isShowing());
        // the board takes its content once it has loaded the picture
        waitFor("the share", () -> {
            tap(popup().getContentView().findViewById(R.id.ll_share_friend));
            return "分享成功".equals(ShadowToast.getTextOfLatestToast());
        });
        // Reads the last entry OnekeyShare recorded, which is the share this test has just made.
        String url = String.valueOf(OnekeyShare.SHARED.get(OnekeyShare.SHARED.size() - 1).get("url"));
        assertTrue(url.endsWith("Sys/download/format/html"));
    }

    @Test
    public void clearingTheCacheAsksFirstAndItsCancelKeepsTheCache() throws Exception {
        File cached = new File(SystemDir.DIR_IMAGE, "cached.jpg");
        // A file placed in the image directory stands for cached data that the clear action should
        // remove.
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        SettingActivity settings = settings(userCentre(USER_PHONE));
        tapItem(settings, R.id.rlv_setting, "清理缓存");
        // Cancel in the confirmation dialog must leave the file in place; only the second
        // confirmation deletes it.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertTrue(cached.exists());
        tapItem(settings, R.id.rlv_setting, "清理缓存");
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(cached.exists());
    }

    @Test
    public void theCurrentVersionIsCheckedWithTheBackendAndANewerOneDownloadedForTheInstaller() {
        // Grants the storage permission so the update download can write its file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = settings(userCentre(USER_PHONE));
        tapItem(settings, R.id.rlv_setting, "当前版本");
        waitForToast("已是最新版本");
        // an older app is offered the backend's version
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionName = "0.9";
        tapItem(settings, R.id.rlv_setting, "当前版本");
        waitFor("the offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // A one-item array lets the lambda store the intent that it finds.
        Intent[] install = new Intent[1];
        waitFor("the installer", () -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The installer intent must carry the APK MIME type, and the downloaded file must not be
        // empty.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new File(SystemDir.DIR_UPDATE_APK, "update.apk").length() > 0);
    }
}
