// Stand-in for the Doodle image editor library (cn.hzw.doodle), which the registry does not serve.
package cn.hzw.doodle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the image of DoodleParams.mImagePath, lets the finger draw on it, and on "Save" writes the
 * drawn image as a new JPEG under the app's pictures folder (DCIM/Doodle) and returns its path
 * under KEY_IMAGE_PATH. Back or "Cancel" returns RESULT_CANCELED.
 */
public class DoodleActivity extends Activity {
    public static final String KEY_PARAMS = "key_doodle_params";
    public static final String KEY_IMAGE_PATH = "key_image_path";

    private DoodleView doodleView;

    public static void startActivityForResult(Activity activity, DoodleParams params, int requestCode) {
        Intent intent = new Intent(activity, DoodleActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DoodleParams params = (DoodleParams) getIntent().getSerializableExtra(KEY_PARAMS);
        Bitmap source = params == null || params.mImagePath == null ? null : BitmapFactory.decodeFile(params.mImagePath);
        // An unreadable image ends here with RESULT_CANCELED, while the library reports that case
        // with its own error result code.
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (params.mIsFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        doodleView = new DoodleView(this, source.copy(Bitmap.Config.ARGB_8888, true),
                params.mPaintColor, params.mPaintUnitSize * getResources().getDisplayMetrics().density);

        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(v -> save());
        buttons.addView(cancel);
        buttons.addView(save);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        root.addView(doodleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void save() {
        // The folder is inside the app's own external pictures directory, not the shared
        // DCIM/Doodle folder the library saves to when no save path is given.
        File dir = new File(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "DCIM"), "Doodle");
        dir.mkdirs();
        File out = new File(dir, "doodle_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            doodleView.getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(KEY_IMAGE_PATH, out.getAbsolutePath()));
        finish();
    }

    /**
     * The image fitted into the view; strokes are stored in image coordinates and painted onto the
     * image itself when the finger lifts.
     */
    static class DoodleView extends View {
        private final Bitmap bitmap;
        private final Canvas imageCanvas;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path stroke = new Path();
        private final Matrix toView = new Matrix();
        private final Matrix toImage = new Matrix();

        DoodleView(Context context, Bitmap bitmap, int color, float width) {
            super(context);
            this.bitmap = bitmap;
            this.imageCanvas = new Canvas(bitmap);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(width);
        }

        Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            toView.invert(toImage);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, toView, null);
            canvas.save();
            canvas.concat(toView);
            canvas.drawPath(stroke, paint);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            toImage.mapPoints(point);
            // Only one-finger drawing is handled, and other actions fall to default and are
            // ignored, whereas the library also zooms and moves the image with two fingers.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    stroke.reset();
                    stroke.moveTo(point[0], point[1]);
                    break;
                case MotionEvent.ACTION_MOVE:
                    stroke.lineTo(point[0], point[1]);
                    break;
                case MotionEvent.ACTION_UP:
                    stroke.lineTo(point[0], point[1]);
                    imageCanvas.drawPath(stroke, paint);
                    stroke.reset();
                    break;
                default:
                    return false;
            }
            invalidate();
            return true;
        }
    }
}
