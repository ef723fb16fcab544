/*
 * Tests the merchant details screen for merchant SHOP and the screens it opens, comparing what is
 * shown with the server's answers fetched through api. details launches the screen with the id
 * extra and waits for the view-count label, which marks that the details reply has been drawn.
 * shop() reads the same merchant's record fresh on every call, and OwnShopTest imports it along
 * with SHOP_OWNER. Several tests read a counter before an action and expect it to move by exactly
 * one afterwards. Whether a test runs logged in or logged out depends on whether it calls login
 * before opening the screen.
 */
package com.brirevo.automobile.detail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirevo.automobile.AppTestCase;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.HuiHuaBean;
import com.brirevo.automobile.db.ShangJiaIntroBeanDao;
import com.brirevo.automobile.ui.main.activity.AllChanPinImgListActivity;
import com.brirevo.automobile.ui.main.activity.ChatActivity;
import com.brirevo.automobile.ui.main.activity.ImageViewPagerActivity;
import com.brirevo.automobile.ui.main.activity.LoginActivity;
import com.brirevo.automobile.ui.main.activity.ShangJiaDetailsActivity;
import com.brirevo.automobile.ui.main.activity.ShangJiaTongHuaJiLuListActivity;
import com.brirevo.automobile.ui.main.activity.ShangJiaTongHuaJiLuShowPhoneListActivity;
import com.brirevo.automobile.util.GreenDaoUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchant details screen and the screens it opens, on the seed's merchant 11 (王记救援). */
@Config(qualifiers = "w360dp-h1000dp")
public class ShangJiaDetailsTest extends AppTestCase {

    /**
     * Every test here opens this merchant id. SHOP_OWNER is the phone of the account that owns it,
     * and the same number appears among the merchant's listed numbers.
     */
    static final String SHOP = "11";
    static final String SHOP_OWNER = "13800000011";

    /**
     * Starts the screen with the shangjiaId extra and blocks until the view-count label appears,
     * that is, until the details have been drawn.
     */
    static ShangJiaDetailsActivity details(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShangJiaDetailsActivity.class);
        intent.putExtra("shangjiaId", id);
        ShangJiaDetailsActivity a = launch(ShangJiaDetailsActivity.class, intent);
        waitForText(a, "浏览次数");
        return a;
    }

    /**
     * Makes a new request on every call, so a read made after an action sees that action's effect.
     */
    static JSONObject shop() {
        return api("Shangjia/getShangjiaInfo", "id", SHOP).getJSONObject("data");
    }

    @Test
    public void detailsShowTheMerchantAndTheVisitIsSavedToHistory() {
        login(USER_PHONE, PASSWORD);
        // This is the server's open count before the visit. The screen must show one more, because
        // opening it counts the visit.
        int opened = Integer.parseInt(shop().getString("open_times"));
        ShangJiaDetailsActivity a = details(SHOP);
        assertTrue(shows(a, "王记救援"));
        assertTrue(shows(a, "03790000011、13800000011"));
        assertTrue(shows(a, "浏览次数: " + (opened + 1)));
        assertTrue(shows(a, "洛阳市西工区中州路3号"));
        assertTrue(shows(a, "拖车 搭电"));
        assertTrue(shows(a, "拖车绳"));
        assertTrue(shows(a, "搭电线"));
        // The level icon is checked by the resource id its drawable was created from.
        assertEquals(R.mipmap.dengji2, shadowOf(((ImageView) a.findViewById(R.id.iv_dengji)).getDrawable()).getCreatedFromResId());
        // The caller list arrives after the details, so it is waited for separately.
        waitForText(a, "李车主正在使用汽配宝典");
        // A plain user sees the chat button, and the inline call log stays hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlyt_sixin).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mlv_tonghuajilu).getVisibility());

        // The visit is also stored in the local greenDAO database under the merchant id, and
        // unique() reads the single row for that id.
        ShangJiaIntroBeanDao dao = GreenDaoUtils.getSingleTon(a).getDaoSession(a).getShangJiaIntroBeanDao();
        assertEquals("王记救援", dao.queryBuilder().where(ShangJiaIntroBeanDao.Properties.Id.eq(SHOP)).unique().getName());

        tap(a, R.id.rlyt_sixin);
        // The chat screen is checked from the started intent. Its conversation extra carries the
        // merchant's uid, "11".
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("11", ((HuiHuaBean) chat.getSerializableExtra("huihua")).getUid());
    }

    @Test
    public void theInlineCallLogIsShownToTheShopsOwnerAndToAnAdministratorOnly() {
        login(SHOP_OWNER, PASSWORD);
        ShangJiaDetailsActivity a = details(SHOP);
        waitForText(a, "李车主");
        ListView log = a.findViewById(R.id.mlv_tonghuajilu);
        assertEquals(View.VISIBLE, log.getVisibility());
        // The server's call count is the number of rows the inline log must show.
        int calls = api("Shangjia/getCallLog", "id", SHOP).getJSONArray("data").size();
        assertEquals(calls, log.getAdapter().getCount());
        // a favourite reloads the details and the log, which still lists each call once
        TextView star = a.findViewById(R.id.tv_right);
        // Adding a favourite reloads both the details and the log. The count after the reload
        // checks that the calls are not appended a second time.
        tap(a, R.id.rlyt_right);
        // The star's top compound drawable switches to the selected icon once the reload is done.
        waitFor("the details reloaded", () -> shadowOf(star.getCompoundDrawables()[1]).getCreatedFromResId() == R.mipmap.shoucang_pre);
        settleReplies();
        assertEquals(calls, log.getAdapter().getCount());
        // Removing the favourite again restores the shared record for the other tests.
        tap(a, R.id.rlyt_right);
        waitForToast("取消成功");
        // the owner of one shop does not see another's
        ShangJiaDetailsActivity other = details("2");
        settleReplies();
        assertEquals(View.GONE, other.findViewById(R.id.mlv_tonghuajilu).getVisibility());
        // OWNER_PHONE's account also sees this merchant's inline log, with its caller.
        login(OWNER_PHONE, PASSWORD);
        ShangJiaDetailsActivity admin = details(SHOP);
        waitForText(admin, "李车主");
    }

    @Test
    public void favouriteThenUnfavourite() {
        // A freshly registered user starts with no favourites, so the one added is at index 0.
        login(registerUser(freshPhone(), PASSWORD, "qixiuchang", ""), PASSWORD);
        ShangJiaDetailsActivity a = details(SHOP);
        tap(a, R.id.rlyt_right);
        waitForToast("添加成功");
        JSONArray favs = api("Shoucang/getShangjiaShoucang", "uid", saved("uid"), "loginkey", saved("loginkey")).getJSONArray("data");
        assertEquals(SHOP, favs.getJSONObject(0).getJSONObject("shangjia_info").getString("id"));
        TextView star = a.findViewById(R.id.tv_right);
        waitFor("the details reloaded", () -> shadowOf(star.getCompoundDrawables()[1]).getCreatedFromResId() == R.mipmap.shoucang_pre);
        tap(a, R.id.rlyt_right);
        waitForToast("取消成功");
        waitFor("the details reloaded", () -> shadowOf(star.getCompoundDrawables()[1]).getCreatedFromResId() == R.mipmap.shoucang);
        // Once the last favourite is removed, the endpoint answers with status "empty" instead of
        // a list.
        assertEquals("empty", api("Shoucang/getShangjiaShoucang", "uid", saved("uid"), "loginkey", saved("loginkey")).getString("status"));
    }

    @Test
    public void beforeTheDetailsHaveComeTheFavouriteCallAndChatDoNothing() {
        // Taking the main screen off the started queue leaves the queue empty, so the null check
        // at the end sees only what the details screen started.
        shadowOf(login(USER_PHONE, PASSWORD)).getNextStartedActivity(); // the main screen it opens is not needed
        // details(...) is not used here, because it would wait for a label that never appears when
        // the info request fails.
        failRequests("Shangjia/getShangjiaInfo", 1);
        ShangJiaDetailsActivity a = launch(ShangJiaDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShangJiaDetailsActivity.class).putExtra("shangjiaId", SHOP));
        settleReplies();
        tap(a, R.id.rlyt_right);
        tap(a, R.id.rlyt_bddh);
        tap(a, R.id.rlyt_sixin);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loggedOutFavouriteAndChatAreSentToLogIn() {
        ShangJiaDetailsActivity a = details(SHOP);
        tap(a, R.id.rlyt_right);
        // Logged out, each of favourite and chat leads to LoginActivity.
        next(a, LoginActivity.class);
        tap(a, R.id.rlyt_sixin);
        next(a, LoginActivity.class);
    }

    @Test
    public void aCallIsLoggedThenDialled() {
        // With the call permission granted, the call button goes straight to the number chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(login(USER_PHONE, PASSWORD)).getNextStartedActivity(); // the main screen it opens is not needed
        int calls = Integer.parseInt(shop().getString("call_times"));
        ShangJiaDetailsActivity a = details(SHOP);
        tap(a, R.id.rlyt_bddh);
        Dialog sheet = ShadowDialog.getLatestDialog();
        tapText(sheet.getWindow().getDecorView(), "13800000011");
        // The dial intent is started only after the call-log request has been answered, so the
        // test waits for it.
        waitFor("the dial", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13800000011", dial.getData().toString());
        // The call counter rose by one, and the newest log entry has the chosen number and caller
        // uid "2".
        assertEquals(calls + 1, Integer.parseInt(shop().getString("call_times")));
        // num 1 and page 1 ask for a one-row page, whose first entry is checked.
        JSONObject last = api("Shangjia/getCallLog", "id", SHOP, "num", "1", "page", "1").getJSONArray("data").getJSONObject(0);
        assertEquals("13800000011", last.getString("shangjia_phone"));
        assertEquals("2", last.getJSONObject("user_info").getString("uid"));
    }

    @Test
    public void aCallCancelledRefusedOrLoggedOutDialsNothing() {
        ShangJiaDetailsActivity a = details(SHOP);
        int calls = Integer.parseInt(shop().getString("call_times"));
        // permission refused in the explanation dialog
        tap(a, R.id.rlyt_bddh);
        // With no permission granted, an explanation dialog appears, and closing it ends with the
        // permission toast.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭");
        assertEquals("请开启拨打电话权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // the chooser cancelled
        tap(a, R.id.rlyt_bddh);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        // a number chosen while logged out: the stand-in refuses the log, nothing is dialled
        tap(a, R.id.rlyt_bddh);
        // With permission granted but no login, choosing a number sends the log request, which is
        // refused, so nothing is dialled and call_times does not change.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "03790000011");
        waitForToast("请先登录");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(calls, Integer.parseInt(shop().getString("call_times")));
    }

    @Test
    public void shareEarnsPoints() {
        login(registerUser(freshPhone(), PASSWORD, "qixiuchang", ""), PASSWORD);
        int points = Integer.parseInt(me().getString("jifen"));
        ShangJiaDetailsActivity a = details(SHOP);
        // OnekeyShare.SHARED records each share, and its size now marks where the shares from this
        // test begin.
        int shared = OnekeyShare.SHARED.size();
        tap(a, R.id.rlyt_fenxiang);
        waitFor("the share board", () -> popup() != null && popup().isShowing());
        View board = popup().getContentView();
        // the board fills in its content once the share image has loaded
        waitFor("the share content", () -> {
            tap(board.findViewById(R.id.ll_share_friend));
            return OnekeyShare.SHARED.size() > shared && OnekeyShare.SHARED.get(OnekeyShare.SHARED.size() - 1).get("url") != null;
        });
        assertTrue(String.valueOf(OnekeyShare.SHARED.get(OnekeyShare.SHARED.size() - 1).get("url")).endsWith("Shangjia/share_info/id/" + SHOP));
        waitForToast("分享成功");
        // The share adds 3 points to the user's jifen, read again through me().
        waitFor("the points", () -> Integer.parseInt(me().getString("jifen")) == points + 3);
    }

    @Test
    public void imagesArePagedFromABannerAndFromAProductSlot() {
        ShangJiaDetailsActivity a = details(SHOP);
        // The banner's first child is its ViewPager. Tapping page 1 opens the image pager on the
        // merchant's 2 banner images at index 1.
        ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        tap(banner.getChildAt(1)); // the second page
        ImageViewPagerActivity pager = next(a, ImageViewPagerActivity.class);
        ViewPager pages = pager.findViewById(R.id.viewpagerimage);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());

        // Product slot 2 opens the pager over all product images, starting at index 1.
        tap(a, R.id.llyt_chaping_img2);
        pages = next(a, ImageViewPagerActivity.class).findViewById(R.id.viewpagerimage);
        assertEquals(shop().getJSONArray("shangjia_chanpin_img").size(), pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        // the third slot is empty for this shop: a tap there opens nothing
        tap(a, R.id.llyt_chaping_img3);
        assertNull(shadowOf(a).getNextStartedActivity());

        // The more link lists every product. Tapping one by its title opens the pager at that
        // product's index, which is checked against the title in the server list.
        tap(a, R.id.tv_more_chanpin);
        AllChanPinImgListActivity all = next(a, AllChanPinImgListActivity.class);
        waitForText(all, "搭电线");
        assertTrue(shows(all, "拖车绳"));
        tapText(all.getWindow().getDecorView(), "搭电线");
        pages = next(all, ImageViewPagerActivity.class).findViewById(R.id.viewpagerimage);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("搭电线", shop().getJSONArray("shangjia_chanpin_img").getJSONObject(pages.getCurrentItem()).getString("title"));
    }

    @Test
    public void callRecordsArePaged() {
        ShangJiaDetailsActivity a = details(SHOP);
        // The total calls on the server; the list first shows a page of 10 rows.
        int total = api("Shangjia/getCallLog", "id", SHOP).getJSONArray("data").size();
        tap(a, R.id.tv_bodajilu);
        ShangJiaTongHuaJiLuListActivity list = next(a, ShangJiaTongHuaJiLuListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rlv_tonghuajilu_list);
        waitFor("the first page", () -> rows.getAdapter().getItemCount() == 10);
        assertTrue(shows(list, "13800000002"));
        // Each large scroll reaches the end and loads one more page, and the loop stops once the
        // adapter holds every call.
        while (rows.getAdapter().getItemCount() < total) {
            int before = rows.getAdapter().getItemCount();
            rows.scrollBy(0, 100000);
            waitFor("the next page", () -> rows.getAdapter().getItemCount() > before);
        }
        // The toast is reset so that the end-of-list toast must come from this scroll.
        ShadowToast.reset();
        // A small scroll up and then down reaches the end again and asks for a page beyond the
        // last one.
        rows.scrollBy(0, -10);
        rows.scrollBy(0, 100000);
        waitForToast("已经到底了");
        assertEquals(total, rows.getAdapter().getItemCount());

        // the variant showing the shop's number, started with the id alone
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShangJiaTongHuaJiLuShowPhoneListActivity.class);
        intent.putExtra("shangjiaId", SHOP);
        ShangJiaTongHuaJiLuShowPhoneListActivity phones = launch(ShangJiaTongHuaJiLuShowPhoneListActivity.class, intent);
        waitForText(phones, "03790000011");
        assertFalse(shows(phones, "13800000002"));
    }
}
