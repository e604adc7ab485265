package com.qualatra.gw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.tools.ToastUtil;
import com.tencent.mm.sdk.a.a_2;
import com.tencent.mm.sdk.a.b;
import com.tencent.mm.sdk.a.e;

public class WXEntryActivity extends Activity implements e {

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
		setIntent(intent);
		AppContext.wxApi.a(intent, this);
	}

	@Override
	public void a(a_2 request) {

	}

	@Override
	public void a(b response) {

		String result;
		switch (response.a) {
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
		this.finish();
	}
}
