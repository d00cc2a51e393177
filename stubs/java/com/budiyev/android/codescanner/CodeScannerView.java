// Stand-in for com.budiyev.android:code-scanner (not served by the registry): the scanner view.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Has no camera preview: the code is typed into its field and "Use code" hands it to the scanner
 * as a decoded scan.
 */
public class CodeScannerView extends LinearLayout {
    final EditText codeField;
    final Button useCode;

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        // Only LinearLayout reads these attributes; the library's frame and button attributes are
        // ignored.
        super(context, attrs);
        setOrientation(VERTICAL);
        codeField = new EditText(context);
        codeField.setHint("Code");
        codeField.setInputType(InputType.TYPE_CLASS_TEXT);
        useCode = new Button(context);
        useCode.setText("Use code");
        addView(codeField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(useCode, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
