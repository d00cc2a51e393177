/*
 * Downloads an image from a URL into the app's external pictures folder on a background thread and
 * shows the progress in an ongoing notification. onPreExecute posts the notification at 0%,
 * doInBackground calls downloadBitmap, and each progress value published there redraws the same
 * notification through onProgressUpdate. onPostExecute removes the notification and passes the
 * file Uri, or a failure, to the listener given to the constructor. The notification manager,
 * builder and id are shared by these callbacks, so each update replaces the one notification.
 */
package com.quamevan.organisatiom.activity.teacherapp.download_util;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class ImageDownloader extends AsyncTask<String, Integer, Uri> {
     private DownloadSuccessListener downloadSuccessListener;
     NotificationManager notificationManager;
     Notification notification;
     Notification.Builder notificationBuilder;
     /**
      * A fixed id, so that notify and cancel all act on the same single notification.
      */
     private int notificationId=1010230;
     public interface  DownloadSuccessListener{
          void onSuccess(Uri uri);
          void onFailure();
     }

     public ImageDownloader(DownloadSuccessListener downloadSuccessListener){
          this.downloadSuccessListener=downloadSuccessListener;
          // The application context is used, so the task does not hold on to any activity.
          notificationManager = (NotificationManager) AppController.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
          notificationBuilder= new Notification.Builder(AppController.getInstance().getApplicationContext());
     }

     @Override
     protected void onPreExecute() {
          super.onPreExecute();
          // Ongoing, so the user cannot swipe the notification away while the download runs; the
          // bar has a maximum of 100 and starts at 0.
          notificationBuilder.setOngoing(true)
                  .setContentTitle("Downloading...")
                  .setSmallIcon(R.drawable.ic_push_veda)
                  .setProgress(100, 0, false);
          Notification notification = notificationBuilder.build();
          notificationManager.notify(notificationId, notification);
     }

     @Override
     protected Uri doInBackground(String... f_url) {
          // Only the first URL is downloaded; any others passed to execute are ignored.
          return downloadBitmap(f_url[0]);
     }

     @Override
     protected void onProgressUpdate(Integer... values) {
          super.onProgressUpdate(values);
          // values[0] is the percentage published by downloadBitmap.
          notificationBuilder.setProgress(100, values[0], false);
          notification = notificationBuilder.build();
          notificationManager.notify(notificationId, notification);
     }

     @Override
     protected void onPostExecute(Uri uri) {
          super.onPostExecute(uri);
          // A null result, from an error or a folder that cannot be made, is reported as a failure
          // here, on the main thread.
          if (uri != null) {
               // On success the listener is called before the notification is removed; on failure
               // the notification is removed first.
               downloadSuccessListener.onSuccess(uri);
               notificationManager.cancel(notificationId);
          } else {
               notificationManager.cancel(notificationId);
               downloadSuccessListener.onFailure();
          }
     }

     private Uri downloadBitmap(String url) {
          Util.showDebug(url);
          try {
                ContextWrapper cw = new ContextWrapper(MyApplication.getInstance().getAppContext());
                // The temporary folder sits under the app-specific external pictures directory,
                // with AppConstants.TEMP_FILES_PATH appended.
                String TEMP_PATH =  cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES) +AppConstants.TEMP_FILES_PATH;
                File directory = new File(TEMP_PATH);
                // A random UUID name, so downloads never overwrite one another in the shared
                // folder.
                String fileName = UUID.randomUUID()+ ".jpeg";
                if (!directory.exists())
                     if(!directory.mkdirs())
                          return null;
                URL uri = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) uri.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();
                // The data is read from a stream that uri.openStream opens, not from the
                // connection opened above, which is used only for the content length.
                InputStream input = new BufferedInputStream(uri.openStream(), 8192);
                OutputStream output = new FileOutputStream(TEMP_PATH + "/" + fileName);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                     // total is a long, so total * 100 is worked out before dividing; e.g. for a
                     // reported length of 2048 bytes, one 1024-byte read gives 50 and a second
                     // gives 100.
                     total += count;
                     // percentage of the reported content length
                     publishProgress((int) ((total * 100 / fileLength)));
                     output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // The returned Uri is a file Uri for the path the bytes were written to.
                Uri tempUri = Uri.fromFile(new File(TEMP_PATH +"/"+fileName));
                connection.disconnect();
                return tempUri;
          } catch (Exception e) {
               Util.showDebug("Error: " + e.getMessage());
          }
          return null;
     }

     private Uri downloadImageV2(String url) {
          // Unlike downloadBitmap, this uses the top-level external storage directory and hands
          // the transfer to the system DownloadManager.
          String PATH_EXTERNAL_DIR = Environment.getExternalStorageDirectory() + AppConstants.TEMP_FILES_PATH;
          File directory = new File(PATH_EXTERNAL_DIR);
          String fileName = UUID.randomUUID()+ ".jpeg";
          if (!directory.exists())
               if(!directory.mkdirs())
                    return null;
          DownloadManager downloadManager = (DownloadManager) AppController.getInstance().getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
          Uri downloadUri = Uri.parse(url);
          DownloadManager.Request request = new DownloadManager.Request(downloadUri);
          request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                  .setAllowedOverRoaming(false).setTitle("Downloading")
                  .setDestinationInExternalPublicDir(PATH_EXTERNAL_DIR, fileName + ".jpg");
          downloadManager.enqueue(request);
          // This returns as soon as the request is queued, not once the file has arrived.
          return Uri.fromFile(new File(PATH_EXTERNAL_DIR +"/"+fileName));
     }

}
