/*
 * Runs the membership top-up screen: on creation it wires the tier rows, payment-channel controls
 * and buttons, and on every resume it asks the presenter to load data. The PayInfoContract.View
 * callback showData reads Constants.CONFIG and then takes one of two paths: it confirms a pending
 * order as paid, or it renders the VIP status, the three tier prices and the current selections.
 * Tier and channel taps go through switchVip and switchPayType, which keep the highlights and
 * check boxes in step with the vipType and payType fields. Pressing pay packs both fields and the
 * device IMEI into a PrePayInfo for the presenter, whose answer returns through showPrePay. A
 * successful pre-order stores its order number in Constants.ORD_NO and opens PayQrcodeActivity, so
 * a later showData that finds the same number in the config shows the success dialog.
 */
package com.ixtalix.btgo.ui.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixtalix.btgo.R;
import com.ixtalix.btgo.app.Constants;
import com.ixtalix.btgo.base.RootActivity;
import com.ixtalix.btgo.base.contract.main.PayInfoContract;
import com.ixtalix.btgo.base.enumes.UmengEvent;
import com.ixtalix.btgo.model.bean.holder.PrePayInfo;
import com.ixtalix.btgo.presenter.main.PayInfoPresenter;
import com.ixtalix.btgo.util.SystemUtil;
import com.ixtalix.btgo.util.UmengUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The generated PayInfoActivity_ViewBinding fills the view fields, and the generated members
 * injector sets mPresenter, so neither may be touched before those have run.
 */
public class PayInfoActivity extends RootActivity<PayInfoPresenter> implements PayInfoContract.View {

    @BindView(R.id.tv_info)
    TextView mInfoTv;

    @BindView(R.id.tv_month)
    TextView mMonthTv;

    @BindView(R.id.tv_season)
    TextView mSeasonTv;

    @BindView(R.id.tv_year)
    TextView mYearTv;

    @BindView(R.id.ll_month)
    LinearLayout mMonthLl;

    @BindView(R.id.ll_season)
    LinearLayout mSeasonLl;

    @BindView(R.id.ll_year)
    LinearLayout mYearLl;

    @BindView(R.id.tv_amount)
    TextView mAmount;

    @BindView(R.id.pay_type_wx)
    CheckBox mPayTypeWx;

    @BindView(R.id.pay_type_ali)
    CheckBox mPayTypeAli;

    @BindView(R.id.ll_pay_type_wx)
    LinearLayout mPayTypeWxLl;

    @BindView(R.id.ll_pay_type_ali)
    LinearLayout mPayTypeAliLl;

    @BindView(R.id.btn_pay)
    Button mPayBtn;

    @BindView(R.id.btn_pay_refresh)
    Button mRefreshBtn;

    @BindView(R.id.btn_pay_promote)
    Button mPromoteBtn;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Tier prices are shown with a "元" suffix and stay 0 until showData fills them in.
     */
    private long monthFee = 0;
    private long seasonFee = 0;
    private long yearFee = 0;

    //会员类型 1-月  2-季  3-年
    private int vipType = 1;

    //支付渠道 0-微信 1-支付宝
    private int payType = 1;

    /**
     * sdf parses the stored VIP expiry in its compact timestamp form, and sdf1 only formats the
     * parsed date for display.
     */
    private SimpleDateFormat sdf =new SimpleDateFormat("yyyyMMddHHmmss");
    private SimpleDateFormat sdf1 =new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Holds the VIP expiry as it stood when the screen was set up, before any payment made from
     * it.
     */
    private String oldVipDate;

    @Override
    protected int getLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();

        setToolBar(mToolbar, "充值");

        // The loading state lasts until showData calls stateMain, and the early return for a
        // completed order never reaches that call.
        stateLoading();

        oldVipDate = Constants.CONFIG.getVipDate();

        //月
        mMonthLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchVip(1);
            }
        });

        //季
        mSeasonLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchVip(2);
            }
        });

        //年
        mYearLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchVip(3);
            }
        });

        //选择微信
        mPayTypeWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The listener acts only on becoming checked. When switchPayType unchecks the
                // other box, that box's listener fires with false and is ignored, and re-checking
                // an already checked box fires nothing, so the two listeners cannot trigger each
                // other in a loop.
                if (b) {
                    switchPayType(0);
                }
            }
        });

        //选择支付宝
        mPayTypeAli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    switchPayType(1);
                }
            }
        });

        //选择微信 - 文本
        mPayTypeWxLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row around the label routes to the same switch as tapping the box,
                // so both stay consistent.
                switchPayType(0);
            }
        });

        //选择支付宝 - 文本
        mPayTypeAliLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchPayType(1);
            }
        });

        //购买
        mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request carries the tier number and channel, not the displayed amount, so
                // pricing comes from whatever handles the pre-order.
                PrePayInfo prepayInfo = new PrePayInfo();
                prepayInfo.setVipType(vipType);
                prepayInfo.setPayType(payType);
                prepayInfo.setImei(SystemUtil.getIMEI());
                mPresenter.prepare(prepayInfo);
            }
        });

        //刷新
        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadData();
            }
        });

        //推广活动
        mPromoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, PromoteActivity.class);
                startActivity(intent);
            }
        });

        // The refresh button starts hidden, and showRefresh sets it again after each channel
        // switch.
        mRefreshBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume means that coming back from PayQrcodeActivity re-reads the
        // config, which is how showData notices that the pending order has completed.
        mPresenter.loadData();
    }

    /**
     * Highlights exactly one of the three rows, shows its price in mAmount and records the tier.
     * For example, switchVip(2) with seasonFee 40 shows "40元". Any other value leaves the
     * highlights, the amount and vipType unchanged.
     */
    private void switchVip(int type) {
        switch (type) {
            case 1:
                mMonthLl.setBackgroundResource(R.drawable.pay_selected);
                mSeasonLl.setBackgroundResource(R.drawable.pay_normal);
                mYearLl.setBackgroundResource(R.drawable.pay_normal);
                mAmount.setText(String.valueOf(monthFee) + "元");
                vipType = 1;
                break;
            case 2:
                mMonthLl.setBackgroundResource(R.drawable.pay_normal);
                mSeasonLl.setBackgroundResource(R.drawable.pay_selected);
                mYearLl.setBackgroundResource(R.drawable.pay_normal);
                mAmount.setText(String.valueOf(seasonFee) + "元");
                vipType = 2;
                break;
            case 3:
                mMonthLl.setBackgroundResource(R.drawable.pay_normal);
                mSeasonLl.setBackgroundResource(R.drawable.pay_normal);
                mYearLl.setBackgroundResource(R.drawable.pay_selected);
                mAmount.setText(String.valueOf(yearFee) + "元");
                vipType = 3;
                break;
        }
    }

    /**
     * Checks one box, unchecks the other and records the channel. Values other than 0 or 1 change
     * nothing here but still reach showRefresh.
     */
    private void switchPayType(int type) {
        switch (type) {
            case 0:
                mPayTypeWx.setChecked(true);
                mPayTypeAli.setChecked(false);
                payType = 0;
                break;
            case 1:
                mPayTypeWx.setChecked(false);
                mPayTypeAli.setChecked(true);
                payType = 1;
                break;
        }

        showRefresh();
    }

    private void showRefresh() {
        // Looks up whether the external payment app's package is installed when channel 1 is
        // selected.
        if (payType == 1 && SystemUtil.isApplicationAvilible("com.eg.android.AlipayGphone")) {
            mRefreshBtn.setVisibility(View.GONE);
        } else {
            mRefreshBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showData() {
        // A match between the config's order number and the one saved by prepaySuccess means the
        // last order went through. ORD_NO is cleared first so the dialog appears only once, and
        // confirming it closes the screen.
        if (!TextUtils.isEmpty(Constants.CONFIG.getOrdNo()) && Constants.CONFIG.getOrdNo().equals(Constants.ORD_NO)) {
            Constants.ORD_NO = null;
            new AlertDialog.Builder(this)
                    .setTitle("支付成功")
                    .setMessage("充值成功，请继续愉快地玩耍吧～")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .show();
            return;
        }

        //vip信息
        String vipDate = Constants.CONFIG.getVipDate();
        // A non-empty expiry is parsed with sdf, and a parse failure leaves date null, which gives
        // the error text. A past date gives the expired message, and a later one gives the
        // valid-until text. With no expiry, the remaining free-download count is shown, or the
        // used-up text when it is zero or below.
        if (!TextUtils.isEmpty(vipDate)) {
            Date date = null;
            try {
                date = sdf.parse(vipDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date == null) {
                mInfoTv.setText("VIP信息解析错误，请联系客服。");
            } else {
                if (date.compareTo(new Date()) < 0) {
                    mInfoTv.setText("您的会员已经到期，到期日期：" + sdf1.format(date));
                } else {
                    mInfoTv.setText("会员有效日期：" + sdf1.format(date));
                }
            }
        } else {
            long freeCount = Constants.CONFIG.getFreeCount();
            if (freeCount <= 0) {
                mInfoTv.setText("免费下载次数已用完，成为会员不限下载次数。");
            } else {
                mInfoTv.setText("免费下载次数剩余：" + freeCount + "次，成为会员不限下载次数。");
            }
        }

        //费用
        monthFee = Constants.CONFIG.getMonthFee();
        // A zero fee from the config means it is unset, so the fallbacks apply: month 15, season
        // 40, year 150. A config month fee of 0 therefore shows "15元".
        if (monthFee == 0) monthFee = 15;

        seasonFee = Constants.CONFIG.getSeasonFee();
        if (seasonFee == 0) seasonFee = 40;

        yearFee = Constants.CONFIG.getYearFee();
        if (yearFee == 0) yearFee = 150;

        mMonthTv.setText(String.valueOf(monthFee) + "元");
        mSeasonTv.setText(String.valueOf(seasonFee) + "元");
        mYearTv.setText(String.valueOf(yearFee) + "元");

        // Reapplying the stored selections refreshes mAmount with the new prices and syncs the
        // checkboxes. On first load they use the defaults: tier 1 and channel 1.
        switchVip(vipType);
        switchPayType(payType);
        stateMain();
    }

    @Override
    public void showPrePay(PrePayInfo prepayInfo) {
        // Failure means a null result or a response code other than "00000". The logged message is
        // chosen in this order: a specific text for null, then the server's non-empty message,
        // then the generic text. The user only sees a generic dialog, and its button just
        // dismisses it.
        if (prepayInfo == null || !prepayInfo.getRspCod().equals("00000")) {
            String msg = "支付-未知错误";
            if (prepayInfo == null) {
                msg = "支付-预下单结果为空";
            } else if (!TextUtils.isEmpty(prepayInfo.getRspMsg())) {
                msg = prepayInfo.getRspMsg();
            }
            UmengUtil.sendEvent(this, UmengEvent.PAY_FAIL, msg);
            new AlertDialog.Builder(this)
                    .setTitle("错误")
                    .setMessage("下单出现错误，请换一种支付方式或联系客服解决")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .show();
            return;
        }
        prepaySuccess(prepayInfo);
    }

    private void prepaySuccess(PrePayInfo prepayInfo) {
        // Saving the order number is what lets showData recognise completion later. Channels 0 and
        // 1 both open the QR screen, and any other channel only records the number.
        Constants.ORD_NO = prepayInfo.getOrdNo();
        if (prepayInfo.getPayType() == 1) {
            gotoQrcodeActivity(prepayInfo);
        } else if (prepayInfo.getPayType() == 0) {
            gotoQrcodeActivity(prepayInfo);
        }
    }

    private void openAlipay(String alipayQrcode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri alipayqr = null;
        try {
            // URL-encoding the QR content keeps characters such as & and = inside it from breaking
            // the query string.
            alipayqr = Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(alipayQrcode, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        intent.setData(alipayqr);
        startActivity(intent);
    }

    private void gotoQrcodeActivity(PrePayInfo info) {
        Intent intent = new Intent();
        intent.setClass(mContext, PayQrcodeActivity.class);
        // These extra keys are the names the receiving screen has to read the channel, amount and
        // QR address by.
        intent.putExtra("pay_type", info.getPayType());
        intent.putExtra("pay_amount", info.getAmount());
        intent.putExtra("qrcode_url", info.getQrCodeUrl());
        startActivity(intent);
    }

}
