// Stand-in for the meeting SDK's AnnoBulletSpan: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.richtext;

import us.zoom.proguard.RichTextSpan;

public class AnnoBulletSpan implements RichTextSpan {
}
