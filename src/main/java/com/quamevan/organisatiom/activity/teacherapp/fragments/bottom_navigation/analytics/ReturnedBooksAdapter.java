/*
 * Shows returned library books as numbered, striped rows of student name, book name and accession
 * number, reusing the issued-books row layout. Any non-null key given to the three-argument
 * constructor shows the full list. Otherwise at most three rows appear as a preview.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.ReturnedBooksModel;

import java.util.ArrayList;
import java.util.List;

public class ReturnedBooksAdapter extends RecyclerView.Adapter {
    private List<Object> returnedBooksModelList = new ArrayList<>();
    private Context context;
    /**
     * Only checked for null in getItemCount; its text is not read.
     */
    private String keyViewAll;

    public ReturnedBooksAdapter(Context context, List<Object> filteredObjects) {
        this.context = context;
        this.returnedBooksModelList = filteredObjects;
    }

    public ReturnedBooksAdapter(Context context, List<Object> filteredObjects, String key) {
        this.context = context;
        this.returnedBooksModelList = filteredObjects;
        this.keyViewAll = key;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Shares the issued-books row layout, so the holder below looks up the same view ids.
        return new ReturnedBooksHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.issued_books_dashboard_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReturnedBooksHolder returnedBooksHolder = (ReturnedBooksHolder) holder;
        // Both colours are set on each bind because a recycled row keeps whatever background it
        // had: even positions get colorPrimary and odd ones white.
        if (position % 2 == 0) {
            returnedBooksHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            returnedBooksHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        ReturnedBooksModel returnedBooksModel = (ReturnedBooksModel) returnedBooksModelList.get(position);

        // The field named teacherTitle shows the student's name, numbered from 1, so position 0
        // reads "1.<student name>".
        returnedBooksHolder.teacherTitle.setText((position + 1) + "." + returnedBooksModel.getStudentName());
        returnedBooksHolder.bookTitle.setText(returnedBooksModel.getBookName());
        returnedBooksHolder.accessionTitle.setText(returnedBooksModel.getAccesssionNumber());

    }

    @Override
    public int getItemCount() {
        // Without a key, 2 items show 2 and 6 items show 3; with a key, 6 items show 6. A null
        // list gives 0.
        if (returnedBooksModelList == null)
            return 0;
        else if (keyViewAll != null)
            return returnedBooksModelList.size();
        else if (returnedBooksModelList.size() < 4)
            return returnedBooksModelList.size();
        else
            return 3;
    }


    private class ReturnedBooksHolder extends RecyclerView.ViewHolder {
        private TextView teacherTitle, bookTitle, accessionTitle;
        private LinearLayout parentLayout;

        public ReturnedBooksHolder(View itemView) {
            super(itemView);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentLayout);
            // teacherTitle is bound to the studentNameTitle view from the shared layout.
            teacherTitle = (TextView) itemView.findViewById(R.id.studentNameTitle);
            bookTitle = (TextView) itemView.findViewById(R.id.bookTitle);
            accessionTitle = (TextView) itemView.findViewById(R.id.accessionTitle);
        }
    }
}
