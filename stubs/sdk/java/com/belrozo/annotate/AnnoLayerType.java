// Stand-in for the meeting SDK's AnnoLayerType: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

public class AnnoLayerType {
}
