// Stand-in for the meeting SDK's ImageLoaderHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import com.belrozo.videobox.view.ZMGifView;
import java.util.function.BiConsumer;

public class ImageLoaderHelper {
    public static ImageLoaderHelper getInstance() { return null; }
    public void loadImage(ImageView imageView, String s, int i, int i2) {}
    public static void loadImage(Context context, ZMGifView zMGifView, String s, int i, int i2, BiConsumer<View, String> biConsumer) {}
}
