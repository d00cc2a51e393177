/*
 * Holds a card and a remove control found by id in a row view; it binds no data and sets no
 * listeners itself.
 */
package com.quamevan.organisatiom.activity.teacherapp.Referral.Adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public class ReferralViewHolder extends RecyclerView.ViewHolder{
    public CardView referralCardMain;
    public RelativeLayout removeReferral;

    public ReferralViewHolder(@NonNull View itemView) {
        super(itemView);
        // Both views are looked up once here, so callers read the fields instead of searching the
        // row again.
        referralCardMain = itemView.findViewById(R.id.referralCardMain);
        removeReferral = itemView.findViewById(R.id.removeReferral);
    }
}
