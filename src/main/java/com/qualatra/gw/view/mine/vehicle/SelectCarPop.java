/*
 * Shows the user's vehicles as a full-screen popup, four per page in a ViewPager, with a row of
 * page dots in a RecyclerView that follows the current page. The constructor reads the current
 * user's VINs from VehicleMgr, turns each one into a label and builds the pages. It also marks the
 * vehicle whose VIN matches the configured one. Tapping an item updates selectedIndex and every
 * page adapter. The confirm button then asks SelectCarPresenter to switch vehicles, and the
 * presenter's onCarSelected callback closes the popup. A selection is stored as the decimal string
 * of its index in the VIN list.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.database.vehicle.VehicleMgr;
import com.qualatra.gw.listener.mine.ISelectCarView;
import com.qualatra.gw.presenter.mine.SelectCarPresenter;
import com.qualatra.gw.view.mine.vehicle.selectcar.DianAdapter;
import com.qualatra.gw.view.mine.vehicle.selectcar.SelectCarPageAdapter;
import com.qualatra.gw.view.mine.vehicle.selectcar.SelectCarRVAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 菜单：选择车辆页面
 */
public class SelectCarPop extends PopupWindow implements ISelectCarView {

    /**
     * Used to inflate page layouts in populatePages after the constructor has set it.
     */
    private Context context;

    /**
     * One inflated view per page, in page order, handed to pageAdapter.
     */
    private ArrayList<View> pageViews = new ArrayList<>();
    private int pageCount;
    private LinearLayoutManager layoutManager;
    private DianAdapter dianAdapter;
    private SelectCarPageAdapter pageAdapter;
    /**
     * Index of the configured vehicle in vins; it stays 0 if no VIN matches, so the popup then
     * opens on the first page.
     */
    private int selectedPosition;
    /**
     * Stays "" when no VIN matches, until the user taps an item.
     */
    private String selectedIndex = "";
    /** 原选择车辆的序号，确认时与当前选择比较 */
    private String originalIndex = "";

    private SelectCarPresenter presenter;

    SelectCarPop(Context context) {
        this.context = context;
        View rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.select_car_pop, null);
        this.setContentView(rootView);
        //设置宽、高
        this.setWidth(-1);
        this.setHeight(-1);
        //动画的风格
        this.setAnimationStyle(R.style.selectCarPopStyle);

        //初始化presenter
        presenter = new SelectCarPresenter(context, this);

        VehicleMgr vehicleMgr = new VehicleMgr(context);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_select_car_dian);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_select_car_pop);


        // vins and carNumbers are parallel lists: entry i of each describes the same vehicle,
        // which lets the confirm handler map selectedIndex back to a VIN.
        final ArrayList<String> vins = vehicleMgr.getVins(AppConfig.getInstance().getUserId());
        final ArrayList<String> carNumbers = new ArrayList<>();
        for (int i = 0; i < vins.size(); i++) {
            String carNumber = vehicleMgr.getCarNumber(AppConfig.getInstance().getUserId(), vins.get(i));
            if (!StringUtils.isEmpty(carNumber)) {
                carNumbers.add(carNumber);
            } else {
                // Without a plate number, the label is "*" plus the VIN's last four characters, so
                // a VIN ending in 1234 shows "*1234"; this requires each VIN to have at least four
                // characters.
                carNumbers.add("*" + vins.get(i).substring(vins.get(i).length() - 4, vins.get(i).length()));
            }


        }

        pageAdapter = new SelectCarPageAdapter();
        // Ceiling of count/4: 9 vehicles give 9/4+1 = 3 pages, 8 give exactly 2, and 0 give 0.
        pageCount = carNumbers.size() % 4 == 0 ? carNumbers.size() / 4 : carNumbers.size() / 4 + 1;
        dianAdapter = new DianAdapter(context);
        dianAdapter.setSize(pageCount);
        // With zero or one page the dots serve no purpose; INVISIBLE hides them but keeps their
        // space in the layout.
        if (pageCount < 2) recyclerView.setVisibility(View.INVISIBLE);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(dianAdapter);


        // The loop does not break, so a VIN listed twice resolves to its last match. For a match
        // at i = 5, the active dot becomes 5/4 = 1.
        for (int i = 0; i < vins.size(); i++) {
            if (vins.get(i).equals(AppConfig.getInstance().getVin())) {
                selectedIndex = i + "";
                originalIndex = i + "";

                dianAdapter.setI(i / 4);
                selectedPosition = i;
            }
        }
        // Must run after the matching loop so every page adapter receives the current selection
        // string.
        populatePages(carNumbers, selectedIndex);

        viewPager.setAdapter(pageAdapter);
        // Opens on the page that holds the current vehicle.
        viewPager.setCurrentItem(selectedPosition / 4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the active dot in step with swipes.
                dianAdapter.setI(position);
            }
        });


        Button btnSelectCar = (Button) rootView.findViewById(R.id.btn_select_car);
        LinearLayout lnlSelectCarPop = (LinearLayout) rootView.findViewById(R.id.lnl_select_car_pop);
        btnSelectCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未改变选择时直接关闭
                if (selectedIndex.equals(originalIndex)) {
                    dismiss();
                } else {
                    // The switch goes ahead only while the control status reads -1; any other
                    // value shows a toast and the popup stays open.
                    if (AppCache.getInstance().getControlStatusBean().getStatus() == -1) {
                        ///友盟统计点
                        MobclickAgent.onEvent(context,"selectVehicle");
                        // Converts selectedIndex back to a position in vins; the popup stays open
                        // until the presenter calls onCarSelected.
                        presenter.selectCar(vins.get(StringUtils.toInt(selectedIndex)));
                    } else {
                        ToastUtil.showToast(context, "有远程指令正在执行，无法切换车辆");
                    }
                }


            }
        });
        // A click on this layout closes the popup without switching vehicles.
        lnlSelectCarPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds pages from full groups of four first, then one partial page for any remainder. With 6
     * labels, i = 1 covers j = 0..3 and the tail covers j = 4..5. Each item's num is its index in
     * carNumbers, written as a string.
     */
    private void populatePages(ArrayList<String> carNumbers, String str) {
        // Shared by every page's click listener, so a tap on any page updates the selection in all
        // pages.
        final ArrayList<SelectCarRVAdapter> adapters = new ArrayList<>();
        SelectCarRVAdapter adapter;
        for (int i = 1; i < carNumbers.size() / 4 + 1; i++) {
            View pagerView = LayoutInflater.from(context).inflate(R.layout.item_viewpager_select_car, null);
            RecyclerView rv = (RecyclerView) pagerView.findViewById(R.id.recyclerView_select_car);
            // Each RecyclerView needs its own LayoutManager because one manager cannot serve two
            // views. The field ends up holding the last page's manager.
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            final ArrayList<SelectCarBean> cars = new ArrayList<>();
            for (int j = i * 4 - 4; j < i * 4; j++) {
                SelectCarBean carBean = new SelectCarBean();
                carBean.setCarNumber(carNumbers.get(j));
                carBean.setNum(j + "");
                cars.add(carBean);
            }

            adapter = new SelectCarRVAdapter(context);
            adapters.add(adapter);
            adapter.setData(cars);
            adapter.setStr(str);
            adapter.setOnItemClickListener(new SelectCarRVAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Sends the tapped item's index to every page adapter and redraws each one, so
                    // only one item appears selected across all pages.
                    for (int index = 0; index < adapters.size(); index++) {
                        adapters.get(index).setStr(cars.get(position).getNum());
                        adapters.get(index).notifyDataSetChanged();
                    }
                    // The only place where selectedIndex changes; the confirm button reads it.
                    selectedIndex = cars.get(position).getNum();

                }
            });
            rv.setLayoutManager(layoutManager);
            rv.setAdapter(adapter);
            pageViews.add(pagerView);
        }
        // Adds a partial page only for a non-zero remainder, so 8 labels give exactly two pages.
        if (carNumbers.size() % 4 != 0) {
            View pagerView = LayoutInflater.from(context).inflate(R.layout.item_viewpager_select_car, null);
            RecyclerView rv = (RecyclerView) pagerView.findViewById(R.id.recyclerView_select_car);
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            final ArrayList<SelectCarBean> cars = new ArrayList<>();
            int size = carNumbers.size();
            // Starts after the last full group: for 6 labels, 6 - 6 % 4 = 4.
            for (int j = size - size % 4; j < size; j++) {
                SelectCarBean carBean = new SelectCarBean();
                carBean.setCarNumber(carNumbers.get(j));
                carBean.setNum(j + "");
                cars.add(carBean);
            }
            adapter = new SelectCarRVAdapter(context);
            adapters.add(adapter);
            adapter.setData(cars);
            adapter.setStr(str);
            adapter.setOnItemClickListener(new SelectCarRVAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    for (int index = 0; index < adapters.size(); index++) {
                        adapters.get(index).setStr(cars.get(position).getNum());
                        adapters.get(index).notifyDataSetChanged();
                    }
                    selectedIndex = cars.get(position).getNum();
                }
            });
            rv.setLayoutManager(layoutManager);
            rv.setAdapter(adapter);
            pageViews.add(pagerView);
        }

        // populatePages is called only from the constructor, so each page appears once in the
        // list.
        pageAdapter.setList(pageViews);
    }


    @Override
    public void onCarSelected() {
        dismiss();
    }

    /**
     * One page item: its display label and its index in the VIN list as a string.
     */
    public static class SelectCarBean {
        private String carNumber;
        private String num;

        public String getCarNumber() {
            return carNumber;
        }

        public String getNum() {
            return num;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

}
