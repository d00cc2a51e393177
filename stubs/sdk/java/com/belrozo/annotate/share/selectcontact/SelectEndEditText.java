// Stand-in for the meeting SDK's SelectEndEditText: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.share.selectcontact;

import android.content.Context;
import android.widget.EditText;

public class SelectEndEditText extends EditText {
    public SelectEndEditText(Context context) { super(context); }
}
