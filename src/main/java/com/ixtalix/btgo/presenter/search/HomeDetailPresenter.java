/*
 * Loads one item's detail for the home screen, with an optional parser. init caches the link,
 * parser and engine and must run before loadData. loadData fetches through DataManager, stores the
 * result in mDetailBean and shows it on the view.
 */
package com.ixtalix.btgo.presenter.search;

import android.text.TextUtils;

import com.ixtalix.btgo.base.RxPresenter;
import com.ixtalix.btgo.base.contract.search.HomeDetailContract;
import com.ixtalix.btgo.model.DataManager;
import com.ixtalix.btgo.model.bean.search.DetailBean;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.engine.parser.Parser;
import com.ixtalix.btgo.util.RxUtil;
import com.ixtalix.btgo.widget.CommonSubscriber;

import javax.inject.Inject;

public class HomeDetailPresenter extends RxPresenter<HomeDetailContract.View> implements HomeDetailContract.Presenter {
    private DataManager mDataManager;

    private EngineBean mEngine;
    private String mItemLink;
    private Parser mParser;
    private DetailBean mDetailBean;

    @Inject
    public HomeDetailPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    // 缓存变量
    public void init(String itemLink, String engineName, Parser parser) {
        mItemLink = itemLink;
        mParser = parser;
        // TextUtils treats null and "" alike, so an empty or missing engine name falls back to the
        // home engine. For example, init(link, "", parser) uses getHomeEngine().
        if (!TextUtils.isEmpty(engineName)) {
            mEngine = mDataManager.getEngine(engineName);
        } else {
            mEngine = mDataManager.getHomeEngine();
        }
    }

    @Override
    public void loadData() {
        // The parser from init goes into the fetch, and no download link is given (null), which
        // differs from the plain detail screen.
        addSubscribe(mDataManager.fetchDetail(mEngine, mItemLink, mParser, null)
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
