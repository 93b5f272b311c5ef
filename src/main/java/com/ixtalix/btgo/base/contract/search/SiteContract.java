/*
 * Declares a per-site result list. Both search and loadMore take the site string explicitly, so
 * the presenter is given the site on each call. The view shows the first or an appended
 * ListItemBean list.
 */
package com.ixtalix.btgo.base.contract.search;

import com.ixtalix.btgo.base.BasePresenter;
import com.ixtalix.btgo.base.BaseView;
import com.ixtalix.btgo.model.bean.search.ListItemBean;

import java.util.List;

public interface SiteContract {

    interface View extends BaseView {

        void showData(List<ListItemBean> list);

        void showMoreData(List<ListItemBean> list);
    }

    interface Presenter extends BasePresenter<View> {

        void search(String site);

        void loadMore(String site);
    }
}
