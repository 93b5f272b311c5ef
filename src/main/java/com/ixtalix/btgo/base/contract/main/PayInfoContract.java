/*
 * Declares a payment-info screen. The presenter loads data and prepares a PrePayInfo, and the view
 * shows the loaded data and the prepared pre-payment object.
 */
package com.ixtalix.btgo.base.contract.main;

import com.ixtalix.btgo.base.BasePresenter;
import com.ixtalix.btgo.base.BaseView;
import com.ixtalix.btgo.model.bean.holder.PrePayInfo;

public interface PayInfoContract {

    interface View extends BaseView {

        void showData();

        void showPrePay(PrePayInfo payInfo);
    }

    interface Presenter extends BasePresenter<View> {

        void loadData();

        void prepare(PrePayInfo payInfo);
    }
}
