/*
 * Shows a paged list from one engine with no keyword. setEngine supplies the engine, getData loads
 * page 1 behind a loading state, and loadMore fetches the pages after it. Both report through the
 * view and pass null on error, after the exception goes to the crash reporter and the log.
 */
package com.ixtalix.btgo.presenter.search;

import com.tencent.bugly.crashreport.CrashReport;
import com.ixtalix.btgo.base.RxPresenter;
import com.ixtalix.btgo.base.contract.search.ZzsContract;
import com.ixtalix.btgo.model.DataManager;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.util.RxUtil;
import com.ixtalix.btgo.widget.CommonSubscriber;

import java.util.List;

import javax.inject.Inject;

public class ZzsPresenter extends RxPresenter<ZzsContract.View> implements ZzsContract.Presenter{
    private DataManager mDataManager;

    private EngineBean mEngine;

    /**
     * Shared page counter: getData sets it back to 1, and each loadMore raises it before
     * requesting.
     */
    private int currentPage = 1;

    @Inject
    public ZzsPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    public void setEngine(EngineBean engineBean) {
        this.mEngine = engineBean;
    }

    @Override
    public void getData() {
        // Shows loading without checking whether the view is initialised, and always starts from
        // page 1.
        mView.stateLoading();
        currentPage = 1;
        addSubscribe(mDataManager.fetchList(mEngine, "", currentPage, null)
        .compose(RxUtil.<List<ListItemBean>>rxSchedulerHelper())
        .subscribeWith(new CommonSubscriber<List<ListItemBean>>(mView) {
            @Override
            public void onNext(List<ListItemBean> list) {
                mView.showData(list);
            }

            @Override
            public void onError(Throwable e) {
                // A null list tells the view the load failed. CommonSubscriber's own error
                // handling is not called here.
                mView.showData(null);
                CrashReport.postCatchedException(e);
                e.printStackTrace();
            }
        })
        );
    }

    @Override
    public void loadMore() {
        // With the pre-increment, getData followed by two loadMore calls requests pages 1, 2 and
        // 3.
        addSubscribe(mDataManager
                .fetchList(mEngine, "", ++currentPage, null)
        .compose(RxUtil.<List<ListItemBean>>rxSchedulerHelper())
        .subscribeWith(new CommonSubscriber<List<ListItemBean>>(mView) {
            @Override
            public void onNext(List<ListItemBean> list) {
                mView.showMoreData(list);
            }

            @Override
            public void onError(Throwable e) {
                mView.showMoreData(null);
                CrashReport.postCatchedException(e);
                e.printStackTrace();
            }
        }));
    }
}
