/*
 * Shows parents' visits grouped by date: each row holds a date and a nested RecyclerView listing
 * that date's visit details. onBindViewHolder passes the date through Util.formatDateForDisplay
 * and hands the message's detail list to prepareRecyclerView. That method puts a vertical
 * ParentsVisitDetailsAdapter into the row's inner list.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.models.ParentsVisitModel;

import java.util.List;

public class ParentsVisitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Kept as given by the caller; there is one outer row per element.
     */
    private List<ParentsVisitModel.Message> parentsVisitModel;

    public ParentsVisitAdapter(Context context,List<ParentsVisitModel.Message> allNotificationModelList) {
        this.context = context;
        this.parentsVisitModel = allNotificationModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder recyclerView = null;
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parents_visit_content, parent, false);
        recyclerView = new VHItem(itemView);
        return recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            final VHItem vhItem = (VHItem) holder;

            final ParentsVisitModel.Message  message = parentsVisitModel.get(position);

            vhItem.date.setText(new Util().formatDateForDisplay(message.getDate()));
            prepareRecyclerView(vhItem.recyclerViewParentVisitDetials, message.getDetail());

        }
    }


    /**
     * Runs on every bind, so a recycled row gets a new layout manager and a new adapter for its
     * new detail list instead of keeping the previous ones.
     */
    private void prepareRecyclerView(RecyclerView recyclerView, List<ParentsVisitModel.Message.Detail> detailList){

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        ParentsVisitDetailsAdapter adapter  = new ParentsVisitDetailsAdapter(context, detailList);

        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells the inner RecyclerView that changes to its adapter's content do not change its own
        // size, which lets it skip some layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return parentsVisitModel.size();
    }

    /**
     * Holds the date text and the inner list for one date row, found once when the row is
     * inflated.
     */
    class VHItem extends RecyclerView.ViewHolder {
        private TextView date;
        private RecyclerView recyclerViewParentVisitDetials;

        public VHItem(View item) {
            super(item);

            date = (TextView) item.findViewById(R.id.date);
            recyclerViewParentVisitDetials = item.findViewById(R.id.recycler_view);

        }
    }


}
