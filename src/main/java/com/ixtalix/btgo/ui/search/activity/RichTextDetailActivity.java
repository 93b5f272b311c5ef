/*
 * Shows one result's detail as rendered HTML text, with a download button. initEventAndData passes
 * the link and engine id to HomeDetailPresenter, shows the loading state and asks the presenter to
 * load. The presenter answers through showData, which stores the DetailBean, renders its HTML with
 * RichText and switches to the main view. The download click uses the bean stored by showData.
 */
package com.ixtalix.btgo.ui.search.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixtalix.btgo.R;
import com.ixtalix.btgo.app.Constants;
import com.ixtalix.btgo.base.RootActivity;
import com.ixtalix.btgo.base.contract.search.HomeDetailContract;
import com.ixtalix.btgo.base.enumes.UmengEvent;
import com.ixtalix.btgo.model.bean.search.DetailBean;
import com.ixtalix.btgo.presenter.search.HomeDetailPresenter;
import com.ixtalix.btgo.util.UmengUtil;
import com.zzhoujay.richtext.RichText;

public class RichTextDetailActivity extends RootActivity<HomeDetailPresenter> implements HomeDetailContract.View {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.btn_search)
  Button mSearchBtn;
  @BindView(R.id.btn_download)
  Button mDownloadBtn;
  @BindView(R.id.text_view)
  TextView mTextView;

  private DetailBean mDetailBean;

  @Override
  protected int getLayout() {
    return R.layout.activity_rich_text_detail;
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
    String link = intent.getStringExtra("item_link");
    String engineId = intent.getStringExtra("engine_id");
    final String itemTitle = intent.getStringExtra("item_title");

    mPresenter.init(link, engineId, null);

    // This screen never offers search, so the shared layout's search button is hidden for good.
    mSearchBtn.setVisibility(View.GONE);

    mDownloadBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UmengUtil.sendEvent(mContext, UmengEvent.DOWNLOAD, itemTitle);
        // Constants.CONFIG.isPay() chooses between the presenter's payment path and downloadNoPay.
        // Both receive the stored download link and false.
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
  public void showData(DetailBean data) {
    mDetailBean = data;
    RichText.fromHtml(data.getHtml()).into(mTextView);
    // TextUtils.isEmpty treats null and "" alike, so either value hides the button. Any other link
    // shows it.
    if (TextUtils.isEmpty(data.getDownloadLink())) {
      mDownloadBtn.setVisibility(View.GONE);
    } else {
      mDownloadBtn.setVisibility(View.VISIBLE);
    }
    stateMain();
  }
}
