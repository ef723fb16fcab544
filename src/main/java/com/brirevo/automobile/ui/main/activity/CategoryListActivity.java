/*
 * Loads the business categories for the category type passed in the launching Intent and shows
 * them under sticky first-letter headers, with a side letter bar that jumps to a group. Tapping a
 * category opens a business list at once, or, when it has sub-categories, fills a locked drawer
 * list whose items open that list. Every change in the search box resets paging and posts the
 * keyword to a search request; non-empty results hide the category area, and the swipe layout's
 * load-more asks for the next page and appends it. The fields type, city, strKeyWord, currentPage
 * and isRefresh carry state between the text watcher, the search request and its callback.
 */
package com.brirevo.automobile.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.FenLeiOneBean;
import com.brirevo.automobile.bean.FenLeiTwoBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.ShangJiaIntroBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.CategoryTwoListAdapter;
import com.brirevo.automobile.ui.main.adapter.ShangJiaCategoryAdapter;
import com.brirevo.automobile.ui.main.adapter.ShangJiaListItemAdapter;
import com.brirevo.automobile.ui.main.view.SideLetterBar;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.LoginCheckUtils;
import com.brirevo.automobile.util.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.stickydecoration.StickyDecoration;
import ry.com.hxf_core.commonUtils.stickydecoration.listener.GroupListener;
import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;
import ry.com.hxf_core.commonUtils.utils.DensityUtil;
import ry.com.hxf_core.commonUtils.utils.ScreenUtils;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

/**
 * Implements LoadingListener so the swipe layout's load-more gesture reaches onLoadMore;
 * pull-to-refresh is switched off in initData.
 */
public class CategoryListActivity extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener  {
    @BindView(R.id.listview_all_city)
    RecyclerView listviewAllCity;
    @BindView(R.id.side_letter_bar)
    SideLetterBar sideLetterBar;
    @BindView(R.id.tv_letter_overlay)
    TextView tvLetterOverlay;
    @BindView(R.id.drawer_list)
    ListView drawer_list;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlyt_liulanlishi)
    RelativeLayout rlytLiulanlishi;
    @BindView(R.id.rlyt_category_wodeshoucang)
    RelativeLayout rlytCategoryWodeshoucang;
    @BindView(R.id.listview_search_result)
    RecyclerView listviewSearchResult;
    @BindView(R.id.rlyt_tuiajianshangjia)
    RelativeLayout rlytTuiajianshangjia;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;
    private CategoryTwoListAdapter mCategoryTwoListAdapter;
    private ShangJiaCategoryAdapter mShangJiaCategoryAdapter;
    private ShangJiaListItemAdapter mShangJiaListItemAdapter;
    /**
     * Category type read from the "type" extra; it is sent with both requests and forwarded to
     * every screen opened here, and is null when the extra is absent.
     */
    private String type;
    private String fenleiName;
    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapterList;
    /**
     * Search results gathered across pages: replaced by a first-page response, appended to by
     * later pages, cleared on each keyword change and set to null by the clear button.
     */
    private List<ShangJiaIntroBean> mShangJiaIntroBeanItemList;
    /**
     * Page size sent as "num" with each search request.
     */
    private int num = 10;
    /**
     * 1-based page index sent as "page"; reset to 1 on every keyword change and raised by
     * onLoadMore, so after two load-mores the request asks for page 3.
     */
    private int currentPage = 1;
    /**
     * True while the next search response should replace the list and may show the empty view;
     * onLoadMore sets it false so the response only appends.
     */
    private boolean isRefresh = true;
    /**
     * Keyword of the latest search; getSearchShangJiaList sends nothing while this is empty.
     */
    private String strKeyWord;

    /**
     * The layout resource goes into the inherited LayoutID field here, so it is already set by the
     * time onCreate runs.
     */
    public CategoryListActivity() {
        LayoutID = R.layout.activity_category_list;
    }

    @Override
    public void initIntent() {

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // type must be read before initData, because getShangJiaFenLei inside it sends type as a
        // request parameter.
        type = getIntent().getStringExtra("type");
        // city is inherited; when it is empty a fixed default city name is used, so search
        // requests always carry a city.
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
        title.setTitle("类别");
    }

    /**
     * Each of the three header rows opens its list screen with the current type; the favourites
     * row uses the extra key "shoucangType" and, when the login check fails, shows the
     * verification dialog instead of navigating.
     */
    @OnClick({R.id.rlyt_tuiajianshangjia, R.id.rlyt_liulanlishi, R.id.rlyt_category_wodeshoucang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlyt_tuiajianshangjia: {
                Intent intent = new Intent(this, TuiJianShangJiaListActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
            break;
            case R.id.rlyt_liulanlishi: {
                Intent intent = new Intent(this, HistoryShangJiaListActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
            break;
            case R.id.rlyt_category_wodeshoucang: {
                if (LoginCheckUtils.checkUserIsLogin(mContext)) {
                    Intent intent = new Intent(this, MyShouCangListActivity.class);
                    intent.putExtra("shoucangType", type);
                    startActivity(intent);
                } else {
                    LoginCheckUtils.openLogin(mContext);
                }
            }
            break;
        }
    }

    /**
     * Wires the drawer's sub-category list, starts the category request, sets up the search result
     * list, the search text watcher, the clear button and load-more paging.
     */
    private void initData() {
        mCategoryTwoListAdapter = new CategoryTwoListAdapter(this);
        drawer_list.setAdapter(mCategoryTwoListAdapter);
        mCategoryTwoListAdapter.setOnItemClickListener(new CategoryTwoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FenLeiTwoBean fenLeiTwoBean) {
                Intent intent = new Intent(CategoryListActivity.this, ShangJiaListActivity.class);
                // Concatenating with "" turns a null name into the text "null" rather than a null
                // extra.
                intent.putExtra("fenleiName", "" + fenLeiTwoBean.getName());
                intent.putExtra("type", type);
                startActivity(intent);
                drawer_layout.closeDrawers();
            }
        });
        // Locked closed so the user cannot swipe the drawer open; it still opens through
        // openDrawer in the category click handler, because the lock only blocks gestures.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The category request runs asynchronously; its callback later builds the category list in
        // showFenLeiUi, independent of the search list set up below.
        getShangJiaFenLei();
        mAdapterList = new ArrayList<>();
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        virtualLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        listviewSearchResult.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        listviewSearchResult.setRecycledViewPool(viewPool);
        // Lets the shared pool keep up to 20 recycled views of view type 1.
        viewPool.setMaxRecycledViews(1, 20);
        listviewSearchResult.setItemAnimator(new DefaultItemAnimator());
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        listviewSearchResult.setAdapter(mDelegateAdapter);
        // Gives the search result items a 1-pixel top margin and a white background.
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
                // An empty box hides the clear icon, the empty view and the results and shows the
                // categories again; any other text starts a new search from page 1, so each
                // keystroke sends its own request.
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    ivSearchClear.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    listviewSearchResult.setVisibility(View.GONE);
                    drawer_layout.setVisibility(View.VISIBLE);
                } else {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    listviewSearchResult.setVisibility(View.VISIBLE);
                    // The null check is needed because the clear button sets this list to null.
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
        mShangJiaListItemAdapter.setOnItemClickListener(new ShangJiaListItemAdapter.OnItemClickListener() {
            @Override
            public void onClickCallBtn(String[] callList, ShangJiaIntroBean shangJiaIntroBean) {
            }

            // Opens the details screen for the tapped business, passing its id as "shangjiaId".
            @Override
            public void onItemClick(ShangJiaIntroBean shangJiaIntroBean, int position) {
                Intent intent = new Intent(mContext, ShangJiaDetailsActivity.class);
                intent.putExtra("shangjiaId", shangJiaIntroBean.getId());
                startActivity(intent);
            }
        });
        ivSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires afterTextChanged with empty text, which hides the same views
                // again; the drawer layout is shown here because a successful search hid it.
                etSearch.setText("");
                ivSearchClear.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                listviewSearchResult.setVisibility(View.GONE);
                drawer_layout.setVisibility(View.VISIBLE);
                // Dropping the list makes the next first-page response start a new list instead of
                // reusing the old one.
                mShangJiaIntroBeanItemList = null;
            }
        });
        // Only load-more is enabled, which is why onRefresh is left empty.
        swfRefreshlayout.setPullRefreshEnabled(false);
        swfRefreshlayout.setLoadingMoreEnabled(true);
        swfRefreshlayout.setLoadingListener(this);
    }


    /**
     * Sends the current keyword, page, page size, city and type; when strKeyWord is empty no
     * request is made and the callbacks never run.
     */
    private void getSearchShangJiaList() {
        if (!StringUtils.isEmpty(strKeyWord)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("num", num + "");
            params.put("page", currentPage + "");
            // Concatenating with "" sends the text "null" if city is null.
            params.put("city", city + "");
            params.put("type", type);
            params.put("keyword", strKeyWord);
            final String keyword = strKeyWord;
            InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SHANGJIA_SHANGJIA_SEARCH, params, new InterfaceDisposeUtils.Callback() {
                @Override
                public boolean onStatusError(ResultPacket resultPacket, int id) {
                    if (!isRefresh) {
                        currentPage--;
                    }
                    return false;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Stops both loading indicators so the list can be pulled again after a failed
                    // request, and steps back the page a failed load-more asked for.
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
                    // Results are parsed only when isNotEmpty is true; otherwise, on a first page,
                    // the empty view is shown over whatever is visible.
                    if (isNotEmpty) {
                        List<ShangJiaIntroBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), ShangJiaIntroBean.class);
                        // A non-empty page hides the category drawer and shows the results in its
                        // place.
                        if (list != null && list.size() != 0) {
                            emptyView.setVisibility(View.GONE);
                            drawer_layout.setVisibility(View.GONE);
                            listviewSearchResult.setVisibility(View.VISIBLE);
                            // A first page replaces the list outright, as does a page with no list
                            // held yet; a load-more page is appended, e.g. a first page of 10 plus a
                            // second page of 4 gives 14 items.
                            if (isRefresh || mShangJiaIntroBeanItemList == null) {
                                mShangJiaIntroBeanItemList = list;
                            } else {
                                mShangJiaIntroBeanItemList.addAll(list);
                            }
                            mShangJiaListItemAdapter.setDatas(mShangJiaIntroBeanItemList);
                            mDelegateAdapter.setAdapters(mAdapterList);
                        } else {
                            // An empty load-more page leaves the shown results untouched; only an
                            // empty first page hides the categories and the result list and shows
                            // the empty view.
                            if (isRefresh) {
                                drawer_layout.setVisibility(View.GONE);
                                listviewSearchResult.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (isRefresh) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows a progress indicator that every callback path closes before doing anything else.
     */
    private void getShangJiaFenLei() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SHANGJIA_GETFENLEI, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                closeProgress();
                return false;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                closeProgress();
                if (isNotEmpty) {
                    // A parse or UI failure is only printed, leaving the category list unbuilt.
                    try {
                        List<FenLeiOneBean> items = JSONUtils.jsonString2Beans(resultPacket.getData(), FenLeiOneBean.class);
                        showFenLeiUi(items);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds the category list from the parsed items; the header callback and the letter bar both
     * read the same items list and adapter, so they must be set up together here.
     */
    private void showFenLeiUi(final List<FenLeiOneBean> items) {
        mShangJiaCategoryAdapter = new ShangJiaCategoryAdapter(this, items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listviewAllCity.setLayoutManager(linearLayoutManager);
        listviewAllCity.setAdapter(mShangJiaCategoryAdapter);
        mShangJiaCategoryAdapter.setOnItemClickListener(new ShangJiaCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FenLeiOneBean fenLeiOneBean) {
                // A category without sub-categories (null or empty c_nodes) opens its business
                // list directly; otherwise its sub-categories replace the drawer list's contents
                // and the drawer is opened.
                List<FenLeiTwoBean> list = fenLeiOneBean.getC_nodes();
                if (list == null || list.isEmpty()) {
                    Intent intent = new Intent(CategoryListActivity.this, ShangJiaListActivity.class);
                    intent.putExtra("fenleiName", "" + fenLeiOneBean.getName());
                    intent.putExtra("type", type);
                    startActivity(intent);
                } else {
                    mCategoryTwoListAdapter.clear();
                    mCategoryTwoListAdapter.appendToList(list);
                    drawer_layout.openDrawer(drawer_list);
                }

            }
        });
        // Each item's header name is the first letter PinyinUtils derives from its shouzimu value,
        // looked up by adapter position in the same items list the adapter shows.
        GroupListener groupListener = new GroupListener() {
            @Override
            public String getGroupName(int position) {
                String currentLetter = PinyinUtils.getFirstLetter(items.get(position).getShouzimu());
                Log.e("aaaaa", "当前值:" + currentLetter);
                return currentLetter;
            }
        };
        // Header height and margins are given in dp and the text size in sp, and DensityUtil
        // converts them to pixels for this screen's density.
        StickyDecoration decoration = StickyDecoration.Builder.init(groupListener)
                .setGroupBackground(Color.parseColor("#f3f3f3")) //背景颜色
                .setGroupHeight(DensityUtil.dip2px(this, 35))    //高度
                .setGroupTextColor(Color.parseColor("#8c8c8c")) //字体颜色
                .setGroupTextSize(DensityUtil.sp2px(this, 16))  //字体大小
                .setTextSideMargin(DensityUtil.dip2px(this, 16))   //左/右间距
                .build();

        listviewAllCity.addItemDecoration(decoration);

        // The overlay TextView is handed to the letter bar for showing the letter being touched.
        sideLetterBar.setOverlay(tvLetterOverlay);

        sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter maps the touched letter to a position, which is scrolled to the top
                // with no offset; the cast holds because a LinearLayoutManager was set on this
                // list above.
                int position = mShangJiaCategoryAdapter.getLetterPosition(letter);
                ((LinearLayoutManager) listviewAllCity.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen leaves the foreground.
        ScreenUtils.closeKeybord(etSearch, this);
    }

    /**
     * Never triggered, since pull-to-refresh is disabled in initData.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Marks the next response as an append and asks for the following page with the unchanged
        // keyword.
        isRefresh = false;
        currentPage++;
        getSearchShangJiaList();
    }
}
