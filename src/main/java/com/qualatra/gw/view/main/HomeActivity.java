/*
 * Acts as the startup splash screen. It records the current network state in AppConfig, reads the
 * user-guide flag, loads the session and cache, and then requests three permissions. Once they are
 * granted, at once or later in onRequestPermissionsResult, it asks the server for an ad and starts
 * a 2800 ms wait thread. When the response names an image, adImageFound is set, the image
 * downloads on its own thread and is shown through imageHandler, and a fixed 3600 ms thread takes
 * over the jump. jumpToNext, guarded by jumped, is the single exit to the guide or the main
 * screen, unless tapping the ad has already opened ActiveActivity.
 */
package com.qualatra.gw.view.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.PermissionUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.model.generalize.GeneralizeActiveListener;
import com.qualatra.gw.model.generalize.GeneralizeActiveModel;
import com.qualatra.gw.model.generalize.GeneralizeActiveRequest;
import com.qualatra.gw.model.generalize.GeneralizeActiveResponse;
import com.qualatra.gw.model.generalize.GeneralizeBean;
import com.qualatra.gw.view.base.BaseActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * 类描述：展示广告iamgeVIew的页面
 */
public class HomeActivity extends BaseActivity {
    @BindView(R.id.iv_active)
    ImageView ivActive;

    /**
     * Skip control; it is made visible only when the downloaded ad image is shown.
     */
    @BindView(R.id.rll_jump)
    RelativeLayout rllJump;

    /**
     * Set on the first jumpToNext call, so later calls from the wait threads or the skip tap do
     * nothing.
     */
    private boolean jumped = false;
    /**
     * Set when the ad is tapped; jumpToNext then skips opening the guide or main screen, because
     * ActiveActivity takes over that step.
     */
    private boolean adOpened = false;
    /**
     * Makes the settings dialog appear at most once per denial; openAppSettings clears it again.
     */
    private boolean settingsPrompted = false;
    /**
     * Written in the ad response callback and read by ThreadWait after its sleep. True means the
     * 2800 ms timeout must not jump, because ThreadWaitReal will.
     */
    private boolean adImageFound = false;

    private String adDetailUrl = null;
    private String adImageUrl = null;
    private String guideFlag = null;
    private Bitmap adBitmap;

    /**
     * Any message, whatever its contents, triggers jumpToNext. The handler is created with the
     * activity on the main thread, so the jump runs on the UI thread even though the wait threads
     * post from the background.
     */
    Handler waitHandler = new Handler() {
        public void handleMessage(Message msg) {
            msg = obtainMessage();
            jumpToNext();
        }
    };

    Handler imageHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only the value that the download thread sends after decoding is acted on. The bitmap
            // is then placed on the UI thread and the skip control appears.
            if (msg.what == 38183) {
                rllJump.setVisibility(View.VISIBLE);
                ivActive.setImageBitmap(adBitmap);
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When another activity already sits below this one in the task, the splash closes at once
        // and runs none of the startup steps.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // 首次启动 设置网络状态
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Only a connected Wi-Fi or mobile network counts as online. Missing info, a disconnected
        // network or any other network type all record false.
        if (activeNetInfo != null) {
            if (activeNetInfo.isConnected()) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    AppConfig.getInstance().setNetworkConnected(true);
                } else {
                    AppConfig.getInstance().setNetworkConnected(false);
                }
            } else {
                AppConfig.getInstance().setNetworkConnected(false);
            }
        } else {
            AppConfig.getInstance().setNetworkConnected(false);
        }

        ivActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展示广告详情页面 需要处理当前页面的跳转。
                if (!StringUtils.isEmpty(adDetailUrl)) {
                    Intent detailIntent = new Intent(HomeActivity.this, ActiveActivity.class);
                    detailIntent.putExtra("url", adDetailUrl);
                    startActivity(detailIntent);
                    // Marks the ad as opened so a wait thread firing later does not also launch
                    // the guide or the main screen.
                    adOpened = true;

                    finish();
                }
            }
        });

        rllJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToNext();
            }
        });

        PreferenceHelper guidePrefs = new PreferenceHelper(context, "haval_UserguideFile");//用户引导文件
        // "TRUE", also the default when the key is absent, makes jumpToNext open the welcome guide
        // instead of MainActivity.
        guideFlag = guidePrefs.getStringOrDefault("haval_isFirst", "TRUE");//用户引导文件

        AppConfig.getInstance().loadSession(context);
        AppCache.getInstance().loadAll(context);

        checkPermissions();
    }


    private void checkPermissions() {
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE",
                "android.permission.ACCESS_FINE_LOCATION"};
        // The Boolean result is treated as "all already granted". Otherwise nothing more happens
        // here, and the flow resumes in onRequestPermissionsResult under the same request code 16.
        Boolean isGranted = PermissionUtils.requestPermissions(this, permissions, 16);

        if (isGranted) {
            loadAd();

            // 如果三秒图片解析结果还没有回来 直接进行跳转
            ThreadWait waitThread = new ThreadWait(waitHandler, 2800);
            Thread t = new Thread(waitThread);
            t.start();
        }
    }

    /**
     * On GINGERBREAD and later it opens the system app-details page for this package; on FROYO and
     * earlier it uses the older InstalledAppDetails screen. The splash finishes in both cases, so
     * the user must relaunch after granting the permissions.
     */
    private void openAppSettings() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
        }

        settingsPrompted = false;
        this.startActivity(localIntent);
        finish();
    }


    /**
     * Calls from the two wait threads, the skip tap and the image flow can overlap; only the first
     * call does anything. The inherited havalService, when present, is told that the splash ended
     * even if the ad was opened.
     */
    private void jumpToNext() {
        if (!jumped) {
            jumped = true;

            if (havalService != null) {
                havalService.onSplashFinished();
            }

            if (!adOpened) {
                //业务逻辑，首次进入跳转到用户引导页，否则跳转到主页。
                if ("TRUE".equals(guideFlag)) {
                    Intent intent = new Intent();
                    intent.setClass(HomeActivity.this, WelcomeGuideActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                this.finish();
            }
        }
    }

    /**
     * The image is used only when the response is non-null, its ret parses to 1, the data list is
     * non-empty and the first bean has a non-empty Android image. In every other case adImageFound
     * stays false and the 2800 ms timer does the jump.
     */
    private void loadAd() {
        // 请求广告
        GeneralizeActiveModel model = new GeneralizeActiveModel(context);
        GeneralizeActiveRequest activeRequest = new GeneralizeActiveRequest();

        model.requestActive(activeRequest, new GeneralizeActiveListener() {
            @Override
            public void onResponse(GeneralizeActiveResponse response) {
                // 处理数据, 如果接口调用成功 并且有提供图片地址，那就直接下载 并且显示在屏幕上 否则直接跳转

                if (response != null && !StringUtils.isEmpty(response.getRet())) {
                    String retCode = response.getRet();
                    if (Integer.parseInt(retCode) == 1) {
                        List<GeneralizeBean> dataList = response.getData();
                        if (dataList != null && dataList.size() != 0) {
                            GeneralizeBean bean = dataList.get(0);
                            // 如果图片地址不为null 进行图片下载
                            if (!StringUtils.isEmpty(bean.getAndroidImg())) {
                                // Set before any thread starts, so a ThreadWait still sleeping
                                // sees it and stays silent.
                                adImageFound = true;
                                adImageUrl = bean.getAndroidImg();

                                // 下载图片
                                Thread pictureThread = new Thread() {
                                    public void run() {
                                        try {
                                            URL url = new URL(adImageUrl);
                                            InputStream ins = url.openStream();
                                            adBitmap = BitmapFactory.decodeStream(ins);
                                            imageHandler.sendEmptyMessage(38183);
                                            ins.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                                pictureThread.start();

                                // 等待3.6秒后跳转
                                ThreadWaitReal waitReal = new ThreadWaitReal(waitHandler);
                                // Started whether or not the download succeeds, so the splash
                                // always leaves about 3600 ms after an image-bearing response.
                                Thread t = new Thread(waitReal);
                                t.start();

                                // 处理广告打开的URL
                                if (!StringUtils.isEmpty(bean.getDetailSrc())) {
                                    // The detail URL is kept only together with an image; without
                                    // one, tapping the ad does nothing.
                                    adDetailUrl = bean.getDetailSrc();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 16:
                // Request code 16 matches checkPermissions. When all are granted, this repeats
                // that method's ad request and 2800 ms timer.
                if (PermissionUtils.isAllGranted(grantResults)) {
                    AppContext.onPermissionsGranted();
                    loadAd();

                    // 如果三秒图片解析结果还没有回来 直接进行跳转
                    ThreadWait waitThread = new ThreadWait(waitHandler, 2800);
                    Thread t = new Thread(waitThread);
                    t.start();
                } else {
                    // The dialog cannot be cancelled and has only a confirm button, so the splash
                    // waits here until the user goes to settings; no timer is running in this
                    // branch.
                    if (!settingsPrompted) {
                        settingsPrompted = true;
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomeActivity.this);
                        alertDialogBuilder.setMessage("智行助手需要存储、位置、电话权限，是否去设置");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openAppSettings();
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    /**
     * Sleeps for the given time, then posts an empty message unless an ad image was found
     * meanwhile. An interrupt only ends the sleep early, after which the check still runs.
     */
    public class ThreadWait implements Runnable {
        private Handler handler = null;
        private int delayMillis = 0;

        public ThreadWait(Handler handler, int delayMillis) {
            this.handler = handler;
            this.delayMillis = delayMillis;
        }

        public void run() {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (!adImageFound) {
                Message msg = new Message();
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Fixed 3600 ms delay with no condition; used only once the ad response has supplied an image.
     */
    public class ThreadWaitReal implements Runnable {
        private Handler handler = null;

        public ThreadWaitReal(Handler handler) {
            this.handler = handler;
        }

        public void run() {
            try {
                Thread.sleep(3600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Message msg = new Message();
            handler.sendMessage(msg);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
