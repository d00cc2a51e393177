/*
 * Shows each CAS question as a row with a star rating bar that starts at the question's obtained
 * marks. The adapter keeps two lists filled from the same input: casResultMarks drives the rows
 * and listToSubmit is handed to the host. When a rating changes, the holder writes the new value
 * into the row's model, copies it by id into listToSubmit and passes the whole list to
 * ReturnDataToCASCuStomDialog.returnData. Both lists hold the same model objects, so a change made
 * through one is visible through the other.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.models.CASStudentMarksModel;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class CASResultAddMarksStudentRecyclerViewAdapter extends RecyclerView.Adapter
{
    Context context;
    List<CASStudentMarksModel> casResultMarks = new ArrayList<>();
    List<CASStudentMarksModel> listToSubmit = new ArrayList<>();
    String fullMarks;
    ReturnDataToCASCuStomDialog returnDataToCASCuStomDialog;
    private int starCount;
    public static Boolean isValidSumit = true;

    public CASResultAddMarksStudentRecyclerViewAdapter(List<CASStudentMarksModel> casResultMarks, Context context,
                                                       String fullMarks,
                                                       ReturnDataToCASCuStomDialog returnDataToCASCuStomDialog, int starCount) {
        // The adapter keeps its own list, so later changes to the caller's list, such as adding or
        // removing items, do not change the rows.
        this.casResultMarks.clear();
        this.casResultMarks.addAll(casResultMarks);
        this.context = context;
        this.fullMarks = fullMarks;
        this.returnDataToCASCuStomDialog = returnDataToCASCuStomDialog;
        listToSubmit.addAll(casResultMarks);
        // Used by every holder to set how many stars its rating bar offers.
        this.starCount =starCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycleview_cas_result_list_row, viewGroup, false);
        return new VHHeader(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHHeader) {
            VHHeader vhHeader = (VHHeader) holder;
            CASStudentMarksModel studentMarksModel = casResultMarks.get(position);
            try {
                // The stored text is parsed as the rating, so "3.5" shows three and a half stars;
                // null or non-numeric text throws, and the catch shows zero stars instead.
                vhHeader.rating_bar.setRating(Float.parseFloat(studentMarksModel.getObtain_marks()));
            } catch (Exception e) {
                vhHeader.rating_bar.setRating(0);
                e.printStackTrace();
            }

            vhHeader.tvCategoryName.setText(studentMarksModel.getQuestion());
            // The full-marks and pass-marks text is always hidden in this adapter.
            vhHeader.etFmPm.setVisibility(View.GONE);
            // Even positions use colorPrimary and odd positions use white.
            if (position % 2 == 0) {
                vhHeader.parent.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                vhHeader.parent.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public int getItemCount() {
        return casResultMarks.size();
    }

    public class VHHeader extends RecyclerView.ViewHolder {
        TextView tvCategoryName;
        TextView etFmPm;
        LinearLayout parent;
        EditText etGEPoint;
        ScaleRatingBar rating_bar;

        public VHHeader(@NonNull View itemView) {
            super(itemView);
            tvCategoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
            etFmPm = (TextView) itemView.findViewById(R.id.tvFmPm);
            parent = (LinearLayout) itemView.findViewById(R.id.parent);
            etGEPoint = (EditText) itemView.findViewById(R.id.etGEPoint);
            rating_bar = (ScaleRatingBar) itemView.findViewById(R.id.rating_bar);

            // The star count is set once when the holder is created, so every row shares the count
            // passed to the constructor.
            rating_bar.setNumStars(starCount);
            rating_bar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                    // The model is looked up by the holder's position when the rating changes, not
                    // by the position it was bound at.
                    CASStudentMarksModel studentMarksModel = casResultMarks.get(getAdapterPosition());
                    try {
                        // Float.toString stores whole ratings with a decimal part, so three stars
                        // becomes "3.0" and three and a half becomes "3.5".
                        studentMarksModel.setObtain_marks(Float.toString(rating));
                        updateMarks(studentMarksModel.getId(), studentMarksModel.getObtain_marks());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Util.CustomToast.somethingWentWrongToast();
                    }

                }
            });
        }
    }

    /**
     * Matches ids without regard to case and updates every matching entry. The host gets the whole
     * list even when no id matches.
     */
    private void updateMarks(String categoryId, String grade) {
        for (CASStudentMarksModel casMarksCategory : listToSubmit) {
            if (casMarksCategory.getId().equalsIgnoreCase(categoryId)) {
                casMarksCategory.setObtain_marks(grade);
            }
        }
        returnDataToCASCuStomDialog.returnData(listToSubmit);
    }

    /**
     * The host receives the full list after every rating change, not just the changed entry.
     */
    public interface ReturnDataToCASCuStomDialog {
        void returnData(List<CASStudentMarksModel> listToSubmit);
    }
}
