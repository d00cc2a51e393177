/*
 * Adapter for a two-level list: each outer row is one HomeWorkDetailModel, showing its class name
 * above an inner RecyclerView whose HomeworkAdapter lists that class's homework model. The outer
 * list and context are fixed at construction, and no method replaces the list.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.HomeworkAdapter;
import com.quamevan.organisatiom.activity.teacherapp.models.HomeWorkDetailModel;

import java.util.List;

public class AdapterHomeworkListByClass extends RecyclerView.Adapter<AdapterHomeworkListByClass.AdapterHomeworkListByClassVH> {


    private List<HomeWorkDetailModel> homeWorkDetailModelList;
    private Context context;

    public AdapterHomeworkListByClass(List<HomeWorkDetailModel> homeWorkDetailModelList, Context context) {
        this.homeWorkDetailModelList = homeWorkDetailModelList;
        this.context = context;
    }

    @Override
    public AdapterHomeworkListByClassVH onCreateViewHolder(ViewGroup parent, int viewType) {

        View v
                = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_row_adapter_homework_list, parent, false);
        return new AdapterHomeworkListByClassVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHomeworkListByClassVH holder, int position) {
        // The "Class - " prefix is a literal rather than a string resource, so it stays the same
        // in every locale.
        holder.tv_subjectName.setText("Class - " + homeWorkDetailModelList.get(position).getClassName());
        // The inner list is set up again on every bind: a new layout manager and a new
        // HomeworkAdapter replace whatever a recycled holder had from its previous row, so no
        // inner state carries over between classes.
        holder.rv_howorkList.setHasFixedSize(true);
        holder.rv_howorkList.setClipToPadding(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.rv_howorkList.setLayoutManager(layoutManager);
        holder.rv_howorkList.setAdapter(new HomeworkAdapter(context, homeWorkDetailModelList.get(position).getHomeworkModel()));

    }

    @Override
    public int getItemCount() {
        return homeWorkDetailModelList.size();
    }

    class AdapterHomeworkListByClassVH extends RecyclerView.ViewHolder {
        RecyclerView rv_howorkList;
        TextView tv_subjectName;

        AdapterHomeworkListByClassVH(@NonNull View itemView) {
            super(itemView);
            rv_howorkList = itemView.findViewById(R.id.rv_howorkList);
            tv_subjectName = itemView.findViewById(R.id.tv_subjectName);
        }
    }

}
