// Stand-in for the meeting SDK's EmbeddedFileIntegrationUICallback: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

public class EmbeddedFileIntegrationUICallback {
    public long getNativeHandle() { return 0L; }
    public void addListener(IEmbeddedFileIntegrationUICallbackListener listener) {}
    public void removeListener(IEmbeddedFileIntegrationUICallbackListener listener) {}
    public interface IEmbeddedFileIntegrationUICallbackListener {
    }
    public static class SimpleEmbeddedFileIntegrationUICallbackListener implements IEmbeddedFileIntegrationUICallbackListener {
        public void onAuthResult(PTAppProtos.FileStorageAuthResult resp) {}
        public void onFileStorageSupportedTypeResult(PTAppProtos.FileStorageSupportedTypeResult resp) {}
        public void onGetRootNodeInfo(PTAppProtos.FileStorageGetRootNodeInfoResult resp) {}
        public void onFileStorageDeleteFileResult(PTAppProtos.FileStorageBaseResult resp) {}
        public void onGetShareInfo(PTAppProtos.FileStorageGetShareInfoResult resp) {}
    }
}
