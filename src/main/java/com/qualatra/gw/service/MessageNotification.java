/*
 * Posts a system notification for each incoming message through one shared instance, which holds
 * the NotificationManager and a reused Notification.Builder. show() sets the builder's title from
 * the message type, along with the text and a custom layout. It also makes a tap open
 * MessageTypeActivity on top of its parent stack. It posts the result under an id equal to the
 * parsed type, so a newer message of a type replaces the one already shown. cancelAll() removes
 * the four ids that have their own titles.
 */
package com.qualatra.gw.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.database.message.MessageInfoBo;
import com.qualatra.gw.view.message.type.MessageTypeActivity;

public class MessageNotification {
	/**
	 * Created by the first getInstance call, which fixes the context for every later caller.
	 */
	private static MessageNotification instance;
	
	private NotificationManager notificationManager;
	private Context context;
	/**
	 * Created by the first show() and reused afterwards, so each call overwrites the fields it
	 * sets on top of the previous notification's state.
	 */
	private Notification.Builder builder;
	
	private MessageNotification(Context context){
		this.context = context;
		this.notificationManager = (NotificationManager) this.context.getSystemService(context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * Any context passed after the instance exists is ignored.
	 */
	public static MessageNotification getInstance(Context context){
		if(instance == null){
			instance = new MessageNotification(context);
		}
		return instance;
	}
	
	/**
	 * The type string is parsed as a decimal int, so a non-numeric type throws
	 * NumberFormatException back into show(). A number without a case, such as "16", gets the app
	 * name as its title.
	 */
	private String getTypeTitle(String type){
		String title = "";
		switch (Integer.parseInt(type)) {
		case 14:
			title = "\u8fdc\u7a0b\u63a7\u5236\u7ed3\u679c\u901a\u77e5";
			break;
		case 15:
			title = "\u7535\u5b50\u56f4\u680f\u62a5\u8b66";
			break;
		case 17:
			title = "\u8f66\u8f86\u5f02\u5e38\u62a5\u8b66";
			break;
		case 18:
			title = "\u9884\u7ea6\u4fdd\u517b\u63d0\u9192";
			break;
		default:
			title = context.getResources().getString(R.string.app_name);
			break;
		}
		return title;
	}
	
	// The message types double as notification ids
	public void cancelAll(){
		// These ids match the cases in getTypeTitle. A notification that show() posted for any
		// other type is left in place.
		notificationManager.cancel(15);
		notificationManager.cancel(17);
		notificationManager.cancel(18);
		notificationManager.cancel(14);
	}
	
	/**
	 * A null message object or null text posts nothing.
	 */
	public void show(MessageInfoBo bo,String message){
		if(bo==null || message==null){
			return;
		}
		if(builder==null){
			builder = new Notification.Builder(context);
		}
		builder.setContentTitle(getTypeTitle(bo.getType()));
		builder.setSmallIcon(R.drawable.icon);
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.icon));
		builder.setContentText(message);
		builder.setContentInfo("");
		builder.setWhen(System.currentTimeMillis());
		builder.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
		builder.setAutoCancel(true);
		
		// The custom layout repeats the title and text and adds the current time formatted by
		// TimeUtils. setContent makes it replace the builder's standard layout.
		RemoteViews customNotication = new RemoteViews(context.getPackageName(),R.layout.layout_notification);
		customNotication.setImageViewResource(R.id.icon,R.drawable.icon);
		customNotication.setTextViewText(R.id.notify_title,getTypeTitle(bo.getType()));
		customNotication.setTextViewText(R.id.notify_content,message);
		customNotication.setTextViewText(R.id.notify_time, TimeUtils.formatTimestamp(System.currentTimeMillis()));
		builder.setContent(customNotication);
		
		Intent messageIntent = new Intent(context,MessageTypeActivity.class);
		TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
		taskStackBuilder.addParentStack(MessageTypeActivity.class);
		taskStackBuilder.addNextIntent(messageIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT means every message notification shares one
		// PendingIntent, which is updated in place.
		PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		builder.build().flags = Notification.FLAG_AUTO_CANCEL;
		// Type "15", for example, posts id 15 and replaces any earlier type-15 notification still
		// showing.
		notificationManager.notify(Integer.parseInt(bo.getType()), builder.build());
		
	}
}
