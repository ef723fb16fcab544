/*
 * Shows a shop's call records in two tabs, calls made and calls received, each a fragment built
 * for the "shangjiaId" extra. initData creates the fragments and the tab entries in matching order
 * and puts a FragmentPagerAdapter over the fragment list. It then links the tab bar and the pager
 * both ways: choosing a tab moves the pager, and swiping the pager selects the tab. initIntent
 * must set shangjiaId before onCreate calls initData, because both fragments are built from it.
 */
package com.brirevo.automobile.ui.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.fragment.BodaRecordListFragment;
import com.brirevo.automobile.ui.main.fragment.JieTingRecordListFragment;
import com.brirevo.automobile.ui.main.view.TitleWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家的通话记录: 我拨打的 / 拨打我店铺的
 */
public class TongHuaRecordListActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.tl_tab)
    CommonTabLayout tlTab;
    @BindView(R.id.vp_main)
    ViewPager vpMain;

    private String shangjiaId;
    /**
     * Tab titles by index. Index 0 pairs with the first fragment added (dialled calls) and index 1
     * with the second (answered calls), so a new tab must be added to both lists in the same
     * order.
     */
    private String[] mTitles = {"拨打记录", "接听记录"};
    /**
     * Filled once in initData. The pager adapter hands out these same instances instead of
     * creating new ones.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    public TongHuaRecordListActivity() {
        LayoutID = R.layout.activity_tong_hua_record_list;
    }

    @Override
    public void initIntent() {
        shangjiaId = getIntent().getStringExtra("shangjiaId");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("通话记录");

        mFragments.add(BodaRecordListFragment.getInstance(shangjiaId));
        mFragments.add(JieTingRecordListFragment.getInstance(shangjiaId));

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (final String tabTitle : mTitles) {
            // tabTitle is final, so each anonymous entry keeps its own title from the loop.
            tabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return tabTitle;
                }

                @Override
                public int getTabSelectedIcon() {
                    // Both icon getters return 0, since no tab has an icon resource.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        tlTab.setTabData(tabEntities);

        vpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        tlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpMain.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each listener sets the other side to the same index. When a change echoes back
                // to where it started, it only reselects the position already shown.
                tlTab.setCurrentTab(position);
            }
        });
    }
}
