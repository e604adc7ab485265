/*
 * Lets a user pick three security questions, answer them and submit, then moves to the next
 * unfinished setup step. Questions come from the SecQuestion.xml asset in onCreate or from
 * showSecurityQuestions. The first twelve are split into three fixed groups of four, one group per
 * wheel dialog. Text watchers and dialog callbacks keep the picks and answers current, and
 * updateNextButton enables Next only when all six are non-empty. Next hands the account to
 * SecurityQuestionPresenter. Skip, the back button, onBackPressed and completion all use
 * goToNextSetup, while the back key offers a quit-to-login dialog instead.
 */
package com.qualatra.gw.view.login;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.SaxSecurityQuestionHandler;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.bean.TSPSecurityQuestionBean;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.listener.login.IGetSecurityQuestionView;
import com.qualatra.gw.listener.login.ISecurityQuestionView;
import com.qualatra.gw.presenter.login.SecurityQuestionPresenter;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.dialog.HintQuitLoginDialog;
import com.qualatra.gw.view.serve.elecfence.wieget.WheelDialog;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.greenrobot.eventbus.Subscribe;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SettingSecurityQuestionActivity extends BaseActivity implements ISecurityQuestionView, IGetSecurityQuestionView {
    @BindView(R.id.ib_activity_setting_security_question_back)
    ImageButton ibActivitySettingSecurityQuestionBack;
    @BindView(R.id.tv_activity_setting_question_one)
    TextView tvActivitySettingQuestionOne;
    @BindView(R.id.et_activity_setting_security_question_first)
    EditText etSecurityQuestionFirst;
    @BindView(R.id.tv_activity_setting_question_two)
    TextView tvActivitySettingQuestionTwo;
    @BindView(R.id.et_activity_setting_security_question_second)
    EditText etSecurityQuestionSecond;
    @BindView(R.id.tv_activity_setting_question_three)
    TextView tvActivitySettingQuestionThree;
    @BindView(R.id.et_activity_setting_security_question_third)
    EditText etSecurityQuestionThird;
    @BindView(R.id.btn_security_question_next)
    Button btnSecurityQuestionNext;
    @BindView(R.id.tv_setting_question_skip)
    TextView tvSettingQuestionSkip;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    @BindView(R.id.rll_setting_security_question)
    RelativeLayout rllSettingSecurityQuestion;


    /**
     * Four question texts for slot one. They are filled only when at least twelve questions were
     * loaded and stay null until then.
     */
    private String[] questionsOne;
    /**
     * Text of the question picked for slot one. It stays empty until a dialog pick, and
     * findQuestionId maps it back to an id.
     */
    private String selectedQuestionOne = "";
    /**
     * Answer for slot one, kept equal to the first field by its text watcher.
     */
    private String answerOne = "";

    private String[] questionsTwo;
    private String selectedQuestionTwo = "";
    private String answerTwo = "";

    private String[] questionsThree;
    private String selectedQuestionThree = "";
    private String answerThree = "";

    /**
     * Full list used for id lookup; whichever of loadSecurityQuestions and showSecurityQuestions
     * last accepted a list decides its contents.
     */
    private List<TSPSecurityQuestionBean> questionList;

    private SecurityQuestionPresenter presenter;
    /**
     * Account sent with the submission, taken from the cached current user in onCreate.
     */
    private String account;

    /**
     * Runs after every keystroke and every pick. The background drawable is swapped along with
     * clickability so the disabled state is visible.
     */
    public void updateNextButton() {
        if (!StringUtils.isEmpty(answerOne) && !StringUtils.isEmpty(answerTwo) && !StringUtils.isEmpty(answerThree) &&
                !StringUtils.isEmpty(selectedQuestionOne) && !StringUtils.isEmpty(selectedQuestionTwo) &&
                !StringUtils.isEmpty(selectedQuestionThree)) {
            btnSecurityQuestionNext.setClickable(true);
            btnSecurityQuestionNext.setBackgroundResource(R.drawable.button_selector);
        } else {
            btnSecurityQuestionNext.setClickable(false);
            btnSecurityQuestionNext.setBackgroundResource(R.drawable.button_not_selector);
        }

    }

    public void updateNetworkHint() {
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        goToNextSetup();
    }

    @OnClick({R.id.ib_activity_setting_security_question_back, R.id.tv_activity_setting_question_one,
            R.id.tv_activity_setting_question_two, R.id.tv_activity_setting_question_three, R.id.btn_security_question_next,
            R.id.tv_setting_question_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_setting_security_question_back:
                goToNextSetup();
                break;
            case R.id.tv_activity_setting_question_one:
                // A group always holds four entries once set, so this mainly skips the dialog
                // while no questions are loaded.
                if(questionsOne != null && questionsOne.length > 1) {
                    showQuestionDialog(tvActivitySettingQuestionOne, questionsOne, 1);
                }
                break;
            case R.id.tv_activity_setting_question_two:
                if(questionsTwo != null && questionsTwo.length > 1) {
                    showQuestionDialog(tvActivitySettingQuestionTwo, questionsTwo, 2);
                }

                break;
            case R.id.tv_activity_setting_question_three:
                if(questionsThree != null && questionsThree.length > 1) {
                    showQuestionDialog(tvActivitySettingQuestionThree, questionsThree, 3);
                }
                break;
            case R.id.btn_security_question_next:
                // Answers are re-read from the fields so the checks below use what is on screen.
                answerOne = etSecurityQuestionFirst.getText().toString();
                answerTwo = etSecurityQuestionSecond.getText().toString();
                answerThree = etSecurityQuestionThird.getText().toString();
                // Questions are checked before answers, so when both are missing the toast asks
                // the user to choose a question.
                if(!StringUtils.isEmpty(selectedQuestionOne) && !StringUtils.isEmpty(selectedQuestionTwo) && !StringUtils.isEmpty(selectedQuestionThree)) {
                    if(!StringUtils.isEmpty(answerOne) && !StringUtils.isEmpty(answerTwo) && !StringUtils.isEmpty(answerThree)) {
                        // Only the account is passed here; the chosen questions and answers are
                        // exposed through getSecurityQuestionAnswer.
                        presenter.setSecurityQuestions(account);
                    } else
                        ToastUtil.showToast(context, "请输入安保问题答案");
                } else {
                    ToastUtil.showToast(context, "请选择问题");
                }

                break;
            case R.id.tv_setting_question_skip:
                goToNextSetup();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting_security_question;
    }

    /**
     * Nickname comes before car number. With no nickname it opens SettingNameActivity with type 2,
     * whose back action then returns here. Otherwise, with no car number, it opens
     * RegisterCarNumberActivity with type 2. This screen finishes in every case, even when both
     * are already set.
     */
    private void goToNextSetup() {
        if(!AppCache.getInstance().isHasNickName()) {
            Intent intent = new Intent(SettingSecurityQuestionActivity.this, SettingNameActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if(!AppCache.getInstance().isHasCarNumber()) {
            Intent intent = new Intent(SettingSecurityQuestionActivity.this, RegisterCarNumberActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        }

        finish();
    }

    @Override
    public void onSecurityQuestionsSet() {
        goToNextSetup();
    }

    /**
     * Logout runs only when havalService is bound. The login screen opens either way.
     */
    private void quitToLogin() {
        if (havalService != null)
            havalService.logout();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void loadSecurityQuestions() {
        // Starts empty, so a failed parse leaves a short or empty list and the size check below
        // leaves the groups unset.
        ArrayList<TSPSecurityQuestionBean> securityQuestionList = new ArrayList<TSPSecurityQuestionBean>();

        SAXParserFactory factory;
        SAXParser saxParser;
        XMLReader reader;
        InputStream inputStream = null;

        try {
            // Create Input Stream
            AssetManager manager = getAssets();
            String fileName = "SecQuestion.xml";
            // Opening a missing asset throws IOException, which the catch below handles with every
            // other error.
            inputStream = manager.open(fileName);
            InputSource inputSource = new InputSource(inputStream);

            // Create SAX
            factory = SAXParserFactory.newInstance();
            // The handler matches on localName, which only a namespace-aware parser fills in.
            factory.setNamespaceAware(true);
            saxParser = factory.newSAXParser();
            reader = saxParser.getXMLReader();

            // 实例化创建的对象
            SaxSecurityQuestionHandler handler = new SaxSecurityQuestionHandler(securityQuestionList);
            // 为阅读器指定内容处理器
            reader.setContentHandler(handler);
            // 开始解析
            reader.parse(inputSource);
        } catch (Exception e) {
            // Errors are only printed. Parsing stops, but entries already added stay in the list.
            e.printStackTrace();
        } finally {
            // Closed in finally so the asset stream is released on both success and failure.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Needs twelve or more entries. With exactly 12, indices 0-3 fill group one, 4-7 group two
        // and 8-11 group three. With 11, nothing is assigned and questionList keeps its earlier
        // value. Entries past index 11 are never offered but can still be found by findQuestionId.
        if(securityQuestionList.size() > 11) {
            // questionList refers to the parsed list itself.
            questionList = securityQuestionList;
            questionsOne = new String[]{questionList.get(0).getContent(), questionList.get(1).getContent(), questionList.get(2).getContent(), questionList.get(3).getContent()};
            questionsTwo = new String[]{questionList.get(4).getContent(), questionList.get(5).getContent(), questionList.get(6).getContent(), questionList.get(7).getContent()};
            questionsThree = new String[]{questionList.get(8).getContent(), questionList.get(9).getContent(), questionList.get(10).getContent(), questionList.get(11).getContent()};
        }
    }

    @Override
    public void showSecurityQuestions(List<TSPSecurityQuestionBean> questionList) {
        // Uses the same twelve-entry rule and slicing as loadSecurityQuestions, and a null or
        // short list leaves the current groups. Picks and labels already chosen are not reset.
        if (questionList != null && questionList.size() > 11) {
            this.questionList = questionList;
            questionsOne = new String[]{this.questionList.get(0).getContent(), this.questionList.get(1).getContent(), this.questionList.get(2).getContent(), this.questionList.get(3).getContent()};
            questionsTwo = new String[]{this.questionList.get(4).getContent(), this.questionList.get(5).getContent(), this.questionList.get(6).getContent(), this.questionList.get(7).getContent()};
            questionsThree = new String[]{this.questionList.get(8).getContent(), this.questionList.get(9).getContent(), this.questionList.get(10).getContent(), this.questionList.get(11).getContent()};
        }
    }

    /*根据问题内容查ID*/
    private String findQuestionId(String content) {
        // Scans the whole list with no early exit, so a duplicated content yields the last match's
        // id, and null when nothing matches. questionList must already be set.
        String questionId = null;

        for(int index = 0; index < questionList.size(); index ++) {
            if(content.equals(questionList.get(index).getContent())) {
                questionId = questionList.get(index).getQuestionId();
            }
        }

        return questionId;
    }

    @Override
    public List<TSPSecurityQuestionBean> getSecurityQuestionAnswer() {
        // Builds one bean per slot from the stored pick and answer, with type set to the slot
        // number as a string.
        TSPSecurityQuestionBean questionOne = new TSPSecurityQuestionBean();
        TSPSecurityQuestionBean questionTwo = new TSPSecurityQuestionBean();
        TSPSecurityQuestionBean questionThree = new TSPSecurityQuestionBean();
        questionOne.setContent(selectedQuestionOne);
        questionOne.setAnswer(answerOne);
        questionOne.setQuestionId(findQuestionId(selectedQuestionOne));
        questionOne.setType("1");
        questionTwo.setContent(selectedQuestionTwo);
        questionTwo.setAnswer(answerTwo);
        questionTwo.setQuestionId(findQuestionId(selectedQuestionTwo));
        questionTwo.setType("2");
        questionThree.setContent(selectedQuestionThree);
        questionThree.setAnswer(answerThree);
        questionThree.setQuestionId(findQuestionId(selectedQuestionThree));
        questionThree.setType("3");

        // This is a new list that shadows the field of the same name, filled in slot order one,
        // two, three.
        List<TSPSecurityQuestionBean> questionList = new ArrayList<>();
        questionList.add(questionOne);
        questionList.add(questionTwo);
        questionList.add(questionThree);

        return questionList;
    }

    public void showQuestionDialog(final TextView textView, final String[] questionContent, final int questionIndex ) {
        final WheelDialog dialog = new WheelDialog(SettingSecurityQuestionActivity.this, R.style.SettingScyQuestionDialogStyle);
        // The first entry is the wheel's initial value, but the slot is only set when onSelect
        // fires.
        dialog.setData(questionContent, questionContent[0]);
        dialog.setOnWheelDialogSelectListener(new WheelDialog.OnWheelDialogSelectListener() {
            @Override
            public void onSelect(String contentDialog, int position) {
                // position indexes questionContent, so the label and the stored pick always come
                // from the same group.
                textView.setText(questionContent[position]);
                // questionIndex chooses which slot to update. A value outside 1-3 changes only the
                // label.
                switch (questionIndex) {
                    case 1:
                        selectedQuestionOne = questionContent[position];
                        updateNextButton();
                        break;
                    case 2:
                        selectedQuestionTwo = questionContent[position];
                        updateNextButton();
                        break;
                    case 3:
                        selectedQuestionThree = questionContent[position];
                        updateNextButton();
                        break;
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        noNetworkHintView.bringToFront();
        // Runs before any input so Next starts disabled.
        updateNextButton();
        account = AppCache.getInstance().getCurUserInfo().getAccount();

        presenter = new SecurityQuestionPresenter(this, this);
        // The asset is parsed synchronously here, on the UI thread, before the text watchers are
        // attached.
        loadSecurityQuestions();

        etSecurityQuestionFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke updates the stored answer and re-evaluates Next.
                answerOne = s.toString();
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etSecurityQuestionSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                answerTwo = s.toString();
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etSecurityQuestionThird.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                answerThree = s.toString();
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        rllSettingSecurityQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        switch (event.getEventType()) {
            // Only event type 264 is handled here; super runs first for every event.
            case 264:
                updateNetworkHint();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks connectivity on each return to the foreground, in case no event arrived while
        // away.
        updateNetworkHint();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key opens a quit dialog instead of calling goToNextSetup, and the dialog's
        // force-quit callback calls quitToLogin. The key event returns false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            HintQuitLoginDialog dialog = new HintQuitLoginDialog(this.context, R.style.ActionSheetDialogStyle);
            dialog.setCanceledOnTouchOutside(false);
            // Together with the line above, neither an outside tap nor the back key dismisses the
            // dialog.
            dialog.setCancelable(false);
            dialog.setOnForceQuitClickListener(new HintQuitLoginDialog.OnHintQuitLoginListener() {
                @Override
                public void onForceQuit() {
                    quitToLogin();
                }
            });
            dialog.show();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
