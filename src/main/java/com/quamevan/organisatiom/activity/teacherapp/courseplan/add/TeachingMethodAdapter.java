/*
 * Shows teaching methods as tiles that can be toggled. The selection is kept as position strings
 * in mSelectedPositions. teachingMethodsId holds names chosen before, and these are matched
 * case-insensitively against method names both while binding and in getSelectedTeachingMethods;
 * each match adds its position to the selection. Taps toggle a tile only after
 * disableClick(false), and getSelectedTeachingMethods turns the stored positions back into names.
 */
package com.quamevan.organisatiom.activity.teacherapp.courseplan.add;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.SpinnerModel;

import java.util.ArrayList;

public class TeachingMethodAdapter extends RecyclerView.Adapter<TeachingMethodAdapter.ViewHolder> {


    ArrayList<SpinnerModel> methodNames = new ArrayList<>();
    /**
     * Positions are stored as strings such as "2", so contains and remove compare text, not
     * indices.
     */
    ArrayList<String> mSelectedPositions = new ArrayList<>();//list to hold selected item position
    /**
     * Names compared case-insensitively with SpinnerModel names. Matching entries count as
     * selected even if the user never tapped them.
     */
    ArrayList<String> teachingMethodsId;
    /**
     * Defaults to true, so taps are ignored until disableClick(false) is called.
     */
    boolean disableClick = true;

    public TeachingMethodAdapter(ArrayList<SpinnerModel> methodNames, ArrayList<String> teachingMethodsId) {
        this.methodNames = methodNames;
        this.teachingMethodsId = teachingMethodsId;
    }

    public void disableClick(boolean disableClick) {
        this.disableClick = disableClick;
    }

    /**
     * The first loop folds preselected names into the selection for rows that were never bound.
     * For example, with methods [A, B, C], teachingMethodsId [b] and nothing tapped, position "1"
     * is added and the result is [B]. Names come back in the order their positions were added.
     */
    public ArrayList<String> getSelectedTeachingMethods() {

        ArrayList<String> selected = new ArrayList<>();

        for (int i = 0; i < methodNames.size(); i++) {
            if (!mSelectedPositions.contains(i + "")) {
                isIdMatched(methodNames.get(i).getName(), i + "");
            }
        }

        for (String keys : mSelectedPositions) {
            selected.add(methodNames.get(Integer.parseInt(keys)).getName());
        }

        return selected;

    }

    /**
     * Clears both lists; if teachingMethodsId were kept, isIdMatched would mark the same tiles
     * selected again on the next bind.
     */
    public void resetTeachingMethods() {
        mSelectedPositions.clear();
        teachingMethodsId.clear();
        notifyDataSetChanged();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView methodsName;
        View marginRight;
        ConstraintLayout mainView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            marginRight = itemView.findViewById(R.id.marginRight);
            methodsName = itemView.findViewById(R.id.methodsName);
            mainView = itemView.findViewById(R.id.mainView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teaching_method_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final SpinnerModel model = methodNames.get(position);


        holder.methodsName.setText(model.getName());


        // The last tile hides its right spacer so that no trailing gap is left.
        if (methodNames.size() - 1 == position) {
            holder.marginRight.setVisibility(View.GONE);
        } else {
            holder.marginRight.setVisibility(View.VISIBLE);
        }


        if (mSelectedPositions.contains(position + "")) {
            holder.mainView.setBackgroundResource(R.drawable.recycle_view_border_dotted_selected);
            holder.methodsName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.blue_dark));
        } else {
            // A preselected name marks the tile as selected, and isIdMatched also records its
            // position as selected.
            if (isIdMatched(model.getName(), position + "")) {
                holder.mainView.setBackgroundResource(R.drawable.recycle_view_border_dotted_selected);
                holder.methodsName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.blue_dark));
            } else {
                holder.mainView.setBackgroundResource(R.drawable.recycle_view_border_dotted);
                holder.methodsName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black));
            }
        }


        // On deselect, the name must also leave teachingMethodsId; otherwise the next bind would
        // match it and select the tile again.
        holder.itemView.setOnClickListener(v -> {
            if (!disableClick) {
                if (mSelectedPositions.contains(position + "")) {
                    //item was already selected so remove
                    mSelectedPositions.remove(position + "");
                    ifMatchedRemove(model.getName(), position + "");
                } else {
                    //item was not already selected so add to list
                    mSelectedPositions.add(position + "");


                }


                notifyDataSetChanged();//redraw items
            }

        });

    }

    /**
     * Has a side effect: each matching entry adds the position to mSelectedPositions, not only
     * reports the match.
     */
    private boolean isIdMatched(String name, String position) {
        boolean isIdMatched = false;
        for (String str : teachingMethodsId) {
            if (str.equalsIgnoreCase(name)) {
                isIdMatched = true;
                mSelectedPositions.add(position);
            }
        }
        return isIdMatched;
    }


    /**
     * Removes the last case-insensitive match for name from teachingMethodsId.
     */
    private void ifMatchedRemove(String name, String position) {

        String delete = "";
        for (String str : teachingMethodsId) {
            if (str.equalsIgnoreCase(name)) {
                delete = str;

            }
        }

        teachingMethodsId.remove(delete);
    }

    @Override
    public int getItemCount() {
        return methodNames.size();
    }
}
