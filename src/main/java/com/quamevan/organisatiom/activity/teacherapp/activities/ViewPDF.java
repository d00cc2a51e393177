package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.quamevan.organisatiom.activity.teacherapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shows a PDF from a URL: fetched into the cache, then shown like a local file. Extras:
 * "pdfPath" (the URL) and "isDownload" (default true), which offers saving it to Downloads.
 */
public class ViewPDF extends ViewPdf_Offline {

    @Override
    protected void loadPdf(String pdfPath) {
        if (pdfPath == null || !pdfPath.startsWith("http")) {
            super.loadPdf(pdfPath);
            return;
        }
        if (getIntent().getBooleanExtra("isDownload", true)) {
            Button download = findViewById(R.id.btnDownload);
            download.setVisibility(View.VISIBLE);
            download.setOnClickListener(v -> download(pdfPath));
        }
        progressBar.setVisibility(View.VISIBLE);
        File file = new File(getCacheDir(), "view_pdf.pdf");
        new Thread(() -> {
            boolean fetched;
            try (InputStream in = new URL(pdfPath).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
                fetched = true;
            } catch (Exception e) {
                e.printStackTrace();
                fetched = false;
            }
            boolean ok = fetched;
            runOnUiThread(() -> {
                if (isDestroyed()) return;
                if (ok) showPdf(file, pdfPath);
                else showMessage(pdfPath);
            });
        }).start();
    }

    private void download(String pdfPath) {
        Uri uri = Uri.parse(pdfPath);
        String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "document.pdf";
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        manager.enqueue(request);
        Toast.makeText(this, R.string.downloading, Toast.LENGTH_SHORT).show();
    }
}
