/*
 * Shows a detailed item page (poster, title, alternate names, year, countries, director, actors,
 * summary and extra images) and offers either a download or a follow-up search. initEventAndData
 * passes Intent extras to HomeDetailPresenter.init, wires both buttons and starts loadData. The
 * presenter later calls showData with a DetailBean. showData fills every view and uses the bean's
 * download link to decide which of the two buttons is visible.
 */
package com.ixtalix.btgo.ui.search.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixtalix.btgo.R;
import com.ixtalix.btgo.app.Constants;
import com.ixtalix.btgo.base.RootActivity;
import com.ixtalix.btgo.base.contract.search.HomeDetailContract;
import com.ixtalix.btgo.base.enumes.UmengEvent;
import com.ixtalix.btgo.component.ImageLoader;
import com.ixtalix.btgo.component.RxBus;
import com.ixtalix.btgo.model.bean.search.DetailBean;
import com.ixtalix.btgo.model.event.SearchEvent;
import com.ixtalix.btgo.presenter.search.HomeDetailPresenter;
import com.ixtalix.btgo.util.UmengUtil;

public class HomeDetailActivity extends RootActivity<HomeDetailPresenter> implements HomeDetailContract.View {
    /**
     * Holds the bean from the latest showData call; both click handlers read it.
     */
    private DetailBean mDetailBean;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_search)
    Button mSearchBtn;
    @BindView(R.id.btn_download)
    Button mDownloadBtn;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_aka)
    TextView mAka;
    @BindView(R.id.tv_year)
    TextView mYear;
    @BindView(R.id.tv_countries)
    TextView mContries;
    @BindView(R.id.tv_director)
    TextView mDirector;
    @BindView(R.id.tv_actors)
    TextView mActors;
    @BindView(R.id.iv_image)
    ImageView mImage;
    @BindView(R.id.tv_summary)
    TextView mSummary;
    @BindView(R.id.ll_images)
    LinearLayout mImagesContainer;

    @Override
    protected int getLayout() {
        return R.layout.activity_home_detail;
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
        String itemLink = intent.getStringExtra("item_link");
        String engineId = intent.getStringExtra("engine_id");
        final String itemTitle = intent.getStringExtra("item_title");

        // No download link is passed to init here. The link is taken later from the loaded
        // DetailBean instead.
        mPresenter.init(itemLink, engineId, null);

        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and posts a SearchEvent on the default RxBus carrying the
                // loaded title and the value 114, so any subscriber to SearchEvent receives the
                // title after this activity finishes.
                finish();
                RxBus.getDefault().post(new SearchEvent(mDetailBean.getTitle(), 114));
            }
        });

        mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.sendEvent(mContext, UmengEvent.DOWNLOAD, itemTitle);
                if (Constants.CONFIG.isPay()) {
                    mPresenter.getPayInfo(mDetailBean.getDownloadLink(), false);
                } else {
                    downloadNoPay(mDetailBean.getDownloadLink(), false);
                }
            }
        });

        stateLoading();
        mPresenter.loadData();
    }

    @Override
    public void showData(DetailBean detailBean) {
        mDetailBean = detailBean;

        ImageLoader.load(this, detailBean.getImage(), mImage);
        mTitle.setText(detailBean.getTitle());
        mAka.setText(detailBean.getAka());
        mYear.setText(detailBean.getYear());
        mContries.setText(detailBean.getCountries());
        mDirector.setText(detailBean.getDirector());
        mActors.setText(detailBean.getActors());
        mSummary.setText(detailBean.getSummary());

        // Each image URL gets a new wrap-content ImageView, loaded through ImageLoader and
        // appended to mImagesContainer in list order. A null or empty list adds nothing.
        if (detailBean.getImages() != null && detailBean.getImages().size() > 0) {
            for (String url : detailBean.getImages()) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ImageLoader.load(this, url, imageView);
                mImagesContainer.addView(imageView);
            }
        }

        // Exactly one of the two buttons ends up visible. For example, a null download link hides
        // Download and shows Search, and any non-empty link does the reverse.
        if (TextUtils.isEmpty(detailBean.getDownloadLink())) {
            mDownloadBtn.setVisibility(View.GONE);
            mSearchBtn.setVisibility(View.VISIBLE);
        } else {
            mDownloadBtn.setVisibility(View.VISIBLE);
            mSearchBtn.setVisibility(View.GONE);
        }

        stateMain();
    }
}
