/*
 * Searches merchant listings by keyword as the user types: it posts the keyword, the user's city,
 * the page size and the page number to a search endpoint and shows the results in a paged list.
 * Every text change resets to page 1 and refresh mode, and the load-more callback advances the
 * page and switches to append mode. The shared isRefresh flag tells the response callback whether
 * the new page replaces mShangJiaIntroBeanItemList or extends it. An empty response shows the
 * empty view only on a fresh search, so running out of pages leaves the current list visible.
 */
package com.brirevo.automobile.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.ShangJiaIntroBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.ShangJiaListItemAdapter;
import com.brirevo.automobile.ui.main.model.CallPhoneModel;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;
import ry.com.hxf_core.commonUtils.utils.ScreenUtils;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

public class SearchShangJiaListActivity extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.listview_search_result)
    RecyclerView listviewSearchResult;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;

    /**
     * Page size, sent as the "num" parameter with every request.
     */
    private int num = 10;
    /**
     * Page index starting at 1; each new keyword resets it to 1 and onLoadMore increments it.
     */
    private int currentPage = 1;

    /**
     * Keyword of the current search; getSearchShangJiaList sends nothing while it is empty.
     */
    private String strKeyWord;
    /**
     * True for a first-page search and false for load-more; the response handler reads it to
     * choose between replacing and appending, and to decide whether to show the empty view.
     */
    private boolean isRefresh = true;

    private List<DelegateAdapter.Adapter> mAdapterList;
    private DelegateAdapter mDelegateAdapter;
    private ShangJiaListItemAdapter mShangJiaListItemAdapter;
    /**
     * Results accumulated across pages and passed to the adapter; it is null until a first page
     * with results arrives and again after the clear icon is pressed.
     */
    private List<ShangJiaIntroBean> mShangJiaIntroBeanItemList;
    private String type;

    @Override
    public void initIntent() {

    }

    public SearchShangJiaListActivity() {
        // Assigned to the inherited LayoutID field in the constructor, before any lifecycle
        // callback runs.
        LayoutID = R.layout.activity_search_shangjia_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Fallback city used when the inherited value is empty.
        if (StringUtils.isEmpty(city)) {
            city = "郑州";
        }
        initTitle();
        initData();
    }

    private void initTitle() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("搜索");
    }

    private void initData() {
        // Reads the saved area and user type from shared preferences, the area defaulting to the
        // fallback city and the type to an empty string; city is sent with every search request.
        city = (String) SPUtils.get(this, "userarea", city);
        type = (String) SPUtils.get(this, "usertype", "");
        mAdapterList = new ArrayList<>();
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        listviewSearchResult.setLayoutManager(virtualLayoutManager);
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        listviewSearchResult.setRecycledViewPool(viewPool);

        // Lets the shared pool keep up to 20 recycled views of view type 1.
        viewPool.setMaxRecycledViews(1, 20);

        listviewSearchResult.setItemAnimator(new DefaultItemAnimator());

        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        listviewSearchResult.setAdapter(mDelegateAdapter);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginTop(1);
        linearLayoutHelper.setBgColor(Color.WHITE);
        mShangJiaListItemAdapter = new ShangJiaListItemAdapter(this, linearLayoutHelper);
        listviewSearchResult.setAdapter(mShangJiaListItemAdapter);

        etSearch.setHint("请搜索商家名称或类别名称");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // An empty keyword hides the clear icon, the empty view and the list, and sends no
                // request.
                if (TextUtils.isEmpty(keyword)) {
                    ivSearchClear.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    listviewSearchResult.setVisibility(View.GONE);
                } else {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    listviewSearchResult.setVisibility(View.VISIBLE);

                    // Any non-empty edit starts a new first-page search, so the old results are
                    // emptied in place before the request goes out.
                    if (mShangJiaIntroBeanItemList != null) {
                        mShangJiaIntroBeanItemList.clear();
                    }

                    isRefresh = true;
                    currentPage = 1;
                    strKeyWord = keyword;
                    getSearchShangJiaList();
                }

            }
        });

        // A row tap opens ShangJiaDetailsActivity with the item's id as the "shangjiaId" extra;
        // the call button passes that id and the strings supplied by the adapter to
        // CallPhoneModel.
        mShangJiaListItemAdapter.setOnItemClickListener(new ShangJiaListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ShangJiaIntroBean itemBean, int itemPosition) {
                Intent intent = new Intent(SearchShangJiaListActivity.this, ShangJiaDetailsActivity.class);
                intent.putExtra("shangjiaId", itemBean.getId());
                startActivity(intent);
            }

            @Override
            public void onClickCallBtn(String[] callList, ShangJiaIntroBean bean) {
                CallPhoneModel.CallPhone(SearchShangJiaListActivity.this, bean.getId(), callList);
            }
        });

        ivSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                ivSearchClear.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                listviewSearchResult.setVisibility(View.GONE);
                mShangJiaIntroBeanItemList = null;
            }
        });

        // Only load-more at the bottom is enabled; pull-to-refresh is turned off.
        swfRefreshlayout.setPullRefreshEnabled(false);
        swfRefreshlayout.setLoadingMoreEnabled(true);
        swfRefreshlayout.setLoadingListener(this);
    }

    /**
     * Posts the keyword, city, page and page size; every callback path first stops both loading
     * indicators and then updates the list state.
     */
    private void getSearchShangJiaList() {
        if (!StringUtils.isEmpty(strKeyWord)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("num", num + "");
            params.put("page", currentPage + "");
            params.put("city", city);
            params.put("keyword", strKeyWord);
            final String keyword = strKeyWord;
            InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SHANGJIA_SHANGJIA_SEARCH, params, new InterfaceDisposeUtils.Callback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a network error the indicators are reset, and a load-more steps back the
                    // page number advanced by onLoadMore.
                    swfRefreshlayout.setLoadMore(false);
                    swfRefreshlayout.setRefreshing(false);
                    if (!isRefresh) {
                        currentPage--;
                    }
                }

                @Override
                public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                    swfRefreshlayout.setLoadMore(false);
                    swfRefreshlayout.setRefreshing(false);
                    // A late reply to a keyword since changed is dropped.
                    if (!keyword.equals(strKeyWord)) {
                        return;
                    }
                    if (isNotEmpty) {
                        // Parses the data payload into a list of ShangJiaIntroBean items.
                        List<ShangJiaIntroBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), ShangJiaIntroBean.class);
                        if (list == null || list.size() == 0) {
                            // An empty page shows the empty view only for a first-page search; for
                            // example, if page 3 returns nothing, pages 1 and 2 stay on screen.
                            if (isRefresh) {
                                listviewSearchResult.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        emptyView.setVisibility(View.GONE);
                        listviewSearchResult.setVisibility(View.VISIBLE);
                        // The first page replaces the list with the parsed one, and later pages
                        // are appended to it.
                        if (isRefresh || mShangJiaIntroBeanItemList == null) {
                            mShangJiaIntroBeanItemList = list;
                        } else {
                            mShangJiaIntroBeanItemList.addAll(list);
                        }
                        // Hands the whole accumulated list to the adapter, not just the new page.
                        mShangJiaListItemAdapter.setDatas(mShangJiaIntroBeanItemList);
                        mDelegateAdapter.setAdapters(mAdapterList);

                    } else {
                        if (isRefresh) {
                            listviewSearchResult.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public boolean onStatusError(ResultPacket resultPacket, int id) {
                    if (!isRefresh) {
                        currentPage--;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        ScreenUtils.closeKeybord(etSearch, this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Switches to append mode and requests the next page with the same keyword; after page 1,
        // for example, it asks for page 2.
        isRefresh = false;
        currentPage++;
        getSearchShangJiaList();
    }
}
