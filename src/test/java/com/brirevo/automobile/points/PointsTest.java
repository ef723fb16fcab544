/*
 * Tests of the points mall cover the paged goods list, the goods details, an exchange that first
 * needs a new address, an exchange refused for too few points, log-in redirects while logged out,
 * the rules page, daily sign-in, and the points log. Tests that depend on a balance start from
 * freshUser(), so the points begin at 0. The one sign-in worth 5 and the 5-point towel give exact
 * numbers. Some tests set up state through direct backend calls with mine() before any screen
 * opens. points() then reads the balance back from the backend to check what a screen did.
 */
package com.brirevo.automobile.points;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirevo.automobile.AppTestCase;
import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.main.activity.AddShouHuoDizhiActivity;
import com.brirevo.automobile.ui.main.activity.EveryDayQianDaoActivity;
import com.brirevo.automobile.ui.main.activity.JiFenDuiHuanJiluActivity;
import com.brirevo.automobile.ui.main.activity.JiFenGuiZeWebViewActivity;
import com.brirevo.automobile.ui.main.activity.JiFenShangChengActivity;
import com.brirevo.automobile.ui.main.activity.JiFenShangPinDetailsActivity;
import com.brirevo.automobile.ui.main.activity.LoginActivity;
import com.brirevo.automobile.ui.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PointsTest extends AppTestCase {
    /**
     * Returns the user's current balance as the text of the "jifen" field reported by me().
     * Callers compare it as a string or parse it with Integer.parseInt.
     */
    private static String points() {
        return me().getString("jifen");
    }

    /** Registers a new user at the stand-in and logs in as it through the log-in screen. */
    private static void freshUser() {
        // A phone from freshPhone() gives a user with no sign-ins, addresses or exchanges. The
        // later assertions rely on this, for example a balance of 0 that becomes 5 after one
        // sign-in.
        String phone = registerUser(freshPhone(), PASSWORD, "qixiuchang", "", "shengshiqu", "河南省|郑州市|金水区",
                "xiangxidizhi", "1号", "city", "郑州", "qixiuType", "1");
        // The main screen that login opens is taken off the queue, so later started-activity
        // checks do not read it.
        shadowOf(login(phone, PASSWORD)).getNextStartedActivity();
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        // Idling the main looper after the scroll lets any load-more request the scroll started
        // run before the caller checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View tile(RecyclerView list, String text) {
        // Only attached child views are searched, so the tile must be on screen. The ll_item
        // inside the matching row is returned, and that is the part that is tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i).findViewById(R.id.ll_item);
        }
        throw new AssertionError("no tile \"" + text + "\" in " + texts(list));
    }

    @Test
    public void goodsAreListedAndPagedAndOpenTheirDetails() {
        JiFenShangChengActivity mall = launch(JiFenShangChengActivity.class);
        RecyclerView goods = list(mall, R.id.rlv_jifen_shangcheng);
        // The first page holds 6 goods. There are 7 in all, so the second page brings one more.
        waitFor("the first page", () -> goods.getAdapter().getItemCount() == 6);
        assertTrue(shows(mall, "车载手机支架"));
        scrollToEnd(goods);
        waitFor("the second page", () -> goods.getAdapter().getItemCount() == 7);
        // A third scroll to the end asks for an empty page, which shows 已经到底了.
        scrollToEnd(goods);
        waitForToast("已经到底了");
        assertTrue(texts(goods).contains("应急启动电源"));
        // "300" is the price of 应急启动电源, the same value the details screen shows below.
        assertTrue(texts(goods).contains("300"));

        tap(tile(goods, "应急启动电源"));
        JiFenShangPinDetailsActivity details = next(mall, JiFenShangPinDetailsActivity.class);
        waitForText(details, "冬季打火无忧");
        assertTrue(shows(details, "商品详情"));
        assertEquals("冬季打火无忧。", ((TextView) details.findViewById(R.id.tv_shangpin_shuxing)).getText().toString());
        assertEquals("300", ((TextView) details.findViewById(R.id.tv_jinbi)).getText().toString());
        assertEquals("立即兑换", ((TextView) details.findViewById(R.id.liji_duihuan)).getText().toString());
    }

    @Test
    public void afterAFailedFirstPageTheNextShowsAndWithoutTheUserInfoTheDetailsDo() {
        // The main screen that login opens is left in the queue, because this test never reads
        // started activities.
        login(USER_PHONE, PASSWORD);
        // The first goods request fails, so after the swipe only the second page's single item is
        // present, which is the count of 1 checked below.
        failRequests("Duihuan/shangpinList", 1);
        JiFenShangChengActivity mall = launch(JiFenShangChengActivity.class);
        RecyclerView goods = list(mall, R.id.rlv_jifen_shangcheng);
        settleReplies();
        swipeUp(goods);
        settleReplies();
        assertEquals(1, goods.getAdapter().getItemCount());
        // A failed user-info request must not keep the details from showing.
        failRequests("User/getUserInfo", 1);
        tap(tile(goods, "应急启动电源"));
        JiFenShangPinDetailsActivity details = next(mall, JiFenShangPinDetailsActivity.class);
        waitForText(details, "冬季打火无忧");
    }

    @Test
    public void anExchangeWithANewAddressLowersThePointsAndShowsInTheRecords() {
        freshUser();
        // One sign-in is worth 5 points (see the +5 in the sign-in test), so the fresh user has
        // exactly 5.
        assertEquals("ok", mine("User/qiandao").getString("status"));
        JiFenShangChengActivity mall = launch(JiFenShangChengActivity.class);
        TextView points = mall.findViewById(R.id.tv_keyongjifen);
        waitFor("the points", () -> "5".equals(points.getText().toString()));
        RecyclerView goods = list(mall, R.id.rlv_jifen_shangcheng);
        waitFor("the goods", () -> goods.getAdapter().getItemCount() == 6);
        // 洗车毛巾 costs 5 points, as the records below show with 积分：5. Exchanging it takes the
        // balance from 5 to 0.
        tap(tile(goods, "洗车毛巾"));
        JiFenShangPinDetailsActivity details = next(mall, JiFenShangPinDetailsActivity.class);
        waitForText(details, "吸水不掉毛");

        // no address yet: the add-address screen opens
        tap(details, R.id.liji_duihuan);
        // The address screen can open after a reply, so the test waits for it to be queued.
        waitFor("the address screen", () -> shadowOf(details).peekNextStartedActivity() != null);
        AddShouHuoDizhiActivity add = next(details, AddShouHuoDizhiActivity.class);
        type(add, R.id.edt_name, "王五");
        type(add, R.id.edt_call, "13912345678");
        type(add, R.id.edt_detail_address, "花园路8号");
        tap(add, R.id.tv_select_city);
        PopupWindow picker = shadowOf(add.getApplication()).getLatestPopupWindow();
        // Confirming the picker without changing it keeps its default selection, 河南省-郑州市-金水区.
        tap(withText(picker.getContentView(), "确定"));
        assertEquals("河南省-郑州市-金水区", ((TextView) add.findViewById(R.id.tv_select_city)).getText().toString());
        tap(add.findViewById(R.id.rlyt_right));
        waitForToast("添加成功");
        assertTrue(add.isFinishing());

        // The same detail screen is tapped again. Now that an address exists, the exchange goes
        // through.
        tap(details, R.id.liji_duihuan);
        waitForToast("兑换成功");
        assertTrue(details.isFinishing());
        // 5 - 5 = 0.
        assertEquals("0", points());

        tap(mall, R.id.tv_shangpin_duihuanjilu);
        JiFenDuiHuanJiluActivity records = next(mall, JiFenDuiHuanJiluActivity.class);
        waitForText(records, "洗车毛巾");
        assertTrue(shows(records, "未发货"));
        assertTrue(shows(records, "积分：5"));
    }

    @Test
    public void tooFewPointsAreRefusedAndNothingIsTaken() {
        freshUser();
        // The address is added up front, so a refusal can only be caused by the balance, which is
        // 0 for this user.
        assertEquals("ok", mine("User/addAddr", "name", "赵六", "phone", "13912345679", "shengshiqu", "河南省|郑州市|金水区",
                "xiangxidizhi", "文化路3号", "default", "1").getString("status"));
        JiFenShangChengActivity mall = launch(JiFenShangChengActivity.class);
        RecyclerView goods = list(mall, R.id.rlv_jifen_shangcheng);
        waitFor("the goods", () -> goods.getAdapter().getItemCount() == 6);
        tap(tile(goods, "车载手机支架"));
        JiFenShangPinDetailsActivity details = next(mall, JiFenShangPinDetailsActivity.class);
        TextView button = details.findViewById(R.id.liji_duihuan);
        // The button text reflects the balance only after the details and the user's points have
        // loaded, so the test waits for it.
        waitFor("the button", () -> "积分不足，去赚积分".equals(button.getText().toString()));

        // The toast record is cleared so that an earlier toast cannot satisfy the wait below.
        ShadowToast.reset();
        tap(button);
        waitForToast("积分不足");
        assertFalse(details.isFinishing());
        assertEquals("0", points());
        // The status "empty" from the exchange log shows that no exchange was recorded.
        assertEquals("empty", mine("Duihuan/duihuanLog", "page", "1", "num", "10").getString("status"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void withoutALoginThePointsJobsSendTheUserToLogIn() {
        JiFenShangChengActivity mall = launch(JiFenShangChengActivity.class);
        // Logged out, the balance label's key is hidden and the value shows a log-in prompt
        // instead.
        assertEquals(View.GONE, mall.findViewById(R.id.tv_keyongjifen_key).getVisibility());
        assertTrue(shows(mall, "您还未登录,去登录"));
        tap(mall, R.id.tv_keyongjifen);
        assertEquals(LoginActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
        tap(mall, R.id.tv_shangpin_duihuanjilu);
        assertEquals(LoginActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());

        RecyclerView goods = list(mall, R.id.rlv_jifen_shangcheng);
        waitFor("the goods", () -> goods.getAdapter().getItemCount() == 6);
        tap(tile(goods, "洗车毛巾"));
        JiFenShangPinDetailsActivity details = next(mall, JiFenShangPinDetailsActivity.class);
        waitForText(details, "吸水不掉毛");
        tap(details, R.id.liji_duihuan);
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = launch(MainActivity.class);
        waitFor("the points row", () -> main.findViewById(R.id.llyt_meiriyiqian) != null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        tap(main, R.id.llyt_meiriyiqian);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRulesPageShowsTheBackendsRules() {
        JiFenShangChengActivity mall = launch(JiFenShangChengActivity.class);
        tap(mall.findViewById(R.id.rlyt_right));
        JiFenGuiZeWebViewActivity rules = next(mall, JiFenGuiZeWebViewActivity.class);
        assertTrue(shows(rules, "积分规则"));
        android.webkit.WebView web = webView(rules.findViewById(R.id.webVi_message_details));
        // The rules page fills its WebView with loadDataWithBaseURL after a reply, so the test
        // waits for that call.
        waitFor("the rules", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("每日签到+5"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void signingInOnceAddsPointsAndTheSecondTimeItIsAlreadyDone() {
        freshUser();
        MainActivity main = launch(MainActivity.class);
        waitFor("the points row", () -> main.findViewById(R.id.llyt_meiriyiqian) != null);
        // The balance is read before signing in, so the +5 is checked relative to it.
        String before = points();
        tap(main, R.id.llyt_meiriyiqian);
        EveryDayQianDaoActivity qiandao = next(main, EveryDayQianDaoActivity.class);
        TextView state = qiandao.findViewById(R.id.tv_qiandao);
        waitFor("the sign-in state", () -> "签到".equals(state.getText().toString()));
        assertTrue(shows(qiandao, "签到"));

        tap(qiandao, R.id.rlyt_jifen_qiandao);
        waitFor("signed in", () -> "今日已签到".equals(state.getText().toString()));
        // After signing in, the sign-in control is disabled.
        assertFalse(qiandao.findViewById(R.id.rlyt_jifen_qiandao).isEnabled());
        assertEquals(Integer.parseInt(before) + 5, Integer.parseInt(points()));

        // the second time: already signed in today, and the stand-in refuses another
        EveryDayQianDaoActivity again = launch(EveryDayQianDaoActivity.class);
        TextView state2 = again.findViewById(R.id.tv_qiandao);
        waitFor("the state", () -> "今日已签到".equals(state2.getText().toString()));
        assertFalse(again.findViewById(R.id.rlyt_jifen_qiandao).isEnabled());
        // The backend refuses a second sign-in on the same day with status "error".
        assertEquals("error", mine("User/qiandao").getString("status"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void thePointsLogListsTheChangesNewestFirst() {
        freshUser();
        // Three changes: a sign-in (+5), a share (+3) and an exchange (-5), giving 5 + 3 - 5 = 3.
        mine("User/qiandao");
        mine("User/shareGetJifen");
        mine("User/addAddr", "name", "钱七", "phone", "13912345670", "shengshiqu", "河南省|郑州市|金水区", "xiangxidizhi", "经三路", "default", "1");
        // The exchange needs an address id, so the first stored address's id is used.
        String addr = mine("User/getAddr").getJSONArray("data").getJSONObject(0).getString("id");
        mine("Duihuan/duihuanShangpin", "shangpinId", "4", "addrId", addr);
        EveryDayQianDaoActivity qiandao = launch(EveryDayQianDaoActivity.class);
        RecyclerView log = list(qiandao, R.id.rlv_jifen_mingxi);
        waitFor("the log", () -> log.getAdapter().getItemCount() == 3);
        waitForText(qiandao, "3");
        List<String> rows = texts(log);
        // The log lists the changes newest first: the exchange, then the share, then the sign-in,
        // which is the reverse of the order they were made in.
        assertTrue(rows.toString(), rows.indexOf("兑换洗车毛巾") < rows.indexOf("分享") && rows.indexOf("分享") < rows.indexOf("每日签到"));
        assertTrue(rows.contains("-5") && rows.contains("+3") && rows.contains("+5"));
        assertEquals("3", ((TextView) qiandao.findViewById(R.id.tv_keyongjifen)).getText().toString());
    }
}
