/*
 * Shows the user's promotion stats and link, and lets them edit a message that is copied or shared
 * together with the link. The screen starts in the loading state and asks the presenter for data.
 * showData stores the result in mPromoteInfo and switches to the main state, or to the error state
 * on null. Both buttons do nothing until that data arrives, and they pass the edited text to the
 * presenter before using it.
 */
package com.ixtalix.btgo.ui.main.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixtalix.btgo.R;
import com.ixtalix.btgo.app.Constants;
import com.ixtalix.btgo.base.RootActivity;
import com.ixtalix.btgo.base.contract.main.PromoteContract;
import com.ixtalix.btgo.model.bean.holder.PromoteInfo;
import com.ixtalix.btgo.presenter.main.PromotePresenter;

import es.dmoral.toasty.Toasty;

public class PromoteActivity extends RootActivity<PromotePresenter> implements PromoteContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_click_count)
    TextView mClickCount;
    @BindView(R.id.tv_days)
    TextView mDays;
    @BindView(R.id.tv_link)
    TextView mLink;
    @BindView(R.id.et_promote_text)
    EditText mPromoteText;
    @BindView(R.id.btn_copy)
    Button mCopyBtn;
    @BindView(R.id.btn_promote)
    Button mPromoteBtn;
    @BindView(R.id.tv_note)
    TextView mNote;
    /**
     * Null until showData receives a non-null result; both button handlers check it and return
     * early while it is null.
     */
    private PromoteInfo mPromoteInfo;

    @Override
    protected int getLayout() {
        return R.layout.activity_promote;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        setToolBar(mToolbar, "我的推广");
        stateLoading();
        mCopyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPromoteInfo == null) {
                    return;
                }
                // Each copy hands the current text to the presenter first, so edits are passed on
                // even when nothing else is tapped.
                mPresenter.savePromoteText(mPromoteText.getText().toString());
                // The clip is the short link, a newline, then the message: for link L and text
                // "Hi" the clipboard holds "L\nHi".
                ClipData clipData = ClipData.newPlainText("text", mPromoteInfo.getShortLink() + "\n" +
                mPromoteText.getText());
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(clipData);
                Toasty.success(mContext, "已复制到剪贴板").show();
            }
        });
        mPromoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPromoteInfo == null) {
                    return;
                }
                mPresenter.savePromoteText(mPromoteText.getText().toString());
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Subject and body carry the same link-plus-message text, so a share target that
                // reads only one of them still gets both parts.
                share.putExtra(Intent.EXTRA_SUBJECT, mPromoteInfo.getShortLink() + "\n" +
                        mPromoteText.getText());
                share.putExtra(Intent.EXTRA_TEXT, mPromoteInfo.getShortLink() + "\n" +
                        mPromoteText.getText());
                Intent choose = Intent.createChooser(share, "分享到");
                startActivity(choose);
            }
        });
        // The per-day count comes from Constants.CONFIG. With a value of 10, the note says 10
        // clicks on the link add one day of membership.
        mNote.setText("注：1.推广链接被点击"
                +Constants.CONFIG.getPromoteCountPerDay()
                +"次，系统会自动给您增加一天会员；2.点击次数以\ufe0f独立IP来统计。");
        mPresenter.loadData();
    }

    @Override
    public void showData(PromoteInfo promoteInfo) {
        if (promoteInfo == null) {
            stateError();
            return;
        }
        mPromoteInfo = promoteInfo;
        mLink.setText(promoteInfo.getShortLink());
        // Both counts get a unit suffix, e.g. 5 clicks becomes "5次" and 3 days becomes "3天".
        mClickCount.setText(String.valueOf(promoteInfo.getPromoteTotalCount()) + "次");
        mDays.setText(String.valueOf(promoteInfo.getPromoteVipDays()) + "天");
        // An empty saved message leaves whatever the text field already holds.
        if (!TextUtils.isEmpty(promoteInfo.getPromoteText())) {
            mPromoteText.setText(promoteInfo.getPromoteText());
        }

        stateMain();
    }
}
