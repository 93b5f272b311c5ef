/*
 * About screen listing version, contact, terms, promotion, payment status and an admin entry, each
 * row opening another screen or action when tapped. initEventAndData wires the click handlers
 * once, and onResume refreshes the payment rows from Constants.CONFIG every time the screen
 * returns to the foreground. The free-count and VIP rows both lead to the payment screen. Tapping
 * the logo opens a dialog with the user ID, which can be copied.
 */
package com.ixtalix.btgo.ui.about.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.leon.lib.settingview.LSettingItem;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixtalix.btgo.R;
import com.ixtalix.btgo.app.Constants;
import com.ixtalix.btgo.base.SimpleActivity;
import com.ixtalix.btgo.ui.admin.activity.FilterActivity;
import com.ixtalix.btgo.ui.main.activity.PayInfoActivity;
import com.ixtalix.btgo.ui.main.activity.PromoteActivity;
import com.ixtalix.btgo.util.SystemUtil;

import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AboutActivity extends SimpleActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.item_version)
    LSettingItem itemVersion;
    @BindView(R.id.item_contact)
    LSettingItem itemContact;
    @BindView(R.id.item_tou)
    LSettingItem itemTou;
    @BindView(R.id.item_admin)
    LSettingItem itemAdmin;
    @BindView(R.id.logo)
    ImageView mLogo;
    @BindView(R.id.item_free_count)
    LSettingItem itemFreeCount;
    @BindView(R.id.item_vip_date)
    LSettingItem itemVipDate;
    @BindView(R.id.item_promote)
    LSettingItem itemPromote;

    /**
     * Parses the stored VIP expiry string, a compact year-month-day-hour-minute-second value with
     * no separators; sdf1 then reformats the parsed date as year-month-day for display.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");


    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initEventAndData() {
        setToolBar(mToolbar, "关于");

        // The logo acts as a hidden entry to the user ID dialog.
        mLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIMEI();
            }
        });

        itemContact.setRightText("QQ:" + Constants.CONFIG.getQQ());
        itemVersion.setRightText("v" + SystemUtil.getVersion());
        itemTou.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, TouActivity.class);
                startActivity(intent);
            }
        });
        itemContact.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                try {
                    // Uses a QQ chat URI built from the configured QQ number; if no installed app
                    // can handle it, startActivity throws and the catch shows an error toast
                    // instead of crashing.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + Constants.CONFIG.getQQ();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Toasty.error(AboutActivity.this, "无法跳转到QQ").show();
                }
            }
        });

        // The version row asks Bugly's Beta module to check for an app upgrade.
        itemVersion.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                //触发检查更新
                Beta.checkUpgrade();
            }
        });

        itemFreeCount.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                gotoPay();
            }
        });

        itemVipDate.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                gotoPay();
            }
        });

        itemPromote.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                Intent intent = new Intent();
                intent.setClass(mContext, PromoteActivity.class);
                startActivity(intent);
            }
        });

        // The admin row is only made visible and clickable when either admin flag is set;
        // otherwise it keeps whatever visibility the layout gives it and has no click handler.
        if (Constants.IS_ADMIN || Constants.IS_SUPER_ADMIN) {
            itemAdmin.setVisibility(View.VISIBLE);
            itemAdmin.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
                @Override
                public void click(boolean isChecked) {
                    Intent intent = new Intent();
                    intent.setClass(AboutActivity.this, FilterActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Runs on every resume, not only the first, so the rows show current values after the user
     * comes back from the payment screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // When payment is turned off in the config, both payment rows are hidden and no VIP or
        // free-count data is read.
        if (Constants.CONFIG.isPay()) {
            long free = Constants.CONFIG.getFreeCount();
            Date vipDate = null;
            String vipDateStr = Constants.CONFIG.getVipDate();
            if (!TextUtils.isEmpty(vipDateStr)) {
                try {
                    // A malformed date is logged and reported to Bugly, and vipDate stays null, so
                    // the screen falls back to showing the free count.
                    vipDate = sdf.parse(vipDateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            }
            // Any date that parses makes the screen show the VIP row and hide the free count; this
            // code does not compare the date with the current time.
            if (vipDate != null) {
                itemFreeCount.setVisibility(View.GONE);
                itemVipDate.setVisibility(View.VISIBLE);
                itemVipDate.setRightText(sdf1.format(vipDate));
            } else {
                itemFreeCount.setVisibility(View.VISIBLE);
                itemVipDate.setVisibility(View.GONE);
                // Negative counts are clamped for display, so a stored -3 is shown as 0.
                free = free < 0 ? 0 : free;
                itemFreeCount.setRightText(String.valueOf(free));
            }
        } else {
            itemFreeCount.setVisibility(View.GONE);
            itemVipDate.setVisibility(View.GONE);
        }

    }

    private void gotoPay() {
        Intent intent = new Intent();
        intent.setClass(mContext, PayInfoActivity.class);
        startActivity(intent);
    }

    private void showIMEI() {
        // The ID shown is the config uid and the device IMEI, joined by a hyphen.
        String imei = Constants.CONFIG.getUid() + "-" + SystemUtil.getIMEI();
        new AlertDialog.Builder(this)
                .setTitle("用户ID")
                .setCancelable(true)
                .setMessage(imei)
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //nothing
                    }
                })
                .setPositiveButton("复制", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Copies the same uid-IMEI string that the dialog shows.
                        SystemUtil.copyToClipBoard(mContext, imei);
                    }
                })
                .show();
    }
}
