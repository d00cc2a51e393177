/*
 * Lists staff in an ExpandableListView grouped by header models, with check boxes to pick staff
 * one by one or a whole group at once. listDataHeader supplies the groups and listDataChild maps
 * each header to its staff, while the flat staffModelList is what the name filter searches.
 * Calling getFilter switches to search mode, in which the adapter reports a single group whose
 * children come from staffModelListFiltered; search mode ends only when an empty query is
 * published. Every view shares the onBind flag, so check-box listeners ignore the setChecked calls
 * made while binding, and each change the user makes is reported through
 * OnCheckBoxChangedListener.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.StaffProfile;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffHeaderModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StaffRecyclerViewAdapter extends BaseExpandableListAdapter implements Filterable {

    private Context context;
    private List<StaffHeaderModel> listDataHeader; // header titles
    /**
     * Staff for each group, looked up with the same header objects that listDataHeader holds.
     */
    private Map<StaffHeaderModel, List<StaffModel>> listDataChild;
    private StaffFilter staffFilter;
    /**
     * Full flat list that StaffFilter searches. staffModelListFiltered starts as this same list
     * and is replaced when filter results are published.
     */
    private List<StaffModel> staffModelList;
    private List<StaffModel> staffModelListFiltered;
    private OnCheckBoxChangedListener checkBoxChangedListener;
    private boolean isSearch = false;
    /**
     * True only around the setChecked calls made while binding, so a listener left on a recycled
     * check box from an earlier bind does nothing while the new state is restored.
     */
    private boolean onBind;

    /**
     * Called after the models are updated, whenever the user ticks a group box or a single staff
     * box.
     */
    public interface OnCheckBoxChangedListener {
        void onCheckBoxChanged();
    }

    public StaffRecyclerViewAdapter(Context context, List<StaffHeaderModel> listDataHeader, Map<StaffHeaderModel, List<StaffModel>> listDataChild, List<StaffModel> staffModelList, OnCheckBoxChangedListener onCheckBoxChangedListener) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        this.checkBoxChangedListener = onCheckBoxChangedListener;
        this.staffModelList = staffModelList;
        this.staffModelListFiltered = staffModelList;
    }

    @Override
    public int getGroupCount() {
        // In search mode everything goes into one group, which getGroupView titles with the
        // search-result string.
        if (isSearch) {
            return 1;
        }
        return this.listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // All search results are children of that single group.
        if (isSearch) {
            return this.staffModelListFiltered.size();
        }
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (isSearch) {
            return 1;
        }
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (isSearch) {
            return this.staffModelListFiltered.size();
        }
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids depend only on position, in line with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.staff_title, parent, false);
        }

        final StaffHeaderModel staffHeaderModel = this.listDataHeader.get(groupPosition);
        TextView titleView = convertView.findViewById(R.id.student_information_title);
        AppCompatCheckBox checkBox = convertView.findViewById(R.id.check_all);
        titleView.setText(staffHeaderModel.getPosition());
        if (staffHeaderModel.getCheckBoxVisibility()) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.INVISIBLE);
        }

        onBind = true;
        checkBox.setChecked(staffHeaderModel.isChecked());
        onBind = false;

        // A new listener is set on each bind so that it captures this header; because onBind is
        // false again by now, only a user tap reaches it.
        checkBox.setOnCheckedChangeListener((compoundButton, isGroupChecked) -> {
            if (!onBind) {
                selectStaffWithPositionWise(isGroupChecked, staffHeaderModel);
                checkBoxChangedListener.onCheckBoxChanged();
            }
        });

        // This block replaces the visibility set from the header flag above, so the final state
        // depends only on the restriction checks and, below, on search mode.
        if (AppConstants.isStaffFeatureRestriction(context)) {
            checkBox.setVisibility(View.INVISIBLE);
        } else if (AppConstants.isStaffFeatureHalfRestriction(context)) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }

        if (isSearch) {
            titleView.setText(R.string.search_result);
            checkBox.setVisibility(View.INVISIBLE);
        }

        // Casts the parent to ExpandableListView; expanding each group as it is drawn keeps every
        // group open.
        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        mExpandableListView.expandGroup(groupPosition);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.stafft_content, parent, false);
        }

        final StaffModel staffModel;
        if (!isSearch || staffModelListFiltered.size() <= childPosition) {
            staffModel = (StaffModel) getChild(groupPosition, childPosition);
        } else {
            staffModel = this.staffModelListFiltered.get(childPosition);
        }

        TextView nameView = convertView.findViewById(R.id.student_name);
        CircleImageView imageView = convertView.findViewById(R.id.image);
        TextView tvPhone = convertView.findViewById(R.id.phone);
        AppCompatCheckBox checkBox = convertView.findViewById(R.id.check_individual);

        // Both branches restore the stored check state under onBind, and the block further down
        // then overrides the visibility chosen here.
        if (staffModel.getCheckBoxVisibility()) {
            checkBox.setVisibility(View.VISIBLE);
            onBind = true;
            checkBox.setChecked(staffModel.isChecked());
            onBind = false;
        } else {
            checkBox.setVisibility(View.INVISIBLE);
            onBind = true;
            checkBox.setChecked(staffModel.isChecked());
            onBind = false;
        }

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!onBind) {
                // The model is updated before notifyDataSetChanged, so redrawn rows and the
                // outside listener both see the new state.
                staffModel.setChecked(isChecked);
                notifyDataSetChanged();
                checkBoxChangedListener.onCheckBoxChanged();
            }
        });

        // Restricted users never see the individual box. Otherwise it shows only for staff whose
        // display detail is "1".
        if (AppConstants.isStaffFeatureRestriction(context)) {
            checkBox.setVisibility(View.INVISIBLE);
        } else {
            if (staffModel.getDisplayDetail().equals("1")) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.INVISIBLE);
            }
        }

        nameView.setText(staffModel.getName());
        tvPhone.setText(staffModel.getPhone());
        Util.loadImage(context, staffModel.getImage(), imageView);

        // When restricted, a tap can only call a non-empty phone number. Otherwise staff with
        // display detail "1" open their profile, and the rest fall back to a call when they have a
        // phone number.
        convertView.setOnClickListener(view -> {
            if (AppConstants.isStaffFeatureRestriction(context)) {
                if (!staffModel.getPhone().equalsIgnoreCase("")) {
                    Utilities.callPhone(context, staffModel.getPhone());
                }
            } else {
                if (staffModel.getDisplayDetail().equals("1")) {
                    showStudentProfile(groupPosition, childPosition);
                } else if (!staffModel.getPhone().equalsIgnoreCase("")) {
                    Utilities.callPhone(context, staffModel.getPhone());
                }
            }
        });

        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        super.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Applies a group tick to each staff member under that header. Example: for a header with
     * three staff, two of them with display detail "1", ticking it shows and checks those two and
     * leaves the third hidden and unchecked. Under restriction all three are hidden and unchecked
     * whatever the tick.
     */
    private void selectStaffWithPositionWise(boolean isChecked, StaffHeaderModel staffHeaderModel) {
        List<StaffModel> staffModelList = this.listDataChild.get(staffHeaderModel);
        staffHeaderModel.setChecked(isChecked);
        for (int i = 0; i < staffModelList.size(); i++) {
            StaffModel staffModel = staffModelList.get(i);
            if (AppConstants.isStaffFeatureRestriction(context)) {
                staffModel.setCheckBoxVisibility(false);
                staffModel.setChecked(false);
            } else {
                if (staffModel.getDisplayDetail().equals("1")) {
                    staffModel.setCheckBoxVisibility(isChecked);
                    staffModel.setChecked(isChecked);
                } else {
                    staffModel.setCheckBoxVisibility(false);
                    staffModel.setChecked(false);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    private void showStudentProfile(int groupPosition, int childPosition) {
        StaffModel staffModel;
        // Search rows index into the filtered list, so the profile opened matches the row that was
        // tapped.
        if (isSearch) {
            staffModel = staffModelListFiltered.get(childPosition);
        } else {
            staffModel = (StaffModel) getChild(groupPosition, childPosition);
        }
        Intent intent = new Intent(context, StaffProfile.class);
        intent.putExtra("staff_model", staffModel);
        context.startActivity(intent);
    }


    @Override
    public Filter getFilter() {
        // Asking for the filter turns search mode on straight away. It is switched off only when
        // the results of an empty query are published.
        isSearch = true;
        if (staffFilter == null) {
            staffFilter = new StaffFilter();
        }
        return staffFilter;
    }

    private class StaffFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            // Matching is a case-insensitive substring test on the name in the default locale, so
            // the query "an" matches both "Anna" and "Daniel".
            if (constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toLowerCase(Locale.getDefault());
                ArrayList<StaffModel> attendanceClassModelFilterList = new ArrayList<>();

                // Filter runs this method on a worker thread, and it reads staffModelList directly
                // as it stands.
                for (int i = 0; i < staffModelList.size(); i++) {
                    if (((staffModelList.get(i)).getName().toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase()))) {
                        StaffModel staffObjectSearch = staffModelList.get(i);
                        attendanceClassModelFilterList.add(staffObjectSearch);
                    }
                }
                filterResults.count = attendanceClassModelFilterList.size();
                filterResults.values = attendanceClassModelFilterList;
            } else {
                // An empty or null query returns the full list itself, not a copy.
                filterResults.count = staffModelList.size();
                filterResults.values = staffModelList;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // An empty or null query leaves search mode and restores the full list, here on the
            // UI thread with the notify below.
            if (constraint == null || constraint.length() < 1) {
                isSearch = false;
            }
            staffModelListFiltered = (ArrayList<StaffModel>) results.values;
            notifyDataSetChanged();
        }
    }

}
