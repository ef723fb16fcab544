/*
 * Lets the user change their avatar and display name and shows the profile fetched from the
 * server. onCreate reads uid and loginkey from SPUtils, binds the views, and loads the profile
 * through getUserInfo. For the avatar, a popup offers the camera or the gallery. Either result
 * reaches onActivityResult, and changeHeadImage then writes a full-size copy and a thumbnail,
 * shows a round preview and calls upLoadImage; a successful upload reloads the profile. For the
 * name, the row opens ModifyUserNameActivity for a result, and a RESULT_OK reply is shown and
 * followed by another profile load.
 */
package com.brirevo.automobile.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.Constants;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.UserBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.view.RoundImageView;
import com.brirevo.automobile.ui.main.view.SelectPopupWindow;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.ImageItem;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissonItem;

import okhttp3.Call;

import org.json.JSONObject;

import ry.com.hxf_core.commonUtils.config.SystemDir;
import ry.com.hxf_core.commonUtils.utils.ActivityManagerUtils;
import ry.com.hxf_core.commonUtils.utils.BitmapUtils;
import ry.com.hxf_core.commonUtils.utils.ImageUtils;
import ry.com.hxf_core.commonUtils.utils.ScreenUtils;

public class MineInfoActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.user_icon)
    RoundImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.rl_xiugai_img)
    RelativeLayout rlXiugaiImg;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    /**
     * Order matters: position 0 of the popup runs the camera branch and position 1 the gallery
     * branch in onPopupWindowItemClick.
     */
    private String[] poptitle = {"拍照", "手机相册"};
    /**
     * Set once in initData; toCamera hands it to the camera as the output file, and the
     * REQUEST_FOR_CAMERA branch reads it back from there.
     */
    private String tempImgPath; //拍摄的图片  存放的路径
    /**
     * Random number from 0 to 999, chosen in changeHeadImage; it names both saved copies and the
     * uploaded file.
     */
    private int picId;
    private String photoPath;
    private String thumPath;
    private String bigPath;
    private String mthumPath;
    /**
     * Cleared and refilled with exactly one item by changeHeadImage; upLoadImage reads only index
     * 0.
     */
    private ArrayList<ImageItem> imagePhotos = new ArrayList<>();
    /**
     * The three request codes must stay distinct because onActivityResult tells the results apart
     * only by them.
     */
    public static final int REQUEST_FOR_CAMERA = 30;
    public static final int REQUEST_FOR_IMAGE = 1025;
    public static final int REQUEST_FOR_NAME = 40;

    {
        // Instance initializer, so LayoutID is already set when the activity is constructed,
        // before onCreate runs.
        LayoutID = R.layout.activity_mine_info;
    }

    /**
     * Read once in onCreate and used by upLoadImage; getUserInfo reads its own fresh copies from
     * SPUtils instead.
     */
    private String uid;
    private String loginkey;
    private String strUserName;

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerUtils.addOneActivity(this);
        // Binding has to come before initData, because initData and getUserInfo write to the bound
        // title, icon and name views.
        ButterKnife.bind(this);
        uid = (String) SPUtils.get(this, "uid", "");
        loginkey = (String) SPUtils.get(this, "loginkey", "");
        initData();
    }

    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle(getResources().getString(R.string.app_name));
        // initTempPic appends ".jpg" itself, so this name becomes user_photo.jpg.jpg; deleting any
        // older file there lets the later exists() check reflect a new capture.
        tempImgPath = initTempPic(SystemDir.DIR_IMAGE,"user_photo.jpg");
        photoPath = Constants.USER_PHOTO_PATH;
        // Thumbnails go under the external storage root, separate from the full-size copies in
        // photoPath.
        thumPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/black/photo_tub/";
        getUserInfo();
    }

    /**
     * Creates the directory if needed, removes any existing file at path/fileName.jpg and returns
     * that absolute path without creating the file.
     */
    public String initTempPic(String path, String fileName) {
        //图片路径
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dirFile.getPath() + File.separator + fileName + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        return file.getAbsolutePath();
    }

    @OnClick({R.id.rl_xiugai_img, R.id.rl_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_xiugai_img:
                xiugaiImg();
                break;
            case R.id.rl_name:
                Intent intent =new Intent(this,ModifyUserNameActivity.class);
                // Before the first successful profile load userbean is null, so the edit screen
                // gets an empty string.
                intent.putExtra("username",userbean == null ? "" : ""+userbean.getName());
                // The reply comes back in the REQUEST_FOR_NAME branch of onActivityResult.
                startActivityForResult(intent,REQUEST_FOR_NAME);
                break;
        }
    }

    private void xiugaiImg() {
        SelectPopupWindow photoWindow = new SelectPopupWindow(this, poptitle);
        // Anchored to the avatar row and shown at the bottom centre of the screen, with no offset.
        photoWindow.showAtLocation((View) findViewById(R.id.rl_xiugai_img), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        photoWindow.setOnPopupWindowClickListener(new SelectPopupWindow.OnPopupWindowClickListener() {
            @Override
            public void onPopupWindowItemClick(int position) {
                switch (position) {
                    case 0://拍照
                        // Below API 23 permissions are granted at install, so the camera opens at
                        // once; on newer versions camera and storage permissions are requested
                        // first.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                            toCamera();
                        else { //动态获取权限
                            List<PermissonItem> permissonItemList = new ArrayList<>();
                            permissonItemList.add(new PermissonItem(Manifest.permission.CAMERA, "相机", R.drawable.permission_ic_camera));
                            permissonItemList.add(new PermissonItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限", R.drawable.permission_ic_memory));
                            HiPermission.create(MineInfoActivity.this)
                                    .permissions(permissonItemList)
                                    .checkMutiPermission(new PermissionCallback() {
                                        @Override
                                        public void onClose() {
                                            toast("关闭成功");
                                        }

                                        @Override
                                        public void onFinish() {
                                            // The camera is launched only from onFinish; onDeny
                                            // and onGuarantee do nothing.
                                            toCamera();
                                        }

                                        @Override
                                        public void onDeny(String permisson, int position) {

                                        }

                                        @Override
                                        public void onGuarantee(String permisson, int position) {
                                        }
                                    });
                        }
                        break;
                    case 1://手机相冊
                        // The picker opens only when external storage is mounted; otherwise the
                        // user sees a no-storage toast.
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            Intent in = new Intent(Intent.ACTION_PICK, null);
                            in.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*");
                            // The picked image is read back from data.getData() in
                            // onActivityResult, not from this output file.
                            File tmpPath = new File(tempImgPath);
                            Uri imageUri = Uri.fromFile(tmpPath);
                            in.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(in, REQUEST_FOR_IMAGE);
                        } else {
                            toast("没有储存卡");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Opens the system camera to write its photo to tempImgPath. Below API 23 it passes a file
     * URI; on newer versions it passes a FileProvider content URI and a read grant on that URI.
     */
    public void toCamera() {
        //利用系統自帶的相機應用:拍照交出一個uri
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            imageUri = Uri.fromFile(new File(tempImgPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            // The authority must match the FileProvider authority declared for this package, or
            // getUriForFile throws.
            String authority = getPackageName() + ".fileprovider";
            imageUri = FileProvider.getUriForFile(this, authority, new File(tempImgPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, REQUEST_FOR_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled pick or capture, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FOR_IMAGE:
                    Uri uri = data.getData();
                    if (uri != null) {
                        // The content URI is turned into a file path, and only a readable file
                        // with a length greater than zero replaces the avatar.
                        String picked = ImageUtils.getRealFilePath(this, uri);
                        File file = new File(picked);
                        if (file.exists() && file.canRead()) {
                            if (!(file.length() <= 0)) {
                                changeHeadImage(picked);
                            }
                        }
                    }
                    break;
                case REQUEST_FOR_CAMERA:
                    if (!TextUtils.isEmpty(tempImgPath)) {
                        File file = new File(tempImgPath);
                        // A missing file means the camera saved nothing, so the user is asked to
                        // shoot again.
                        if (!file.exists()) {
                            toast("拍摄的图片不存在，请重新拍摄");
                        } else {
                            changeHeadImage(tempImgPath);
                        }
                    }
                    break;
                case REQUEST_FOR_NAME:
                    // The returned name is shown at once, and getUserInfo then reloads the full
                    // profile from the server.
                    strUserName=data.getStringExtra("newusername");
                    userName.setText(strUserName);
                    getUserInfo();
                    break;
            }

        }
    }

    /**
     * Replaces the avatar from a local image path by copying it into the app's photo directory,
     * making a thumbnail, showing a round preview and starting the upload.
     */
    private void changeHeadImage(String path) {
        imagePhotos.clear();
        BitmapUtils util = new BitmapUtils();
        // With picId 427, bigPath becomes photoPath/427.jpg and mthumPath becomes
        // thumPath/427.jpg; createPicPath first deletes any older file with that number.
        picId = new Random().nextInt(1000);
        bigPath = createPicPath(photoPath, picId);
        mthumPath = createPicPath(thumPath, picId);
        // Saves the full-size copy at quality 95, and the upload sends this copy.
        util.saveImage(path, bigPath, 95);
        util
                .saveImage(
                        ImageUtils.getImageThumbnail(bigPath,
                                ScreenUtils.dip2px(this, 60),
                                ScreenUtils.dip2px(this, 40)), mthumPath);
        imagePhotos.add(new ImageItem(bigPath, mthumPath, picId + ".jpg"));
        // The preview is decoded from the saved copy and shown before the upload finishes, so it
        // stays even if the upload fails.
        Bitmap bm = BitmapFactory.decodeFile(bigPath);
        Bitmap bitmap = ImageUtils.toRoundBitmap(bm);
        userIcon.setImageBitmap(bitmap);
        upLoadImage();
    }

    /**
     * Posts the single queued image as the "img" part, named picId.jpg, together with the uid and
     * loginkey read in onCreate. Only a JSON status of "ok" counts as success.
     */
    private void upLoadImage() {
        showProgress();
        OkHttpUtils.post()
                .addFile("img", imagePhotos.get(0).getPicName(), new File(imagePhotos.get(0).getImagePath()))
                .addParams("uid", uid)
                .addParams("loginkey", loginkey)
                .url(ApiConstants.USER_EDITHEADURL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgress();
                        toast("上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            closeProgress();
                            // If the body is not JSON or has no "status" key, an exception is
                            // thrown and the catch shows the failure toast.
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject != null) {
                                if (jsonObject.getString("status") != null && jsonObject.getString("status").equals("ok")) {
                                    toast("上传成功");
                                    // Reloads the profile so the avatar comes from the server's
                                    // returned head URL.
                                    getUserInfo();
                                } else {
                                    toast("上传失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("上传失败");
                        }
                    }
                });
    }

    /**
     * Creates dir if it is missing, deletes any existing dir/pos.jpg and returns that path; for
     * dir "a" and pos 5 it returns a/5.jpg.
     */
    public String createPicPath(String dir, int pos) {
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dirFile.getPath() + File.separator + pos + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        return dirFile.getPath() + File.separator + pos + ".jpg";
    }
    //获取用户信息
    UserBean userbean;

    /**
     * Posts the stored uid and loginkey to the user-info endpoint. On a successful reply with data
     * it fills userbean and shows the head image and name; on an empty reply it shows the server's
     * message. The progress dialog is hidden on all three outcomes.
     */
    private void getUserInfo() {
        String uid = (String) SPUtils.get(MineInfoActivity.this, "uid", "");
        String loginkey = (String) SPUtils.get(MineInfoActivity.this, "loginkey", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        customProgressDialog.show();
        InterfaceDisposeUtils.getOkHttpUtilsPost(MineInfoActivity.this, ApiConstants.USER_GETUSERINFO, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                customProgressDialog.hide();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                customProgressDialog.hide();
                if (isNotEmpty) {
                    userbean = JSONUtils.jsonString2Bean(resultPacket.getData(), UserBean.class);
                    // Shows the default icon resource while the head URL loads or when it cannot
                    // be loaded.
                    ImageUtils.getPic(userbean.getHeadurl(), userIcon, MineInfoActivity.this, R.mipmap.defaulticon);
                    userName.setText(""+userbean.getName());
                } else {
                    toast(resultPacket.getMsg());
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                customProgressDialog.hide();
                return false;
            }
        });
    }
}
