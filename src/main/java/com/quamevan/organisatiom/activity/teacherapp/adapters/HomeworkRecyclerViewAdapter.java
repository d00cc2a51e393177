/*
 * Lets a user edit homework for several subjects in a list, with one row each for the subject, the
 * homework text and a due-days spinner. Edits go straight into the HomeworkModel objects of the
 * list passed in. Tapping the text opens a dialog whose OK button writes the new text back and
 * redraws the list, and picking a spinner value stores it as the model's due days. getItemViewType
 * returns only the item type, so every row is built from the item layout.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.models.HomeworkModel;

import java.util.List;

public class HomeworkRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes that onCreateViewHolder maps to the header and item layouts.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private List<HomeworkModel> homeworkModelList;


    private Context context;

    public HomeworkRecyclerViewAdapter(Context context, List<HomeworkModel> homeworkModelList) {
        this.context = context;
        this.homeworkModelList = homeworkModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_header, parent, false);
            return new VHHeader(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_content, parent, false);
            return new VHItem(view);
        }
        // Any view type other than the two constants ends here with an unchecked exception.
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            final HomeworkModel homeworkModel = homeworkModelList.get(position);

            final VHItem VHitem = (VHItem) holder;
            if (position % 2 == 0) {
                VHitem.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else{
                VHitem.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            VHitem.subject.setText(homeworkModel.getSubject());
            VHitem.homeworkContent.setText(homeworkModel.getHomework());
            // A fresh spinner adapter gets the values "1" through "31" on each bind. The model's
            // due-days text is then looked up among its entries to pick the selection, and
            // getPosition gives -1 when the text is not among them.
            ArrayAdapter<String> adapter =new SpinnerAdapter(context).spinnerAdapter();

            for (int i = 1; i <= 31; i++) adapter.add(String.valueOf(i));
            VHitem.dueDate.setAdapter(adapter);
            int spinnerPosition = adapter.getPosition(homeworkModel.getDueDays());
            VHitem.dueDate.setSelection(spinnerPosition);
            // Making the field unfocusable stops in-place typing, so taps reach the click listener
            // and editing happens only in the dialog.
            VHitem.homeworkContent.setFocusable(false);
             VHitem.homeworkContent.setOnClickListener(view -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View alertDialogView = View.inflate(context, R.layout.homework_dialog, null);
                final EditText etContent = (EditText) alertDialogView.findViewById(R.id.homework_content);
                final TextView textView = (TextView) alertDialogView.findViewById(R.id.tvSubject);
                etContent.setText(homeworkModel.getHomework());
                etContent.setSelection(etContent.getText().length());
                textView.setText(homeworkModel.getSubject());
                Button btnOk = (Button) alertDialogView.findViewById(R.id.ok);
                builder.setView(alertDialogView);
                final AlertDialog dialog = builder.create();
                // The soft keyboard is asked to show as soon as the dialog appears. With the
                // cursor already at the end, the text can be edited at once.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                dialog.show();
                // OK closes the dialog, stores the edited text on the same model object the row
                // was bound to, and redraws every row so the field shows the new text.
                btnOk.setOnClickListener(v -> {
                    dialog.dismiss();
                        homeworkModel.setHomework(etContent.getText().toString());
                        notifyDataSetChanged();
                });
             });

            // Each selection change copies the chosen value's text into the model, so the list
            // owner reads current due days from its own list.
            VHitem.dueDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    homeworkModel.setDueDays(VHitem.dueDate.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return homeworkModelList.size();
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {

        return TYPE_ITEM;
    }

    private class VHHeader extends RecyclerView.ViewHolder {
        VHHeader(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the spinner, the editable text and the subject label, found once for each inflated
     * row.
     */
    class VHItem extends RecyclerView.ViewHolder {
        Spinner dueDate;
        EditText homeworkContent;
         protected TextView subject;

        public VHItem(View itemView) {
            super(itemView);
            dueDate = (Spinner) itemView.findViewById(R.id.due_date);
            homeworkContent = (EditText) itemView.findViewById(R.id.homework_content);
            subject = (TextView) itemView.findViewById(R.id.subject);

        }
    }
}
