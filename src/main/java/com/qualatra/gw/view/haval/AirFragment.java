/*
 * Drives the air-conditioning control screen: the open and close buttons send command codes 3 and
 * 4, and the other areas open the message, setting and more screens. A button press must pass
 * checkControlAvailable (login, vehicle support, no command running), then sendControlCommand
 * either posts a HavalControlEvent at once with a cached or derived password or defers to a
 * password popup that posts it. State comes from the AppCache and AppConfig singletons, which also
 * drive refreshStatus. While started, the fragment listens for HavalExpandTabEvent and lays out
 * the control area for the expanded or collapsed tab.
 */
package com.qualatra.gw.view.haval;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.DisplayUtil;
import com.qualatra.gw.base.tools.SecurityUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.bean.RemoteControlStatusBean;
import com.qualatra.gw.database.vehicle.VehicleBo;
import com.qualatra.gw.event.haval.HavalControlEvent;
import com.qualatra.gw.event.haval.HavalExpandTabEvent;
import com.qualatra.gw.view.base.BaseFragment;
import com.qualatra.gw.view.login.LoginActivity;
import com.qualatra.gw.view.message.type.MessageTypeActivity;
import com.qualatra.gw.view.mine.settings.SettingActivity;
import com.qualatra.gw.view.serve.MoreActivity;
import com.qualatra.gw.view.widget.scypwd.ScyPwdUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Haval 空调Fragment
 */
public class AirFragment extends BaseFragment implements OnClickListener {

	@BindView(R.id.rll_control)
	RelativeLayout rllControl;

	@BindView(R.id.iv_open_air)
	ImageView ivOpenAir;

	@BindView(R.id.iv_close_air)
	ImageView ivCloseAir;

	@BindView(R.id.lnl_open_air)
	LinearLayout lnlOpenAir;

	@BindView(R.id.lnl_close_air)
	LinearLayout lnlCloseAir;

	@BindView(R.id.tv_open_air)
	TextView tvOpenAir;

	@BindView(R.id.tv_close_air)
	TextView tvCloseAir;

	@BindView(R.id.iv_air_move)
	ImageView ivAirMove;

	@BindView(R.id.rll_setting)
	RelativeLayout rllSetting;

	@BindView(R.id.rll_more)
	RelativeLayout rllMore;

	@BindView(R.id.rll_message)
	RelativeLayout rllMessage;

	@BindView(R.id.ib_message)
	ImageView ibMessage;

	/**
	 * Its pending hide is removed in onDestroyView before the views are unbound.
	 */
	private final Handler mHandler = new Handler();

	/** 空调运行方向图标消失Runnable */
	private Runnable hideAirMoveRunnable = new Runnable() {

		@Override
		public void run() {
			ivAirMove.setVisibility(View.GONE);
			ivAirMove.clearAnimation();
		}
	};

	/**
	 * 初始化事件
	 */
	private void initListeners() {
		rllSetting.setOnClickListener(this);
		rllMessage.setOnClickListener(this);
		ivOpenAir.setOnClickListener(this);
		ivCloseAir.setOnClickListener(this);
		rllMore.setOnClickListener(this);
	}

	/**
	 * 检测是否可以正常向车端发送指令
	 */
	private boolean checkControlAvailable() {
		// Returns true only when a token exists, the vehicle is not marked with service type 0,
		// and no command is running. With no token it opens LoginActivity and returns false; with
		// no current vehicle or an empty service type the support check is skipped. Each failure
		// other than the login case shows a toast.
		if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
			getActivity().startActivity(
					new Intent(getActivity(), LoginActivity.class));
		} else {
			VehicleBo curVehicleInfo = AppCache.getInstance().getCurVehicleInfo();
			if (curVehicleInfo != null) {
				String serviceType = curVehicleInfo.getServiceType();
				if (!StringUtils.isEmpty(serviceType)) {
					if (Integer.parseInt(serviceType) == 0) {
						ToastUtil.showToast(getActivity(), "当前车辆不支持该功能");
						return false;
					}
				}
			}
			// -1 表示当前没有正在执行的指令
			if (AppCache.getInstance().getControlStatusBean().getStatus() != -1) {
				ToastUtil.showToast(getActivity(), "有指令正在执行，请稍后");
			} else {
				return true;
			}
		}
		return false;

	}

	/**
	 * 播放空调运动图标动画
	 */
	private void playAirMoveAnimation(final ImageView iv) {
		// 设置并播放空调运行动画
		iv.setVisibility(View.VISIBLE);
		iv.bringToFront();
		// The cast requires the root of window_alpha_anim to be an animation set.
		iv.startAnimation((AnimationSet) AnimationUtils.loadAnimation(getActivity(),
				R.anim.window_alpha_anim));
		// Hides the icon and stops its animation 4000 ms later, on the looper of the thread
		// that created this fragment.
		mHandler.postDelayed(hideAirMoveRunnable, 4000);
	}

	/**
	 * 发送远程控制指令
	 */
	private void sendControlCommand(final int cmdCode) {
		// Without a network only a toast is shown and no event is posted.
		if (!AppConfig.getInstance().isNetworkConnected()) {
			ToastUtil.showToast(getActivity(), getActivity().getResources()
					.getString(R.string.prompt_net_stop_string));
			return;
		}

		if (AppCache.getInstance().isScyPwdVaild()) {

			// With a valid safety password the event is posted at once: flag 0 carries the cached
			// password, while flag 1 (the isFpControl path) carries SecurityUtils.encrypt of
			// getVin() followed by the token ID. Otherwise the password popup collects the
			// password first.
			if (!AppCache.getInstance().isFpControl()) {
				String scyPwd = AppCache.getInstance().getScyPwd();

				HavalControlEvent controlEvent = new HavalControlEvent();
				controlEvent.setCmdCode(cmdCode);
				controlEvent.setFlag(0);
				controlEvent.setScyPwd(scyPwd);
				EventBus.getDefault().post(controlEvent);
			} else {
				String scyPwd = SecurityUtils.encrypt(AppConfig.getInstance()
						.getVin()
						+ AppConfig.getInstance().getTokenId());

				HavalControlEvent controlEvent = new HavalControlEvent();
				controlEvent.setCmdCode(cmdCode);
				controlEvent.setFlag(1);
				controlEvent.setScyPwd(scyPwd);
				EventBus.getDefault().post(controlEvent);

			}
		} else {
			verifySafetyPassword(cmdCode);
		}
	}

	/**
	 * 弹出安全密码界面，校验成功后发送控车指令
	 */
	private void verifySafetyPassword(final int cmdCode) {
		// cmdCode is stored in AppCache.globalState before the popup opens. The flag sent later
		// is the one the popup returns.
		AppCache.globalState = cmdCode;
		final ScyPwdUtil scyPwdUtil = ScyPwdUtil.getInstance(getActivity());
		scyPwdUtil.show(R.id.iv_open_air);
		// Posts the event with the captured cmdCode; the password also comes from the popup rather
		// than from AppCache.
		scyPwdUtil.setSafetyPasswordUtilListener(new ScyPwdUtil.ScyPwdUtilListener() {

			@Override
			public void onPasswordVerified(String scyPwd, int flag) {
				HavalControlEvent controlEvent = new HavalControlEvent();
				controlEvent.setCmdCode(cmdCode);
				controlEvent.setFlag(flag);
				controlEvent.setScyPwd(scyPwd);
				EventBus.getDefault().post(controlEvent);
			}
		});
		// When the popup reports onOpenFinger, SettingActivity is opened instead.
		scyPwdUtil
				.setOpenFingerListener(new ScyPwdUtil.ScyPwdUtilOpenFingerListener() {

					@Override
					public void onOpenFinger() {
						Intent intent = new Intent(getActivity(),
								SettingActivity.class);
						startActivity(intent);
					}
				});
	}

	/**
	 * 处于展开状态时的布局设置
	 */
	public void layoutTabExpanded() {
		// Places the open group against the left edge and the close group against the right, each
		// 48 dp from its edge, and resets both icons to 60 dp squares with their normal drawables.
		// Passing -1 to addRule is RelativeLayout.TRUE.
		LayoutParams openParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		openParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		LayoutParams closeParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

		openParams.setMargins(DisplayUtil.dp2px(getActivity(), 48f), 0, 0, 0);
		lnlOpenAir.setLayoutParams(openParams);
		closeParams.setMargins(0, 0, DisplayUtil.dp2px(getActivity(), 48f), 0);
		lnlCloseAir.setLayoutParams(closeParams);

		LinearLayout.LayoutParams opebairParams = new LinearLayout.LayoutParams(
				DisplayUtil.dp2px(getActivity(), 60f),
				DisplayUtil.dp2px(getActivity(), 60f));
		tvCloseAir.setScaleX(1f);
		tvCloseAir.setScaleY(1f);
		tvOpenAir.setScaleX(1f);
		tvOpenAir.setScaleY(1f);
		ivOpenAir.setLayoutParams(opebairParams);
		ivCloseAir.setLayoutParams(opebairParams);
		ivOpenAir
				.setImageDrawable(ContextCompat.getDrawable(getActivity(),
						R.drawable.selector_btn_click_open_air_up));
		ivCloseAir
				.setImageDrawable(ContextCompat.getDrawable(getActivity(),
						R.drawable.selector_btn_click_close_air_up));

		// The control area sits 95 dp plus 10 extra pixels above the bottom with no scaling; the
		// expanded branch of layoutTabCollapsed uses the same values.
		LayoutParams controlParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		controlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		controlParams.setMargins(0,
				0,
				0,
				DisplayUtil.dp2px(getContext(), 95f) + 10);
		rllControl.setLayoutParams(controlParams);
		rllControl.setScaleX(1f);
		rllControl.setScaleY(1f);
	}

	/**
	 * 处于收起状态时的布局设置
	 */
	public void layoutTabCollapsed() {
		// Checks isHavalTabViewExpand itself and handles both states; it changes only the control
		// area's bottom margin and the scales, leaving icon sizes and group positions as they
		// were.
		LayoutParams controlParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		controlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		if (AppCache.getInstance().isHavalTabViewExpand()) {// 已经展开
			controlParams
					.setMargins(
							0,
							0,
							0,
							DisplayUtil.dp2px(getContext(), 95f) + 10);
			rllControl.setLayoutParams(controlParams);
			rllControl.setScaleY(1f);
			rllControl.setScaleX(1f);

			tvOpenAir.setScaleX(1f);
			tvOpenAir.setScaleY(1f);
			tvCloseAir.setScaleX(1f);
			tvCloseAir.setScaleY(1f);
		} else {// 处于收起状态
			controlParams
					.setMargins(
							0,
							0,
							0,
							DisplayUtil.dp2px(getContext(), 21f) + 10);
			rllControl.setLayoutParams(controlParams);
			// Collapsed: the margin is 21 dp plus 10 px and the whole area is enlarged by
			// 1.1666666 (7/6); the labels below use 0.85714287 (6/7), and 1.1666666 × 0.85714287 ≈
			// 1.0.
			rllControl.setScaleY(1.1666666F);
			rllControl.setScaleX(1.1666666F);

			// 文字反向缩放，保持原始大小
			tvOpenAir.setScaleX(0.85714287F);
			tvOpenAir.setScaleY(0.85714287F);
			tvCloseAir.setScaleX(0.85714287F);
			tvCloseAir.setScaleY(0.85714287F);
		}
	}

	/**
	 * Plays the moving-air animation only when the cached control status reports cmdCode 3 with
	 * status 0, then shows the selected or normal message icon depending on unread messages.
	 */
	public void refreshStatus() {
		RemoteControlStatusBean statusBean = AppCache.getInstance()
				.getControlStatusBean();
		if (statusBean != null) {
			if (statusBean.getCmdCode() == 3
					&& statusBean.getStatus() == 0) {
				playAirMoveAnimation(ivAirMove);
			}
		}

		if (AppCache.getInstance().hasUnreadMessage(getActivity())) {
			ibMessage.setImageDrawable(ContextCompat.getDrawable(getActivity(),
					R.drawable.key_1_btn_news_sel));
		} else {
			ibMessage.setImageDrawable(ContextCompat.getDrawable(getActivity(),
					R.drawable.key_1_btn_news_nor));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_air, null);
		// Fields are bound before initListeners, which dereferences them; the unbinder is released
		// in onDestroyView.
		this.unbinder = ButterKnife.bind(this, view);
		initListeners();
		return view;

	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only between onStart and onStop, so a HavalExpandTabEvent posted while
		// stopped is not delivered here.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The pending hide is removed before unbind, because the runnable touches ivAirMove, which
		// unbinding clears.
		mHandler.removeCallbacks(hideAirMoveRunnable);
		this.unbinder.unbind();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns the bound view, which is null before onCreateView and after onDestroyView.
	 */
	public View getControl() {
		return rllControl;
	}

	public TextView getTvCloseAir() {
		return tvCloseAir;
	}

	public TextView getTvOpenAir() {
		return tvOpenAir;
	}

	@Override
	public void onClick(View view) {

		if (view != null) {
			switch (view.getId()) {
			// 查看消息
			case R.id.rll_message:
				String accessToken_message_center = AppConfig.getInstance()
						.getTokenId();
				if (StringUtils.isEmpty(accessToken_message_center)) {
					startActivity(
							new Intent(getActivity(), LoginActivity.class));
				} else {
					// Counts the visit with an analytics event only for logged-in users.
					MobclickAgent.onEvent(getActivity(),
							"useMessageCenter");
					Intent intent = new Intent(getActivity(),
							MessageTypeActivity.class);
					startActivity(intent);
				}
				break;
			// 点击整车控制
			case R.id.rll_setting:
				// Uses the same login and service-type checks as checkControlAvailable, but
				// without the running-command check; a blocked vehicle returns early with a toast.
				String accessToken = AppConfig.getInstance().getTokenId();
				if (StringUtils.isEmpty(accessToken)) {
					startActivity(
							new Intent(getActivity(), LoginActivity.class));

				} else {
					VehicleBo curVehicleInfo = AppCache.getInstance().getCurVehicleInfo();
					if (curVehicleInfo != null) {
						String serviceType = curVehicleInfo.getServiceType();
						if (!StringUtils.isEmpty(serviceType)) {
							if (Integer.parseInt(serviceType) == 0) {
								ToastUtil.showToast(getActivity(), "当前车辆不支持该功能");
								return;
							}
						}
					}
					startActivity(new Intent(getActivity(),
							HavalSettingActivity.class));
				}
				break;
			// 其他展示
			case R.id.rll_more:
				Intent intent = new Intent(getActivity(), MoreActivity.class);
				startActivity(intent);
				break;
			// 开启空调
			case R.id.iv_open_air:
				if (checkControlAvailable()) {
					// Code 3 is also what refreshStatus matches to play the animation.
					sendControlCommand(3);
				}
				break;
			// 关闭空调
			case R.id.iv_close_air:
				if (checkControlAvailable()) {
					sendControlCommand(4);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 展开布局改变事件处理函数
	 */
	@Subscribe
	public void onEventMainThread(HavalExpandTabEvent event) {
		// Any non-null event triggers a relayout from the cached isHavalTabViewExpand flag; the
		// event's own contents are not read.
		if (event != null) {
			if (AppCache.getInstance().isHavalTabViewExpand()) {
				layoutTabExpanded();
			} else {
				layoutTabCollapsed();
			}
		}
	}
}
