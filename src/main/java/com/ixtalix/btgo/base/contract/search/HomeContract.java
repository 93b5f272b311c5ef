/*
 * Declares a home list. The presenter gets data or loads more, and the view shows the first or an
 * appended ListItemBean list. The view also reports its initialized and user-visible state.
 */
package com.ixtalix.btgo.base.contract.search;

import com.ixtalix.btgo.base.BasePresenter;
import com.ixtalix.btgo.base.BaseView;
import com.ixtalix.btgo.model.bean.search.ListItemBean;

import java.util.List;

public interface HomeContract {

    interface View extends BaseView {

        boolean isInited();

        boolean isVisibleToUser();

        void showData(List<ListItemBean> list);

        void showMoreData(List<ListItemBean> list);
    }

    interface Presenter extends BasePresenter<View> {

        void getData();

        void loadMore();
    }
}
