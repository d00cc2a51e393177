package com.quamevan.organisatiom.activity.teacherapp.helper;

import android.text.Html;
import android.text.Spanned;

/**
 * Shows server text that may carry HTML markup; null shows as empty.
 */
public class ParseHtml {

    public static Spanned fromHtml(String html) {
        // The two-argument fromHtml exists only from API 24.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
