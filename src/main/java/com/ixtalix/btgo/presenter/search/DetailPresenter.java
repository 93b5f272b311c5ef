/*
 * Loads the detail of one search result and hands it to the detail view. init must run before
 * loadData, because loadData reads the engine, item link and download link that init caches. The
 * fetch goes through the shared scheduler helper, and the result is both stored in mDetailBean and
 * shown.
 */
package com.ixtalix.btgo.presenter.search;

import com.ixtalix.btgo.base.RxPresenter;
import com.ixtalix.btgo.base.contract.search.DetailContract;
import com.ixtalix.btgo.model.DataManager;
import com.ixtalix.btgo.model.bean.search.DetailBean;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.util.RxUtil;
import com.ixtalix.btgo.widget.CommonSubscriber;

import javax.inject.Inject;

public class DetailPresenter extends RxPresenter<DetailContract.View> implements DetailContract.Presenter {
    private DataManager mDataManager;

    private String mItemLink;
    private String mItemDownloadLink;
    private EngineBean mEngine;
    private DetailBean mDetailBean;

    @Inject
    public DetailPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    // 缓存变量
    public void init(String engineName, String itemLink, String downloadLink) {
        mItemLink = itemLink;
        mItemDownloadLink = downloadLink;
        // The engine is looked up by name once here, so each later loadData reuses this
        // EngineBean.
        mEngine = mDataManager.getEngine(engineName);
    }

    @Override
    public void loadData() {
        // No parser is given (null) for this fetch. The cached download link goes in as the last
        // argument; a null link from init is passed through as it is.
        addSubscribe(mDataManager.fetchDetail(mEngine, mItemLink, null, mItemDownloadLink)
                .compose(RxUtil.<DetailBean>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<DetailBean>(mView) {
                    @Override
                    public void onNext(DetailBean detailBean) {
                        mDetailBean = detailBean;
                        mView.showData(detailBean);
                    }
                })
        );
    }
}
