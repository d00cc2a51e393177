package com.quamevan.organisatiom.activity.teacherapp.helper;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Copies a URL's content into a file; blocking, so it runs off the main thread.
 */
public class FileDownloader {

    /**
     * Returns false, and logs why, when the file is null or the download fails.
     */
    public static boolean downloadFile(String fileUrl, File file) {
        if (file == null)
            return false;
        try {
            // A malformed or non-HTTP URL throws here and ends in the catch below as a failure.
            HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            // The input stream opens first, so an HTTP error throws before the file is opened or
            // truncated.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1)
                    out.write(buffer, 0, read);
            } finally {
                // Runs even when the copy throws, so the connection is always released.
                connection.disconnect();
            }
            return true;
        } catch (Exception e) {
            Log.e("FileDownloader", "download failed: " + fileUrl, e);
            return false;
        }
    }
}
