/*
 * Bottom popup for one shared place, offering three actions: send the place by SMS, send it to the
 * car, or cancel. The SMS path first asks the gateway, through NIOtherService inside an AsyncTask,
 * to shorten a map link built from the place's coordinates, name and address. It then opens an SMS
 * composer whose text contains the short link. The send-to-car path passes the place's fields to
 * SendToCarActivity, except for tourist users, who get a prompt instead. The host Activity
 * supplies the context, resources and prompts, and shareData feeds both the SMS and send-to-car
 * actions.
 */
package com.qualatra.gw.business.message.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.business.friend.bo.ShareUnit;
import com.qualatra.gw.business.map.ui.SendToCarActivity;
import com.qualatra.gw.business.message.ui.MessageLocationInfoActivity;
import com.qualatra.gw.business.message.ui.MessageSendToCarActivity;
import com.qualatra.gw.business.other.NIOtherService;
import com.qualatra.gw.business.other.NItinyUrlCreateRequest;
import com.qualatra.gw.business.other.NItinyUrlCreateRequestData;
import com.qualatra.gw.business.other.NItinyUrlCreateResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class SelectPicPopupWindow extends PopupWindow {
	
	/**
	 * Root of the inflated layout; it holds the three buttons and the message_pop panel used by
	 * the outside-tap check.
	 */
	private View mMenuView;
	
	private LinearLayout btn_sms_share,btn_send_to_car,btn_cancel;
	
	// 上下文  
	private Context mContext = null;
	
	// 资源  
    private Resources mResources = null;
    /**
     * Place being shared; it is stored without a null check, so it must be non-null by the time a
     * share or send-to-car button is pressed.
     */
    private ShareUnit shareData;
    
	@SuppressWarnings("deprecation")
	public SelectPicPopupWindow(final Activity context,
			View.OnClickListener itemsOnClick,int height,ShareUnit mData) {
		super(context);
		
		// The Activity is kept as mContext. The showToast casts below need it to be a
		// MessageLocationInfoActivity or a MessageSendToCarActivity.
		mContext = context;
		mResources = mContext.getResources();
		shareData = mData;
		mMenuView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.message_detail_location_info_pop, null);
		
		btn_sms_share = (LinearLayout) mMenuView.findViewById(R.id.message_share_message_button);
		btn_send_to_car = (LinearLayout) mMenuView.findViewById(R.id.message_send_to_car_button);
		btn_cancel = (LinearLayout) mMenuView.findViewById(R.id.cancel_bt);
		
		// 绑定事件  
		btn_sms_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Taps that ClickUtil reports as fast repeats are ignored, so a double tap does
				// not start a second request.
				if (!ClickUtil.isFastDoubleClick()) {
					// 分享短信  
					tinyUrlCreate();
				}
			}
		});
		
		btn_send_to_car.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					// Users whose stored USER_TYPE equals USER_TOURIST cannot send to the car. The
					// else branch prompts them through the host's showToast, casting to
					// MessageSendToCarActivity whenever the host is not a
					// MessageLocationInfoActivity.
					if (!AppContext.USER_TOURIST.equals(AppContext.getValue(AppContext.USER_TYPE))) {
						//发送到车上  
						Intent intent = new Intent(context, SendToCarActivity.class);
						Bundle bData = new Bundle();
						// poi_id is sent as an empty string; the other extras copy shareData's
						// fields as they are.
						bData.putString("poi_id","");
						bData.putString("poi_name", shareData.getName());
						bData.putString("poi_address", shareData.getAddr());
						bData.putString("poi_phone", shareData.getPhone());
						bData.putString("poi_lon", shareData.getLng());
						bData.putString("poi_lat", shareData.getLat());
						intent.putExtras(bData);
						// Request code 2010 identifies this launch when the result returns to the
						// host Activity's onActivityResult, not to the popup.
						context.startActivityForResult(intent,2010);
					}else{
						// 游客权限验收  
						if (mContext instanceof MessageLocationInfoActivity) {
							((MessageLocationInfoActivity)mContext).showToast(mContext,R.string.prompt_main_tourist_string,Toast.LENGTH_SHORT);
						}else{
							((MessageSendToCarActivity)mContext).showToast(mContext,R.string.prompt_main_tourist_string,Toast.LENGTH_SHORT);
						}
					}
				}
			}
		});
		
		// 绑定事件  
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					dismiss();
				}
			}
		});
		// 设置SelectPicPopupWindow的View  
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽  
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高  
		this.setHeight(height);
		// 设置SelectPicPopupWindow弹出窗体可点击  
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果  
		this.setAnimationStyle(R.style.AnimBottom);
		
		// 获取背景Drawable  
		Drawable dw = mResources.getDrawable(R.drawable.message_detail_pop_bg);
		// 设置SelectPicPopupWindow弹出窗体的背景  
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框  
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// getTop is in the parent's coordinates and event.getY is relative to mMenuView,
				// so the two line up when message_pop sits directly inside it. Example: with the
				// panel top at 400 px, a finger lifted at y=250 dismisses the popup and one lifted
				// at y=500 does not.
				int height = mMenuView.findViewById(R.id.message_pop)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, including down and move
				// events that never dismiss.
				return true;
			}
		});

	}
	
	/** 
     * 短网址生成接口 
     */  
	private void tinyUrlCreate() {  
        // The gateway call runs in doInBackground, off the UI thread, while the dialog and prompts
        // are handled in onPreExecute and onPostExecute on the UI thread.
        new AsyncTask<Void,Void,NItinyUrlCreateResponse>() {  
            private ProgressDialog progressDialog = null;  
  
            @Override  
            protected void onPreExecute() {  
            	// The dialog is indeterminate and not cancelable, so it stays up until
            	// onPostExecute dismisses it.
            	progressDialog = ProgressDialog.show(mContext, mResources.getString(R.string.prompt_common_deal_title_string),  
            			mResources.getString(R.string.prompt_common_wait_string), true, false);  
            }  
  
            @Override  
            protected NItinyUrlCreateResponse doInBackground(Void... params) {  
                NItinyUrlCreateRequest req = new NItinyUrlCreateRequest();  
                NItinyUrlCreateRequestData niData = new NItinyUrlCreateRequestData();  
                StringBuffer sbSMS = new StringBuffer(64);  
                // The long link takes the form PORTAL_URL +
                // online/mobilemap.xhtml?&lon=LNG&lat=LAT&title=...&address=...&phone=&time=DATE.
                // The coordinates are appended as plain strings.
                sbSMS.append(NItinyUrlCreateRequest.PORTAL_URL + "online/mobilemap.xhtml?&lon=");  
                sbSMS.append(shareData.getLng());  
                sbSMS.append("&lat=");  
                sbSMS.append(shareData.getLat());  
                sbSMS.append("&");  
  
                // title is always present, empty when there is no name, so the parameters keep the
                // order lon, lat, title, address, phone, time. The name and address are form-encoded.
                if (!TextUtils.isEmpty(shareData.getName())) {  
                    List <NameValuePair> qparams = new ArrayList <NameValuePair>();  
                    qparams.add(new BasicNameValuePair("title",shareData.getName()));  
                    // Example: a name of A B yields title=A+B, with spaces becoming plus signs.
                    sbSMS.append(URLEncodedUtils.format(qparams, "UTF-8"));  
                } else {  
                    sbSMS.append("title=");  
                }  
                 
                sbSMS.append("&");  
                if (!TextUtils.isEmpty(shareData.getAddr())) {  
                    List <NameValuePair> aparams = new ArrayList <NameValuePair>();  
                    aparams.add(new BasicNameValuePair("address",shareData.getAddr()));  
                    sbSMS.append(URLEncodedUtils.format(aparams, "UTF-8"));  
                } else {  
                    sbSMS.append("address=");  
                }  
                sbSMS.append("&phone=");  
                // The current Date's toString text goes last, so each long link differs from the
                // previous one.
                sbSMS.append("&time=" + new Date());  
                niData.setSrcUrl(sbSMS.toString());  
  
                req.setData(niData);  
  
                NIOtherService niService = NIOtherService.getInstance();  
                // NIOtherService reports gateway failures through the response's errorCode instead
                // of throwing, so the outcome is checked in onPostExecute.
                return niService.tinyUrlCreate(req);  
            }  
  
            @Override  
            protected void onPostExecute(NItinyUrlCreateResponse result) {  
                if (progressDialog != null && progressDialog.isShowing()) {  
                    progressDialog.dismiss();  
                }  
                // Success needs errorCode 0 and a non-empty tinyUrl. A successful reply with no
                // link just closes the dialog and shows nothing.
                if (result != null && result.getErrorCode() == 0) {  
                    if (result.getData() != null && !TextUtils.isEmpty(result.getData().getTinyUrl())) {  
                        sendSMS(result.getData().getTinyUrl());  
                    }  
                } else {  
                	// Failures map to three prompts: NET_ERROR through the host's showToast,
                	// NAVINFO_TOKENID_INVALID as a session-timeout toast, and anything else,
                	// including a null result, as a generic failure toast.
                	if (result != null && NIBusinessConstant.NET_ERROR == result.getErrorCode()) {
                		if (mContext instanceof MessageLocationInfoActivity) {
                			((MessageLocationInfoActivity)mContext).showToast(mContext,R.string.prompt_common_net_error_string,Toast.LENGTH_SHORT);
            			}else{
            				((MessageSendToCarActivity)mContext).showToast(mContext,R.string.prompt_common_net_error_string,Toast.LENGTH_SHORT);
            			}
            		} else if (result != null && NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode()) {  
            			Toast.makeText(mContext, mResources.getString(R.string.prompt_common_session_timeout_string), Toast.LENGTH_SHORT).show();
                    } else {  
                    	Toast.makeText(mContext, mResources.getString(R.string.prompt_common_deal_fail_string), Toast.LENGTH_SHORT).show();   
                    }  
                }  
            }  
        }.execute();  
    }  
      
    /** 
     * 弹出短信框 
     * @param url 
     */  
    private void sendSMS(String url){  
        // ACTION_SENDTO with a bare smsto: URI opens an SMS composer with no recipient, and the
        // sms_body extra pre-fills the text.
        Uri uri = Uri.parse("smsto:");   
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);   
          
        StringBuffer sbSMS = new StringBuffer(64);  
        // Example: name Cafe and address Main St give Cafe：Main St, then the first remark, the
        // short link and the second remark. With no name, the full-width colon is dropped as well.
        if (!TextUtils.isEmpty(shareData.getName())) {  
            sbSMS.append(shareData.getName());  
            sbSMS.append("：");  
        }  
          
        if (!TextUtils.isEmpty(shareData.getAddr())) {  
            sbSMS.append(shareData.getAddr());  
        }  
         
        sbSMS.append(mResources.getString(R.string.map_poidetail_SMS_remark_string));  
        sbSMS.append(url);   
        sbSMS.append(mResources.getString(R.string.map_poidetail_SMS_remark2_string));  
        it.putExtra("sms_body", sbSMS.toString());   
        mContext.startActivity(it); 
    }  
}
