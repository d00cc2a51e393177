/*
 * Shows a text file one line per row in a vertical list. setTxtFile checks the path, empties the
 * rows on screen and starts a background task that reads every line into the task's own list. When
 * the task finishes, that list is appended to the adapter's lines and the list refreshes. loadTask
 * holds the task in flight so that a new file or detaching from the window can cancel it. filePath
 * remembers the last accepted path so that a repeat call does nothing.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.core.model.ZMAsyncTask;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.StringUtils;

public class ZMFileReaderView extends RecyclerView {

    private final String logTag = "ZMFileReaderTextView";

    private ZMAsyncTask<String, String, Boolean> loadTask;
    private String filePath;

    /**
     * Created in each constructor before setupLayout attaches it; setTxtFile clears its lines list
     * directly.
     */
    LineAdapter adapter;

    private static class LineViewHolder extends ViewHolder {
        private final TextView textView;

        public LineViewHolder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }

        private void setLineText(String text) {
            this.textView.setText(text);
        }
    }

    private static class LineAdapter extends Adapter<LineViewHolder> {

        private Context context;
        /**
         * Backing rows, one file line each; row n shows lines.get(n).
         */
        private List<String> lines = new ArrayList<>();

        private LineAdapter(Context context) {
            this.context = context;
        }

        private void appendLines(List<String> lines) {
            this.lines.addAll(lines);
            // A full refresh rather than a range insert, so every visible row is rebound after the
            // append.
            notifyDataSetChanged();
        }

        @Override
        public LineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are bare TextViews with no layout params, so the layout manager's default
            // params from setupLayout apply to them.
            return new LineViewHolder(new TextView(context));
        }

        @Override
        public void onBindViewHolder(LineViewHolder holder, int position) {
            // Guards against a position past the end of the list, which leaves the row's old text
            // in place.
            if (position >= lines.size()) {
                return;
            }
            holder.setLineText(lines.get(position));
        }

        @Override
        public int getItemCount() {
            return lines.size();
        }

    }

    public ZMFileReaderView(Context context) {
        super(context);
        this.adapter = new LineAdapter(getContext());
        setupLayout();
    }

    public ZMFileReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adapter = new LineAdapter(getContext());
        setupLayout();
    }

    public ZMFileReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.adapter = new LineAdapter(getContext());
        setupLayout();
    }

    private void setupLayout() {
        // Each line row spans the full width and grows to fit its text.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public LayoutParams generateDefaultLayoutParams() {
                return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
        };
        setLayoutManager(linearLayoutManager);
        setAdapter(adapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // loadTask is not cleared here, so a later setTxtFile call cancels it again.
        if (this.loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /**
     * Loads the file at filePath and shows its lines in place of any earlier file's. Empty paths,
     * missing files and directories are ignored, and so is a repeat of the current path.
     */
    public void setTxtFile(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists() || file.isDirectory()) {
            ZMLog.e("ZMFileReaderTextView", "setTxtFile invalid file");
            return;
        }
        // Checked after the file checks, so a repeated path whose file is gone is logged as
        // invalid rather than skipped silently.
        if (StringUtils.isSame(filePath, this.filePath)) {
            return;
        }
        this.filePath = filePath;
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        adapter.lines.clear();
        adapter.notifyDataSetChanged();
        loadTask = new ZMAsyncTask<String, String, Boolean>() {

            // Filled on the worker thread and read in onPostExecute; each task has its own list,
            // so lines from an earlier file never mix with this one's.
            private final List<String> lines = new ArrayList<>();

            @Override
            protected Boolean doInBackground(String... strings) {
                // strings[0] is the path passed to execute below; the reader uses the platform
                // default charset and try-with-resources closes it.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(strings[0])))) {
                    String  line;
                    while ((line = reader.readLine()) != null) {
                        lines.add(line);
                    }
                } catch (Exception e) {
                    ZMLog.e(logTag, e,"setTxtFile doInBackground failed");
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // Only the collected lines are checked, not success: an empty file adds nothing,
                // and lines read before an exception are still appended.
                if (CollectionUtil.isEmpty(lines)) {
                    return;
                }
                adapter.appendLines(lines);
            }
        };
        this.loadTask.execute(filePath);
    }

}
