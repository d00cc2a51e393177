// Stand-in for the meeting SDK's AnnoNumberListSpan: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.richtext;

import us.zoom.proguard.RichTextSpan;

public class AnnoNumberListSpan implements RichTextSpan {
    public AnnoNumberListSpan(int i) {}
    public int getNumber() { return 0; }
}
