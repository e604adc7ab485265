/*
 * Lets the user pick one of nine network environments with radio buttons and applies the pick on
 * submit. onCreate reads AppContext.netEnvironment into envType and checks the matching button;
 * the group listener then rewrites envType on each change, so envType holds a pending choice until
 * submit. Submit copies it to AppContext.netEnvironment, stores it in preferences, resets the
 * stored certificate values and shows a restart prompt; cancel dismisses and drops the pending
 * choice.
 */
package com.qualatra.gw.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.model.base.http.JsonBaseRequest;

/*
 * 网络环境切换窗口
 */

public class SwitchNetDialog extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * Pending environment code; it starts as AppContext.netEnvironment and is written back only on
	 * submit.
	 */
	private int envType;
	private TextView submitTv;
	private TextView cancelTv;
	private RadioGroup radioGroup;
	private RadioButton radioSy2100;
	private RadioButton radioSy2116;
	private RadioButton radioSy440;
	private RadioButton radioSy476;
	private RadioButton radio11;
	private RadioButton radio12;
	private RadioButton radioBaodingTest;
	private RadioButton radioBaodingYfb;
	private RadioButton radioBaodingShengchan;
	/**
	 * Kept for the PreferenceHelper instances and the toast in onClick.
	 */
	private Context context;

	public SwitchNetDialog(Context context, int theme) {
		super(context, theme);

		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.tv_submit:
				AppContext.netEnvironment = envType;
				// 保存网络环境索引
				PreferenceHelper preference = new PreferenceHelper(context,
						"haval_net_KEY");
				// Saved under key haval_net in the haval_net_KEY store, using the value just
				// assigned to AppContext.netEnvironment.
				preference.putInt("haval_net",
						AppContext.netEnvironment);

				// 重置证书
				PreferenceHelper preferenceHelpler = new PreferenceHelper(
						context, "CER_NAME");
				// The CER_NAME store is overwritten with a fixed CER_TIME string and the string
				// from JsonBaseRequest.getCerStr(), replacing whatever was saved there before.
				preferenceHelpler.putString("CER_TIME",
						"1377452780000");
				preferenceHelpler.putString("CER_STR",
						JsonBaseRequest.getCerStr());

				ToastUtil
						.showToast(context.getApplicationContext(),
								"切换环境成功，请杀死程序重新进入");
				this.dismiss();
				break;

			case R.id.tv_cancel:
				this.dismiss();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_switch_net);

		submitTv = (TextView) findViewById(R.id.tv_submit);
		cancelTv = (TextView) findViewById(R.id.tv_cancel);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioSy2100 = (RadioButton) findViewById(R.id.radio_sy_2_100);// 对应着7
		radioSy2116 = (RadioButton) findViewById(R.id.radio_sy_2_116);// 对应着9
		radioSy440 = (RadioButton) findViewById(R.id.radio_sy_4_40);// 对应着8
		radioSy476 = (RadioButton) findViewById(R.id.radio_sy_4_76);// 对应着16
		radio11 = (RadioButton) findViewById(R.id.radio_11);// 对应着17
		radio12 = (RadioButton) findViewById(R.id.radio_12);// 对应着18
		radioBaodingTest = (RadioButton) findViewById(R.id.radio_baoding_test);// 对应19
		radioBaodingYfb = (RadioButton) findViewById(R.id.radio_baoding_yfb);// 对应20
		radioBaodingShengchan = (RadioButton) findViewById(R.id.radio_baoding_shengchan);// 对应21

		// 给radioGroup选中对应的值
		envType = AppContext.netEnvironment;
		// A value with no matching case checks no button; envType keeps that value, so submitting
		// without a pick saves it back unchanged.
		switch (envType) {
		case 7:
			radioSy2100.setChecked(true);
			break;
		case 9:
			radioSy2116.setChecked(true);
			break;
		case 8:
			radioSy440.setChecked(true);
			break;
		case 16:
			radioSy476.setChecked(true);
			break;
		case 17:// 对应着17
			radio11.setChecked(true);
			break;
		case 18:// 对应着18
			radio12.setChecked(true);
			break;
		case 19:// 对应着19
			radioBaodingTest.setChecked(true);
			break;
		case 20:// 对应着20
			radioBaodingYfb.setChecked(true);
			break;
		case 21:// 对应着21
			radioBaodingShengchan.setChecked(true);
			break;
		default:
			break;
		}
		submitTv.setOnClickListener(this);
		cancelTv.setOnClickListener(this);

		// The listener is attached after the setChecked call above, so that initial check does not
		// run it; envType already holds the matching value. It reads
		// group.getCheckedRadioButtonId() instead of checkId, and when no button is checked (-1)
		// the default branch leaves envType as it was.
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						switch (group.getCheckedRadioButtonId()) {
						case R.id.radio_sy_2_100:
							envType = 7;
							break;
						case R.id.radio_sy_2_116:
							envType = 9;
							break;
						case R.id.radio_sy_4_40:
							envType = 8;
							break;
						case R.id.radio_sy_4_76:
							envType = 16;
							break;
						case R.id.radio_11:
							envType = 17;
							break;
						case R.id.radio_12:
							envType = 18;
							break;
						case R.id.radio_baoding_test:
							envType = 19;
							break;
						case R.id.radio_baoding_yfb:
							envType = 20;
							break;
						case R.id.radio_baoding_shengchan:
							envType = 21;
							break;
						default:
							break;
						}
					}
				});

	}

}
