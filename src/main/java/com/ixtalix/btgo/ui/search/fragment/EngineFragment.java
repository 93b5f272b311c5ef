/*
 * Shows one search engine's results as a paged list inside the search pager. newInstance puts the
 * engine id into the arguments, and onActivityCreated turns it back into an EngineBean through the
 * data manager. initEventAndData gives that engine and the parent fragment to the presenter,
 * builds the adapter and list, and starts the first search. The parent must implement
 * ContainerContract.View, or the cast in initEventAndData throws. The presenter calls back into
 * showData, showMoreData and the state methods. Reaching the footer calls onLoadMore, and tapping
 * a row opens DetailActivity for that item.
 */
package com.ixtalix.btgo.ui.search.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixtalix.btgo.R;
import com.ixtalix.btgo.app.App;
import com.ixtalix.btgo.base.BaseFragment;
import com.ixtalix.btgo.base.contract.search.ContainerContract;
import com.ixtalix.btgo.base.contract.search.EngineContract;
import com.ixtalix.btgo.base.enumes.UmengEvent;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.presenter.search.EnginePresenter;
import com.ixtalix.btgo.ui.search.activity.DetailActivity;
import com.ixtalix.btgo.ui.search.adapter.EngineAdapter;
import com.ixtalix.btgo.util.UmengUtil;
import com.ixtalix.btgo.widget.easyrecyclerview.EasyRecyclerView;
import com.ixtalix.btgo.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class EngineFragment extends BaseFragment<EnginePresenter> implements EngineContract.View, RecyclerArrayAdapter.OnLoadMoreListener{

    @BindView(R.id.view_main)
    EasyRecyclerView mRecyclerView;
    /**
     * adapter
     */
    private EngineAdapter mAdapter;
    /**
     * 搜索引擎
     */
    private EngineBean mEngine;

    @Override
    protected int getLayoutId() {
        return R.layout.view_engine_fragment;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 获取搜索引擎ID
        String id = getArguments().getString("engine_id");
        // Requires the engine_id argument written by newInstance, and the id is looked up as a
        // String. getArguments() is null if the fragment was created in any other way.
        mEngine = App.getAppComponent().getDataManager().getEngine(id);
    }

    @Override
    protected void initEventAndData() {
        // Keeps the list in its progress state until the presenter delivers a first result or
        // reports an error.
        stateLoading();
        // 绑定搜索引擎
        mPresenter.setEngine(mEngine);
        // 设置MainView
        mPresenter.setMainView((ContainerContract.View) getParentFragment());
        // 初始化adapter
        mAdapter = new EngineAdapter(mContext, mEngine.getType());
        // This fragment is the load-more listener, so reaching the view_more footer calls
        // onLoadMore. view_no_more is the footer for when no further pages exist.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_no_more);
        // 设置点击事件
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // 获取信息
                ListItemBean itemBean = (ListItemBean) mAdapter.getItem(i);
                // 统计
                UmengUtil.sendEvent(mContext, UmengEvent.TITLE, mEngine.getId() + "-" + itemBean.getTitle());
                // 跳转DetailActivity
                Intent intent = new Intent();
                // The extras are the engine id and the tapped row's link, title and download link.
                intent.setClass(mContext, DetailActivity.class);
                intent.putExtra("engine_id", mEngine.getId());
                intent.putExtra("item_link", itemBean.getLink());
                intent.putExtra("item_title", itemBean.getTitle());
                intent.putExtra("item_download_link", itemBean.getDownloadLink());
                startActivity(intent);
            }
        });
        // 长按事件
        mAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int i) {
                // Returning true consumes the long press without any action.
                return true;
            }
        });
        // 设置recyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws a divider between the rows of the vertical list.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // 设置适配器
        mRecyclerView.setAdapterWithProgress(mAdapter);

        // 是否初始化过
        if(!isInited) {
            // 标记已初始化state
            isInited = true;
            // 搜索
            mPresenter.search();
        }
    }

    /**
     * 数据返回呈现
     */
    @Override
    public void showData(List<ListItemBean> dataList) {
        // A null or empty result switches to the empty state without clearing the adapter, so rows
        // from an earlier search stay in it.
        if(dataList == null || dataList.size() == 0) {
            stateEmpty();
        } else {
            // Replaces rather than appends: a new result clears the previous rows, then the list
            // is shown and scrolled back to the first row.
            mAdapter.clear();
            mAdapter.addAll(dataList);
            stateMain();
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void showMoreData(List<ListItemBean> moreData) {
        // A null page adds nothing and leaves the list as it is.
        if(moreData == null) return;
        List<ListItemBean> list = new ArrayList<>();
        for(ListItemBean bean : moreData) {
            // List.contains uses ListItemBean's equals to drop rows already shown. For example,
            // with A and B in the adapter and a page of B and C, only C is appended.
            if(!mAdapter.getAllData().contains(bean)) {
                list.add(bean);
            }
        }
        mAdapter.addAll(list);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Hands fetching the next page to the presenter; showMoreData is the entry point that
        // appends rows.
        mPresenter.loadMore();
    }

    /**
     * 当前fragment是否可见
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 初始化执行过并且可见时执行
        if(isInited && isVisibleToUser) {
            // After setup has run, each time this page becomes visible in the pager it calls
            // search() again. Before that, isInited is false and only the superclass call happens.
            mPresenter.search();
        }
    }

    /**
     * 状态转移
     */
    @Override
    public void stateError() {
        // The four state methods choose which view the EasyRecyclerView displays: error, empty,
        // progress or the list itself.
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

    /**
     * Only the engine id goes into the Bundle, converted to a String, so the bean is fetched again
     * in onActivityCreated instead of being carried in the arguments.
     */
    static EngineFragment newInstance(EngineBean engine) {
        EngineFragment recyclerViewFragment = new EngineFragment();
        Bundle args = new Bundle();
        args.putString("engine_id", String.valueOf(engine.getId()));
        recyclerViewFragment.setArguments(args);
        return recyclerViewFragment;
    }
}
