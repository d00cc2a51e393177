/*
 * Lists staff names in a RecyclerView inside an AlertDialog owned by a VisitorsRecord activity,
 * numbered and with alternating row colours, and filters them by name. A row tap calls
 * VisitorsRecord.showCheckInDialog with the student, the option string, the tapped staff member
 * and the dialog. The filter searches duplicateStaffArray, a copy taken at construction, and
 * writes the matches into staffArray.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.VisitorsRecord;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RVStaffListCustomAlert extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Not copied: publishResults clears and refills this same list, so the list object passed to
     * the constructor changes with each filter.
     */
    private List<StaffModel> staffArray;
    private VisitorsRecord context;
    private String option;
    private StudentModel studentModel;

    /**
     * A copy of the starting names; the filter reads from it, so entries dropped by one query can
     * return with the next.
     */
    private List<StaffModel> duplicateStaffArray;
     AlertDialog ad;

    public RVStaffListCustomAlert(VisitorsRecord context, List<StaffModel> staffNames, String option, StudentModel studentModel, AlertDialog ad) {
        this.staffArray = staffNames;
        this.context = context;
        this.option = option;
        this.studentModel = studentModel;
        this.duplicateStaffArray=  new ArrayList<>(staffNames);
        this.ad=ad;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VHStaffList (LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_stafflist_custom, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof VHStaffList){
            VHStaffList vhStaffList = (VHStaffList)viewHolder;
            // Even indices get white and odd indices get colorPrimary, so the colours alternate by
            // position in the current, possibly filtered, list.
            if(i%2 == 0 ){
                vhStaffList.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            }else {
                vhStaffList.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            }
            // Numbering is 1-based and follows the filtered order: index 0 reads "1. " followed by
            // its name.
            int rvView = i+1;
            vhStaffList.textView.setText(rvView+ ". " +staffArray.get(i).getName());
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a failed size call.
        return staffArray == null ? 0 : staffArray.size();
    }

    public class VHStaffList extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView textView;
        LinearLayout linearLayout;
        public VHStaffList(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.rv_textView);
            linearLayout = itemView.findViewById(R.id.llParent);

            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.llParent:
                    // getAdapterPosition indexes the current staffArray, so after filtering a tap
                    // maps to the staff member shown in that row.
                    context.showCheckInDialog(studentModel,option,staffArray.get(getAdapterPosition()), ad);

                    break;
            }

        }
    }

    @Override
    public Filter getFilter() {
        return staffFilter;
    }

    private Filter staffFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            List<StaffModel> filteredList = new ArrayList<>();

            // A null or empty query restores every staff entry from the copy.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(duplicateStaffArray);
            } else {
                // The query and each name are both lowercased, so "an" matches any name containing
                // those two letters in any case.
                String filterPattern = constraint.toString().toLowerCase(Locale.getDefault());

                for (StaffModel item : duplicateStaffArray) {
                    if (item.getName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The filtered entries replace staffArray's contents in place, and the whole list is
            // redrawn.
            staffArray.clear();
            staffArray.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };



}
