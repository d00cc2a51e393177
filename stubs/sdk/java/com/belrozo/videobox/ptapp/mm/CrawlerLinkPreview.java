// Stand-in for the meeting SDK's CrawlerLinkPreview: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

public class CrawlerLinkPreview {
    public CrawlerLinkPreview(long l) {}
}
