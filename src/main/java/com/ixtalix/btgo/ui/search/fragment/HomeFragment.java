/*
 * Shows the home engine's item list with pull-to-refresh and load-more. initEventAndData reads the
 * home engine from the data manager and stops in the error state if there is none. Otherwise it
 * gives the engine to the presenter, builds the adapter and list, and requests data once. Rows
 * come back through showData, which replaces the list, and showMoreData, which appends to it. A
 * pull-down requests the data again, reaching the footer asks for the next page unless the engine
 * reports no more, and tapping a row opens HtmlUrlActivity.
 */
package com.ixtalix.btgo.ui.search.fragment;

import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixtalix.btgo.R;
import com.ixtalix.btgo.app.App;
import com.ixtalix.btgo.base.BaseFragment;
import com.ixtalix.btgo.base.contract.search.HomeContract;
import com.ixtalix.btgo.base.enumes.UmengEvent;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.presenter.search.HomePresenter;
import com.ixtalix.btgo.ui.search.activity.HtmlUrlActivity;
import com.ixtalix.btgo.ui.search.adapter.HomeAdapter;
import com.ixtalix.btgo.util.UmengUtil;
import com.ixtalix.btgo.widget.easyrecyclerview.EasyRecyclerView;
import com.ixtalix.btgo.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ixtalix.btgo.widget.easyrecyclerview.swipe.SwipeRefreshLayout;

import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.view_main)
    EasyRecyclerView mRecyclerView;

    /**
     * adapter
     */
    private HomeAdapter mAdapter;
    /**
     * 搜索引擎
     */
    private EngineBean mEngine;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {

        stateLoading();

        // 读取默认搜索引擎
        mEngine = App.getAppComponent().getDataManager().getHomeEngine();

        // With no home engine the fragment shows the error state and returns before the adapter,
        // listeners or first request are set up.
        if(mEngine == null) {
            stateError();
            return;
        } else {
            mPresenter.setEngine(mEngine);
        }

        // 初始化adapter
        mAdapter = new HomeAdapter(mContext, mEngine);

        // This fragment is the load-more listener. view_no_more is the footer shown after
        // onLoadMore calls stopMore.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_no_more);
        // 设置adapter点击事件
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // 获取信息
                ListItemBean itemBean = (ListItemBean) mAdapter.getItem(i);
                // 统计
                UmengUtil.sendEvent(mContext, UmengEvent.TITLE, mEngine.getId() + "-" + itemBean.getTitle());
                // 跳转HtmlUrlActivity
                Intent intent = new Intent();
                // Home rows open HtmlUrlActivity and pass only the engine id, link and title, with
                // no download link.
                intent.setClass(mContext, HtmlUrlActivity.class);
                intent.putExtra("engine_id", mEngine.getId());
                intent.putExtra("item_link", itemBean.getLink());
                intent.putExtra("item_title", itemBean.getTitle());
                startActivity(intent);
            }
        });
        // 长按事件
        mAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int i) {
                // Consumes long presses without doing anything.
                return true;
            }
        });
        // 设置recyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // 设置刷新监听和适配器
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setAdapterWithProgress(mAdapter);

        // 是否初始化过
        if(!isInited) {
            // 标记已初始化state
            isInited = true;
            // 获取数据
            mPresenter.getData();
        }
    }

    /**
     * 数据返回呈现
     */
    @Override
    public void showData(List<ListItemBean> dataList) {
        Log.d("myLog", "default fragment load data");
        // The adapter is cleared and the list scrolled to the top before the check, so a reload
        // that returns nothing shows the empty state with no stale rows behind it.
        mAdapter.clear();
        mRecyclerView.scrollToPosition(0);
        if(dataList == null || dataList.size() == 0) {
            stateEmpty();
        } else {
            mAdapter.addAll(dataList);
            stateMain();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void showMoreData(List<ListItemBean> moreData) {
        // Appends the page exactly as given, with no duplicate filtering.
        mAdapter.addAll(moreData);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The engine's isNoMore flag decides paging: when it is true the footer is stopped and no
        // request is made; otherwise the presenter loads the next page.
        if(mEngine.isNoMore()) {
            mAdapter.stopMore();
        } else {
            mPresenter.loadMore();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Reruns the same getData call used on first setup.
        mPresenter.getData();
    }

    /**
     * 状态转移
     */
    @Override
    public void stateError() {
        // The state methods choose which view the EasyRecyclerView displays.
        mRecyclerView.showError();
    }
    @Override
    public void stateEmpty() {
        mRecyclerView.showEmpty();
    }
    @Override
    public void stateLoading() {
        mRecyclerView.showProgress();
    }
    @Override
    public void stateMain() {
        mRecyclerView.showRecycler();
    }
}
