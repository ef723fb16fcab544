/*
 * Lets the user add a friend by phone number. The title bar's right button reads the text box, and
 * only a non-empty number that passes the phone check triggers a POST carrying uid, loginkey and
 * the phone. A non-empty success shows a toast and closes the screen. An empty success shows a
 * failure toast and leaves the screen open.
 */
package com.brirevo.automobile.ui.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.view.TitleWidget;

import java.util.HashMap;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.utils.InputCheck;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

/**
 * 添加好友
 */

public class AddPengYouActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.rlv_search_result)
    RecyclerView rlv_search_result;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    /**
     * Holds the last trimmed input submitted through the right button; the request reads this
     * field, not the text box.
     */
    private String keyWord = "";

    public AddPengYouActivity() {
        LayoutID=R.layout.activity_add_pengyou;
    }

    @Override
    public void initIntent() {

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitle();
    }

    //初始化头部
    private void initTitle() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.VISIBLE);
        title.setTitle("添加好友");
        title.setRightText("添加");
        etSearch.setHint("请输入手机号");
        title.setOnClickTitleRightListener(new TitleWidget.OnClickTitleRightListener() {
            @Override
            public void onClickRight() {
                // Trimming means a box that holds only spaces counts as empty and gets the "please
                // enter" toast.
                keyWord = etSearch.getText().toString().trim();
                if (StringUtils.isEmpty(keyWord)) {
                    toast("请输入手机号");
                } else {
                    // Only numbers accepted by InputCheck.checkPhoneNum reach the network; any
                    // other input only shows a toast.
                    if (InputCheck.checkPhoneNum(keyWord)) {
                        addPengYouList();
                    } else {
                        toast("请输入正确的手机号");
                    }
                }
            }
        });
    }

    private void addPengYouList() {
        HashMap<String, String> params = new HashMap<>();
        // uid and loginkey come from BaseActivity, which defaults them to "0". Appending "" always
        // yields a non-null string for the map.
        params.put("uid", uid + "");
        params.put("loginkey", loginkey + "");
        params.put("phone", this.keyWord);
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.PENGYOU_ADDPENGYOU, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                closeProgress();

                return false;
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                // Only a non-empty response counts as success and closes the screen; otherwise the
                // user stays here and can retry.
                if (isNotEmpty) {
                    toast("添加成功，请等待对方通知");
                    finish();
                } else {
                    toast("添加失败");
                }
            }
        });

    }
}
