/*
 * Shows notifications attached to a student profile, one StudentModel per row. Each row has a
 * title, a message, a date converted from GMT, an optional image and a one-letter type badge.
 * Tapping a visible image opens Gallery with that single image.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.Gallery;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

import java.util.ArrayList;
import java.util.List;

public class StudentProfileNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<StudentModel> studentModelList;
    private Context context;

    public StudentProfileNotificationAdapter(Context context, List<StudentModel> messages) {
        this.context = context;
        this.studentModelList = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_profile_notification_row, parent, false);
        return new VHItem(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // There is a single view type, so the holder is always a VHItem.
        final VHItem VHitem = (VHItem) holder;
        final StudentModel studentModel = studentModelList.get(position);
        VHitem.title.setText(studentModel.getTitle());
        VHitem.message.setText(studentModel.getMessage());
        VHitem.date.setText(AppConstants.changeGmtDateToCurrentTimeZone(studentModel.getAdmittedDate()));
        // An empty image path hides the view, and a GONE view takes no clicks, so the listener
        // below fires only for rows with an image. getImage must be non-null.
        if (!studentModel.getImage().equals("")) {
            VHitem.imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(studentModel.getImage()).into(VHitem.imageView);
        } else {
            VHitem.imageView.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so it captures the current row's model rather than
        // the one from a reused holder. The "from" extra marks the caller as student_detail for
        // Gallery.
        VHitem.imageView.setOnClickListener(view -> {
            ArrayList<String> displayImages = new ArrayList<>();
            displayImages.add(studentModel.getImage());

            Intent intent = new Intent(context, Gallery.class);
            intent.putExtra("image_list", displayImages);
            intent.putExtra("from", "student_detail");
            intent.putExtra("position", 0);
            context.startActivity(intent);
        });
        // Only the exact type "general" shows "G"; every other value, including an empty one,
        // shows "C". getType must be non-null.
        if (studentModel.getType().equals("general")) {
            VHitem.type.setText("G");
        } else {
            VHitem.type.setText("C");
        }
    }


    @Override
    public int getItemCount() {
        return studentModelList.size();
    }


    /**
     * Holds one row's views; the message text is bound to the description view.
     */
    class VHItem extends RecyclerView.ViewHolder {
        protected TextView title;
        protected TextView message;
        protected TextView date;
        protected TextView type;
        ImageView imageView;

        public VHItem(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            message = v.findViewById(R.id.description);
            date = v.findViewById(R.id.date);
            type = v.findViewById(R.id.type);
            imageView = v.findViewById(R.id.image);
        }

    }

}
