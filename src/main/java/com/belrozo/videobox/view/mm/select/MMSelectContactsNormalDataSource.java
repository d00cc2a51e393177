/*
 * Builds and keeps up to date the contact list for a contact picker, filling the inherited dataSet
 * from the messenger. Depending on searchJid and filter, the list holds a group's members, all
 * buddies, or the matches of a local search. Searches run asynchronously: each request stores its
 * returned id in a field, and the public response callbacks apply only a response whose id matches
 * the field for the current request. For large channels, items whose users are already channel
 * members are marked disabled and checked, using member ids from a channel query or a keyword
 * search. Emptiness and refresh flags are published through LiveData.
 */
package com.belrozo.videobox.view.mm.select;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.ptapp.ABContactsHelper;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomBuddySearchData;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMBuddyItem;
import com.belrozo.videobox.view.mm.MMSelectContactsListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import us.zoom.business.buddy.model.IZmBuddyMetaInfo;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ABContactsHelperProvider;
import us.zoom.proguard.AlternativeHostHelper;
import us.zoom.proguard.BuddySearchHelper;
import us.zoom.proguard.CollectionLogHelper;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.ContactSearchHelper;
import us.zoom.proguard.LocaleHelper;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.PhoneCallHelper;
import us.zoom.proguard.PhoneFeatureHelper;
import us.zoom.proguard.StringConcatHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ZoomInstance;

public class MMSelectContactsNormalDataSource extends MMSelectContactsBaseDataSource {
    private static final String LOG_TAG = "MMSelectContactsNormalDataSource";
    /**
     * Upper bound on the data set size; the loading loops check it after each add and stop once it
     * is reached.
     */
    private static final int MAX_ITEM_COUNT = 250;
    /**
     * With no filter in a large channel, addAllBuddies stops after this many items instead of
     * MAX_ITEM_COUNT.
     */
    private static final int MAX_PARTIAL_ITEMS = 20;
    /**
     * Delay before refreshTask runs after a filter change in alternative-host mode; each change
     * cancels the pending run, so only the last change within 300 ms triggers it.
     */
    private static final int CALLBACK_DELAY_MS = 300;

    /**
     * Filled in setInitialData when emails are requested; createListItem removes each email that
     * becomes a buddy item, so markAlternativeHosts only adds the emails left over.
     */
    private Set<String> alternativeHostIds;

    private final MutableLiveData<Boolean> refreshingState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> emptyState = new MutableLiveData<>();

    /**
     * Stored only by fetchVerifiedPhone(true), called from requestData; the loading paths read
     * this cached value, while the search-result paths fetch a fresh one with
     * fetchVerifiedPhone(false).
     */
    private String verifiedPhone = null;

    /**
     * Ids of pending requests, each set when its request is sent; a response is applied only if
     * its id matches, and applying it resets the field to null so a repeated response is ignored.
     */
    private String noProgressSearchReqId = null;
    private String searchReqId = null;
    private String channelQueryReqId = null;
    private String localSearchReqId = null;
    private String channelSearchReqId = null;

    /**
     * Holds the request id of a buddy-by-key search, not a result; onSearchBuddyByKeyResponse
     * accepts only a matching id and then resets it.
     */
    private String buddySearchResult = null;

    private RefreshListener blockedByIbListener = null;

    /**
     * Items built from the messenger's search data, keyed by jid and tagged with the filter they
     * were built for (selectedKey). The snapshot's map replaces it in setSelectedItems, and it is
     * cleared on each filter change outside group mode.
     */
    private ItemMap contactsCache = new ItemMap();

    private final ZoomInstance zoomInstance;

    public MMSelectContactsNormalDataSource(Context context, SearchStateHolder stateHolder, ZoomInstance instance) {
        super(context, stateHolder);
        zoomInstance = instance;
    }

    /**
     * Merges the jids from a local search with those in the messenger's search data and adds them
     * to the list. If the union is empty and the filter is a valid search key, a pending-contact
     * placeholder is shown instead.
     */
    private void applySearchResults(List<String> results) {
        ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy my = zoomMessenger.getMyself();
        if (my == null) {
            return;
        }
        // Resetting the id here means a second response with the same id no longer matches in
        // onLocalSearchResponse.
        searchReqId = null;
        HashSet<String> buddiesToAdd = new HashSet<>();
        if (results != null) {
            buddiesToAdd.addAll(results);
        }
        ZoomBuddySearchData searchData = zoomMessenger.getBuddySearchData();
        if (searchData != null) {
            searchData.getSearchKey();
        }
        // Tag the cache with the current filter before filling it; shouldSkipBuddy and
        // searchLocalContacts only trust cached entries whose tag equals the filter.
        contactsCache.selectedKey = filter;
        String phone = fetchVerifiedPhone(false);
        List<String> searchDataBuddies = addSearchDataBuddies(zoomMessenger, my, searchData, contactsCache, false, phone);
        if (searchDataBuddies != null) {
            buddiesToAdd.addAll(searchDataBuddies);
        }
        // With no matches and an invalid key, nothing is added and the list is left as it was.
        if (buddiesToAdd.size() <= 0) {
            if (StringUtils.isValidSearchKey(filter)) {
                MMSelectContactsListItem pendingContact = createPendingContactItem(filter);
                if (pendingContact != null) {
                    notifyItemChanged(pendingContact);
                }
                emptyState.postValue(false);
            }
            return;
        }
        addSearchedBuddies(buddiesToAdd, zoomMessenger, my, contactsCache, phone);
    }

    /**
     * Chooses the source of the list: group members when searchJid is set, all buddies when there
     * is no filter, and a local search otherwise. In a large channel it also asks which loaded
     * users are already members (no filter) or searches the channel for the filter.
     * Alternative-host email items are appended last, after createListItem has removed the emails
     * that became buddy items.
     */
    private void loadContacts() {
        final ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
        if (zoomMessenger == null) {
            // Without a messenger only alternative-host emails can be listed; a missing self buddy
            // below returns with nothing added.
            markAlternativeHosts();
            return;
        }

        final ZoomBuddy zoomBuddy = zoomMessenger.getMyself();
        if (zoomBuddy == null) {
            return;
        }

        if (!StringUtils.isEmptyOrNull(searchJid)) {
            addGroupMembers(zoomMessenger, zoomBuddy);
        } else {
            boolean isLargeGroup = MessengerInstance.getInstance().isLargeGroup(channelId);

            if (StringUtils.isEmptyOrNull(filter)) {
                addAllBuddies(zoomMessenger, zoomBuddy, isLargeGroup);
                if (isLargeGroup) {
                    queryChannelUsers(zoomMessenger);
                }
            } else {
                searchLocalContacts(zoomMessenger, zoomBuddy);
                if (isLargeGroup) {
                    searchChannelMembers();
                }
            }
        }

        markAlternativeHosts();
    }

    /**
     * Adds one item per alternative-host email still in alternativeHostIds, flagged as an
     * alternative host. Nothing happens outside alternative-host mode or when the set is empty or
     * null.
     */
    private void markAlternativeHosts() {
        if (!config.alternativeHostMode || CollectionUtil.isEmpty(alternativeHostIds)) {
            return;
        }
        for (String alternativeHostId : alternativeHostIds) {
            MMSelectContactsListItem item = createEmailItem(alternativeHostId);
            if (item == null) {
                continue;
            }
            item.setAlternativeHost(true);
            addItemToList(item, false);
        }
    }

    /**
     * If member ids for this filter were cached by an earlier channel search, the marks are only
     * reapplied and no request is sent. Otherwise loading is shown until
     * onChannelMemberSearchResponse answers the stored request id.
     */
    private void searchChannelMembers() {
        List<String> channelMembers = channelMembersByKey.get(filter);
        if (!CollectionUtil.isEmpty(channelMembers)) {
            markChannelMembersDisabled();
            return;
        }
        SearchMgr searchMgr = zoomInstance.getSearchMgr();
        if (searchMgr == null) {
            return;
        }
        loadingLiveData.postValue(true);
        channelSearchReqId = requestChannelMemberSearch(searchMgr, filter, channelId);
    }

    @Override
    public void setSelectedItems(@NonNull MMSelectContactsRecyclerView.ListStateSnapshot snapshot) {
        super.setSelectedItems(snapshot);
        ItemMap itemMap = snapshot.getItemMap();
        if (itemMap != null) {
            // A snapshot without a map keeps the current cache; applySelectedItems stores the
            // cache back into the snapshot, so it survives a save and restore of list state.
            contactsCache = itemMap;
        }
    }

    @Override
    public void applySelectedItems(@NonNull MMSelectContactsRecyclerView.ListStateSnapshot snapshot) {
        super.applySelectedItems(snapshot);
        snapshot.setItemMap(contactsCache);
    }

    /**
     * Applies the result of the local search sent by searchByKeyNoProgress, or null when that
     * request could not be sent. With no buddies in the search data, one placeholder is chosen in
     * this order: pending contact for a valid key, an "almost there" item when the filter contains
     * "@" and contact search is enabled, otherwise "no matches" when contact search is enabled.
     * Otherwise items go to noProgressCache, not contactsCache.
     */
    public void applyNoProgressResults(List<String> results) {
        ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy my = zoomMessenger.getMyself();
        if (my == null) {
            return;
        }
        noProgressSearchReqId = null;
        Set<String> buddies = new HashSet<>();
        if (results != null) {
            buddies.addAll(results);
        }
        ZoomBuddySearchData searchData = zoomMessenger.getBuddySearchData();
        if (searchData == null || searchData.getBuddyCount() <= 0) {
            if (StringUtils.isValidSearchKey(filter)) {
                MMSelectContactsListItem pendingContact = createPendingContactItem(filter);
                if (pendingContact != null) {
                    notifyItemChanged(pendingContact);
                }
                emptyState.postValue(false);
            } else if (!StringUtils.isEmptyOrNull(filter) && filter.contains("@")
                    && ContactSearchHelper.INSTANCE.isEnabled(MessengerInstance.getInstance())) {
                MMSelectContactsListItem unavailableByAEI = createAlmostThereItem(filter);
                if (unavailableByAEI != null) {
                    notifyItemChanged(unavailableByAEI);
                }
                emptyState.postValue(false);
            } else if (!StringUtils.isEmptyOrNull(filter)
                    && ContactSearchHelper.INSTANCE.isEnabled(MessengerInstance.getInstance())) {
                MMSelectContactsListItem noMatches = createNoMatchesItem(filter);
                if (noMatches != null) {
                    notifyItemChanged(noMatches);
                }
            }
            return;
        }
        searchData.getSearchKey();

        // putJidToEmail is true on this path only, so jidToEmail is filled only from searches
        // without a progress dialog.
        String phone = fetchVerifiedPhone(false);
        List<String> searchDataBuddies = addSearchDataBuddies(zoomMessenger, my, searchData, noProgressCache, true, phone);
        if (searchDataBuddies != null) {
            buddies.addAll(searchDataBuddies);
        }
        addSearchedBuddies(buddies, zoomMessenger, my, noProgressCache, phone);
    }

    @Override
    protected void onBuddyInfoUpdated(String jid) {
        ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
        if (buddy == null) {
            return;
        }

        ZoomBuddy my = zoomMessenger.getMyself();
        if (my == null) {
            return;
        }

        if (!StringUtils.isEmptyOrNull(searchJid)) {
            ZoomGroup group = zoomMessenger.getGroupById(searchJid);
            if (group == null) {
                return;
            }

            boolean isBuddyMember = false;
            int size = group.getBuddyCount();
            for (int i = 0; i < size; i++) {
                ZoomBuddy buddy1 = group.getBuddyAt(i);
                if (buddy1 == null) {
                    continue;
                }
                if (StringUtils.isSameString(jid, buddy1.getJid())) {
                    isBuddyMember = true;
                    break;
                }
            }

            if (!isBuddyMember) {
                return;
            }
        }

        updateItem(buddy.getJid(), false);

        // True exactly in group mode, passed to createListItem as isContactOrNotInGAB.
        boolean isSelected = !TextUtils.isEmpty(searchJid);
        String phone = fetchVerifiedPhone(false);
        MMSelectContactsListItem item = createListItem(zoomMessenger, buddy, phone, isSelected, my);
        if (item != null) {
            if (config.alternativeHostMode) {
                updateItem(buddy.getEmail(), true);
            }
            if (StringUtils.isEmptyOrNull(filter)) {
                addItemToList(item, true);
            } else {
                Locale locale = LocaleHelper.getLocale();
                String screenName = item.getScreenName();
                String email = item.getEmail();
                boolean hasName = screenName != null && screenName.toLowerCase(locale).contains(filter);
                boolean hasEmail = email != null && email.toLowerCase(locale).contains(filter);
                if (hasName || hasEmail) {
                    addItemToList(item, true);
                }
            }
        }
        onLoadingChanged(true);
    }

    @Override
    protected void requestData() {
        fetchVerifiedPhone(true);
        loadContacts();
        onLoadingChanged(false);
    }

    @Override
    public void release() {
        // Cancels a pending refreshTask so it cannot call the listener after release.
        mainHandler.removeCallbacks(refreshTask);
    }

    public LiveData<Boolean> getEmptyState() {
        return emptyState;
    }

    public LiveData<Boolean> getRefreshingState() {
        return refreshingState;
    }

    public void setOnBlockedByIBListener(RefreshListener listener) {
        this.blockedByIbListener = listener;
    }

    /**
     * Only for large channels: marks disabled and checked each item whose id is in
     * channelMemberIds or in the members cached for the current filter. Returns only the items
     * whose state changed, so callers refresh just those, and null when the channel is not large.
     * Example: an item already disabled and checked is left out; one disabled but unchecked is set
     * and returned.
     */
    public Set<MMSelectContactsListItem> markChannelMembersDisabled() {
        if (!MessengerInstance.getInstance().isLargeGroup(channelId)) {
            return null;
        }

        Set<MMSelectContactsListItem> result = new HashSet<>();

        for (int i = 0; i < dataSet.size(); i++) {
            MMSelectContactsListItem item = dataSet.get(i);
            if (item == null || item.getItemId() == null) {
                continue;
            }

            if (channelMemberIds.contains(item.getItemId())) {
                // Skipping items that are already disabled and checked keeps them out of the
                // returned set.
                if (!item.isDisabled() || !item.isChecked()) {
                    result.add(item);
                    item.setIsDisabled(true);
                    item.setIsChecked(true);
                }
            }

            if (!StringUtils.isEmptyOrNull(filter)) {
                List<String> itemList = channelMembersByKey.get(filter);
                if (!CollectionUtil.isEmpty(itemList)) {
                    if (itemList.contains(item.getItemId())) {
                        if (!item.isDisabled() || !item.isChecked()) {
                            result.add(item);
                            item.setIsDisabled(true);
                            item.setIsChecked(true);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns null when the phone feature is off or no address-book helper exists. With
     * needCallBack true it also initializes the phone helper if needed and caches the number in
     * verifiedPhone; with false it only reads.
     */
    private String fetchVerifiedPhone(boolean needCallBack) {
        String p = null;

        if (PhoneFeatureHelper.isEnabled()) {
            PhoneCallHelper zoomPhoneCall = PhoneCallHelper.getInstance();
            if (needCallBack && !zoomPhoneCall.isInitialized()) {
                zoomPhoneCall.initialize();
            }

            ABContactsHelper abHelper = ABContactsHelperProvider.getHelper();
            if (abHelper != null) {
                p = abHelper.getVerifiedPhoneNumber();
                if (needCallBack) {
                    verifiedPhone = p;
                }
            }
        }

        return p;
    }

    @Override
    public void setInitialData(@Nullable List<String> keys, @Nullable List<String> addKeys,
                               List<IZmBuddyMetaInfo> extraInfo,
                               List<String> se, boolean needEmails, boolean setInitialData) {
        super.setInitialData(keys, addKeys, extraInfo, se, needEmails, setInitialData);

        if (needEmails) {
            alternativeHostIds = AlternativeHostHelper.getAlternativeHostEmails();
        }
    }

    /**
     * Drops items with no address-book info or for which isMioBot is true. singleData chooses
     * addToDataSet for one-off updates and a plain dataSet.add for bulk loading loops.
     */
    private void addItemToList(@NonNull MMSelectContactsListItem item, boolean singleData) {
        ZmBuddyMetaInfo buddyMetaInfo = item.getAddrBookItem();
        if (buddyMetaInfo == null || buddyMetaInfo.isMioBot()) {
            return;
        }
        if (singleData) {
            addToDataSet(item);
        } else {
            dataSet.add(item);
        }
    }

    @Nullable
    private MMSelectContactsListItem createListItem(@NonNull ZoomMessenger zoomMessenger,
                                                    @NonNull ZoomBuddy buddy,
                                                    @Nullable String curVerifiedPhone,
                                                    boolean isContactOrNotInGAB,
                                                    @NonNull ZoomBuddy my) {
        MMSelectContactsListItem item = createBuddyItem(zoomMessenger, buddy, curVerifiedPhone, isContactOrNotInGAB, my);
        if (item == null) {
            return null;
        }
        String email = item.getEmail();
        if (config.alternativeHostMode && !TextUtils.isEmpty(email)) {
            CollectionUtil.remove(alternativeHostIds, email);
        }
        return item;
    }

    @Override
    protected boolean shouldSkipBuddy(ZoomMessenger zoomMessenger, @Nullable String jid, @NonNull ZoomBuddy buddy, @NonNull ZmBuddyMetaInfo metaInfo, boolean searchResult) {
        boolean isNotContact = !searchResult && !StringUtils.isEmptyOrNull(jid) && !zoomMessenger.isMyContact(jid) && metaInfo.getContactId() < 0;
        if (isNotContact) {
            if (!StringUtils.isSameString(contactsCache.selectedKey, filter) || contactsCache.getItem(buddy.getJid()) == null) {
                return true;
            }
        }

        if (StringUtils.equalsIgnoreCase(config.excludedEmail, buddy.getEmail())) {
            return true;
        }

        return false;
    }

    /**
     * Sends a local search whose answer arrives in applyLocalSearchResults. Meanwhile, if
     * contactsCache was built for this same filter, its items are shown at once.
     */
    private void searchLocalContacts(@NonNull ZoomMessenger zoomMessenger, @NonNull ZoomBuddy my) {
        SearchMgr searchIns = zoomInstance.getSearchMgr();
        if (searchIns != null) {
            localSearchReqId = requestLocalSearch(searchIns, filter);
        }

        ZMLog.i(LOG_TAG, "local search contacts mLocalSearchReqID: " + localSearchReqId +
                ", key: " + filter);
        if (StringUtils.isSameString(contactsCache.selectedKey, filter)) {
            boolean hasAdded = false;
            for (String jid : contactsCache.getKeys()) {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
                if (buddy == null) {
                    continue;
                }
                MMSelectContactsListItem item = contactsCache.getItem(jid);
                if (item == null) {
                    item = createListItem(zoomMessenger, buddy, verifiedPhone, true, my);
                }
                if (item == null) {
                    continue;
                }
                // Only chat-capable buddies are added, but any cached buddy with an item sets
                // hasAdded and so clears the empty state.
                if (buddy.isContactCanChat()) {
                    dataSet.addSelected(item);
                    if (dataSet.size() >= MAX_ITEM_COUNT) {
                        break;
                    }
                }
                hasAdded = true;
            }
            if (hasAdded) {
                emptyState.postValue(false);
            }
        }
    }

    /**
     * Lists the members of group searchJid, skipping null entries, the user unless includeMyself
     * is set, the excluded email, and room devices, audit robots and personal contacts. Pending
     * members are kept, and no size cap applies here.
     */
    private void addGroupMembers(@NonNull ZoomMessenger zoomMessenger, @NonNull ZoomBuddy my) {
        ZoomGroup group = zoomMessenger.getGroupById(searchJid);
        if (group == null) {
            return;
        }
        String myJid = my.getJid();
        int groupCount = group.getBuddyCount();
        for (int i = 0; i < groupCount; i++) {
            ZoomBuddy buddy = group.getBuddyAt(i);
            if (buddy == null) {
                ZMLog.e(LOG_TAG, "getBuddyAt returns null, index=%d", i);
                continue;
            }
            if (!config.includeMyself && StringUtils.isSameString(buddy.getJid(), myJid)) {
                continue;
            }
            if (StringUtils.equalsIgnoreCase(config.excludedEmail, buddy.getEmail())) {
                continue;
            }
            if (isSelectableBuddy(buddy, false, false)) {
                MMSelectContactsListItem item = createListItem(zoomMessenger, buddy, verifiedPhone, true, my);
                if (item != null) {
                    addItemToList(item, false);
                }
            }
        }
    }

    /**
     * Null is never selectable. Room devices, audit robots and personal contacts are always
     * rejected; pending buddies only when checkPending is set; buddies that cannot chat only when
     * checkChat is set.
     */
    private boolean isSelectableBuddy(@Nullable ZoomBuddy buddy, boolean checkPending, boolean checkChat) {
        if (buddy == null) {
            return false;
        }
        return !buddy.getIsRoomDevice() && !buddy.isAuditRobot() && !buddy.isPersonalContact() &&
                !(checkPending && buddy.isPending()) &&
                (!checkChat || buddy.isContactCanChat());
    }

    /**
     * Applies the answer to the search sent by searchLocalContacts; onLocalSearchResponse passes
     * only non-null lists. An empty list falls back to a buddy-by-key search, whose request id
     * goes to buddySearchResult.
     */
    private void applyLocalSearchResults(List<String> results) {
        ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy my = zoomMessenger.getMyself();
        if (my == null) {
            return;
        }
        localSearchReqId = null;
        if (results.size() <= 0) {
            buddySearchResult = BuddySearchHelper.searchBuddyByKey(filter);
            return;
        }
        for (String jid : results) {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
            if (buddy == null) {
                continue;
            }
            if (buddy.getJid() == null) {
                continue;
            }
            if (!isSelectableBuddy(buddy, true, false)) {
                continue;
            }

            MMSelectContactsListItem item = createListItem(zoomMessenger, buddy, verifiedPhone, true, my);
            if (item != null) {
                // Unless ignoreBlockedByIB is set, each item blocked by an information barrier is
                // removed and the listener is notified once per such item.
                if (!config.ignoreBlockedByIB && item.isBlockedByIB(MessengerInstance.getInstance())) {
                    if (blockedByIbListener != null) {
                        blockedByIbListener.onBlockedByIB();
                    }
                    dataSet.remove(item.getItemId());
                } else {
                    if (zoomInstance.isCanChat(item.getBuddyJid())) {
                        dataSet.addSelected(item);
                    }
                }
            }

            // The cap counts every item in the data set, including items added before this search.
            if (dataSet.size() >= MAX_ITEM_COUNT) {
                break;
            }
        }

        markChannelMembersDisabled();

        onLoadingChanged(false);
    }

    /**
     * Walks every buddy, keeping only non-pending, chat-capable ones. It stops at MAX_ITEM_COUNT,
     * or at MAX_PARTIAL_ITEMS in a large channel. Example: in a large channel with 300
     * chat-capable buddies, the loop stops after the 20th item is added.
     */
    private void addAllBuddies(@NonNull ZoomMessenger zoomMessenger, @NonNull ZoomBuddy my, boolean isLargeGroup) {
        for (int i = 0; i < zoomMessenger.getBuddyCount(); i++) {
            ZoomBuddy buddy = zoomMessenger.getBuddyAt(i);
            if (!isSelectableBuddy(buddy, true, true)) {
                continue;
            }
            MMSelectContactsListItem item = createListItem(zoomMessenger, buddy, verifiedPhone, false, my);
            if (item != null) {
                addItemToList(item, false);
            }
            if (dataSet.size() >= MAX_ITEM_COUNT) {
                break;
            }
            // Large groups only get a first page of buddies
            if (isLargeGroup && dataSet.size() >= MAX_PARTIAL_ITEMS) {
                break;
            }
        }
    }

    /**
     * If channel membership is not yet known, asks the messenger which ids in the current data set
     * are channel members; onChannelUsersResponse applies the answer. Otherwise the known marks
     * are only reapplied.
     */
    private void queryChannelUsers(@NonNull ZoomMessenger zoomMessenger) {
        if (CollectionUtil.isEmpty(channelMemberIds)) {
            emptyLiveData.postValue(true);

            List<String> jids = new ArrayList<>();
            for (int i = 0; i < dataSet.size(); i++) {
                MMBuddyItem item = dataSet.get(i);
                if (item == null || item.getItemId() == null) {
                    continue;
                }
                jids.add(item.getItemId());
            }
            channelQueryReqId = zoomMessenger.queryIfUsersInChannelRequest(channelId, jids);
        } else {
            markChannelMembersDisabled();
        }
    }

    /**
     * Requests up to 500 local matches, buddies included, and returns the request id. Callers
     * treat an empty id as a request that was not sent.
     */
    private String requestLocalSearch(@NonNull SearchMgr searchMgr, @NonNull String key) {
        IMProtos.LocalSearchContactFilter.Builder filter = IMProtos.LocalSearchContactFilter.newBuilder();
        filter.setKeyWord(key);
        filter.setMaxCount(500L);
        filter.setNeedSearchBuddy(true);
        return searchMgr.localSearchContact(filter.build());
    }

    /**
     * Asks for the first page of up to 500 channel members matching the key.
     */
    private String requestChannelMemberSearch(@NonNull SearchMgr searchMgr, @NonNull String key, @NonNull String channelId) {
        IMProtos.ChannelMemberSearchFilter.Builder filter = IMProtos.ChannelMemberSearchFilter.newBuilder();
        filter.setKeyWord(key);
        filter.setChannelId(channelId);
        filter.setPageNum(1);
        filter.setPageSize(500);
        String reqId = searchMgr.searchChannelMember(filter.build());
        ZMLog.i(LOG_TAG, "sendChannelMemberSearchRequest: " + reqId +
                ", key: " + key + ", channelId: " + channelId);
        return reqId;
    }

    /**
     * Drops the response if the filter has changed since the buddy search began. Clears
     * noProgressCache and tags it with the key before searching. If no request id comes back, the
     * empty result is applied at once, so placeholders still appear.
     */
    private void searchByKeyNoProgress(String key, int type) {
        if (!StringUtils.isSameString(key, filter)) {
            return;
        }
        ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        SearchMgr searchIns = zoomInstance.getSearchMgr();
        if (searchIns == null) {
            return;
        }

        noProgressCache.clear();
        noProgressCache.selectedKey = key;
        noProgressSearchReqId = requestLocalSearch(searchIns, key);
        ZMLog.i(LOG_TAG, "search buddy without process dialog, " +
                "mSearchByKeyNoProgressReqID: " + noProgressSearchReqId +
                ", key: " + key);
        if (StringUtils.isEmptyOrNull(noProgressSearchReqId)) {
            applyNoProgressResults(null);
        }
    }

    public void onLocalSearchResponse(String requestId, List<String> results) {
        // Routes a response by its request id: local list search first, then the search without
        // progress dialog, then the one with it. An id matching none of them, an empty id, or a
        // null list is dropped.
        if (StringUtils.isEmptyOrNull(requestId) || results == null) {
            return;
        }

        ZMLog.i(LOG_TAG, CollectionLogHelper.appendToLog(results,
                StringConcatHelper.concat("onLocalSearchContactResponse: ", requestId, ", key: ")
                        .append(filter).append(", result: ")));
        if (StringUtils.isSameString(requestId, localSearchReqId)) {
            applyLocalSearchResults(results);
        } else if (StringUtils.isSameString(requestId, noProgressSearchReqId)) {
            applyNoProgressResults(results);
        } else if (StringUtils.isSameString(requestId, searchReqId)) {
            applySearchResults(results);
        }
    }

    /**
     * Returns null when there is no search data or search key. For each buddy it records the jid
     * even when no item can be built, caches built items in itemMap by jid, and in
     * alternative-host mode registers the email. Presence is then requested for every collected
     * jid.
     */
    private List<String> addSearchDataBuddies(ZoomMessenger zoomMessenger, @NonNull ZoomBuddy my, @Nullable ZoomBuddySearchData searchData,
                                              @NonNull ItemMap itemMap, boolean putJidToEmail, String phone) {
        if (searchData == null) {
            return null;
        }

        String curSearchKey = searchData.getSearchKey();
        if (curSearchKey == null) {
            return null;
        }

        List<String> buddies = new ArrayList<>();

        for (int i = 0; i < searchData.getBuddyCount(); i++) {
            ZoomBuddy buddy = searchData.getBuddyAt(i);
            if (buddy == null) {
                continue;
            }

            String jid = buddy.getJid();
            if (putJidToEmail) {
                String email = buddy.getEmail();
                if (config.storeJidToEmail && !TextUtils.isEmpty(jid) && !TextUtils.isEmpty(email)) {
                    jidToEmail.put(jid, email);
                }
            }
            buddies.add(jid);
            MMSelectContactsListItem item = createListItem(zoomMessenger, buddy, phone, true, my);
            if (item != null) {
                if (config.alternativeHostMode) {
                    String email = buddy.getEmail();
                    dataSet.addEmail(email);
                }
                if (jid != null) {
                    itemMap.putItem(jid, item);
                }
            }
        }
        zoomMessenger.getBuddiesPresence(buddies, false);
        return buddies;
    }

    /**
     * Skips pending or non-chat buddies, reuses cached items, and removes items blocked by an
     * information barrier. It stops at MAX_ITEM_COUNT, then refreshes channel-member marks and
     * clears the empty state. The set is a HashSet, so which buddies fit under the cap follows its
     * iteration order.
     */
    private void addSearchedBuddies(Set<String> buddiesToAdd, ZoomMessenger zoomMessenger, @NonNull ZoomBuddy my, @NonNull ItemMap itemMap, String phone) {
        for (String jid : buddiesToAdd) {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
            if (buddy == null) {
                continue;
            }
            if (buddy.isPending() || !buddy.isContactCanChat()) {
                continue;
            }

            MMSelectContactsListItem item = itemMap.getItem(jid);
            if (item == null) {
                item = createListItem(zoomMessenger, buddy, phone, true, my);
            }
            if (item == null) {
                continue;
            }
            if (config.alternativeHostMode) {
                dataSet.addEmail(buddy.getEmail());
            }
            if (!config.ignoreBlockedByIB && item.isBlockedByIB(MessengerInstance.getInstance())) {
                if (blockedByIbListener != null) {
                    blockedByIbListener.onBlockedByIB();
                }
                dataSet.remove(item.getItemId());
            } else {
                if (zoomInstance.isCanChat(item.getBuddyJid())) {
                    dataSet.addSelected(item);
                }
            }

            if (dataSet.size() >= MAX_ITEM_COUNT) {
                break;
            }
        }

        markChannelMembersDisabled();

        onLoadingChanged(false);
        emptyState.postValue(false);
    }

    /**
     * Returns true when the search was sent, that is when a non-empty request id came back.
     */
    public boolean searchBuddyByKey(@NonNull ZoomMessenger zoomMessenger, String key) {
        buddySearchResult = zoomMessenger.searchBuddyByKeyV2(key, false);
        ZMLog.i(LOG_TAG, "searchBuddyByKeyV2: " + buddySearchResult +
                ", key: " + key);
        return !StringUtils.isEmptyOrNull(buddySearchResult);
    }

    /**
     * Accepts only the response to the stored request id. With a progress dialog, loading is
     * hidden and results go through searchByKey into contactsCache; otherwise through
     * searchByKeyNoProgress into noProgressCache.
     */
    public void onSearchBuddyByKeyResponse(String reqId, String key, int type, boolean withProcessDialog) {
        ZMLog.i(LOG_TAG, "onSearchBuddyByKeyV2Response: " + reqId +
                ", key: " + key + ", result: " + type);
        if (!StringUtils.isSameString(reqId, buddySearchResult)) {
            return;
        }
        buddySearchResult = null;
        if (withProcessDialog) {
            loadingLiveData.postValue(false);
            searchByKey(key, type);
        } else {
            searchByKeyNoProgress(key, type);
        }
    }

    /**
     * Drops the response if the filter has changed. If no request id is returned,
     * applySearchResults runs with null at once, so a pending-contact placeholder can still be
     * shown.
     */
    private void searchByKey(String key, int type) {
        if (!StringUtils.isSameString(key, filter)) {
            return;
        }
        SearchMgr searchIns = zoomInstance.getSearchMgr();
        if (searchIns == null) {
            return;
        }
        searchReqId = requestLocalSearch(searchIns, key);
        ZMLog.i(LOG_TAG, "search buddy, mSearchByKeyReqID: " + searchReqId +
                ", key: " + key);
        if (StringUtils.isEmptyOrNull(searchReqId)) {
            applySearchResults(null);
        }
    }

    public void onChannelMemberSearchResponse(String requestId, int error, IMProtos.ChannelMemberSearchResponse response) {
        // Loading is hidden for the matching request even when it failed or returned nothing.
        if (StringUtils.isSameString(requestId, channelSearchReqId)) {
            loadingLiveData.postValue(false);
        }
        if (error != 0 || response == null) {
            return;
        }

        if (StringUtils.isEmptyOrNull(requestId)) {
            return;
        }

        if (!StringUtils.isSameString(requestId, channelSearchReqId)) {
            return;
        }

        List<IMProtos.ChannelMemberSearchResult> members = response.getMembersList();
        if (CollectionUtil.isEmpty(members)) {
            return;
        }

        List<String> memberIds = new ArrayList<>();
        for (IMProtos.ChannelMemberSearchResult result : members) {
            memberIds.add(result.getJid());
        }
        // Outside group mode the member ids are cached under the current filter and used as marks.
        // In group mode they replace the whole list.
        if (StringUtils.isEmptyOrNull(searchJid)) {
            channelMembersByKey.put(filter, memberIds);

            markChannelMembersDisabled();
        } else {
            dataSet.clear();

            ZoomMessenger zoomMessenger = zoomInstance.getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            String phone = fetchVerifiedPhone(false);
            for (String memberId : memberIds) {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(memberId);
                if (buddy == null) {
                    continue;
                }
                MMSelectContactsListItem item = createListItem(zoomMessenger, buddy, phone, true, zoomMessenger.getMyself());
                if (item != null) {
                    addItemToList(item, false);
                }
            }
            onLoadingChanged(false);
        }
    }

    @Override
    protected void onFilterChanged(@Nullable String oldFilter, @Nullable String newFilter) {
        if (StringUtils.isEmptyOrNull(searchJid)) {
            contactsCache.clear();
            refreshingState.postValue(true);
            loadData();
        } else if (!StringUtils.isEmptyOrNull(oldFilter)) {
            if (!StringUtils.isEmptyOrNull(newFilter) && !oldFilter.contains(newFilter)) {
                loadData();
            } else {
                if (MessengerInstance.getInstance().isLargeGroup(searchJid)) {
                    SearchMgr searchMgr = MessengerInstance.getInstance().getSearchMgr();
                    if (searchMgr != null) {
                        channelSearchReqId = requestChannelMemberSearch(searchMgr, filter, searchJid);
                        dataSet.clear();
                        onLoadingChanged(false);
                        loadingLiveData.postValue(true);
                    }
                } else {
                    removeItem(oldFilter);
                    onLoadingChanged(false);
                }
            }
        } else {
            removeItem(oldFilter);
            loadData();
        }

        // False when there is no listener, so the buddy search and the debounce below both depend
        // on the listener's answer.
        final boolean listEmpty = listener != null && listener.isContactListEmpty();

        if (config.searchBuddyOnEmptyList && listEmpty) {
            emptyState.postValue(false);

            buddySearchResult = BuddySearchHelper.searchBuddyByKey(filter);
        }

        // Cancelling before posting keeps at most one refreshTask pending, which gives the 300 ms
        // debounce.
        if (config.alternativeHostMode && !listEmpty) {
            mainHandler.removeCallbacks(refreshTask);
            mainHandler.postDelayed(refreshTask, CALLBACK_DELAY_MS);
        }
    }

    /**
     * On success, replaces the known member ids with the confirmed ones, provided the response
     * matches the last channel query. The listener is told only about items whose state changed;
     * an error or empty list leaves everything unchanged.
     */
    public void onChannelUsersResponse(int errorCode, String requestId, List<String> oks) {
        if (errorCode != 0) {
            return;
        }

        if (CollectionUtil.isEmpty(oks)) {
            return;
        }

        if (StringUtils.isEqual(requestId, channelQueryReqId)) {
            channelMemberIds.clear();
            channelMemberIds.addAll(oks);
            Set<MMSelectContactsListItem> disabledItems = markChannelMembersDisabled();
            if (CollectionUtil.isEmpty(disabledItems)) {
                return;
            }
            if (listener != null) {
                listener.notifyItemsChanged(disabledItems::contains);
            }
        }
    }

    /**
     * Created while the object is constructed; the no-argument Handler binds to the constructing
     * thread's Looper, where refreshTask runs.
     */
    private final Handler mainHandler = new Handler();

    /**
     * Member ids confirmed by the channel query, used by markChannelMembersDisabled for all
     * filters.
     */
    private final List<String> channelMemberIds = new ArrayList<>();
    /**
     * Channel member search results per filter, so revisiting a filter reuses them without a new
     * request.
     */
    private final Map<String, List<String>> channelMembersByKey = new HashMap<>();

    /**
     * Filled by searches without a progress dialog and kept apart from contactsCache, which
     * belongs to the other search paths.
     */
    private final ItemMap noProgressCache = new ItemMap();
    /**
     * Filled only when storeJidToEmail is set, and only while results without a progress dialog
     * are applied.
     */
    private final HashMap<String, String> jidToEmail = new HashMap<>();

    /**
     * Asks the listener to prefetch emails; a missing listener makes it do nothing.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.prefetchEmails();
            }
        }
    };
}
