/*
 * Shows the outcome of a WeChat share and then closes. Both onCreate and onNewIntent pass the
 * delivering intent to handleIntent, which hands it to AppContext.wxApi so the SDK calls back
 * onReq or onResp on this activity.
 */
package com.qualatra.gw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.tools.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent)
	{
		// Storing the intent keeps getIntent() current when a new intent reaches an already
		// running instance.
		setIntent(intent);
		AppContext.wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq request) {

	}

	@Override
	public void onResp(BaseResp response) {

		String result;
		// Only codes 0, -2 and -4 get their own text; any other code, for example -1, gets the
		// generic failure message.
		switch (response.errCode) {
			case 0 :
				result = "分享成功";
				break;
			case -2 :
				result = "分享取消";
				break;
			case -4 :
				result = "分享被拒绝";
				break;
			default :
				result = "分享失败";
				break;
		}
		ToastUtil.showToast(this, result);
		// Finishing right after the toast means the activity lives for one response only.
		this.finish();
	}
}
