/*
 * Tests the friends features against accounts created over HTTP: requests by phone, the address
 * book, chat with unread counts, and the user list with its search. Every user comes from
 * register, which picks a phone that no user has yet and names the account with name(phone), so
 * tests find a user's list row by that name. rowOf searches a window for the list row that shows a
 * text, and pullDown, swipeUp and pullToRefresh drive the lists by gestures. Tests put messages
 * and requests on the server directly with apiOk before opening the screens that must show them,
 * and failRequests makes chosen requests fail once.
 */
package com.brirevo.automobile.friends;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirevo.automobile.AppTestCase;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.HuiHuaBean;
import com.brirevo.automobile.db.HuiHuaBeanDao;
import com.brirevo.automobile.ui.main.activity.AddPengYouActivity;
import com.brirevo.automobile.ui.main.activity.AllUserListActivity;
import com.brirevo.automobile.ui.main.activity.ChatActivity;
import com.brirevo.automobile.ui.main.activity.MainActivity;
import com.brirevo.automobile.ui.main.activity.PengYouTongXunLuActivity;
import com.brirevo.automobile.ui.main.activity.YanZhengTongZhiListActivity;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.GreenDaoUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h2400dp")
public class FriendsTest extends AppTestCase {

    /**
     * A shared source of the random digits that unusedPhone tries.
     */
    private static final Random RND = new Random();

    @Test
    public void aRequestByPhoneAcceptedListsBothInTheirAddressBooksAndARefusedOneNot() {
        // Three fresh users, where a and c both ask b, so b can accept one request and refuse the
        // other.
        String a = register(), b = register(), c = register();
        ask(a, b);
        ask(c, b);

        Activity main = mainAs(b);
        PengYouTongXunLuActivity book = next(tapFriendsEntry(main, R.id.llyt_tongxunlu), PengYouTongXunLuActivity.class);
        tap(book, R.id.llyt_tongzhi);
        YanZhengTongZhiListActivity requests = next(book, YanZhengTongZhiListActivity.class);
        waitForText(requests, name(a));
        waitForText(requests, name(c));
        // rowOf finds each requester's row by name, and the accept and refuse buttons are looked
        // up inside that row.
        tap(rowOf(requests, name(a)).findViewById(R.id.tv_add));
        waitForToast("您已同意");
        tap(rowOf(requests, name(c)).findViewById(R.id.tv_refuse));
        waitForToast("您已拒绝");
        // the rows now show what was decided, no longer the buttons
        waitFor("the rows updated", () -> shows(requests, "已同意") && shows(requests, "已拒绝"));
        // the next page is empty: the rows stay, without the empty view over them
        swipeUp(requests.findViewById(R.id.rlv_yanzheng_tongzhi));
        settleReplies();
        assertEquals(View.GONE, requests.findViewById(R.id.empty_view).getVisibility());

        // b's address book lists a but not the refused c.
        PengYouTongXunLuActivity bBook = launch(PengYouTongXunLuActivity.class);
        waitForText(bBook, name(a));
        assertFalse(shows(bBook, name(c)));
        // Logged in as a, the book lists b, so an accepted request makes both users friends.
        login(a, PASSWORD);
        PengYouTongXunLuActivity aBook = launch(PengYouTongXunLuActivity.class);
        waitForText(aBook, name(b));

        // asked again once friends: the stand-in's refusal is shown
        AddPengYouActivity add = launch(AddPengYouActivity.class);
        // b is a phone number, so the same request is sent again.
        type(add, R.id.et_search, b);
        tap(add.findViewById(R.id.title).findViewById(R.id.rlyt_right));
        waitForToast("你们已经是好友了");
    }

    @Test
    public void aMessageShowsAsUnreadOnTheFriendsTabAndTheChatPagesOlderHistoryByPullingDown() {
        String a = register(), b = register();
        // Logs b in over the API for the uid and loginkey that sending messages needs, without
        // opening any screen.
        JSONObject bKeys = apiOk("User/login", "phone", b, "passwd", PASSWORD).getJSONObject("data");
        // Ten numbered messages from b to a, so the first chat page and older pages can be told
        // apart.
        for (int i = 1; i <= 10; i++) {
            apiOk("Pengyou/sendMsg", "uid", bKeys.getString("uid"), "loginkey", bKeys.getString("loginkey"),
                    "toUid", uid(a), "msg", "第" + i + "条");
        }

        // A writes to B from a chat opened with B as the partner, at 22:00 or so where A is
        TimeZone zone = TimeZone.getDefault();
        // Chooses a whole-hour UTC offset that puts the local hour at 22 now. At 09:xx UTC,
        // floorMod(22 - 9, 24) = 13, giving UTC+13. At 02:xx UTC the result is 20, which is over
        // 14, so it becomes -4 and the local time is 22:xx of the day before.
        int offset = Math.floorMod(22 - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
        login(a, PASSWORD);
        HuiHuaBean partner = new HuiHuaBean();
        partner.setUid(uid(b));
        partner.setName(name(b));
        ChatActivity chat = launch(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("huihua", partner));
        waitForText(chat, "第10条");
        // Tapping the message field opens an input dialog, and the text is typed and sent there.
        tap(chat, R.id.edt_msg);
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_keywored)).setText("你好B");
        tap(input.findViewById(R.id.tv_send));
        waitForText(chat, "你好B");
        assertFalse(input.isShowing());
        List<HuiHuaBean> saved = GreenDaoUtils.getSingleTon(chat).getDaoSession(chat).getHuiHuaBeanDao()
                .queryBuilder().where(HuiHuaBeanDao.Properties.Uid.eq(uid(b))).list();
        assertEquals("你好B", saved.get(0).getLastMsg());
        // Characters 11 and 12 of the stored time are taken as its hour, which must not be before
        // 22, so the time was stored in the zone just set. The time itself is the assertion
        // message.
        assertTrue(saved.get(0).getTime(), saved.get(0).getTime().substring(11, 13).compareTo("22") >= 0);
        // The default zone is put back before b's steps.
        TimeZone.setDefault(zone);

        // B's friends tab lists A with one unread message; the chat shows it, then older pages
        Activity main = mainAs(b);
        tap(main, R.id.tab_pengyou);
        // Waits until a's conversation row exists and its unread badge reads "1".
        waitFor("A's conversation", () -> rowOf(main, name(a)) != null
                && ((TextView) rowOf(main, name(a)).findViewById(R.id.tv_huihua_weidu)).getText().toString().equals("1"));
        View row = rowOf(main, name(a));
        assertTrue(texts(row).contains("你好B"));
        ListView conversations = main.findViewById(R.id.lv_huihua);
        // performItemClick opens the conversation as a tap would, and opening it hides the badge.
        conversations.performItemClick(row, conversations.getPositionForView(row), 0);
        waitFor("the badge cleared", () -> rowOf(main, name(a)).findViewById(R.id.tv_huihua_weidu).getVisibility() == View.GONE);
        ChatActivity bChat = next(main, ChatActivity.class);
        waitForText(bChat, "你好B");
        // Each chat row shows its sender's name: b for the messages sent over the API, and a for
        // the one typed here.
        assertEquals(name(b), ((TextView) rowOf(bChat, "第10条").findViewById(R.id.tv_chat_name)).getText().toString());
        assertEquals(name(a), ((TextView) rowOf(bChat, "你好B").findViewById(R.id.tv_chat_name)).getText().toString());
        // Only the newest page is shown at first. pullDown loads the older page that holds message
        // 1.
        assertFalse(shows(bChat, "第1条"));
        pullDown(bChat.findViewById(R.id.lv_chat));
        waitForText(bChat, "第1条");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theUserListPagesAndSearchesByNameOrPhone() {
        // Makes the list longer than a page of 20, so that scrolling to the end loads more.
        String fresh = enoughUsersForTwoPages();
        AllUserListActivity users = launch(AllUserListActivity.class);
        RecyclerView list = users.findViewById(R.id.rlv_search_result);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        waitFor("the next page", () -> list.getAdapter().getItemCount() > 20);

        // a search starts at the first page, whatever page the list was swiped to
        type(users, R.id.et_search, fresh);
        ListView found = users.findViewById(R.id.listview_search_result);
        waitFor("the search result", () -> found.getAdapter().getCount() == 1 && shows(users, name(fresh)));
        // A keyword that matches no one shows the empty view.
        type(users, R.id.et_search, "无此用户" + fresh);
        waitFor("the empty view", () -> users.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertFalse(shows(users, name(fresh)));
        tap(users, R.id.iv_search_clear);
        assertEquals(View.GONE, found.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theUserListLoadsMoreAfterAFailedFirstPageAndQuickSearchesLeaveIt() {
        String fresh = enoughUsersForTwoPages();
        // The first page fails, so the list starts empty, and swipeUp then asks for a page that
        // does arrive.
        failRequests("User/userList", 1);
        AllUserListActivity users = launch(AllUserListActivity.class);
        RecyclerView list = users.findViewById(R.id.rlv_search_result);
        settleReplies();
        swipeUp(list);
        waitFor("the next page", () -> list.getAdapter().getItemCount() > 0);
        int shown = list.getAdapter().getItemCount();
        // two searches under way at once: both answers go to the search list
        type(users, R.id.et_search, fresh.substring(0, 10));
        type(users, R.id.et_search, fresh);
        settleReplies();
        assertEquals(shown, list.getAdapter().getItemCount());
    }

    @Test
    public void theRequestsHideTheEmptyViewOnceSomeComeAndAskAFailedPageAgain() {
        String b = register();
        login(b, PASSWORD);
        YanZhengTongZhiListActivity requests = launch(YanZhengTongZhiListActivity.class);
        View empty = requests.findViewById(R.id.empty_view);
        // A new user has no requests, so the empty view shows.
        waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        String first = null, last = null;
        // 21 users each send b a request over the API, so the requests do not all fit on the first
        // page.
        for (int i = 0; i < 21; i++) {
            last = register();
            first = first == null ? last : first;
            JSONObject k = apiOk("User/login", "phone", last, "passwd", PASSWORD).getJSONObject("data");
            apiOk("Pengyou/addPengyou", "uid", k.getString("uid"), "loginkey", k.getString("loginkey"), "phone", b);
        }
        // Refreshing reloads from the first page, so the latest requester appears and the empty
        // view goes.
        pullToRefresh(requests.findViewById(R.id.swf_refresh_layout));
        waitForText(requests, name(last));
        assertEquals(View.GONE, empty.getVisibility());
        // a failed next page is asked again, not skipped
        failRequests("Pengyou/getYanzhengList", 1);
        swipeUp(requests.findViewById(R.id.rlv_yanzheng_tongzhi));
        settleReplies();
        swipeUp(requests.findViewById(R.id.rlv_yanzheng_tongzhi));
        settleReplies();
        assertTrue(shows(requests, name(first)));
    }

    @Test
    public void addingAFriendRefusesAnEmptyAMalformedAnUnknownPhoneAndOnesOwn() {
        String me = register();
        login(me, PASSWORD);
        AddPengYouActivity add = launch(AddPengYouActivity.class);
        View right = add.findViewById(R.id.title).findViewById(R.id.rlyt_right);
        tap(right);
        waitForToast("请输入手机号");
        type(add, R.id.et_search, "1380000000");
        tap(right);
        waitForToast("请输入正确的手机号");
        type(add, R.id.et_search, unusedPhone());
        tap(right);
        waitForToast("该用户不存在");
        type(add, R.id.et_search, me);
        tap(right);
        waitForToast("不能添加自己为好友");
        assertFalse(add.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private static Activity mainAs(String phone) {
        return next(login(phone, PASSWORD), MainActivity.class);
    }

    private static Activity tapFriendsEntry(Activity main, int id) {
        tap(main, R.id.tab_pengyou);
        tap(main, id);
        return main;
    }

    /** A asks B by phone through the add-friend screen. */
    private static void ask(String a, String b) {
        Activity main = mainAs(a);
        tap(main, R.id.tab_pengyou);
        TitleWidget title = main.findViewById(R.id.tw_pengyou_title);
        tap(title.findViewById(R.id.rlyt_right));
        AddPengYouActivity add = next(main, AddPengYouActivity.class);
        type(add, R.id.et_search, b);
        tap(add.findViewById(R.id.title).findViewById(R.id.rlyt_right));
        waitForToast("添加成功，请等待对方通知");
        assertTrue(add.isFinishing());
    }

    /** The list row (a direct child of a list) under the activity that shows the text. */
    private static View rowOf(Activity activity, String text) {
        return rowOf(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search: the first child of a ListView or RecyclerView whose texts include the
     * text is returned. It returns null if nothing matches.
     */
    private static View rowOf(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A match counts only when its parent is a list. Anything else is searched inside.
                if ((group instanceof ListView || group instanceof RecyclerView) && texts(child).contains(text)) {
                    return child;
                }
                View found = rowOf(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A synthetic drag starting 50 px from the top, moving 60 and then 700 px down within 30 ms
     * and then released, which makes the chat list load its older history.
     */
    private static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = 50;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + 700, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + 700, 0));
    }

    // the stand-in over HTTP: fresh users, each named after its phone

    private static String name(String phone) {
        // A name derived from the phone lets each test find a user's rows from the phone alone.
        return "友" + phone;
    }

    private static String uid(String phone) {
        return user(phone).getString("uid");
    }

    private static String unusedPhone() {
        while (true) {
            // "166" plus 8 zero-padded random digits gives 11 digits; for example, 42 gives
            // 16600000042. The loop tries again until a userList keyword search finds no one with
            // that phone.
            String phone = "166" + String.format("%08d", RND.nextInt(100000000));
            if (apiOk("User/userList", "keyword", phone).getJSONObject("data").getJSONArray("data").isEmpty()) {
                return phone;
            }
        }
    }

    /** Registers users until the stand-in holds 21, one more than a page; returns the first new one. */
    private static String enoughUsersForTwoPages() {
        // The user count is read before registering. fresh is registered first, so it is returned
        // even when no further users are needed.
        int count = Integer.parseInt(apiOk("User/userList").getJSONObject("data").getString("count"));
        String fresh = register();
        for (int i = count + 1; i <= 21; i++) {
            register();
        }
        return fresh;
    }

    private static String register() {
        String phone = unusedPhone();
        // Registers with fixed city and address fields and the name from name(phone), and returns
        // registerUser's result, which the callers use as the phone.
        return registerUser(phone, PASSWORD, "qixiuchang", name(phone), "city", "郑州市", "shengshiqu", "河南省郑州市金水区", "xiangxidizhi", "1号");
    }
}
