// Stand-in for the meeting SDK's AnnoPath: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.render;

public class AnnoPath {
}
