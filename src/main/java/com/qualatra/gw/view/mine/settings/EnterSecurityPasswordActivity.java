/*
 * Collects a six-digit security password from an on-screen number pad, in two passes of the same
 * screen. On the first pass (type 1), filling all six boxes reopens this activity with type 2 and
 * the entered digits as the password extra. On the second pass, the new entry is compared with
 * that extra, and SettingSecurityPwdPresenter is asked to store it when they match. Keypad clicks
 * write into passwordViews, a watcher on the sixth box assembles inputPassword, and the click
 * handler then acts on it. The presenter answers through onSecurityPwdSaved or
 * onSecurityPwdCleared, both of which navigate away and finish.
 */
package com.qualatra.gw.view.mine.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.database.vehicle.VehicleMgr;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.mine.ISettingSecurityPwdView;
import com.qualatra.gw.presenter.mine.SettingSecurityPwdPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.gw.view.widget.scypwd.CustomScyPwdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class EnterSecurityPasswordActivity extends BaseActivity implements
    ISettingSecurityPwdView {

  @BindView(R.id.ib_activity_password_security_enter_back)
  ImageButton ibActivityPasswordSecurityEnterBack;
  @BindView(R.id.enter_security_gv_keybord)
  GridView enterSecurityGvKeyboard;
  @BindView(R.id.tv_security_password_ts)
  TextView tvSecurityPasswordTs;
  @BindView(R.id.custom_no_network)
  NoNetworkHintView noNetworkHintView;
  /**
   * The password from the first pass, read from the "password" extra; it is null on a first pass
   * launched without that extra.
   */
  private String securityPassword;
  private TextView[] passwordViews;
  private String inputPassword = "";
  /**
   * Index of the last filled digit box: -1 when all are empty, 5 when all six are filled. A digit
   * writes at inputIndex + 1, and delete clears the box at inputIndex.
   */
  private int inputIndex = -1;
  private ArrayList<Map<String, String>> keyboardItems;
  /**
   * 1 for the first entry and 2 for the confirmation; onCreate sets it from the "type" extra.
   */
  private int type = 1;
  private CustomScyPwdView.OnScyPwdFinishListener onScyPwdFinishListener;
  private SettingSecurityPwdPresenter presenter;
  /**
   * Grid adapter over keyboardItems, so keyboardItems must be filled before the grid first asks
   * for its count.
   */
  BaseAdapter keyboardAdapter = new BaseAdapter() {
    @Override
    public int getCount() {
      return keyboardItems.size();
    }

    @Override
    public Object getItem(int i) {
      return keyboardItems.get(i);
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
      ViewHolder viewHolder = null;
      // A new key layout is inflated only when the grid offers no view to reuse; its TextView is
      // cached in the view's tag.
      if (view == null) {
        view = View.inflate(context, R.layout.custom_scypwd_keyboard_item, null);
        viewHolder = new ViewHolder();
        viewHolder.keyView = (TextView) view.findViewById(R.id.btn_keys);
        view.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) view.getTag();
      }
      viewHolder.keyView.setText(keyboardItems.get(i).get("name"));
      // Position 9 is the blank key; it gets the delete-style background and is disabled.
      if (i == 9) {
        viewHolder.keyView.setBackgroundResource(
            R.drawable.scypwd_shape_selector_key_del);
        viewHolder.keyView.setEnabled(false);
      }
      // Position 11 is the delete key; it shares that background but stays enabled.
      if (i == 11) {
        viewHolder.keyView.setBackgroundResource(
            R.drawable.scypwd_shape_selector_key_del);
      }
      return view;
    }
  };

  private void initKeyboard() {
    // Builds twelve keys in grid order: i from 1 to 9 gives positions 0-8 labelled "1" to "9", i =
    // 10 gives the blank position 9, i = 11 gives "0" at position 10, and i = 12 gives the delete
    // label at position 11.
    for (int i = 1; i < 13; i++) {
      Map<String, String> items = new HashMap<String, String>();
      if (i < 10) {
        items.put("name", String.valueOf(i));
      } else if (i == 10) {
        items.put("name", "");
      } else if (i == 11) {
        items.put("name", String.valueOf(0));
      } else if (i == 12) {
        items.put("name", "删除");
      }
      keyboardItems.add(items);
    }

    enterSecurityGvKeyboard.setAdapter(keyboardAdapter);
    enterSecurityGvKeyboard
        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> adapter, View view,
              int position, long id) {
            // Positions 0-8 and 10 are digits. For example, with inputIndex at -1, tapping
            // position 4 raises it to 0 and writes "5" into the first box. Once inputIndex reaches
            // 5, further digits are ignored.
            if (position < 11 && position != 9) { //点击0~9按钮
              //判断输入位置————>要小心数组越界
              if (inputIndex >= -1 && inputIndex < 5) {
                //设置输入的密码
                passwordViews[++inputIndex].setText(keyboardItems.get(position).get("name"));
              }
            } else {
              if (position == 11) { //点击退格键
                if (inputIndex - 1 >= -1) {  //大于-1时，才可以删除
                  // Clears the box at inputIndex and then steps back; from 2 it clears the third
                  // box and drops to 1, so the next digit rewrites the third box.
                  passwordViews[inputIndex--].setText("");
                }
              }
            }
            // Runs after every key press. Writing the sixth digit fires the watcher from
            // addPasswordWatcher synchronously inside setText, so inputPassword already holds all
            // six digits when this check runs.
            if (inputPassword != null) {
              if (type == 1) {
                if (inputPassword.length() == 6) {
                  // Starts a fresh instance of this screen for confirmation while this one stays
                  // on the back stack. inputPassword is reset so the same entry does not start it
                  // again.
                  Intent intent = new Intent(EnterSecurityPasswordActivity.this,
                      EnterSecurityPasswordActivity.class);
                  intent.putExtra("type", 2);
                  intent.putExtra("password",inputPassword);
                  startActivity(intent);
                  inputPassword = "";
                }
              } else if (type == 2) {
                if (inputPassword.length() == 6) {
                  // On a match the presenter stores the password; on a mismatch only a toast is
                  // shown. Either way inputPassword is cleared, while the boxes keep their digits.
                  if (StringUtils.isEqual(securityPassword, inputPassword)) {
                    presenter.updateSecurityPassword();
                    inputPassword = "";
                  } else {
                    inputPassword = "";
                    ToastUtil.showToast(context, "两次输入密码不一致");
                  }
                }
              }
            }
          }
        });
  }

  @Override
  public void onSecurityPwdSaved() {
    // Records locally that the vehicle now has a security password, then reloads the cached
    // vehicle info so later screens see the flag.
    new VehicleMgr(this).updateHasScyPwd("1");
    AppCache.getInstance().reloadVehicleInfo(context);
    Intent intent = new Intent(this, SettingActivity.class);
    startActivity(intent);
    finish();
  }

  @Override
  public void onSecurityPwdCleared() {
    // Waits 500 ms, then flags the failed attempt in AppCache and returns to
    // SettingSecurityPwdActivity; the Handler runs the Runnable on the Looper of the thread that
    // called this method.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        Intent intent = new Intent(EnterSecurityPasswordActivity.this, SettingSecurityPwdActivity.class);
        AppCache.getInstance().setSettingScyPwdFailed(true);
        EnterSecurityPasswordActivity.this.startActivity(intent);
        EnterSecurityPasswordActivity.this.finish();
      }
    }, 500);
  }

  public final class ViewHolder {
    TextView keyView;
  }

  @Override
  public int getContentViewId() {
    return R.layout.activity_password_security_enter;
  }

  /**
   * Returns the first-pass password, not the digits typed on this screen; on the confirmation pass
   * the two have matched before updateSecurityPassword is called.
   */
  @Override
  public String getSecurityPassword() {
    return securityPassword;
  }

  public void addPasswordWatcher() {
    // Only the sixth box is watched, so inputPassword is assembled only once every box has a
    // digit.
    passwordViews[5].addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {

      }

      //该方法的调用框框是进行完了内容改变，才进行调用
      @Override
      public void afterTextChanged(Editable s) {
        // Clearing the sixth box leaves length 0 and returns early, so a delete does not rebuild
        // inputPassword.
        if (s.toString().length() != 1)
          return;
        inputPassword = "";
        // Joins the trimmed text of the six boxes in order; for example, boxes 1 to 6 holding 1,
        // 2, 3, 4, 5, 6 give "123456".
        for (int i = 0; i < 6; i++) {
          inputPassword = inputPassword
              + passwordViews[i].getText().toString().trim();
        }
        if (onScyPwdFinishListener != null) {
          onScyPwdFinishListener.onFinish();
        }
      }
    });
  }

  /**
   * Shows the no-network banner when AppConfig reports no connection and hides it otherwise.
   */
  public void updateNoNetworkHint() {
    if (AppConfig.getInstance().isNetworkConnected()) {
      noNetworkHintView.setVisibility(View.GONE);
    } else {
      noNetworkHintView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onBackPressed() {
    // Back finishes this screen on either pass.
    finish();
  }

  @OnClick({ R.id.ib_activity_password_security_enter_back })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ib_activity_password_security_enter_back:
        finish();
        break;
      default:
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    presenter = new SettingSecurityPwdPresenter(this, this);
    // type defaults to 1 when the extra is missing, so a plain launch starts the first pass.
    type = getIntent().getIntExtra("type", 1);
    securityPassword = getIntent().getStringExtra("password");
    if (type == 1) {
      tvSecurityPasswordTs.setText("请设置一个新密码");
    } else if (type == 2) {
      tvSecurityPasswordTs.setText("请再次输入新密码");
    }
    // keyboardItems and passwordViews must exist before initKeyboard and addPasswordWatcher, which
    // read them.
    keyboardItems = new ArrayList<Map<String, String>>();
    passwordViews = new TextView[6];
    passwordViews[0] = (TextView) findViewById(R.id.tv_security_password_one);
    passwordViews[1] = (TextView) findViewById(R.id.tv_security_password_two);
    passwordViews[2] = (TextView) findViewById(R.id.tv_security_password_three);
    passwordViews[3] = (TextView) findViewById(R.id.tv_security_password_four);
    passwordViews[4] = (TextView) findViewById(R.id.tv_security_password_five);
    passwordViews[5] = (TextView) findViewById(R.id.tv_security_password_six);
    initKeyboard();
    addPasswordWatcher();
    // Keeps the no-network banner drawn above its sibling views.
    noNetworkHintView.bringToFront();
  }

  @Subscribe
  @Override
  public void onEventMainThread(BaseEvent event) {
    super.onEventMainThread(event);
    // Only event type 264 is handled here; all other events reach only the base class.
    switch (event.getEventType()) {
      //网络状态改变
      case 264:
        updateNoNetworkHint();
        break;
      default:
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
    // Refreshes the banner on each resume, so it reflects the current connection even if no event
    // arrived.
    updateNoNetworkHint();
  }


}
