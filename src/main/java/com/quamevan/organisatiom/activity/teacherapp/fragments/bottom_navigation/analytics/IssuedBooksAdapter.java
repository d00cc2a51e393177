/*
 * Shows issued library books as numbered, striped rows of student name, book name and accession
 * number. Passing any non-null key to the three-argument constructor shows every entry. The
 * two-argument form caps the list at three rows as a preview.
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
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.IssuedBooksModel;

import java.util.ArrayList;
import java.util.List;

public class IssuedBooksAdapter extends RecyclerView.Adapter {
    List<Object> issuedBooksModelList = new ArrayList<>();
    private Context context;
    /**
     * Null unless the view-all constructor was used; getItemCount checks only whether it is null.
     */
    private String keyViewAll;

    public IssuedBooksAdapter(Context context, List<Object> filteredObjects) {
        this.context = context;
        this.issuedBooksModelList = filteredObjects;
    }

    public IssuedBooksAdapter(Context context, List<Object> filteredObjects, String key) {
        this.context = context;
        this.issuedBooksModelList = filteredObjects;
        this.keyViewAll = key;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IssuedBooksHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.issued_books_dashboard_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IssuedBooksHolder issuedBooksHolder = (IssuedBooksHolder) holder;
        // Recycled holders keep their old background, so both colours are set explicitly on every
        // bind.
        if (position % 2 == 0) {
            issuedBooksHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            issuedBooksHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // Each element must be an IssuedBooksModel, or this cast throws ClassCastException.
        IssuedBooksModel issuedBooksModel = (IssuedBooksModel) issuedBooksModelList.get(position);

        // Prefixes a 1-based index, so position 2 reads "3.<student name>".
        issuedBooksHolder.studentNameTitle.setText((position + 1) + "." + issuedBooksModel.getStudentName());
        issuedBooksHolder.bookTitle.setText(issuedBooksModel.getBookName());
        issuedBooksHolder.accessionTitle.setText(issuedBooksModel.getAccesssionNumber());

    }

    @Override
    public int getItemCount() {
        // Without a key, a size under 4 shows every row (3 items show 3), while 4 or more show
        // exactly 3. A null list gives 0.
        if (issuedBooksModelList == null)
            return 0;
        else if (keyViewAll != null)
            return issuedBooksModelList.size();
        else if (issuedBooksModelList.size() < 4)
            return issuedBooksModelList.size();
        else
            return 3;
    }

    /**
     * Holds the row views looked up once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    private class IssuedBooksHolder extends RecyclerView.ViewHolder {
        TextView studentNameTitle, bookTitle, accessionTitle;
        private LinearLayout parentLayout;

        public IssuedBooksHolder(View itemView) {
            super(itemView);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentLayout);
            studentNameTitle = (TextView) itemView.findViewById(R.id.studentNameTitle);
            bookTitle = (TextView) itemView.findViewById(R.id.bookTitle);
            accessionTitle = (TextView) itemView.findViewById(R.id.accessionTitle);
        }
    }
}
