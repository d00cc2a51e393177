/*
 * Lists menu entries in a RecyclerView, with an optional referral card placed before them at
 * position 0, and filters entries by menu name. menuList holds what is shown, and
 * duplicateMenuList keeps the full set from the constructor or setList. The filter always searches
 * duplicateMenuList and writes its result into menuList. While the referral card is on, each
 * adapter position after it is one higher than its menuList index, and both binding and clicks
 * subtract one. Menu taps go to MenuClickListener, and referral card taps go to ReferralCallBack.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.Referral.Adapters.ReferralViewHolder;
import com.quamevan.organisatiom.activity.teacherapp.Referral.ReferralCallBack;
import com.quamevan.organisatiom.activity.teacherapp.models.MenuModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OtherMenuRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private List<MenuModel> menuList;
    private MenuClickListener menuClickListener;

    /**
     * The unfiltered set, replaced only by the constructor and setList; the filter reads it and
     * never changes it.
     */
    private List<MenuModel> duplicateMenuList;

    private ReferralCallBack referralCallBack;
    /**
     * Changed only through showReferralOption, which does not notify the adapter, so a notify call
     * is needed before the extra row and its type are reflected.
     */
    private boolean showReferralOnMenu = false;
    /**
     * When true, the separator line above the first menu row is kept hidden.
     */
    private boolean rvAdapterCallFromSearch = false;
    private final int LAYOUT_MENU = 0, LAYOUT_REFERRAL = 1;

    public interface MenuClickListener {
        void onMenuClick(String menuTitle, int position);
    }

    public OtherMenuRecycleViewAdapter(List<MenuModel> menuList, MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
        // Both lists are copies, so clearing menuList in publishResults never touches the caller's
        // list or duplicateMenuList.
        this.menuList = new ArrayList<>(menuList);
        this.duplicateMenuList = new ArrayList<>(menuList);
    }

    public void setList(List<MenuModel> menuList) {
        this.menuList = new ArrayList<>(menuList);
        this.duplicateMenuList = new ArrayList<>(menuList);
        notifyDataSetChanged();
    }

    public void showReferralOption(boolean show, ReferralCallBack referralCallBack) {
        this.showReferralOnMenu = show;
        this.referralCallBack = referralCallBack;
    }

    public void rvAdapterCallFromSearch(boolean rvAdapterCallFromSearch) {
        this.rvAdapterCallFromSearch = rvAdapterCallFromSearch;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 becomes the referral type, and only while showReferralOnMenu is true.
        return position == 0 && showReferralOnMenu ? LAYOUT_REFERRAL : LAYOUT_MENU;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType != LAYOUT_REFERRAL) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_recycle_view_other_menu_row, parent, false);
            return new OtherMenuVH(view);
        }
        else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.referral_menu_card_view, parent, false);
            return new ReferralViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof OtherMenuVH) {
            // Turns the adapter position into a menuList index: with the card on and 3 menus,
            // getItemCount is 4, and positions 1, 2 and 3 bind indices 0, 1 and 2.
            if (showReferralOnMenu)
                position--;

            OtherMenuVH vh = (OtherMenuVH) holder;

            // The top line shows only above the first menu entry, and only when the adapter is not
            // flagged as used from search.
            if(position == 0 && !rvAdapterCallFromSearch)
                vh.topLineView.setVisibility(View.VISIBLE);
            else
                vh.topLineView.setVisibility(View.GONE);

            vh.ll_menu_name.setText(menuList.get(position).getmName());
            vh.ivMenuImage.setImageResource(menuList.get(position).getImgId());


        }
        else if(holder instanceof ReferralViewHolder){
            ReferralViewHolder referralHolder = (ReferralViewHolder) holder;

            // Listeners are set again on every bind; referralCallBack must already be set through
            // showReferralOption before the card is tapped.
            referralHolder.referralCardMain.setOnClickListener(v->{
                referralCallBack.onReferralCardClicked();
            });

            referralHolder.removeReferral.setOnClickListener(v->{
                referralCallBack.onReferralRemovedClicked();
            });
        }

    }

    @Override
    public int getItemCount() {
        return showReferralOnMenu ? menuList.size()+1 :menuList.size();
    }


    class OtherMenuVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView ll_menu_name;
        ImageView ivMenuImage;
        LinearLayout parent;
        View topLineView;

        OtherMenuVH(View itemView) {
            super(itemView);

            ll_menu_name = itemView.findViewById(R.id.ll_menu_name);
            ivMenuImage =  itemView.findViewById(R.id.ivMenuImage);
            topLineView = itemView.findViewById(R.id.topLineView);
            itemView.findViewById(R.id.parent).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){

                case R.id.parent:
                    // Applies the same one-row offset as binding, so the listener receives the
                    // menuList index and that entry's name.
                    int position = showReferralOnMenu ?  getAdapterPosition() -1 : getAdapterPosition();
                    menuClickListener.onMenuClick(menuList.get(position).getmName(), position);
                    break;

            }
        }
    }


    @Override
    public Filter getFilter() {
        return menuFilter;
    }

    private Filter menuFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            List<MenuModel> filteredList = new ArrayList<>();

            // A null or empty query restores the full set from duplicateMenuList.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(duplicateMenuList);
            } else {
                // The query and each name are both lowercased, so matching is a case-insensitive
                // substring test: "att" matches "Attendance".
                String filterPattern = charSequence.toString().toLowerCase(Locale.getDefault());

                for (MenuModel item : duplicateMenuList) {
                    if (item.getmName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            // menuList is emptied and refilled in place with the filtered entries, then the whole
            // list is redrawn.
            menuList.clear();
            menuList.addAll((List) filterResults.values);
            notifyDataSetChanged();
        }
    };
}
