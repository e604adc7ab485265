/*
 * Supplies city names to a list widget, with one text row per CityListNameBean. setItems replaces
 * the whole list and notifies the widget to redraw; getCount and getView always read the current
 * list.
 */
package com.qualatra.gw.view.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.model.map.CityListNameBean;

import java.util.List;

public class PoiSearchCityListAdapter extends BaseAdapter {

    /**
     * Must not be null, because getCount calls size on it directly.
     */
    private List<CityListNameBean> cities;
    private LayoutInflater inflater;
    /**
     * Never assigned in this class, so getResource returns 0.
     */
    private int resourceId;
    private Context context = null;

    public PoiSearchCityListAdapter(Context context,
                                    List<CityListNameBean> cities) {
        this.cities = cities;
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (position < this.cities.size()) {
            return this.cities.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getResource() {
        return resourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row is reused and only its text is reset, since the row holds no other state.
        if (convertView == null) {
            view = inflater.inflate(R.layout.serve_map_poisearch_result_citylist_item, null);
        } else {
            view = convertView;
        }
        TextView textView = (TextView) view.findViewById(R.id.serve_map_poisearch_result_citylist_tv);
        textView.setText(cities.get(position).getCityName());
        return view;
    }

    public void setItems(List<CityListNameBean> cityList) {
        cities = cityList;
        notifyDataSetChanged();
    }
}
