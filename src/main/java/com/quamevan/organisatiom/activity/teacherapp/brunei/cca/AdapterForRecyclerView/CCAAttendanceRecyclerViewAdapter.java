/*
 * Binds each CCAStudentDataModel to a cca_student row showing name, roll, class-section, phone and
 * photo, with present, late and absent check boxes that both show and edit the model's status,
 * late and absent string flags. Binding first reads the flags into the boxes, then attaches
 * listeners that write every change back into the same model objects the caller passed in, so the
 * caller's list holds the marks as the teacher edits them. The three listeners call setChecked on
 * one another's boxes. A box reports only a real change of state, so these chains stop after a
 * step or two. Ticking absent opens a dialog that records a reason code from 1 to 4.
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei.cca.AdapterForRecyclerView;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.brunei.cca.Models.CCAStudentDataModel;

import java.util.ArrayList;

public class CCAAttendanceRecyclerViewAdapter extends RecyclerView
        .Adapter<CCAAttendanceRecyclerViewAdapter.CCAViewHolder>{

    /**
     * Held by reference, not copied, so the listeners' writes land in the caller's own model
     * objects; its size is the row count.
     */
    private ArrayList<CCAStudentDataModel> studentDataModels;
    /**
     * Used only to build the absent-reason dialog, which needs a context that can show a window,
     * such as an Activity.
     */
    private Context context;

    public CCAAttendanceRecyclerViewAdapter(ArrayList<CCAStudentDataModel> studentDataModels, Context context) {
        this.studentDataModels = studentDataModels;
        this.context = context;
    }

    @Override
    public CCAAttendanceRecyclerViewAdapter.CCAViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the row itself.
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.cca_student, parent, false);
        return new CCAViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CCAAttendanceRecyclerViewAdapter.CCAViewHolder holder, int position) {

        // The model object is captured by the listeners below, so each handler writes to the
        // student this holder was last bound to.
        CCAStudentDataModel ccaStudentDataModel = studentDataModels.get(position);
        // The joined string always holds the dash, so it is never empty and the comma branch runs:
        // class "7" and section "B" show as "7-B,".
        String clsAndSection = ccaStudentDataModel.getCls()+"-"+ccaStudentDataModel.getSection();
        holder.name.setText(ccaStudentDataModel.getName());
        holder.rollNo.setText(ccaStudentDataModel.getRoll());
        if(clsAndSection.isEmpty()){
            holder.clsSection.setText(clsAndSection);
        }else {
            holder.clsSection.setText(clsAndSection + ",");
        }

        // An empty phone shows as blank rather than a lone comma, while "123" shows as "123,".
        if(ccaStudentDataModel.getPhoneNo().isEmpty()){
            holder.phone.setText(ccaStudentDataModel.getPhoneNo());
        }else {
            holder.phone.setText(ccaStudentDataModel.getPhoneNo() + ",");
        }


        // An empty image name falls back to the bundled placeholder; any other value is handed to
        // Glide as the path or URL to load.
        if(ccaStudentDataModel.getImage().isEmpty()) {
            Glide.with(holder.image.getContext())
                    .load(R.mipmap.ic_placeholder)
                    .into(holder.image);
        } else {
            Glide.with(holder.image.getContext())
                    .load(ccaStudentDataModel.getImage())
                    .into(holder.image);
        }

        // Listeners from an earlier bind are removed first, so setting the boxes from this model
        // below does not run old handlers that would write into this or another model.
        holder.present.setOnCheckedChangeListener(null);
        holder.late.setOnCheckedChangeListener(null);
        holder.absent.setOnCheckedChangeListener(null);
        // Status "1" means present, and late "1" also ticks the late box. Status and late both "0"
        // mean not present; the absent code then picks the reason label: 1 sick, 2 personal, 3
        // funeral, 4 official leave, and any other code leaves absent unticked.
        if(ccaStudentDataModel.getStatus().equalsIgnoreCase("1")){
            if(ccaStudentDataModel.getLate().equalsIgnoreCase("1")){
                holder.late.setChecked(true);
            }
                holder.present.setChecked(true);

        }else if(ccaStudentDataModel.getStatus().equalsIgnoreCase("0") &&
                ccaStudentDataModel.getLate().equalsIgnoreCase("0")) {
            holder.present.setChecked(false);
            holder.late.setChecked(false);
            if(ccaStudentDataModel.getAbsent().equalsIgnoreCase("1")){
                holder.absent.setChecked(true);
                holder.reasonForAbsent.setText(R.string.sick_leave_sl);
                holder.reasonForAbsent.setVisibility(View.VISIBLE);
            } else if(ccaStudentDataModel.getAbsent().equalsIgnoreCase("2")){
                holder.absent.setChecked(true);
                holder.reasonForAbsent.setText(R.string.personal_leave_pl);
                holder.reasonForAbsent.setVisibility(View.VISIBLE);
            } else if(ccaStudentDataModel.getAbsent().equalsIgnoreCase("3")){
                holder.absent.setChecked(true);
                holder.reasonForAbsent.setText(R.string.funeral_sp);
                holder.reasonForAbsent.setVisibility(View.VISIBLE);
            } else if(ccaStudentDataModel.getAbsent().equalsIgnoreCase("4")){
                holder.absent.setChecked(true);
                holder.reasonForAbsent.setText(R.string.official_leave_ol);
                holder.reasonForAbsent.setVisibility(View.VISIBLE);
            } else {
                holder.absent.setChecked(false);
            }
        }


        // Ticking present records status 1 and absent 0 and keeps late as the late box shows;
        // unticking absent here runs the absent handler's clear branch, which also empties the
        // reason text. Unticking present records status 0 and unticks late, whose handler then
        // records late 0.
        holder.present.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (holder.present.isChecked()) {

                    if (holder.late.isChecked()) {
                        ccaStudentDataModel.setStatus("1");
                        ccaStudentDataModel.setLate("1");
                        ccaStudentDataModel.setAbsent("0");
                        holder.present.setChecked(true);
                        holder.absent.setChecked(false);
                    } else {
                        ccaStudentDataModel.setStatus("1");
                        ccaStudentDataModel.setLate("0");
                        ccaStudentDataModel.setAbsent("0");
                        holder.absent.setChecked(false);
                    }
                } else {
                    ccaStudentDataModel.setStatus("0");
                    holder.late.setChecked(false);
                    holder.present.setChecked(false);
                }
            }
        });

        // Ticking late implies present: it records status 1, late 1 and absent 0, then ticks
        // present, whose handler sees late ticked and writes the same values. Unticking late
        // changes only the late flag, so the student stays present.
        holder.late.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (holder.late.isChecked()) {
                    ccaStudentDataModel.setStatus("1");
                    ccaStudentDataModel.setLate("1");
                    ccaStudentDataModel.setAbsent("0");
                    holder.present.setChecked(true);
                    holder.absent.setChecked(false);
                } else {
                    ccaStudentDataModel.setLate("0");
                    holder.late.setChecked(false);
                }
            }
        });

        holder.absent.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking absent clears status and late, then unticks present and late; their
                // handlers run but leave both at 0. The absent code keeps its old value until one
                // of the dialog's reason boxes sets it.
                if (holder.absent.isChecked()) {
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.custom_alert_dialog_for_cca_attendance);
                    // Back presses and outside taps cannot dismiss the dialog, so it closes only
                    // through its cancel button or a reason choice.
                    dialog.setCancelable(false);

                    ImageButton dialogCancelButton = dialog.findViewById(R.id.cancelAlertDialog);
                    dialogCancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling unticks all three boxes; the absent handler's clear
                            // branch then sets absent to 0 and empties the reason text, leaving
                            // the student unmarked.
                            holder.present.setChecked(false);
                            holder.late.setChecked(false);
                            holder.absent.setChecked(false);
                            dialog.cancel();
                        }
                    });
                    ccaStudentDataModel.setLate("0");
                    ccaStudentDataModel.setStatus("0");
                    holder.present.setChecked(false);
                    holder.late.setChecked(false);
                    holder.reasonForAbsent.setVisibility(View.VISIBLE);
                    CheckBox sickLeave = dialog.findViewById(R.id.sickLeave);
                    // Each reason box stores its code, closes the dialog and shows the matching
                    // label; the box's own checked state is never read.
                    sickLeave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // sick leave
                            ccaStudentDataModel.setAbsent("1");
                            dialog.cancel();
                            holder.reasonForAbsent.setText(R.string.sick_leave_sl);
                        }
                    });

                    CheckBox perlLeave = dialog.findViewById(R.id.perlLeave);
                    perlLeave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // personal leave
                            ccaStudentDataModel.setAbsent("2");
                            dialog.cancel();
                            holder.reasonForAbsent.setText(R.string.personal_leave_pl);
                        }
                    });

                    CheckBox spLeave = dialog.findViewById(R.id.spLeave);
                    spLeave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // funeral leave
                            ccaStudentDataModel.setAbsent("3");
                            dialog.cancel();
                            holder.reasonForAbsent.setText(R.string.funeral_sp);
                        }
                    });

                    CheckBox officialLeave = dialog.findViewById(R.id.officialLeave);
                    officialLeave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // official leave
                            ccaStudentDataModel.setAbsent("4");
                            dialog.cancel();
                            holder.reasonForAbsent.setText(R.string.official_leave_ol);
                        }
                    });

                    dialog.show();
                } else {
                    // Unticking absent resets the code to 0 and blanks the reason label.
                    ccaStudentDataModel.setAbsent("0");
                    holder.reasonForAbsent.setText("");
                    holder.absent.setChecked(false);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a recycled holder is rebound only to the same
        // row; onCreateViewHolder ignores the type and inflates the same layout for all.
        return position;
    }

    @Override
    public int getItemCount() {
        return studentDataModels.size();
    }

    /**
     * Holds one row's views; each check box sits inside a larger layout whose tap also toggles it.
     */
    public class CCAViewHolder extends RecyclerView.ViewHolder {

        private TextView name, rollNo, clsSection, phone,reasonForAbsent;
        private ImageView image;
        private CheckBox present, absent,late;
        private RelativeLayout presentCBlayout, lateCBlayout, absentCBlayout;

        public CCAViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageCCaStudent);
            name = itemView.findViewById(R.id.nameCCaStudent);
            rollNo = itemView.findViewById(R.id.rollCCaStudent);
            clsSection = itemView.findViewById(R.id.classCCaStudent);
            phone = itemView.findViewById(R.id.phoneCCaStudent);
            reasonForAbsent=itemView.findViewById(R.id.reasonForAbsent);
            late = itemView.findViewById(R.id.lateCB);
            present = itemView.findViewById(R.id.presentCB);
            absent = itemView.findViewById(R.id.absentCB);
            presentCBlayout = itemView.findViewById(R.id.presentCBlayout);
            lateCBlayout = itemView.findViewById(R.id.lateCBlayout);
            absentCBlayout = itemView.findViewById(R.id.absentCBlayout);

            // Toggling the box from here fires the check listener set in onBindViewHolder, so a
            // tap on the surrounding area acts the same as a tap on the box itself.
            presentCBlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (present.isChecked()) {
                        present.setChecked(false);
                    } else {
                        present.setChecked(true);
                    }
                }
            });

            lateCBlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (late.isChecked()) {
                        late.setChecked(false);
                    } else {
                        late.setChecked(true);
                    }
                }
            });

            absentCBlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (absent.isChecked()) {
                        absent.setChecked(false);
                    } else {
                        absent.setChecked(true);
                    }
                }
            });
        }
    }
}
