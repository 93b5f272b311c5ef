/*
 * Hosts the three home pages (HomeFragment, SitesFragment and ZzsFragment) in a ViewPager under a
 * scrollable TabLayout. initEventAndData links the tabs to the pager, adds one tab per page and
 * collects the fragments in order. It then hands the list to a pager adapter built on the child
 * fragment manager.
 */
package com.ixtalix.btgo.ui.search.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ixtalix.btgo.R;
import com.ixtalix.btgo.base.SimpleFragment;
import com.ixtalix.btgo.ui.search.adapter.HomeContainerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页容器Fragment
 */
public class HomeContainerFragment extends SimpleFragment {

    // 导航栏
    @BindView(R.id.tab_home_main)
    TabLayout mTabLayout;
    // 内容框
    @BindView(R.id.vp_home_main)
    ViewPager mViewPager;

    /**
     * Page order in this list is the order of the pages in the pager.
     */
    List<Fragment> fragments = new ArrayList<>();



    public static String[] typeStr = {"豆瓣热映", "BT资源", "涨点姿势"};
    public static String[] type = {"douban", "sites", "zzs"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_container;
    }

    @Override
    protected void initEventAndData() {

        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        mTabLayout.setupWithViewPager(mViewPager);

        HomeFragment home = new HomeFragment();
        TabLayout.Tab tab = mTabLayout.newTab();

        mTabLayout.addTab(tab);
        fragments.add(home);
        SitesFragment sites = new SitesFragment();
        tab = mTabLayout.newTab();

        mTabLayout.addTab(tab);
        fragments.add(sites);
        ZzsFragment zzs = new ZzsFragment();
        tab = mTabLayout.newTab();

        mTabLayout.addTab(tab);
        fragments.add(zzs);

        // 设置adapter
        HomeContainerPagerAdapter adapter = new HomeContainerPagerAdapter(getChildFragmentManager(), fragments);
        // Because setupWithViewPager ran first, setting the adapter makes the TabLayout rebuild
        // its tabs from the adapter's page titles, which replaces the blank tabs added above.
        mViewPager.setAdapter(adapter);
    }
}
