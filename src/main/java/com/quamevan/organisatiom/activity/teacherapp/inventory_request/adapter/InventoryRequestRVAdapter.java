/*
 * Binds InventoryRequestModel items to inventory_request_rv_item rows. Each row shows the header
 * as its title, the message as its description, and a status line with a coloured strip. The
 * adapter keeps the list it was given, so the item count follows that list's current size.
 */
package com.quamevan.organisatiom.activity.teacherapp.inventory_request.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.inventory_request.model.InventoryRequestModel;

import java.util.List;

public class InventoryRequestRVAdapter extends RecyclerView.Adapter<InventoryRequestRVAdapter.ViewHolder> {

    private List<InventoryRequestModel> inventoryRequestModelList;

    /**
     * Looks up the row's views once when the row is created, so binding only has to set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        View request_color;
        TextView title,description,status;

        public ViewHolder(View v){
            super(v);
            request_color = v.findViewById(R.id.request_color);
            title = (TextView)v.findViewById(R.id.title);
            description = (TextView)v.findViewById(R.id.description);
            status = (TextView)v.findViewById(R.id.status);
        }
    }

    public InventoryRequestRVAdapter(List<InventoryRequestModel> inventoryRequestModelList){
        this.inventoryRequestModelList = inventoryRequestModelList;
    }

    @NonNull
    @Override
    public InventoryRequestRVAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inventory_request_rv_item, parent, false);
        return new InventoryRequestRVAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull InventoryRequestRVAdapter.ViewHolder holder, int position) {
        InventoryRequestModel switchAssignRequestModel = inventoryRequestModelList.get(position);

        holder.title.setText(switchAssignRequestModel.getHeader());
        holder.description.setText(switchAssignRequestModel.getMessage());
        // A status of "0" is shown as Pending with one colour. Every other value, including an
        // empty one, is shown as Acknowledge with a second colour.
        if(switchAssignRequestModel.getStatus().equalsIgnoreCase("0")){
            holder.status.setText("Status: Pending");
            holder.request_color.setBackgroundColor(Color.parseColor("#FFDA57"));
        }else{
            holder.status.setText("Status: Acknowledge");
            holder.request_color.setBackgroundColor(Color.parseColor("#5790FF"));
        }
    }

    @Override
    public int getItemCount() {
        return inventoryRequestModelList.size();
    }
}
