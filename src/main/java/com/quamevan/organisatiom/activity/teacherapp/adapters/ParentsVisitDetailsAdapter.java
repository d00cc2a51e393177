/*
 * Fills one row per parent visit detail with the student name and phone, the remarks, the arrival
 * time and the leave time. ParentsVisitAdapter creates one instance for each date row's inner
 * list.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.models.ParentsVisitModel;

import java.util.List;

public class ParentsVisitDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Kept as given by the caller, not copied; its size is the row count.
     */
    private List<ParentsVisitModel.Message.Detail> parentsVisitModel;


    public ParentsVisitDetailsAdapter(Context context, List<ParentsVisitModel.Message.Detail> allNotificationModelList) {
        this.context = context;
        this.parentsVisitModel = allNotificationModelList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder recyclerView = null;
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parents_visit_list, parent, false);
        recyclerView = new VHItem(itemView);
        return recyclerView;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VHItem) {
            final VHItem vhItem = (VHItem) holder;

            final ParentsVisitModel.Message.Detail  detail = parentsVisitModel.get(position);

            // The name and phone share one TextView: the student name first, then the phone on the
            // next line.
            vhItem.name.setText(detail.getStudentName()+" \n"+detail.getPhone());
            vhItem.remarks.setText(detail.getRemarks());
            vhItem.arrivedTime.setText(detail.getVisitTime());
            vhItem.leaveTime.setText(detail.getLeaveTime());




            // An empty leave time is shown as "-", replacing the empty text set just above.
            if(detail.getLeaveTime().isEmpty()){
                vhItem.leaveTime.setText("-");
            }
        }
    }

    @Override
    public int getItemCount() {
        return parentsVisitModel.size();
    }

    /**
     * Finds the four text views once per inflated item_parents_visit_list layout, for reuse on
     * each bind.
     */
    class VHItem extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView arrivedTime;
        private TextView leaveTime;
        private TextView remarks;

        public VHItem(View item) {
            super(item);

            name = (TextView) item.findViewById(R.id.name_contact);
            arrivedTime = item.findViewById(R.id.arrived_time);
            leaveTime = item.findViewById(R.id.leave_time);
            remarks = item.findViewById(R.id.remarks);

        }
    }


}
