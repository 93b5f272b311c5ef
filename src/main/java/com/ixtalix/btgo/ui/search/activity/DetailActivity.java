/*
 * Shows the download link of one search result and lets the user download it or copy it.
 * initEventAndData reads the engine id, item link, title and download link from the launching
 * Intent and hands them to DetailPresenter.init. It then wires both buttons, shows the loading
 * state and calls loadData. The presenter answers through showData, which stores the DetailBean
 * that both click handlers read and switches to the main state.
 */
package com.ixtalix.btgo.ui.search.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixtalix.btgo.R;
import com.ixtalix.btgo.app.Constants;
import com.ixtalix.btgo.base.RootActivity;
import com.ixtalix.btgo.base.contract.search.DetailContract;
import com.ixtalix.btgo.base.enumes.UmengEvent;
import com.ixtalix.btgo.model.bean.search.DetailBean;
import com.ixtalix.btgo.presenter.search.DetailPresenter;
import com.ixtalix.btgo.util.UmengUtil;

public class DetailActivity extends RootActivity<DetailPresenter> implements DetailContract.View {
    /**
     * Set only by showData. Both button handlers take the download link from here, not from the
     * Intent extra.
     */
    private DetailBean mDetailBean;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_download_link)
    TextView mDownloadLinkTV;
    @BindView(R.id.btn_download)
    Button mDownloadBtn;
    @BindView(R.id.btn_copy)
    Button mCopyBtn;

    @Override
    protected int getLayout() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();

        setToolBar(mToolbar, "详情");

        Intent intent = getIntent();
        String engineId = intent.getStringExtra("engine_id");
        String itemLink = intent.getStringExtra("item_link");
        final String itemTitle = intent.getStringExtra("item_title");
        String downloadLink = intent.getStringExtra("item_download_link");

        // init runs before loadData at the end of this method, so the presenter already holds the
        // Intent values when loading starts.
        mPresenter.init(engineId, itemLink, downloadLink);

        mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.sendEvent(mContext, UmengEvent.DOWNLOAD, itemTitle);
                // Both buttons use this same branch and differ only in the boolean they pass:
                // false here, true for the copy button. When Constants.CONFIG.isPay() is true, the
                // link goes to the presenter's getPayInfo; otherwise downloadNoPay is called
                // directly.
                if (Constants.CONFIG.isPay()) {
                    mPresenter.getPayInfo(mDetailBean.getDownloadLink(), false);
                } else {
                    downloadNoPay(mDetailBean.getDownloadLink(), false);
                }
            }
        });

        mCopyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.sendEvent(mContext, UmengEvent.DOWNLOAD, itemTitle);
                if (Constants.CONFIG.isPay()) {
                    mPresenter.getPayInfo(mDetailBean.getDownloadLink(), true);
                } else {
                    downloadNoPay(mDetailBean.getDownloadLink(), true);
                }
            }
        });

        stateLoading();
        mPresenter.loadData();
    }

    @Override
    public void showData(DetailBean detailBean) {
        mDetailBean = detailBean;
        mDownloadLinkTV.setText(detailBean.getDownloadLink());

        stateMain();
    }
}
