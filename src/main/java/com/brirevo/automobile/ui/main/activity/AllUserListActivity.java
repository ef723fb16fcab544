/*
 * Shows a paged list of users from the userList endpoint and runs a keyword search that reuses the
 * same request. Shared fields steer each response. keyWord, currentPage and num form the request.
 * isSearching sends results to the ListView's PlatformUserListAdapter, and isRefresh decides
 * whether results replace or extend mUserBeanList in the RecyclerView's AllUserListAdapter. The
 * swipe layout calls onRefresh and onLoadMore, and the text watcher starts searches. initData must
 * create both adapters before the first request, because the callback writes straight into them.
 */
package com.brirevo.automobile.ui.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.UserBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.AllUserListAdapter;
import com.brirevo.automobile.ui.main.adapter.PlatformUserListAdapter;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

public class AllUserListActivity extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.listview_search_result)
    ListView listviewSearchResult;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.swf_refresh_layout)
    CommonSwipeRefreshLayout swf_refresh_layout;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.rlv_search_result)
    RecyclerView rlv_search_result;

    /**
     * Page size sent as "num". For example, page 2 with num 20 asks for the second block of twenty
     * users.
     */
    private int num = 20;
    private int currentPage = 1;
    /**
     * Sent with every request, so refresh and load-more also filter by whatever text is in the
     * search box.
     */
    private String keyWord = "";

    /**
     * True replaces mUserBeanList with the response, and false appends the response to it.
     */
    private boolean isRefresh = true;
    /**
     * Set by the text watcher. Each request takes it and clears it when sent, so only that
     * request's response goes to the search list.
     */
    private boolean isSearching = false;
    private AllUserListAdapter mAllUserListAdapter;
    private PlatformUserListAdapter mPlatformUserListAdapter;

    private List<UserBean> mUserBeanList;
    private List<UserBean> mResultUserBeanList;

    public AllUserListActivity() {
        LayoutID = R.layout.activity_all_user_list;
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

    private void initTitle() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("用户量");
        etSearch.setHint("请输入用户名或手机号");
    }

    private void getPlatformUserList() {
        HashMap<String, String> params = new HashMap<>();
        // All parameters go out as strings. The first load sends num "20", page "1" and keyword
        // "".
        params.put("num", num + "");
        params.put("page", currentPage + "");
        params.put("keyword", keyWord);
        final boolean searching = isSearching;
        isSearching = false;

        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_USER_LIST, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both spinners are stopped so that a failed pull or load-more does not leave its
                // indicator running.
                swf_refresh_layout.setRefreshing(false);
                swf_refresh_layout.setLoadMore(false);
                if (!isRefresh && !searching) {
                    currentPage--;
                }
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                swf_refresh_layout.setRefreshing(false);
                swf_refresh_layout.setLoadMore(false);
                if (isNotEmpty) {
                    JSONUtils.getNoteJson(resultPacket.getData(), "count");
                    // The user records sit under the "data" node of the response data and are
                    // parsed into UserBean objects.
                    String dataForList = JSONUtils.getNoteJson(resultPacket.getData(), "data");
                    List<UserBean> userBeans = JSONUtils.jsonString2Beans(dataForList, UserBean.class);

                    if (searching) {
                        // An empty search result shows the empty view and hides the previous
                        // results.
                        if (userBeans == null || userBeans.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            listviewSearchResult.setVisibility(View.GONE);
                        } else {
                            mResultUserBeanList = userBeans;
                            emptyView.setVisibility(View.GONE);
                            mPlatformUserListAdapter.changeData(mResultUserBeanList);
                        }
                    } else {
                        // For example, a refresh to page 1 replaces the list with twenty users,
                        // and a following load-more of page 2 appends twenty more, giving forty.
                        if (isRefresh || mUserBeanList == null) {
                            mUserBeanList = userBeans;
                        } else {
                            mUserBeanList.addAll(userBeans);
                        }
                        mAllUserListAdapter.setDatas(mUserBeanList);
                    }

                } else {
                    // Applies in both search and list mode, whenever the response reports no data.
                    toast("已经到底了");
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                closeProgress();
                // Stops both spinners, as onError does, so a status error also ends the pull or
                // load-more indicator.
                swf_refresh_layout.setRefreshing(false);
                swf_refresh_layout.setLoadMore(false);
                if (!isRefresh && !searching) {
                    currentPage--;
                }
                return false;
            }
        });
    }

    private void initData() {
        rlv_search_result.setLayoutManager(new LinearLayoutManager(this));
        // mUserBeanList is still null at this point. The first successful response supplies the
        // data through setDatas.
        mAllUserListAdapter = new AllUserListAdapter(this, mUserBeanList);
        rlv_search_result.setAdapter(mAllUserListAdapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke with non-empty text fires its own request.
                keyWord = s.toString();
                // Clearing the text only hides the search views. The full list in the RecyclerView
                // is not reloaded here.
                if (TextUtils.isEmpty(keyWord)) {
                    ivSearchClear.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    listviewSearchResult.setVisibility(View.GONE);
                } else {
                    listviewSearchResult.setVisibility(View.VISIBLE);
                    ivSearchClear.setVisibility(View.VISIBLE);
                    // isSearching is set before the request so the callback routes this response
                    // to the search adapter. Each search asks for page 1.
                    isSearching = true;
                    currentPage = 1;
                    getPlatformUserList();
                }
            }
        });

        swf_refresh_layout.setPullRefreshEnabled(true);
        swf_refresh_layout.setLoadingMoreEnabled(true);
        swf_refresh_layout.setLoadingListener(this);
        // Starts with null data until the first non-empty search result calls changeData.
        mPlatformUserListAdapter = new PlatformUserListAdapter(this, null);
        listviewSearchResult.setAdapter(mPlatformUserListAdapter);
        ivSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which resets keyWord to "" and hides
                // the search views. The later lines repeat the hiding and also put the full list
                // back in the RecyclerView adapter.
                etSearch.setText("");
                ivSearchClear.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                listviewSearchResult.setVisibility(View.GONE);
                mResultUserBeanList = null;
                mAllUserListAdapter.setDatas(mUserBeanList);
            }
        });

        // Initial load, with isRefresh true, page 1 and an empty keyword.
        getPlatformUserList();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Resetting to page 1 together with isRefresh true makes the response replace the list
        // instead of extending it.
        currentPage = 1;
        getPlatformUserList();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // Advances the page before the request. For example, from 2 to 3. With isRefresh false,
        // the callback appends the result.
        currentPage++;
        getPlatformUserList();
    }
}
