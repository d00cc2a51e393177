// Stand-in for the meeting SDK's AnnotateTextData: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.render;

public class AnnotateTextData {
}
