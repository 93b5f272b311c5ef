/*
 * Searches one engine chosen by name. The view passes the keyword on every call, and the presenter
 * does not store it. setEngine must run first. search shows loading and resets to page 1, and
 * loadMore requests the next page. Results go to showData and showMoreData, or a null list on
 * error.
 */
package com.ixtalix.btgo.presenter.search;

import com.tencent.bugly.crashreport.CrashReport;
import com.ixtalix.btgo.base.RxPresenter;
import com.ixtalix.btgo.base.contract.search.SiteContract;
import com.ixtalix.btgo.model.DataManager;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.util.RxUtil;
import com.ixtalix.btgo.widget.CommonSubscriber;

import java.util.List;

import javax.inject.Inject;

public class SitePresenter extends RxPresenter<SiteContract.View> implements SiteContract.Presenter {
    private static final int NUM_OF_PAGE = 20;
    private DataManager mDataManager;

    private EngineBean mEngine;

    private int currentPage = 1;

    @Inject
    public SitePresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    public void setEngine(String engineName) {
        // The name is resolved through DataManager once, so later searches reuse the same
        // EngineBean.
        this.mEngine = mDataManager.getEngine(engineName);
    }

    @Override
    public void search(String keyword) {
        mView.stateLoading();
        // Resetting here makes each new search start over, so the next loadMore asks for page 2.
        currentPage = 1;
        addSubscribe(mDataManager.fetchList(mEngine, keyword, currentPage, null)
                .compose(RxUtil.<List<ListItemBean>>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<List<ListItemBean>>(mView) {
                    @Override
                    public void onNext(List<ListItemBean> list) {
                        mView.showData(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null list signals a failed search. The exception goes to the crash
                        // reporter and the log.
                        mView.showData(null);
                        CrashReport.postCatchedException(e);
                        e.printStackTrace();
                    }
                })
        );
    }

    @Override
    public void loadMore(String keyword) {
        // currentPage carries on from the previous call whatever keyword is passed. After
        // search("x"), the first loadMore asks for page 2.
        addSubscribe(mDataManager.fetchList(mEngine, keyword, ++currentPage, null)
                .compose(RxUtil.<List<ListItemBean>>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<List<ListItemBean>>(mView) {
                    @Override
                    public void onNext(List<ListItemBean> list) {
                        mView.showMoreData(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null list marks a failed extra page. The page counter stays raised.
                        mView.showMoreData(null);
                        CrashReport.postCatchedException(e);
                        e.printStackTrace();
                    }
                })
        );
    }
}
