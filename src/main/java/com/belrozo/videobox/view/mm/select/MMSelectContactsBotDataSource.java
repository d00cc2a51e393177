/*
 * Lists bots for selection by asking the messenger for a bot list matching the current filter,
 * then filling the data set when the response arrives. requestData stores the request id, and
 * onBotsReceived must then be called with the response. It drops failed or stale replies and
 * builds rows through the base createBuddyItem. It keeps only channel-supported bots whose meta
 * info reports isMioBot, then sorts and ends the loading state. Every filter change reloads from
 * scratch.
 */
package com.belrozo.videobox.view.mm.select;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMSelectContactsListItem;

import java.util.List;

import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.StringUtils;

public class MMSelectContactsBotDataSource extends MMSelectContactsBaseDataSource {
    private static final String TAG2 = "MMSelectContactsBotDataSource";

    /**
     * Posted true when an unfiltered request returns no bots and showNoBotsHint is set.
     */
    private final MutableLiveData<Boolean> noBotsLiveData = new MutableLiveData<>();
    private String botsRequestId = null;

    public MMSelectContactsBotDataSource(Context context, SearchStateHolder config) {
        super(context, config);
    }

    @Override
    public void release() {
    }

    @Override
    protected void onFilterChanged(String newFilter, String oldFilter) {
        // Any filter change triggers a full reload, which clears the list and sends a new request.
        loadData();
    }

    @Override
    protected boolean shouldSkipBuddy(@NonNull ZoomMessenger zoomMessenger, @Nullable String buddyJid, @Nullable ZoomBuddy buddy, @NonNull ZmBuddyMetaInfo info, boolean usePBXCall) {
        return false;
    }

    @Override
    protected void onBuddyInfoUpdated(String jid) {

    }

    private void addIfBot(MMSelectContactsListItem bot) {
        ZmBuddyMetaInfo buddyMetaInfo = bot.getAddrBookItem();
        if (buddyMetaInfo == null) {
            return;
        }
        // Rows are added straight to the data set without an adapter call; onBotsReceived ends
        // with a loading change instead.
        if (buddyMetaInfo.isMioBot()) {
            dataSet.addItem(bot);
        }
    }

    @Override
    protected void requestData() {
        ZoomMessenger zoomMessenger = MessengerInstance.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            // The new id replaces the old one, so replies to earlier requests count as stale from
            // now on.
            botsRequestId = zoomMessenger.chatAppsGetBotsList(filter);
        }
    }

    public void onBotsReceived(@Nullable IMProtos.ChatAppsGetBotsRsp rsp) {
        if (rsp == null) {
            return;
        }
        // Failed responses do not fill the list, and responses to superseded requests, matched by
        // request id, are ignored, so a slow older reply cannot fill a newer list.
        if (rsp.getReturnCode() != 0) {
            if (StringUtils.isSame(botsRequestId, rsp.getReqId())) {
                onLoadingChanged(false);
            }
            return;
        }

        if (!StringUtils.isSame(botsRequestId, rsp.getReqId())) {
            return;
        }

        ZoomMessenger zoomMessenger = MessengerInstance.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        List<IMProtos.ChatAppsBotsInfo> bots = rsp.getChatAppsBotsList();

        // An empty result is not treated as a failure, only as an empty data set
        if (CollectionUtil.isEmpty(bots)) {
            if (config.showNoBotsHint && StringUtils.isEmptyOrNull(filter)) {
                noBotsLiveData.postValue(true);
            }
            onLoadingChanged(false);
            return;
        }

        for (IMProtos.ChatAppsBotsInfo bot : bots) {

            // Bots not supported in channels are skipped before any buddy lookup.
            if (!bot.getIsSupportedInChannel()) {
                continue;
            }

            ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(bot.getBotJid());
            // A null self buddy turns off the self filter, and shouldSkipBuddy here never rejects.
            MMSelectContactsListItem item =
                    createBuddyItem(zoomMessenger, zoomBuddy, null, false, null);

            if (item == null) {
                continue;
            }

            item.setNote(bot.getDescription());
            item.setShowNotes(true);

            addIfBot(item);
        }
        // Sorted once after all rows are added, then loading ends.
        dataSet.sort();
        onLoadingChanged(false);
    }

    public LiveData<Boolean> getNoBotsLiveData() {
        return noBotsLiveData;
    }

}
