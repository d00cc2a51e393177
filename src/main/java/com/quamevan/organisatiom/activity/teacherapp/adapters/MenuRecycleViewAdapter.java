/*
 * Shows menu entries, each a name and an image resource, using the content_homepage layout. Taps
 * on a row's llMenu view go to the MenuClickListener with that entry's name and position.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.models.MenuModel;

import java.util.ArrayList;
import java.util.List;

public class MenuRecycleViewAdapter extends RecyclerView.Adapter<MenuRecycleViewAdapter.VHMenu> {
    /**
     * The empty list is replaced by the constructor argument, which is a raw List, so its elements
     * are only cast to MenuModel when read.
     */
    List<MenuModel> menuList = new ArrayList<>();
    private MenuClickListener menuClickListener;

    public MenuRecycleViewAdapter(List menuList, MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
        this.menuList = menuList;
    }

    @NonNull
    @Override
    public VHMenu onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHMenu(LayoutInflater.from(parent.getContext()).inflate(R.layout.content_homepage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VHMenu holder, int position) {
        holder.textView.setText(menuList.get(position).getmName());
        holder.imageView.setImageResource(menuList.get(position).getImgId());
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    class VHMenu extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView textView;

        public VHMenu(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            textView = itemView.findViewById(R.id.text_view);
            // The click listener is on the llMenu child view, not the whole row, so taps elsewhere
            // in the row do nothing.
            itemView.findViewById(R.id.llMenu).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.llMenu) {
                // The position is taken at click time, so it matches the current list even after
                // changes to the list.
                menuClickListener.onMenuClick(menuList.get(getAdapterPosition()).getmName(), getAdapterPosition());
            }
        }
    }

    /**
     * Implemented by the screen that owns the menu, which receives the tapped entry's name and
     * position.
     */
    public interface MenuClickListener {
        void onMenuClick(String menuName, int position);
    }
}
