// Stand-in for the meeting SDK's ChatInfoRepositoryImpl: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ChatInfoRepositoryImpl implements ChatInfoRepository {
    public ChatInfoRepositoryImpl(ZoomInstance zoomInstance) {}
}
