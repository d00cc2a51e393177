/*
 * Adapts a list of StudentModel objects to a RecyclerView that shows one header row at position 0
 * and then one row per student, so each adapter position past zero maps to list index position
 * minus one. getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills only student rows. The header's check-box and filter areas are
 * hidden. The Context passed in must be a VisitorsRecord activity, because it supplies the
 * resources, the Glide request owner and the click callback that receives the tapped student.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.VisitorsRecord;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudentSearchRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view-type codes are returned by getItemViewType and tested in onCreateViewHolder, so
     * the two values must stay distinct.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private List<StudentModel> studentModelList;
    private VisitorsRecord visitorsRecord;

    public StudentSearchRecyclerViewAdapter(Context context, List<StudentModel> studentModelList) {

        // The cast throws ClassCastException for any other context, because the adapter later
        // calls VisitorsRecord methods on this field directly.
        visitorsRecord = (VisitorsRecord) context;
        this.studentModelList = studentModelList;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_header, parent, false);
            return new StudentSearchRecyclerViewAdapter.VHHeader(v);
        } else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_content, parent, false);
            return new StudentSearchRecyclerViewAdapter.VHItem(v);
        }
        // Only a view type other than the two codes reaches this line, and the message puts that
        // number between two string resources.
        throw new RuntimeException(visitorsRecord.getString(R.string.no_matching_type) + viewType + visitorsRecord.getString(R.string.make_sure));

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        try {
            // Header holders fall through untouched, so only student rows are bound.
            if (holder instanceof StudentSearchRecyclerViewAdapter.VHItem) {
                // The header sits at position 0, so items are shifted by one
                final StudentModel currentItem = studentModelList.get(position - 1);
                StudentSearchRecyclerViewAdapter.VHItem studentViewHolder = (StudentSearchRecyclerViewAdapter.VHItem) holder;
                // Colours alternate by adapter position rather than by list index: the first
                // student (position 1) gets white and the second (position 2) gets colorPrimary.
                if (position % 2 == 0)
                    studentViewHolder.itemView.setBackgroundColor(visitorsRecord.getResources().getColor(R.color.colorPrimary));
                else
                    studentViewHolder.itemView.setBackgroundColor(visitorsRecord.getResources().getColor(R.color.white));
                studentViewHolder.studentName.setText(currentItem.getName() + "  " + currentItem.getClasses() + "-" + currentItem.getSection());
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.mipmap.img_placeholder);
                // The placeholder mipmap is shown until the student's image loads into the
                // circular view.
                Glide.with(visitorsRecord).setDefaultRequestOptions(requestOptions).load(currentItem.getImage()).into(studentViewHolder.image);
                // The lambda captures the model bound here, and rebinding a recycled row replaces
                // the listener, so a click always reports the student currently shown.
                studentViewHolder.parent.setOnClickListener(view -> visitorsRecord.onVisitorStudentClick(currentItem));
            }
        } catch (
                IndexOutOfBoundsException e) {
            // An out-of-range position is only logged, and the row keeps whatever it showed before
            // instead of crashing the list.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still produces one row.
        return studentModelList.size() + 1;

    }

    @Override
    public int getItemViewType(int position) {

        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }


    class VHItem extends RecyclerView.ViewHolder {



        private CircleImageView image;
        TextView studentName;
            AppCompatCheckBox checkIndividual;
        LinearLayout parent;
          RelativeLayout studentImage;
          EditText homeworkContent;
          View checkIndividualIndicator;

        public VHItem(View itemView) {
            super(itemView);

            homeworkContent = itemView.findViewById(R.id.homework_content);
            checkIndividual = itemView.findViewById(R.id.check_individual);
            // The selection box exists in the item layout but is hidden as soon as the holder is
            // built, so student rows never show it.
            checkIndividual.setVisibility(View.GONE);
            checkIndividualIndicator = itemView.findViewById(R.id.check_individual_indicator);
            studentImage = itemView.findViewById(R.id.student_image);
            studentName = itemView.findViewById(R.id.student_name);
            image = itemView.findViewById(R.id.image);
            parent = itemView.findViewById(R.id.parent);

        }
    }
    private class VHHeader extends RecyclerView.ViewHolder {

        LinearLayout checkBoxLayout,   filterLayout;
              View checkAllIndicator;

        VHHeader(View itemView) {
            super(itemView);
            checkBoxLayout = itemView.findViewById(R.id.checkBoxLayout);
            // The header's check-box and filter areas are hidden when it is created, and nothing
            // in this adapter shows them again.
            checkBoxLayout.setVisibility(View.GONE);

            checkAllIndicator = itemView.findViewById(R.id.check_all_indicator);

            filterLayout = itemView.findViewById(R.id.filterLayout);
            filterLayout.setVisibility(View.GONE);

        }

    }

}
