/*
 * Lists search results for the engine that the data manager returns for type "ZZS". It uses a
 * paged, pull-to-refresh list driven by the injected ZzsPresenter. Set-up shows the progress state
 * first and stops in the empty state if no such engine exists. Otherwise it hands the engine to
 * the presenter and asks for the first page. The presenter answers through showData (replace) and
 * showMoreData (append), and the recycler's refresh and load-more callbacks feed back into getData
 * and loadMore. Tapping a row sends an analytics event and opens the row in HtmlDetailActivity.
 */
package com.ixtalix.btgo.ui.search.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixtalix.btgo.R;
import com.ixtalix.btgo.app.App;
import com.ixtalix.btgo.base.BaseFragment;
import com.ixtalix.btgo.base.contract.search.ZzsContract;
import com.ixtalix.btgo.base.enumes.UmengEvent;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.presenter.search.ZzsPresenter;
import com.ixtalix.btgo.ui.search.activity.HtmlDetailActivity;
import com.ixtalix.btgo.ui.search.adapter.HomeAdapter;
import com.ixtalix.btgo.util.UmengUtil;
import com.ixtalix.btgo.widget.easyrecyclerview.EasyRecyclerView;
import com.ixtalix.btgo.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ixtalix.btgo.widget.easyrecyclerview.swipe.SwipeRefreshLayout;

import java.util.List;

public class ZzsFragment
        extends BaseFragment<ZzsPresenter>
        implements ZzsContract.View, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.view_main)
    EasyRecyclerView mRecyclerView;

    private HomeAdapter mAdapter;
    private EngineBean mEngine;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initInject() {
        // Injection through the fragment component is what fills mPresenter, using
        // ZzsFragment_MembersInjector.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        stateLoading();
        mEngine = App.getAppComponent()
                .getDataManager()
                .getEngineByType("ZZS");
        // With no engine, nothing else is set up, so mAdapter and the listeners stay unset and the
        // presenter is never asked for data.
        if (mEngine == null) {
            stateEmpty();
            return;
        }
        // The presenter is given the engine before getData is called at the end of this method.
        mPresenter.setEngine(mEngine);
        mAdapter = new HomeAdapter(mContext, mEngine);
        // Registers this fragment as the load-more listener, with view_more as the footer.
        // Reaching the end therefore calls onLoadMore, which calls presenter.loadMore.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_no_more);
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ListItemBean item = mAdapter.getItem(position);
                // The event label is the engine id and the row title joined by "-", for example id
                // "a" and title "b" give "a-b".
                UmengUtil.sendEvent(mContext, UmengEvent.TITLE,
                        mEngine.getId() + "-" + item.getTitle());
                Intent intent = new Intent();
                intent.setClass(mContext, HtmlDetailActivity.class);
                intent.putExtra("engine_id", mEngine.getId());
                intent.putExtra("item_link", item.getLink());
                intent.putExtra("item_title", item.getTitle());
                startActivity(intent);
            }
        });
        mAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Returning true marks the long press as handled, and it does nothing.
                return true;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL));
        // Pull-to-refresh calls onRefresh, which reloads the first page through the presenter;
        // that page then replaces the list in showData.
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setAdapterWithProgress(mAdapter);
        mPresenter.getData();
    }

    @Override
    public void showData(List<ListItemBean> list) {
        // The old rows are cleared and the list scrolled to the top before anything else, so a
        // refresh that returns nothing leaves an empty list with the empty view, not stale rows.
        mAdapter.clear();
        mRecyclerView.scrollToPosition(0);
        if (list == null || list.size() == 0) {
            stateEmpty();
            return;
        }
        mAdapter.addAll(list);
        stateMain();
    }

    @Override
    public void showMoreData(List<ListItemBean> list) {
        // Appends without clearing, unlike showData; the list is passed straight to addAll with no
        // null or empty check.
        mAdapter.addAll(list);
    }

    @Override
    public void onLoadMore() {
        mPresenter.loadMore();
    }

    @Override
    public void onRefresh() {
        mPresenter.getData();
    }

    @Override
    public void stateError() {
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
