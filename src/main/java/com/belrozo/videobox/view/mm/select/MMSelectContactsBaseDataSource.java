/*
 * Holds the state shared by the contact-selection lists: the visible data set, the selected rows,
 * the preselected and excluded JIDs, the search filter and the channel id, plus live-data flags
 * for observers. Subclasses implement requestData, onFilterChanged, onBuddyInfoUpdated and
 * shouldSkipBuddy. loadData clears the data set and calls requestData, and applyFilter normalizes
 * the keyword and calls onFilterChanged only when it differs from the stored one. Rows are built
 * by createBuddyItem, createEmailItem and the special-row factories, which read the config and the
 * selection to decide checked and disabled state. Rows reach the adapter through addToDataSet,
 * removeItem or notifyItemChanged. setInitialData should run before rows are built, because
 * createBuddyItem reads the JID lists it stores.
 */
package com.belrozo.videobox.view.mm.select;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.confapp.meeting.SelectAlterHostItem;
import com.belrozo.videobox.model.ZmBuddyExtendInfo;
import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMBuddyItem;
import com.belrozo.videobox.view.mm.MMSelectContactsListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.zoom.business.buddy.IBuddyExtendInfo;
import us.zoom.business.buddy.model.IZmBuddyMetaInfo;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.BuddyMetaInfoFactory;
import us.zoom.proguard.BuddyNameUtil;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.ExternalUserHelper;
import us.zoom.proguard.LocaleUtils;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.SelectContactsItemHelper;
import us.zoom.proguard.SelectedItemComparator;
import us.zoom.proguard.StringUtils;
import us.zoom.videomeetings.R;

/**
 * Base data source for the contact selection lists.
 */
public abstract class MMSelectContactsBaseDataSource {
    private static final String TAG = "MMSelectContactsBaseDataSource";

    /**
     * Switches from the screen that decide which buddies are dropped and how rows are checked,
     * disabled or sorted; its fields are read again on every row build.
     */
    protected final SearchStateHolder config;

    /**
     * Items shown in the contact list.
     */
    protected final MMSelectContactsDataSet dataSet;

    protected final MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>();
    protected final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    /**
     * Set to true by createPendingContactItem through postValue, which delivers the value on the
     * main thread, so the factory may run on any thread.
     */
    protected final MutableLiveData<Boolean> pendingContactLiveData = new MutableLiveData<>();

    // listener that acts on events from this data source
    protected MMSelectContactsAdapter listener;

    // current filter used for searching
    protected String filter;

    /**
     * JIDs preselected through setInitialData; in alternative-host mode it holds the emails parsed
     * from the JSON items instead. Outside that mode, createBuddyItem checks membership here.
     */
    private List<String> selectedJids = new ArrayList<>();

    /**
     * From setInitialData; when non-empty, createBuddyItem enables every row it does not block,
     * and forces a listed JID's row to checked.
     */
    private List<String> excludedJids = new ArrayList<>();

    // list of currently selected items
    private List<MMSelectContactsListItem> selectedItems = new ArrayList<>();

    // The email used to add external users
    protected String searchJid;

    // the channel the selection is made for
    protected String channelId;

    /**
     * Localized note for pending-contact rows, resolved once in the constructor so the Context is
     * needed only there.
     */
    private String pendingNote = "";

    public MMSelectContactsBaseDataSource(Context context, SearchStateHolder config) {
        this.config = config;
        this.dataSet = new MMSelectContactsDataSet();
        // The context is used only for this lookup and is not kept.
        pendingNote = context.getString(R.string.zm_mm_lbl_pending_email_note_218927);
    }

    /**
     * Register listener for this class, which acts on events from the data source.
     */
    public void setListener(MMSelectContactsAdapter listener) {
        this.listener = listener;
    }

    /**
     * Stores the currently selected items into the given list state snapshot.
     */
    public void applySelectedItems(MMSelectContactsRecyclerView.ListStateSnapshot state) {
        // Pairs with setSelectedItems, which adopts the snapshot's list when it is non-null.
        state.putSelectedItems(selectedItems);
    }

    public LiveData<Boolean> getPendingContactLiveData() {
        return pendingContactLiveData;
    }

    /**
     * Returns the list of contact items for populating the
     * {@link MMSelectContactsRecyclerView}.
     * The items are provided by the concrete contact providers.
     *
     * @return list of {@link MMSelectContactsListItem}
     */
    public List<MMSelectContactsListItem> getDataSetItems() {
        return dataSet.getItems();
    }

    public LiveData<Boolean> getEmptyLiveData() {
        return emptyLiveData;
    }

    //get the loading status live data
    public LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public void setFilter(String keyword) {
        // Stores the keyword raw, without applyFilter's trimming, lower-casing or the
        // onFilterChanged call.
        filter = keyword;
    }

    public void setChannelId(String channelId) {
        // Read by createPendingContactItem and shouldDisableItem; shouldDisableItem treats null or
        // empty as having no channel context.
        this.channelId = channelId;
    }

    public void updateBuddyInfoWithJid(String jid) {
        // Null and empty JIDs are dropped here, so onBuddyInfoUpdated only ever receives non-empty
        // ones.
        if (StringUtils.isEmptyOrNull(jid)) {
            return;
        }
        ZMLog.d(TAG, "updateBuddyInfoWithJid: " + jid);
        onBuddyInfoUpdated(jid);
    }

    /**
     * @return the number of selected contact JIDs
     */
    int getSelectedJidCount() {
        // Counts the preselected JIDs from setInitialData, not the rows in selectedItems.
        if (selectedJids != null) {
            return selectedJids.size();
        }
        return 0;
    }

    /**
     * Returns the list of selected contacts.
     *
     * @return contact items selected by the user
     */
    public List<MMSelectContactsListItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * @return the number of selected items
     */
    int getSelectedCount() {
        // Counts the row list, which also grows through selectAll, addSelectedItem and
        // createBuddyItem.
        return selectedItems.size();
    }

    // MMSelectContactsAdapter calls this, missing from this class: a plain 0.
    int getPreselectedCount() {
        return 0;
    }


    /**
     * Loads the data set items to display
     * Clears the data set items then requests the new items.
     */
    public void loadData() {
        // Wall-clock timing for the debug log only; when requestData just issues a request, the
        // logged time covers only that synchronous part.
        long t = System.currentTimeMillis();

        // Clearing first keeps rows from an earlier filter out of the new results; no listener
        // call is made here.
        dataSet.clear();
        requestData();

        long timeUsed = System.currentTimeMillis() - t;
        ZMLog.d(TAG, "loadData, timeUsed=%d", timeUsed);
    }

    /**
     * Causes all checkable list items to become selected.
     */
    public void selectAll() {
        // Disabled rows and rows that are already checked are skipped, so a repeated call adds no
        // duplicates. Rows are appended in data-set order, and the list is not re-sorted even when
        // sortSelected is set.
        for (int i = 0; i < dataSet.getCount(); i++) {
            MMSelectContactsListItem item = dataSet.getItem(i);
            if ((item != null) && (!item.isDisabled()) && (!item.isChecked())) {
                item.setIsChecked(true);
                selectedItems.add(item);
            }
        }
        // One bulk notification after the loop instead of one per row.
        if (listener != null) {
            listener.notifyDataChanged();
        }
    }

    /**
     * Stores the email the user entered for adding a contact.
     *
     * @param email the email user entered during the add
     * @param isZoomRoom Is Zoom Room or not
     */
    public void setSearchJid(String email, boolean isZoomRoom) {
        searchJid = email;
    }


    /**
     * Remove a contact item from the data set and invoke a listener to trigger updates.
     *
     * @param buddyJid - The item's buddy JID.
     */
    protected void removeItem(@Nullable String buddyJid) {
        // The adapter is told only when removeByJid returns a row.
        MMSelectContactsListItem item = dataSet.removeByJid(buddyJid);
        if (item != null && listener != null)
            listener.removeListItem(item);
    }

    /**
     * Creates an "Almost There" item for a contact that is not yet available.
     *
     * @param email email of the contact
     */
    protected MMSelectContactsListItem createAlmostThereItem(String email) {

        // Null or empty input gives null so callers can skip the row; the row carries no buddy
        // meta info, only the almost-there flag.
        if (StringUtils.isEmptyOrNull(email)) {
            return null;
        }

        MMSelectContactsListItem item = new MMSelectContactsListItem(null);
        item.setAlmostThere(true);
        return item;

    }

    /**
     * Creates a "Pending Contact" item for an email address that can be added as an external user.
     *
     * @param filter is filter
     */
    protected MMSelectContactsListItem createPendingContactItem(String filter) {
        if (StringUtils.isEmptyOrNull(filter)) {
            return null;
        }
        // The trimmed filter text is treated as the email, so leading or trailing spaces typed in
        // the search box are dropped.
        final String email = filter.trim();

        ZoomMessenger zoomMessenger = MessengerInstance.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }

        // Both messenger settings must permit pending contacts; otherwise there is no row.
        if (!zoomMessenger.isAllowAddPendingContactToRoom() || zoomMessenger.isAddContactDisable()) {
            return null;
        }

        if (config.excludeExternalUsers) {
            return null;
        }

        // With admin checks on, a user who is not owner or sub-admin of a known channel gets no
        // row; a null channel id skips this check.
        if (config.checkChannelAdmin) {
            if (channelId != null && !MessengerInstance.getInstance().isChannelOwnerOrSubAdmin(channelId)) {
                return null;
            }
        }

        // Builds a synthetic meta info with the email as both account email and screen name,
        // flagged as an extended email contact. Its JID is derived from the email so the row can
        // be matched by JID like real buddies.
        ZmBuddyMetaInfo buddyMetaInfo = new ZmBuddyMetaInfo(MessengerInstance.getInstance());

        buddyMetaInfo.setAccoutEmail(email);
        buddyMetaInfo.setScreenName(email);
        buddyMetaInfo.setmIsExtendEmailContact(true);
        String jid = BuddyNameUtil.jidFromEmail(email);
        buddyMetaInfo.setJid(jid);

        final PTUserProfile currentUserProfile = ZmPTApp.getInstance().getLoginApp().getCurrentUserProfile();
        if (currentUserProfile != null) {
            if (StringUtils.isSame(currentUserProfile.getEmail(), email)) {
                //IF currentUser search his email, no need addExternalUser from meeting layout
                return null;
            }
        }

        MMSelectContactsListItem item = new MMSelectContactsListItem(buddyMetaInfo);
        // Whether the add-external-user layout appears is decided on each call from the current
        // permission.
        item.setNeedToShowAddExternalUserLayout(ExternalUserHelper.Companion.canAddExternalUser(MessengerInstance.getInstance()));
        // Posted as soon as the row is built, whether or not the caller ends up adding it.
        pendingContactLiveData.postValue(true);
        item.setNote(pendingNote);
        item.setShowNotes(true);
        return item;

    }

    /**
     * Creates a contact item for a given email address.
     *
     * @param email email address of the contact
     *
     * @return the created item, or null of not created
     */
    protected MMSelectContactsListItem createEmailItem(String email) {

        // Only null is rejected; an empty email still passes when the filter is empty and fails
        // any non-empty filter.
        if (email == null) {
            return null;
        }

        ZmBuddyMetaInfo buddyMetaInfo = new ZmBuddyMetaInfo(MessengerInstance.getInstance());

        buddyMetaInfo.setAccoutEmail(email);
        buddyMetaInfo.setScreenName(email);

        PTUserProfile currentUserProfile = ZmPTApp.getInstance().getLoginApp().getCurrentUserProfile();
        if (currentUserProfile != null) {
            if (StringUtils.isSame(currentUserProfile.getEmail(), email)) {
                return null;
            }
        }

        // A non-empty filter must occur in the email, compared in lower case in the app locale;
        // for example, filter "ann" keeps an email beginning "Anna." because both sides are
        // lower-cased.
        if (filter != null && filter.length() > 0) {
            String filterL = filter.toLowerCase(LocaleUtils.getLocale());
            String screenName = email.toLowerCase(LocaleUtils.getLocale());
            String account = email.toLowerCase(LocaleUtils.getLocale());
            if (!(screenName.contains(filterL) || account.contains(filterL))) {
                return null;
            }
        }

        MMSelectContactsListItem item = new MMSelectContactsListItem(buddyMetaInfo);

        // An existing data-set row found under this email makes both that row and the new one show
        // their notes.
        MMSelectContactsListItem tmp = dataSet.findItem(email, 0);
        if (tmp != null) {
            tmp.setShowNotes(true);
            item.setShowNotes(true);
        }

        boolean isSame = false;
        // An alternative-host entry with the same email is replaced in place, so selectedItems
        // keeps its order and size but now holds the displayed row.
        for (int i = 0; i < selectedItems.size(); i++) {
            MMSelectContactsListItem selectedItem = selectedItems.get(i);
            if (selectedItem.isAlternativeHost()
                    && StringUtils.isSame(email, selectedItem.getEmail())) {
                selectedItems.set(i, item);
                isSame = true;
                break;
            }
        }

        if (isSame) {
            // A matched row is checked, and it is also disabled when lockPreselected is set.
            item.setIsDisabled(config.lockPreselected);
            item.setIsChecked(true);
        }

        return item;
    }

    /**
     * Creates a "No Matches" item which provides a visual indication for the situation where no
     * matches are found for a given non-empty search prefix.
     *
     * @param prefix search prefix, shouldn't be empty
     */
    @Nullable
    @SuppressWarnings("unused")
    protected MMSelectContactsListItem createNoMatchesItem(String prefix) {

        // Built only for a non-empty prefix; like the almost-there row, it has no meta info.
        if (StringUtils.isEmptyOrNull(prefix)) {
            return null;
        }

        MMSelectContactsListItem item = new MMSelectContactsListItem(null);
        item.setNoMatches(true);
        return item;

    }

    /**
     * Called by applyFilter only after a real change: newFilter is trimmed and lower-cased, while
     * oldFilter is whatever the field held before, with null given as empty.
     */
    protected abstract void onFilterChanged(String newFilter, String oldFilter);

    /**
     * Final subclass veto in createBuddyItem, asked after all config-based filters; true drops the
     * buddy. The last argument receives createBuddyItem's isFromPINDirectory flag.
     */
    protected abstract boolean shouldSkipBuddy(@NonNull ZoomMessenger zoomMessenger, @Nullable String buddyJid, @Nullable ZoomBuddy buddy, @NonNull ZmBuddyMetaInfo info, boolean usePBXCall);

    protected abstract void onBuddyInfoUpdated(String jid);

    /**
     * Called by loadData right after the data set is cleared; subclasses refill it either
     * synchronously or when results arrive.
     */
    protected abstract void requestData();

    public abstract void release();

    MMSelectContactsDataSet getDataSet() {
        return dataSet;
    }

    public int getDataSetCount() {
        return dataSet.getCount();
    }

    /**
     * Adopts the snapshot's list itself; a null list keeps the current selection.
     */
    public void setSelectedItems(MMSelectContactsRecyclerView.ListStateSnapshot state) {
        List<MMSelectContactsListItem> selected = state.getSelectedItems();
        if (selected != null) {
            selectedItems = selected;
        }
    }

    /**
     * putItem and getItem share one map, so lookups must use the same kind of key that was stored,
     * whatever the parameter names say.
     */
    static class ItemMap {
        String selectedKey;
        Map<String, MMSelectContactsListItem> itemsByKey = new HashMap<>();

        public MMSelectContactsListItem getItem(String buddyJID) {
            return itemsByKey.get(buddyJID);
        }

        public Set<String> getKeys() {
            return itemsByKey.keySet();
        }

        public void putItem(String screenName, MMSelectContactsListItem item) {
            itemsByKey.put(screenName, item);
        }

        public void clear() {
            // Clearing also forgets the remembered selected key.
            selectedKey = null;
            itemsByKey.clear();
        }
    }
    /**
     * Listener that can be asked to refresh a data source.
     */
    public interface RefreshListener {
        void onRefreshRequested();

        void onBlockedByIB(); // MMSelectContactsNormalDataSource calls it; missing here
    }

    protected MMSelectContactsListItem createBuddyItem(ZoomMessenger zoomMessenger,
                                                       ZoomBuddy robotBuddy,
                                                       String phoneNumber,
                                                       boolean isFromPINDirectory,
                                                       ZoomBuddy myselfBuddy) {

        // Every rejection in this method returns null, so a null result just means the buddy gets
        // no row; the first check is a missing buddy or JID.
        if (robotBuddy == null || robotBuddy.getJid() == null) {
            return null;
        }

        // Meta info comes from the buddy repository by JID, not from the buddy object, and must
        // carry its own JID.
        ZmBuddyMetaInfo buddyMetaInfo = MessengerInstance.getInstance().getBuddyRepository().getBuddyByJid(robotBuddy.getJid());
        if (buddyMetaInfo == null || buddyMetaInfo.getJid() == null) {
            return null;
        }

        IBuddyExtendInfo buddyExtendInfo = buddyMetaInfo.getBuddyExtendInfo();
        // The phone-number comparison runs only when the extend info is a ZmBuddyExtendInfo; other
        // types skip it.
        if (buddyExtendInfo instanceof ZmBuddyExtendInfo) {
            if (StringUtils.isSame(phoneNumber, buddyExtendInfo.getBuddyPhoneNumber())) {
                return null;
            }
        }

        String jid = buddyMetaInfo.getJid();
        // filter myself
        if (!config.includeSelf && myselfBuddy != null) {
            String myJid = myselfBuddy.getJid();
            // JIDs are compared ignoring case, and a null myselfBuddy turns this filter off.
            if (StringUtils.isSameIgnoreCase(myJid, jid)) {
                return null;
            }
        }

        // The screen name is the key used below to find an existing row with the same name.
        String key = buddyMetaInfo.getScreenName();
        String accountEmail = buddyMetaInfo.getAccountEmail();
        // The account email is filled from the buddy only when the meta info has none and a JID
        // exists; the filled value is also used for the alternative-host match below.
        if (config.fillMissingEmail && StringUtils.isEmptyOrNull(accountEmail)
                && !StringUtils.isEmptyOrNull(jid)) {
            accountEmail = robotBuddy.getEmail();
            buddyMetaInfo.setAccoutEmail(accountEmail);
        }

        // Room devices, audit bots and personal contacts are dropped whatever the config says.
        if (buddyMetaInfo.getIsRoomDevice() || buddyMetaInfo.getIsAuditRobot() || buddyMetaInfo.isPersonalContact()) {
            return null;
        }

        // When room contacts are excluded, either the meta-info flag or the messenger's own lookup
        // is enough to drop the buddy.
        if (config.excludeZoomRooms && (buddyMetaInfo.isZoomRoomContact()
                || zoomMessenger.isZoomRoomContact(buddyMetaInfo.getJid()))) {
            return null;
        }

        // Bots are dropped by default. includeBots keeps them alongside people, and onlyBots keeps
        // bots on its own and drops everyone else through the next check.
        if (!config.onlyBots && !config.includeBots && buddyMetaInfo.getIsRobot()) {
            return null;
        }

        if (config.onlyBots && !buddyMetaInfo.getIsRobot()) {
            return null;
        }


        if (shouldSkipBuddy(zoomMessenger, jid, robotBuddy, buddyMetaInfo, isFromPINDirectory)) {
            return null;
        }

        MMSelectContactsListItem item = new MMSelectContactsListItem(buddyMetaInfo);

        // Rows start non-selectable; only the branches below that judge a row selectable set this.
        boolean isEnabled = false;

        MMSelectContactsListItem tmp = dataSet.findItem(key, 0);
        if (tmp != null) {
            tmp.setShowNotes(true);
            item.setShowNotes(true);
        }

        boolean selected = false;
        // In alternative-host mode, selection is matched by account email against selectedItems
        // and the entry is replaced in place. Otherwise it is JID membership in selectedJids.
        if (config.alternativeHostMode) {
            for (int i = 0; i < selectedItems.size(); i++) {
                MMSelectContactsListItem selectedItem = selectedItems.get(i);
                if (selectedItem.isAlternativeHost()
                        && StringUtils.isSame(accountEmail, selectedItem.getEmail())) {
                    selectedItems.set(i, item);
                    selected = true;
                    break;
                }
            }
        } else {
            selected = CollectionUtil.contains(selectedJids, jid);
        }
        // The item id is what shouldDisableItem receives for its organization check.
        boolean shouldHide = shouldDisableItem(buddyMetaInfo, item.getItemId());
        boolean isChecked;
        // Precedence is: preselected, then organization block, then normal selection. A
        // preselected row keeps isEnabled false, so it shows checked but disabled unless
        // ignoreDisableState is set.
        if (selected) {
            isChecked = true;
        } else if (shouldHide) {
            // A blocked row is unchecked, left disabled and has external inclusion turned off.
            item.setIncludeExternal(false);
            isChecked = false;
        } else {

            isChecked = false;
            // A row whose JID is already in selectedItems is checked again, so the selection
            // survives a reload or a new filter.
            if (!selectedItems.isEmpty()) {
                for (MMBuddyItem buddyItem : selectedItems) {
                    if (StringUtils.isSame(buddyMetaInfo.getJid(), buddyItem.getBuddyJid())) {
                        isChecked = true;
                        break;
                    }
                }
            }

            // A non-empty exclusion list enables every remaining row, and a listed JID is also
            // forced checked and added once. The isLinked scan stops duplicates. For example, with
            // excludedJids [a] and nothing selected: a is added, checked and enabled, while b is
            // only enabled.
            if (!CollectionUtil.isEmpty(excludedJids)) {
                if (!excludedJids.contains(jid)) {
                    isEnabled = true;
                } else {
                    boolean isLinked = false;
                    for (MMBuddyItem buddyItem : selectedItems) {
                        if (buddyItem != null && StringUtils.isSame(buddyItem.getBuddyJid(), jid)) {
                            isLinked = true;
                            break;
                        }
                    }
                    if (!isLinked) {
                        selectedItems.add(item);
                    }
                    isChecked = true;
                    isEnabled = true;
                }
            } else if (!config.preselectAll) {
                isEnabled = true;
            } else {
                if (!isChecked) {
                    selectedItems.add(item);
                }
                isChecked = true;
                isEnabled = true;
            }
        }

        // With ignoreDisableState set, the disabled flag is left untouched.
        if (!config.ignoreDisableState) {
            item.setIsDisabled(!isEnabled);
        }
        item.setIsChecked(isChecked);

        return item;
    }

    void saveState(Bundle outState) {
        // Only the filter is saved, under the key restoreState reads; the selection travels
        // through the list state snapshot instead.
        outState.putString("InviteBuddyListView.mFilter", filter);
    }

    void removeSelectedItem(MMSelectContactsListItem item) {
        // Scans from the end and removes at most one entry, the first match under isSameItem for
        // the current mode. The listener receives the item that was passed in, not the stored one.
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            MMSelectContactsListItem existingItem = selectedItems.get(i);
            if (SelectContactsItemHelper.isSameItem(this.config.alternativeHostMode, item, existingItem)) {
                selectedItems.remove(i);

                if (listener != null) {
                    listener.notifyItemClicked(false, item);
                }
                break;
            }
        }
    }

    protected void addToDataSet(@NonNull MMSelectContactsListItem item) {
        // Adds the row and, when a listener is registered, tells it; adding through dataSet
        // directly does not tell the adapter.
        dataSet.addItem(item);

        if (listener != null) {
            listener.addListItem(item);
        }
    }

    public MMSelectContactsAdapter getListener() {
        return listener;
    }


    public void deselectAll() {
        // Remove all selected items first.
        Iterator<MMSelectContactsListItem> iter = selectedItems.iterator();
        // Disabled entries, such as locked preselections, stay selected; the loop below likewise
        // leaves disabled rows checked.
        while (iter.hasNext()) {
            MMSelectContactsListItem sItem = iter.next();
            if ((sItem != null) && (!sItem.isDisabled())) {
                iter.remove();
            }
        }
        for (int i = 0; i < dataSet.getCount(); i++) {
            MMSelectContactsListItem item = dataSet.getItem(i);
            if ((item != null) && (!item.isDisabled()) && (item.isChecked())) {
                item.setIsChecked(false);
            }
        }
        if (listener != null) {
            // One bulk notification after both passes.
            listener.notifyDataChanged();
        }
    }

    protected void updateItem(String key, boolean isJid) {
        // Removes the row found by JID or by key, as isJid says, and tells the adapter only when a
        // row was found.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MMSelectContactsListItem item = null;
        if (isJid) {
            item = dataSet.removeByJid(key);
        } else {
            item = dataSet.removeByKey(key);
        }

        if (item != null && listener != null) {
            listener.removeListItem(item);
        }

    }


    /**
     * Do the matching between data set and the provided item to handle very basic changes like add or remove data set item.
     *
     * @param item - Updated item.
     */
    protected void notifyItemChanged(MMSelectContactsListItem item) {
        // applyUpdate changes the data set first, even without a listener, and reports which
        // change it made so the adapter gets the matching call.
        MMSelectContactsDataSet.UpdateType updateType = dataSet.applyUpdate(item);

        if (listener == null) {
            return;
        }

        switch (updateType) {
            case REMOVE:
                listener.removeListItem(item);
                break;
            case ADD:
                listener.addListItem(item);
                break;
            case UPDATE:
                listener.updateListItem(item);
                break;
        }

    }

    // Decides whether the buddy is blocked because of its organization, depending on the
    // channel, the current user's role in it and the config.
    private boolean shouldDisableItem(ZmBuddyMetaInfo buddyMetaInfo, String screnName) {
        // Without a channel, only an external buddy is blocked, and only when excludeExternalUsers
        // is set.
        if (StringUtils.isEmptyOrNull(channelId)) {
            if (buddyMetaInfo.isExternalUser() && config.excludeExternalUsers) {
                return true;
            }
        } else {
            // Whether the buddy identified by the passed id shares the channel admin's
            // organization; computed once and used by all three branches.
            boolean isMemOfChannelAndSameOwner = MessengerInstance.getInstance().isSomeOneSameOrgWithAdmin(screnName, channelId);
            // The branches are exclusive and checked in order. excludeExternalUsers blocks anyone
            // outside that organization. checkChannelAdmin lets owners and sub-admins add anyone.
            // Otherwise, unless skipSameOrgCheck is set, a user outside the admin's organization
            // may add only buddies from it.
            if (config.excludeExternalUsers) {
                if (!isMemOfChannelAndSameOwner) {
                    return true;
                }
            } else if (config.checkChannelAdmin) {
                if (!MessengerInstance.getInstance().isChannelOwnerOrSubAdmin(channelId) && !isMemOfChannelAndSameOwner) {
                    return true;
                }
            } else if (!config.skipSameOrgCheck) {
                if (!MessengerInstance.getInstance().isISameOrgWithAdmin(channelId) && !isMemOfChannelAndSameOwner) {
                    return true;
                }
            }
        }
        return false;
    }

    public void applyFilter(String newFilter) {
        if (newFilter == null) {
            // Normalization: null becomes empty, then the text is trimmed and lower-cased in the
            // app locale; for example, "  Team " becomes "team".
            newFilter = "";
        }
        newFilter = newFilter.trim();

        newFilter = newFilter.toLowerCase(LocaleUtils.getLocale());

        String oldFilter = filter;
        // The field is updated before the comparison, so it holds the new value even when no
        // change is reported.
        filter = newFilter;

        if (oldFilter == null) {
            oldFilter = "";
        }

        // An equal filter skips onFilterChanged, so re-entering the same search does not reload.
        // The match is exact, so a raw value from setFilter or restoreState that differs only in
        // case or spaces counts as a change.
        if (oldFilter.equals(newFilter)) {
            return;
        }

        onFilterChanged(newFilter, oldFilter);

    }

    void restoreState(Bundle savedInstanceState) {
        // Restores the raw saved value without calling onFilterChanged; the next applyFilter
        // compares against it.
        filter = savedInstanceState.getString("InviteBuddyListView.mFilter");
    }

    public void setInitialData(@NonNull List<String> selectedJids,
                               @NonNull List<String> excludedJids,
                               @Nullable List<IZmBuddyMetaInfo> metaInfos,
                               List<String> selectedMails,
                               boolean isAltHost,
                               boolean isAddedByPhone) {
        if (isAltHost) {
            // Here the entries are JSON alternative-host items: they become selected rows, and
            // only their emails are kept. In the other branch the JIDs are kept as given, and
            // initial rows are built from them and the emails.
            this.selectedJids = parseAlterHosts(selectedJids);
        } else {
            this.selectedJids = selectedJids;
            addInitialItems(selectedMails, metaInfos, isAddedByPhone);
            if (config.sortSelected) {
                Collections.sort(selectedItems, new SelectedItemComparator(LocaleUtils.getLocale()));
            }
        }
        // Stored last in both modes, replacing any earlier list.
        this.excludedJids = excludedJids;
    }

    private void addInitialItems(@Nullable List<String> selectedEmails,
                                 @Nullable List<IZmBuddyMetaInfo> metaInfos,
                                 boolean isAddedByPhone) {
        // No rows are built up front when preselectAll or lockPreselected is set; createBuddyItem
        // marks rows as it builds them.
        if (config.preselectAll || config.lockPreselected) {
            return;
        }
        // With isAddedByPhone, each email is looked up in the buddy repository, falling back to
        // the metaInfos entry at the same index; otherwise a meta info is built from the email.
        // Only these email rows are checked and announced to the listener.
        if (!CollectionUtil.isEmpty(selectedEmails)) {
            for (int i = 0; i < selectedEmails.size(); i++) {
                String email = selectedEmails.get(i);
                ZmBuddyMetaInfo buddyMetaInfo = null;
                if (isAddedByPhone) {
                    buddyMetaInfo = MessengerInstance.getInstance().getBuddyRepository().getBuddyByEmail(email);
                } else {
                    buddyMetaInfo = BuddyMetaInfoFactory.fromEmail(email);
                }

                if (buddyMetaInfo == null && isAddedByPhone) {
                    buddyMetaInfo = getBuddyAt(i, metaInfos);
                }
                if (buddyMetaInfo != null) {
                    MMSelectContactsListItem item = new MMSelectContactsListItem(buddyMetaInfo);
                    item.setIsChecked(true);
                    selectedItems.add(item);
                    if (listener != null)
                        listener.notifyItemClicked(true, item);
                }
            }
        }

        // JIDs go through the same lookups, so the repository is queried by email using the JID
        // string, but these rows are neither checked nor announced.
        if (!CollectionUtil.isEmpty(selectedJids)) {
            for (int i = 0; i < selectedJids.size(); i++) {
                String jid = selectedJids.get(i);
                ZmBuddyMetaInfo buddyMetaInfo = null;
                if (isAddedByPhone) {
                    buddyMetaInfo = MessengerInstance.getInstance().getBuddyRepository().getBuddyByEmail(jid);
                } else {
                    buddyMetaInfo = BuddyMetaInfoFactory.fromEmail(jid);
                }
                if (buddyMetaInfo == null && isAddedByPhone) {
                    buddyMetaInfo = getBuddyAt(i, metaInfos);
                }
                if (buddyMetaInfo != null) {
                    selectedItems.add(new MMSelectContactsListItem(buddyMetaInfo));
                }
            }
        }
    }

    private ZmBuddyMetaInfo getBuddyAt(int i, List<IZmBuddyMetaInfo> metaInfos) {
        // Index-aligned fallback: null for an empty list, an out-of-range index, or an entry that
        // is not a ZmBuddyMetaInfo.
        if (CollectionUtil.isEmpty(metaInfos)) {
            return null;
        }
        if (i < 0 || i >= metaInfos.size()) {
            return null;
        }

        IZmBuddyMetaInfo info = metaInfos.get(i);
        if (info instanceof ZmBuddyMetaInfo) {
            return (ZmBuddyMetaInfo) info;
        }

        return null;
    }

    private List<String> parseAlterHosts(List<String> altHostsItems) {
        // An empty or null input returns an empty list and adds no rows.
        List<String> emails = new ArrayList<>();
        if (altHostsItems == null || altHostsItems.isEmpty()) {
            return emails;
        }

        Gson gson = new Gson();
        for (String jsonItem : altHostsItems) {
            // Each entry is parsed with Gson, added as a selected row, and has its email collected
            // when that email is non-empty.
            SelectAlterHostItem item = gson.fromJson(jsonItem, SelectAlterHostItem.class);
            MMSelectContactsListItem selectItem = SelectContactsItemHelper.fromAlterHostItem(item);
            addSelectedItem(selectItem);
            if (!StringUtils.isEmptyOrNull(item.getEmail())) {
                emails.add(item.getEmail());
            }
        }
        return emails;
    }

    public void addSelectedItem(MMSelectContactsListItem item) {
        item.setIsChecked(true);
        // A matching entry is replaced in place and the method returns without notifying or
        // sorting; only a new entry is appended, announced and, with sortSelected, sorted.
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            MMSelectContactsListItem selectedItem = selectedItems.get(i);
            if (SelectContactsItemHelper.isSameItem(config.alternativeHostMode, item, selectedItem)) {
                selectedItems.set(i, item);
                return;
            }
        }
        selectedItems.add(item);

        if (listener != null) listener.notifyItemClicked(true, item);

        if (config.sortSelected) {
            Collections.sort(selectedItems, new SelectedItemComparator(LocaleUtils.getLocale()));
        }

    }

    public void clearJids() {
        // Clears the list in place; outside alternative-host mode that is the same list object the
        // caller passed to setInitialData.
        if (selectedJids != null) {
            selectedJids.clear();
        }
    }

    public void onLoadingChanged(boolean isLoading) {
        if (listener != null) {
            // Drives only the adapter's refresh indicator; loadingLiveData is not touched.
            listener.setRefreshing(isLoading);
        }
    }
}
