/*
 * Drives the vehicle diagnosis screen: it shows the score of the latest stored report and can run
 * a new diagnosis when the user taps. A run goes from startDiagnose through ThreadWait and
 * waitHandler to requestDiagnoseResult and then onDiagnoseFinished. On success, ThreadAnimDiagnose
 * walks the stored report on a background thread and posts one message per item group to
 * progressHandler, which adds that group to the list on screen, until a 99999 message ends the run
 * through showLastDiagnoseResult. The diagnosing flag in AppCache marks a run in progress; it
 * blocks navigation and later refreshes until a failure or the end of the reveal clears it. The
 * homePressed flag, set by the home listener between onStart and onStop, cuts the reveal short.
 */
package com.qualatra.gw.view.haval.diagnose;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.database.diagnose.DiagnoseReportBo;
import com.qualatra.gw.database.diagnose.DiagnoseReportItemBo;
import com.qualatra.gw.database.diagnose.DiagnoseReportItemTableMgr;
import com.qualatra.gw.database.diagnose.DiagnoseReportTableMgr;
import com.qualatra.gw.database.vehicle.VehicleBo;
import com.qualatra.gw.event.service.ForceQuitEvent;
import com.qualatra.gw.model.haval.diagnose.SendDiagnoseListener;
import com.qualatra.gw.model.haval.diagnose.SendDiagnoseModel;
import com.qualatra.gw.model.haval.diagnose.SendDiagnoseRequest;
import com.qualatra.gw.model.haval.diagnose.SendDiagnoseResponse;
import com.qualatra.gw.service.TspDataStorage;
import com.qualatra.gw.view.base.BaseFragment;
import com.qualatra.gw.view.dialog.NetProgressDialog;
import com.qualatra.gw.view.login.LoginActivity;
import com.qualatra.gw.view.message.type.MessageTypeActivity;
import com.qualatra.gw.view.serve.MoreActivity;
import com.qualatra.gw.view.widget.RoundProgressBar;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen fragment that also acts as the click listener for the four tappable views bound in
 * bindClickListeners.
 */
public class DiagnoseFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rll_diagnose)
    RelativeLayout rllDiagnose;
    @BindView(R.id.rll_message)
    RelativeLayout rllMessage;
    @BindView(R.id.rll_more)
    RelativeLayout rllMore;
    @BindView(R.id.iv_diagnose)
    ImageView ivDiagnose;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ib_message)
    ImageView ibMessage;
    @BindView(R.id.lnl_null_diagnose)
    LinearLayout lnlNullDiagnose;
    @BindView(R.id.tv_diagnose)
    TextView tvDiagnose;
    @BindView(R.id.tv_explation)
    TextView tvExplation;
    @BindView(R.id.tv_last_score)
    TextView tvLastScore;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.lnl_diagnose_score)
    LinearLayout lnlDiagnoseScore;
    @BindView(R.id.lnl_last_diagnose)
    LinearLayout lnlLastDiagnose;
    @BindView(R.id.btn_diagnose_haval)
    Button btnDiagnoseRecord;
    @BindView(R.id.lnl_diagnose_result)
    LinearLayout lnlDiagnoseResult;
    @BindView(R.id.tv_diagnose_count)
    TextView tvDiagnoseCount;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Circle image that spins while a run is in progress and is hidden once the full result list
     * is shown.
     */
    @BindView(R.id.iv_diagnose_progress)
    ImageView ivDiagnoseProgress;
    /**
     * Ring whose progress and colour are set from the report score by setScore.
     */
    @BindView(R.id.diagnose_progress)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.tv_diagnose_time)
    TextView tvDiagnoseTime;

    /**
     * Watches the home key from onStart to onStop. It is nulled in onStop so that
     * registerHomeListener builds a new one on the next onStart.
     */
    private HomeListener homeListener;
    /**
     * Written by the home listener callbacks and read by ThreadAnimDiagnose on its worker thread.
     * Once true, it ends the group-by-group reveal early.
     */
    private boolean homePressed = false;
    /**
     * Groups revealed so far during the animated reveal. progressHandler appends one group per
     * tick and clears the list when the run ends, so the next run starts empty.
     */
    ArrayList<DiagnoseDetailData> diagnoseDetailList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_diagnose, null);
        // Bound views are only usable between this call and the unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        bindClickListeners();

        return v;
    }

    //绑定点击响应
    private void bindClickListeners() {
        rllMessage.setOnClickListener(this);
        rllMore.setOnClickListener(this);
        btnDiagnoseRecord.setOnClickListener(this);
        rllDiagnose.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration resets homePressed, so a home press from an earlier visit does not shorten
        // a new reveal.
        registerHomeListener();
        // Refreshes the idle view each time the fragment becomes visible. This does nothing while
        // a run is in progress.
        refreshLastReport();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        //取消监听home频道
        homeListener.stopWatch();
        homeListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (null != v) {
            switch (v.getId()) {
                case R.id.rll_message: {
                    // Without a token, every tap here opens the login screen instead of the
                    // requested action.
                    if(StringUtils.isEmpty(AppConfig.getInstance().getTokenId())){
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }else{
                        // While a run is in progress, leaving the screen is refused with a toast,
                        // so the running state and its handlers keep their views.
                        if (AppCache.getInstance().isDiagnosing()) {
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.run_diagnose));
                        } else {
                            MobclickAgent.onEvent(getActivity(), "useMessageCenter");
                            Intent msgIntent = new Intent(getActivity(), MessageTypeActivity.class);
                            startActivity(msgIntent);
                        }
                    }
                    break;
                }
                case R.id.rll_diagnose: {
                    if(StringUtils.isEmpty(AppConfig.getInstance().getTokenId())){
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }else{
                        // A service type that parses to 0 marks a vehicle that cannot be
                        // diagnosed. A null vehicle or an empty service type skips this check; for
                        // example "2" passes and "0" shows the toast.
                        VehicleBo vehicle = AppCache.getInstance().getCurVehicleInfo();
                        if (null != vehicle) {
                            String serviceType = vehicle.getServiceType();
                            if (!StringUtils.isEmpty(serviceType)) {
                                int serType = Integer.parseInt(serviceType);
                                if (0 == serType) {
                                    ToastUtil.showToast(getActivity(), "当前车辆不支持该功能");
                                    // The break leaves the whole switch, so neither the network
                                    // check nor startDiagnose runs.
                                    break;
                                }
                            }
                        }

                        if (!AppConfig.getInstance().isNetworkConnected()) {
                            ToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.prompt_net_stop_string));
                            break;
                        }
                        // No isDiagnosing check is made here because startDiagnose ignores the
                        // call while a run is in progress.
                        startDiagnose();
                    }

                    break;
                }
                case R.id.btn_diagnose_haval: {
                    if(StringUtils.isEmpty(AppConfig.getInstance().getTokenId())){
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }else{
                        if (AppCache.getInstance().isDiagnosing()) {
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.run_diagnose));
                        } else {
                            Intent intent = new Intent(getActivity(), DiagnoseListActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                }
                case R.id.rll_more: {
                    // The more screen needs no token, only that no run is in progress.
                    if (AppCache.getInstance().isDiagnosing()) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.run_diagnose));
                    } else {
                        Intent intent = new Intent(getActivity(), MoreActivity.class);
                        startActivity(intent);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Empty state used when no stored report exists. It shows the start prompt, hides every score
     * and result area, and stops any spin.
     */
    private void resetDiagnoseView() {
        tvDiagnose.setText("开始诊断");
        tvDiagnose.setVisibility(View.VISIBLE);
        lnlDiagnoseScore.setVisibility(View.GONE);
        lnlNullDiagnose.setVisibility(View.VISIBLE);

        tvDiagnoseTime.setVisibility(View.GONE);

        btnDiagnoseRecord.setVisibility(View.GONE);
        lnlLastDiagnose.setVisibility(View.GONE);
        lnlDiagnoseResult.setVisibility(View.GONE);
        roundProgressBar.setVisibility(View.GONE);
        ivDiagnoseProgress.setVisibility(View.VISIBLE);
        tvExplation.setVisibility(View.GONE);

        ivDiagnoseProgress.clearAnimation();
        ivDiagnoseProgress.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.diagnosis_1_circle_1));
        ivDiagnose.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.diagnosis_1_circle));
    }

    /**
     * 获取当前车辆最新的诊断结果
     */
    private void refreshLastReport() {
        // Skipped during a run so that the spinning "diagnosing" layout is not replaced by the
        // idle summary.
        if (!AppCache.getInstance().isDiagnosing()) {
            DiagnoseReportTableMgr diagReportTableMgr = new DiagnoseReportTableMgr(getActivity());
            // Reads the newest stored report; a null result means nothing has been stored yet.
            DiagnoseReportBo diagnoseReport = diagReportTableMgr.getLastReport();//最新的诊断结果
            if (null == diagnoseReport) {
                resetDiagnoseView();
            } else {
                tvDiagnose.setVisibility(View.GONE);
                lnlDiagnoseScore.setVisibility(View.VISIBLE);
                lnlNullDiagnose.setVisibility(View.GONE);

                // This summary layout shows the last score and time in lnlLastDiagnose and keeps
                // the per-group list hidden.
                tvDiagnoseTime.setVisibility(View.GONE);

                btnDiagnoseRecord.setVisibility(View.VISIBLE);
                lnlLastDiagnose.setVisibility(View.VISIBLE);
                lnlDiagnoseResult.setVisibility(View.GONE);
                roundProgressBar.setVisibility(View.VISIBLE);
                ivDiagnoseProgress.setVisibility(View.VISIBLE);
                tvExplation.setVisibility(View.VISIBLE);

                setScore(diagnoseReport.getScoreByShow());

                tvLastScore.setText("上次诊断得分" + diagnoseReport.getScoreByShow());
                // The check time is stored as a string and converted to a long before it is
                // formatted.
                tvLastTime.setText(TimeUtils.formatTimestamp(StringUtils.toLong(diagnoseReport.getCheckTime())));
            }
        }
    }

    /**
     * Result layout shown when a run ends, whether it succeeded or failed. Unlike
     * refreshLastReport, it hides the spinner and the last-diagnose summary and fills the full
     * group list with its count line.
     */
    private void showLastDiagnoseResult() {
        DiagnoseReportTableMgr diagReportTableMgr = new DiagnoseReportTableMgr(getActivity());
        DiagnoseReportBo diagnoseReport = diagReportTableMgr.getLastReport();//最新的诊断结果
        if (null == diagnoseReport) {
            resetDiagnoseView();
        } else {
            tvDiagnose.setVisibility(View.GONE);
            lnlDiagnoseScore.setVisibility(View.VISIBLE);
            lnlNullDiagnose.setVisibility(View.GONE);

            btnDiagnoseRecord.setVisibility(View.VISIBLE);
            lnlLastDiagnose.setVisibility(View.GONE);
            lnlDiagnoseResult.setVisibility(View.VISIBLE);
            roundProgressBar.setVisibility(View.VISIBLE);
            ivDiagnoseProgress.setVisibility(View.GONE);
            tvExplation.setVisibility(View.VISIBLE);

            tvDiagnoseTime.setVisibility(View.VISIBLE);

            setScore(diagnoseReport.getScoreByShow());
            tvDiagnoseTime.setText(TimeUtils.formatTimestamp(StringUtils.toLong(diagnoseReport.getCheckTime())));
            // Builds the finished list in one go, replacing the animated adapter that
            // progressHandler installed.
            showReportItems(diagnoseReport);
        }
    }

    /**
     * Public entry for callers outside the fragment; it refreshes the idle view only when no run
     * is active.
     */
    public void refreshDiagnoseState() {
        if (!AppCache.getInstance().isDiagnosing()) {
            refreshLastReport();
        }
    }

    private void startDiagnose() {
        // Re-entry guard: a second tap during a run does nothing.
        if (!AppCache.getInstance().isDiagnosing()) {
            // The flag is set before any work begins, so the other buttons refuse to navigate and
            // refreshLastReport leaves this layout alone.
            AppCache.getInstance().setDiagnosing(true);
            tvDiagnose.setText("正在诊断");
            tvDiagnose.setVisibility(View.VISIBLE);
            lnlNullDiagnose.setVisibility(View.GONE);
            lnlDiagnoseScore.setVisibility(View.GONE);

            tvDiagnoseTime.setVisibility(View.GONE);

            btnDiagnoseRecord.setVisibility(View.GONE);
            lnlLastDiagnose.setVisibility(View.GONE);
            lnlDiagnoseResult.setVisibility(View.GONE);
            roundProgressBar.setVisibility(View.GONE);
            tvExplation.setVisibility(View.GONE);
            ivDiagnose.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.diagnosis_1_circle));

            roundProgressBar.setVisibility(View.GONE);
            ivDiagnoseProgress.setVisibility(View.VISIBLE);

            //创建并开始图片的旋转动画
            RotateAnimation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator mLinearInterpolator = new LinearInterpolator(); //动画速度
            rotateAnim.setInterpolator(mLinearInterpolator);
            // One full turn every 1200 ms, repeated until clearAnimation is called when the run
            // ends.
            rotateAnim.setDuration(1200);
            rotateAnim.setRepeatCount(Animation.INFINITE);// 一直旋转
            rotateAnim.setFillAfter(true);
            rotateAnim.setStartOffset(10);
            ivDiagnoseProgress.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.diagnosis_1_circle_2));
            ivDiagnoseProgress.setAnimation(rotateAnim);

            // The request is delayed by about 1500 ms, so the spinner is visible for at least that
            // long before the network call.
            ThreadWait ThreadWait = new ThreadWait(waitHandler);
            new Thread(ThreadWait).start();
        }
    }

    /**
     * Maps the server reply onto onDiagnoseFinished, where 0 means success and any other code is a
     * failure. A null reply, an empty check result, or a check result other than 0 or 1 all become
     * -500.
     */
    private void requestDiagnoseResult() {
        SendDiagnoseRequest request = new SendDiagnoseRequest();
        request.setVin(AppConfig.getInstance().getVin());

        SendDiagnoseModel diagnoseModel = new SendDiagnoseModel(getActivity());
        diagnoseModel.sendDiagnose(request, new SendDiagnoseListener() {
            @Override
            public void onResult(SendDiagnoseResponse response, NetProgressDialog progressDialog) {
                if (null == response) {
                    onDiagnoseFinished(-500);
                } else {
                    int errorCode = response.getErrorCode();
                    if (errorCode == 0) {
                        // The report is stored as soon as errorCode is 0, before checkResult is
                        // examined. A reply with checkResult "2" is therefore kept, but the run is
                        // still reported as failed with -500.
                        TspDataStorage.saveDiagnoseReport(getActivity(), response);

                        String tmpResult = response.getCheckResult();
                        if (StringUtils.isEmpty(tmpResult)) {
                            onDiagnoseFinished(-500);
                        } else {
                            // Only "0" and "1" count as success; for example "1" gives
                            // onDiagnoseFinished(0) and "3" gives -500.
                            int result = Integer.parseInt(tmpResult);
                            if (result == 0 || result == 1) {
                                onDiagnoseFinished(0);
                            } else {
                                onDiagnoseFinished(-500);
                            }
                        }
                    }else if(errorCode==-101){
                        // The UI is reset and the failure toast shown first; then a ForceQuitEvent
                        // is posted on the default EventBus to ask for a new login.
                        onDiagnoseFinished(errorCode);
                        //重新登录
                        ForceQuitEvent forceQuit=new ForceQuitEvent();
                        EventBus.getDefault().post(forceQuit);
                    } else {
                        onDiagnoseFinished(errorCode);
                    }
                }
            }
        });
    }

    //注册home键监听
    private void registerHomeListener() {
        // Cleared on every registration so each visit starts with no recorded home press.
        homePressed = false;
        // The null check keeps a single listener; onStop nulls it, so each onStart after a stop
        // builds and starts a new one.
        if (null == homeListener) {
            homeListener = new HomeListener(getActivity());
            homeListener.setOnHomePressedListener(new HomeListener.OnHomePressedListener() {
                @Override
                public void onHomePressed() {
                    homePressed = true;
                }

                @Override
                public void onHomeLongPressed() {
                    homePressed = true;
                }
            });
            homeListener.startWatch();
        }
    }

    /**
     * Layout manager that catches an IndexOutOfBoundsException during child layout and prints it,
     * so that layout pass is dropped instead of ending the app.
     */
    private class SafeLinearLayoutManager extends LinearLayoutManager {

        public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one DiagnoseDetailData per item-type group of the report. An item whose fault name is
     * null becomes a group with a null sub-list and does not pull in later items. Otherwise the
     * first item's fault, if it is non-empty, plus the non-empty faults of every later item with
     * the same type name form the sub-list. Example: A(null), B("x"), B("z"), C("") gives three
     * groups, where B holds x and z and C holds an empty list, and faultCount is 1.
     */
    private void showReportItems(DiagnoseReportBo reportBo) {
        recyclerView.setVisibility(View.VISIBLE);
        DiagnoseReportItemTableMgr itemTableMgr = new DiagnoseReportItemTableMgr(getActivity());
        List<DiagnoseReportItemBo> items = itemTableMgr.queryByReportId(reportBo.getReportId());//检测报告对应的检测项及明细
        ArrayList<DiagnoseDetailData> list = new ArrayList<>();
        int faultCount = 0;
        for (int i = 0; i < items.size(); i++) {
            String typeName = items.get(i).getCheckItemTypeName();

            if (null == items.get(i).getFaultItemName()) {
                list.add(new DiagnoseDetailData(typeName, null));
            } else {
                List<DiagnoseSubData> subList = new ArrayList<>();
                if (!StringUtils.isEmpty(items.get(i).getFaultItemName())) {
                    DiagnoseSubData subData = new DiagnoseSubData();
                    subData.setSubItemName(items.get(i).getFaultItemName());
                    subData.setSubItemContent(items.get(i).getFaultItemDesc());
                    subList.add(subData);

                    // Only the non-empty fault of the first item of a group is counted. A group
                    // therefore adds at most one to faultCount, and only when its first item has a
                    // fault.
                    faultCount++;
                }

                for (int j = i + 1; j < items.size(); j++) {
                    if (items.get(j).getCheckItemTypeName().equals(typeName)) {
                        if (!StringUtils.isEmpty(items.get(j).getFaultItemName())) {
                            DiagnoseSubData subData = new DiagnoseSubData();
                            subData.setSubItemName(items.get(j).getFaultItemName());
                            subData.setSubItemContent(items.get(j).getFaultItemDesc());
                            subList.add(subData);
                        }
                        // i moves to the last later index that shares the type name, so the outer
                        // loop resumes after that index.
                        i = j;
                    }
                }
                list.add(new DiagnoseDetailData(typeName, subList));
            }
        }

        if (null != list) {
            tvDiagnoseCount.setVisibility(View.VISIBLE);
            if (0 == faultCount) {
                // list.size() counts groups, not raw items; the example above reads "共扫描3项，1项有问题".
                tvDiagnoseCount.setText("共扫描" + list.size() + "项，未发现问题");
            } else {
                tvDiagnoseCount.setText("共扫描" + list.size() + "项，" + faultCount + "项有问题");
            }

            DiagnoseDetailAdapter diagnoseDetailAdapter = new DiagnoseDetailAdapter();
            diagnoseDetailAdapter.setData(list);

            recyclerView.setLayoutManager(new SafeLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(diagnoseDetailAdapter);
        }
    }

    /**
     * Picks the ring colour and centre image from the score bands below 50, below 80, below 90,
     * and the rest. For example, 79 falls in the second band, 80 in the third, and 90 in the last.
     */
    private void setScore(int score) {
        roundProgressBar.setProgress(score);
        if (score < 50) {
            ivDiagnose.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.diagnosis_6_circle_5));
            roundProgressBar.setCricleProgressColor(Color.rgb(114, 40, 189));
        } else if (score < 80) {//红
            ivDiagnose.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.diagnosis_1_circle_4));
            roundProgressBar.setCricleProgressColor(Color.rgb(255, 0, 89));
        } else if (score < 90) {//黄
            ivDiagnose.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.diagnosis_1_circle_3));
            roundProgressBar.setCricleProgressColor(Color.rgb(255, 106, 0));
        } else {//好
            ivDiagnose.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.diagnosis_1_circle_5));
            roundProgressBar.setCricleProgressColor(Color.rgb(126, 211, 33));
        }
        tvScore.setText(String.valueOf(score));
    }

    /**
     * Any nonzero code ends the run at once: it clears the flag, stops the spin, shows the stored
     * result, and toasts a failure. Code 0 starts the animated reveal, which clears the flag
     * itself when it ends.
     */
    private void onDiagnoseFinished(int errorCode) {
        if (0 != errorCode) {
            AppCache.getInstance().setDiagnosing(false);
            ivDiagnoseProgress.clearAnimation();
            ivDiagnoseProgress.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.diagnosis_1_circle_1));
            showLastDiagnoseResult();
            ToastUtil.showToast(getActivity(), "诊断失败");
        } else {
            // The reveal runs on a new background thread and reports back only through
            // progressHandler messages.
            ThreadAnimDiagnose animDiagnose = new ThreadAnimDiagnose(progressHandler);
            new Thread(animDiagnose).start();
        }
    }

    /**
     * Public hook that swaps the message icon between its selected and normal drawables depending
     * on whether AppCache reports unread messages.
     */
    public void refreshMessageIcon() {
        if (AppCache.getInstance().hasUnreadMessage(getActivity())) {
            ibMessage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.key_1_btn_news_sel));
        } else {
            ibMessage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.key_1_btn_news_nor));
        }
    }

    /**
     * Background task that sleeps for delayMillis and then sends one empty message to its handler.
     * Here that handler is waitHandler, which starts the network request.
     */
    public class ThreadWait implements Runnable {
        private Handler handler = null;
        private int delayMillis = 0;

        public ThreadWait(Handler handler) {
            this.handler = handler;
            // The delay is fixed at 1500 ms whatever the caller passes.
            this.delayMillis = 1500;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                // An interrupted sleep only prints the trace; the message is still sent, just
                // earlier.
                e.printStackTrace();
            }
            Message msg = new Message();
            handler.sendMessage(msg);
        }
    }

    /**
     * Receives reveal messages. arg1 is either the 1-based group number to append or the 99999 end
     * marker sent by ThreadAnimDiagnose.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            obtainMessage();
            // End of the reveal: clears the run flag, stops the spinner, shows the full stored
            // result, and empties the reveal list for the next run.
            if (msg.arg1 == 99999) {
                AppCache.getInstance().setDiagnosing(false);
                ivDiagnoseProgress.clearAnimation();
                ivDiagnoseProgress.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.diagnosis_1_circle_1));
                showLastDiagnoseResult();
                diagnoseDetailList.clear();
            } else {
                // A token lost during the reveal ends the run the same way as the end marker.
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    AppCache.getInstance().setDiagnosing(false);
                    ivDiagnoseProgress.clearAnimation();
                    ivDiagnoseProgress.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.diagnosis_1_circle_1));
                    showLastDiagnoseResult();
                    diagnoseDetailList.clear();
                } else {
                    lnlDiagnoseResult.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The count line stays hidden while groups are still appearing;
                    // showLastDiagnoseResult fills it at the end.
                    tvDiagnoseCount.setVisibility(View.GONE);
                    DiagnoseReportTableMgr diagReportTableMgr = new DiagnoseReportTableMgr(getActivity());
                    // Each tick reloads the newest report and its items from the database and
                    // rebuilds the groups, using the same grouping as showReportItems.
                    DiagnoseReportBo report = diagReportTableMgr.getLastReport();//最新的诊断结果

                    DiagnoseReportItemTableMgr itemTableMgr = new DiagnoseReportItemTableMgr(getActivity());
                    List<DiagnoseReportItemBo> items = itemTableMgr.queryByReportId(report.getReportId());//检测报告对应的检测项及明细

                    int tmpCount = 0;
                    for (int i = 0; i < items.size(); i++) {
                        String typeName = items.get(i).getCheckItemTypeName();
                        if (null == items.get(i).getFaultItemName()) {
                            DiagnoseDetailData data = new DiagnoseDetailData(typeName, null);
                            tmpCount++;
                            // Groups are counted as they are rebuilt, and only the group whose
                            // number equals arg1 is appended. For example, arg1 = 2 builds groups
                            // 1 and 2, appends group 2, and returns.
                            if (tmpCount == msg.arg1) {
                                diagnoseDetailList.add(data);
                                // A new adapter holding the whole list so far replaces the old one
                                // on each tick, so the list grows by one group per message.
                                DiagnoseDetailAnimAdapter animAdapter = new DiagnoseDetailAnimAdapter(getActivity());
                                animAdapter.enableExpandOnBind();
                                animAdapter.setData(diagnoseDetailList);

                                recyclerView.setLayoutManager(new SafeLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(animAdapter);
                                return;
                            }
                        } else {
                            List<DiagnoseSubData> subList = new ArrayList<>();
                            if (!StringUtils.isEmpty(items.get(i).getFaultItemName())) {
                                DiagnoseSubData subData = new DiagnoseSubData();
                                subData.setSubItemName(items.get(i).getFaultItemName());
                                subData.setSubItemContent(items.get(i).getFaultItemDesc());
                                subList.add(subData);
                            }

                            for (int j = i + 1; j < items.size(); j++) {
                                if (items.get(j).getCheckItemTypeName().equals(typeName)) {
                                    if (!StringUtils.isEmpty(items.get(j).getFaultItemName())) {
                                        DiagnoseSubData subData = new DiagnoseSubData();
                                        subData.setSubItemName(items.get(j).getFaultItemName());
                                        subData.setSubItemContent(items.get(j).getFaultItemDesc());
                                        subList.add(subData);
                                    }
                                    // Same index jump as in showReportItems; this keeps the group
                                    // numbering equal to the count in ThreadAnimDiagnose.
                                    i = j;
                                }
                            }

                            DiagnoseDetailData data = new DiagnoseDetailData(typeName, subList);
                            tmpCount++;
                            if (tmpCount == msg.arg1) {
                                diagnoseDetailList.add(data);
                                DiagnoseDetailAnimAdapter animAdapter = new DiagnoseDetailAnimAdapter(getActivity());
                                animAdapter.enableExpandOnBind();
                                animAdapter.setData(diagnoseDetailList);

                                recyclerView.setLayoutManager(new SafeLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(animAdapter);
                                return;
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Background pacer for the reveal. It counts the report's groups with the same grouping rules
     * and sends one message per group, carrying its 1-based number, then sends 99999. With three
     * groups and no home press, messages 1, 2, 3 and 99999 arrive about 1200, 2100, 3000 and 4000
     * ms after start.
     */
    public class ThreadAnimDiagnose implements Runnable {
        private Handler handler = null;

        public ThreadAnimDiagnose(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                // Short pause before the first group appears.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // With no token, nothing is revealed and the end marker is sent at once.
            if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                Message msg = new Message();
                msg.arg1 = 99999;
                handler.sendMessage(msg);
            } else {
                DiagnoseReportTableMgr diagReportTableMgr = new DiagnoseReportTableMgr(getActivity());
                DiagnoseReportBo report = diagReportTableMgr.getLastReport();//最新的诊断结果
                if (null != report) {
                    DiagnoseReportItemTableMgr itemTableMgr = new DiagnoseReportItemTableMgr(getActivity());
                    List<DiagnoseReportItemBo> items = itemTableMgr.queryByReportId(report.getReportId());//检测报告对应的检测项及明细

                    int tmpCount = 0;
                    for (int i = 0; i < items.size(); i++) {
                        String typeName = items.get(i).getCheckItemTypeName();
                        if (null == items.get(i).getFaultItemName()) {
                            tmpCount++;
                        } else {
                            // The fault names gathered here are not sent anywhere. The inner scan
                            // matters because of its i jumps, which keep tmpCount equal to the
                            // group numbers that progressHandler rebuilds.
                            List<String> subList = new ArrayList<>();
                            if (!StringUtils.isEmpty(items.get(i).getFaultItemName())) {
                                subList.add(items.get(i).getFaultItemName());
                            }

                            for (int j = i + 1; j < items.size(); j++) {
                                if (items.get(j).getCheckItemTypeName().equals(typeName)) {
                                    if (!StringUtils.isEmpty(items.get(j).getFaultItemName())) {
                                        subList.add(items.get(j).getFaultItemName());
                                    }
                                    i = j;
                                }
                            }
                            tmpCount++;
                        }

                        // The home flag is checked before each pause, so after a home press no
                        // further group messages are sent.
                        if (homePressed) {
                            break;
                        }
                        try {
                            // About 900 ms between groups.
                            Thread.sleep(900);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message msg = new Message();
                        msg.arg1 = tmpCount;
                        handler.sendMessage(msg);
                    }

                    // After a home press the end marker is sent without the final one-second
                    // pause.
                    if (homePressed) {
                        Message msg = new Message();
                        msg.arg1 = 99999;
                        handler.sendMessage(msg);
                    } else {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        Message msg = new Message();
                        msg.arg1 = 99999;
                        handler.sendMessage(msg);
                    }
                } else {
                    // With no stored report, the reveal ends at once.
                    Message msg = new Message();
                    msg.arg1 = 99999;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Receives the single message from ThreadWait and makes the network request on the thread
     * whose looper this handler was created with, not on the sleeping worker thread.
     */
    Handler waitHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            obtainMessage();
            requestDiagnoseResult();
        }
    };
}
