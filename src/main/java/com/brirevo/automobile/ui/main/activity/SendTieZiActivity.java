/*
 * Publishes a text entry with optional pictures in two steps. It requires text or at least one
 * picked photo, posts the text first, and uses the returned "insertid" to attach the images. Each
 * photo is re-saved locally as a full image and a small thumbnail, both named by a random number,
 * and the images are uploaded one at a time by chaining calls through a shared iterator. The
 * local copies are deleted when the last upload succeeds or the server refuses one; only the
 * former closes the screen with RESULT_OK. With no photos, the screen closes right after the
 * text post.
 */
package com.brirevo.automobile.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ImageBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.ImageItem;
import com.brirevo.automobile.util.JSONUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import me.iwf.photopicker.widget.MultiPickResultView;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.config.SystemDir;
import ry.com.hxf_core.commonUtils.utils.BitmapUtils;
import ry.com.hxf_core.commonUtils.utils.ImageUtils;
import ry.com.hxf_core.commonUtils.utils.OnClickEventUtils;
import ry.com.hxf_core.commonUtils.utils.ScreenUtils;

public class SendTieZiActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.recycler_view)
    MultiPickResultView recyclerView;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Local files to upload, one ImageItem per picked photo holding the full-image path, the
     * thumbnail path and the upload file name; initPic rebuilds it and deleteFile reads it.
     */
    private ArrayList<ImageItem> imagePhotos = new ArrayList<>();
    private ImageBean imageBean;
    private ArrayList<String> photos;
    private String photoPath;
    private String thumPath;

    @Override
    public void initIntent() {

    }

    public SendTieZiActivity() {
        LayoutID = R.layout.activity_sendtiezi;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitle();
        initData();
    }

    private void initData() {
        // Initialises the picker view; photos chosen in the picker reach it through
        // onActivityResult below.
        recyclerView.init(this,
                1,
                null, 233);
        // Directories that receive the re-saved full images and their thumbnails.
        photoPath = SystemDir.DIR_DOWN_PHOTO_TEMP;
        thumPath = SystemDir.DIR_DOWN_PHOTO_TUB;

        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit turns the submit button blue, and afterTextChanged then sets it back to
                // the gray style if the field ends up empty, so the last of the two callbacks
                // decides the final look.
                tvCommit.setBackgroundResource(R.drawable.shape_blue_btn_2radius);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    tvCommit.setBackgroundResource(R.drawable.shape_gray_border_2radius);
                }
            }
        });
    }


    private void initTitle() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle(getResources().getString(R.string.app_name));
    }

    private boolean checkoutParams() {
        boolean res = true;
        // Rejects input only when the trimmed text and the picked photos are both empty; text
        // alone or a photo alone passes.
        if ((TextUtils.isEmpty(editContent.getText().toString().trim()) && recyclerView.getPhotos().size() == 0)) {
            Toast.makeText(this, "内容和图片不能同时为空", Toast.LENGTH_SHORT).show();
            res = false;
        }
        return res;
    }

    @OnClick({
            R.id.tv_commit
    })
    public void onClick(View view) {
        // Drops taps that isFastClick reports as too quick, so one press does not post twice.
        if (OnClickEventUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.tv_commit:
                if (checkoutParams()) {
                    upContent();
                }
                break;
            default:
                break;
        }
    }


    /**
     * The text is posted first, and the progress dialog closes on every outcome; only a success
     * with data moves on to image handling with the new entry id.
     */
    private void upContent() {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("uid", uid);
        hm.put("loginkey", loginkey);
        hm.put("msg", editContent.getText().toString().trim());
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.HUDONG_ADD, hm, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                closeProgress();
                if(isNotEmpty){
                    // The server's "insertid" identifies the new entry and is sent as "id" with
                    // every image upload.
                    String hudongId = JSONUtils.getNoteJson(resultPacket.getData(),"insertid");
                    initPic(hudongId);
                }
            }
            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                closeProgress();
                return false;
            }
        });
    }

    private void initPic(String hudongid) {
        Random random;
        photos = recyclerView.getPhotos();
        imagePhotos.clear();
        // With no photos, the post is complete once the text step has succeeded.
        if (photos == null || photos.size() == 0) {
            toast("发帖成功");
            setResult(RESULT_OK);
            finish();
            return;
        }

        BitmapUtils utils = new BitmapUtils();
        for (int i = 0; i < photos.size(); i++) {
            random = new Random();
            // Each photo gets a random number below 1000 that names both of its files; 417, for
            // example, gives 417.jpg in both directories, and createPicPath deletes any existing
            // file with that name first.
            int randomNumber = random.nextInt(1000);
            String bigPath = createPicPath(photoPath, randomNumber);
            String smallPath = createPicPath(thumPath, randomNumber);
            // Re-encodes the full image into bigPath at quality 95, then builds the thumbnail from
            // that saved file, scaled to 60 by 40 dp.
            utils.saveImage(photos.get(i), bigPath, 95);
            utils.saveImage(ImageUtils.getImageThumbnail(bigPath, ScreenUtils.dip2px(this, 60),
                    ScreenUtils.dip2px(this, 40)), smallPath);
            imagePhotos.add(new ImageItem(bigPath, smallPath, randomNumber + ".jpg"));
        }
        // Starts the chain with the first item; upDataImage keeps the iterator and pulls the next
        // item only after an upload succeeds.
        Iterator<ImageItem> iterator = imagePhotos.iterator();
        if (iterator != null && iterator.hasNext()) {
            upDataImage(iterator.next(),hudongid,iterator);
        }
    }


    // Uploads the images one after another; each successful upload starts the next one.
    private void upDataImage(final ImageItem imageItem, final String hudongid, final Iterator<ImageItem> iterator) {
        // Shows a login toast and uploads nothing when uid or loginkey is "-1".
        if(uid.equals("-1") || loginkey.equals("-1")){
            toast("请登录");
            return;
        }
        showProgress();
        // Multipart post carrying the file under "img" with the item's picture name, plus the
        // entry id and the login credentials.
        OkHttpUtils.post()
                .addFile("img", imageItem.getPicName(), new File(imageItem.getImagePath()))
                .addParams("id", hudongid)
                .addParams("uid", uid)
                .addParams("loginkey", loginkey)
                .url(ApiConstants.HUDONG_ADDIMG)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed upload closes the progress dialog, shows a toast and ends the
                        // chain, so the remaining images are not sent.
                        closeProgress();
                        toast("网络连接失败，请重新检查网络...");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            closeProgress();
                            ResultPacket resultPacket = JSONUtils.jsonString2Bean(response, ResultPacket.class);
                            // Only an "ok" status continues; any other status deletes the local
                            // copies and shows the server's message, and it, or an exception
                            // while parsing, stops the chain without closing the screen.
                            if(resultPacket.getStatus().equals("ok")){
                                if (iterator != null && iterator.hasNext()) {
                                    upDataImage(iterator.next(),hudongid,iterator);
                                } else {
                                    // After the last image is uploaded, the local copies are
                                    // deleted, success is reported and RESULT_OK is returned to
                                    // the caller.
                                    deleteFile();
                                    toast("上传成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } else {
                                deleteFile();
                                toast(resultPacket.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * Deletes each item's full image and thumbnail, skipping empty paths; any exception shows a
     * single toast and ends the loop.
     */
    private void deleteFile() {
        try {
            for (int i = 0; i < imagePhotos.size(); i++) {
                String path = imagePhotos.get(i).getImagePath();
                if (!TextUtils.isEmpty(path)) {
                    File fileBig = new File(path);
                    fileBig.delete();
                }
                if (!TextUtils.isEmpty(imagePhotos.get(i).getImageTub())) {
                    File fileSmall = new File(imagePhotos.get(i).getImageTub());
                    fileSmall.delete();
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "文件删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the directory if needed, removes any existing <pos>.jpg inside it, and returns that
     * path; pos 7, for example, gives the directory path followed by "/7.jpg".
     */
    public String createPicPath(String dirPath, int pos) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File f = new File(dir.getPath() + File.separator + pos + ".jpg");
        if (f.exists()) {
            f.delete();
        }
        return dir.getPath() + File.separator + pos + ".jpg";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the picker view so it can add the photos chosen in the picker.
        recyclerView.onActivityResult(requestCode, resultCode, data);
    }
}
