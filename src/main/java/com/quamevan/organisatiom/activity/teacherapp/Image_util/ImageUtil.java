package com.quamevan.organisatiom.activity.teacherapp.Image_util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before upload. Each method returns the file it was given when the image cannot
 * be decoded or written, so the upload goes on with the original.
 */
public class ImageUtil {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /**
     * Scales the image down to at most 1280 px on its longer side, turns it upright from its EXIF
     * orientation and saves it as JPEG under the same name in a "compressed" folder of the temp
     * directory, so the uploaded name stays the same.
     */
    public static File compressImage(File file, String fileType) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return file;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) return file;

        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(rotationOf(file));
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        File folder = new File(System.getProperty("java.io.tmpdir"), "compressed");
        folder.mkdirs();
        File compressed = new File(folder, file.getName());
        return write(result, compressed) ? compressed : file;
    }

    /**
     * Decodes an image the platform can read (HEIC on newer Android) and writes it as JPEG beside
     * path, with the extension changed to ".jpg".
     */
    public static File convertToJpg(File file, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) return file;
        int dot = path.lastIndexOf('.');
        File jpg = new File((dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ".jpg");
        return write(bitmap, jpg) ? jpg : file;
    }

    private static int rotationOf(File file) {
        try {
            return new ExifInterface(file.getAbsolutePath()).getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }

    private static boolean write(Bitmap bitmap, File target) {
        try (FileOutputStream out = new FileOutputStream(target)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
