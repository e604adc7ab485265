/*
 * Binds a list of POI rows, each a map of string keys to values, to list item views in one of two
 * modes chosen by updateResults. In distance mode the first ten rows get numbered icons, a
 * distance and the keyword highlighted in the name; in the other mode the icon reflects the
 * poi_favorites_flag value and an arrow is shown. Rows carrying the poi_show_theword key in
 * distance mode show only a name. setPage supplies the keyword that getView highlights.
 */
package com.qualatra.gw.view.map;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.gw.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PoiSearchResultAdapter extends BaseAdapter {

    private Context context;
    /**
     * Replaced by the constructor argument, so this initial list only matters if the constructor
     * is bypassed; getCount assumes it is non-null.
     */
    private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    /**
     * Selects the rendering mode in getView; true until updateResults says otherwise.
     */
    private boolean showDistance = true;
    private String keyword;

    public PoiSearchResultAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        // Stores the caller's list itself, so a later updateResults on a non-empty list clears and
        // refills that same list.
        this.items = data;
    }

    public void updateResults(List<Map<String, Object>> data, boolean showDistance) {
        this.showDistance = showDistance;
        // Copied before clearing because data may be the very list held in items; clearing first
        // would then empty the source and add nothing.
        List<Map<String, Object>> newItems = new ArrayList<Map<String, Object>>(data);
        if (this.items != null && this.items.size() > 0) {
            this.items.clear();
        } else {
            // An empty or null list is swapped for a fresh one instead of being cleared.
            this.items = new ArrayList<Map<String, Object>>();
        }
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultHolder holder;
        if (convertView == null) {
            // Rows are inflated without a parent, and the holder is stored in the tag so recycled
            // views skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.serve_map_poisearch_result_item, null);
            holder = new SearchResultHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_item_mapmain);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_name_mapmain);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_item_address_mapmain);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_next_favorites_list);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance_list_poi_search);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultHolder) convertView.getTag();
        }
        String FLAG = "poi_show_theword";
        // Every branch sets the visibility of each view it uses because a recycled row keeps
        // whatever state its previous position left.
        if (showDistance && items.get(position).containsKey(FLAG)) {
            String name = (String) items.get(position).get("poi_name");
            holder.nameView.setText(name);
            holder.iconView.setImageResource(R.drawable.map_6_fill);
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.distanceView.setVisibility(View.GONE);
            holder.addressView.setVisibility(View.GONE);
        } else {
            holder.addressView.setVisibility(View.VISIBLE);
            if (showDistance) {
                // Positions 0 to 9 map to icons 1 to 10; position 10 and beyond fall back to the
                // plain fill icon.
                if (position == 0) {
                    holder.iconView.setImageResource(R.drawable.map_9_icon_1);
                } else if (position == 1) {
                    holder.iconView.setImageResource(R.drawable.map_9_icon_2);
                } else if (position == 2) {
                    holder.iconView.setImageResource(R.drawable.map_9_icon_3);
                } else if (position == 3) {
                    holder.iconView.setImageResource(R.drawable.map_9_icon_4);
                } else if (position == 4) {
                    holder.iconView.setImageResource(R.drawable.map_9_icon_5);
                } else if (position == 5) {
                    holder.iconView.setImageResource(R.drawable.map_9_icon_6);
                } else if (position == 6) {
                    holder.iconView.setImageResource(R.drawable.map_9_icon_7);
                } else if (position == 7) {
                    holder.iconView.setImageResource(R.drawable.map_9_icon_8);
                } else if (position == 8) {
                    holder.iconView.setImageResource(R.drawable.map_9_icon_9);
                } else if (position == 9) {
                    holder.iconView.setImageResource(R.drawable.map_9_icon_10);
                } else {
                    holder.iconView.setImageResource(R.drawable.map_6_fill);
                }
                holder.arrowView.setVisibility(View.GONE);
                holder.distanceView.setVisibility(View.VISIBLE);
                holder.distanceView.setText((String) items.get(position).get("poi_distance"));
            } else {
                String flag = (String) items.get(position).get("poi_favorites_flag");
                // Only "2" and "4" pick the unselected icon; "0", null and any other value show
                // the selected one.
                if ("0".equals(flag)) {
                    holder.iconView.setImageResource(R.drawable.map_14_icon_collect_2_sel);
                } else if ("2".equals(flag) || "4".equals(flag)) {
                    holder.iconView.setImageResource(R.drawable.map_14_icon_collect_2);
                } else {
                    holder.iconView.setImageResource(R.drawable.map_14_icon_collect_2_sel);
                }
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.distanceView.setVisibility(View.GONE);
            }
            String name = (String) items.get(position).get("poi_name");
            if (!TextUtils.isEmpty(name)) {
                if (showDistance) {
                    // Requires setPage to have set a non-null keyword first, since
                    // String.indexOf(null) throws NullPointerException.
                    int index = name.indexOf(keyword);
                    // The isEmpty check matters because indexOf("") returns 0, which would
                    // otherwise produce an empty span at the start.
                    if (!keyword.isEmpty() && (index >= 0)) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(name);
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(0xFF0092FA);
                        // Only the first match is coloured; for name "Central Park" and keyword
                        // "Park" the span covers indices 8 to 12.
                        builder.setSpan(blueSpan, index, index + keyword.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.nameView.setText(builder);
                    } else {
                        holder.nameView.setText(name);
                    }
                } else {
                    holder.nameView.setText(name);
                }
            } else {
                holder.nameView.setText("");
            }
            String address = (String) items.get(position).get("poi_address");
            if (!TextUtils.isEmpty(address)) {
                holder.addressView.setText(address);
            } else {
                holder.addressView.setText("");
            }
        }
        return convertView;
    }

    /**
     * Caches the five child views of one row so getView can rebind them directly.
     */
    public final class SearchResultHolder {
        public TextView addressView;
        public TextView nameView;
        private ImageView iconView;
        private ImageView arrowView;
        private TextView distanceView;

    }

    public void setPage(String page) {
        // The value is used only as the highlight keyword in distance mode, and is read on each
        // getView call, so callers set it before the list redraws.
        this.keyword = page;
    }

}
