/*
 * Lists saved search-history entries and narrows them by typed text. allItems holds the full list
 * and items holds the rows currently shown. The adapter's Filter builds the matches from allItems
 * on a worker thread and swaps them into items on the UI thread. It also tells an optional
 * OnFilterChangeListener whether anything matched. setItems replaces both lists together, which
 * also drops any active filter.
 */
package com.qualatra.gw.view.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.database.map.PoiSearchHistoryBo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchHistoryAdapter extends BaseAdapter implements Filterable {

    /**
     * Source list that every filter pass searches.
     */
    private List<PoiSearchHistoryBo> allItems;
    /**
     * Rows currently shown; getCount, getItem and getView all read this list, not allItems.
     */
    private List<PoiSearchHistoryBo> items;
    private Context context;
    private SearchFilter searchFilter;
    private OnFilterChangeListener filterListener;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // Created on first use and reused for later filter calls.
        if (searchFilter == null) {
            searchFilter = new SearchFilter();
        }
        return searchFilter;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<PoiSearchHistoryBo> getList() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryHolder holder;
        // Child views are looked up once per inflated row and cached in the row's tag; recycled
        // rows reuse the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.serve_map_poisearch_clearhistory_lv_item_vlayout, null);
            holder = new SearchHistoryHolder();
            holder.stateView = (ImageView) convertView.findViewById(R.id.map_poisearch_clearhistory_lv_state_iv);

            holder.nameView = (TextView) convertView.findViewById(R.id.map_poisearch_clearhistory_lv_name_tv);
            holder.detailView = (TextView) convertView.findViewById(R.id.map_poi_search_clearhistory_lv_detail_tv);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryHolder) convertView.getTag();
        }
        PoiSearchHistoryBo item = items.get(position);
        // A null entry leaves a recycled row showing whatever it displayed before.
        if (item != null) {
            holder.nameView.setText(item.getSearchName());
            // Type "1" shows the address line; any other type hides it. Both branches set the same
            // icon.
            if ("1".equals(item.getType())) {
                holder.stateView.setBackgroundResource(R.drawable.map_1_icon);
                holder.detailView.setVisibility(View.VISIBLE);
                holder.detailView.setText(item.getAddress());
            } else {
                holder.stateView.setBackgroundResource(R.drawable.map_1_icon);
                holder.detailView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public void setItems(List<PoiSearchHistoryBo> items) {
        // Both fields point at one list, so later filtering searches the new list and any previous
        // filter result is discarded.
        this.items = items;
        this.allItems = items;
        this.notifyDataSetChanged();
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        filterListener = listener;
    }

    public interface OnFilterChangeListener {
        void onFilterChanged(boolean hasResults);
    }

    public PoiSearchHistoryAdapter(Context context, List<PoiSearchHistoryBo> items) {
        this.context = context;
        this.items = items;
        // Both fields start as the same list. setItems replaces both, so later filtering
        // searches the newest list.
        this.allItems = items;
    }

    class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<PoiSearchHistoryBo> filteredItems;
            // An empty or null constraint returns allItems itself, not a copy, so the full list is
            // shown again.
            if (TextUtils.isEmpty(constraint)) {
                filteredItems = allItems;
            } else {
                filteredItems = new ArrayList<>();
                for (PoiSearchHistoryBo poiSearchHistoryBo : allItems) {
                    // Matching is a case-sensitive substring test on the search name, so "Park"
                    // matches "Central Park" but "park" does not.
                    if (poiSearchHistoryBo.getSearchName().contains(constraint)) {
                        filteredItems.add(poiSearchHistoryBo);
                    }
                }
            }
            results.values = filteredItems;
            results.count = filteredItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; items is replaced before either notification so the list
            // reads the new rows.
            items = (List<PoiSearchHistoryBo>) results.values;
            // With no matches the adapter calls notifyDataSetInvalidated instead of
            // notifyDataSetChanged, and the listener receives false.
            if (results.count > 0) {
                notifyDataSetChanged();
                if (filterListener != null) {
                    filterListener.onFilterChanged(true);
                }
            } else {
                notifyDataSetInvalidated();
                if (filterListener != null) {
                    filterListener.onFilterChanged(false);
                }
            }


        }
    }

    /**
     * Caches one row's child views; the outer adapter can read stateView even though it is
     * private, because it is a member of an inner class.
     */
    public final class SearchHistoryHolder {
        private ImageView stateView;
        public TextView nameView;
        public TextView detailView;
    }
}
