/*
 * Shows the call log for the merchant whose id is carried by the UserBean passed in the "userinfo"
 * extra. initData attaches the list adapter and checks that shangjia_id parses to a positive int.
 * If it does, getTongHuaJilu posts one request for up to 100 entries. Otherwise the list is hidden
 * and the no-data text is shown. isFirstEnter gates the progress indicator, and nothing in this
 * class clears it, so every request shows and closes it. addPengYouList is a separate request that
 * posts keyWord as a phone number and finishes the activity on success.
 */
package com.brirevo.automobile.ui.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.ShangJiaTongHuaJiLuBean;
import com.brirevo.automobile.bean.UserBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.ShangJiaTongHuaJiLuListViewAdapter;
import com.brirevo.automobile.ui.main.view.MyListView;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CallMeUserActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.mlv_tonghuajilu)
    MyListView mlv_tonghuajilu;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    private UserBean mUserInfo;
    private String keyWord = "";
    private boolean isFirstEnter = true;
    private ShangJiaTongHuaJiLuListViewAdapter mTongHuaJiLuListAdapter;
    private List<ShangJiaTongHuaJiLuBean> mTongHuaJiLuList = new ArrayList<>();

    public CallMeUserActivity() {
        LayoutID = R.layout.activity_call_me_user;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitle();
        initData();
    }

    private void initData() {
        mUserInfo = (UserBean) getIntent().getSerializableExtra("userinfo");
        mTongHuaJiLuListAdapter = new ShangJiaTongHuaJiLuListViewAdapter(this);
        mlv_tonghuajilu.setAdapter(mTongHuaJiLuListAdapter);
        // With no "userinfo" extra, no request is made, and both views keep their layout
        // visibility.
        if (mUserInfo != null) {
            try {
                // "12" leads to a fetch, while "0" or "-3" leads to the no-data view. A null or
                // non-numeric id throws NumberFormatException, which the catch below handles.
                int shangjiaid = Integer.parseInt(mUserInfo.getShangjia_id());
                if (shangjiaid > 0) {
                    getTongHuaJilu();
                } else {
                    mlv_tonghuajilu.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mlv_tonghuajilu.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getTongHuaJilu() {
        HashMap<String, String> params = new HashMap<>();
        // One fixed request for page 1 with 100 rows. This screen has no paging, so entries beyond
        // the first hundred are not requested.
        params.put("num", 100 + "");
        params.put("page", 1 + "");
        params.put("id", mUserInfo.getShangjia_id() + "");

        if (isFirstEnter) {
            showProgress();
        }

        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SHANGJIA_GETCALL_LOG, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The progress indicator is closed under the same flag that opened it, so the show
                // and close calls stay paired.
                if (isFirstEnter) {
                    closeProgress();
                }
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                if (isFirstEnter) {
                    closeProgress();
                }
                if (isNotEmpty) {
                    // Unlike the user list, the call-log entries are parsed directly from the
                    // response data, with no nested "data" node.
                    List<ShangJiaTongHuaJiLuBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), ShangJiaTongHuaJiLuBean.class);
                    // A null or empty parse result leaves both views as they are, so no-data text
                    // is only shown by initData.
                    if (list != null && !list.isEmpty()) {
                        tv_no_data.setVisibility(View.GONE);
                        mlv_tonghuajilu.setVisibility(View.VISIBLE);
                        mTongHuaJiLuList = list;
                        mTongHuaJiLuListAdapter.appendToList(mTongHuaJiLuList);
                    }
                } else {
                    // Shown when the response reports no data. Neither view's visibility is
                    // changed.
                    toast("已经到底了");
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                if (isFirstEnter) {
                    closeProgress();
                }
                return false;
            }
        });
    }

    private void initTitle() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setTitle("拨打我的");
    }

    private void addPengYouList() {
        HashMap<String, String> params = new HashMap<>();
        // uid and loginkey are not declared in this class, so they come from BaseActivity.
        params.put("uid", uid + "");
        params.put("loginkey", loginkey + "");
        // keyWord is sent as the phone number. It starts as "" and no code in this class assigns
        // it.
        params.put("phone", keyWord);

        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.PENGYOU_ADDPENGYOU, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                if (isNotEmpty) {
                    toast("添加成功，请等待对方通知");
                    // The activity closes only after a non-empty success response. A failure
                    // leaves the user on this screen with a toast.
                    finish();
                } else {
                    toast("添加失败");
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                closeProgress();
                return false;
            }
        });
    }

}
