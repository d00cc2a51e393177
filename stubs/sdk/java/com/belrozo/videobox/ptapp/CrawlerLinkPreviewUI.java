// Stand-in for the meeting SDK's CrawlerLinkPreviewUI: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

public class CrawlerLinkPreviewUI {
    public static CrawlerLinkPreviewUI getInstance() { return new CrawlerLinkPreviewUI(); }
    public void addListener(ICrawlerLinkPreviewUIListener listener) {}
    public void removeListener(ICrawlerLinkPreviewUIListener listener) {}
    public interface ICrawlerLinkPreviewUIListener {
    }
    public static class SimpleCrawlerLinkPreviewUIListener implements ICrawlerLinkPreviewUIListener {
        public void OnDownloadFavicon(int result, String reqId) {}
        public void OnDownloadImage(int result, String reqId) {}
        public void OnLinkCrawlResult(IMProtos.CrawlLinkResponse resp) {}
    }
}
