/*
 * Shows a contact list in a RecyclerView, grouped under first-letter headers taken from each
 * person's pinyin, and filters it by a typed query. The constructor stores one list as both the
 * shown list (persons) and the search source (allPersons). ContactsFilter builds a new shown list
 * from allPersons, and publishResults swaps it in, redraws and tells the OnFilterChangeListener
 * whether anything matched. Tapping a row's invite button hands that Person to the
 * OnContactsInviteListener. setPersons replaces only the shown list, so later filtering still
 * searches the list given to the constructor.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CarBLEKeyShareContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {


    private Context context;
    /**
     * List currently rendered; replaced by every filter result and by setPersons.
     */
    private List<Person> persons;
    /**
     * Source that every filter pass searches; assigned only in the constructor.
     */
    private List<Person> allPersons;
    private OnContactsInviteListener contactsInviteListener;
    private LayoutInflater inflater;
    private ContactsFilter filter;
    private OnFilterChangeListener filterChangeListener;
    private int selectedIndex = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Person person = persons.get(position);
        // Section letter of this row is the first character of the pinyin, or "#" when
        // StringUtils.isEmpty reports the pinyin empty; for example, pinyin "zhang" gives "z".
        String current = StringUtils.isEmpty(person.getPinyin()) ? "#" : person.getPinyin().substring(0, 1);
        LinkHolder linkHolder = (LinkHolder) holder;

        // A header shows on the first row and wherever the letter differs from the row above. A
        // list sorted by pinyin therefore gets one header per letter: for "li", "liu", "wang" the
        // headers appear on rows 0 and 2. An unsorted list can repeat a letter's header.
        if (position == 0) {
            linkHolder.topLetterView.setVisibility(View.VISIBLE);
        } else {
            Person prev = persons.get(position - 1);
            String prevLetter = StringUtils.isEmpty(prev.getPinyin()) ? "#" : prev.getPinyin().substring(0, 1);
            if (prevLetter.equals(current)) {
                linkHolder.topLetterView.setVisibility(View.GONE);
            } else {
                linkHolder.topLetterView.setVisibility(View.VISIBLE);
            }
        }
        // The letter is set on every bind, hidden or not, because holders are reused across rows.
        linkHolder.topLetterView.setText(current);
        linkHolder.nameView.setText(person.getName());
        linkHolder.telView.setText(person.getTel());
        // A fresh listener replaces whatever this holder had from its previous row; it reads the
        // person from the list that is current at tap time, at the position bound here.
        linkHolder.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactsInviteListener != null) {
                    contactsInviteListener.onInviteClick(persons.get(position));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinkHolder(inflater.inflate(R.layout.activity_modify_car_blekey_share_contacts_item, parent, false));
    }

    @Override
    public Filter getFilter() {
        // Created on first request and then reused, so all filter calls share one ContactsFilter.
        if (filter == null) {
            filter = new ContactsFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return persons == null ? 0 : persons.size();
    }

    public OnContactsInviteListener getOnContactsInviteListener() {
        return contactsInviteListener;
    }

    public OnFilterChangeListener getOnFilterChangeListener() {
        return filterChangeListener;
    }

    public List<Person> getPersons() {
        return persons;
    }


    public void setOnContactsInviteListener(OnContactsInviteListener contactsInviteListener) {
        this.contactsInviteListener = contactsInviteListener;
    }

    public void setOnFilterChangeListener(OnFilterChangeListener filterChangeListener) {
        this.filterChangeListener = filterChangeListener;
    }

    public void setPersons(List<Person> persons) {
        this.persons = persons;
    }

    public interface OnContactsInviteListener {
        void onInviteClick(Person person);
    }

    public interface OnFilterChangeListener {
        void onFilterChanged(boolean isResultNotEmpty);
    }

    /**
     * Caches the four views of one row layout so onBindViewHolder can fill them without repeated
     * lookups.
     */
    public class LinkHolder extends RecyclerView.ViewHolder {
        private final TextView topLetterView;
        private final TextView nameView;
        private final TextView telView;
        private final Button inviteButton;

        public LinkHolder(View itemView) {
            super(itemView);
            topLetterView = (TextView) itemView.findViewById(R.id.tv_activity_modify_car_blekey_share_contacts_top);
            nameView = (TextView) itemView.findViewById(R.id.tv_activity_modify_car_blekey_share_contacts_name);
            telView = (TextView) itemView.findViewById(R.id.tv_activity_modify_car_blekey_share_contacts_tel);
            inviteButton = (Button) itemView.findViewById(R.id.btn_activity_modify_car_blekey_share_contacts_invite);
        }
    }

    class ContactsFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<Person> filteredList;
            if (TextUtils.isEmpty(constraint)) {
                filteredList = allPersons;
            } else {
                filteredList = new ArrayList<>();
                for (Person person : allPersons) {
                    if (person.getPinyin().contains(constraint) ||person.getName().contains(constraint)) {
                        filteredList.add(person);
                    }
                }
            }
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the result list and redraws the list. It then reports true if at least one
            // person matched and false for zero matches.
            persons = (List<Person>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
                if (filterChangeListener != null) {
                    filterChangeListener.onFilterChanged(true);
                }
            } else {
                notifyDataSetChanged();
                if (filterChangeListener != null) {
                    filterChangeListener.onFilterChanged(false);
                }
            }
        }
    }

    /**
     * Both fields point at the same list object, so until a filter or setPersons runs, changes to
     * that list appear in both.
     */
    public CarBLEKeyShareContactsAdapter(Context context, List<Person> persons) {
        this.context = context;
        this.persons = persons;
        this.allPersons = persons;
        this.inflater = LayoutInflater.from(context);
    }

}
