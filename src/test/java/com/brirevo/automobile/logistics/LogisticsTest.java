/*
 * Robolectric tests drive the logistics screens, which run from a province list to a city list,
 * then to a paged company list, and on to a company's details with paged comments and a comment
 * box. A test reaches these screens either by tapping through from the province screen or by
 * launching a list screen directly with the intent that city() builds. Assertions check what the
 * screens show. They also check, through api calls to the backend, what the app stored, such as
 * call logs and new comments. Every test runs on a 360 by 1000 dp screen configuration.
 */
package com.brirevo.automobile.logistics;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.brirevo.automobile.AppTestCase;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.WuLiuShengFenBean;
import com.brirevo.automobile.ui.main.activity.GuanLiShouHuoDizhiActivity;
import com.brirevo.automobile.ui.main.activity.WuLiuShangJiaActivity;
import com.brirevo.automobile.ui.main.activity.WuLiuShangJiaDetailActivity;
import com.brirevo.automobile.ui.main.activity.WuLiuShengJiActivity;
import com.brirevo.automobile.ui.main.activity.WuLiuShiQuActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logistics: provinces, cities, companies (seed: 21 in 洛阳市) and their comments (23 on 中原快运). */
@Config(qualifiers = "w360dp-h1000dp")
public class LogisticsTest extends AppTestCase {

    @Test
    public void provincesCitiesAndCompaniesPageAndACallIsLogged() {
        shadowOf(login(USER_PHONE, PASSWORD)).getNextStartedActivity(); // the main screen it opens is not needed
        // The permission is granted before any screen opens, so the call at the end of the test is
        // not stopped at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        WuLiuShengJiActivity provinces = launch(WuLiuShengJiActivity.class);
        waitForText(provinces, "河南省");
        assertTrue(shows(provinces, "北京市"));
        tapText(provinces.getWindow().getDecorView(), "河南省");
        WuLiuShiQuActivity cities = next(provinces, WuLiuShiQuActivity.class);
        waitForText(cities, "洛阳市");
        assertTrue(shows(cities, "郑州市"));
        // 朝阳区 is a district of 北京市, so its absence shows that the city list holds only the tapped
        // province's cities.
        assertFalse(shows(cities, "朝阳区"));
        tapText(cities.getWindow().getDecorView(), "洛阳市");
        WuLiuShangJiaActivity list = next(cities, WuLiuShangJiaActivity.class);
        waitForText(list, "洛阳物流01");
        assertTrue(shows(list, "洛阳线路01"));
        RecyclerView rows = list.findViewById(R.id.rlv_wuliu_list);
        // The first page holds 20 companies. The seed has 21 in 洛阳市, so the second page holds a
        // single company.
        assertEquals(20, rows.getAdapter().getItemCount());
        // Scrolling far past the end of the list triggers a load-more. The wait below expects 20 +
        // 1 = 21 rows.
        rows.scrollBy(0, 100000);
        waitFor("the second page", () -> rows.getAdapter().getItemCount() == 21);
        // The toast record is cleared so that the toast awaited below can only come from the third
        // page's request.
        ShadowToast.reset();
        // A small scroll up and then down again gives the list a fresh scroll to its end, which
        // asks for a third, empty page.
        rows.scrollBy(0, -10);
        rows.scrollBy(0, 100000);
        waitForToast("已经到底了");
        // The empty page adds nothing and removes nothing, so the count stays at 21.
        assertEquals(21, rows.getAdapter().getItemCount());
        assertTrue(shows(list, "洛阳物流21"));

        // a call: the number chosen is logged for the company, then dialled
        View row = withText(list.getWindow().getDecorView(), "洛阳物流21");
        while (row.getId() != R.id.rlyt_item) row = (View) row.getParent();
        // The loop above climbs from the text view to the row root R.id.rlyt_item, because both
        // the call button and the row tap below are found through that root.
        tap(row.findViewById(R.id.rlyt_call));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "03790000121");
        // The dial can come after the call-log request has been answered, so the test waits until
        // an activity has been queued.
        waitFor("the dial", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:03790000121", dial.getData().toString());
        // The newest call-log entry for company id 24 is read back (num 1, page 1). It must hold
        // the dialled number and the caller's uid, "2".
        JSONObject last = api("Shangjia/getCallLog", "id", "24", "num", "1", "page", "1").getJSONArray("data").getJSONObject(0);
        assertEquals("03790000121", last.getString("shangjia_phone"));
        assertEquals("2", last.getJSONObject("user_info").getString("uid"));

        // Tapping the row itself, rather than its call button, opens the details of the same
        // company.
        tap(row);
        WuLiuShangJiaDetailActivity detail = next(list, WuLiuShangJiaDetailActivity.class);
        waitForText(detail, "名称 : 洛阳物流21");
    }

    @Test
    public void detailsShowTheCompanyAndItsCommentsWithMoreOnLoadMore() {
        // The comment count is read from the backend rather than written into the test. Per the
        // class comment it is 23.
        int total = api("Wuliu/pinglunList", "id", "1").getJSONArray("data").size();
        WuLiuShangJiaActivity list = launch(WuLiuShangJiaActivity.class, city(WuLiuShangJiaActivity.class, "1", "郑州市"));
        waitForText(list, "中原快运");
        tapText(list.getWindow().getDecorView(), "中原快运");
        WuLiuShangJiaDetailActivity a = next(list, WuLiuShangJiaDetailActivity.class);
        waitForText(a, "名称 : 中原快运");
        assertTrue(shows(a, "点赞（3）"));
        assertTrue(shows(a, "主营 : 零担 整车"));
        assertTrue(shows(a, "范围 : 河南全省"));
        assertTrue(shows(a, "电话 : 03710000011、03710000012"));
        assertTrue(shows(a, "手机 : 13900000011"));
        assertTrue(shows(a, "地址 : 郑州市管城区物流园1号"));
        RecyclerView rows = a.findViewById(R.id.rlv_wuliu_details);
        // The adapter holds one header row with the company's details plus the first page of 20
        // comments.
        waitFor("the comments", () -> rows.getAdapter().getItemCount() == 1 + 20);
        assertTrue(shows(a, "李车主"));
        toEnd(rows);
        // With 23 comments, the count after the load-more is 1 + 23 = 24.
        waitFor("more comments", () -> rows.getAdapter().getItemCount() == 1 + total);
        // 物流评论01 sits in the last rows, so the list has to be scrolled to its end again before it
        // is laid out.
        toEnd(rows);
        waitForText(a, "物流评论01");
        // a load-more past the last comment keeps the company and its comments shown
        rows.scrollBy(0, -10);
        toEnd(rows);
        // The dialog taken here is the progress dialog of that past-the-end request. Its closing
        // shows that the empty reply has been handled.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the empty page", () -> !progress.isShowing());
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(1 + total, rows.getAdapter().getItemCount());
    }

    @Test
    public void aCommentAddedAppearsOnTheSecondListsCompany() {
        // A second list screen, launched with the same city intent, leads to the same detail
        // screen.
        GuanLiShouHuoDizhiActivity list = launch(GuanLiShouHuoDizhiActivity.class, city(GuanLiShouHuoDizhiActivity.class, "1", "郑州市"));
        waitForText(list, "郑北物流");
        tapText(list.getWindow().getDecorView(), "郑北物流");
        WuLiuShangJiaDetailActivity a = next(list, WuLiuShangJiaDetailActivity.class);
        waitForText(a, "名称 : 郑北物流");
        EditText box = a.findViewById(R.id.edt_msg);
        // an empty comment is refused on the screen
        box.setText("x");
        // The box gets text and is then emptied, so it has been edited before the empty send.
        box.setText("");
        tap(a, R.id.tv_send);
        // This refusal is shown at once, so no wait is needed. The logged-out refusal below comes
        // from a reply, so it is awaited.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // logged out, the backend refuses it
        box.setText("游客评论");
        tap(a, R.id.tv_send);
        waitForToast("请先登录");

        // The log-in happens while the list screen is still open. Tapping the company again opens
        // a new detail screen in the logged-in state.
        shadowOf(login(USER_PHONE, PASSWORD)).getNextStartedActivity();
        tapText(list.getWindow().getDecorView(), "郑北物流");
        WuLiuShangJiaDetailActivity d = next(list, WuLiuShangJiaDetailActivity.class);
        waitForText(d, "名称 : 郑北物流");
        // The nanoTime suffix keeps the comment distinct from comments left by earlier runs.
        String msg = "评论" + System.nanoTime();
        ((EditText) d.findViewById(R.id.edt_msg)).setText(msg);
        tap(d, R.id.tv_send);
        // Once sent, the box is cleared and its hint becomes 回复作者.
        assertEquals("", ((EditText) d.findViewById(R.id.edt_msg)).getText().toString());
        assertEquals("回复作者", ((EditText) d.findViewById(R.id.edt_msg)).getHint().toString());
        waitForText(d, msg);
        assertTrue(shows(d, "李车主"));
        // Asking for page 1 with num 1 returns the newest comment, which must be the one just
        // sent.
        assertEquals(msg, api("Wuliu/pinglunList", "id", "2", "num", "1", "page", "1").getJSONArray("data").getJSONObject(0).getString("msg"));
    }

    @Test
    public void aFailedFirstPageThenALoadMoreShowsTheNextPage() {
        // The test name says the first company-list request fails. After the failed reply has
        // settled, the swipe's load-more must still bring the page holding 洛阳物流21, the 21st
        // company.
        failRequests("Wuliu/wuliuList", 1);
        WuLiuShangJiaActivity list = launch(WuLiuShangJiaActivity.class, city(WuLiuShangJiaActivity.class, "2", "洛阳市"));
        settleReplies();
        RecyclerView rows = list.findViewById(R.id.rlv_wuliu_list);
        swipeUp(rows);
        waitForText(list, "洛阳物流21");

        // the same for the comments of 中原快运 (23)
        WuLiuShangJiaActivity zhengzhou = launch(WuLiuShangJiaActivity.class, city(WuLiuShangJiaActivity.class, "1", "郑州市"));
        waitForText(zhengzhou, "中原快运");
        // The failure is set only after the company list has loaded, so it hits the comment
        // request of the detail screen.
        failRequests("Wuliu/pinglunList", 1);
        tapText(zhengzhou.getWindow().getDecorView(), "中原快运");
        WuLiuShangJiaDetailActivity a = next(zhengzhou, WuLiuShangJiaDetailActivity.class);
        settleReplies();
        swipeUp(a.findViewById(R.id.rlv_wuliu_details));
        waitForText(a, "物流评论01");
    }

    /**
     * Builds the intent a list screen is launched with, carrying the city as a WuLiuShengFenBean
     * under the "shiqu" extra. These tests pair id "1" with 郑州市 and id "2" with 洛阳市.
     */
    private static Intent city(Class<? extends Activity> screen, String id, String name) {
        WuLiuShengFenBean c = new WuLiuShengFenBean();
        c.setId(id);
        c.setName(name);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("shiqu", c);
    }

    /** Scrolls the list to its end, a screen at a time (the comments' layout manager lays out as it goes). */
    private static void toEnd(RecyclerView rows) {
        // The loop stops once the list cannot scroll down. The 50-step cap ends it even if
        // load-more keeps adding rows.
        for (int i = 0; i < 50 && rows.canScrollVertically(1); i++) rows.scrollBy(0, 1000);
    }
}
