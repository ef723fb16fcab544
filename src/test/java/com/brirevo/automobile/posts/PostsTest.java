/*
 * Tests of the posts ("hudong") screens cover the feed tab of the main screen, likes, favourites,
 * comments and replies, publishing with a picture, a user's personal page, the my-interactions
 * screen with its three tabs, failed requests, and log-in redirects while logged out. Posts are
 * mostly created through backend calls in author(), with nanoTime-suffixed text so each test finds
 * its own post among those of other runs. Only attached rows exist as views, so row() scrolls the
 * list from its top to find a row by its text, and waitForRow() repeats that until the row
 * appears. The first adapter item of the feed is a header showing 与我相关, so item counts are one
 * more than the number of posts.
 */
package com.brirevo.automobile.posts;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirevo.automobile.AppTestCase;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.HuiHuaBean;
import com.brirevo.automobile.ui.main.activity.ChatActivity;
import com.brirevo.automobile.ui.main.activity.GeRenZhuYeActivity;
import com.brirevo.automobile.ui.main.activity.ImageViewPagerActivity;
import com.brirevo.automobile.ui.main.activity.LoginActivity;
import com.brirevo.automobile.ui.main.activity.MainActivity;
import com.brirevo.automobile.ui.main.activity.MyHuDongListActivity;
import com.brirevo.automobile.ui.main.activity.SendTieZiActivity;
import com.brirevo.automobile.ui.main.activity.ShangJiaDetailsActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPickerActivity;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h1000dp")
public class PostsTest extends AppTestCase {

    /** Logs in on the stand-in (not in the app) and publishes a post; returns {uid, loginkey}. */
    private static JSONObject author(String phone, String... msgs) throws Exception {
        // Logs in through the backend API, not the app, and uses the returned uid and loginkey to
        // publish each message with Hudong/add.
        JSONObject u = api("User/login", "phone", phone, "passwd", PASSWORD).getJSONObject("data");
        for (String msg : msgs) {
            api("Hudong/add", "uid", u.getString("uid"), "loginkey", u.getString("loginkey"), "msg", msg);
        }
        return u;
    }

    private static String postId(String msg) throws Exception {
        // Searches the post list that Hudong/getList returns, with no paging arguments, for an
        // exact message match. The null result lets a test show that a post is gone.
        for (Object o : api("Hudong/getList").getJSONArray("data")) {
            if (msg.equals(((JSONObject) o).getString("msg"))) return ((JSONObject) o).getString("id");
        }
        return null;
    }

    /** The posts tab of the main screen, logged in as the phone's user (or logged out). */
    private static MainActivity feed(String phone) {
        // A null phone opens the main screen logged out. Otherwise the main screen that login
        // starts is taken.
        MainActivity main = phone == null ? launch(MainActivity.class) : next(login(phone, PASSWORD), MainActivity.class);
        tap(main, R.id.tab_hudong);
        // The count must exceed 1 because item 0 is the header.
        waitFor("the feed", () -> list(main).getAdapter().getItemCount() > 1);
        return main;
    }

    private static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rlv_hudong_content);
        // Two different list ids are used across the screens. The feed's id is tried first, then
        // the other screens' id.
        return rv != null ? rv : a.findViewById(R.id.rlv_hudong_list);
    }

    /** Scrolls the list from its top until a row shows the text; null when none does. */
    private static View row(Activity a, String text) {
        RecyclerView rv = list(a);
        // Each search starts from the top, so it returns the first matching row. The view it
        // returns is valid only until the list scrolls again, which is why tests call row() again
        // after each action instead of keeping the view.
        rv.scrollToPosition(0);
        idle();
        while (true) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
            }
            if (!rv.canScrollVertically(1)) return null;
            // The list moves in 400 px steps with a short idle after each, so new rows bind and
            // any load-more can run.
            rv.scrollBy(0, 400);
            idle();
        }
    }

    private static View waitForRow(Activity a, String text) {
        View[] found = new View[1];
        // The one-element array lets the lambda keep the row it found.
        waitFor("a row with " + text, () -> (found[0] = row(a, text)) != null);
        return found[0];
    }

    private static void idle() {
        // idleFor moves the main looper's clock forward by 100 ms, so delayed tasks also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean rowShows(View row, String text) {
        // texts().contains needs an exact text, while this check matches any text that contains
        // the fragment.
        for (String t : texts(row)) if (t.contains(text)) return true;
        return false;
    }

    /** Answers the photo picker the add tile opened with one new picture. */
    private static void pickAPicture(SendTieZiActivity send, Intent pick) throws Exception {
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // A real 120 by 80 JPEG is written to the cache dir, so the upload has a file to send.
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(jpg.getAbsolutePath());
        // The result is delivered to the send screen as if the picker had returned, with the path
        // under KEY_SELECTED_PHOTOS.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS, picked));
    }

    /** Types into the open comment dialog and sends. */
    private static void send(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog must already be open, opened by a comment or reply tap just before.
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_keywored)).setText(text);
        tap(d.findViewById(R.id.tv_send));
    }

    private static void assertLogin(Activity a, View view) {
        // Earlier intents are cleared so that the one read below comes from this tap only.
        shadowOf(a).clearNextStartedActivities();
        tap(view);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void theFeedShowsPostsLoadsMoreScrollsAndOpensPictures() {
        MainActivity main = feed(null);
        RecyclerView rv = list(main);
        assertTrue(shows(main, "与我相关"));
        // 11 items are the header plus a first page of 10 posts.
        assertEquals(11, rv.getAdapter().getItemCount());
        // to the end: the next page is loaded, asked again after a failed try, and the oldest
        // seed post comes, after every other post
        failRequests("Hudong/getList", 1);
        View first = waitForRow(main, "种子帖子01");
        // Once the end is reached, the list holds every post the backend lists, plus the header.
        assertEquals(api("Hudong/getList").getJSONArray("data").size() + 1, rv.getAdapter().getItemCount());
        assertTrue(rowShows(first, "张师傅"));
        // back up and down again: header and post rows are recycled through one pool
        rv.scrollToPosition(0);
        idle();
        assertTrue(shows(main, "与我相关"));
        View pictures = row(main, "种子帖子12");
        assertTrue(rowShows(pictures, "李车主: 种子评论"));
        ViewGroup grid = pictures.findViewById(R.id.layout_nine_grid);
        // Post 12 has two pictures. Tapping the second passes position 1, its own url, and both
        // urls as the JSON array.
        assertEquals(2, grid.getChildCount());
        tap(grid.getChildAt(1));
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertTrue(viewer.getStringExtra("url").endsWith("hudong_12_2.png"));
        assertEquals(2, JSON.parseArray(viewer.getStringExtra("jsonArray")).size());
    }

    @Test
    public void likeFavouriteAndCommentChangeThePostAsTheBackendReportsIt() throws Exception {
        String msg = "赞藏评-" + System.nanoTime();
        author(OWNER_PHONE, msg);
        MainActivity main = feed(USER_PHONE);
        tap(waitForRow(main, msg).findViewById(R.id.iv_zan));
        waitForToast("点赞成功");
        // The liker named in the line is the logged-in user, 李车主. The post's author is 张师傅.
        assertTrue(rowShows(row(main, msg), "李车主等1个人觉得很赞"));
        tap(row(main, msg).findViewById(R.id.iv_shoucang));
        waitForToast("收藏成功");
        assertTrue(rowShows(row(main, msg), "被收藏1次"));
        // a comment, refused empty, then sent: the feed reloads from the stand-in
        tap(row(main, msg).findViewById(R.id.btn_comment_reply));
        // A blank comment is refused with a toast shown at once, so no wait is needed.
        send(" ");
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        send("评论一下");
        waitFor("the comment", () -> rowShows(row(main, msg), "李车主: 评论一下"));
        View r = row(main, msg);
        assertTrue(rowShows(r, "李车主等1个人觉得很赞"));
        assertTrue(rowShows(r, "被收藏1次"));
        // a reply to that comment names whom it answers
        ViewGroup comments = r.findViewById(R.id.lv_user_comment_replys);
        // Tapping the first comment opens the dialog as a reply to that comment.
        tap(comments.getChildAt(0));
        send("回复一下");
        waitFor("the reply", () -> rowShows(row(main, msg), "李车主回复李车主: 回复一下"));
        // unlike and unfavourite
        tap(row(main, msg).findViewById(R.id.iv_zan));
        waitForToast("取消成功");
        assertFalse(rowShows(row(main, msg), "觉得很赞"));
        ShadowToast.reset();
        tap(row(main, msg).findViewById(R.id.iv_shoucang));
        waitForToast("取消成功");
        assertFalse(rowShows(row(main, msg), "被收藏"));
        // The user's uid comes from a fresh backend log-in. A uid-scoped list reports that user's
        // is_zan and is_shoucang flags and the post's comments: the comment and the reply make 2.
        JSONObject me = api("User/login", "phone", USER_PHONE, "passwd", PASSWORD).getJSONObject("data");
        for (Object o : api("Hudong/getList", "uid", me.getString("uid")).getJSONArray("data")) {
            JSONObject p = (JSONObject) o;
            if (msg.equals(p.getString("msg"))) {
                assertEquals("0", p.getString("is_zan"));
                assertEquals("0", p.getString("is_shoucang"));
                assertEquals(2, p.getJSONArray("pinglun").size());
            }
        }
        // a private message to the author
        tap(row(main, msg).findViewById(R.id.rlyt_sixin));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the post's author, passed as a HuiHuaBean under "huihua".
        assertEquals("张师傅", ((HuiHuaBean) chat.getSerializableExtra("huihua")).getName());
    }

    @Test
    public void aPostWithAPictureIsPublishedShownAndDeleted() throws Exception {
        MainActivity main = feed(USER_PHONE);
        // Camera and storage permissions are granted so the picker opens without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(main.findViewById(R.id.tw_title).findViewById(R.id.rlyt_right));
        // The send screen is started for a result. Its intent is kept so that the result can be
        // delivered back to the main screen at the end.
        Intent start = shadowOf(main).peekNextStartedActivityForResult().intent;
        SendTieZiActivity send = next(main, SendTieZiActivity.class);
        tap(send, R.id.tv_commit);
        // Text and pictures both empty is refused at once.
        assertEquals("内容和图片不能同时为空", ShadowToast.getTextOfLatestToast());
        String msg = "发帖-" + System.nanoTime();
        type(send, R.id.edit_content, msg);
        // the picker's add tile, and a picture picked
        ViewGroup tiles = (ViewGroup) ((ViewGroup) send.findViewById(R.id.recycler_view)).getChildAt(0);
        tap(tiles.getChildAt(0));
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        pickAPicture(send, pick);
        tap(send, R.id.tv_commit);
        waitForToast("上传成功");
        assertTrue(send.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        // back in the feed, which reloads
        shadowOf(main).receiveResult(start, Activity.RESULT_OK, null);
        View mine = waitForRow(main, msg);
        assertEquals(1, ((ViewGroup) mine.findViewById(R.id.layout_nine_grid)).getChildCount());
        tap(mine.findViewById(R.id.rlyt_sixin));
        // Chatting with the author of your own post is refused.
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
        // delete it from my interactions
        tap(row(main, "与我相关").findViewById(R.id.iv_hudong_header));
        MyHuDongListActivity my = next(main, MyHuDongListActivity.class);
        tap(waitForRow(my, msg).findViewById(R.id.rlyt_shanchu));
        waitForToast("删除成功");
        // The wait ends only once the row is gone and the list has reloaded with some items.
        waitFor("the list without it", () -> row(my, msg) == null && list(my).getAdapter().getItemCount() > 0);
        assertNull(postId(msg));
    }

    @Test
    public void aPersonalPageShowsTheUserAndTheirPosts() throws Exception {
        String msg = "主页-" + System.nanoTime();
        author(OWNER_PHONE, msg);
        MainActivity main = feed(USER_PHONE);
        // Tapping the author's icon opens the personal page of the post's author, 张师傅.
        tap(waitForRow(main, msg).findViewById(R.id.user_icon));
        GeRenZhuYeActivity page = next(main, GeRenZhuYeActivity.class);
        assertTrue(shows(page, "张师傅"));
        assertTrue(shows(page, "商家"));
        waitForRow(page, msg);
        // The page lists only that user's posts, so seed post 12 is not among them.
        assertNull(row(page, "种子帖子12"));
        // a like there is mine
        tap(row(page, msg).findViewById(R.id.iv_zan));
        waitForToast("点赞成功");
        assertTrue(rowShows(row(page, msg), "李车主等1个人觉得很赞"));
        tap(row(page, msg).findViewById(R.id.iv_zan));
        waitForToast("取消成功");
        assertFalse(rowShows(row(page, msg), "觉得很赞"));
        // a merchant's page leads to the shop
        tap(page.findViewById(R.id.title).findViewById(R.id.rlyt_right));
        Intent shop = shadowOf(page).getNextStartedActivity();
        assertEquals(ShangJiaDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("shangjiaId"));
    }

    @Test
    public void myInteractionsListMyPostsRepliesAndFavourites() throws Exception {
        long n = System.nanoTime();
        String mine = "我的帖-" + n, theirs = "收藏帖-" + n;
        JSONObject owner = author(OWNER_PHONE, theirs);
        JSONObject me = author(USER_PHONE, mine);
        api("Hudong/pinglun", "uid", owner.getString("uid"), "loginkey", owner.getString("loginkey"), "id", postId(mine), "toUid", "0", "msg", "回你-" + n);
        api("Hudong/shoucangHudong", "uid", me.getString("uid"), "loginkey", me.getString("loginkey"), "id", postId(theirs));
        MainActivity main = feed(USER_PHONE);
        tap(row(main, "与我相关").findViewById(R.id.iv_hudong_header));
        MyHuDongListActivity my = next(main, MyHuDongListActivity.class);
        // The first tab lists my own posts, each with a delete button, and not the favourited
        // post.
        assertTrue(rowShows(waitForRow(my, mine), "删除"));
        assertNull(row(my, theirs));
        // scrolling through the rows asked for a next page: it comes back before the tab changes
        settleReplies();
        tap(my, R.id.tv_hudonghuifu);
        // the row of the first tab, with its comments and its delete button, stays until the replies arrive
        waitFor("the replies", () -> row(my, mine) != null && rowShows(row(my, mine), "张师傅: 回你-" + n)
                && !rowShows(row(my, mine), "删除"));
        // Replies are settled again before the tab changes, for the same reason as above.
        settleReplies();
        tap(my, R.id.tv_wodeshoucang);
        assertTrue(rowShows(waitForRow(my, theirs), "被收藏1次"));
        assertNull(row(my, mine));
        // an empty next page keeps the rows and says so
        swipeUp(list(my));
        waitForToast("我已经到底了");
        assertNotNull(row(my, theirs));
        // unfavoured from there
        tap(row(my, theirs).findViewById(R.id.iv_shoucang));
        waitForToast("取消成功");
        // opened again, the screen starts on its first tab, as highlighted
        my.finish();
        tap(row(main, "与我相关").findViewById(R.id.iv_hudong_header));
        MyHuDongListActivity again = next(main, MyHuDongListActivity.class);
        waitForRow(again, mine);
        assertNull(row(again, theirs));
    }

    @Test
    public void aFailedFeedStillShowsItsHeaderAndAPageWithoutItsUserOpens() {
        // The first post-list request fails. The header row must still be shown.
        failRequests("Hudong/getList", 1);
        MainActivity main = next(login(USER_PHONE, PASSWORD), MainActivity.class);
        tap(main, R.id.tab_hudong);
        settleReplies();
        assertTrue(shows(main, "与我相关"));
        // The personal page is launched with no extras. It still opens, and tapping
        // R.id.rlyt_yijianboda shows 互动.
        GeRenZhuYeActivity page = launch(GeRenZhuYeActivity.class);
        tap(page, R.id.rlyt_yijianboda);
        assertTrue(shows(page, "互动"));
    }

    @Test
    public void aPictureUploadThatFailsOrIsRefusedClosesTheProgressAndSaysSo() throws Exception {
        login(USER_PHONE, PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SendTieZiActivity send = launch(SendTieZiActivity.class);
        type(send, R.id.edit_content, "传图-" + System.nanoTime());
        tap(((ViewGroup) ((ViewGroup) send.findViewById(R.id.recycler_view)).getChildAt(0)).getChildAt(0));
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        pickAPicture(send, pick);
        // The next picture upload fails as a request. The generic network toast follows, and the
        // progress dialog must close.
        failRequests("Hudong/addImg", 1);
        tap(send, R.id.tv_commit);
        waitForToast("网络连接失败，请重新检查网络...");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the picture is refused once, with an error status
        AtomicInteger refusals = new AtomicInteger(1);
        // The OkHttpUtils client is replaced by one whose interceptor answers the first
        // Hudong/addImg request with status "error" and a message. getAndDecrement gives 1 > 0 the
        // first time and 0 > 0 after that, so later requests, and requests to other paths, go
        // through unchanged.
        OkHttpUtils.initClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(chain ->
                chain.request().url().toString().contains("Hudong/addImg") && refusals.getAndDecrement() > 0
                        ? new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), "{\"status\":\"error\",\"msg\":\"图片保存失败\",\"data\":\"\"}")).build()
                        : chain.proceed(chain.request())).build());
        tap(send, R.id.tv_commit);
        settleReplies();
        // The refusal's message is shown as the toast, the progress dialog closes, and the screen
        // stays open.
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(send.isFinishing());
    }

    @Test
    public void loggedOutEveryPostActionLeadsToLogIn() {
        MainActivity main = feed(null);
        // Child 0 of the list is the header, and child 1 is the first post row.
        View first = list(main).getChildAt(1);
        assertLogin(main, first.findViewById(R.id.iv_zan));
        assertLogin(main, first.findViewById(R.id.iv_shoucang));
        assertLogin(main, first.findViewById(R.id.btn_comment_reply));
        assertLogin(main, first.findViewById(R.id.user_icon));
        assertLogin(main, first.findViewById(R.id.rlyt_sixin));
        assertLogin(main, list(main).getChildAt(0).findViewById(R.id.iv_hudong_header));
        assertLogin(main, main.findViewById(R.id.tw_title).findViewById(R.id.rlyt_right));
    }
}
