// Stand-in for the meeting SDK's DeepLinkRepository: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.IMProtos.GroupCallBackInfo;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public interface DeepLinkRepository {
    void init();
    void release();
    Flow<GroupCallBackInfo> getUpdateFlow();
    Flow<GroupCallBackInfo> getRejectFlow();
    Flow<GroupCallBackInfo> getNewRequestFlow();
    Flow<GroupCallBackInfo> getCancelFlow();
    default Flow<GroupCallBackInfo> groupCallbackFlow() { return FlowKt.emptyFlow(); }
    default Flow<GroupCallBackInfo> channelAddedFlow() { return FlowKt.emptyFlow(); }
    default Flow<GroupCallBackInfo> chatApproveFlow() { return FlowKt.emptyFlow(); }
    default Flow<GroupCallBackInfo> declineNoticeFlow() { return FlowKt.emptyFlow(); }
}
