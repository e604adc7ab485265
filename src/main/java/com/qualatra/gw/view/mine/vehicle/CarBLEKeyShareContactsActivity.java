/*
 * Loads every raw contact from the Android contacts provider into a list of Person, sorts it by
 * pinyin and shows it in a RecyclerView through CarBLEKeyShareContactsAdapter. Text typed in the
 * search box goes to the adapter's Filter, and a changed filter result scrolls the list back to
 * the top. The side index bar jumps to the first shown person whose pinyin starts with the pressed
 * letter, and shows that letter briefly. Tapping invite on a row returns the name and phone to the
 * caller with result code 1. onCreate must load the contacts before initViews, because the adapter
 * is built from the loaded list.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.IndexWord;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 邀请分享账号 联系人界面
 *
 */

public class CarBLEKeyShareContactsActivity extends BaseActivity {


    @BindView(R.id.btn_activity_modify_car_blekey_share_contacts_back)
    ImageButton btnActivityModifyCarBlekeyShareContactsBack;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView customNoNetwork;
    @BindView(R.id.et_blekey_share_contacts_search)
    EditText etBlekeyShareContactsSearch;
    @BindView(R.id.rcv_blekey_share_contacts_listview)
    RecyclerView rcvBlekeyShareContactsListview;
    @BindView(R.id.tv_blekey_share_contacts_first)
    TextView tvBlekeyShareContactsFirst;
    @BindView(R.id.IW_blekey_share_contacts_first)
    IndexWord IWBlekeyShareContactsFirst;
    /**
     * Starts as the full loaded list. jumpToLetter replaces it with the adapter's current,
     * possibly filtered, list.
     */
    private List<Person> persons;
    /**
     * Created as the activity is constructed on the UI thread, so posted hide actions run on that
     * thread.
     */
    private Handler handler = new Handler();
    private LinearLayoutManager layoutManager;
    private CarBLEKeyShareContactsAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_car_blekey_share_contacts;
    }

    @OnClick(R.id.btn_activity_modify_car_blekey_share_contacts_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_activity_modify_car_blekey_share_contacts_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        customNoNetwork.bringToFront();
        // Runs synchronously in onCreate, with one provider query per contact.
        loadContacts();
        initViews();
    }



    /**
     * Has three cases. Say rows 10 to 20 are visible. A target of 15 lies on screen, so the list
     * scrolls by the top offset of child 5 and that row lands at the top. Targets 5 or 25 use
     * scrollToPosition, which brings the row into view without pinning it to the top.
     */
    private void scrollToItem(LinearLayoutManager layoutManager,RecyclerView mycardListView, int position){
        //第一个可见位置
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        //最后一个可见位置
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        if(position <= firstItemPosition){
            //跳转位置在第一个可见项之前，直接跳转
            mycardListView.scrollToPosition(position);
        } else if(position <= lastItemPosition){
            //跳转位置在屏幕内，把该项滚动到顶部
            mycardListView.scrollBy(0,mycardListView.getChildAt(position - firstItemPosition).getTop());
        }else {
            //跳转位置在最后可见项之后，直接跳转
            mycardListView.scrollToPosition(position);
        }
    }


    private void jumpToLetter(String letter){
        // Searches the adapter's list, so indexes match what the RecyclerView shows after
        // filtering.
        persons = adapter.getPersons();
        for(int index=0;index<persons.size();index++){
            String py = persons.get(index).getPinyin();
            // A null or empty pinyin is grouped under "#". A pinyin such as "zhang" gives "z", and
            // equals is case-sensitive, so the index letter must match that case.
            String firstLetter = StringUtils.isEmpty(py)?"#":py.substring(0,1);
            if (firstLetter.equals(letter) && persons.size()>=index){
                rcvBlekeyShareContactsListview.getChildAt(index);
                // Only the first match is used, because of the break.
                scrollToItem(layoutManager,rcvBlekeyShareContactsListview,index);
                break;
            }
        }
    }

    private void loadContacts() {
        ContentResolver resolver = getContentResolver();
        persons = new ArrayList<>();
        // 1.获取内容解析者
        // 2.内容解析者调用方法得到返回数据
        // raw_contacts
        Cursor rawContactsCursor = resolver.query(
                Uri.parse("content://com.android.contacts/raw_contacts"), null,
                null, null, null);

        // 3.循环取出id，再data表，根据id取出data
        while (rawContactsCursor.moveToNext()) {
            String id = rawContactsCursor.getInt(rawContactsCursor
                    .getColumnIndex("_id")) + "";
            // 4.得到data中的数据
            Cursor dataCursor = resolver.query(Uri.parse("content://com.android.contacts/raw_contacts/"+id+"/data"), null,
                    null, null, null);
            // Empty defaults keep a contact with no name or number in the list as an empty field.
            String name = "";
            String phone = "";
            // 5.取出指定的列
            while (dataCursor.moveToNext()) {
                String mimeType = dataCursor.getString(dataCursor
                        .getColumnIndex("mimetype"));
                // When a contact has several phone rows, each later row overwrites the earlier
                // one, so the last row read wins. Name rows behave the same way.
                if (mimeType.equals("vnd.android.cursor.item/phone_v2")) {
                    phone = dataCursor
                            .getString(dataCursor.getColumnIndex("data1"));
                } else if (mimeType.equals("vnd.android.cursor.item/name")) {
                    name = dataCursor
                            .getString(dataCursor.getColumnIndex("data1"));
                }
            }
            dataCursor.close();
            Person p = new Person(name);
            p.setTel(phone);
            persons.add(p);
        }
        rawContactsCursor.close();
        //根据字母排序
        Collections.sort(persons, new Comparator<Person>() {
            public int comparePersons(Person arg0, Person arg1) {
                return arg0.getPinyin().compareTo(arg1.getPinyin());
            }

            @Override
            public int compare(Person o1, Person o2) {
                return comparePersons(o1, o2);
            }
        });
    }


    private void initViews(){
        etBlekeyShareContactsSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                // Filters on every keystroke.
                setFilter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        rcvBlekeyShareContactsListview.setLayoutManager(layoutManager);
        adapter = new CarBLEKeyShareContactsAdapter(this,persons);
        adapter.setOnFilterChangeListener(new CarBLEKeyShareContactsAdapter.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(boolean isChanged) {
                // The boolean is ignored, so any filter change scrolls back to the first row.
                rcvBlekeyShareContactsListview.smoothScrollToPosition(0);
            }
        });
        adapter.setOnContactsInviteListener(new CarBLEKeyShareContactsAdapter.OnContactsInviteListener() {
            @Override
            public void onInviteClick(Person person) {
                // Reuses the intent that started this screen as the result intent. Result code 1
                // is the value the account screen checks for.
                Intent intent = getIntent();
                intent.putExtra("name",person.getName());
                intent.putExtra("phone",person.getTel());
                setResult(1,intent);
                finish();
            }
        });
        rcvBlekeyShareContactsListview.setAdapter(adapter);
        IWBlekeyShareContactsFirst.setIndexPressWord(new IndexWord.IndexPressWord() {
            @Override
            public void setIndexPressWord(String word) {
                jumpToLetter(word);
                tvBlekeyShareContactsFirst.setVisibility(View.VISIBLE);
                tvBlekeyShareContactsFirst.setText(word);
                // Each press posts a new hide without removing earlier ones. After presses at 0 s
                // and 1.5 s, the first hide runs at 2 s and hides the second letter early.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvBlekeyShareContactsFirst.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
    }

    public void setFilter(CharSequence s) {
        // Empty or null text is passed as null so the filter can restore the full list.
        if ((adapter instanceof Filterable)) {
            Filter filter = adapter.getFilter();
            if (s == null || s.length() == 0) {
                filter.filter(null);
            } else {
                filter.filter(s);
            }
        }
    }
}
