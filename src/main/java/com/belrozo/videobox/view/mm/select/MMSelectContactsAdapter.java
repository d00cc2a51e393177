/*
 * Drives a RecyclerView list for picking contacts. It takes its rows from a data source set
 * through setDataSource, shows each row as a contact, selected-only, add-external, no-match or
 * incomplete-email row, and reports selection changes to a SelectionListener. Taps go from the
 * click listener into onItemSelected. That method runs announcement, external, barrier, disabled,
 * account, count and invite-limit checks, in that order, before it toggles the item and updates
 * the data source's selected set. Binding records each shown buddy jid so that refreshBuddyVCards
 * can request their vCards, while prefetchEmails requests vCards for rows near the visible window
 * that still lack an email. An optional everyone header appears only when the keyword is empty,
 * and a more footer button appears once the keyword reaches the configured minimum length.
 */
package com.belrozo.videobox.view.mm.select;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMSelectContactsListItem;
import com.belrozo.videobox.view.mm.MMSelectContactsListItemView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.BitmapLruCache;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.ConfLogger;
import us.zoom.proguard.QuickSearchSection;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringFormatter;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ToastUtil;
import us.zoom.proguard.ZMBaseRecyclerAdapter.BaseViewHolder;
import us.zoom.proguard.ZoomAppConfig;
import us.zoom.proguard.ZoomMessengerHolder;
import us.zoom.proguard.ZoomMessengerProvider;
import us.zoom.uicommon.widget.recyclerview.ZMQuickSearchAdapter;
import us.zoom.uicommon.widget.recyclerview.ZMQuickSearchListAdapter;
import us.zoom.videomeetings.R;

public class MMSelectContactsAdapter
        extends ZMQuickSearchListAdapter<MMSelectContactsListItem> {
    private static final String TAG = "MMSelectContactsAdapter";
    /**
     * Section key for the starred group. HeaderHolder shows the star icon and sets the starred
     * description only for headers whose key equals it.
     */
    private static final String STARRED_HEADER_KEY = "!";

    /**
     * Limit checked against getContactCount, which also counts the everyone row. For example, 100
     * contacts plus a visible everyone row give 101, so an announcement-mode tap is refused.
     */
    public static final int MAX_SELECT_WITHOUT_CONFIRM = 100;

    /**
     * View type codes that getDataItemViewType returns and onBindDataViewHolder dispatches on.
     * Each ItemHolder keeps the code it was created with.
     */
    private static final int TYPE_CONTACT = 0;
    private static final int TYPE_PLACEHOLDER = 1;
    private static final int TYPE_SELECTED = 2;
    private static final int TYPE_EXTERNAL = 3;
    private static final int TYPE_NO_MATCHES = 4;
    private static final int TYPE_ALMOST_THERE = 5;

    @NonNull
    private final Context context;

    @NonNull
    private final SearchStateHolder options;

    @NonNull
    private final MMSelectContactsRecyclerView recyclerView;

    /**
     * Jids of every contact or selected row bound since the last clearPendingEmails, each kept
     * once and ordered by its latest bind. refreshBuddyVCards sends the whole list.
     */
    @NonNull
    private final List<String> buddyJids = new ArrayList<>();

    /**
     * Avatar bitmaps shared by all rows through bindView. Only clearBitmapCache empties it.
     */
    @NonNull
    private final BitmapLruCache<String, Bitmap> bitmapCache = new BitmapLruCache<>(20);

    @Nullable
    private SelectionListener listener;

    @Nullable
    // Calls on it use the names the data source declares (the recovered calls said getCount, getItems,
    // resetSelectionState, clearAllSelection, registerObserver, setAdapter and getItemStore).
    private MMSelectContactsBaseDataSource dataSource;

    @NonNull
    private final ZoomMessengerHolder zoomMessengerHolder;

    /**
     * The footer holder created most recently. setFooterVisible reaches only this holder and does
     * nothing until a footer has been created.
     */
    @Nullable
    private MoreHolder moreHolder;

    /**
     * String resource id for the select-all label, posted by toggleSelectAll. Because postValue
     * delivers it on the main thread later, observers see it after the current call returns.
     */
    @NonNull
    public final MutableLiveData<Integer> selectAllText = new MutableLiveData<>();

    /**
     * Marker sections for the single header slot (the everyone row) and the single footer slot
     * (the more button). The same instances are always added and removed, so each slot appears at
     * most once.
     */
    private final EmptyItem headerItem = new EmptyItem();
    private final EmptyItem noResultItem = new EmptyItem();

    private boolean showEveryone = false;
    /**
     * Passed to bindView while true. setRefreshing sets it, and a delayed task clears it about one
     * second later.
     */
    private boolean refreshing = false;

    /**
     * When true, the next label flip posts the select-all text and, if asked to act, selects every
     * item. Each flip inverts it.
     */
    private boolean selectAllState = true;

    // 0 and 1 are passed on to item binding as the first two mode flags
    private int viewMode = 0;

    @Nullable
    private String searchKeyword;

    /**
     * Minimum keyword length for showing the more footer, read once from app config in the
     * constructor. With 0, any non-empty keyword qualifies.
     */
    private int minSearchLength = 0;

    /**
     * Created on the first setRefreshing(true) call and reused for every later delayed reset.
     */
    private Runnable resetRunnable = null;

    public MMSelectContactsAdapter(
            @NonNull Context context,
            @NonNull SearchStateHolder options,
            @NonNull MMSelectContactsRecyclerView recyclerView,
            @NonNull ZoomMessengerHolder zoomMessengerHolder
    ) {
        super(context);
        this.zoomMessengerHolder = zoomMessengerHolder;
        this.context = context;
        this.options = options;
        this.recyclerView = recyclerView;
        this.minSearchLength = ZoomAppConfig.getInstance().getFilterMinLengthForWebSearch();
        // Field initializers run before this constructor body, so itemClickListener is already set
        // here. Item, header and footer taps all go through it.
        setOnItemClickListener(itemClickListener);
        setQuickSearchEnabled(false);
    }

    @NonNull
    private View createListItemView() {
        MMSelectContactsListItemView itemView = new MMSelectContactsListItemView(getContext());
        // The row fills the parent's width, and its height wraps its content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return itemView;
    }

    private void refreshData() {
        // The "everyone" header is shown only while no keyword is entered, and it is added at most
        // once. Otherwise it is removed, so typing a keyword hides it.
        if (showEveryone && StringUtils.isEmptyOrNull(searchKeyword)) {
            if (getHeaderCount() <= 0) {
                addHeader(headerItem);
            }
        } else {
            removeHeader(headerItem);
        }
        // The no-result footer marker is added once and never removed, so later calls leave it in
        // place.
        if (getFooterCount() <= 0) {
            addFooter(noResultItem);
        }
        if (dataSource != null) {
            ZMLog.i(
                    TAG,
                    StringBuilderFactory.create("notifyDataSetChanged data size: ").append(dataSource.getDataSetCount()).toString()
            );
            // Replaces all rows with the data source's current items. Nothing is replaced while no
            // data source is set.
            setData(dataSource.getDataSetItems(), null);
        }
    }

    @NonNull
    private View createEveryoneView() {
        MMSelectContactsListItemView itemView = new MMSelectContactsListItemView(context);
        // The everyone row has no presence panel and no check box, and its text is fixed at
        // creation. Tapping it calls the listener's onSelectEveryone directly.
        itemView.setHidePresencePanel(true);
        itemView.setCheckVisible(false);
        itemView.setContactsDesc(context.getString(R.string.zm_lbl_notify_everyone_59554));
        itemView.bindEmail(null, options.showEmail);
        itemView.setScreenName(context.getString(R.string.zm_lbl_select_everyone));
        itemView.setAvatar(R.drawable.zm_ic_avatar_group);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEveryoneClicked();
            }
        });
        itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return itemView;
    }

    /**
     * Selects every item through the data source's selectAll, then notifies the listener even when
     * no data source is set. toggleSelectAll uses this as its select-all action.
     */
    public void resetSelectionState() {
        if (dataSource != null) {
            dataSource.selectAll();
        }

        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    /**
     * Counts data rows plus one for the everyone row under the same condition refreshData uses to
     * show it. So with showEveryone on, no keyword and no data rows, the result is 1 and
     * isContactListEmpty returns false.
     */
    public int getContactCount() {
        if (dataSource == null)
            return 0;

        int count = dataSource.getDataSetCount();
        return showEveryone && StringUtils.isEmptyOrNull(searchKeyword) ? count + 1 : count;
    }

    /**
     * Null items are skipped, but disabled ones still count, so one unchecked disabled item makes
     * this false. An empty list also returns false.
     */
    public boolean isAllSelected() {
        if (dataSource == null) {
            return false;
        }

        List<MMSelectContactsListItem> contactsListItems = dataSource.getDataSetItems();
        if (contactsListItems.isEmpty()) {
            return false;
        }
        for (MMSelectContactsListItem itm : contactsListItems) {
            if (itm == null) {
                continue;
            }
            if (!itm.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public boolean isContactListEmpty() {
        return getContactCount() == 0;
    }

    public void onEveryoneClicked() {
        if (listener != null) {
            listener.onSelectEveryone();
        }
    }

    /**
     * Asks the messenger for vCards of rows near the screen whose email is still empty, so that
     * emails are likely present before those rows scroll into view.
     */
    public void prefetchEmails() {
        final ZoomMessenger zoomMessenger = ZoomMessengerProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // get visible items
        int firstVisibleItem = recyclerView.getFirstVisiblePosition();
        int lastVisibleItem = recyclerView.getLastVisiblePosition();
        if (firstVisibleItem == RecyclerView.NO_POSITION || lastVisibleItem == RecyclerView.NO_POSITION) {
            return;
        }

        // number of visible items
        int itemCount = lastVisibleItem - firstVisibleItem + 1;
        if (itemCount <= 0) {
            return;
        }

        // get the start and end position of items to prefetch
        int startIndex = firstVisibleItem - itemCount;
        int endIndex = lastVisibleItem + itemCount;
        // Example: with rows 10 to 19 visible, 10 rows are visible, so the range is 0 to 29 with
        // the end exclusive, clamped to the total count. Positions include the header, sections
        // and footer, and the type check below skips those.
        if (startIndex < 0) {
            startIndex = 0;
        }
        if (endIndex > getTotalItemCount()) {
            endIndex = getTotalItemCount();
        }
        ZMLog.i(TAG, StringFormatter.concat("try prefetch email from ", startIndex, " to ", endIndex));

        ArrayList<String> jidList = new ArrayList<>();
        Object item;
        for (int i = startIndex; i < endIndex; i++) {
            item = getItemAt(i);
            // collect jids of items whose email is not known yet
            if (item instanceof MMSelectContactsListItem
                    && TextUtils.isEmpty(((MMSelectContactsListItem) item).getEmail())
                    && !TextUtils.isEmpty(((MMSelectContactsListItem) item).getBuddyJid())) {
                jidList.add(((MMSelectContactsListItem) item).getBuddyJid());
            }
        }

        // The list may be empty when every row in range already has an email.
        zoomMessenger.refreshBuddyVCards(jidList);
    }

    public void notifyDataChanged() {
        refreshAll();
    }

    /**
     * Requests vCards for every jid bound since the last clear. This uses the holder's messenger,
     * whereas prefetchEmails uses ZoomMessengerProvider.
     */
    public void refreshBuddyVCards() {
        if (CollectionUtil.isEmpty(buddyJids)) {
            return;
        }
        ZoomMessenger zoomMessenger = zoomMessengerHolder.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        zoomMessenger.refreshBuddyVCards(buddyJids);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // Each created footer replaces the stored holder. The more button starts hidden until
        // setFooterVisible or refreshFilterState shows it.
        moreHolder = new MoreHolder(View.inflate(getContext(), R.layout.zm_search_view_more, null));
        return moreHolder;
    }

    @Override
    public void onBindDataViewHolder(@NonNull BaseViewHolder holder, int position, @Nullable MMSelectContactsListItem item) {
        // Section holders are not ItemHolders and are skipped here. A type code with no case
        // leaves the row unbound.
        if (!(holder instanceof ItemHolder)) {
            return;
        }

        int itemViewType = ((ItemHolder) holder).itemViewType;
        switch (itemViewType) {
            case TYPE_CONTACT:
                bindItem((MMSelectContactsListItemView) holder.itemView, item);
                break;
            case TYPE_SELECTED:
                bindSelectedItem((MMSelectContactsListItemView) holder.itemView, item);
                break;
            case TYPE_EXTERNAL:
                bindAddExternalUser((MMSelectContactsListItemView) holder.itemView, item, position);
                break;
            case TYPE_NO_MATCHES:
                bindNoMatches((MMSelectContactsListItemView) holder.itemView, item, position);
                break;
            case TYPE_ALMOST_THERE:
                bindEmailNotFound((MMSelectContactsListItemView) holder.itemView, item, position);
                break;
        }
    }

    @Override
    public void onBindSectionViewHolder(@NonNull BaseViewHolder holder, int position, @Nullable ZMQuickSearchAdapter.SectionHeader headerItem) {
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).bindHeader(headerItem);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateSectionViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, and the view is not attached here, since the
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.zm_quick_search_list_items_header, parent, false);
        return new HeaderHolder(view);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Every header holder gets a newly built everyone row.
        return new ItemHolder(createEveryoneView(), viewType);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(createListItemView(), viewType);
    }

    @Override
    public int getDataItemViewType(@NonNull MMSelectContactsListItem item, int position) {
        // The order sets precedence: selected-only mode renders every row as selected, then
        // no-matches, almost-there and add-external are checked in turn. An item carrying several
        // flags gets the first match.
        if (options.isSelectedOnlyMode()) {
            return TYPE_SELECTED;
        }
        if (item.isNoMatches()) {
            return TYPE_NO_MATCHES;
        }
        if (item.isAlmostThere()) {
            return TYPE_ALMOST_THERE;
        }
        if (item.isNeedToShowAddExternalUserLayout()) {
            return TYPE_EXTERNAL;
        }
        return TYPE_CONTACT;
    }

    /**
     * Callbacks for selection events. Because listener may be null, actions still change the data
     * without anyone being told.
     */
    public interface SelectionListener {
        void onSelectEveryone();

        void onSelectionChanged();
        void onGroupInviteLimitReached(int limit);
        void onSearchMore();

        void onMaxSelectCountReached();
        void onItemClicked(boolean bForwadToGroup, MMSelectContactsListItem item);
    }

    /**
     * Hands the snapshot to the data source's applySelectedItems. There is no effect before a data
     * source is set.
     */
    void registerObserver(@NonNull MMSelectContactsRecyclerView.ListStateSnapshot snapshot) {
        if (dataSource != null) {
            dataSource.applySelectedItems(snapshot);
        }
    }

    /**
     * Saving and restoring are both delegated to the data source and are skipped while it is null.
     */
    void saveState(@NonNull Bundle dataSet) {
        if (dataSource != null) {
            dataSource.saveState(dataSet);
        }
    }

    public void setShowEveryone(boolean show) {
        showEveryone = show;
    }

    /**
     * Changes only the button inside the last created footer, not the footer slot itself.
     */
    public void setFooterVisible(final boolean show) {
        if (moreHolder == null) {
            return;
        }
        if (show) {
            moreHolder.moreButton.setVisibility(View.VISIBLE);
        } else {
            moreHolder.moreButton.setVisibility(View.GONE);
        }
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void clearBitmapCache() {
        bitmapCache.clear();
    }

    /**
     * Empties the jid list, so the next refreshBuddyVCards covers only rows bound afterwards.
     */
    public void clearPendingEmails() {
        if (CollectionUtil.isEmpty(buddyJids)) {
            return;
        }
        buddyJids.clear();
    }

    /**
     * The button is hidden after the listener is told, so a search-more request fires once until
     * refreshFilterState shows the button again. Footer holders other than MoreHolder are ignored.
     */
    private void onFooterClicked(@Nullable BaseViewHolder holder) {
        if (holder instanceof MoreHolder) {
            if (listener != null) {
                listener.onSearchMore();
            }
            ((MoreHolder) holder).moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * A null snapshot is passed through unchanged.
     */
    void setSelectedItems(@Nullable MMSelectContactsRecyclerView.ListStateSnapshot snapshot) {
        if (dataSource != null) {
            dataSource.setSelectedItems(snapshot);
        }
    }

    void restoreState(@NonNull Bundle savedInstanceState) {
        if (dataSource != null) {
            dataSource.restoreState(savedInstanceState);
        }
    }

    void notifyItemClicked(boolean isNeedForward, @Nullable MMSelectContactsListItem item) {
        if (listener != null) {
            listener.onItemClicked(isNeedForward, item);
        }
    }

    /**
     * The value is only stored here. The everyone header and getContactCount follow it from the
     * next refreshData or count call, and the footer follows it from refreshFilterState.
     */
    public void setSearchKeyword(@Nullable String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     * With doSelects false, the selection is left alone. The method scans enabled items and flips
     * the label only when all of them are checked or none are, and it stops early once it has seen
     * both states. Example: three enabled items with two checked; checking the third leaves
     * allSelected true, so the label flips. With no enabled items, both flags stay true and the
     * label flips as well.
     */
    public void toggleSelectAll(boolean doSelects) {
        boolean shouldToggleText = true;
        if (!doSelects) {
            if (dataSource == null) {
                return;
            }
            boolean allSelected = true;
            boolean allUnSelected = true;

            List<MMSelectContactsListItem> items = dataSource.getDataSetItems();
            for (MMSelectContactsListItem item : items) {
                if (item == null || item.isDisabled()) {
                    continue;
                }
                if (!item.isChecked()) {
                    allSelected = false;
                    if (!allUnSelected) {
                        break;
                    }
                } else {
                    allUnSelected = false;
                    if (!allSelected) {
                        break;
                    }
                }
            }

            shouldToggleText = allSelected || allUnSelected;
        }

        if (shouldToggleText) {
            // When the state is "select all", the action selects every enabled item through
            // resetSelectionState instead of clearing it; the opposite state clears every
            // selection. Each branch then posts the label that is shown next.
            if (selectAllState) {
                if (doSelects) {
                    resetSelectionState();
                }
                selectAllText.postValue(R.string.zm_sip_select_all_61381);
            } else {
                if (doSelects) {
                    clearAllSelection();
                }
                selectAllText.postValue(R.string.zm_sip_unselect_all_169819);
            }

            selectAllState = !selectAllState;
        }
    }

    /**
     * Registers this adapter as the data source's listener, so the data source can call back into
     * it.
     */
    public void setDataSource(@NonNull MMSelectContactsBaseDataSource dataSource) {
        this.dataSource = dataSource;
        this.dataSource.setListener(this);
    }

    public void setListener(@Nullable SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the view type the holder was created for, so binding can dispatch on it without asking
     * again.
     */
    private static class ItemHolder extends BaseViewHolder {
        private final int itemViewType;

        public ItemHolder(@NonNull View itemView, int itemViewType) {
            super(itemView);
            this.itemViewType = itemViewType;
        }
    }

    /**
     * Holds the more button of the footer layout, which starts hidden.
     */
    private static class MoreHolder extends BaseViewHolder {
        private final View moreButton;

        public MoreHolder(@NonNull View itemView) {
            super(itemView);
            moreButton = itemView.findViewById(R.id.btnSearchMore);
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Carries no data and only marks a header or footer slot.
     */
    private static class EmptyItem implements QuickSearchSection {
    }

    private void bindItem(@NonNull MMSelectContactsListItemView itemView, @Nullable MMSelectContactsListItem item) {
        if (item == null) {
            return;
        }

        // Removing before adding keeps each jid once and moves it to the end, so rebinding the
        // same row never grows the list.
        buddyJids.remove(item.getBuddyJid());
        buddyJids.add(item.getBuddyJid());
        // A viewMode other than 0 or 1 leaves both flags false.
        final boolean isForMessage = viewMode == 0;
        final boolean isForAt = viewMode == 1;
        item.bindView(
                itemView,
                isForMessage,
                isForAt,
                bitmapCache,
                refreshing,
                false,
                options.showCheckBox,
                options.showEmail,
                options.checkInfoBarrier);
    }

    private void bindAddExternalUser(@NonNull MMSelectContactsListItemView itemView, @Nullable MMSelectContactsListItem item, int position) {
        if (item == null) {
            return;
        }

        itemView.showAddExternalUserLayout(true);
        // Row clicks are cleared so that only the inner add-external layout responds. That tap
        // does nothing while no listener is set. Otherwise it marks the item and runs the same
        // checks as a normal tap, using the position captured at bind time.
        itemView.setOnClickListener(null);

        itemView.findViewById(R.id.add_external_user_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            item.setClickedOnAddExternalContactShareLink(true);
                            onItemSelected(view, position, item);
                        }
                    }
                });
    }

    private void bindNoMatches(@NonNull MMSelectContactsListItemView itemView, @Nullable MMSelectContactsListItem item, int position) {
        if (item == null) {
            return;
        }
        // Placeholder rows show an icon and a message only and take no row click.
        itemView.showPlaceholder(R.drawable.ic_im_question_icon,
                R.string.zm_mm_share_invite_link_no_matches_found_459929);
        itemView.setOnClickListener(null);
    }

    private void bindEmailNotFound(@NonNull MMSelectContactsListItemView itemView, @Nullable MMSelectContactsListItem item, int position) {
        if (item == null) {
            return;
        }

        itemView.showPlaceholder(R.drawable.zm_mm_email_not_found_holder,
                R.string.zm_mm_share_invite_link_almost_there_enter_complete_email_459929);
        itemView.setOnClickListener(null);
    }

    /**
     * Does the same jid bookkeeping as bindItem, but always shows the check box and always hides
     * the email, whatever the options say.
     */
    private void bindSelectedItem(@NonNull MMSelectContactsListItemView itemView, @Nullable MMSelectContactsListItem item) {
        if (item == null) {
            return;
        }

        buddyJids.remove(item.getBuddyJid());
        buddyJids.add(item.getBuddyJid());
        final boolean isForMessage = viewMode == 0;
        final boolean isForAt = viewMode == 1;
        item.bindView(
                itemView,
                isForMessage,
                isForAt,
                bitmapCache,
                refreshing,
                false,
                true,
                false,
                options.checkInfoBarrier);
    }

    private static class HeaderHolder extends BaseViewHolder {
        private final ImageView starIcon;
        private final TextView headerText;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            starIcon = itemView.findViewById(R.id.starredIcon);
            headerText = itemView.findViewById(R.id.txtHeader);
        }

        /**
         * A null header leaves the view as it was last bound.
         */
        private void bindHeader(@Nullable ZMQuickSearchAdapter.SectionHeader headerItem) {
            if (headerItem == null) {
                return;
            }

            headerText.setText(headerItem.getTitle());
            if (TextUtils.equals(STARRED_HEADER_KEY, headerItem.getKey())) {
                starIcon.setVisibility(View.VISIBLE);
                itemView.setContentDescription(itemView.getContext().getString(R.string.zm_starred_list_head_txt_65147));
            } else {
                starIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Calling with true keeps refreshing set until the posted reset runs about one second later,
     * and every call, with true or false, rebuilds the rows through refreshData. Calling with
     * false does not clear the flag; only the pending reset does.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            this.refreshing = true;
            if (resetRunnable == null) {
                resetRunnable = () -> {
                    this.refreshing = false;
                };
            }
            // Earlier posts of the same runnable are not removed, so with overlapping calls the
            // flag clears one second after the first pending post.
            recyclerView.postDelayed(resetRunnable, 1000);
        }
        refreshData();
    }

    /**
     * Finds the listed copy by item id, falling back to email when emails are shown, then unchecks
     * that copy and redraws its row. The item is removed from the selected set even when no copy
     * is found, and the listener is told in both cases.
     */
    public void removeItem(MMSelectContactsListItem item) {
        if (item == null || dataSource == null) {
            return;
        }
        MMSelectContactsListItem listItem = dataSource.getDataSet().findById(item.getItemId());
        if (listItem == null && options.showEmail) {
            listItem = dataSource.getDataSet().findByEmail(item.getEmail());
        }
        if (listItem != null) {
            listItem.setIsChecked(false);
            refreshItem(listItem);
        }
        dataSource.removeSelectedItem(item);

        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    /**
     * The footer keeps its current visibility while the messenger is missing or its connection is
     * not good. Example: with a minimum of 3, the keyword "ab" hides the footer and "abc" shows
     * it.
     */
    public void refreshFilterState() {
        ZoomMessenger zoomMessenger = zoomMessengerHolder.getZoomMessenger();
        if (zoomMessenger == null || !zoomMessenger.isConnectionGood()) {
            return;
        }

        if (!StringUtils.isEmptyOrNull(searchKeyword) && searchKeyword.length() >= minSearchLength) {
            setFooterVisible(true);
        } else {
            setFooterVisible(false);
        }
    }

    private final ZMQuickSearchAdapter.OnItemClickListener<
            QuickSearchSection,
            MMSelectContactsListItem,
            QuickSearchSection
            > itemClickListener = new ZMQuickSearchAdapter.OnItemClickListener<QuickSearchSection, MMSelectContactsListItem, QuickSearchSection>() {

        @Override
        public void onItemClick(@NonNull BaseViewHolder holder, @Nullable View view, int position, @NonNull MMSelectContactsListItem item) {
            onItemSelected(view, position, item);
        }

        @Override
        public void onHeaderClick(@NonNull BaseViewHolder holder, @Nullable View view, int position, @NonNull QuickSearchSection item) {
            onEveryoneClicked();
        }

        @Override
        public void onFooterClick(@NonNull BaseViewHolder holder, @Nullable View view, int position, @NonNull QuickSearchSection item) {
            onFooterClicked(holder);
        }
    };

    /**
     * Checks run in order, and the first failing one ends the tap with no change. Only the
     * announcement and external checks show a toast.
     */
    private void onItemSelected(View view, int adapterPosition, MMSelectContactsListItem item) {
        if (item == null) {
            return;
        }

        // selection can't be changed when more than 100 contacts are listed in this mode
        final int currentCount = getContactCount();
        if (currentCount > MAX_SELECT_WITHOUT_CONFIRM && options.isAnnouncement) {
            ToastUtil.showWithGravity(getContext().getResources().getString(R.string.zm_msg_announcements_disable_unselect_178459), 0, Gravity.CENTER, 0);
            return;
        }

        if (!item.isIncludeExternal()) {
            ToastUtil.show(getContext().getResources().getString(R.string.zm_lbl_external_users_cannot_added_160938),
                    Toast.LENGTH_SHORT);
            return;
        }

        if (options.checkInfoBarrier && item.isBlockedByIB(ZoomAppConfig.getInstance())) {
            return;
        }

        if (item.isDisabled()) {
            return;
        }

        ZmBuddyMetaInfo addrBookItem = item.getAddrBookItem();
        // Any nonzero account status blocks selection without a message.
        if (addrBookItem != null && addrBookItem.getAccountStatus() != 0) {
            return;
        }

        if (dataSource == null) {
            ConfLogger.error("Data source not found");
            return;
        }

        // The limits apply only when checking an item, so unchecking always passes them. Example:
        // with a maximum of 50, 45 selected plus 5 preselected reach 50 and block the tap. The
        // group invite limit compares only the selected count and leaves preselected items out.
        if (!item.isChecked()) {
            final int selectedContactsCount = dataSource.getSelectedCount();
            if (options.maxSelectCount > 0 && selectedContactsCount + dataSource.getPreselectedCount() >= options.maxSelectCount) {
                if (listener != null) {
                    listener.onMaxSelectCountReached();
                }
                return;
            }

            final ZoomMessenger zoomMessenger = zoomMessengerHolder.getZoomMessenger();
            if (zoomMessenger != null) {
                final int groupInviteLimit = zoomMessenger.getGroupInviteLimit();
                if (groupInviteLimit > 0 && selectedContactsCount >= groupInviteLimit) {
                    if (listener != null) {
                        listener.onGroupInviteLimitReached(groupInviteLimit);
                    }
                    return;
                }
            }
        }

        // While emails are shown, an item without an email is never toggled. The tap only requests
        // that buddy's vCard, so the user must tap again after the email arrives.
        if (options.showEmail && StringUtils.isEmptyOrNull(item.getEmail())) {
            ZoomMessenger zoomMessenger = ZoomMessengerProvider.getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }

            zoomMessenger.refreshBuddyVCard(item.getBuddyJid(), true);
            return;
        }

        item.setIsChecked(!item.isChecked());
        // add to selected marked contacts list
        if (item.isChecked()) {
            dataSource.addSelectedItem(item);
        } else {
            dataSource.removeSelectedItem(item);
        }
        // Redraws only the tapped row. toggleSelectAll(false) then keeps the select-all label in
        // step without changing any other item.
        refreshItemAt(adapterPosition);
        toggleSelectAll(false);
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    /**
     * Deselects through the data source's deselectAll, then notifies the listener even when no
     * data source is set. toggleSelectAll uses this as its unselect action.
     */
    public void clearAllSelection() {
        if (null != dataSource) {
            dataSource.deselectAll();
        }
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }
}
