/*
 * Holds typed references to the views of the support-ticket detail layout, plus static factories
 * that inflate that layout or attach to an existing view. The field types fall into repeated
 * groups: an ImageView, a RelativeLayout, a LinearLayout and a RecyclerView for each of the
 * assignee history, attachment, remarks and status history parts, plus TextViews for ticket data
 * and for the no-assignee, no-attachment and no-remarks texts. The factories that take no
 * component fetch the default one and delegate to their deprecated overloads. Those overloads hand
 * the layout id to the data binding library, which builds the subclass that fills these fields.
 */
package com.quamevan.organisatiom.activity.teacherapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public abstract class ActivitySupportTicketDetailBinding extends ViewDataBinding {
  /**
   * Assignee history group: an arrow image, its RelativeLayout container, a LinearLayout section
   * and the assignee RecyclerView.
   */
  @NonNull
  public final ImageView assigneeHistoryArrow;

  @NonNull
  public final RelativeLayout assigneeHistoryArrowRl;

  @NonNull
  public final LinearLayout assigneeHistoryLL;

  @NonNull
  public final RecyclerView assigneeRv;

  /**
   * Attachment group, with the same four types as the assignee group.
   */
  @NonNull
  public final ImageView attachmentArrow;

  @NonNull
  public final RelativeLayout attachmentArrowRl;

  @NonNull
  public final LinearLayout attachmentLL;

  @NonNull
  public final RecyclerView attachmentRv;

  /**
   * Basic detail group: an arrow, its container and two LinearLayouts, but no RecyclerView. The
   * ticket text fields below are separate fields.
   */
  @NonNull
  public final ImageView basicDetailArrow;

  @NonNull
  public final RelativeLayout basicDetailArrowRl;

  @NonNull
  public final LinearLayout basicDetailLL;

  @NonNull
  public final LinearLayout basicDetailLayoutDataLL;

  @NonNull
  public final TextView description;

  /**
   * These three TextViews pair by name with the assignee, attachment and remarks lists.
   */
  @NonNull
  public final TextView noAssignee;

  @NonNull
  public final TextView noAttachments;

  @NonNull
  public final TextView noRemarks;

  @NonNull
  public final TextView pbType;

  @NonNull
  public final TextView priority;

  /**
   * This is the only ImageView outside the arrow fields.
   */
  @NonNull
  public final ImageView priorityFlag;

  @NonNull
  public final TextView problemType;

  /**
   * Remarks group, built like the assignee and attachment groups.
   */
  @NonNull
  public final ImageView remarksArrow;

  @NonNull
  public final RelativeLayout remarksArrowRl;

  @NonNull
  public final LinearLayout remarksLL;

  @NonNull
  public final RecyclerView remarksRv;

  @NonNull
  public final TextView status;

  /**
   * Status history group: arrow, container, section layout and statusRv.
   */
  @NonNull
  public final ImageView statusHistoryArrow;

  @NonNull
  public final RelativeLayout statusHistoryArrowRl;

  @NonNull
  public final LinearLayout statusHistoryLL;

  @NonNull
  public final RecyclerView statusRv;

  @NonNull
  public final TextView ticketAssignedDate;

  @NonNull
  public final TextView ticketAssignedTo;

  /**
   * This is the binding of the included toolbar layout, not a plain view.
   */
  @NonNull
  public final ToolbarBinding ticketDetailToolbar;

  @NonNull
  public final TextView ticketId;

  @NonNull
  public final TextView ticketTitle;

  /**
   * Thirty-four views arrive in alphabetical order by name, and a subclass must pass them in
   * exactly this order. Two same-typed arguments that are swapped, such as two TextViews, would
   * compile but bind the wrong views.
   */
  protected ActivitySupportTicketDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView assigneeHistoryArrow, RelativeLayout assigneeHistoryArrowRl,
      LinearLayout assigneeHistoryLL, RecyclerView assigneeRv, ImageView attachmentArrow,
      RelativeLayout attachmentArrowRl, LinearLayout attachmentLL, RecyclerView attachmentRv,
      ImageView basicDetailArrow, RelativeLayout basicDetailArrowRl, LinearLayout basicDetailLL,
      LinearLayout basicDetailLayoutDataLL, TextView description, TextView noAssignee,
      TextView noAttachments, TextView noRemarks, TextView pbType, TextView priority,
      ImageView priorityFlag, TextView problemType, ImageView remarksArrow,
      RelativeLayout remarksArrowRl, LinearLayout remarksLL, RecyclerView remarksRv,
      TextView status, ImageView statusHistoryArrow, RelativeLayout statusHistoryArrowRl,
      LinearLayout statusHistoryLL, RecyclerView statusRv, TextView ticketAssignedDate,
      TextView ticketAssignedTo, ToolbarBinding ticketDetailToolbar, TextView ticketId,
      TextView ticketTitle) {
    // _localFieldCount is the number of observables the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.assigneeHistoryArrow = assigneeHistoryArrow;
    this.assigneeHistoryArrowRl = assigneeHistoryArrowRl;
    this.assigneeHistoryLL = assigneeHistoryLL;
    this.assigneeRv = assigneeRv;
    this.attachmentArrow = attachmentArrow;
    this.attachmentArrowRl = attachmentArrowRl;
    this.attachmentLL = attachmentLL;
    this.attachmentRv = attachmentRv;
    this.basicDetailArrow = basicDetailArrow;
    this.basicDetailArrowRl = basicDetailArrowRl;
    this.basicDetailLL = basicDetailLL;
    this.basicDetailLayoutDataLL = basicDetailLayoutDataLL;
    this.description = description;
    this.noAssignee = noAssignee;
    this.noAttachments = noAttachments;
    this.noRemarks = noRemarks;
    this.pbType = pbType;
    this.priority = priority;
    this.priorityFlag = priorityFlag;
    this.problemType = problemType;
    this.remarksArrow = remarksArrow;
    this.remarksArrowRl = remarksArrowRl;
    this.remarksLL = remarksLL;
    this.remarksRv = remarksRv;
    this.status = status;
    this.statusHistoryArrow = statusHistoryArrow;
    this.statusHistoryArrowRl = statusHistoryArrowRl;
    this.statusHistoryLL = statusHistoryLL;
    this.statusRv = statusRv;
    this.ticketAssignedDate = ticketAssignedDate;
    this.ticketAssignedTo = ticketAssignedTo;
    this.ticketDetailToolbar = ticketDetailToolbar;
    this.ticketId = ticketId;
    this.ticketTitle = ticketTitle;
  }

  /**
   * Under the LayoutInflater rules, root with attachToRoot false supplies only layout parameters,
   * and the caller adds the view itself.
   */
  @NonNull
  public static ActivitySupportTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySupportTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySupportTicketDetailBinding>inflateInternal(inflater, R.layout.activity_support_ticket_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySupportTicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySupportTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root view.
    return ViewDataBinding.<ActivitySupportTicketDetailBinding>inflateInternal(inflater, R.layout.activity_support_ticket_detail, null, false, component);
  }

  /**
   * For a view already inflated from this layout; nothing is inflated here.
   */
  public static ActivitySupportTicketDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySupportTicketDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from activity_support_ticket_detail, since the
    // library picks the binding by that layout id.
    return (ActivitySupportTicketDetailBinding)bind(component, view, R.layout.activity_support_ticket_detail);
  }
}
