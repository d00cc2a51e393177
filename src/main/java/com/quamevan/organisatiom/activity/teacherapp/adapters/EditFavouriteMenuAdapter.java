/*
 * Lets the user reorder a menu held as one list: favourite items first, then a header row named
 * "More", then the remaining items. setMenuList builds that list and must be called before the
 * adapter is bound. A touch on an item's move icon starts an ItemTouchHelper drag, set through
 * setTouchHelper, which reports moves to onViewMoved. A tap on an item calls onViewMoved with the
 * current favourite count as target. onViewMoved applies the favourite limits, moves the item,
 * rewrites the favourite flags from the header's position and passes the list to
 * OnFavItemChangedListener. onViewRecycled uses the last bound position to tell
 * OnHeaderChangedListener which section text to show.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.models.MenuModel;
import com.quamevan.organisatiom.activity.teacherapp.services.SectionHeaderViewHolder;
import com.quamevan.organisatiom.activity.teacherapp.services.SwipeAndDragHelper;
import com.quamevan.organisatiom.activity.teacherapp.services.UserViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EditFavouriteMenuAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SwipeAndDragHelper.ActionCompletionContract{

    private static final int MENU_TYPE = 1;
    private static final int HEADER_TYPE = 2;

    /**
     * Last position bound, paired with the favourite count taken at that bind; onViewRecycled
     * compares the two.
     */
    private int currentPosition = 0;
    private int headerPosition = 0;
    private List<MenuModel> menuModelList;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private ItemTouchHelper touchHelper;

    private OnFavItemChangedListener onFavItemChangedListener;

    private OnHeaderChangedListener onHeaderChangedListener;

    public EditFavouriteMenuAdapter(OnFavItemChangedListener onFavItemChangedListener,
                                    OnHeaderChangedListener onHeaderChangedListener) {
        this.onFavItemChangedListener = onFavItemChangedListener;
        this.onHeaderChangedListener = onHeaderChangedListener;
        // The preferences and editor come from the application context, so the adapter can be
        // built without an Activity.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        editor = sharedPreferences.edit();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view;
        switch (viewType) {
            case MENU_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_list_item, parent, false);
                vh = new UserViewHolder(view);
                break;
            case HEADER_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_list_section_header, parent, false);
                vh = new SectionHeaderViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_list_item, parent, false);
                vh = new UserViewHolder(view);
                break;
        }

        return vh;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // For example, with 4 favourites and position 2 last bound, 2 < 4 sets "Favourite". If
        // position 15 was last bound, 15 > 10 and 15 - 9 = 6 > 4 sets "More". Both tests can never
        // be true together.
        if (currentPosition < headerPosition) {
            onHeaderChangedListener.onHeaderTextChanged("Favourite");
        }

        if (currentPosition > 10 && (currentPosition - 9) > headerPosition) onHeaderChangedListener.onHeaderTextChanged("More");
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        currentPosition = position;
        // The favourite count is recounted over the whole list on every bind, so it always matches
        // the current flags.
        headerPosition = getFavouriteCount();
        if (getItemViewType(position) == MENU_TYPE) {
            final UserViewHolder userViewHolder = (UserViewHolder) holder;
            userViewHolder.tvMenuName.setText(menuModelList.get(position).getmName());
            userViewHolder.ivMenuIcon.setImageResource(menuModelList.get(position).getImgId());
            // Pressing the move icon starts the drag at once. Returning false leaves the event
            // unconsumed for other handlers.
            userViewHolder.ivMenuMove.setOnTouchListener((view, motionEvent) -> {
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    touchHelper.startDrag(holder);
                }
                return false;
            });

            holder.itemView.setOnClickListener(view -> {
                // A tap targets the favourite count, which toggles the item. For example, in
                // [F0,F1,F2,F3,More,A], tapping A (index 5) moves it up to index 4 and makes it a
                // favourite. Tapping F1 moves it down to index 4, below the header, and clears its
                // flag.
                onViewMoved(holder.getAdapterPosition(), getFavouriteCount());
                notifyDataSetChanged();
            });

        } else {
            ((SectionHeaderViewHolder) holder).sectionTitle.setText(menuModelList.get(position).getmName());
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setMenuList has been called, so an empty RecyclerView never calls
        // getItemViewType on a null list.
        return menuModelList == null ? 0 : menuModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item named "More", in any letter case, is drawn as a header.
        return (menuModelList.get(position).getmName().equalsIgnoreCase("More")) ? HEADER_TYPE : MENU_TYPE;
    }

    /**
     * Copies both lists into a new list, with the "More" header between them. The header is added
     * only when the second list is not empty.
     */
    public void setMenuList(List<MenuModel> menuModels, List<MenuModel> menuModelList2) {
        this.menuModelList = new ArrayList<>();
        this.menuModelList.addAll(menuModels);
        if (menuModelList2.size() > 0) {
            this.menuModelList.add(new MenuModel("More", 0, ""));
        }
        this.menuModelList.addAll(menuModelList2);
    }

    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        // The moved entry is a copy made with the MenuModel copy constructor, so its flag is set
        // on the copy and the original entry is removed.
        MenuModel targetMenu = menuModelList.get(oldPosition);
        MenuModel menu = new MenuModel(targetMenu);
        Boolean canMoveUp = false;
        Boolean canMoveDown = true;
        // With 4 favourites, a target of 4 or less marks the copy as a favourite, and 5 or more
        // clears the flag.
        if (newPosition <= this.getFavouriteCount()) menu.setFavourite(true);
        else {
            menu.setFavourite(false);
        }

        // If the list starts with the header, there are no favourites, so moving up is allowed.
        if (this.menuModelList.size() > 0 && this.menuModelList.get(0).getmName().equalsIgnoreCase("more")) {
            canMoveUp = true;
        }

        // At 6 or more favourites, moving from below the header to above it is refused. Moves that
        // stay on one side of the header are allowed. Any other move leaves canMoveUp as set
        // above.
        if (this.getFavouriteCount() >= 6) {
            if (oldPosition > this.getFavouriteCount() && newPosition < this.getFavouriteCount()) {
                if (this.getFavouriteCount() < 6) {
                    canMoveUp = true;
                    canMoveDown = true;
                } else {
                    canMoveUp = false;
                    canMoveDown = true;
                }
            } else if ((oldPosition < this.getFavouriteCount() && newPosition < this.getFavouriteCount())
                    || (oldPosition > this.getFavouriteCount() && newPosition > this.getFavouriteCount())) {
                canMoveUp = true;
                canMoveDown = true;
            } else {
                canMoveDown = true;
            }
        } else {
            // Below 6 favourites, moving up is always allowed, but moving down is refused at 3 or
            // fewer so the favourites do not drop under three.
            if (this.getFavouriteCount() > 3) {
                canMoveUp = true;
                canMoveDown = true;
            } else {
                canMoveUp = true;
                canMoveDown = false;
            }
        }

        // An allowed upward move marks every item above the header as a favourite and leaves items
        // below it unchanged.
        if (canMoveUp && oldPosition > newPosition) {
            this.menuModelList.remove(oldPosition);
            this.menuModelList.add(newPosition, menu);
            notifyItemMoved(oldPosition, newPosition);
            int positionOfMore = this.getPositionOfMore();
            for (int i = 0; i < this.menuModelList.size(); i++) {
                if (i <= positionOfMore      && i != positionOfMore) {
                    this.menuModelList.get(i).setFavourite(true);
                }
            }

            onFavItemChangedListener.onFavItemChanged(this.menuModelList);

        } else if (canMoveDown && oldPosition < newPosition) {
            this.menuModelList.remove(oldPosition);
            this.menuModelList.add(newPosition, menu);
            notifyItemMoved(oldPosition, newPosition);
            int positionOfMore = this.getPositionOfMore();
            // An allowed downward move rewrites every flag: true above the header, false at the
            // header and below it.
            for (int i = 0; i < this.menuModelList.size(); i++) {
                if (i <= positionOfMore && i != positionOfMore) {
                    this.menuModelList.get(i).setFavourite(true);
                } else this.menuModelList.get(i).setFavourite(false);
            }

            onFavItemChangedListener.onFavItemChanged(this.menuModelList);

        } else {
            // A refused move shows a warning only when the count is exactly 6 moving up or exactly
            // 3 moving down. Other refused moves do nothing.
            if (oldPosition > newPosition
                    && this.getFavouriteCount() == 6) {
                Util.CustomToast.show("Max fav items 6.", Util.CustomToast.WARNING);

            } else if (newPosition > oldPosition && this.getFavouriteCount() == 3) {
                Util.CustomToast.show("Min fav items 3.", Util.CustomToast.WARNING);
            }
        }

    }

    /**
     * Must be set before a move icon is pressed, because the touch listener calls startDrag on
     * this helper.
     */
    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    /**
     * Counts flagged models over the whole list, so the result depends on the flags rather than
     * the header's index.
     */
    private int getFavouriteCount() {
        int ctr = 0;
        for (MenuModel model : this.menuModelList) {
            if (model.getFavourite()) {
                ctr = ctr + 1;
            }
        }
        return ctr;
    }

    private int getPositionOfMore() {
        for (int i = 0; i < this.menuModelList.size(); i++) {
            if (this.menuModelList.get(i).getmName().equalsIgnoreCase("more")) {
                return i;
            }
        }
        // Returns the list size when there is no header, so every item counts as above it.
        return this.menuModelList.size();
    }

    @Override
    public void onViewSwiped(int position) {

    }

    /**
     * Receives the whole reordered list after each accepted move, with the favourite flags already
     * rewritten.
     */
    public interface OnFavItemChangedListener {
        void onFavItemChanged(List<MenuModel> modelList);
    }

    /**
     * Receives "Favourite" or "More" from onViewRecycled to show as the section label.
     */
    public interface OnHeaderChangedListener {
        void onHeaderTextChanged(String text);
    }
}
