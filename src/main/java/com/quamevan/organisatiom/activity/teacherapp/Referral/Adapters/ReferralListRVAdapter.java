/*
 * Turns a list of referral models into rows showing the referred contact name, school, phone and a
 * status button whose colour depends on the status text. onBindViewHolder fills each row and calls
 * setBackGround for the colour. A row tap passes that row's model to the callback, which
 * ReferralList implements to open the detail sheet. The adapter keeps the caller's list object
 * rather than a copy, so items the caller adds appear once it notifies the adapter.
 */
package com.quamevan.organisatiom.activity.teacherapp.Referral.Adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.Referral.Model.ReferralListModel2;

import java.util.ArrayList;

public class ReferralListRVAdapter extends RecyclerView.Adapter<ReferralListRVAdapter.ReferralListViewHolder> {
    /**
     * Called on each row tap with the model of that row.
     */
    private OpenReferralBottomSheetDialogCallback callback;

    public interface OpenReferralBottomSheetDialogCallback{
        void openReferralBottomSheetDialog(ReferralListModel2 referralListModel2);
    }
    /**
     * Same list object the caller passed in; getItemCount and binding read it directly, so it must
     * not change without a notify call.
     */
    ArrayList<ReferralListModel2> referralListModels;

    public ReferralListRVAdapter(ArrayList<ReferralListModel2> referralListModels, OpenReferralBottomSheetDialogCallback callback) {
        this.referralListModels = referralListModels;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ReferralListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.referral_list_v2,parent,false);
        return new ReferralListViewHolder(item);
    }

    @Override
    public void onBindViewHolder( ReferralListViewHolder holder, int position) {

        ReferralListModel2 item = referralListModels.get(position);
        // The server can send the literal text "null", so both empty and "null" values are
        // skipped. Views are recycled, so a skip clears the text left from an earlier item.
        if (!item.getRefferredContactName().isEmpty() && !item.getRefferredContactName().equalsIgnoreCase("null")) {
            // Forced visible for a present name, while a missing name only clears the text and
            // leaves visibility as it was.
            holder.refName.setVisibility(View.VISIBLE);
            holder.refName.setText(item.getRefferredContactName());
        } else {
            holder.refName.setText("");
        }
        if (!item.getReferredSchoolName().isEmpty() && !item.getReferredSchoolName().equalsIgnoreCase("null")){
            holder.refSchool.setText(item.getReferredSchoolName());
        } else {
            holder.refSchool.setText("");
        }
        if (!item.getRefferredPhone().isEmpty() && !item.getRefferredPhone().equalsIgnoreCase("null")){
            holder.refPhone.setText(item.getRefferredPhone());
        } else {
            holder.refPhone.setText("");
        }
        // A non-empty status sets the label and background; an empty one puts back the layout's
        // label, and setBackGround the layout's background, so a recycled view keeps nothing.
        if (!item.getStatusName().isEmpty() && !item.getStatusName().equalsIgnoreCase("null")){
            String status = item.getStatusName();
            holder.btnStatus.setText(status);
            setBackGround(status,holder);
        } else {
            holder.btnStatus.setText(R.string.status);
            setBackGround("",holder);
        }
        // The listener is replaced on each bind, so it holds the model shown now and not one from
        // a row this view showed earlier.
        holder.itemList.setOnClickListener(view -> {
            callback.openReferralBottomSheetDialog(item);
        });
    }

    @Override
    public int getItemCount() {
        return referralListModels.size();
    }

    public class ReferralListViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemList;
        TextView refName,refPhone,refSchool;
        Button btnStatus;
        /**
         * Captured once at construction, before any bind changes it, so it is the layout's own
         * button background that setBackGround falls back to.
         */
        Drawable statusBackground;
        public ReferralListViewHolder(@NonNull View itemView) {
            super(itemView);
            refName = itemView.findViewById(R.id.refName);
            refPhone = itemView.findViewById(R.id.refPhone);
            refSchool = itemView.findViewById(R.id.refSchool);
            btnStatus= itemView.findViewById(R.id.btnStatus);
            statusBackground = btnStatus.getBackground();
            itemList = itemView.findViewById(R.id.itemlist);
        }
    }

    /**
     * Matching ignores case and must use the exact server spellings, including the space in "IN
     * PROGRESS". DECLINED and INVALID share one background, and an unknown status gets the layout's.
     */
    private void setBackGround(String text,ReferralListViewHolder holder){
        if (text.equalsIgnoreCase("ACKNOWLEDGED")){
            holder.btnStatus.setBackground(holder.itemView.getContext().getDrawable(R.drawable.referral_list_background_button_acknowledged));
        }else if(text.equalsIgnoreCase("IN PROGRESS")){
            holder.btnStatus.setBackground(holder.itemView.getContext().getDrawable(R.drawable.referral_list_background_button_in_progress));
        }else if(text.equalsIgnoreCase("INITIATED")){
            holder.btnStatus.setBackground(holder.itemView.getContext().getDrawable(R.drawable.referral_list_background_button_initiated));
        }else if(text.equalsIgnoreCase("REWARDED")){
            holder.btnStatus.setBackground(holder.itemView.getContext().getDrawable(R.drawable.referral_list_background_button_rewarded));
        }else if(text.equalsIgnoreCase("DECLINED") || text.equalsIgnoreCase("INVALID")){
            holder.btnStatus.setBackground(holder.itemView.getContext().getDrawable(R.drawable.referral_list_background_button_no_no));
        }else {
            holder.btnStatus.setBackground(holder.statusBackground);
        }
    }
    /**
     * The position doubles as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for a row at the
     * same position, and a list of 20 rows uses 20 view types.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
