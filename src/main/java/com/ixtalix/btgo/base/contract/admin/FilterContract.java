/*
 * Declares a keyword-list screen as a view and presenter pair. The presenter loads a first page or
 * further items and adds or deletes keywords, and the view shows each list or a success message
 * for the affected content.
 */
package com.ixtalix.btgo.base.contract.admin;

import com.ixtalix.btgo.base.BasePresenter;
import com.ixtalix.btgo.base.BaseView;

import java.util.List;

public interface FilterContract {

    interface View extends BaseView {

        void showData(List<String> list);

        void showMoreData(List<String> list);

        void showDelSuccess(String content);

        void showAddSuccess(String content);
    }

    interface Presenter extends BasePresenter<View> {

        void loadData();

        void loadMoreData();

        void delKeyword(String content);

        void addKeyword(String content);
    }
}
