/*
 * Downloads an update package from the URL held in a stored VersionCheckResponse, saves it to
 * FileUtil.appFile and hands it to the system installer. setVersionCheckResponse must be called
 * before startUpdate. startUpdate shows a progress notification when isForceUpdate is 0, then runs
 * run() on a new thread. run() calls downloadApk and sends what 1 (success) or 2 (failure) to the
 * Handler. During the download, a non-forced update refreshes notification id 0 directly. A forced
 * update (isForceUpdate 1) instead sends what 3, which the Handler posts as an UpdateAppEvent on
 * EventBus. The notification objects and progress counters are static, so every instance shares
 * them, and each download resets the counters.
 */
package com.qualatra.gw.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.FileUtil;
import com.qualatra.gw.event.service.UpdateAppEvent;
import com.qualatra.gw.model.haval.versioncheck.VersionCheckResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class UpdateAppThread implements Runnable{
	/**
	 * Static, so it is shared by every instance. The progress updates in downloadApk rely on
	 * showDownloadNotification having set remoteViews and notification first, which startUpdate
	 * does for non-forced updates.
	 */
	private static Notification notification;
	private static NotificationManager notificationManager;
	private static RemoteViews remoteViews;
	private Context context;
	private VersionCheckResponse versionCheckResponse;
	private String fileName;
	
	/**
	 * totalSize holds the response content length in bytes, and is -1 when the server does not
	 * send it. downloadCount counts the bytes written, and updateCount counts the progress reports
	 * made.
	 */
	static int totalSize = 0;
	static int downloadCount = 0;
	static int updateCount = 0;
	
	public UpdateAppThread(Context context){
		this.context = context;
		// Every instance overwrites the shared static manager with its own context's service.
		notificationManager = (NotificationManager) this.context.getSystemService(context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * Pads single digits for the clock text: 7 becomes "07", and 12 stays "12".
	 */
	private String twoDigits(int n){
        String t = "" + n;
        return t.length()==1?"0"+t:t;
    }
	
    /**
     * Posts the ongoing notification id 0 with an HH:mm time, 0% text and an indeterminate bar.
     * The first progress update in downloadApk replaces these.
     */
    private void showDownloadNotification(){
		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentInfo("");
		builder.setContentText(context.getResources().getString(R.string.setting_version_detection_pormpt_downloading1_string));
		builder.setContentTitle(context.getResources().getString(R.string.app_name));
		builder.setSmallIcon(R.drawable.icon);
		builder.setTicker("\u65b0\u6d88\u606f");
		builder.setOngoing(true);
		builder.setWhen(System.currentTimeMillis());
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		remoteViews = new RemoteViews(context.getPackageName(),R.layout.common_softupdate_progress);
		remoteViews.setTextViewText(R.id.common_softupdate_name_tv, context.getResources().getString(R.string.app_name)+context.getResources().getString(R.string.setting_version_detection_pormpt_downloading2_string)+" 0%");
		remoteViews.setTextViewText(R.id.common_softupdate_time_tv, twoDigits(calendar.get(Calendar.HOUR_OF_DAY))+":"+twoDigits(calendar.get(Calendar.MINUTE)));
		remoteViews.setTextViewText(R.id.common_softupdate_progress_tv, "0%");
		remoteViews.setProgressBar(R.id.common_softupdate_progress_progressbar, 100, 0, true);
		builder.setContent(remoteViews);
		
		notification = builder.build();
		notificationManager.notify(0, notification);
	}
    
    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity. From Android N
     * on, the file is shared through the FileProvider authority "<package>.provider" with read
     * permission granted. Older versions pass a file Uri with a MIME type guessed from the
     * extension.
     */
    private void openInstaller(){
    	Uri uri = Uri.fromFile(FileUtil.appFile);
		Intent install = new Intent();
		install.setAction(Intent.ACTION_VIEW);
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // provider authorities
            Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", FileUtil.appFile);
            //Granting Temporary Permissions to a URI
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, context.getContentResolver().getType(apkUri));
        } else {
			install.setDataAndType(uri, getMimeType(FileUtil.appFile));
        }
		
		context.startActivity(install);
    }

    /**
     * Returns the number of bytes written. The result is 0 when the content length is unknown or
     * storage is not ready, and run() reports that as failure.
     */
    public long downloadApk(String downloadURL) throws Exception {
    	totalSize = 0;
    	downloadCount = 0;
    	updateCount = 0;
        URL url = new URL(downloadURL);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Asking for identity encoding keeps the body uncompressed, so the content length matches
        // the bytes actually read.
        conn.setRequestProperty("Accept-Encoding", "identity");
        conn.setConnectTimeout(10 * 1000);
        conn.connect();
        totalSize = conn.getContentLength();
        String headerField;
        if(totalSize>=0){
        	// The name is taken from the text after '=' in Content-Disposition, or else from the
        	// URL path. Quotes are then stripped and only the last segment is kept. For example,
        	// attachment; filename="app-2.apk" gives app-2.apk, and a path /dl/app.apk gives
        	// app.apk.
        	headerField = conn.getHeaderField("Content-Disposition");
        	String[] parts = headerField == null ? new String[0] : headerField.split("=");
        	fileName = lastPathSegment((parts.length > 1 ? parts[1] : url.getPath()).replace("\"", "").trim());
        	// Rejecting these names keeps the result from naming a directory itself or its parent
        	// instead of a file.
        	if(fileName.length() == 0 || ".".equals(fileName) || "..".equals(fileName)){
        		throw new Exception("fail!");
        	}
        	if(conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND){
        		throw new Exception("fail!");
        	}
        	
        	// The body is streamed only if FileUtil reports storage ready after preparing the
        	// file. Otherwise the Handler shows a toast and nothing is written.
        	FileUtil.prepareAppFile(fileName);
        	if(FileUtil.storageReady){
        		InputStream is = conn.getInputStream();
            	FileOutputStream fileOutputStream = null;
            	try {
            	// The false flag truncates any earlier file with the same path instead of
            	// appending to it.
            	fileOutputStream = new FileOutputStream(FileUtil.appFile.toString(), false);
            	byte[] buf = new byte[1024];
            	int ch = -1;
            	while ((ch = is.read(buf)) != -1) {
            		fileOutputStream.write(buf, 0, ch);
            		downloadCount += ch;
            		// report progress once per percent
            		if (updateCount == 0 || (downloadCount*100L/totalSize)-1 >= updateCount) {
            			updateCount++;
            			if (versionCheckResponse.getIsForceUpdate() == 0){
            				remoteViews.setTextViewText(R.id.common_softupdate_name_tv,context.getResources().getString(R.string.app_name)+context.getResources().getString(R.string.setting_version_detection_pormpt_downloading2_string)+" "+ downloadCount*100L/totalSize+"%");
            				remoteViews.setProgressBar(R.id.common_softupdate_progress_progressbar, 100, (int) (downloadCount*100L/totalSize), false);
            				notification.contentView = remoteViews;
            				notificationManager.notify(0,notification);
            			}else if(versionCheckResponse.getIsForceUpdate() == 1){
            				// The Handler reads the static counters when it handles this message.
            				Message msg = new Message();
          				  	msg.what = 3;
          				  	handler.sendMessage(msg);
            			}
            		}
            	}
            	} finally {
            	// The nested finally blocks close the output stream, then the input stream, and
            	// then disconnect, even if an earlier close throws.
            	try {
            		if (fileOutputStream != null) {
            			fileOutputStream.close();
            		}
            	} finally {
                is.close();
            	if (conn != null) {
            		conn.disconnect();
            	}
            	}
            	}
        	}else{
        		handler.post(new Runnable() {
        			@Override
        			public void run() {
        				Toast.makeText(context, context.getResources().getString(R.string.setting_version_detection_pormpt_creatfile_string), Toast.LENGTH_SHORT).show();
        			}
        		});
        	}
        }
        return downloadCount;
    }
    
    /**
     * A name with no separator gives -1 here and is returned whole. For example, "a/b\\c.apk"
     * gives "c.apk".
     */
    private static String lastPathSegment(String name) {
        int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(idx + 1);
    }

    /**
     * Takes the text after the last dot, lowercased, so "app.APK" looks up "apk". A name without a
     * dot uses the whole name. An extension with no mapping returns null.
     */
    public String getMimeType(File file) {
        String name = file.getName();  
        String suffix = name.substring(name.lastIndexOf(".") + 1,name.length()).toLowerCase();  

        String type = null;
        // See if there is an association in the default handler filters:
        MimeTypeMap typemap = MimeTypeMap.getSingleton();
        type = typemap.getMimeTypeFromExtension(suffix);
        return type;
    }  
    
    /**
     * Does nothing until setVersionCheckResponse has supplied a response.
     */
    public void startUpdate(){
    	if(versionCheckResponse!=null){
    		// 如果为非强制更新
			if (versionCheckResponse.getIsForceUpdate() == 0) {
				// 通知栏提醒正在下载软件
				showDownloadNotification();
			}
			// 开启下载线程，完成程序更新
			new Thread(this).start();
    	}
    }
    
    /**
     * A Handler built with the no-argument constructor uses the looper of the thread that
     * constructs this object. The download thread's messages are handled on that thread.
     */
    private final Handler handler = new Handler() {  
		  
        @Override
        public void handleMessage(Message msg) {  
            obtainMessage();
            UpdateAppEvent event = new UpdateAppEvent();
            event.setType(msg.what);
            switch (msg.what) {
			case 2: // download failed
				// A failed non-forced update replaces notification id 0 with a dismissible failure
				// notice. A forced update posts an event of type 2.
				if (versionCheckResponse.getIsForceUpdate() == 0) {
					Notification.Builder builder = new Notification.Builder(context);
					builder.setContentInfo("");
					builder.setContentText(context.getResources().getString(R.string.setting_version_detection_pormpt_downloadfail_string));
					builder.setContentTitle(context.getResources().getString(R.string.app_name));
					builder.setSmallIcon(R.drawable.icon);
					builder.setTicker("\u65b0\u6d88\u606f");
					builder.setAutoCancel(true);
					builder.setWhen(System.currentTimeMillis());
					notification = builder.build();
					notificationManager.notify(0, notification);
				}else{
					EventBus.getDefault().post(event);
				}
				
				break;
			case 1: // download succeeded
				if(versionCheckResponse.getIsForceUpdate() == 0){
					showInstallNotification();
				}else{
					// 传送消息给安装界面是否成功下载
					EventBus.getDefault().post(event);
				}
				
				// The installer opens after a successful download in both modes.
				openInstaller();
				break;
			case 3: // download progress
				// Copies the shared counters into the event so listeners can compute the
				// percentage.
				event.setUpdateCount(updateCount);
				event.setDownloadCount(downloadCount);
				event.setTotalSize(totalSize);
				EventBus.getDefault().post(event);
				break;
			default:
				break;
			}
        }
    };
    
    /**
     * Builds the same install intent as openInstaller, but only as the notification's tap action.
     * FLAG_IMMUTABLE is added on Android M and later.
     */
    protected void showInstallNotification(){
    	Uri uri = Uri.fromFile(FileUtil.appFile);
		Intent install = new Intent();
		install.setAction(Intent.ACTION_VIEW);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // provider authorities
            Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", FileUtil.appFile);
            //Granting Temporary Permissions to a URI
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, context.getContentResolver().getType(apkUri));
        } else {
			install.setDataAndType(uri, getMimeType(FileUtil.appFile));
        }
		
		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentInfo("");
		builder.setContentText(context.getResources().getString(R.string.setting_version_detection_pormpt_downloading3_string));
		builder.setContentIntent(PendingIntent.getActivity(context, 0, install, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0)));
		builder.setContentTitle(context.getResources().getString(R.string.app_name));
		builder.setSmallIcon(R.drawable.icon);
		builder.setTicker("\u65b0\u6d88\u606f");
		builder.setAutoCancel(true);
		builder.setWhen(System.currentTimeMillis());
		notification = builder.build();
		notificationManager.notify(0, notification);
    }
    
    @Override
	public void run() {
		if (versionCheckResponse != null) {
			Message msg = new Message();
			try {
				long downloadSize = downloadApk(versionCheckResponse.getVersionUrl());
				// A download of zero bytes is reported as failure, the same as any thrown
				// exception.
				if (downloadSize > 0) {
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					msg.what = 2;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				msg.what = 2;
				handler.sendMessage(msg);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates the held response once, then copies each new response's data into that same object
	 * through setData.
	 */
	public void setVersionCheckResponse(VersionCheckResponse vResponse) {
		if (this.versionCheckResponse == null) {
			this.versionCheckResponse = new VersionCheckResponse();
		}
		this.versionCheckResponse.setData(vResponse);
	}
}
