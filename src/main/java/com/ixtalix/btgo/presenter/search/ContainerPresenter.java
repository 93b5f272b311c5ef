/*
 * Listens on the RxBus for SearchEvent objects and passes each matching query to the container
 * view as its keyword. attachView attaches the view first and then subscribes, so the subscriber
 * built in registerEvent can use mView. The subscription goes to addSubscribe. After a stream
 * error, a new subscription is opened so later events still arrive.
 */
package com.ixtalix.btgo.presenter.search;

import com.ixtalix.btgo.base.RxPresenter;
import com.ixtalix.btgo.base.contract.search.ContainerContract;
import com.ixtalix.btgo.component.RxBus;
import com.ixtalix.btgo.model.DataManager;
import com.ixtalix.btgo.model.event.SearchEvent;
import com.ixtalix.btgo.util.RxUtil;
import com.ixtalix.btgo.widget.CommonSubscriber;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import javax.inject.Inject;

public class ContainerPresenter extends RxPresenter<ContainerContract.View> implements ContainerContract.Presenter {
    private DataManager mDataManager;

    @Inject
    public ContainerPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    // 注册事件
    @Override
    public void attachView(ContainerContract.View view) {
        // Comes before registerEvent so the view is attached before a subscriber is built around
        // mView, which CommonSubscriber receives and onNext calls setKeyword on.
        super.attachView(view);
        registerEvent();
    }

    private void registerEvent() {
        addSubscribe(RxBus.getDefault().toFlowable(SearchEvent.class)
                .compose(RxUtil.<SearchEvent>rxSchedulerHelper())
                .filter(new Predicate<SearchEvent>() {
                    @Override
                    public boolean test(@NonNull SearchEvent searchEvent) {
                        // Only events whose type is 114 pass. Events of any other type on the
                        // shared bus are dropped before the query is extracted.
                        return searchEvent.getType() == 114;
                    }
                })
                .map(new Function<SearchEvent, String>() {
                    @Override
                    public String apply(SearchEvent searchEvent) {
                        return searchEvent.getQuery();
                    }
                })
                .subscribeWith(new CommonSubscriber<String>(mView, "搜索失败ヽ(≧Д≦)ノ") {
                    @Override
                    public void onNext(String s) {
                        mView.setKeyword(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error ends a Flowable, so without this the presenter would stop
                        // hearing later search events. Each error opens exactly one new
                        // subscription through the same path.
                        registerEvent();
                    }
                }));
    }
}
