/*
 * Shows one row per detail record with name, phone and a round image, and alternates row
 * backgrounds by position. Binding reads the record at the same index. The image comes through
 * Glide from the record's image string, or from a bundled placeholder when that string is empty.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance_summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.attendance_summary.model.AttendanceSummaryDetailModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RVAttendanceSummaryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position i maps directly to index i. There is no header row.
     */
    private List<AttendanceSummaryDetailModel> attendanceSummaryDetailModelList;
    private Context context;

    public RVAttendanceSummaryDetailAdapter(Context context, List<AttendanceSummaryDetailModel> attendanceSummaryDetailModelList){

        this.context = context;

        this.attendanceSummaryDetailModelList = attendanceSummaryDetailModelList;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return new RVAttendanceSummaryDetailAdapter.VHAttendanceSummaryDetail(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_attendace_summary_detail, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof VHAttendanceSummaryDetail) {

            // The colour follows the adapter position, not the record. Position 0 is white, 1 is
            // primary and 2 is white again, so rows keep alternating after recycling.
            if(i%2==0){
                ((VHAttendanceSummaryDetail) viewHolder).llParent.setBackgroundColor(context.getResources().getColor(R.color.white));
            }else{
                ((VHAttendanceSummaryDetail) viewHolder).llParent.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            }

            ((VHAttendanceSummaryDetail) viewHolder).tvName.setText(attendanceSummaryDetailModelList.get(i).getName());
            ((VHAttendanceSummaryDetail) viewHolder).tvPhone.setText(attendanceSummaryDetailModelList.get(i).getPhoneNumber());

            // The empty string is the only value that selects the placeholder. Any other text is
            // handed to Glide as a load source.
            String uri = attendanceSummaryDetailModelList.get(i).getImage();
            if (uri.equals("")) {
                // The placeholder is loaded explicitly, not skipped. A new Glide request into the
                // same view replaces the earlier one, so a recycled row does not keep a previous
                // person's picture.
                Glide.with(context).load(R.mipmap.img_placeholder).into(((VHAttendanceSummaryDetail) viewHolder).cvImage);
            } else {
                Glide.with(context).load(uri).into(((VHAttendanceSummaryDetail) viewHolder).cvImage);
            }

        }

    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, not an exception.
        return attendanceSummaryDetailModelList == null ? 0 : attendanceSummaryDetailModelList.size();
    }

    /**
     * Only caches the row's views. It has no click handling.
     */
    public class VHAttendanceSummaryDetail extends RecyclerView.ViewHolder {

        private CircleImageView cvImage;
        private TextView tvName, tvPhone;
        private LinearLayout llParent;

        public VHAttendanceSummaryDetail(View view) {
            super(view);
            cvImage = (CircleImageView) view.findViewById(R.id.cvImage);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvPhone = (TextView) view.findViewById(R.id.tvPhone);
            llParent = (LinearLayout) view.findViewById(R.id.llParent);
        }
    }

}
