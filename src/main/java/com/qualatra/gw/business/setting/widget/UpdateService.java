/*
 * Downloads an update package on a background thread, then opens the system installer on it.
 * Progress goes either to a status-bar notification in "Normal" mode or to static progress calls
 * on MainActivity or SettingActivity in "Force" mode. onStartCommand reads the mode, the calling
 * screen and the URL from the intent, builds the notification only in "Normal" mode, and starts
 * DownLoadThread. The thread runs downloadUpdateFile, which streams the body into FileUtil.appFile
 * while updating the static counters, and then posts DOWN_OK or DOWN_ERROR to the handler, which
 * installs or reports the failure.
 */
package com.qualatra.gw.business.setting.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qualatra.gw.base.tools.FileUtil;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.business.main.ui.MainActivity;
import com.qualatra.gw.business.setting.ui.SettingActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

public class UpdateService extends Service {
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the service; the download thread sends it messages so that notification, dialog and
     * installer steps run there instead.
     */
    private final Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_OK:
                    // In "Normal" mode a tappable install notification is posted and the installer
                    // is also opened at once; in other modes the calling screen's download dialog
                    // is hidden first.
                    if ("Normal".equals(appUpdateType)) {
                        installNotificationApk();
                    } else {
                        if ("MainActivity".equals(appActivity)) {
                            MainActivity.hideDownloadDialog();
                        } else {
                            SettingActivity.hideDownloadDialog();
                        }
                    }
                    installApk();
                    break;

                // Outside "Normal" mode failure is broadcast, with action "UpdateService" for
                // MainActivity and "UpdateServiceToSetting" for any other caller.
                case DOWN_ERROR:
                    if ("Normal".equals(appUpdateType)) {
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notification.setLatestEventInfo(UpdateService.this,
                                appName, getResources().getString(R.string.setting_version_detection_pormpt_downloadfail_string),
                                null);
                        notificationManager.cancel(0);
                    } else {
                        if ("MainActivity".equals(appActivity)) {
                            Intent newIntent = new Intent("UpdateService");
                            newIntent.putExtra("IS_VersionUpdate_fase", true);
                            mContext.sendBroadcast(newIntent);
                        } else {
                            Intent newIntent = new Intent("UpdateServiceToSetting");
                            newIntent.putExtra("IS_VersionUpdate_fase", true);
                            mContext.sendBroadcast(newIntent);
                        }
                    }
                    // Only the failure path stops the service here; DOWN_OK does not call
                    // stopSelf.
                    stopSelf();
                    break;
                // Sent only in "Force" mode; it passes updateCount, which counts progress
                // refreshes rather than bytes.
                case DOWN_work:
                    if ("MainActivity".equals(appActivity)) {
                        MainActivity.setVersionUpdateProgress(updateCount);
                    } else {
                        SettingActivity.setVersionUpdateProgress(updateCount);
                    }
                    break;
            }
        }
    };
    /**
     * Set only by createNotification, so these exist only in "Normal" mode, and each use of them
     * below sits behind the same mode check.
     */
    private static RemoteViews contentView;
    private static NotificationManager notificationManager;
    private static Notification notification;
    private Context mContext;
    private static final int DOWN_OK = 1;
    private static final int DOWN_ERROR = 0;
    private static final int DOWN_work = 2;
    private PendingIntent pendingIntent;
    private final static int TIMEOUT = 10000;
    private static String mVersionURLString;
    /**
     * Shared counters, reset at the start of each download: totalSize is the Content-Length,
     * downloadCount the bytes written and updateCount the refreshes made.
     */
    static int totalSize = 0;
    static int downloadCount = 0;
    static int updateCount = 0;
    private String appName;
    private String appUpdateType;
    String filename;
    private String appActivity;

    /**
     * The mode, caller and URL land in fields that the handler and the download thread read later,
     * so each start request overwrites them.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;
        appUpdateType = intent.getStringExtra("Version_App_Type");
        appActivity = intent.getStringExtra("Version_App_Activity");
        mVersionURLString = intent.getStringExtra("Version_Down_Url");
        if ("Normal".equals(appUpdateType)) {
            createNotification();
        }
        createThread();
        // START_NOT_STICKY keeps the system from restarting a killed service, so this method is
        // not re-entered with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A service has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to start the installer
     * activity.
     */
    private void installApk() {
        Uri uri = Uri.fromFile(FileUtil.appFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Reuses id 0, so the success notification replaces the progress one, and tapping it opens the
     * installer on the same file.
     */
    protected void installNotificationApk() {
        Uri uri = Uri.fromFile(FileUtil.appFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        notification.setLatestEventInfo(
                this,
                getResources().getString(R.string.app_name), getResources()
                        .getString(R.string.setting_version_detection_pormpt_downloadsuccess_string),
                pendingIntent);
        notificationManager.notify(0, notification);
    }

    public void createThread() {
        new DownLoadThread().start();
    }

    public void createNotification() {
        // Posted as ongoing with an indeterminate bar at 0%, and the time field shows the start
        // time as two-digit hour and minute, e.g. 9:05 becomes "09:05".
        notification = new Notification(R.drawable.common_app_notification_ic,
                getResources().getString(R.string.setting_version_detection_pormpt_downloading1_string),
                System.currentTimeMillis());
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        Calendar mCurCalendar = Calendar.getInstance();
        mCurCalendar.setTime(new Date());
        contentView = new RemoteViews(getPackageName(),
                R.layout.common_softupdate_progress);
        contentView.setTextViewText(R.id.common_softupdate_name_tv, getResources().getString(R.string.setting_version_detection_pormpt_downloading2_string) + " " + "0%");
        contentView.setTextViewText(R.id.common_softupdate_time_tv, format(mCurCalendar.get(Calendar.HOUR_OF_DAY)) + ":" + format(mCurCalendar.get(Calendar.MINUTE)));
        contentView.setTextViewText(R.id.common_softupdate_progress_tv, "0%");
        contentView.setProgressBar(R.id.common_softupdate_progress_progressbar,
                100, 0, true);
        notification.contentView = contentView;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notification);

    }

    /**
     * DOWN_OK is sent for a positive byte count and DOWN_ERROR for any exception; nothing is sent
     * when 0 bytes come back, as when storage is not ready or the body is empty.
     */
    private class DownLoadThread extends Thread {
        @Override
        public void run() {
            Message message = new Message();
            try {
                long downloadSize = 0;
                downloadSize = downloadUpdateFile(mVersionURLString);
                if (downloadSize > 0) {
                    message.what = DOWN_OK;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                message.what = DOWN_ERROR;
                handler.sendMessage(message);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the bytes written, or 0 when storage is not ready; a bad file name or a 404 response
     * throws, which the thread turns into DOWN_ERROR.
     */
    public long downloadUpdateFile(String mVersionURLString) throws Exception {
        totalSize = 0;
        downloadCount = 0;
        updateCount = 0;
        URL url = new URL(mVersionURLString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Requests an unencoded body so the Content-Length used for percentages matches the bytes
        // actually read.
        conn.setRequestProperty("Accept-Encoding", "identity");
        conn.setConnectTimeout(TIMEOUT);
        conn.connect();
        totalSize = conn.getContentLength();
        filename = conn.getHeaderField("Content-Disposition");
        // The name is the header text after the first '=', up to any second '=', cut to its last
        // path segment, e.g. "attachment; filename=dl/app.apk" yields "app.apk".
        filename = baseName(filename.split("=")[1]);
        // Rejects names that would point at the target directory itself or its parent.
        if (filename.length() == 0 || ".".equals(filename) || "..".equals(filename)) {
            throw new Exception("fail!");
        }
        if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            throw new Exception("fail!");
        }

        FileUtil.prepareAppFile(filename);
        if (FileUtil.storageReady) {
            InputStream is = conn.getInputStream();
            // Append is false, so an existing file at that path is overwritten rather than
            // extended.
            OutputStream fos = new FileOutputStream(
                    FileUtil.appFile.toString(), false);
            byte[] buffer = new byte[1024];
            int readsize = 0;
            while ((readsize = is.read(buffer)) != -1) {
                fos.write(buffer, 0, readsize);
                downloadCount += readsize;
                // Refresh the progress only when a new whole percent is reached
                if (updateCount == 0
                        || (downloadCount * 100L / totalSize - 1 >= updateCount)) {
                    // A refresh happens whenever the percent minus one reaches the refresh count.
                    // For example, with totalSize 10240 and full 1024-byte reads, read one
                    // refreshes because updateCount is 0 (now 1, 10%), and read two refreshes
                    // because 20 - 1 >= 1 (now 2, 20%).
                    updateCount++;
                    if ("Normal".equals(appUpdateType)) {
                        contentView.setTextViewText(R.id.common_softupdate_name_tv, getResources().getString(R.string.setting_version_detection_pormpt_downloading2_string) + " "
                                + (downloadCount * 100L / totalSize) + "%");
                        contentView.setProgressBar(R.id.common_softupdate_progress_progressbar, 100,
                                (int) (downloadCount * 100L / totalSize), false);
                        notification.contentView = contentView;
                        notificationManager.notify(0, notification);
                    } else {
                        // Only "Force" mode reports progress to the activity; any other mode
                        // besides "Normal" writes the file silently.
                        if ("Force".equals(appUpdateType)) {
                            Message updateMessage = new Message();
                            updateMessage.what = DOWN_work;
                            handler.sendMessage(updateMessage);
                        }
                    }
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            is.close();
            fos.close();
        } else {
            // With storage not ready the body is never read; a toast is shown, the service stops,
            // and 0 is returned, so the thread posts no message.
            Toast.makeText(
                    this,
                    getResources().getString(
                            R.string.setting_version_detection_pormpt_creatfile_string),
                    Toast.LENGTH_SHORT).show();
            stopSelf();
        }
        return downloadCount;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("downloadservice ondestroy");
        stopSelf();
    }

    /**
     * Keeps the text after the last '/' or '\', e.g. "a\b/c.apk" gives "c.apk"; a name ending in a
     * separator gives "".
     */
    private static String baseName(String name) {
        int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(cut + 1);
    }

    /**
     * Pads a single digit with a leading zero, e.g. 7 becomes "07" while 12 stays "12".
     */
    private String format(int x) {
        String s = "" + x;
        if (s.length() == 1) {
            s = "0" + s;
        }
        return s;
    }

    public static void stopservice(Context context) {
        Intent iService = new Intent(context, UpdateService.class);
        iService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.stopService(iService);

    }
}
