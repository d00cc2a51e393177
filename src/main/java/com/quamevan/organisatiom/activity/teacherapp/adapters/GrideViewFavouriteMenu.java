/*
 * Feeds a grid with menu tiles, each showing a MenuModel's name and its image resource. updateMenu
 * swaps in a new list and redraws the grid. getView inflates a tile only when no recycled view is
 * offered, and it rebinds the text and image on every call.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.models.MenuModel;

import java.util.List;

public class GrideViewFavouriteMenu extends BaseAdapter {
    private Context context;
    private List<MenuModel>menuModels;

    public GrideViewFavouriteMenu(Context context, List<MenuModel> menuModels) {
        this.context = context;
        this.menuModels = menuModels;
    }

    /**
     * Only the reference is replaced. The notification then makes the grid ask getCount again and
     * rebind the visible tiles.
     */
    public void updateMenu(List<MenuModel> menuModels) {
        this.menuModels = menuModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menuModels.size();
    }

    @Override
    public Object getItem(int position) {
        return menuModels.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false lets the layout's own size parameters
            // apply without adding the view to the parent here.
            view = layoutInflater.inflate(R.layout.content_homepage, viewGroup, false);
        }

        final ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        final TextView textView = (TextView) view.findViewById(R.id.text_view);

        textView.setText(menuModels.get(position).getmName());
        imageView.setImageResource(menuModels.get(position).getImgId());

        return view;
    }

}
