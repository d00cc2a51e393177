/*
 * Lets the user build a list of whiteboard share recipients in a text field, where each chosen
 * recipient is shown as an InviteContactSpan chip, then pick a role and send a sharing request.
 * Typing free text after the chips starts an asynchronous user query. The live-data result is
 * applied only if the recorded text range still holds the queried text, is filtered against DAS
 * users and already selected items, and is shown in a RecyclerView. Tapping a suggestion replaces
 * the typed range with a chip, and deleting into a chip removes the whole chip.
 * checkEmailAndSendBtn rebuilds mSelectedItems from the chips, and Send converts them to
 * CloudWBUser entries and waits for a sharing response.
 */
package com.belrozo.annotate.share.selectcontact;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.CloudDocViewModel;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.ZmBaseWhiteboardShareDialog;
import com.belrozo.annotate.share.ZmWBSharePermissionPopView;
import com.belrozo.annotate.share.ZmWhiteboardShareHelper;
import com.belrozo.annotate.share.selectcontact.spans.InviteContactItem;
import com.belrozo.annotate.share.selectcontact.spans.InviteContactSpan;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ZmActivityHelper;
import us.zoom.proguard.ZmBaseRecyclerAdapter;
import us.zoom.proguard.ZmCloudDocViewModelHelper;
import us.zoom.proguard.ZmCollectionUtils;
import us.zoom.proguard.ZmDebugHelper;
import us.zoom.proguard.ZmDialogHelper;
import us.zoom.proguard.ZmListUtils;
import us.zoom.proguard.ZmOnItemClickListener;
import us.zoom.proguard.ZmStringUtils;
import us.zoom.proguard.ZmToast;
import us.zoom.proguard.ZmUIUtils;
import us.zoom.videomeetings.R;

public class ZmWhiteboardSelecteContactsDialog extends ZmBaseWhiteboardShareDialog implements View.OnClickListener {

    /**
     * Serves both as the fragment tag passed to showNow and as the key ZmDialogHelper.shouldShow
     * checks, so the two must stay the same value.
     */
    public static final String TAG_NAME = ZmWhiteboardSelecteContactsDialog.class.getName();

    private static final String TAG = "ZmWhiteboardSelecteContacts";

    /**
     * Start and end (exclusive) offsets of the free text last sent as a user query. The text
     * watcher writes them, the query-result observer uses them to reject stale results, and
     * onSelectedItemInList replaces this range with a chip and then moves it to the end of the
     * text.
     */
    private final int[] requestSearchCursorIndex = new int[2];

    /**
     * Holds the observers registered in initViewModel; onDestroyView releases them through
     * unInitLiveDatas.
     */
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();
    @Nullable
    private CloudDocViewModel mViewModel;
    @Nullable
    private ZmWhiteboardContactAdapter mAdapter;
    @Nullable
    private ZmWBSharePermissionPopView mPermissionPopView;
    @Nullable
    private SelectEndEditText mInput;
    @Nullable
    private TextView mRole;
    @Nullable
    private Button mSend;
    @Nullable
    private FrameLayout mLayoutLoading;
    @Nullable
    private FrameLayout mLayoutListLoading;
    @Nullable
    private Runnable mRemoveItemRunnable;
    @Nullable
    private ImageView mImgDropdown;

    /**
     * Rebuilt from the chips in the input each time checkEmailAndSendBtn runs. onClickSend reads
     * it, and the query observer uses it to hide candidates that are already chosen.
     */
    List<InviteContactItem> mSelectedItems = new ArrayList<>();

    /**
     * Role applied to every recipient on send. It starts as 4, matching the updateRole(4) call in
     * initView, and changes only through the permission pop-up.
     */
    private int mSelectRole = 4;

    /**
     * Returns null without creating anything when shouldShow rejects the request, so callers must
     * handle a null dialog.
     */
    public static ZmWhiteboardSelecteContactsDialog show(FragmentManager fm) {
        if (!ZmDialogHelper.shouldShow(fm, TAG_NAME, null)) {
            return null;
        }

        Bundle args = new Bundle();

        ZmWhiteboardSelecteContactsDialog dialog = new ZmWhiteboardSelecteContactsDialog();
        dialog.setArguments(args);
        // showNow commits the fragment synchronously, so the returned dialog is already attached
        // to fm.
        dialog.showNow(fm, TAG_NAME);
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zm_whiteboard_share_select_contact;
    }

    @Override
    protected void initView(View view) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        RecyclerView recyclerView = view.findViewById(R.id.contactList);
        if (recyclerView != null) {
            // The adapter starts empty and is filled only by the query-result observer. Clicks and
            // new input clear it again.
            mAdapter = new ZmWhiteboardContactAdapter(new ArrayList<>());
            ZmAnnotationInstance annoInst = ZmAnnotationMgr.getInstance();
            if (annoInst != null) {
                mAdapter.setShowAvatar(annoInst.getAnnoUIControllerMgr().isProfileAvatarVisible());
            }
            recyclerView.setAdapter(mAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            mAdapter.setOnItemClickListener(new ZmOnItemClickListener() {
                @Override
                public void onItemClick(@NonNull ZmBaseRecyclerAdapter<?, ?> adapter, @NonNull View view, int position) {
                    ZmWhiteboardContactUser item = (ZmWhiteboardContactUser) mAdapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    ZMLog.d(TAG, "OnItemClick: item  " + item + "position:" + position);
                    // A single-text row carries only an email, so it becomes a plain-text chip,
                    // and checkEmailAndSendBtn later validates it as an email. Other rows keep the
                    // full user object.
                    if (item.isSingleText()) {
                        String text = item.getEmail();
                        // plain text item
                        onSelectedItemInList(new InviteContactItem(text));
                    } else {
                        onSelectedItemInList(new InviteContactItem(item));
                    }
                    // Refreshes mSelectedItems and the Send button after the new chip is inserted,
                    // because the chip is not counted until this runs.
                    checkEmailAndSendBtn();
                    //clear data
                    mAdapter.setList(new ArrayList<>());
                }
            });
        }
        mRole = view.findViewById(R.id.tvShareRole);
        mRole.setOnClickListener(this);
        // Shows the label for the initial role so it agrees with mSelectRole before the user opens
        // the pop-up.
        updateRole(4);
        mSend = view.findViewById(R.id.btn_send);
        mSend.setOnClickListener(this);
        // Send stays disabled until checkEmailAndSendBtn finds at least one chip and no invalid
        // email.
        mSend.setEnabled(false);
        mImgDropdown = view.findViewById(R.id.imgDropDown);
        mImgDropdown.setOnClickListener(this);
        mInput = view.findViewById(R.id.inputEdit);
        if (mInput != null) {
            // An unlimited line count with horizontal scrolling off lets the chips wrap onto new
            // lines instead of scrolling sideways.
            mInput.setMaxLines(Integer.MAX_VALUE);
            mInput.setHorizontallyScrolling(false);
            mInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            mInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Fewer characters arriving than are replaced means text is being removed. For
                    // example, with a chip " Ann " at 0..5, a backspace at the end gives start=4,
                    // count=1, after=0, so the removed range is 4..5.
                    if (after < count) {
                        // 删除文本
                        Editable editable = mInput.getText();
                        if (editable == null) {
                            return;
                        }

                        // Collects every chip that overlaps the removed part [start+after,
                        // start+count). If no chip is touched, plain text deletion proceeds
                        // normally.
                        InviteContactSpan[] spans = editable.getSpans(
                                start + after,
                                start + count, InviteContactSpan.class);
                        if (spans.length <= 0) {
                            return;
                        }
                        // Orders the touched chips left to right by their position in the text.
                        Arrays.sort(spans, new Comparator<InviteContactSpan>() {
                            @Override
                            public int compare(InviteContactSpan o1, InviteContactSpan o2) {
                                return editable.getSpanStart(o1) - editable.getSpanEnd(o2);
                            }
                        });
                        // Cancels any removal still queued, so only the chips from the latest
                        // deletion are processed.
                        if (mRemoveItemRunnable != null) {
                            mInput.removeCallbacks(mRemoveItemRunnable);
                        }
                        // The whole-chip removal is posted so it runs after the current edit has
                        // finished rather than inside this watcher callback.
                        mRemoveItemRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Skips the removal when the fragment is no longer resumed, for
                                // example when the dialog is leaving.
                                if (!isResumed()) {
                                    return;
                                }
                                // Removes chips from last to first. performRemoveSpan reads each
                                // chip's current offsets before deleting it.
                                for (int i = spans.length - 1; i >= 0; i--) {
                                    performRemoveSpan(spans[i]);
                                }
                                // The chip set changed, so selected items, chip colours and the
                                // Send state are recomputed.
                                checkEmailAndSendBtn();
                            }
                        };
                        mInput.post(mRemoveItemRunnable);
                    }
                }


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s == null) {
                        return;
                    }
                    ZmAnnotationInstance annoInst = ZmAnnotationMgr.getInstance();
                    if (annoInst == null) {
                        return;
                    }
                    // 查询新的文本
                    List<Pair<Integer, Integer>> noSpanIndex = getNoSpanIndex(s);
                    // An empty gap list occurs only when chips cover the whole text. The search
                    // range is then collapsed to the end and an empty query is issued without
                    // showing the list spinner.
                    if (noSpanIndex.isEmpty()) {
                        int len = s.length();
                        requestSearchCursorIndex[0] = len;
                        requestSearchCursorIndex[1] = len;
                        annoInst.getAnnoUIControllerMgr().asyncQueryUsers("");
                    } else {
                        // Takes the gap chosen by ZmListUtils.getFromEnd, which is the typed text
                        // searched for.
                        Pair<Integer, Integer> pair = (Pair<Integer, Integer>) ZmListUtils.getFromEnd(noSpanIndex, 1);
                        // Queries only when the gap is longer than two characters. For example,
                        // after a chip at 0..9 in a 12-character text, the gap 9..12 has length 3
                        // and is searched, while a 2-character gap is not.
                        if (pair != null
                                && pair.first >= 0 && pair.first <= pair.second && pair.second <= s.length()
                                && pair.second - pair.first > 2
                        ) {
                            // The query string is trimmed, but the recorded range keeps the raw
                            // gap bounds that the result observer later compares against.
                            String lastInput = s.subSequence(pair.first, pair.second).toString().trim();
                            requestSearchCursorIndex[0] = pair.first;
                            requestSearchCursorIndex[1] = pair.second;
                            // query user list
                            annoInst.getAnnoUIControllerMgr().asyncQueryUsers(lastInput);
                            showListLoading(true);
                        }
                    }
                    // clear list until the search result arrives
                    if (mAdapter != null) {
                        mAdapter.setList(new ArrayList<>());
                    }
                }
            });

        }
        View btnBack = view.findViewById(R.id.btnBack);
        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }
        mLayoutLoading = view.findViewById(R.id.flLoading);
        mLayoutListLoading = view.findViewById(R.id.flListLoading);
    }

    /**
     * Scans all chips in the input, recolours each one, and derives both mSelectedItems and
     * whether Send may be enabled.
     */
    private void checkEmailAndSendBtn() {
        if (mInput == null || mSend == null) {
            return;
        }
        Context ctx = mInput.getContext();
        if (ctx == null) {
            return;
        }
        Editable editable = mInput.getText();
        if (editable == null) {
            return;
        }
        boolean isValid = true;
        InviteContactSpan[] spans = editable.getSpans(
                0, editable.length(), InviteContactSpan.class
        );
        // Cleared first so the list always mirrors exactly the chips present now, including after
        // chips are deleted.
        mSelectedItems.clear();
        for (int i = 0; i < spans.length; i++) {
            InviteContactSpan span = spans[i];
            InviteContactItem item = span.getItem();
            String text = item.getText();

            // A chip backed by a user object is always accepted, whatever its text.
            if (item.getUser() != null) {
                mSelectedItems.add(item);
                span.setTextColor(ctx.getResources().getColor(R.color.zm_v2_txt_primary));
            } else if (text != null) {
                if (ZmStringUtils.isValidEmail(text.trim())) {
                    span.setTextColor(ctx.getResources().getColor(R.color.zm_v2_txt_primary));
                    mSelectedItems.add(item);
                } else {
                    // A plain-text chip that is not a valid email is shown in the destructive
                    // colour and blocks sending. A chip with neither user nor text is ignored.
                    isValid = false;

                    span.setTextColor(ctx.getResources().getColor(R.color.zm_v2_txt_desctructive));

                }
            }
        }
        // Forces a redraw so the span colour changes appear at once.
        mInput.invalidate();
        // Send needs at least one accepted chip and no invalid one. For example, chips "Ann" (a
        // user) and "bob@" give isValid=false, so Send is disabled.
        if (mSelectedItems.size() > 0) {
            mSend.setEnabled(isValid);
        } else {
            mSend.setEnabled(false);
        }
    }

    /**
     * Deletes the characters the chip covers and then detaches the chip. A chip no longer attached
     * reports negative offsets and is skipped.
     */
    private void performRemoveSpan(InviteContactSpan span) {
        if (mInput == null) {
            return;
        }
        Editable editable = mInput.getText();
        if (editable == null) {
            return;
        }
        int startIndex = editable.getSpanStart(span);
        int endIndex = editable.getSpanEnd(span);
        if (startIndex < 0 || endIndex < 0 || endIndex < startIndex) {
            return;
        }

        editable.delete(startIndex, endIndex);
        editable.removeSpan(span);
    }

    /**
     * Returns the [start, end) ranges of text not covered by any chip, in text order. For example,
     * text of length 12 with one chip at 0..9 yields only (9,12), and a chip at 3..9 yields (0,3)
     * and (9,12).
     */
    private List<Pair<Integer, Integer>> getNoSpanIndex(Editable editable) {
        List<Pair<Integer, Integer>> inputText = new ArrayList<>();
        if(editable == null) {
            return inputText;
        }
        InviteContactSpan[] spans = editable.getSpans(0,
                editable.length(), InviteContactSpan.class);
        if (spans == null) {
            return inputText;
        }
        int len = spans.length;
        if (len == 0) {
            // With no chips, the whole text is one gap, even when the text is empty, giving (0,0).
            // That gap is too short to trigger a query.
            inputText.add(new Pair(0, editable.length()));
        } else {
            Arrays.sort(spans, new Comparator<InviteContactSpan>() {
                @Override
                public int compare(InviteContactSpan o1, InviteContactSpan o2) {
                    return editable.getSpanStart(o1) - editable.getSpanEnd(o2);
                }
            });
            int start = 0;
            int end = 0;
            for (int i = 0; i < len; i++) {
                InviteContactSpan span = spans[i];
                int currentStart = editable.getSpanStart(span);
                end = editable.getSpanEnd(span);

                // Records the free text between the previous chip's end and this chip's start.
                // Adjacent chips produce no gap.
                if (start != currentStart) {
                    inputText.add(new Pair<>(start, currentStart));
                }
                start = end;
            }
            // Adds any text after the last chip as the final gap.
            end = editable.getSpanEnd(spans[spans.length - 1]);
            int inputTextLength = editable.length();
            if (end < inputTextLength) {
                inputText.add(new Pair(end, inputTextLength));
            }
        }
        return inputText;
    }

    /**
     * Handles the back button, the role label and the send button. Clicks on any other view do
     * nothing here.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btnBack) {
            dismiss();
        } else if (id == R.id.tvShareRole) {
            onClickDropdown();
        } else if (id == R.id.btn_send) {
            onClickSend();
        }
    }

    /**
     * Shows the role pop-up anchored under the role label. It returns early when the dropdown
     * image or the context is missing.
     */
    private void onClickDropdown() {
        Context ctx = getContext();
        if (mImgDropdown == null || ctx == null) {
            return;
        }
        // The pop-up and its listener are created once and reused on later clicks.
        if (mPermissionPopView == null) {
            mPermissionPopView = new ZmWBSharePermissionPopView(ctx);
            mPermissionPopView.setOnClickListener(new ZmWBSharePermissionPopView.OnClickListener() {
                @Override
                public void onClick(int role) {
                    // Stores the picked role for onClickSend and updates the label to match.
                    mSelectRole = role;
                    updateRole(role);
                }
            });
        }
        if (mRole != null) {
            // Shifts the pop-up 10dp to the left and 20dp down relative to the role label.
            mPermissionPopView.showAsDropDown(mRole, -ZmUIUtils.dip2px(ctx, 10.0f), ZmUIUtils.dip2px(ctx, 20.0f));
        }

    }

    /**
     * Turns a chosen item into a chip, padded with a space on each side, and puts it in place of
     * the text range that was last searched.
     */
    private void onSelectedItemInList(@Nullable InviteContactItem item) {
        if (item == null || mInput == null) {
            return;
        }
        Editable editableText = mInput.getText();
        if (editableText == null) {
            return;
        }
        String text = "";
        if (item.getUser() != null) {
            text = " " + item.getUser().getDisplayName() + " ";
        } else if (item.getText() != null) {
            text = " " + item.getText() + " ";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        InviteContactSpan span = new InviteContactSpan(getContext(), item);
        // Exclusive-exclusive bounds keep text typed right before or after the chip outside the
        // span.
        builder.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The range must be non-empty and inside the current text. A collapsed range, as recorded
        // for the empty query, leaves the text unchanged.
        if (requestSearchCursorIndex[0] >= 0
                && requestSearchCursorIndex[0] < requestSearchCursorIndex[1]
                && requestSearchCursorIndex[1] <= editableText.length()
        ) {
            editableText.replace(
                    requestSearchCursorIndex[0], requestSearchCursorIndex[1],
                    builder);
            // The replace and setText calls run the text watcher, which may record a new search
            // range. The lines below then move the cursor and the range to the end of the text.
            mInput.setText(editableText);
            mInput.setSelection(mInput.getText().length());
            int endIndex = mInput.getText().length();
            requestSearchCursorIndex[0] = endIndex;
            requestSearchCursorIndex[1] = endIndex;
        }
    }

    /**
     * Shows the display string for the role from ZmWhiteboardShareHelper.
     */
    private void updateRole(int role) {
        if (mRole != null) {
            mRole.setText(ZmWhiteboardShareHelper.getUserRoleString(mRole.getContext(), role));
        }
    }

    /**
     * Sends one sharing request for every selected item. It does nothing when no item is selected.
     */
    private void onClickSend() {
        if (mSelectedItems.isEmpty()) {
            return;
        }
        List<AnnotationProtos.CloudWBUser> users = new ArrayList<>();
        for (InviteContactItem item : mSelectedItems) {
            // Every recipient gets the same role, the one last picked in the pop-up or the initial
            // 4.
            AnnotationProtos.CloudWBUser u = item.convertToCloudWBUser(mSelectRole);
            users.add(u);
        }
        AnnoUIControllerMgr uiController = AnnoUtil.getAnnoUIControllerMgr();
        if (uiController != null) {
            uiController.asyncRequestSharing(users);
        }
        // The full-screen loading overlay stays visible until onRespondSharing hides it.
        showLoading(true);
    }

    /**
     * Forwards a prepared user list to the controller. It does nothing when no annotation instance
     * exists.
     */
    public void requestShare(@Nullable List<AnnotationProtos.CloudWBUser> users) {
        ZmAnnotationInstance annoInst = ZmAnnotationMgr.getInstance();
        if (annoInst == null) {
            return;
        }
        annoInst.getAnnoUIControllerMgr().asyncRequestSharing(users);
    }

    /**
     * Logs the scope and role, then forwards them to the controller's share-link request, or does
     * nothing without an annotation instance.
     */
    public void requestShareLink(int shareScope, int role) {
        ZMLog.d(TAG, "requestShareLink: scope=%s role=%s", shareScope, role);
        ZmAnnotationInstance annoInst = ZmAnnotationMgr.getInstance();
        if (annoInst == null) {
            return;
        }
        annoInst.getAnnoUIControllerMgr().asyncRequestShareLink(shareScope, role);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are registered only after initView has created the adapter and the input,
        // which they read.
        initViewModel();
    }

    private void initViewModel() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The view model comes from the activity, so its DAS user ids are shared with other
        // screens of that activity.
        mViewModel = ZmCloudDocViewModelHelper.getViewModel((ViewModelStoreOwner) activity);

        HashMap<ZmAnnoLiveDataType, Observer> liveDatas = new HashMap<>();
        // Receives the echoed query text together with the matching users.
        liveDatas.put(ZmAnnoLiveDataType.AnnoNewOnAsyncResoonseQueryUsers, new Observer<Pair<String, List<ZmWhiteboardContactUser>>>() {
            @Override
            public void onChanged(@Nullable Pair<String, List<ZmWhiteboardContactUser>> data) {
                if (data == null) {
                    ZmDebugHelper.reportError("AnnoNewContactListChanged");
                    return;
                }

                ZMLog.d(TAG, "onChanged: AnnoNewContactListChanged " + ("size " + data.second.size()));
                // Any result ends the list spinner, even one that is discarded as stale below.
                showListLoading(false);
                String oldText = data.first;
                if (mInput == null) {
                    return;
                }
                Editable editable = mInput.getText();
                if (editable == null) {
                    return;
                }
                int startIndex = requestSearchCursorIndex[0];
                int endIndex = requestSearchCursorIndex[1];
                // Drops the result if the recorded range no longer fits the current text.
                if (startIndex < 0 || startIndex > endIndex || endIndex > editable.length()) {
                    return;
                }
                String newText = editable.subSequence(startIndex, endIndex).toString();
                ZMLog.d(TAG, "onChanged: AnnoNewContactListChanged old=%s", newText);
                InviteContactSpan[] spans = editable.getSpans(startIndex, endIndex, InviteContactSpan.class);

                // Applies the result only if the range still holds exactly the queried text and
                // contains no chip. A response to an older query is ignored.
                boolean isMatchCurrent = (ZmStringUtils.isSameString(newText, oldText) && (spans == null || spans.length == 0)) ? true : false;
                if (!isMatchCurrent) {
                    return;
                }
                if (mAdapter == null) {
                    return;
                }
                List<ZmWhiteboardContactUser> users = data.second;
                List<String> mDassUserIds = null;
                // The shared candidate list is cleared and refilled for each accepted result.
                wantAdd.clear();
                if (mViewModel != null) {
                    mDassUserIds = mViewModel.getDASUserIds();
                }

                // With no users returned, valid email text is offered as a single plain-email row.
                // Otherwise the returned users are all candidates.
                if (ZmCollectionUtils.isEmpty(users)) {
                    if (ZmStringUtils.isValidEmail(newText)) {
                        wantAdd.add(new ZmWhiteboardContactUser(newText));
                    }
                } else {
                    wantAdd.addAll(users);
                }

                // filter list
                ListIterator<ZmWhiteboardContactUser> listItr = wantAdd.listIterator();
                while (listItr.hasNext()) {
                    ZmWhiteboardContactUser audience = listItr.next();
                    // Both checks can match the same candidate; it is removed only once.
                    if (!ZmCollectionUtils.isEmpty((Collection) mDassUserIds) && mDassUserIds.contains(audience.getId())) {
                        listItr.remove();
                        continue;
                    }
                    // Hides candidates already chosen, matching either a chip's user id or a
                    // plain-text chip against the candidate's email.
                    if (!ZmCollectionUtils.isEmpty((Collection) mSelectedItems)) {
                        for (InviteContactItem item : mSelectedItems) {
                            if ((item.getUser() != null && ZmStringUtils.isSameString(item.getUser().getId(), audience.getId()))
                                    || (item.getText() != null && ZmStringUtils.isSameString(item.getText(), audience.getEmail()))) {
                                listItr.remove();
                                break;
                            }
                        }
                    }
                }
                ZMLog.d(TAG, "onChanged: AnnoNewContactListChanged " + "filted show size " + wantAdd.size());
                // The adapter receives the shared wantAdd list itself.
                mAdapter.setList(wantAdd);
                return;

            }
        });

        // A sharing response code is handled by onRespondSharing. A null value is ignored.
        liveDatas.put(ZmAnnoLiveDataType.AnnoNewOnAsyncResponseSharing, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer data) {
                if (data == null) {
                    return;
                }
                onRespondSharing(data);
            }
        });

        // The visibility flag is reread from the controller in refreshAvatar, so only its arrival
        // matters here.
        liveDatas.put(ZmAnnoLiveDataType.AnnoNewSetProfileAvatarVisible, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean data) {
                if (data == null) {
                    ZmDebugHelper.reportError("AnnoNewSetProfileAvatarVisible");
                    return;
                }
                refreshAvatar();
            }
        });
        // Registers all three observers in one call, with the activity passed as both context and
        // owner.
        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, liveDatas);
    }


    /**
     * Applies the controller's current avatar setting, which is false without an annotation
     * instance, and redraws every row.
     */
    private void refreshAvatar() {
        if (mAdapter == null) {
            return;
        }
        boolean isShowAvatar = false;

        ZmAnnotationInstance annoInst = ZmAnnotationMgr.getInstance();
        if (annoInst != null) {
            isShowAvatar = annoInst.getAnnoUIControllerMgr().isProfileAvatarVisible();
        }
        mAdapter.setShowAvatar(isShowAvatar);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the send wait. Code 0 dismisses the dialog, code 1 shows a toast, and any other code
     * only hides the overlay.
     */
    private void onRespondSharing(int rspCode) {
        ZMLog.d(TAG, "onRespondSharing() called with: rspCode = [" + rspCode + "]");
        Activity activity = getActivity();
        // Ignores responses arriving while the activity is finishing or gone, so no UI is touched
        // then.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        showLoading(false);
        if (rspCode == 0) {
            dismiss();
        } else {
            if (rspCode == 1) {
                ZmToast.show(R.string.zm_wb_share_error_msg_289013, 1);
            }
        }
    }

    /**
     * Shows or hides the spinner over the suggestion list during a user query.
     */
    private void showListLoading(boolean show) {
        if (mLayoutListLoading != null) {
            mLayoutListLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the overlay covering the dialog while a sharing request is pending.
     */
    private void showLoading(boolean show) {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the observers along with the view they update.
        mLiveDataImpl.unInitLiveDatas();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also tells ZmActivityHelper about the dismissal, passing the current activity.
        ZmActivityHelper.onDialogDismissed(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mInput != null) {
            // Gives the input focus each time the dialog resumes, so typing can start at once.
            mInput.requestFocus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a chip removal still queued on the input so it does not run after destruction.
        if (mRemoveItemRunnable != null && mInput != null) {
            mInput.removeCallbacks(mRemoveItemRunnable);
        }
    }

    /**
     * Reused candidate list for the query observer, cleared and refilled for each accepted result.
     */
    private final List<ZmWhiteboardContactUser> wantAdd = new ArrayList<>();
}
