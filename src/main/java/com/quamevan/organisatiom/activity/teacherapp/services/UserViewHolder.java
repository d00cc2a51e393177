/*
 * Holds the views of one menu row in a RecyclerView: an icon, a name label, a reorder handle and
 * the row's root view. They are looked up once, when the holder is created, so binding can reuse
 * them.
 */
package com.quamevan.organisatiom.activity.teacherapp.services;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public class UserViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivMenuIcon;
    public TextView tvMenuName;
    public ImageView ivMenuMove;
    public View main;

    /**
     * A field is left null if the inflated layout lacks that id, because findViewById then returns
     * null.
     */
    public UserViewHolder(View itemView) {
        super(itemView);
        ivMenuIcon = (ImageView) itemView.findViewById(R.id.imageview_profile);
        tvMenuName = (TextView) itemView.findViewById(R.id.textview_name);
        ivMenuMove = (ImageView) itemView.findViewById(R.id.imageview_reorder);
        main = itemView.findViewById(R.id.main);
    }


}
