/*
 * Lists files already saved on the device, one row per file, with a display name, a PDF or image
 * icon and a delete control. It reads two parallel lists, file paths and file names, that share
 * one index. The row count comes from the path list, so the name list must have at least as many
 * entries. A tap on a row's delete area passes its position to the caller's OnCustomClickListener
 * through CustomOnClickListener.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.CustomOnClickListener;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.OnCustomClickListener;

import java.util.List;

public class DownloadedAssetsAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> filePathList;
    /**
     * Indexed in step with filePathList: entry i names the file at path i.
     */
    private List<String> fileNameList;
    private OnCustomClickListener customClickListener;

    public DownloadedAssetsAdapter(Context context,
                                   List<String> filePathList,
                                   List<String> fileNameList,
                                   OnCustomClickListener callback) {
        mContext = context;
        this.filePathList = filePathList;
        this.fileNameList = fileNameList;
        this.customClickListener = callback;
    }

    @Override
    public int getCount() {
        return filePathList.size();
    }

    @Override
    public Object getItem(int position) {
        return filePathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.downloaded_assets_row_item, null);
        }

        TextView title = convertView.findViewById(R.id.assetsNameTV);
        ImageView type = convertView.findViewById(R.id.assetsTypeIV);
        LinearLayout delete = convertView.findViewById(R.id.deleteFileLayout);

        String fileName = fileNameList.get(position);
        String filePath = filePathList.get(position);
        // The display name is the text after the last '-' with its extension removed. For example,
        // "12-report.pdf" becomes "report.pdf" and then "report". A name with no '-' is kept
        // whole, because lastIndexOf gives -1 and +1 gives 0.
        String filenameWithExt = fileName.substring(fileName.lastIndexOf("-")+1);
        // The name must contain a '.' after the last '-'. Otherwise lastIndexOf returns -1 and
        // substring throws.
        String filename = filenameWithExt.substring(0, filenameWithExt.lastIndexOf('.'));
        // The icon is chosen from the path's extension, not the name's. Only a lowercase "pdf"
        // matches, so "PDF" and all other extensions get the image icon.
        if(filePath.substring(filePath.lastIndexOf(".") + 1).equals("pdf")) {
            type.setImageResource(R.mipmap.ic_pdf2);
            type.setColorFilter(Color.parseColor("#2196f3"));
        } else {
            type.setImageResource(R.mipmap.ic_image);
            type.setColorFilter(Color.parseColor("#2196f3"));
        }

        title.setText(filename);
        // The caller's callback receives the row position and uses it to find the matching entries
        // in both lists.
        delete.setOnClickListener(new CustomOnClickListener(customClickListener, position));
        return convertView;
    }
}
