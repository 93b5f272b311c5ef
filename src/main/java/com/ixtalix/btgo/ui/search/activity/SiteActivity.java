/*
 * Lists search results from one engine, chosen by the "engine_id" extra, and lets the user search
 * again or page through more results. initEventAndData looks up the engine, passes its id to
 * SitePresenter, builds the list and runs a first search with an empty keyword. The presenter
 * answers through showData with a fresh page and through showMoreData with the next one.
 * Submitting a search and loading more both read the keyword field, so later pages follow the
 * latest query. Tapping a row opens HtmlDetailActivity with the row's link and title.
 */
package com.ixtalix.btgo.ui.search.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.ixtalix.btgo.R;
import com.ixtalix.btgo.app.App;
import com.ixtalix.btgo.base.BaseActivity;
import com.ixtalix.btgo.base.contract.search.SiteContract;
import com.ixtalix.btgo.base.enumes.UmengEvent;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.presenter.search.SitePresenter;
import com.ixtalix.btgo.ui.search.adapter.EngineAdapter;
import com.ixtalix.btgo.util.UmengUtil;
import com.ixtalix.btgo.widget.easyrecyclerview.EasyRecyclerView;
import com.ixtalix.btgo.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class SiteActivity extends BaseActivity<SitePresenter> implements SiteContract.View,
    RecyclerArrayAdapter.OnLoadMoreListener {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.view_main)
  EasyRecyclerView mRecyclerView;
  @BindView(R.id.view_search)
  MaterialSearchView mSearchView;
  MenuItem mSearchMenuItem;

  private EngineAdapter mAdapter;
  private EngineBean mEngine;

  /**
   * Starts empty, so the search run on opening uses "" as its query. Only a submitted search
   * changes it.
   */
  private String keyword = "";

  @Override
  protected int getLayout() {
    return R.layout.view_site_activity;
  }

  @Override
  protected void initInject() {
    getActivityComponent().inject(this);
  }

  @Override
  protected void initEventAndData() {
    stateLoading();
    String engineId = getIntent().getStringExtra("engine_id");


    // getName and getType are called on the lookup result directly, so the id must match a known
    // engine.
    mEngine = App.getAppComponent().getDataManager().getEngine(engineId);
    setToolBar(mToolbar, mEngine.getName());

    mPresenter.setEngine(engineId);

    mAdapter = new EngineAdapter(mContext, mEngine.getType());
    // Registers this activity as the OnLoadMoreListener with the view_more footer, so onLoadMore
    // below asks for the next page.
    mAdapter.setMore(R.layout.view_more, this);
    mAdapter.setNoMore(R.layout.view_no_more);
    mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        ListItemBean itemBean = mAdapter.getItem(position);
        UmengUtil.sendEvent(mContext, UmengEvent.TITLE, itemBean.getTitle());
        Intent intent = new Intent();
        intent.setClass(mContext, HtmlDetailActivity.class);
        intent.putExtra("engine_id", mEngine.getId());
        intent.putExtra("item_link", itemBean.getLink());
        intent.putExtra("item_title", itemBean.getTitle());
        startActivity(intent);
      }
    });
    mAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(int position) {
        // Returning true consumes long presses without taking any action.
        return true;
      }
    });

    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
    mRecyclerView.setAdapterWithProgress(mAdapter);

    mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        keyword = query;
        mPresenter.search(keyword);
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        return false;
      }
    });

    mPresenter.search(keyword);
  }

  @Override public void showData(List<ListItemBean> list) {
    // A null or empty result shows the empty view and returns before the adapter is cleared.
    if (list == null || list.size() == 0) {
      stateEmpty();
      return;
    }
    // Clearing before addAll replaces the old results rather than appending. Scrolling to 0 then
    // shows the new list from the top.
    mAdapter.clear();
    mAdapter.addAll(list);
    stateMain();
    mRecyclerView.scrollToPosition(0);
  }

  @Override
  public void showMoreData(List<ListItemBean> list) {
    // Skips items the adapter already holds, using contains and therefore ListItemBean equality.
    // With A and B shown and a page of B and C, only C is added. An empty page adds nothing.
    if (list == null) return;
    List<ListItemBean> temp = new ArrayList<ListItemBean>();
    for(ListItemBean item : list) {
      if (!mAdapter.getAllData().contains(item)) {
        temp.add(item);
      }
    }
    mAdapter.addAll(temp);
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

  @Override public void onLoadMore() {
    // Uses the stored keyword, so the next page continues the last submitted query, or the empty
    // first one.
    mPresenter.loadMore(keyword);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.search_menu, menu);
    MenuItem menuSearch = menu.findItem(R.id.action_search);
    // Ties the search view to the action_search menu item so that item opens it.
    mSearchView.setMenuItem(menuSearch);
    mSearchMenuItem = menuSearch;
    return true;
  }

  @Override
  public void onBackPressedSupport() {
    // Back first closes an open search box. Only a back press with the box closed reaches the
    // default handling.
    if (mSearchView.isSearchOpen()) {
      mSearchView.closeSearch();
    } else {
      super.onBackPressedSupport();
    }
  }
}
