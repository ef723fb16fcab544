/*
 * Robolectric tests cover browsing: the home tab's backend content and the entries on it, reloads
 * after a type or city pick, categories to sub-categories to a paged merchant list, keyword
 * search, the recommended, history and favourite lists, the notice and web pages, and ManPresenter
 * against a hand-made view. The private helpers find views by their shown text and tap the row
 * that handles the click. They also count RecyclerView items, scroll a list to its end to ask for
 * the next page, and pop started intents one by one. Tests then assert on those intents' extras,
 * on saved values and on what the screens show once replies have been polled for.
 */
package com.brirevo.automobile.browse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brirevo.automobile.AppTestCase;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.PersonBody;
import com.brirevo.automobile.ui.main.activity.CategoryListActivity;
import com.brirevo.automobile.ui.main.activity.CityPickerActivity;
import com.brirevo.automobile.ui.main.activity.GongGaoDetailActivity;
import com.brirevo.automobile.ui.main.activity.GuangGaoYinShuaWebViewActivity;
import com.brirevo.automobile.ui.main.activity.HistoryShangJiaListActivity;
import com.brirevo.automobile.ui.main.activity.JiFenShangChengActivity;
import com.brirevo.automobile.ui.main.activity.LoginActivity;
import com.brirevo.automobile.ui.main.activity.MainActivity;
import com.brirevo.automobile.ui.main.activity.MyShouCangListActivity;
import com.brirevo.automobile.ui.main.activity.NormalWebViewActivity;
import com.brirevo.automobile.ui.main.activity.SearchShangJiaListActivity;
import com.brirevo.automobile.ui.main.activity.ShangJiaDetailsActivity;
import com.brirevo.automobile.ui.main.activity.ShangJiaListActivity;
import com.brirevo.automobile.ui.main.activity.TuiJianShangJiaListActivity;
import com.brirevo.automobile.ui.main.presenster.ManPresenter;
import com.brirevo.automobile.ui.main.view.ManViewImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class BrowseTest extends AppTestCase {

    // ---------------------------------------------------------------- helpers

    private static View withText(Activity a, String text) {
        // The whole decor view is searched. A missing text fails with the text and the screen's
        // class name, instead of returning null.
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" on " + a.getClass().getSimpleName(), v);
        return v;
    }

    /** Taps the row showing the text: its clickable ancestor or its AdapterView item. */
    private static void tapText(View v) {
        // The loop climbs from the text's view toward the root. It ends when a parent is no longer
        // a View, at the window's root, and then fails below.
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            // The AdapterView check comes first at each level, because list rows get clicks
            // through the list's item listener, not through their own click listeners.
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                // Work posted by the item click runs before the test goes on.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
            if (c.hasOnClickListeners()) {
                tap(c);
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + v);
    }

    private static void tapText(Activity a, String text) {
        tapText(withText(a, text));
    }

    private static int count(Activity a, int recyclerId) {
        RecyclerView rv = a.findViewById(recyclerId);
        // A list whose first reply has not arrived yet has no adapter and counts as 0, so waitFor
        // can poll for a count.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static void scrollToEnd(Activity a, int recyclerId) {
        RecyclerView rv = a.findViewById(recyclerId);
        // 100000 pixels is far past any list here. The RecyclerView stops at its last row, which
        // is where load-more listeners fire, and idling runs what they post.
        rv.scrollBy(0, 100000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity a) {
        // Each call pops the next queued intent, so repeated calls walk the queue and return null
        // once it is empty.
        return shadowOf(a).getNextStartedActivity();
    }

    private static MainActivity home() {
        // Both a merchant row and a notice title must show, so the tests start with the home tab
        // fully loaded.
        MainActivity main = launch(MainActivity.class);
        waitForText(main, "张师傅汽修");
        waitForText(main, "签到送积分活动");
        return main;
    }

    // ---------------------------------------------------------------- jobs

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void homeTabShowsTheBackendsContentAndItsEntriesOpenTheirScreens() {
        // The class-level override gives a 1000 dp tall window, so the home tab's lower rows are
        // laid out and can be found.
        MainActivity main = home();
        for (String s : new String[]{"1/2", "郑州", "轿车微车", "搜索", "新能源", "拆车件", "广告印刷", "车架号查询", "积分商城", "每日一签", "郑州轮胎城"}) {
            assertTrue(s, shows(main, s));
        }
        // This merchant belongs to type 2, so it must not appear on the default type's home tab.
        assertFalse(shows(main, "顺达变速箱")); // type 2
        // the banner: the page of merchant 1 opens it, the other (no merchant, no url) nothing
        ViewPager pager = null;
        // The search climbs from the "1/2" page counter and checks each level's siblings for a
        // ViewPager. It stops at the first level where one is found.
        for (View v = withText(main, "1/2"); pager == null; v = (View) v.getParent()) {
            for (int i = 0; i < ((ViewGroup) v.getParent()).getChildCount(); i++) {
                if (((ViewGroup) v.getParent()).getChildAt(i) instanceof ViewPager) pager = (ViewPager) ((ViewGroup) v.getParent()).getChildAt(i);
            }
        }
        while (started(main) != null) ; // what the start-up opened
        List<String> opened = new ArrayList<>();
        // Every page is tapped. Only taps that start something are recorded, so the expected list
        // holds the merchant-1 page alone.
        for (int i = 0; i < pager.getChildCount(); i++) {
            tap(pager.getChildAt(i));
            Intent in = started(main);
            // The short class name is relative to the package, which gives the
            // ".ui.main.activity..." form in the expected string.
            if (in != null) opened.add(in.getComponent().getShortClassName() + ":" + in.getStringExtra("shangjiaId"));
        }
        assertEquals("[.ui.main.activity.ShangJiaDetailsActivity:1]", opened.toString());
        // a recommended row opens its merchant
        tapText(main, "郑州轮胎城");
        // A recommended row passes its merchant's id as the "shangjiaId" extra.
        assertEquals("2", started(main).getStringExtra("shangjiaId"));
        // the grid
        tapText(main, "车架号查询");
        NormalWebViewActivity web = next(main, NormalWebViewActivity.class);
        assertTrue(shows(web, "车架号查询"));
        tapText(main, "拆车件");
        Intent in = started(main);
        assertEquals(ShangJiaListActivity.class.getName(), in.getComponent().getClassName());
        // A grid entry opens ShangJiaListActivity with its own name as "fenleiName".
        assertEquals("拆车件", in.getStringExtra("fenleiName"));
        tapText(main, "重汽轻卡");
        // The 重汽轻卡 entry passes type "2" to the screen it opens.
        assertEquals("2", started(main).getStringExtra("type"));
        // the points row: the mall for anyone, the sign-in asks a logged-out user to log in
        tapText(main, "积分商城");
        assertEquals(JiFenShangChengActivity.class.getName(), started(main).getComponent().getClassName());
        tapText(main, "每日一签");
        // Logged out, the sign-in entry opens log-in instead of signing in.
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        // the search button
        tapText(main, "搜索");
        assertEquals(SearchShangJiaListActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void aTypePickedInTheTitlePopupReloadsTheTab() {
        MainActivity main = home();
        tapText(main, "轿车微车");
        // The type list opens as a PopupWindow whose content view is the ListView itself.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        tapText(withText(list, "重汽轻卡"));
        // Picking a type closes the popup before the reload.
        assertFalse(popup.isShowing());
        waitForText(main, "顺达变速箱");
        assertFalse(shows(main, "张师傅汽修"));
        assertTrue(shows(main, "重汽轻卡"));
        // The picked type is saved as "usertype", "2" here. The second pick below saves "5".
        assertEquals("2", saved("usertype"));
        // Type 2 in this city has one banner, hence the "1/1" counter.
        assertTrue(shows(main, "1/1"));
        // a type without banners or merchants in the city shows the empty banner and no list
        tapText(main, "重汽轻卡");
        tapText(withText((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "新能源"));
        // With no banners for the new type, iv_empty is shown instead of the pager.
        waitFor("the empty banner", () -> main.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
        waitFor("the list cleared", () -> !shows(main, "顺达变速箱"));
        assertEquals("5", saved("usertype"));
    }

    @Test
    public void aCityPickedFromTheHomeTabReloadsIt() {
        MainActivity main = home();
        tapText(main, "郑州");
        // The city picker is started for a result. The intent is kept so the picker can be
        // launched with it and its result delivered back.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CityPickerActivity.class.getName(), pick.getComponent().getClassName());
        CityPickerActivity picker = launch(CityPickerActivity.class, pick);
        waitForText(picker, "洛阳");
        // the hot cities share the row in three columns, a city's row is as wide as the screen
        int width = picker.getWindow().getDecorView().getWidth();
        // Hot cities share a row in three columns, so each cell is wider than a quarter of the
        // screen. The test only checks that bound, not an exact width.
        assertTrue(withText(picker, "郑州").getWidth() > width / 4);
        assertEquals(width, withText(picker, "安阳").getWidth());
        tapText(picker, "洛阳");
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back by hand, as the main screen would
        // receive them.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor("the banner of 洛阳", () -> shows(main, "1/1"));
        waitFor("the recommended list cleared", () -> !shows(main, "张师傅汽修"));
        assertTrue(shows(main, "洛阳"));
        // The picked city is saved as "userarea".
        assertEquals("洛阳", saved("userarea"));
        // a banner without a merchant opens its web page
        View banner = withText(main, "1/1");
        ViewGroup frame = (ViewGroup) banner.getParent();
        // The banner counter's parent frame holds the pager as child 0, and the pager's child 0 is
        // the one page that is tapped.
        tap(((ViewGroup) frame.getChildAt(0)).getChildAt(0));
        Intent in = started(main);
        assertEquals(NormalWebViewActivity.class.getName(), in.getComponent().getClassName());
        // A banner with a url but no merchant opens NormalWebViewActivity, with a "url" extra
        // ending in the download path.
        assertTrue(in.getStringExtra("url").endsWith("Sys/download/format/html"));
    }

    private static CategoryListActivity category(String type) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class).putExtra("type", type);
        CategoryListActivity cat = launch(CategoryListActivity.class, in);
        // 发动机 is one of the categories shown for type "1". Waiting for it means the first reply
        // has arrived.
        waitForText(cat, "发动机");
        return cat;
    }

    @Test
    public void categoryToSubCategoryToMerchantListWithLoadMore() {
        // Both categories must be on screen before either is tapped.
        CategoryListActivity cat = category("1");
        assertTrue(shows(cat, "轮胎") && shows(cat, "刹车片"));
        // a category without sub-categories opens its list straight away
        tapText(cat, "轮胎");
        Intent in = started(cat);
        // A category without sub-categories opens its merchant list directly, with "fenleiName"
        // set to its name.
        assertEquals("轮胎", in.getStringExtra("fenleiName"));
        // one with them opens the drawer
        tapText(cat, "发动机");
        // the drawer slides in by drawing, which Robolectric does not do: its rows are read as laid out
        ListView drawer = cat.findViewById(R.id.drawer_list);
        // The drawer list is made visible so its rows can be read as laid out.
        drawer.setVisibility(View.VISIBLE);
        assertEquals("[火花塞, 机油滤清器, 点火线圈]", texts(drawer).toString());
        tapText(withText(drawer, "点火线圈"));
        ShangJiaListActivity list = next(cat, ShangJiaListActivity.class);
        // A full first page has 10 rows, and the second adds one, for 11. A third scroll then gets
        // the end toast and the count stays at 11.
        waitFor("the first page", () -> count(list, R.id.rlv_shangjia_list) == 10);
        assertTrue(shows(list, "点火线圈店01"));
        scrollToEnd(list, R.id.rlv_shangjia_list);
        waitFor("the second page", () -> count(list, R.id.rlv_shangjia_list) == 11);
        scrollToEnd(list, R.id.rlv_shangjia_list);
        waitForToast("我已经到底了");
        assertEquals(11, count(list, R.id.rlv_shangjia_list));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShangJiaListActivity.class).putExtra("fenleiName", "点火线圈").putExtra("type", "1");
        ShangJiaListActivity list = launch(ShangJiaListActivity.class, in);
        waitFor("the first page", () -> count(list, R.id.rlv_shangjia_list) == 10);
        // Only the next merchant-list request fails, so the first scroll's load-more meets a
        // failure.
        failRequests("Shangjia/shangjiaList", 1);
        scrollToEnd(list, R.id.rlv_shangjia_list);
        // The failed reply is settled before scrolling again, so the retry is a new request and
        // not the same one.
        settleReplies();
        ((RecyclerView) list.findViewById(R.id.rlv_shangjia_list)).scrollBy(0, -10);
        // The list is first moved up 10 pixels so this scroll reaches the bottom anew and triggers
        // load-more again.
        scrollToEnd(list, R.id.rlv_shangjia_list);
        waitFor("the second page", () -> count(list, R.id.rlv_shangjia_list) == 11);
    }

    @Test
    public void aCityListIsBuiltWhenTheHotCitiesFail() {
        // The hot-city request fails once. The test then only checks that the full city list,
        // which holds 安阳, is still built.
        failRequests("Shangjia/getHostCity", 1);
        CityPickerActivity picker = launch(CityPickerActivity.class);
        waitForText(picker, "安阳");
    }

    @Test
    public void categoryKeywordSearchPagesAndTellsWhenNothingIsFound() {
        CategoryListActivity cat = category("1");
        type(cat, R.id.et_search, "点火线圈");
        // A keyword search fills listview_search_result, whose first page holds 10 rows.
        waitFor("the first page", () -> count(cat, R.id.listview_search_result) == 10);
        // The category drawer is hidden while search results show.
        assertEquals(View.GONE, cat.findViewById(R.id.drawer_layout).getVisibility());
        tapText(cat, "点火线圈店01");
        assertEquals(ShangJiaDetailsActivity.class.getName(), started(cat).getComponent().getClassName());
        scrollToEnd(cat, R.id.listview_search_result);
        // Paging in the search list works like the merchant list: 10 rows, then 11.
        waitFor("the second page", () -> count(cat, R.id.listview_search_result) == 11);
        // the keyword erased by the keyboard brings the categories back
        type(cat, R.id.et_search, "");
        assertTrue(shows(cat, "发动机"));
        // An empty keyword hides the result list and shows the categories again.
        assertEquals(View.GONE, cat.findViewById(R.id.listview_search_result).getVisibility());
        type(cat, R.id.et_search, "没有这种配件");
        waitFor("the empty view", () -> cat.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // The clear icon brings the categories back and hides the empty view.
        tap(cat, R.id.iv_search_clear);
        assertEquals(View.VISIBLE, cat.findViewById(R.id.drawer_layout).getVisibility());
        assertEquals(View.GONE, cat.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void recommendedMerchantsOfTheCategorysType() {
        CategoryListActivity cat = category("1");
        // The recommended entry opens TuiJianShangJiaListActivity for the category's type, so the
        // type-2 merchant must not be listed.
        tap(cat, R.id.rlyt_tuiajianshangjia);
        TuiJianShangJiaListActivity list = next(cat, TuiJianShangJiaListActivity.class);
        waitForText(list, "郑州轮胎城");
        assertTrue(shows(list, "张师傅汽修"));
        assertFalse(shows(list, "顺达变速箱"));
        // each reply ends the pull's spinner and the load-more, so the end is told each time
        SwipeRefreshLayout swipe = list.findViewById(R.id.swf_refreshlayout);
        RecyclerView rows = list.findViewById(R.id.rlv_shangjia_list);
        // A pull must stop the spinner once its reply arrives.
        pullToRefresh(swipe);
        waitFor("the spinner stopped", () -> !swipe.isRefreshing());
        swipeUp(rows);
        waitForToast("我已经到底了");
        // The toasts are reset, so the second wait needs a new end toast and not the first one
        // again.
        ShadowToast.reset();
        swipeUp(rows);
        waitForToast("我已经到底了");
        tapText(list, "郑州轮胎城");
        assertEquals("2", started(list).getStringExtra("shangjiaId"));
    }

    @Test
    public void historyListsTheMerchantsOpenedOfTheType() {
        // Opening a merchant's details is what puts it in the history list.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShangJiaDetailsActivity.class).putExtra("shangjiaId", "2");
        ShangJiaDetailsActivity details = launch(ShangJiaDetailsActivity.class, in);
        waitForText(details, "郑州轮胎城");
        CategoryListActivity cat = category("1");
        tap(cat, R.id.rlyt_liulanlishi);
        HistoryShangJiaListActivity history = next(cat, HistoryShangJiaListActivity.class);
        waitForText(history, "郑州轮胎城");
        // Only merchants that have been opened are listed, so 张师傅汽修 is absent even though it has
        // type 1.
        assertFalse(shows(history, "张师傅汽修"));
        Intent other = new Intent(RuntimeEnvironment.getApplication(), HistoryShangJiaListActivity.class).putExtra("type", "2");
        // The same merchant does not appear in the history for type "2".
        assertFalse(shows(launch(HistoryShangJiaListActivity.class, other), "郑州轮胎城"));
    }

    @Test
    public void favouritesOfTheTypeAndLoggedOutSentToLogIn() throws Exception {
        CategoryListActivity cat = category("1");
        // Logged out, the favourites entry starts log-in instead of the list.
        tap(cat, R.id.rlyt_category_wodeshoucang);
        assertEquals(LoginActivity.class.getName(), started(cat).getComponent().getClassName());
        // a fresh user with favourites of two types
        String phone = registerUser(freshPhone(), PASSWORD, "city", "郑州");
        // A new user has no favourites, so the list first shows its empty view.
        login(phone, PASSWORD);
        CategoryListActivity cat1 = category("1");
        tap(cat1, R.id.rlyt_category_wodeshoucang);
        MyShouCangListActivity fav = next(cat1, MyShouCangListActivity.class);
        waitFor("the empty view", () -> fav.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // favourites added since: a refresh shows them in place of the empty view
        mine("Shoucang/addShangjiaShoucang", "shangjiaId", "2");
        // Favourites of merchants 2 and 3 are added after the list loaded. The list shows them
        // only after the pull-to-refresh below.
        mine("Shoucang/addShangjiaShoucang", "shangjiaId", "3");
        pullToRefresh(fav.findViewById(R.id.swf_refreshlayout));
        waitForText(fav, "郑州轮胎城");
        assertEquals(View.GONE, fav.findViewById(R.id.empty_view).getVisibility());
        // 顺达变速箱 is a favourite too, but it is not of type 1, so this list leaves it out.
        assertFalse(shows(fav, "顺达变速箱"));
        tapText(fav, "郑州轮胎城");
        assertEquals("2", started(fav).getStringExtra("shangjiaId"));
    }

    @Test
    public void searchWithResultsAndWithNone() {
        MainActivity main = home();
        tapText(main, "搜索");
        SearchShangJiaListActivity search = next(main, SearchShangJiaListActivity.class);
        // Search results show matching merchants of the default type and city only, not 顺达变速箱.
        type(search, R.id.et_search, "轮胎");
        waitForText(search, "郑州轮胎城");
        assertFalse(shows(search, "顺达变速箱"));
        tapText(search, "郑州轮胎城");
        assertEquals("2", started(search).getStringExtra("shangjiaId"));
        type(search, R.id.et_search, "没有这种配件");
        waitFor("the empty view", () -> search.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // With no match, the result list is hidden and only the empty view shows.
        assertEquals(View.GONE, search.findViewById(R.id.listview_search_result).getVisibility());
    }

    @Test
    public void searchWithoutASavedAreaKeepsToTheFallbackCityAndShowsTheLastKeywordsMerchants() {
        // No area has been saved before this launch, so the search uses the fallback city, where
        // the 洛阳 merchant is not found.
        SearchShangJiaListActivity search = launch(SearchShangJiaListActivity.class);
        type(search, R.id.et_search, "王记救援"); // a merchant of 洛阳
        waitFor("the empty view", () -> search.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // the reply to a keyword typed before the last one comes late
        AtomicInteger slow = new AtomicInteger(1);
        // OkHttpUtils gets a client built from its current one with the delaying interceptor
        // added, so the app's later requests go through it.
        OkHttpUtils.initClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().toString().contains("Shangjia/shangjiaSearch") && slow.getAndDecrement() > 0) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            return chain.proceed(chain.request());
        }).build());
        // The first keyword's reply is the delayed one and arrives after the second's. The asserts
        // check that the late reply does not replace the results for 轮胎.
        type(search, R.id.et_search, "点火线圈");
        type(search, R.id.et_search, "轮胎");
        settleReplies();
        assertTrue(shows(search, "郑州轮胎城"));
        assertFalse(shows(search, "点火线圈店01"));
    }

    private static String html(Activity a) {
        android.webkit.WebView web = null;
        // All views are walked in pre-order, and the last WebView found is the one used.
        for (View v : all(a.getWindow().getDecorView())) if (v instanceof android.webkit.WebView) web = (android.webkit.WebView) v;
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL load = shadowOf(web).getLastLoadDataWithBaseURL();
        // The result is empty until the page data is loaded, so callers can poll it with contains.
        return load == null ? "" : load.data;
    }

    private static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        // Each view is listed before its children, depth first.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    @Test
    public void aNoticeOpensItsDetailAndAMissingOneIsToldSo() {
        MainActivity main = home();
        tapText(main, "签到送积分活动");
        GongGaoDetailActivity detail = next(main, GongGaoDetailActivity.class);
        // The notice body arrives through loadDataWithBaseURL after a reply, so the test polls the
        // html.
        waitFor("the notice", () -> html(detail).contains("每天签到可得积分"));
        assertTrue(shows(detail, "公告详情"));
        // Id "999" has no notice, and the detail screen reports that with a toast.
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), GongGaoDetailActivity.class).putExtra("id", "999");
        launch(GongGaoDetailActivity.class, gone);
        waitForToast("内容不存在");
    }

    @Test
    public void advertPrintingPageFromTheGrid() {
        MainActivity main = home();
        tapText(main, "广告印刷");
        GuangGaoYinShuaWebViewActivity page = next(main, GuangGaoYinShuaWebViewActivity.class);
        // The advert page's html comes after a reply and is polled for its text.
        waitFor("the page", () -> html(page).contains("门头、名片"));
        assertTrue(shows(page, "广告印刷"));
    }

    @Test
    public void hotKeywordPresenterHandsTheKeywordsOrTheErrorToItsView() {
        List<String> got = new ArrayList<>();
        // Each callback records a marker in got, so the assertions show which callbacks ran and in
        // what order. A setIsToast call would add "toast".
        ManViewImpl view = new ManViewImpl() {
            @Override
            public void onSuccess(PersonBody body) {
                for (PersonBody.DataBean d : body.getData()) got.add(d.getName());
            }

            @Override
            public void onError(String msg) {
                got.add("error");
            }

            @Override
            public void setIsToast(boolean toast) {
                got.add("toast");
            }
        };
        ManPresenter presenter = new ManPresenter(view);
        presenter.loadData("10", "1", "火花");
        waitFor("the keywords", () -> !got.isEmpty());
        // One keyword and no setIsToast call are expected for the "火花" prefix.
        assertEquals("[火花塞]", got.toString());
        // The list is cleared so the next wait only ends on calls made by the second load.
        got.clear();
        presenter.loadData("10", "1", "没有这种配件");
        waitFor("the error", () -> !got.isEmpty());
        // A keyword with no matches reaches onError alone.
        assertEquals("[error]", got.toString());
    }
}
