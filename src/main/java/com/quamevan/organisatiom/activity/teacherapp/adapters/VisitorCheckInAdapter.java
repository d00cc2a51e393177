/*
 * Shows visitor check-ins in an expandable list. Normally there is one group per header key, and
 * its children are looked up in a map under that key. In search mode there is a single group
 * holding the filtered list. getFilter switches the adapter into search mode and hands out a
 * Filter that matches student names off the UI thread, then swaps in the result and notifies the
 * list. The group count, child count, row binding and click lookup all branch on the same isSearch
 * flag, so they change together. A tapped row resolves its record through showProfile and passes
 * it to the OnVisitorClick callback.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.models.VisitorCheckIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VisitorCheckInAdapter extends BaseExpandableListAdapter implements Filterable {

    private android.content.Context context;
    /**
     * Ordered group keys; the non-search paths call listDataChild.get on each key and use the
     * result directly. Each key is also passed to formatDateForDisplay to make the header text.
     */
    private List<String> listDataHeader;
    private Map<String, List<VisitorCheckIn>> listDataChild;
    private VisitorCheckInAdapter.OnVisitorClick OnVisitorClick;
    /**
     * Full list the filter searches on every query; an empty query publishes this same object
     * back.
     */
    private List<VisitorCheckIn> visitorList;
    /**
     * Starts as the same object as visitorList and is replaced by each published filter result; it
     * is read only while isSearch is true.
     */
    private List<VisitorCheckIn> visitorListFiltered;

    /**
     * Flips to true as soon as getFilter() is called and back to false only when a filter with an
     * empty constraint publishes its results; every accessor branches on it.
     */
    private Boolean isSearch = false;

    /**
     * The lists and map are stored by reference, so changes the caller makes to them appear once
     * the list is notified.
     */
    public VisitorCheckInAdapter(android.content.Context context, List<String> listDataHeader,
                                 Map<String, List<VisitorCheckIn>> listDataChild, List<VisitorCheckIn> visitorList,
                                 OnVisitorClick OnVisitorClick) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        this.visitorList = visitorList;
        this.visitorListFiltered = visitorList;
        this.OnVisitorClick = OnVisitorClick;
    }

    @Override
    public int getGroupCount() {
        if (isSearch) {
            // All matches sit under one "search results" header, whatever header group they came
            // from.
            return 1;
        } else {
            return listDataHeader.size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (isSearch) {
            // For example, if 3 of 10 visitors match, the list shows one group with 3 children.
            return visitorListFiltered.size();
        } else {
            // A header key with no entry in the map gives null from Map.get, which throws here.
            return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (isSearch) {
            return 1;
        } else {
            return this.listDataHeader.get(groupPosition);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        if (isSearch) {
            return visitorListFiltered.size();
        } else {
            return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; because hasStableIds returns false, the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A view is inflated only when the list has none to recycle.
        if (convertView == null) {

            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(android.R.id.text1);

        // A recycled header keeps any padding, size, typeface and colours set by an earlier
        // non-search bind, because this branch sets only the text.
        if (isSearch) {

            lblListHeader.setText(R.string.search_results);
            ((ExpandableListView) parent).expandGroup(groupPosition);

        } else {
            String headerTitle = listDataHeader.get(groupPosition);

            lblListHeader.setPadding(30, 10, 10, 10);
            lblListHeader.setTextSize(20);
            lblListHeader.setTypeface(null, Typeface.BOLD_ITALIC);
            lblListHeader.setTextColor(Color.parseColor("#666666"));
            lblListHeader.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

            Util util = new Util();
            // The header key is treated as a date string and reformatted for display.
            String stringDate = util.formatDateForDisplay(headerTitle);

            lblListHeader.setText(stringDate);
            ((ExpandableListView) parent).expandGroup(groupPosition);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.visit_list_content, parent, false);

        }

        VisitorCheckIn visitorCheckIn;
        if (isSearch) {
            // In search mode the record is read straight from the filtered list by child position,
            // not through getChild.
            visitorCheckIn = visitorListFiltered.get(childPosition);
        } else {
            visitorCheckIn = (VisitorCheckIn) getChild(groupPosition, childPosition);
        }

        LinearLayout parentLayout = (LinearLayout) convertView.findViewById(R.id.llParent);
        TextView visitTime = (TextView) convertView.findViewById(R.id.visit_time);
        TextView leaveTime = (TextView) convertView.findViewById(R.id.leave_time);
        TextView visitorsName = (TextView) convertView.findViewById(R.id.visitors_name);
        TextView type = (TextView) convertView.findViewById(R.id.type);
        TextView studentsName = (TextView) convertView.findViewById(R.id.students_name);

        // The match is exact and case-sensitive: only "others" counts as an other visitor, and
        // every other value is shown as a parent with a student name. A null type throws.
        if (visitorCheckIn.getVisitorType().equals("others")) {

            // The letters are joined with line breaks so the label stacks vertically.
            type.setText(AppConstants.fromHtml("O<br>T<br>H<br>E<br>R"));
            // Rows are recycled, so both branches set the student-name visibility explicitly.
            studentsName.setVisibility(View.GONE);

        } else {

            studentsName.setVisibility(View.VISIBLE);
            studentsName.setText(AppConstants.fromHtml("<b>" + context.getResources().getString(R.string.student_name) + ": </b>" + visitorCheckIn.getStudentName()));
            type.setText(AppConstants.fromHtml("P<br>A<br>R<br>E<br>N<br>T"));

        }

        // An empty time is shown as "-"; this check and the isEmpty check below treat the empty
        // string the same way, and a null time throws.
        if (visitorCheckIn.getVisitorTime().equalsIgnoreCase("")) {
            visitTime.setText("-");
        } else {
            visitTime.setText(visitorCheckIn.getVisitorTime());
        }

        if (visitorCheckIn.getLeaveTime().isEmpty()) {
            leaveTime.setText("-");
        } else {
            leaveTime.setText(visitorCheckIn.getLeaveTime());
        }

        visitorsName.setText(AppConstants.fromHtml("<b>" + context.getResources().getString(R.string.visitors_name) + ": </b>" + visitorCheckIn.getVisitorName()));

        // Each bind installs a new listener that captures this bind's positions, replacing the one
        // left by the row's previous use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProfile(groupPosition, childPosition);
            }
        });

        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Filter getFilter() {
        // The flag is set as soon as the filter is requested, before any filtering runs, so the
        // list is already in single-group mode when the results arrive.
        isSearch = true;
        return visitorFilter;
    }

    /**
     * A single Filter instance is shared by every getFilter call.
     */
    private Filter visitorFilter = new Filter() {

        //Automatic on background thread
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();

            // An empty constraint falls through to return the full list below.
            if (constraint != null && constraint.length() > 0) {

                //Lowercase the constraint for case-insensitive matching
                constraint = constraint.toString().toLowerCase(Locale.getDefault());
                ArrayList<VisitorCheckIn> filteredVisitor = new ArrayList<VisitorCheckIn>();

                // Matching always starts from the full list, not from the previous result, so each
                // query is independent.
                for (VisitorCheckIn visitorCheckIn : visitorList) {
                    // Only the student name is matched. For example, the constraint "RA" becomes
                    // "ra" and matches any student name containing "ra" in any letter case.
                    if (visitorCheckIn.getStudentName().toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase())) {
                        filteredVisitor.add(visitorCheckIn);
                    }
                }

                filterResults.count = filteredVisitor.size();
                filterResults.values = filteredVisitor;
            } else {
                // The whole source list is returned by reference, not copied.
                filterResults.count = visitorList.size();
                filterResults.values = visitorList;
            }
            return filterResults;
        }

        //Invoked in the UI thread
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // An empty constraint leaves search mode, here on the UI thread with the notify below.
            if (constraint == null || constraint.length() < 1) {
                isSearch = false;
            }
            // The list only sees the new data after notifyDataSetChanged, which publishResults
            // runs here on the UI thread.
            visitorListFiltered = (ArrayList<VisitorCheckIn>) results.values;
            notifyDataSetChanged();
        }
    };

    /**
     * Resolves the record with the same branching as getChildView, so the callback receives the
     * record the row displayed.
     */
    private void showProfile(int groupPosition, int childPosition) {

        VisitorCheckIn visitorCheckIn;

        if (isSearch) {
            visitorCheckIn = visitorListFiltered.get(childPosition);
        } else {
            visitorCheckIn = (VisitorCheckIn) getChild(groupPosition, childPosition);
        }

        OnVisitorClick.onClick(visitorCheckIn);

    }

    /**
     * Callback that receives the tapped visitor's record.
     */
    public interface OnVisitorClick {
        void onClick(VisitorCheckIn visitorCheckIn);

    }

}
