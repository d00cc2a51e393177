/*
 * Binds a list of CCAAbsenteeStudentDataModel to rows showing each absent student's name, roll
 * number, class-section, phone and photo. The photo is loaded with Glide, and a placeholder is
 * used when the model has no image. Class-section and phone get a trailing comma when they are
 * non-empty.
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei.cca.AdapterForRecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.brunei.cca.Models.CCAAbsenteeStudentDataModel;

import java.util.ArrayList;

public class CCAAbsenteeRecyclerViewAdapter extends RecyclerView.Adapter<CCAAbsenteeRecyclerViewAdapter.CCAAbsenteeViewHolder> {

    private ArrayList<CCAAbsenteeStudentDataModel> studentDataModels;
    private Context context;

    public CCAAbsenteeRecyclerViewAdapter( ArrayList<CCAAbsenteeStudentDataModel> studentDataModels, Context context ) {
        this.studentDataModels = studentDataModels;
        this.context = context;
    }

    @Override
    public CCAAbsenteeViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        View v = LayoutInflater.from( parent.getContext() ).inflate(R.layout.cca_student_absente, parent, false );
        return new CCAAbsenteeViewHolder( v );
    }

    @Override
    public void onBindViewHolder( CCAAbsenteeViewHolder holder, int position ) {
        // Rows map one-to-one to list indices, and getItemCount is simply the list size.
        CCAAbsenteeStudentDataModel model = studentDataModels.get( position );

        // Class and section are joined by a hyphen; for example, class "5" and section "A" give
        // "5-A", shown as "5-A,".
        String clsSection= model.getCls()+"-"+model.getSection();
        holder.name.setText( model.getName() );
        holder.rollNo.setText( model.getRoll() );
        if ( clsSection.isEmpty() ){
            holder.clsSection.setText( clsSection );
        }
        else {
            holder.clsSection.setText( clsSection+ "," );
        }
        // A non-empty phone gets a trailing comma, so "12345" shows as "12345,". An empty phone is
        // set as empty text.
        if ( model.getPhoneNo().isEmpty() ){
            holder.phone.setText( model.getPhoneNo() );
        }
        else {
            holder.phone.setText( model.getPhoneNo() + ",");
        }

        // An empty image string loads the ic_placeholder mipmap. Any other value is handed to
        // Glide as the image source.
        if ( model.getImage().isEmpty() )
            Glide.with( holder.image.getContext() ).load( R.mipmap.ic_placeholder ).into( holder.image );
        else
            Glide.with( holder.image.getContext() ).load( model.getImage() ).into( holder.image );
    }

    @Override
    public int getItemCount() {
        return studentDataModels.size();
    }

    /**
     * Holds the five views of cca_student_absente, looked up once when the row is created.
     */
    public class CCAAbsenteeViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView rollNo;
        private TextView clsSection;
        private TextView phone ;

        public CCAAbsenteeViewHolder( View itemView) {
            super(itemView);
            image = itemView.findViewById( R.id.imageCCaStudentAbsentee );
            name = itemView.findViewById( R.id.nameCCaStudentAbsentee );
            rollNo = itemView.findViewById( R.id.rollCCaStudentAbsentee );
            clsSection = itemView.findViewById( R.id.classCCaStudentAbsentee );
            phone = itemView.findViewById( R.id.phoneCCaStudentAbsentee );
        }
    }
}
