/*
 * Shows a payment QR code passed in through the launching intent, lets the user save it to the
 * gallery and checks whether the payment went through. initEventAndData reads the pay type, amount
 * and QR content from the intent, then draws the code with the matching logo. It also wires the
 * three setting items to the presenter, the help screen and a QQ chat. saveQrcode and showRefresh
 * are the view-contract methods for the save and order-check flows; showRefresh compares the order
 * number in Constants.CONFIG with the pending Constants.ORD_NO.
 */
package com.ixtalix.btgo.ui.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.leon.lib.settingview.LSettingItem;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixtalix.btgo.R;
import com.ixtalix.btgo.app.Constants;
import com.ixtalix.btgo.base.RootActivity;
import com.ixtalix.btgo.base.contract.main.PayQrcodeContract;
import com.ixtalix.btgo.presenter.main.PayQrcodePresenter;
import com.ixtalix.btgo.util.QRCodeUtil;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PayQrcodeActivity extends RootActivity<PayQrcodePresenter> implements PayQrcodeContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_amount)
    TextView mAmountTV;
    @BindView(R.id.iv_qrcode)
    ImageView mQrcodeIv;
    @BindView(R.id.item_success)
    LSettingItem mSuccessBtn;
    @BindView(R.id.item_help)
    LSettingItem mHelpsBtn;
    @BindView(R.id.item_question)
    LSettingItem mQuestionBtn;

    private String oldVipDate = null;

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_qrcode;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();

        Intent intent = getIntent();
        // Both extras default to 0 when absent, so a missing pay_type takes the WeChat branch
        // below and a missing amount shows ￥0.
        final int payType = intent.getIntExtra("pay_type", 0);
        final int payAmount = intent.getIntExtra("pay_amount", 0);
        String qrcode = intent.getStringExtra("qrcode_url");

        oldVipDate = Constants.CONFIG.getVipDate();

        // Starts with the Alipay logo. payType 1 keeps it and 0 swaps in the WeChat logo; any
        // other value keeps the Alipay logo and sets no toolbar title.
        int resId = R.mipmap.ic_pay_ali;
        if (payType == 1) {
            setToolBar(mToolbar, "支付宝支付");
        } else if (payType == 0) {
            setToolBar(mToolbar, "微信支付");
            resId = R.mipmap.ic_pay_wx;
        }

        // The logo decoded from the resource chosen above is embedded in the generated code, and
        // this bitmap is what saveQrcode later writes to disk.
        Bitmap bitmap = QRCodeUtil.createQRCodeWithLogo(qrcode, 250, BitmapFactory.decodeResource(getResources(), resId));
        mQrcodeIv.setImageBitmap(bitmap);
        mQrcodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap saves nothing here; it hands the presenter an RxPermissions instance bound
                // to this activity.
                mPresenter.checkPermissions(new RxPermissions(PayQrcodeActivity.this));
            }
        });
        // The amount is printed as a whole number, so a pay_amount of 30 shows as ￥30.
        mAmountTV.setText("￥" + String.valueOf(payAmount));

        mSuccessBtn.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // The checked state is ignored; every tap asks the presenter to refresh.
                mPresenter.refresh();
            }
        });
        mHelpsBtn.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                Intent intent = new Intent();
                intent.setClass(mContext, PayHelpActivity.class);
                // Forwards the same pay type so the help screen receives the chosen payment
                // method.
                intent.putExtra("pay_type", payType);
                startActivity(intent);
            }
        });
        mQuestionBtn.setLeftText("遇到问题？");
        mQuestionBtn.setRightText("客服QQ:"+ Constants.CONFIG.getQQ());
        mQuestionBtn.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // startActivity throws ActivityNotFoundException when nothing handles the mqqwpa
                // scheme, for example when QQ is not installed; the catch turns that into an error
                // toast.
                try {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + Constants.CONFIG.getQQ();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Toasty.error(PayQrcodeActivity.this, "无法跳转到QQ").show();
                }
            }
        });
        stateMain();
    }

    /**
     * Writes the displayed bitmap as a JPEG at quality 100 into a btgo folder at the root of
     * external storage, named by the current time in milliseconds, such as 12345.jpg. It then
     * broadcasts a media-scan request for the file so the gallery lists it. Returns without doing
     * anything when the image view holds no drawable.
     */
    @Override
    public void saveQrcode() {
        Drawable drawable = mQrcodeIv.getDrawable();
        if (drawable == null) {
            return;
        }
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "btgo";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        String name = System.currentTimeMillis() + ".jpg";

        File f = new File(dir, name);

        try {
            FileOutputStream out = new FileOutputStream(f);
            // The cast relies on the drawable coming from setImageBitmap in initEventAndData,
            // which wraps the bitmap in a BitmapDrawable.
            Bitmap b = ((BitmapDrawable) drawable).getBitmap();
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Uri uri = Uri.fromFile(f);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            mContext.sendBroadcast(intent);
            Toasty.success(mContext, "二维码已保存到手机相册").show();

        } catch (IOException e) {
            // Write failures are logged and reported to Bugly instead of being shown to the user.
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void showRefresh() {
        // Only a non-empty configured order number equal to Constants.ORD_NO counts as paid. For
        // example, ORD_NO "A1" with a configured "A1" shows the dialog, while an empty or
        // different value shows the delay warning and keeps the screen open.
        if (TextUtils.isEmpty(Constants.CONFIG.getOrdNo()) || !Constants.CONFIG.getOrdNo().equals(Constants.ORD_NO)) {
            Toasty.warning(mContext,
                    "充值尚未成功，可能有一定的延时，请稍后再点我，或者联系客服处理。").show();
        } else {
            // With the pending number cleared, a later check against the same config no longer
            // matches, so the success dialog is not shown twice for one order.
            Constants.ORD_NO = null;
            success();
        }
    }

    private void success() {
        new AlertDialog.Builder(this)
                .setTitle("支付成功")
                .setMessage("充值成功，请继续愉快地玩耍吧～")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirming the dialog closes this payment screen.
                        finish();
                    }
                })
                .show();
    }
}
