/*
 * Drives a merchant owner's account from the user centre into the shop editor and the list of
 * callers, and checks each edit against the server record that shop() fetches. userCentre logs in
 * and opens the profile tab, and myShop then opens the editor and waits for the form to fill, so
 * tests that edit call them in that order. uploadAndDelete reopens the editor for one image list,
 * adds a picture through the faked picker result from pickAPhoto, and deletes it again, so the
 * record ends with as many images as it began with. failRequests makes chosen requests fail, which
 * lets the tests check the editor before its data has come and after a failed upload.
 */
package com.brirevo.automobile.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.brirevo.automobile.AppTestCase;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.UserBean;
import com.brirevo.automobile.ui.main.activity.CallMeUserActivity;
import com.brirevo.automobile.ui.main.activity.EditShangJiaActivity;
import com.brirevo.automobile.ui.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import me.iwf.photopicker.widget.MultiPickResultView;

import static com.brirevo.automobile.detail.ShangJiaDetailsTest.SHOP_OWNER;
import static com.brirevo.automobile.detail.ShangJiaDetailsTest.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A merchant owner's pages, reached from the user centre's two merchant items. */
@Config(qualifiers = "w360dp-h1000dp")
public class OwnShopTest extends AppTestCase {

    /**
     * Logs in, moves to MainActivity and opens the profile tab. Waiting for the call-record item's
     * text makes sure the tab has been drawn before callers look for its merchant items by text.
     */
    private static MainActivity userCentre(String phone) {
        MainActivity main = next(login(phone, PASSWORD), MainActivity.class);
        tap(main, R.id.tab_wode);
        waitForText(main, "通话记录");
        return main;
    }

    /**
     * Opens the editor through the item's text. The wait on the name field holds until the shop
     * info reply has filled the form, because a save before that does nothing, as the second test
     * shows.
     */
    private static EditShangJiaActivity myShop(MainActivity main) {
        tapText(main.getWindow().getDecorView(), "我的店铺");
        EditShangJiaActivity edit = next(main, EditShangJiaActivity.class);
        waitFor("the shop", () -> ((TextView) edit.findViewById(R.id.edt_input_name)).getText().toString().equals("王记救援"));
        return edit;
    }

    @Test
    public void theOwnerEditsTheShopAndUploadsAndDeletesAnImage() throws Exception {
        MainActivity main = userCentre(SHOP_OWNER);
        EditShangJiaActivity edit = myShop(main);
        // With the main-business field empty, save is refused with a toast and no request, and the
        // editor stays open.
        type(edit, R.id.edt_input_zhuyingyewu, "");
        tap(edit, R.id.rlyt_right);
        assertEquals("请输入主营业务", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edt_input_zhuyingyewu, "拖车 搭电");
        type(edit, R.id.edt_input_qiyexiangqing, "二十四小时上门救援。");
        tap(edit, R.id.rlyt_right);
        waitForToast("修改成功");
        // A successful save finishes the editor, so uploadAndDelete reopens it through myShop each
        // time.
        assertTrue(edit.isFinishing());
        // shop() asks the server again, so these lines compare the saved record, not the form.
        assertEquals("二十四小时上门救援。", shop().getString("xiangqing"));
        assertEquals("拖车 搭电", shop().getString("zhuying"));

        // a banner image, then a product image, picked, uploaded and deleted again
        uploadAndDelete(main, R.id.rlv_banner_list, "shangjia_lunbotu");
        uploadAndDelete(main, R.id.rlv_chanpin_list, "shangjia_chanpin_img");
    }

    /** Answers the photo picker the add tile opened with one new picture. */
    private static void pickAPhoto(EditShangJiaActivity edit) throws Exception {
        // The add tile starts the picker for a result, and the next started-for-result intent is
        // the one this method answers.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // Writes a real 64x48 JPEG into the cache directory so that the upload has a readable
        // file.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getPath());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
    }

    /**
     * The grid shows the field's images first and the add tile after them, so position `before` is
     * the add tile. For example, with 2 images, positions 0 and 1 are images and position 2 is the
     * add tile.
     */
    private static void uploadAndDelete(MainActivity main, int list, String field) throws Exception {
        EditShangJiaActivity edit = myShop(main);
        int before = shop().getJSONArray(field).size();
        MultiPickResultView pics = edit.findViewById(list);
        // Waits until the grid holds as many photos as the server list, so that adapter positions
        // match server indexes.
        waitFor("the images", () -> pics.getPhotos().size() == before);
        RecyclerView grid = (RecyclerView) pics.getChildAt(0);
        tap(grid.findViewHolderForAdapterPosition(before).itemView); // the add tile
        pickAPhoto(edit);
        waitForToast("上传成功");
        JSONArray now = shop().getJSONArray(field);
        assertEquals(before + 1, now.size());
        // The upload is appended at index `before`, and the grid must show the same URL at that
        // same position.
        String added = now.getJSONObject(before).getString("imgurl");
        waitFor("the uploaded image shown", () -> pics.getPhotos().indexOf(added) == before);

        // After the upload, position `before` holds the new image, and its child at index 1 is
        // tapped to delete it.
        tap(((ViewGroup) grid.findViewHolderForAdapterPosition(before).itemView).getChildAt(1));
        waitForToast("删除成功");
        assertEquals(before, shop().getJSONArray(field).size());
        assertFalse(pics.getPhotos().contains(added));
    }

    @Test
    public void beforeTheShopHasComeSaveDoesNothingAndAFailedUploadEndsItsProgress() throws Exception {
        MainActivity main = userCentre(SHOP_OWNER);
        // The one failed info request leaves the editor with no shop, so its form is never filled
        // from the server.
        failRequests("Shangjia/getShangjiaInfo", 1);
        tapText(main.getWindow().getDecorView(), "我的店铺");
        EditShangJiaActivity edit = next(main, EditShangJiaActivity.class);
        // Lets the failed reply be handled before the fields are typed into.
        settleReplies();
        // Every field gets text so that save is not stopped by a field check. It still does
        // nothing, because no shop has arrived.
        for (int id : new int[]{R.id.edt_input_name, R.id.edt_input_phone, R.id.edt_input_zhuyingyewu, R.id.edt_input_jianyingyewu, R.id.edt_input_qiyexiangqing}) {
            type(edit, id, "王记");
        }
        tap(edit, R.id.rlyt_right);
        assertFalse(edit.isFinishing());
        // a product image picked: its upload fails, and the progress is closed
        int before = shop().getJSONArray("shangjia_chanpin_img").size();
        failRequests("Shangjia/uploadShangjiaChanpinImg", 1);
        RecyclerView grid = (RecyclerView) ((MultiPickResultView) edit.findViewById(R.id.rlv_chanpin_list)).getChildAt(0);
        // No images have loaded, so position 0 is the add tile.
        tap(grid.findViewHolderForAdapterPosition(0).itemView); // the add tile
        pickAPhoto(edit);
        waitForToast("网络连接失败，请重新检查网络...");
        // The progress dialog opened for the upload must be closed once the failure toast has
        // shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, shop().getJSONArray("shangjia_chanpin_img").size());
    }

    @Test
    public void whoCalledMyShop() {
        MainActivity main = userCentre(SHOP_OWNER);
        // This item opens CallMeUserActivity for the owner, and it lists the seed's caller.
        tapText(main.getWindow().getDecorView(), "拨打我的");
        CallMeUserActivity calls = next(main, CallMeUserActivity.class);
        waitForText(calls, "李车主");

        // a user without a shop has neither item, and the page shows it has nothing
        assertFalse(shows(userCentre(USER_PHONE), "我的店铺"));
        UserBean plain = new UserBean();
        // A shangjia_id of "0" passed straight in the intent makes the page show its no-data view.
        plain.setShangjia_id("0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallMeUserActivity.class).putExtra("userinfo", plain);
        CallMeUserActivity none = launch(CallMeUserActivity.class, intent);
        assertEquals(android.view.View.VISIBLE, none.findViewById(R.id.tv_no_data).getVisibility());
    }
}
