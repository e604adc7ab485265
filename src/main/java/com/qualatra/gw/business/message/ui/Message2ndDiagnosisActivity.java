package com.qualatra.gw.business.message.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tool.CommonUtils;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.business.car.widget.ExpandableDiagnosisAdapter;
import com.qualatra.gw.business.message.bo.MessageBO;
import com.qualatra.gw.business.message.bo.MessageInfo;
import com.qualatra.gw.business.message.diagnosis.NITspMessageDiagnosisResponseData;

import java.util.Map;

/**
 * Shows one stored diagnosis message in detail. The message key from the launching intent is used
 * to load the diagnosis data, the message and the vehicle info through MessageBO. An expandable
 * list adapter is then built from that data, and the header, status text and title are filled from
 * it. Each step runs once in onCreate and depends on fields set by the step before it. When no key
 * is passed, nothing is loaded, the adapter receives null data, the status shows only the
 * adapter's error count and the title is left unset.
 */
public class Message2ndDiagnosisActivity extends TopTitleActivity {

	// ExpandableListView列表	
	private ExpandableListView listView;
	private ExpandableDiagnosisAdapter adapter;
	
	private ImageView divider1IV = null;
	private ImageView divider2IV = null;
	
	private RelativeLayout nodataView = null;
	private RelativeLayout rBottomLayout = null;

	private NITspMessageDiagnosisResponseData dataBo;
	private Context mContext; // this activity
	private MessageBO messageManger;
	private String messageKeyId;
	private MessageInfo messageInfo;
	private Map<String, String> vehicleMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setBaseContentView(R.layout.message_2nd_diagnosis_activity);
		mContext = this;
		messageManger = new MessageBO(mContext);
		
		// Order matters here: the key must be read before loading, the adapter in init needs
		// dataBo, and setDisplayValue reads the views and the adapter that init creates.
		getIntentData();
		loadDetailData();
		init();
		initTitle();
		setDisplayValue();
		
	}

	private void getIntentData() {
		messageKeyId = getIntent()
				.getStringExtra("MESSAGE_KEYID");
	}

	private void loadDetailData() {
		if (messageKeyId != null) {

			dataBo = messageManger.getDetailDiagnosisData_ById(messageKeyId);

			// The vehicle lookup needs the message's VIN, so it is skipped when no message matches
			// the key.
			messageInfo = messageManger.getMessageInfo(messageKeyId);
			if (messageInfo != null) {
				vehicleMap = messageManger.getVehilceInfo(messageInfo.getVin());
			}
		}
	}

	/**
	 * 初始化控件数据
	 */
	private void init() {

		listView = (ExpandableListView)findViewById(R.id.message_diagnosis_list);
		// The footer is added before setAdapter, because ListView may reject footers that are
		// added after an adapter is set.
		listView.addFooterView(new View(mContext), null, true);
		adapter = new ExpandableDiagnosisAdapter(mContext);
		adapter.setData(dataBo);
		listView.setAdapter(adapter);
		listView.setGroupIndicator(null);//去除箭头
		listView.setDivider(mContext.getResources().getDrawable(R.drawable.car_list_edge_bk));
		
		divider1IV = (ImageView) findViewById(R.id.message_diagnosis_divider1_iv);
		divider2IV = (ImageView) findViewById(R.id.message_diagnosis_divider2_iv);
		
		nodataView = (RelativeLayout)findViewById(R.id.message_diagnosis_nodata);
		rBottomLayout = (RelativeLayout)findViewById(R.id.message_diagnosis_bottom_layout);

	}

	private void setDisplayValue() {

		TextView timeTextView = (TextView) findViewById(R.id.message_diagnosis_time_tv);
		TextView errorTextView = (TextView) findViewById(R.id.message_diagnosis_total_tv);
		String timeString = adapter.getCheckTime();

		// An empty check time shows "---" and swaps which divider is visible, so exactly one of
		// the two dividers shows in either case.
		if (CommonUtils.isEmpty(timeString)) {
			timeTextView.setText("---");
			this.divider1IV.setVisibility(View.GONE);
			this.divider2IV.setVisibility(View.VISIBLE);
		} else {
			timeTextView.setText(timeString);
			this.divider1IV.setVisibility(View.VISIBLE);
			this.divider2IV.setVisibility(View.GONE);
		}

		// The count is written first and is replaced below whenever the result is "0", "1" or "2".
		// For example, result "1" with 3 errors first shows "3", then "有故障" in red.
		int error = adapter.getAllErrorNum();
		errorTextView
				.setText(new StringBuilder().append(error).toString());
		
		int textColorRed = getResources().getColor(R.color.car_text_red);
		int textColorGreen = getResources().getColor(R.color.car_text_green);
		
		// Any other result, or null data, keeps the numeric count with the layout's default color
		// and visibility.
		if (dataBo != null) {

			String resultString = dataBo.getCheckResult();

			// 0无故障，1有故障，2诊断失败
			if ("0".equals(resultString)) {
				errorTextView.setText("无故障");
				errorTextView.setTextColor(textColorGreen);
				
				nodataView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				rBottomLayout.setVisibility(View.GONE);
			} else if ("1".equals(resultString)) {
				errorTextView.setText("有故障");
				errorTextView.setTextColor(textColorRed);
				
				nodataView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				rBottomLayout.setVisibility(View.GONE);
			} else if ("2".equals(resultString)) {
				errorTextView.setText("诊断失败");
				errorTextView.setTextColor(textColorRed);
				
				// A failed diagnosis has no list to show, so the list is hidden and the no-data
				// view and the bottom layout are shown instead.
				listView.setVisibility(View.GONE);
				nodataView.setVisibility(View.VISIBLE);
				rBottomLayout.setVisibility(View.VISIBLE);
				rBottomLayout.setBackgroundResource(R.color.common_content_bg);
			}
		}
	}

	/**
	 * 初始化顶部title标题
	 */
	public void initTitle() {
		Button leftButton = (Button) findViewById(R.id.common_toptitle_title_left_button);
		leftButton.setText(R.string.common_goback_goback_string);

		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that ClickUtil.isFastDoubleClick reports as too quick are ignored, so only
				// the taps it lets through close the screen.
				if (!ClickUtil.isFastDoubleClick()) {
					finish();
				}
			}
		});

		// 右侧按钮设为隐藏
		Button rightButton = (Button) findViewById(R.id.common_toptitle_title_right_button);
		// INVISIBLE rather than GONE keeps the button's space, so the middle title stays where the
		// layout places it.
		rightButton.setVisibility(View.INVISIBLE);
		// 中间标题
		TextView middleText = (TextView) findViewById(R.id.common_toptitle_title_middle_text);
		// Without diagnosis data, the middle title keeps its layout text.
		if (dataBo != null) {
			String type = dataBo.getReportType();
			String typeText = MessageBO.getDiagnosisType(type);
			middleText.setText(typeText);
		}
	}// initTitle(){} end

}
