/*
 * Splash screen that finds a reachable API host before moving on to permissions. It probes the
 * stored host, or Constants.HOST when none is stored, and on failure tries getDomainFromGitee and
 * then getDomainFromAliyunCode. Each fallback reads a new host, saves it under the "domain"
 * preference and registers it with RetrofitUrlManager. The first step that succeeds asks the
 * presenter to ensure permissions on the UI thread; if the last fallback fails, the error is only
 * reported to Bugly and the splash stays. showAd, jumpToMain and retryPermission are the view
 * callbacks for later steps.
 */
package com.ixtalix.btgo.ui.main.activity;

import android.content.Intent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixtalix.btgo.R;
import com.ixtalix.btgo.app.Constants;
import com.ixtalix.btgo.base.BaseActivity;
import com.ixtalix.btgo.base.contract.main.WelcomeContract;
import com.ixtalix.btgo.presenter.main.WelcomePresenter;
import com.ixtalix.btgo.util.SharedPreferencesUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements WelcomeContract.View {

    /**
     * Preference key for the API host, read at start and written by each step that succeeds.
     */
    private static final String SP_TAG = "domain";

    @BindView(R.id.splash_ad_container)
    ViewGroup mContainer;

    /**
     * Short timeouts, 3 s for connect and write and 5 s for read, limit each of up to three
     * requests made one after another.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .writeTimeout(3, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    @Override
    protected int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        String domain = SharedPreferencesUtil.getInstance(this).getSP(SP_TAG);
        // Falls back to the built-in host when nothing or an empty value is stored.
        if (domain == null || "".equals(domain)) {
            domain = Constants.HOST;
        }
        // The stored value is used as a URL prefix, so it needs a trailing slash: a stored "H/"
        // gives "H/test".
        Request request = new Request.Builder()
                .url(domain+"test")
                .build();
        // OkHttp runs these callbacks on a background thread, which is why presenter calls below
        // are posted with runOnUiThread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getDomainFromGitee();
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Only a 2xx answer counts as reachable; other codes and network errors both go to
                // the first fallback.
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferencesUtil.getInstance(WelcomeActivity.this)
                                    .putSP(SP_TAG, Constants.HOST);
                            mPresenter.ensurePermissions(new RxPermissions(WelcomeActivity.this));
                        }
                    });
                } else {
                    getDomainFromGitee();
                }
            }
        });
    }

    /**
     * First fallback: downloads a host string and makes it the app-wide host for Constants and for
     * Retrofit requests tagged MeApis. A failed request, a non-2xx code or an error reading the
     * body moves on to getDomainFromAliyunCode.
     */
    private void getDomainFromGitee() {
        Request request = new Request.Builder()
                .url("https://domain-mirror-one.example/raw/domain.txt")
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getDomainFromAliyunCode();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    try {
                        // The whole response body becomes the host, so the fetched file must
                        // contain only the host URL.
                        Constants.HOST = response.body().string();
                        SharedPreferencesUtil.getInstance(WelcomeActivity.this)
                                .putSP(SP_TAG, Constants.HOST);
                        // From here on, Retrofit calls bound to the MeApis domain name go to the
                        // new host.
                        RetrofitUrlManager.getInstance().putDomain("MeApis", Constants.HOST);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.ensurePermissions(new RxPermissions(WelcomeActivity.this));
                            }
                        });
                    } catch (Exception e) {
                        getDomainFromAliyunCode();
                    }
                } else {
                    getDomainFromAliyunCode();
                }
            }
        });
    }

    /**
     * Last fallback, with the same steps as getDomainFromGitee. Every failure here is only
     * reported to Bugly, so no further request is made and the splash stays on screen.
     */
    private void getDomainFromAliyunCode() {
        Request request = new Request.Builder()
                .url("https://domain-mirror-two.example/raw/master/domain")
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    try {
                        Constants.HOST = response.body().string();
                        SharedPreferencesUtil.getInstance(WelcomeActivity.this)
                                .putSP(SP_TAG, Constants.HOST);
                        RetrofitUrlManager.getInstance().putDomain("MeApis", Constants.HOST);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.ensurePermissions(new RxPermissions(WelcomeActivity.this));
                            }
                        });
                    } catch (Exception e) {
                        CrashReport.postCatchedException(e);
                    }
                } else {
                    CrashReport.postCatchedException(new Exception("获取domain失败"));
                }
            }
        });
    }

    @Override
    public void showAd() {
        // Moving past the ad step loads config data through the presenter.
        mPresenter.getConfigData();
    }

    /**
     * Finishing after starting MainActivity takes the splash off the back stack, so Back does not
     * return to it.
     */
    @Override
    public void jumpToMain() {
        Intent intent = new Intent();
        intent.setClass(WelcomeActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void retryPermission() {
        mPresenter.ensurePermissions(new RxPermissions(WelcomeActivity.this));
    }
}
