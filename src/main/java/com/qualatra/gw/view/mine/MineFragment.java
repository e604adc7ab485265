/*
 * Builds the personal tab: a header with the user's display name and rows that open screens or a
 * rescue-call dialog. onViewCreated and onStart both fill the header from the locally stored user
 * whose id AppConfig holds, but only when a token exists. The data, vehicle and settings rows open
 * login instead while there is no token. The vehicle row also picks between two screens from
 * AppContext.networkEnabled. Views bound in onCreateView are released in onDestroyView through the
 * base class's unbinder field.
 */
package com.qualatra.gw.view.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.database.user.UserBo;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.view.base.BaseFragment;
import com.qualatra.gw.view.dialog.RescuePhoneDialog;
import com.qualatra.gw.view.mine.settings.SettingActivity;
import com.qualatra.gw.view.mine.user.MineDataActivity;
import com.qualatra.gw.view.mine.vehicle.CarInformationActivity;
import com.qualatra.gw.view.mine.vehicle.CarManagerInformationActivity;
import com.umeng.analytics.MobclickAgent;

public class MineFragment extends BaseFragment {
    @BindView(R.id.tv_mine_fragment_name)
    TextView tvMineFragmentName;
    @BindView(R.id.rll_fragment_mine_car_information)
    RelativeLayout rllFragmentMineCarInformation;
    @BindView(R.id.rll_fragment_mine_setting)
    RelativeLayout rllFragmentMineSetting;
    @BindView(R.id.rll_fragment_mine_help)
    RelativeLayout rllFragmentMineHelp;
    @BindView(R.id.rll_fragment_mine_feedback)
    RelativeLayout rllFragmentMineFeedback;
    @BindView(R.id.rll_fragment_mine_about_haval)
    RelativeLayout rllFragmentMineAboutHaval;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // The unbinder field comes from BaseFragment. Bound views are only valid from here until
        // onDestroyView releases them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null token is treated as logged out, and the header shows the logged-out label.
        if (AppConfig.getInstance().getTokenId() != null){
            UserTableMgr userTableMgr = new UserTableMgr(this.getActivity());
            // The user row is read from the local table by the id AppConfig holds. A null or empty
            // nickname falls back to a default label.
            UserBo userBo = userTableMgr.findUserById(AppConfig.getInstance().getUserId());
            if (userBo.getNickName() != null && !StringUtils.isEmpty(userBo.getNickName())){
                tvMineFragmentName.setText(userBo.getNickName());
            } else {
                tvMineFragmentName.setText("车友小子");
            }
        } else {
            tvMineFragmentName.setText("未登录");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same header logic as onViewCreated, repeated so a nickname changed on another screen
        // shows when the fragment starts again.
        if (AppConfig.getInstance().getTokenId() != null){
            UserTableMgr userTableMgr = new UserTableMgr(this.getActivity());
            UserBo userBo = userTableMgr.findUserById(AppConfig.getInstance().getUserId());
            if (userBo.getNickName() != null && !StringUtils.isEmpty(userBo.getNickName())){
                tvMineFragmentName.setText(userBo.getNickName());
            } else {
                tvMineFragmentName.setText("车友小子");
            }
        } else {
            tvMineFragmentName.setText("未登录");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, so the view fields must not be used after this.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.lnl_mine_fragment_data, R.id.rll_fragment_mine_car_information, R.id.rll_fragment_mine_setting, R.id.rll_fragment_mine_help, R.id.rll_fragment_mine_feedback, R.id.rll_fragment_mine_about_haval})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lnl_mine_fragment_data:
                // Each login-gated row checks the token on every click, so a login or logout
                // elsewhere takes effect without recreating the fragment.
                if (AppConfig.getInstance().getTokenId() == null){
                    ClickUtil.startLoginActivity(this.getActivity());
                } else {
                    Intent intent = new Intent(this.getActivity(), MineDataActivity.class);
                    this.getActivity().startActivity(intent);
                }
                break;
            case R.id.rll_fragment_mine_car_information:
                if (AppConfig.getInstance().getTokenId() == null){
                    ClickUtil.startLoginActivity(this.getActivity());
                } else {
                    Intent intent;
                    // When networkEnabled is true, CarManagerInformationActivity opens; otherwise
                    // CarInformationActivity does.
                    if (AppContext.networkEnabled){
                        intent = new Intent(this.getActivity(), CarManagerInformationActivity.class);
                    } else {
                        intent = new Intent(this.getActivity(), CarInformationActivity.class);
                    }

                    this.getActivity().startActivity(intent);
                }
                break;
            case R.id.rll_fragment_mine_setting:
                if (AppConfig.getInstance().getTokenId() == null){
                    ClickUtil.startLoginActivity(this.getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    this.getActivity().startActivity(intent);
                }

                break;
            case R.id.rll_fragment_mine_help:
                // Help, feedback and about open without a login check.
                showRescuePhoneDialog();
                break;
            case R.id.rll_fragment_mine_feedback:
                Intent feedbackIntent = new Intent(this.getActivity(), FeedbackActivity.class);
                this.getActivity().startActivity(feedbackIntent);
                break;
            case R.id.rll_fragment_mine_about_haval:
                Intent aboutHavalIntent = new Intent(this.getActivity(), AboutHavalActivity.class);
                this.getActivity().startActivity(aboutHavalIntent);
                break;
        }
    }

    /**
     * 救援电话弹出框
     */
    private void showRescuePhoneDialog() {
        // Both outside touches and back are set not to cancel the dialog, so it closes only
        // through its own controls.
        RescuePhoneDialog dialog = new RescuePhoneDialog(getActivity(), R.style.ActionSheetDialogStyle,
                1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnRescuePhoneListener(new RescuePhoneDialog.OnRescuePhoneListener() {
            @Override
            public void onPhoneClick() {
                // The analytics event is sent before the call intent, so it is recorded even if
                // the call cannot start.
                MobclickAgent.onEvent(MineFragment.this.getContext(), "callService");
                // ACTION_CALL places the call directly instead of opening the dialer. It needs the
                // CALL_PHONE permission, and without it startActivity throws SecurityException.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                startActivity(intent);
            }
        });
        dialog.show();
    }
}
