/*
 * Shows a device PDF as a vertical list of page images, or a message that names the file when it
 * cannot be shown. onCreate reads the extras, sets the toolbar title and calls loadPdf, which
 * passes the path to showPdf. showPdf opens the file read-only into a PdfRenderer and sets a
 * PageAdapter, which renders pages from that shared renderer as rows are bound. closeRenderer
 * releases the renderer and descriptor before each new open, after a failed open and in onDestroy.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows a PDF stored on the device, one page under the other. Extras: "pdfPath" (absolute file
 * path), "title" (optional; the file name otherwise). A file that cannot be rendered is named in
 * a message instead.
 */
public class ViewPdf_Offline extends AppCompatActivity {

    protected ProgressBar progressBar;
    protected TextView tvPdfMessage;
    private RecyclerView rvPdfPages;
    /**
     * Opened together with renderer in showPdf and held open while the adapter renders pages; both
     * are set back to null by closeRenderer.
     */
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pdf);
        progressBar = findViewById(R.id.progressBar);
        tvPdfMessage = findViewById(R.id.tvPdfMessage);
        rvPdfPages = findViewById(R.id.rvPdfPages);
        rvPdfPages.setLayoutManager(new LinearLayoutManager(this));

        String pdfPath = getIntent().getStringExtra("pdfPath");
        String title = getIntent().getStringExtra("title");
        // Without a title extra, the last path segment becomes the title, so
        // "/storage/docs/report.pdf" is shown as "report.pdf".
        if (title == null && pdfPath != null) title = Uri.parse(pdfPath).getLastPathSegment();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title != null ? title : "");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadPdf(pdfPath);
    }

    protected void loadPdf(String pdfPath) {
        if (pdfPath == null) {
            // With no path there is nothing to open, so the message is shown with an empty name.
            showMessage("");
            return;
        }
        showPdf(new File(pdfPath), pdfPath);
    }

    /**
     * source is what the message names if the file cannot be shown.
     */
    protected void showPdf(File file, String source) {
        progressBar.setVisibility(View.GONE);
        // Releases any previously opened file first, so a second call does not leak the earlier
        // descriptor.
        closeRenderer();
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            // A file that opens but has no pages goes down the same message path as one that
            // cannot be read.
            if (renderer.getPageCount() == 0) throw new IOException("no pages");
            tvPdfMessage.setVisibility(View.GONE);
            rvPdfPages.setAdapter(new PageAdapter());
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
            // Clears any half-opened descriptor or renderer, so the adapter sees no renderer and
            // shows no rows.
            closeRenderer();
            showMessage(source);
        }
    }

    protected void showMessage(String source) {
        progressBar.setVisibility(View.GONE);
        tvPdfMessage.setText(getString(R.string.pdf_cannot_show, source));
        tvPdfMessage.setVisibility(View.VISIBLE);
    }

    private void closeRenderer() {
        try {
            if (renderer != null) renderer.close();
            if (descriptor != null) descriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fields are nulled even if close throws, so later calls and the adapter's null checks
        // treat the renderer as gone.
        renderer = null;
        descriptor = null;
    }

    @Override
    protected void onDestroy() {
        closeRenderer();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders each page when it scrolls into view, at the list's width.
     */
    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView page = new ImageView(parent.getContext());
            page.setAdjustViewBounds(true);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 8;
            page.setLayoutParams(params);
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (renderer == null) return;
            // Before the list is laid out its width is 0, so the screen width is used instead.
            int width = rvPdfPages.getWidth() > 0 ? rvPdfPages.getWidth() : getResources().getDisplayMetrics().widthPixels;
            try (PdfRenderer.Page page = renderer.openPage(position)) {
                // Height keeps the page's aspect ratio in integer pixels: at width 1080, a 612 x
                // 792 page gives 1080 * 792 / 612 = 1397. Math.max keeps the height at least 1,
                // because a bitmap cannot have zero height.
                Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                // A new ARGB bitmap starts transparent, so it is filled white for pages that paint
                // no background of their own.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                ((ImageView) holder.itemView).setImageBitmap(bitmap);
            }
        }

        @Override
        public int getItemCount() {
            // No renderer means no rows, so a failed or closed file leaves the list empty.
            return renderer == null ? 0 : renderer.getPageCount();
        }
    }
}
