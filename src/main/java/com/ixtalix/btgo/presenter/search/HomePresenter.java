/*
 * Pages through the home engine's list without a keyword. getData loads the first page and
 * loadMore loads the pages after it, both against the engine passed to setEngine, which must be
 * set first. Results go to showData or showMoreData. On error the view gets null and the exception
 * goes to the crash reporter.
 */
package com.ixtalix.btgo.presenter.search;

import com.tencent.bugly.crashreport.CrashReport;
import com.ixtalix.btgo.base.RxPresenter;
import com.ixtalix.btgo.base.contract.search.HomeContract;
import com.ixtalix.btgo.model.DataManager;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.util.RxUtil;
import com.ixtalix.btgo.widget.CommonSubscriber;

import java.util.List;

import javax.inject.Inject;

public class HomePresenter extends RxPresenter<HomeContract.View> implements HomeContract.Presenter {

    private DataManager mDataManager;

    private EngineBean mEngine;

    /**
     * Shared by getData and loadMore: getData resets it and loadMore raises it before each
     * request.
     */
    private int currentPage = 1;

    @Inject
    public HomePresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    public void setEngine(EngineBean engine) {
        this.mEngine = engine;
    }

    @Override
    public void getData() {
        // An uninitialised view skips the load entirely, and no loading state is shown.
        if (!mView.isInited()) return;
        mView.stateLoading();
        // Engines reporting isNoMore start from page 0 instead of 1. After getData, the first
        // loadMore then asks for page 1 there and page 2 otherwise.
        if (mEngine.isNoMore()) currentPage = 0;
        else currentPage = 1;
        // An empty keyword is sent because this list is not a search.
        addSubscribe(mDataManager.fetchList(mEngine, "", currentPage, null)
                .compose(RxUtil.<List<ListItemBean>>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<List<ListItemBean>>(mView) {
                    @Override
                    public void onNext(List<ListItemBean> list) {
                        mView.showData(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null list tells the view the first page failed. The exception is
                        // reported rather than passed to CommonSubscriber's handler.
                        mView.showData(null);
                        CrashReport.postCatchedException(e);
                        e.printStackTrace();
                    }
                })
        );
    }

    @Override
    public void loadMore() {
        // Pre-increment, so the request uses the page after the last one fetched.
        addSubscribe(mDataManager.fetchList(mEngine, "", ++currentPage, null)
                .compose(RxUtil.<List<ListItemBean>>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<List<ListItemBean>>(mView) {
                    @Override
                    public void onNext(List<ListItemBean> list) {
                        mView.showMoreData(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null list marks a failed extra page. The counter has already moved on.
                        mView.showMoreData(null);
                        CrashReport.postCatchedException(e);
                        e.printStackTrace();
                    }
                })
        );
    }
}
