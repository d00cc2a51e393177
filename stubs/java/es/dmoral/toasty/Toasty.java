// Stand-in for Toasty (com.github.GrenderG:Toasty, not served by the registry): plain toasts.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/** Each kind is a plain Toast with the message; the icon flag is accepted and not drawn. */
public final class Toasty {
    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
