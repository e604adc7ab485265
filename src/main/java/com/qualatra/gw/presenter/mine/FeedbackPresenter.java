/*
 * Collects and submits user feedback. loadUserPhone prefills the phone field from the logged-in
 * user's account. submitFeedback fills one reused request with the app version, device model, OS
 * release, phone and the view's text, then hands it to the model. The model calls back with the
 * response and a progress dialog, and the callback turns these into a success message, an error
 * message or a forced quit.
 */
package com.qualatra.gw.presenter.mine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.database.user.UserBo;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.event.service.ForceQuitEvent;
import com.qualatra.gw.listener.mine.IFeedbackView;
import com.qualatra.gw.model.base.exception.ResultConstant;
import com.qualatra.gw.model.mine.feedback.FeedbackListener;
import com.qualatra.gw.model.mine.feedback.FeedbackModel;
import com.qualatra.gw.model.mine.feedback.FeedbackRequest;
import com.qualatra.gw.model.mine.feedback.FeedbackResponse;
import com.qualatra.gw.view.dialog.NetProgressDialog;

import org.greenrobot.eventbus.EventBus;

public class FeedbackPresenter {

	private IFeedbackView view;
	private Context context;
	private FeedbackModel feedbackModel;
	private FeedbackRequest request;
	private UserTableMgr userTableMgr;
	private UserBo user;

	public FeedbackPresenter(IFeedbackView view, Context pContext){
		this.view=view;
		this.context=pContext;
		request=new FeedbackRequest();
		feedbackModel=new FeedbackModel(context);
		userTableMgr=new UserTableMgr(context);
	}

	/**
	 * Returns null when the package lookup throws, after printing the stack trace.
	 */
	public static PackageInfo getAppPackageInfo(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageInfo;
	}

	public void setPhone(String phone){

	}

	//加载用户电话号码
	public void loadUserPhone(){
		user=userTableMgr.findUserById(AppConfig.getInstance().getUserId());
		if(user!=null) {
			String phoneNum=user.getAccount();
			if(!StringUtils.isEmpty(user.getAccount())){
				// Only an account of exactly 11 characters is shown; any other length leaves the
				// phone field as it was.
				if(phoneNum.length()==11){
					view.setPhoneNum(phoneNum);
				}
			}
		}
	}

	//提交意见反馈
	public void submitFeedback(String userPhone){
		// Without a network only a toast is shown; the request is not touched and nothing is sent.
		if (!AppConfig.getInstance().isNetworkConnected()) {
			ToastUtil.showToast(context, "未检测到可用的网络，请检查网络设置");
		} else {
			PackageInfo info = getAppPackageInfo(context);
			String version = info.versionName;
			String modelName = Build.MODEL;
			String osVersion = Build.VERSION.RELEASE;
			// Every field is set again on each call, so values from an earlier submission on the
			// reused request are overwritten, not carried over.
			request.setAppVersion(version);
			request.setModel(modelName);
			request.setContent(view.getFeedbackContent());
			request.setPhone(userPhone);
			request.setOs(0);
			request.setOsVersion(osVersion);
			feedbackModel.sendFeedback(request, new FeedbackListener() {
				@Override
				public void onResult(FeedbackResponse response, NetProgressDialog dialog) {
					// A null response is reported in the dialog as a network failure.
					if(response==null){
						dialog.setErrorInfo("网络连接失败，请稍后再试");
					}else {
						int errorCode=response.getErrorCode();
						switch (errorCode){
							case 0:
								dialog.setSuccessInfo("感谢您的宝贵意见");
								// The input is cleared only after a successful submit, so a failed
								// one keeps the user's text for a retry.
								view.clearInput();
								break;
							case -101:
								// The dialog is dismissed before a ForceQuitEvent is posted on the
								// default EventBus; ending the session is left to its subscribers.
								dialog.dismiss();
								ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
								EventBus.getDefault().post(forceQuitEvent);
								break;
							default:
								dialog.setErrorInfo(ResultConstant.getErrorMessage(errorCode));
						}
					}
				}
			});
		}
	}
}
