/*
 * Lets a shop owner edit the shop's profile. It fetches the shop's details, fills the text fields
 * and two image grids from them, and posts the edited text back when the title bar's right button
 * is pressed. One grid holds banner images and the other product images; each uploads newly picked
 * local photos one at a time through a chained request, and deletes remote images by id.
 * mShangJiaIntroItemBean is filled by the detail request and read by saving and by remote deletes;
 * each finished upload chain fetches the details again to refresh both grids. onCreate must bind
 * the views and read the user extra before initData starts the first fetch.
 */
package com.brirevo.automobile.ui.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.ShangJiaChanPinTuBean;
import com.brirevo.automobile.bean.ShangJiaIntroBean;
import com.brirevo.automobile.bean.ShangJiaLunBoTuBean;
import com.brirevo.automobile.bean.UserBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.ImageItem;
import com.brirevo.automobile.util.JSONUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import me.iwf.photopicker.widget.MultiPickResultView;
import me.iwf.photopicker.widget.PhotoAdapter;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.config.SystemDir;
import ry.com.hxf_core.commonUtils.utils.BitmapUtils;
import ry.com.hxf_core.commonUtils.utils.ImageUtils;
import ry.com.hxf_core.commonUtils.utils.ScreenUtils;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

public class EditShangJiaActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.edt_input_name)
    EditText edtInputName;
    @BindView(R.id.edt_input_phone)
    EditText edtInputPhone;
    @BindView(R.id.edt_input_address)
    EditText edtInputAddress;
    @BindView(R.id.edt_input_zhuyingyewu)
    EditText edtInputZhuyingyewu;
    @BindView(R.id.edt_input_jianyingyewu)
    EditText edtInputJianyingyewu;
    @BindView(R.id.edt_input_qiyexiangqing)
    EditText edtInputQiyexiangqing;
    @BindView(R.id.rlv_banner_list)
    MultiPickResultView rlvBannerList;
    @BindView(R.id.rlv_chanpin_list)
    MultiPickResultView rlvChanpinList;

    /**
     * Read from the "userinfo" intent extra. Its shop id drives the first detail fetch and every
     * upload, so the screen expects that extra to be present.
     */
    private UserBean mUserBean;
    /**
     * Directories for the full-size temporary copy and the thumbnail of each picked photo before
     * upload; both are set in onCreate, before any upload can run.
     */
    private String photoPath;
    private String thumPath;
    /**
     * Null until the detail request succeeds. Saving returns early while it is null, and the
     * remote delete requests read its id, so both depend on that fetch having completed.
     */
    ShangJiaIntroBean mShangJiaIntroItemBean;
    /**
     * Parsed banner entries, used to map a displayed URL back to its server id when that image is
     * deleted.
     */
    private List<ShangJiaLunBoTuBean> mShangJiaBannerList;
    /**
     * Image URLs handed to the banner grid, rebuilt from mShangJiaBannerList after a detail fetch.
     */
    private ArrayList<String> mStrBannerList = new ArrayList<>();
    /**
     * Parsed product image entries and the URL list shown in the product grid, kept in the same
     * way as the banner pair.
     */
    private List<ShangJiaChanPinTuBean> mChanPinList;
    private ArrayList<String> mStrChanpinList = new ArrayList<>();
    /**
     * Each grid is initialised with its own code, so onActivityResult can tell which grid's picker
     * returned.
     */
    private static final int LUNBO_REQUEST_CODE = 10001;
    private static final int CHANPIN_REQUEST_CODE = 10002;

    public EditShangJiaActivity() {
        // Chooses this screen's layout through the inherited LayoutID field.
        LayoutID = R.layout.activity_edit_shangjia;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because initTitle and initData call methods on the bound views.
        ButterKnife.bind(this);
        // initData reads the shop id from this bean, so a launch without the extra throws a
        // NullPointerException there.
        mUserBean = (UserBean) getIntent().getSerializableExtra("userinfo");
        photoPath = SystemDir.DIR_DOWN_PHOTO_TEMP;
        thumPath = SystemDir.DIR_DOWN_PHOTO_TUB;
        initTitle();
        initData();
    }

    @Override
    public void initIntent() {

    }

    private void initTitle() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        // Shows the right-hand action; its click runs uploadDianPuInfo.
        title.setRightVisiable(View.VISIBLE);
        title.setTitle("修改信息");
        title.setRightText("保存");
        title.setOnClickTitleRightListener(new TitleWidget.OnClickTitleRightListener() {
            @Override
            public void onClickRight() {
                uploadDianPuInfo();
            }
        });
    }

    private void uploadDianPuInfo() {
        // Checks the fields in a fixed order and stops at the first empty one with a prompt. For
        // example, a filled name with a blank phone shows the phone prompt and sends nothing. The
        // address is the one field sent without a check, so it may be empty.
        String shangjiaName = edtInputName.getText().toString().trim();
        if (StringUtils.isEmpty(shangjiaName)) {
            toast("请输入商家姓名");
            return;
        }

        String lxfs = edtInputPhone.getText().toString().trim();
        if (StringUtils.isEmpty(lxfs)) {
            toast("请输入联系方式");
            return;
        }

        String zhuying = edtInputZhuyingyewu.getText().toString().trim();
        if (StringUtils.isEmpty(zhuying)) {
            toast("请输入主营业务");
            return;
        }
        String jianying = edtInputJianyingyewu.getText().toString().trim();
        if (StringUtils.isEmpty(jianying)) {
            toast("请输入兼营业务");
            return;
        }

        String qiyexiangqing = edtInputQiyexiangqing.getText().toString().trim();
        if (StringUtils.isEmpty(qiyexiangqing)) {
            toast("请输入企业详情");
            return;
        }

        // nothing to save into before the shop's details have arrived
        if (mShangJiaIntroItemBean == null) {
            return;
        }

        // The shop id and type come from the fetched details, not from mUserBean. Each "" + turns
        // the value into a String for the map.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        params.put("shangjiaId", mShangJiaIntroItemBean.getId());
        params.put("name", "" + shangjiaName);
        params.put("phone", "" + lxfs);
        params.put("addr", "" + edtInputAddress.getText().toString().trim());
        params.put("zhuying", "" + zhuying);
        params.put("jianying", "" + jianying);
        params.put("xiangqing", "" + qiyexiangqing);
        params.put("type", "" + mShangJiaIntroItemBean.getType());

        showProgress();

        InterfaceDisposeUtils.getOkHttpUtilsPost(EditShangJiaActivity.this,
                ApiConstants.SHANGJIA_EDITSHANGJIAINFO,
                params,
                new InterfaceDisposeUtils.Callback() {
                    @Override
                    public boolean onStatusError(ResultPacket resultPacket, int resId) {
                        return false;
                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket resultPacket, int resId, boolean isNotEmpty) {
                        // Closes the screen only when the success reply carries data. An error
                        // reply or a network failure leaves the screen open with the edits intact.
                        if (isNotEmpty) {
                            toast("修改成功");
                            finish();
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });

    }

    private void initData() {
        // Each grid gets its own request code, so picker results come back to the right grid.
        rlvBannerList.init(this, 1, null, LUNBO_REQUEST_CODE);
        rlvChanpinList.init(EditShangJiaActivity.this, 1, null, CHANPIN_REQUEST_CODE);

        rlvChanpinList.setOnDelClickListener(new PhotoAdapter.OnDelClickListener() {
            @Override
            public void onDelClick(ArrayList<String> photos, PhotoAdapter adapter, int position) {
                toast("删除了产品图" + photos.get(position));
                String url = photos.get(position);
                if (!StringUtils.isEmpty(url)) {
                    if (url.contains("http://") || url.contains("HTTP://")) {
                        delChanPinImg(photos, position, adapter);
                    } else {
                        photos.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    photos.remove(position);
                    adapter.notifyDataSetChanged();
                }


            }
        });

        // Same rule as the product grid, but routed to the banner delete request.
        rlvBannerList.setOnDelClickListener(new PhotoAdapter.OnDelClickListener() {
            @Override
            public void onDelClick(ArrayList<String> photos, PhotoAdapter adapter, int position) {
                String url = photos.get(position);
                if (!StringUtils.isEmpty(url)) {
                    if (url.contains("http://") || url.contains("HTTP://")) {
                        delLunBoImg(photos, position, adapter);
                    } else {
                        photos.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    photos.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Starts the first detail fetch; the text fields and grids stay empty until it succeeds.
        getShangJiaDetail(mUserBean.getShangjia_id());
    }

    /**
     * Finds the server id by comparing the displayed URL with each entry's imgurl; the first match
     * wins. If the list is null or empty, nothing happens. If no entry matches, the request is
     * still sent with an empty id. The entry leaves the grid only after a successful reply, so a
     * failed delete keeps it visible.
     */
    private void delChanPinImg(ArrayList<String> photos, final int position, final PhotoAdapter adapter) {
        String chanpinId = "";
        if (mChanPinList != null && !mChanPinList.isEmpty()) {
            for (int i = 0; i < mChanPinList.size(); i++) {
                if (mChanPinList.get(i).getImgurl().equals(photos.get(position))) {
                    chanpinId = mChanPinList.get(i).getId();
                    break;
                }
            }
        } else {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        // mShangJiaIntroItemBean is set here, because mChanPinList is only filled in the same
        // detail response, right after it.
        params.put("shangjiaId", "" + mShangJiaIntroItemBean.getId());
        params.put("id", chanpinId);
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(EditShangJiaActivity.this,
                ApiConstants.SHANGJIA_DELSHANGJIACHANPINIMG,
                params,
                new InterfaceDisposeUtils.Callback() {
                    @Override
                    public boolean onStatusError(ResultPacket resultPacket, int resId) {
                        return false;
                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket resultPacket, int resId, boolean isNotEmpty) {
                        if (isNotEmpty) {
                            toast("删除成功");
                            photos.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    /**
     * Same lookup, request and removal order as delChanPinImg, using the banner entries and the
     * banner delete request.
     */
    private void delLunBoImg(ArrayList<String> photos, final int position, final PhotoAdapter adapter) {
        String lunboId = "";
        if (mShangJiaBannerList != null && !mShangJiaBannerList.isEmpty()) {
            for (int i = 0; i < mShangJiaBannerList.size(); i++) {
                if (mShangJiaBannerList.get(i).getImgurl().equals(photos.get(position))) {
                    lunboId = mShangJiaBannerList.get(i).getId();
                    break;
                }
            }
        } else {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        params.put("shangjiaId", "" + mShangJiaIntroItemBean.getId());
        params.put("id", lunboId);

        showProgress();

        InterfaceDisposeUtils.getOkHttpUtilsPost(EditShangJiaActivity.this,
                ApiConstants.SHANGJIA_DELSHANGJIALUNBOTU,
                params,
                new InterfaceDisposeUtils.Callback() {
                    @Override
                    public boolean onStatusError(ResultPacket resultPacket, int resId) {
                        return false;
                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket resultPacket, int resId, boolean isNotEmpty) {
                        if (isNotEmpty) {
                            toast("删除成功");
                            photos.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    /**
     * Sends the shop id and the user id, but no loginkey as the other requests do. Its
     * onStatusError returns true, where the other callbacks return false.
     */
    private void getShangJiaDetail(String shangjiaId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", shangjiaId);
        params.put("uid", uid);
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(EditShangJiaActivity.this,
                ApiConstants.SHANGJIA_GETSHANGJIA_INFO,
                params,
                new InterfaceDisposeUtils.Callback() {
                    @Override
                    public boolean onStatusError(ResultPacket resultPacket, int resId) {
                        return true;
                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket resultPacket, int resId, boolean isNotEmpty) {
                        if (isNotEmpty) {
                            mShangJiaIntroItemBean = JSONUtils.jsonString2Bean(resultPacket.getData(), ShangJiaIntroBean.class);

                            // The nested image lists arrive as JSON strings inside the detail
                            // object, so they are parsed in a second step.
                            mShangJiaBannerList = JSONUtils.jsonString2Beans(mShangJiaIntroItemBean.getShangjia_lunbotu(), ShangJiaLunBoTuBean.class);

                            mChanPinList = JSONUtils.jsonString2Beans(mShangJiaIntroItemBean.getShangjia_chanpin_img(), ShangJiaChanPinTuBean.class);

                            // The URL lists are cleared and rebuilt only when the parsed list has
                            // entries. With a null or empty list, the previous URLs stay and are
                            // shown again.
                            if (mShangJiaBannerList != null && !mShangJiaBannerList.isEmpty()) {
                                mStrBannerList.clear();
                                for (int i = 0; i < mShangJiaBannerList.size(); i++) {
                                    mStrBannerList.add(mShangJiaBannerList.get(i).getImgurl());
                                }
                            }

                            if (mChanPinList != null && !mChanPinList.isEmpty()) {
                                mStrChanpinList.clear();
                                for (int i = 0; i < mChanPinList.size(); i++) {
                                    mStrChanpinList.add(mChanPinList.get(i).getImgurl());
                                }
                            }
                            refreshUI();
                        }
                    }


                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    /**
     * Overwrites whatever the user typed. Because each finished upload chain fetches the details
     * and lands here, unsaved text edits revert to the server values.
     */
    private void refreshUI() {
        edtInputName.setText("" + mShangJiaIntroItemBean.getName());
        edtInputPhone.setText("" + mShangJiaIntroItemBean.getPhone());
        edtInputAddress.setText("" + mShangJiaIntroItemBean.getAddr());
        edtInputZhuyingyewu.setText("" + mShangJiaIntroItemBean.getZhuying());
        edtInputQiyexiangqing.setText("" + mShangJiaIntroItemBean.getXiangqing());
        edtInputJianyingyewu.setText("" + mShangJiaIntroItemBean.getJianying());
        rlvBannerList.showPics(mStrBannerList);
        rlvChanpinList.showPics(mStrChanpinList);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is null when the picker is cancelled
        ArrayList<String> photos = data == null ? null : data.getStringArrayListExtra("SELECTED_PHOTOS");

        if (requestCode == LUNBO_REQUEST_CODE) {
            // The grid gets the result first so it can show the picked photos. The upload then
            // starts with the first path, and each later path is sent only after the previous one
            // succeeds.
            rlvBannerList.onActivityResult(requestCode, resultCode, data);
            if (photos != null && !photos.isEmpty()) {
                Iterator<String> iterator = photos.iterator();
                if (iterator != null && iterator.hasNext()) {
                    uploadLunboTu(iterator);
                }
            }
        } else if (requestCode == CHANPIN_REQUEST_CODE) {
            rlvChanpinList.onActivityResult(requestCode, resultCode, data);
            if (photos != null && !photos.isEmpty()) {
                Iterator<String> iterator = photos.iterator();
                if (iterator != null && iterator.hasNext()) {
                    uploadChanPinTu(iterator);
                }
            }
        }
    }

    private void uploadChanPinTu(final Iterator<String> iterator) {
        String imagePath = iterator.next();
        // When a remote URL is the last item, the method returns with no upload, no toast and no
        // refetch.
        if (imagePath.contains("http://") || imagePath.contains("HTTP://")) {
            // 网络图不做上传处理
            if (iterator.hasNext()) {
                uploadChanPinTu(iterator);
            }
            return;
        }

        // Copies the picked image into the temp directory and writes a thumbnail into the
        // thumbnail directory. The sizes passed are 60 and 40 dp converted to pixels, and the
        // quality passed is 95.
        BitmapUtils bitmapUtils = new BitmapUtils();
        // The number is in the range 0 to 999. It names the full image, the thumbnail and the
        // uploaded file; for example, 42 gives .../42.jpg in both directories and the title
        // "42.jpg".
        int randomPicName = new Random().nextInt(1000);
        String photoPathName = createPicPath(photoPath, randomPicName);
        String thumPathName = createPicPath(thumPath, randomPicName);

        bitmapUtils.saveImage(imagePath, photoPathName, 95);
        Bitmap thumbnail = ImageUtils.getImageThumbnail(photoPathName, ScreenUtils.dip2px(this, 60), ScreenUtils.dip2px(this, 40));
        bitmapUtils.saveImage(thumbnail, thumPathName);

        final ImageItem imageItem = new ImageItem(photoPathName, thumPathName, randomPicName + ".jpg");

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        // Takes the shop id from mUserBean, so uploads do not depend on the detail fetch having
        // finished.
        params.put("shangjiaId", mUserBean.getShangjia_id());
        params.put("title", "" + imageItem.getPicName());

        showProgress();
        // A multipart post that carries the copied full-size image under the field name "img",
        // next to the form parameters.
        OkHttpUtils
                .post()
                .params(params)
                .addFile("img", imageItem.getPicName(), new File(imageItem.getImagePath()))
                .url(ApiConstants.SHANGJIA_UPLOADSHANGJIACHANPINIMG)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgress();
                        toast("网络连接失败，请重新检查网络...");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgress();
                        try {
                            ResultPacket resultPacket = JSONUtils.jsonString2Bean(response, ResultPacket.class);
                            // Only the literal status "ok" continues. A null packet or a null
                            // status throws, and the catch below prints the stack trace and ends
                            // the chain.
                            if (resultPacket.getStatus().equals("ok")) {

                                if (iterator != null && iterator.hasNext()) {
                                    uploadChanPinTu(iterator);
                                } else {
                                    // Removes this item's temporary copies made through
                                    // createPicPath, then fetches again so both grids show server
                                    // URLs.
                                    deleteFile(imageItem);
                                    toast("上传成功");
                                    getShangJiaDetail(mUserBean.getShangjia_id());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                });
    }

    /**
     * Same pipeline as uploadChanPinTu, posting to the banner upload request; the chain advances
     * and stops under the same rules.
     */
    private void uploadLunboTu(final Iterator<String> iterator) {
        String imagePath = iterator.next();
        if (imagePath.contains("http://") || imagePath.contains("HTTP://")) {
            // 网络图不做上传处理
            if (iterator.hasNext()) {
                uploadLunboTu(iterator);
            }
            return;
        }

        BitmapUtils bitmapUtils = new BitmapUtils();
        int randomPicName = new Random().nextInt(1000);
        String photoPathName = createPicPath(photoPath, randomPicName);
        String thumPathName = createPicPath(thumPath, randomPicName);

        bitmapUtils.saveImage(imagePath, photoPathName, 95);
        Bitmap thumbnail = ImageUtils.getImageThumbnail(photoPathName, ScreenUtils.dip2px(this, 60), ScreenUtils.dip2px(this, 40));
        bitmapUtils.saveImage(thumbnail, thumPathName);

        final ImageItem imageItem = new ImageItem(photoPathName, thumPathName, randomPicName + ".jpg");
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        params.put("shangjiaId", mUserBean.getShangjia_id());
        params.put("title", "" + imageItem.getPicName());

        showProgress();
        OkHttpUtils
                .post()
                .params(params)
                .addFile("img", imageItem.getPicName(), new File(imageItem.getImagePath()))
                .url(ApiConstants.SHANGJIA_UPLOADSHANGJIALUNBOTU)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgress();
                        toast("网络连接失败，请重新检查网络...");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgress();
                        try {
                            ResultPacket resultPacket = JSONUtils.jsonString2Bean(response, ResultPacket.class);
                            if (resultPacket.getStatus().equals("ok")) {

                                if (iterator != null && iterator.hasNext()) {
                                    uploadLunboTu(iterator);
                                } else {
                                    deleteFile(imageItem);
                                    toast("上传成功");

                                    getShangJiaDetail(mUserBean.getShangjia_id());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                });
    }

    /**
     * Deletes the full image and then the thumbnail, skipping empty paths. The results of delete
     * are ignored, so a missing file passes silently; only a thrown exception shows a message.
     */
    private void deleteFile(ImageItem imageItem) {
        try {
            String filePath = imageItem.getImagePath();
            if (!TextUtils.isEmpty(filePath)) {

                File file = new File(filePath);
                file.delete();
            }

            if (!TextUtils.isEmpty(imageItem.getImageTub())) {
                File fileTub = new File(imageItem.getImageTub());
                fileTub.delete();

            }
        } catch (Exception e) {
            Toast.makeText(EditShangJiaActivity.this, "文件删除失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Creates the directory if needed and removes any existing file with the same number, so the
     * next save writes a fresh file, then returns the path. Example: directory "/tmp/p" with 42
     * gives "/tmp/p/42.jpg".
     */
    public String createPicPath(String filePath, int position) {
        File fileDir = new File(filePath);
        if (!fileDir.exists())
            fileDir.mkdirs();
        File file = new File(fileDir.getPath() + File.separator + position + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        return fileDir.getPath() + File.separator + position + ".jpg";
    }
}
