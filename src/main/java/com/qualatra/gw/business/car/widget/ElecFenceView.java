/*
 * Shows a car's electronic fence list in a pull-down list and keeps it in sync with a local store
 * (ElecFenceBO) and the remote car service (NICarService). init builds the layout and fills the
 * adapter from the local store. loadView, called with the host's view group, wires the title-bar
 * buttons; on the first load it also fetches the list from the server. A successful fetch replaces
 * the stored fences for the current VIN, and the list is then reread from the store. Deletes go to
 * the server first and then to the store, except for demo users, who only touch the store.
 * mContext is cast to Activity and CarMainActivity throughout, and the title-bar fields are only
 * set once loadView has run.
 */
package com.qualatra.gw.business.car.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.ui.BaseView;
import com.qualatra.gw.base.widget.NIDeleteDialog;
import com.qualatra.gw.base.widget.PullDownListView;
import com.qualatra.gw.business.car.NICarService;
import com.qualatra.gw.business.car.bo.CarActivityResultCode;
import com.qualatra.gw.business.car.bo.ElecFenceBO;
import com.qualatra.gw.business.car.deleteelecfence.NIDeleteElecFenceRequest;
import com.qualatra.gw.business.car.deleteelecfence.NIDeleteElecFenceRequestData;
import com.qualatra.gw.business.car.deleteelecfence.NIDeleteElecFenceResponse;
import com.qualatra.gw.business.car.getelecfencelist.NIGetElecFenceListRequset;
import com.qualatra.gw.business.car.getelecfencelist.NIGetElecFenceListRequsetData;
import com.qualatra.gw.business.car.getelecfencelist.NIGetElecFenceListResponse;
import com.qualatra.gw.business.car.getelecfencelist.NITspElecFenceData;
import com.qualatra.gw.business.car.ui.CarMainActivity;
import com.qualatra.gw.business.car.ui.CreateElecFenceActivity;
import com.qualatra.gw.business.message.widget.MessageAdapter_BaseEditable;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ElecFenceView extends BaseView
{
    /**
     * Static, so it is shared by every instance: once loadView clears it, later instances skip the
     * initial server fetch as well.
     */
    public static boolean isFirstLoad = true;

    /**
     * Cast to Activity to start activities and run on the UI thread, and to CarMainActivity for
     * showToast, so it must be such an activity.
     */
    private Context mContext;

    /**
     * Built lazily by init; getView and loadView use null as the "not yet built" test.
     */
    private ViewGroup mViewGroup;

    private PullDownListView pullDownListView;

    private NIDeleteDialog deleteDialog;


    /**
     * The list currently shown. It is replaced by database reads and server results, and
     * getCurrentValidCount counts over it.
     */
    private ArrayList<NITspElecFenceData> dataList;

    private ListView listView;

    private ElecFenceAdapter adapter;

    /**
     * Host handler; receives ELECLIST_ON_EDIT messages when edit mode starts or ends.
     */
    private Handler handler;

    /**
     * Read and written only through isLoadView and setLoadView; nothing in this class branches on
     * it.
     */
    private boolean isLoadView = true;

    private RelativeLayout newElecFenceButton;

    /**
     * Looked up in the view group passed to loadView, so it stays null until loadView runs.
     * textcolorchage and the load callbacks dereference it.
     */
    private Button rightButton;

    /**
     * True from a pull-to-refresh until the load finishes. While it is set, a long press opens
     * details instead of the delete dialog, and the load progress dialog is skipped.
     */
    private boolean isPullLoading = false;

    private ElecFenceBO elecFenceManager;

    /**
     * Reused on every right-button press and cleared first, so ids from an earlier edit session
     * are never sent again.
     */
    private ArrayList<String> deleteIdArrayList;

    public ElecFenceView(Context inContext, Handler msgHandler)
    {
        mContext = inContext;
        handler = msgHandler;
    }

    /**
     * Builds the layout on first use only; later calls return the same view group.
     */
    public ViewGroup getView(Context context)
    {
        if (mViewGroup == null)
        {
            init();
        }
        return mViewGroup;
    }

    public Boolean isLoadView()
    {
        return isLoadView;
    }

    public void setLoadView(boolean isLoadView)
    {
        this.isLoadView = isLoadView;
    }

    /**
     * Rereads the local store on every call, then binds the new-fence and edit buttons found in
     * vg. The edit label and the pull-down setting follow the adapter's current mode, so
     * re-showing the view during an edit stays consistent.
     */
    public void loadView(Context context, ViewGroup vg)
    {
        if (mViewGroup == null)
        {
            init();
        }
        loadDatabase();
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();

        newElecFenceButton = (RelativeLayout) vg.findViewById(R.id.car_elec_view_new_layout);
        newElecFenceButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (!ClickUtil.isFastDoubleClick())
                {
                    Intent intent = new Intent();
                    // "valid" carries the number of fences whose valid field is "0", as counted by
                    // getCurrentValidCount.
                    intent.putExtra("valid", getCurrentValidCount());
                    intent.setClass((Activity) mContext, CreateElecFenceActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, CarActivityResultCode.CAR_CREATE_ELECFENCE_REQUEST);
                }
            }
        });

        rightButton = (Button) vg.findViewById(R.id.common_toptitle_title_right_button);
        rightButton.setBackgroundResource(R.drawable.common_title_button);
        rightButton.setText(R.string.common_rightbutton_edittext_string);
        rightButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (!ClickUtil.isFastDoubleClick())
                {
                    onClickRightButton(v);
                }
            }
        });

        // The label is "完成" (done) while editing and "编辑" (edit) otherwise. Pull-down is turned
        // off while editing.
        if (adapter != null)
        {
            if (adapter.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT)
            {
                rightButton.setText("完成");
                pullDownListView.setPullDownAble(false);
            }
            else
            {
                rightButton.setText("编辑");
                pullDownListView.setPullDownAble(true);
            }
        }
        else
        {
            rightButton.setText("编辑");
            pullDownListView.setPullDownAble(true);
        }

        rightButton.setVisibility(View.VISIBLE);

        TextView mTitle = (TextView) vg.findViewById(R.id.common_toptitle_title_middle_text);
        mTitle.setText("电子围栏");
        mTitle.setVisibility(View.VISIBLE);
        if (isFirstLoad)
        {
            // Only on the first load ever: shows the progress dialog, and shows the success toast
            // only for non-demo users.
            loadHttp(!AppContext.getValue(AppContext.USER_TYPE).equals(AppContext.USER_DEMO), true);
            isFirstLoad = false;
        }
        // Greys out the edit button and makes it unclickable when there is nothing to edit.
        textcolorchage(dataList.isEmpty());
    }

    /**
     * Toggles between show and edit mode. Leaving edit mode sends the selected ids for deletion.
     * Entering edit mode is refused when the list is empty.
     */
    private void onClickRightButton(View v)
    {
        if (deleteIdArrayList == null)
        {
            deleteIdArrayList = new ArrayList<String>();
        }
        deleteIdArrayList.clear();

        if (adapter.getEditMode() == MessageAdapter_BaseEditable.EDIT_MODE_EDIT)
        {
            listView.setEnabled(true);
            // Copies the ids the adapter marked for deletion; the cast assumes the adapter returns
            // an ArrayList.
            ArrayList<String> tempId = (ArrayList<String>) adapter.getDeleteMessageIDList();
            for (int i = 0; i < tempId.size(); i++)
            {
                deleteIdArrayList.add(tempId.get(i));
            }
            // With nothing selected, pressing done just leaves edit mode without any request.
            if (!deleteIdArrayList.isEmpty())
            {
                deleteHttp(deleteIdArrayList);
            }
            newElecFenceButton.setEnabled(true);
            newElecFenceButton.setAlpha(1.0f);

            // Counted before a non-demo delete completes, so removed rows are still included;
            // removeDataFromDatabase updates the button again once the server confirms.
            Boolean listempty = (adapter.getCount() == 0);
            textcolorchage(listempty);

            adapter.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_SHOW);
            rightButton.setText("编辑");
            pullDownListView.setPullDownAble(true);
            // Message what=ELECLIST_ON_EDIT carries true when edit mode ends and false when it starts.
            Message.obtain(handler, CarMainActivity.MYHandler.ELECLIST_ON_EDIT, Boolean.valueOf(true)).sendToTarget();
            adapter.editDone();
        }
        else
        {
            // An empty list never enters edit mode; the button is only made clickable again.
            if (adapter.getCount() == 0)
            {
                rightButton.setClickable(true);
            }
            else
            {
                newElecFenceButton.setEnabled(false);
                newElecFenceButton.setAlpha(0.5f);
                adapter.setEditMode(MessageAdapter_BaseEditable.EDIT_MODE_EDIT);
                // Disabling the list stops item clicks from opening details while rows are being
                // selected; leaving edit mode re-enables it.
                listView.setEnabled(false);
                rightButton.setText("完成");
                pullDownListView.setPullDownAble(false);
                Message.obtain(handler, CarMainActivity.MYHandler.ELECLIST_ON_EDIT, Boolean.valueOf(false)).sendToTarget();
                adapter.editDone();
            }
        }
    }

    private void init()
    {
        mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.car_elecfence_view, null);
        pullDownListView = (PullDownListView) mViewGroup.findViewById(R.id.car_elec_view_pulldownlist);
        // Pull-to-refresh goes to RefreshData, which reloads from the server.
        pullDownListView.setRefreshListioner(new RefreshData());
        // Paging is not used; RefreshData.onLoadMore is empty.
        pullDownListView.setMore(false);

        listView = pullDownListView.mListView;
        adapter = new ElecFenceAdapter(mContext);
        elecFenceManager = new ElecFenceBO(mContext);


        // Cached fences are shown right away, before any network call.
        loadDatabase();

        adapter.setData(dataList);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (!ClickUtil.isFastDoubleClick())
                {
                    toElecFenceViewDetails(position);
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
            {
                if (!ClickUtil.isFastDoubleClick())
                {
                    // During a pull refresh, a long press behaves like a tap and opens the fence.
                    if (isPullLoading)
                    {
                        toElecFenceViewDetails(position);
                    }
                    else
                    {
                        // The dialog is created once and reused. Its listeners are set again on
                        // every long press so they capture the current position.
                        if (deleteDialog == null)
                        {
                            deleteDialog = new NIDeleteDialog(mContext, R.style.common_delete_dialog);
                        }
                        deleteDialog.setOnClickOkListener(new NIDeleteDialog.OnClickOkListener()
                        {

                            @Override
                            public void onClick()
                            {
                                if (!ClickUtil.isFastDoubleClick())
                                {
                                    // A null id skips the delete request, but the dialog still
                                    // closes.
                                    String idString = adapter.getItemIdString(position - 1);

                                    if (idString != null)
                                    {
                                        ArrayList<String> list = new ArrayList<String>();
                                        list.add(idString);
                                        deleteHttp(list);
                                    }
                                    // Evaluated right after the request starts, so for server
                                    // deletes the count still includes the fence being removed.
                                    Boolean listempty = (adapter.getCount() == 0);
                                    textcolorchage(listempty);

                                    deleteDialog.dismiss();
                                }
                            }
                        });
                        deleteDialog.setOnClickCancelListener(new NIDeleteDialog.OnClickCancelListener()
                        {

                            @Override
                            public void onClick()
                            {
                                if (!ClickUtil.isFastDoubleClick())
                                {
                                    deleteDialog.dismiss();
                                }
                            }
                        });
                        deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                        {

                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                // Runs however the dialog closes (OK, cancel or back), restoring
                                // the pull-down that was disabled just before show.
                                pullDownListView.setPullDownAble(true);
                            }
                        });
                        pullDownListView.setPullDownAble(false);
                        deleteDialog.show();
                    }

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Opens the same create screen in edit mode, passing the fence id. It uses a separate request
     * code so the host can tell edits from creations in its result handling.
     */
    private void toElecFenceViewDetails(int position)
    {
        NITspElecFenceData itemData = adapter.getItem(position);
        if (itemData != null)
        {
            Intent aIntent = new Intent();
            aIntent.putExtra("dataId", itemData.getId());
            aIntent.putExtra("valid", getCurrentValidCount());
            aIntent.setClass(mContext, CreateElecFenceActivity.class);
            ((Activity) mContext).startActivityForResult(aIntent, CarActivityResultCode.CAR_EDIT_ELECFENCE_REQUEST);
        }
    }

    /**
     * Deletes locally, then rereads the full list, so the adapter reflects exactly what the store
     * now holds. A null list does nothing.
     */
    private void removeDataFromDatabase(ArrayList<String> idList)
    {
        if (idList != null)
        {
            elecFenceManager.deleteElecFences(idList);
            dataList = elecFenceManager.getAllElecFenceList();
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
            textcolorchage(dataList.isEmpty());
        }
    }

    /**
     * Counts entries whose valid field equals "0". For example, values "0", "1", "0" and null give
     * 2; null values are never counted because the comparison is made on the literal.
     */
    public int getCurrentValidCount()
    {
        int count = 0;
        if (dataList != null)
        {
            for (int i = 0; i < dataList.size(); i++)
            {
                String valid = dataList.get(i).getValid();
                if("0".equals(valid)){
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * A quiet reload with no toast and no progress dialog. Demo users get a database reread after
     * the 500 ms delay.
     */
    public void loadDataAndRefreshUI()
    {
        loadHttp(false, false);
    }

    private void loadDatabase()
    {
        dataList = elecFenceManager.getAllElecFenceList();
    }

    /**
     * Posts to the UI thread because the demo path calls it from a Timer thread, where touching
     * the adapter directly is not allowed.
     */
    private void refreshUI()
    {
        ((Activity) mContext).runOnUiThread(new Runnable()
        {

            @Override
            public void run()
            {
                adapter.setData(dataList);
                adapter.notifyDataSetChanged();
                textcolorchage(dataList.isEmpty());
            }
        });
    }

    private void deleteHttp(final ArrayList<String> deleteIdList)
    {
        // Demo users only work on the local database
        if (AppContext.getValue(AppContext.USER_TYPE).equals(AppContext.USER_DEMO))
        {
            // Rows are removed from the local store right away, with no network request.
            removeDataFromDatabase(deleteIdList);
            ((CarMainActivity) mContext).showToast(mContext, R.string.prompt_car_elce_delete_success, Toast.LENGTH_LONG);
            return;
        }
        new AsyncTask<Void, Void, NIDeleteElecFenceResponse>()
        {

            ProgressDialog progressDialog = null;

            @Override
            protected void onPreExecute()
            {
                // Shown indeterminate and not cancelable, so the user waits for the server answer.
                progressDialog = ProgressDialog.show(mContext, mContext.getResources().getString(R.string.prompt_car_elec_delete_title), mContext
                        .getResources().getString(R.string.prompt_common_wait_string), true, false);
            }

            @Override
            protected NIDeleteElecFenceResponse doInBackground(Void... params)
            {
                NIDeleteElecFenceRequest req = new NIDeleteElecFenceRequest();
                NIDeleteElecFenceRequestData data = new NIDeleteElecFenceRequestData();
                data.setTspDeleteElecFenceList(deleteIdList);
                req.setData(data);
                return NICarService.getInstance().deleteElecFence(req);
            }

            @Override
            protected void onPostExecute(NIDeleteElecFenceResponse result)
            {
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }
                // Error code 0 is success. Local rows are removed only in that case, so on any
                // failure the list keeps the fence.
                if (result != null && result.getErrorCode() == 0)
                {
                    removeDataFromDatabase(deleteIdList);
                    Toast.makeText(mContext, R.string.prompt_car_elce_delete_success, Toast.LENGTH_SHORT).show();
                }
                else if (result != null && result.getErrorCode() == NIBusinessConstant.NET_ERROR)
                {
                    ((CarMainActivity) mContext).showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
                }
                else if (result != null && result.getErrorCode() == NIBusinessConstant.NAVINFO_TOKENID_INVALID)
                {
                    ((CarMainActivity) mContext).showToast(mContext, R.string.prompt_common_session_timeout_string, Toast.LENGTH_SHORT);
                }
                else
                {
                    Toast.makeText(mContext, R.string.prompt_car_elce_delete_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * isDisplayToast controls the success toast, and isDisplayProgress controls the blocking
     * progress dialog. Every path ends by clearing isPullLoading, re-enabling the edit button and
     * refreshing from the store.
     */
    private void loadHttp(final boolean isDisplayToast, final boolean isDisplayProgress)
    {
        System.out.println("### loadHttp");
        if (AppContext.getValue(AppContext.USER_TYPE).equals(AppContext.USER_DEMO))
        {
            // Demo mode simulates a network load with a one-shot 500 ms timer. Cancelling the
            // timer inside the task lets its thread end after this single run.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask()
            {
                @Override
                public void run()
                {

                    timer.cancel();
                    loadDatabase();
                    // This refreshUI runnable is posted before the completion runnable below, so
                    // the list is updated before the refresh indicator stops.
                    refreshUI();

                    ((Activity) mContext).runOnUiThread(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            pullDownListView.onRefreshComplete();

                            isPullLoading = false;

                            rightButton.setEnabled(true);
                            if (isDisplayToast)
                            {
                                Toast.makeText(mContext, R.string.prompt_car_elce_refresh_success, Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                }
            };
            timer.schedule(task, 500);
        }
        else
        {
            new AsyncTask<Void, Void, NIGetElecFenceListResponse>()
            {
                ProgressDialog progressDialog = null;

                @Override
                protected void onPreExecute()
                {
                    // A pull refresh already shows its own indicator, so the dialog is shown only
                    // for non-pull loads that ask for it.
                    if (!isPullLoading && isDisplayProgress)
                    {
                        progressDialog = ProgressDialog.show(mContext, mContext.getResources().getString(R.string.prompt_common_loading_string),
                                mContext.getResources().getString(R.string.prompt_common_wait_string), true, false);
                    }
                }

                @Override
                protected NIGetElecFenceListResponse doInBackground(Void... params)
                {
                    NIGetElecFenceListRequset req = new NIGetElecFenceListRequset();
                    NIGetElecFenceListRequsetData data = new NIGetElecFenceListRequsetData();
                    data.setVin(AppContext.getValue(AppContext.VIN));
                    req.setData(data);
                    return NICarService.getInstance().getElecFenceList(req);
                }

                @Override
                protected void onPostExecute(NIGetElecFenceListResponse result)
                {
                    if (progressDialog != null)
                    {
                        progressDialog.dismiss();
                    }
                    if (result != null && result.getErrorCode() == 0)
                    {
                        if (isDisplayToast)
                        {
                            Toast.makeText(mContext, R.string.prompt_car_elce_refresh_success, Toast.LENGTH_LONG).show();
                        }
                        if (result.getElecFenceList() != null)
                        {
                            // On success with a list, the server data replaces every stored fence
                            // for the current VIN: it clears first, then saves. A null list leaves
                            // the store untouched.
                            dataList = (ArrayList<NITspElecFenceData>) result.getElecFenceList();

                            elecFenceManager.clearElecFenceData(AppContext.getValue(AppContext.VIN));
                            elecFenceManager.saveElecFenceList(dataList);
                        }
                    }
                    else if (result != null && result.getErrorCode() == NIBusinessConstant.NET_ERROR)
                    {
                        ((CarMainActivity) mContext).showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
                    }
                    else if (result != null && result.getErrorCode() == NIBusinessConstant.NAVINFO_TOKENID_INVALID)
                    {
                        ((CarMainActivity) mContext).showToast(mContext, R.string.prompt_common_session_timeout_string,
                                Toast.LENGTH_SHORT);
                    }
                    else
                    {
                        Toast.makeText(mContext, R.string.prompt_car_elce_refresh_failed, Toast.LENGTH_SHORT).show();
                    }
                    // After any outcome the list is reread from the store. On failure, the earlier
                    // cached fences stay on screen.
                    loadDatabase();
                    pullDownListView.onRefreshComplete();

                    rightButton.setEnabled(true);
                    isPullLoading = false;

                    refreshUI();
                }
            }.execute();

            // Runs right after execute, before the response arrives, so it reflects the list held
            // at that moment; refreshUI corrects it once the load completes.
            textcolorchage(dataList.isEmpty());
        }

    }

    /**
     * An empty list gives gray text and an unclickable button; otherwise the text is white and
     * clickable.
     */
    private void textcolorchage(Boolean emptylist)
    {
        if (emptylist)
        {
            rightButton.setTextColor(mContext.getResources().getColor(R.color.common_toptitle_editbtn_textcolor_gray));
            rightButton.setClickable(false);
        }
        else
        {
            rightButton.setTextColor(mContext.getResources().getColor(R.color.white));
            rightButton.setClickable(true);
        }
    }

    /**
     * Handles the list's pull gesture; paging is not supported.
     */
    private class RefreshData implements PullDownListView.OnRefreshListioner
    {

        @Override
        public void onRefresh()
        {
            System.out.println("### elecView  list onRefresh");

            isPullLoading = true;

            // Disabled until loadHttp completes, so edit mode cannot start during a reload.
            rightButton.setEnabled(false);

            // The progress flag is passed, but onPreExecute skips the dialog because isPullLoading
            // is already true.
            loadHttp(true, true);
        }

        @Override
        public void onLoadMore()
        {
        }
    }


}
