/*
 * Lets the user pick a city and returns its name to the caller. It first fetches a space-separated
 * hot-city string from the server. Once its reply, error or failure has come, initData opens the
 * local city database, builds the grouped RecyclerView with sticky letter headers, and wires up the
 * side letter bar and search box. Picking from the main list or the search results calls backWithData,
 * which sets RESULT_OK with the name under KEY_PICKED_CITY and finishes. The cancel button
 * finishes without setting a result.
 */
package com.brirevo.automobile.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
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
import com.brirevo.automobile.bean.City;
import com.brirevo.automobile.bean.HotCityBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.db.DBManager;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.ImpCityListAdapter;
import com.brirevo.automobile.ui.main.adapter.ResultListAdapter;
import com.brirevo.automobile.ui.main.view.SideLetterBar;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.stickydecoration.StickyDecoration;
import ry.com.hxf_core.commonUtils.stickydecoration.listener.GroupListener;
import ry.com.hxf_core.commonUtils.utils.DensityUtil;
import ry.com.hxf_core.commonUtils.utils.ScreenUtils;

public class CityPickerActivity extends BaseActivity {
    /**
     * Extra key under which callers read the chosen city name from the result Intent.
     */
    public final static String KEY_PICKED_CITY = "picked_city";

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.side_letter_bar)
    SideLetterBar sideLetterBar;
    @BindView(R.id.listview_all_city)
    RecyclerView listviewAllCity;
    @BindView(R.id.listview_search_result)
    ListView listviewSearchResult;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.tv_letter_overlay)
    TextView tvLetterOverlay;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * Full city list from the database. getGroupName indexes it by adapter position, so it must
     * stay in the same order as the list given to mCityAdapter.
     */
    private List<City> mAllCities;

    private ImpCityListAdapter mCityAdapter;
    private ResultListAdapter mResultAdapter;
    private DBManager dbManager;
    /**
     * Latest search matches; set to null when the search is cleared.
     */
    private List<City> mResultCities;

    /**
     * Filled from the server response before initData passes it to the adapter.
     */
    private List<String> hotCities = new ArrayList<>();//热门城市

    /**
     * Sets the inherited LayoutID before any lifecycle method runs.
     */
    public CityPickerActivity() {
        LayoutID = R.layout.activity_city_picker;
    }

    @Override
    public void initIntent() {


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        initTitle();
        // The city list is not built here; getHotCity calls initData once its reply has come.
        getHotCity();


    }

    private void initTitle() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("请选择城市");
    }

    private void getHotCity() {
        showProgress();
        // Sent with no parameters. The progress indicator is closed in all three callbacks so it
        // never stays up.
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SHANGJIA_GETHOTCITY, null, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
                initData();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                closeProgress();
                if (isNotEmpty){
                    HotCityBean hotCityBean = JSONUtils.jsonString2Bean(resultPacket.getData(),HotCityBean.class);
                    // Splits on single spaces: "A B" gives two entries, while "A  B" gives three
                    // with an empty middle entry.
                    String[] strHotCities = hotCityBean.getHostcity().split(" ");
                    for (int i = 0;i<strHotCities.length;i++){
                        hotCities.add(strHotCities[i]);
                    }
                }
                // On an error or an empty response the city list, search box and letter bar are
                // built without hot cities.
                initData();
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                closeProgress();
                initData();
                return false;
            }
        });

    }

    private void initData() {
        dbManager = new DBManager(this);
        // The database file is copied into place before any query reads from it.
        dbManager.copyDBFile();
        mAllCities = dbManager.getAllCities();
        mCityAdapter = new ImpCityListAdapter(this, mAllCities);
        // Hot cities are given to the adapter before it is attached to the RecyclerView.
        mCityAdapter.setHotCityList(hotCities);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listviewAllCity.setLayoutManager(linearLayoutManager);
        listviewAllCity.setAdapter(mCityAdapter);

        mCityAdapter.setOnCityClickListener(new ImpCityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                backWithData(name);
            }

            @Override
            public void onLocateClick() {

            }
        });




        // Consecutive positions with the same name share one sticky header. The sentinel "热门" is
        // shown with the longer label "热门城市".
        GroupListener groupListener = new GroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取组名，用于区分是否是同一组
                String currentLetter = PinyinUtils.getFirstLetter(mAllCities.get(position).getPinyin());
                if (currentLetter.equals("热门")) {
                    currentLetter = "热门城市";
                }

                return currentLetter;
            }
        };
        // Height, margin and text size are converted from dp and sp so headers look the same size
        // on any screen density.
        StickyDecoration decoration = StickyDecoration.Builder
                .init(groupListener)
                .setGroupBackground(Color.parseColor("#f3f3f3")) //背景色
                .setGroupHeight(DensityUtil.dip2px(this, 35)) //高度
                .setGroupTextColor(Color.parseColor("#8c8c8c"))
                .setGroupTextSize(DensityUtil.sp2px(this, 18))
                .setTextSideMargin(DensityUtil.dip2px(this, 10))
                .build();

        listviewAllCity.addItemDecoration(decoration);

        // Starts with no data; changeData supplies rows on the first search that has matches.
        mResultAdapter = new ResultListAdapter(this, null);

        sideLetterBar.setOverlay(tvLetterOverlay);
        sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Maps the touched letter to its first adapter position and scrolls that row to
                // the top with offset 0.
                int position = mCityAdapter.getLetterPosition(letter);
                ((LinearLayoutManager)listviewAllCity.getLayoutManager()).scrollToPositionWithOffset(position, 0);

            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The database is queried on every edit. An empty keyword hides the clear button,
                // the empty view and the result list.
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    ivSearchClear.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    listviewSearchResult.setVisibility(View.GONE);
                } else {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    listviewSearchResult.setVisibility(View.VISIBLE);
                    mResultCities = dbManager.searchCity(keyword);
                    // Null or zero matches show the empty view. The adapter is not changed then,
                    // so it keeps its previous rows behind it.
                    if (mResultCities == null || mResultCities.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mResultAdapter.changeData(mResultCities);
                    }

                }

            }
        });

        listviewSearchResult.setAdapter(mResultAdapter);
        listviewSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns the name of the tapped search result, just as a tap in the main list
                // does.
                backWithData(mResultAdapter.getItem(position).getName());
            }
        });

        ivSearchClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                etSearch.setText("");
                ivSearchClear.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                listviewSearchResult.setVisibility(View.GONE);
                // Resets the search state to match an empty keyword.
                mResultCities = null;
            }
        });

        tvSearchCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller receives Android's default
                // RESULT_CANCELED.
                finish();
            }
        });

    }

    /**
     * The only path that returns a city: it puts the name under KEY_PICKED_CITY, sets RESULT_OK
     * and finishes.
     */
    private void backWithData(String city) {
        Intent data = new Intent();
        data.putExtra(KEY_PICKED_CITY, city);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the search keyboard whenever the screen leaves the foreground.
        ScreenUtils.closeKeybord(etSearch, this);
    }
}
