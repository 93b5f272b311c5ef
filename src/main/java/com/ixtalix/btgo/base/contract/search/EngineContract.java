/*
 * Declares a search-engine result list. The presenter runs a search or loads more, and the view
 * receives a first or an appended ListItemBean list. The view also exposes whether it is
 * initialized and visible to the user.
 */
package com.ixtalix.btgo.base.contract.search;

import com.ixtalix.btgo.base.BasePresenter;
import com.ixtalix.btgo.base.BaseView;
import com.ixtalix.btgo.model.bean.search.ListItemBean;

import java.util.List;

public interface EngineContract {

    interface View extends BaseView {

        boolean isInited();

        boolean isVisibleToUser();

        void showData(List<ListItemBean> list);

        void showMoreData(List<ListItemBean> list);
    }

    interface Presenter extends BasePresenter<View> {

        void search();

        void loadMore();
    }
}
