/*
 * Runs keyword searches against one engine on a page inside a container view that owns the
 * keyword. setEngine and setMainView must be called before any search. attachView subscribes to
 * type-113 SearchEvent objects on the RxBus; each one marks the keyword as changed and calls
 * search. search fetches page 1 only when the view is initialised, visible and the flag is set, so
 * a hidden page waits for a later visible call. loadMore continues with the following pages.
 */
package com.ixtalix.btgo.presenter.search;

import com.tencent.bugly.crashreport.CrashReport;
import com.ixtalix.btgo.base.RxPresenter;
import com.ixtalix.btgo.base.contract.search.ContainerContract;
import com.ixtalix.btgo.base.contract.search.EngineContract;
import com.ixtalix.btgo.component.RxBus;
import com.ixtalix.btgo.model.DataManager;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.model.event.SearchEvent;
import com.ixtalix.btgo.util.RxUtil;
import com.ixtalix.btgo.widget.CommonSubscriber;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

import javax.inject.Inject;

public class EnginePresenter extends RxPresenter<EngineContract.View> implements EngineContract.Presenter {
    private static final int NUM_OF_PAGE = 20;
    private DataManager mDataManager;

    private EngineBean mEngine;

    /**
     * Page of the latest request: search resets it to 1, and loadMore raises it by one before each
     * request.
     */
    private int currentPage = 1;
    /**
     * Supplies the keyword for both search and loadMore. It is read when each request starts, not
     * taken from the event.
     */
    private ContainerContract.View mMainView;
    /**
     * Starts true so the first visible search call fetches even without an event. search clears
     * it, and each type-113 event sets it again.
     */
    private boolean mKeywordChanged = true;

    @Inject
    public EnginePresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    public void setEngine(EngineBean engineBean) {
        this.mEngine = engineBean;
    }

    public void setMainView(ContainerContract.View view) {
        mMainView = view;
    }

    // 注册事件
    @Override
    public void attachView(EngineContract.View view) {
        super.attachView(view);
        registerEvent();
    }

    private void registerEvent() {
        addSubscribe(RxBus.getDefault().toFlowable(SearchEvent.class)
                .compose(RxUtil.<SearchEvent>rxSchedulerHelper())
                .filter(new Predicate<SearchEvent>() {
                    @Override
                    public boolean test(@NonNull SearchEvent s) {
                        // Only type-113 events trigger a search here. The mapped query is not used
                        // by onNext, which reads the keyword from mMainView inside search.
                        return s.getType() == 113;
                    }
                })
                .map(new Function<SearchEvent, String>() {
                    @Override
                    public String apply(SearchEvent o) {
                        return o.getQuery();
                    }
                })
                .subscribeWith(new CommonSubscriber<String>(mView, "搜索失败ヽ(≧Д≦)ノ") {
                    @Override
                    public void onNext(String s) {
                        mKeywordChanged = true;
                        search();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A Flowable ends on error, so this resubscribes to keep receiving later
                        // search events.
                        registerEvent();
                    }
                }));
    }

    @Override
    public void search() {
        // Before the view is initialised, nothing happens and the flag stays set, so a later call
        // can still fetch.
        if (!mView.isInited()) return;
        // A hidden page only shows its loading state and keeps the flag set. The fetch happens
        // once search runs again while the page is visible.
        if (!mView.isVisibleToUser()) {
            mView.stateLoading();
            return;
        }
        // Without a new keyword, repeated calls return here and the shown list stays as it is.
        if (!mKeywordChanged) return;
        // Cleared before the request starts, so a second call during the request does not start
        // another fetch.
        mKeywordChanged = false;
        mView.stateLoading();
        currentPage = 1;
        addSubscribe(mDataManager.fetchList(mEngine, mMainView.getKeyword(), currentPage, null)
                .compose(RxUtil.<List<ListItemBean>>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<List<ListItemBean>>(mView) {
                    @Override
                    public void onNext(List<ListItemBean> list) {
                        mView.showData(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null list tells the view the first page failed. The exception goes to
                        // the crash reporter and the log instead of CommonSubscriber's own error
                        // handling.
                        mView.showData(null);
                        CrashReport.postCatchedException(e);
                        e.printStackTrace();
                    }
                })
        );
    }

    @Override
    public void loadMore() {
        // Pre-increment: after search sets page 1, the first loadMore asks for page 2 and the next
        // one for page 3.
        addSubscribe(mDataManager.fetchList(mEngine, mMainView.getKeyword(), ++currentPage, null)
                .compose(RxUtil.<List<ListItemBean>>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<List<ListItemBean>>(mView) {
                    @Override
                    public void onNext(List<ListItemBean> list) {
                        mView.showMoreData(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null list marks a failed page. The counter has already been raised by
                        // this point.
                        mView.showMoreData(null);
                        CrashReport.postCatchedException(e);
                        e.printStackTrace();
                    }
                })
        );
    }

    /**
     * Wraps each match of the keyword in a title with a font tag coloured #FF4477. Titles that are
     * null are skipped, and a null or empty list returns at once. replaceAll treats the keyword as
     * a regular expression.
     */
    private void postProcess(List<ListItemBean> list) {
        if (list == null || list.size() == 0) return;
        for (ListItemBean bean : list) {
            if (bean.getTitle() != null)
                bean.setTitle(bean.getTitle().replaceAll(mMainView.getKeyword(), "<font color=\"#FF4477\">" + mMainView.getKeyword() + "</font>"));
        }
    }
}
