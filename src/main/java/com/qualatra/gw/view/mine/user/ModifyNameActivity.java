/*
 * Edits the user's nickname and returns it to the caller. The edit field is pre-filled from the
 * "name" extra and focused, and the keyboard is raised. The finish button sends a non-empty name
 * to SettingNamePresenter, which reads the text back through getName. When onSaveName is called,
 * the name is written to the local user table and the cached user info is reloaded. The name is
 * then handed back with result code 11222 and the screen closes.
 */
package com.qualatra.gw.view.mine.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.CommonUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.mine.IModifyNameView;
import com.qualatra.gw.presenter.mine.SettingNamePresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

public class ModifyNameActivity extends BaseActivity implements IModifyNameView {

    @BindView(R.id.btn_activity_modify_name_back)
    ImageButton btnActivityModifyNameBack;
    @BindView(R.id.btn_activity_modify_name_finish)
    Button btnActivityModifyNameFinish;

    @BindView(R.id.tv_activity_modify_name_title)
    TextView tvActivityModifyNameTitle;
    @BindView(R.id.et_activity_modify_name)
    CustomEditText etActivityModifyName;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    @BindView(R.id.rll_modify_name)
    RelativeLayout rllModifyName;

    private SettingNamePresenter presenter;

    /**
     * The presenter reads the name from here rather than receiving it as an argument. The text is
     * passed as typed, with no trimming.
     */
    @Override
    public String getName() {
        return etActivityModifyName.getText().toString();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_name;
    }

    public void refreshNetworkHint() {
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.btn_activity_modify_name_back, R.id.btn_activity_modify_name_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_activity_modify_name_back:
                finish();
                break;
            case R.id.btn_activity_modify_name_finish:
                // An empty field does nothing. A non-empty one hands the current account to the
                // presenter, which fetches the name through getName.
                if(!StringUtils.isEmpty(etActivityModifyName.getText().toString())){
                    presenter.updateNickName(AppCache.getInstance().getCurUserInfo().getAccount());
                }
                break;
        }
    }

    @Override
    public void onSaveName() {
        // The local write decides the outcome. If updateNickName returns false, the screen stays
        // open and no result is set.
        if(new UserTableMgr(this).updateNickName(etActivityModifyName.getText().toString())){
            // Reloads AppCache so that later reads of the current user see the new nickname.
            AppCache.getInstance().reloadUserInfo(this);
            // Reuses the launching intent as the result data. MineDataActivity accepts result
            // 11222 only for request 11221 and reads "name" from it.
            Intent intent=getIntent();
            intent.putExtra("name",etActivityModifyName.getText().toString());
            setResult(11222,intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        presenter = new SettingNamePresenter(this, this);
        etActivityModifyName.setFocusable(true);
        etActivityModifyName.setFocusableInTouchMode(true);
        etActivityModifyName.requestFocus();
        // Focus is requested before the text is set, and setEdittextSelection runs after, so it
        // acts on the pre-filled name.
        etActivityModifyName.setText(getIntent().getStringExtra("name"));
        CommonUtils.setEdittextSelection(etActivityModifyName);
        // Shows the soft keyboard 200 ms after onCreate. The Handler is created on the thread
        // running onCreate, so the Runnable runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etActivityModifyName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etActivityModifyName, 0);
            }
        }, 200);
        noNetworkHintView.bringToFront();
        ClickUtil.bindButtonToText(etActivityModifyName,btnActivityModifyNameFinish);
        // A tap on the background layout hides the keyboard, using the tapped view's window token.
        rllModifyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        switch (event.getEventType()) {
            case 264:
                refreshNetworkHint();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks connectivity on each return to the screen, so the banner matches the current
        // state.
        refreshNetworkHint();
    }

}
