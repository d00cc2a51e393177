/*
 * Maps layout identifiers to binding objects for the data binding library. getDataBinder turns a
 * caller's layoutId into a dense internal number through INTERNAL_LAYOUT_ID_LOOKUP and picks one
 * of two helper methods by that number. The chosen helper checks the root view's tag before it
 * builds the matching *BindingImpl. getLayoutId works the other way, from a tag string such as
 * "layout/toolbar_0" to its layoutId, through InnerLayoutIdLookup. All tables are static and
 * filled once in static initializers, so later calls only read them. Adding a layout means four
 * matching edits: a LAYOUT_ constant, a lookup entry, a case in the helper its number selects, and
 * a tag entry.
 */
package com.quamevan.organisatiom.activity.teacherapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quamevan.organisatiom.activity.teacherapp.databinding.ActiveClassItemBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityCanteenBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityCcaattendanceBaseBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityChatIntroScreenBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityChatListAndStartChatBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityChatScreenBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityChatUserOrGroupSettingBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityCompleteYourProfileBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityConfigAccountBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityCreateChatGroupBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityEateryBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityEateryOnBoardBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityEmailBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityForgotPasswordBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityForgotPasswordEmailInputBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityGeneralEvaluationSpecificRemarksBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityIntegratedCurriculamBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityInventoryRequestsBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityMeetConfigurationBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityOfficialEmailVerificationOtpBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityOnlineClassesDashboardBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityProfilePageBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityReceiverInfoBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityReceiverInformationBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityReportBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivitySetPasswordBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityStudentReceiverRecordListBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivitySupportTicketBaseBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivitySupportTicketDetailBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityTeamsConfigurationBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityVenueBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityYoutubePlayerBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityZoomConfigurationBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.DialogActiveClassBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.DialogClassConfigurationBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.DialogClassGroupBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.DialogLoadDetailBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.DialogTransactionDetailBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.EateryOnboardRvItemBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.FragmentCCAAbsentListBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.FragmentCCAAddAttendanceBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.FragmentCanteenBottomSheetBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.FragmentMyTickets2BindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.FragmentOfferBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.FragmentOpenTicketBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.FragmentTransactionBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.FragmentUserCanteenBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.NoDataPlaceholderBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ObjectiveWiseBottomSheetLayoutBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.OtherGuardianDetailBottomSheetBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.SpinnerViewCategoryBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.SpinnerViewExamClassSectionYearBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.SpinnerViewSubjectThemeBindingImpl;
import com.quamevan.organisatiom.activity.teacherapp.databinding.ToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the DataBinderMapper lookups for this package's layouts, plus collectDependencies; it
 * keeps no instance state, so every instance answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run from 1 to 54 with no gaps. Starting at 1 matters because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as "not one of
   * ours". The number also chooses the helper: 1 to 50 go to internalGetViewDataBinding0, and 51
   * up to 100 go to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVECLASSITEM = 1;

  private static final int LAYOUT_ACTIVITYCANTEEN = 2;

  private static final int LAYOUT_ACTIVITYCCAATTENDANCEBASE = 3;

  private static final int LAYOUT_ACTIVITYCHATINTROSCREEN = 4;

  private static final int LAYOUT_ACTIVITYCHATLISTANDSTARTCHAT = 5;

  private static final int LAYOUT_ACTIVITYCHATSCREEN = 6;

  private static final int LAYOUT_ACTIVITYCHATUSERORGROUPSETTING = 7;

  private static final int LAYOUT_ACTIVITYCOMPLETEYOURPROFILE = 8;

  private static final int LAYOUT_ACTIVITYCONFIGACCOUNT = 9;

  private static final int LAYOUT_ACTIVITYCREATECHATGROUP = 10;

  private static final int LAYOUT_ACTIVITYEATERY = 11;

  private static final int LAYOUT_ACTIVITYEATERYONBOARD = 12;

  private static final int LAYOUT_ACTIVITYEMAIL = 13;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 14;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORDEMAILINPUT = 15;

  private static final int LAYOUT_ACTIVITYGENERALEVALUATIONSPECIFICREMARKS = 16;

  private static final int LAYOUT_ACTIVITYINTEGRATEDCURRICULAM = 17;

  private static final int LAYOUT_ACTIVITYINVENTORYREQUESTS = 18;

  private static final int LAYOUT_ACTIVITYMEETCONFIGURATION = 19;

  private static final int LAYOUT_ACTIVITYOFFICIALEMAILVERIFICATIONOTP = 20;

  private static final int LAYOUT_ACTIVITYONLINECLASSESDASHBOARD = 21;

  private static final int LAYOUT_ACTIVITYPROFILEPAGE = 22;

  private static final int LAYOUT_ACTIVITYRECEIVERINFO = 23;

  private static final int LAYOUT_ACTIVITYRECEIVERINFORMATION = 24;

  private static final int LAYOUT_ACTIVITYREPORT = 25;

  private static final int LAYOUT_ACTIVITYSETPASSWORD = 26;

  private static final int LAYOUT_ACTIVITYSTUDENTRECEIVERRECORDLIST = 27;

  private static final int LAYOUT_ACTIVITYSUPPORTTICKETBASE = 28;

  private static final int LAYOUT_ACTIVITYSUPPORTTICKETDETAIL = 29;

  private static final int LAYOUT_ACTIVITYTEAMSCONFIGURATION = 30;

  private static final int LAYOUT_ACTIVITYVENUE = 31;

  private static final int LAYOUT_ACTIVITYYOUTUBEPLAYER = 32;

  private static final int LAYOUT_ACTIVITYZOOMCONFIGURATION = 33;

  private static final int LAYOUT_DIALOGACTIVECLASS = 34;

  private static final int LAYOUT_DIALOGCLASSCONFIGURATION = 35;

  private static final int LAYOUT_DIALOGCLASSGROUP = 36;

  private static final int LAYOUT_DIALOGLOADDETAIL = 37;

  private static final int LAYOUT_DIALOGTRANSACTIONDETAIL = 38;

  private static final int LAYOUT_EATERYONBOARDRVITEM = 39;

  /**
   * Numbers 40 and 41 use the layout names' c_c_a spelling, so their tag literals below must keep
   * that spelling even though the binding classes are written FragmentCCA.
   */
  private static final int LAYOUT_FRAGMENTCCAABSENTLIST = 40;

  private static final int LAYOUT_FRAGMENTCCAADDATTENDANCE = 41;

  private static final int LAYOUT_FRAGMENTCANTEENBOTTOMSHEET = 42;

  private static final int LAYOUT_FRAGMENTMYTICKETS2 = 43;

  private static final int LAYOUT_FRAGMENTOFFER = 44;

  private static final int LAYOUT_FRAGMENTOPENTICKET = 45;

  private static final int LAYOUT_FRAGMENTTRANSACTION = 46;

  private static final int LAYOUT_FRAGMENTUSERCANTEEN = 47;

  private static final int LAYOUT_NODATAPLACEHOLDER = 48;

  private static final int LAYOUT_OBJECTIVEWISEBOTTOMSHEETLAYOUT = 49;

  /**
   * This is the last number served by internalGetViewDataBinding0, because (50 - 1) / 50 = 0,
   * while 51 gives (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_OTHERGUARDIANDETAILBOTTOMSHEET = 50;

  /**
   * This is the first layout routed to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_SPINNERVIEWCATEGORY = 51;

  private static final int LAYOUT_SPINNERVIEWEXAMCLASSSECTIONYEAR = 52;

  private static final int LAYOUT_SPINNERVIEWSUBJECTTHEME = 53;

  /**
   * This is the highest internal number, and it equals the entry count, which is why both lookup
   * tables are created with capacity 54.
   */
  private static final int LAYOUT_TOOLBAR = 54;

  /**
   * The table is keyed by the layoutId values that callers pass in, and each value is one of the
   * LAYOUT_ constants above. A capacity of 54 holds every entry without growing. Looking up a key
   * that isn't here yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(54);

  static {
    // This block runs once when the class loads, before any getDataBinder call can read the table.
    // Each key must appear only once, because a second put for the same key would silently replace
    // the first internal number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.active_class_item, LAYOUT_ACTIVECLASSITEM);
    // Entries follow the numbering order of the constants. Order does not affect lookups, but it
    // makes a missing or doubled line easy to spot.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_canteen, LAYOUT_ACTIVITYCANTEEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ccaattendance_base, LAYOUT_ACTIVITYCCAATTENDANCEBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_intro_screen, LAYOUT_ACTIVITYCHATINTROSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_list_and_start_chat, LAYOUT_ACTIVITYCHATLISTANDSTARTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_screen, LAYOUT_ACTIVITYCHATSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_user_or_group_setting, LAYOUT_ACTIVITYCHATUSERORGROUPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_complete_your_profile, LAYOUT_ACTIVITYCOMPLETEYOURPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_config_account, LAYOUT_ACTIVITYCONFIGACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_chat_group, LAYOUT_ACTIVITYCREATECHATGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eatery, LAYOUT_ACTIVITYEATERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eatery_on_board, LAYOUT_ACTIVITYEATERYONBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email, LAYOUT_ACTIVITYEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password_email_input, LAYOUT_ACTIVITYFORGOTPASSWORDEMAILINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_general_evaluation_specific_remarks, LAYOUT_ACTIVITYGENERALEVALUATIONSPECIFICREMARKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_integrated_curriculam, LAYOUT_ACTIVITYINTEGRATEDCURRICULAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inventory_requests, LAYOUT_ACTIVITYINVENTORYREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_meet_configuration, LAYOUT_ACTIVITYMEETCONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_official_email_verification_otp, LAYOUT_ACTIVITYOFFICIALEMAILVERIFICATIONOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_online_classes_dashboard, LAYOUT_ACTIVITYONLINECLASSESDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_page, LAYOUT_ACTIVITYPROFILEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receiver_info, LAYOUT_ACTIVITYRECEIVERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receiver_information, LAYOUT_ACTIVITYRECEIVERINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_password, LAYOUT_ACTIVITYSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_student_receiver_record_list, LAYOUT_ACTIVITYSTUDENTRECEIVERRECORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_support_ticket_base, LAYOUT_ACTIVITYSUPPORTTICKETBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_support_ticket_detail, LAYOUT_ACTIVITYSUPPORTTICKETDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teams_configuration, LAYOUT_ACTIVITYTEAMSCONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_venue, LAYOUT_ACTIVITYVENUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_youtube_player, LAYOUT_ACTIVITYYOUTUBEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zoom_configuration, LAYOUT_ACTIVITYZOOMCONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_active_class, LAYOUT_DIALOGACTIVECLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_class_configuration, LAYOUT_DIALOGCLASSCONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_class_group, LAYOUT_DIALOGCLASSGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_load_detail, LAYOUT_DIALOGLOADDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_transaction_detail, LAYOUT_DIALOGTRANSACTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eatery_onboard_rv_item, LAYOUT_EATERYONBOARDRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_c_c_a_absent_list, LAYOUT_FRAGMENTCCAABSENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_c_c_a_add_attendance, LAYOUT_FRAGMENTCCAADDATTENDANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_canteen_bottom_sheet, LAYOUT_FRAGMENTCANTEENBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_tickets2, LAYOUT_FRAGMENTMYTICKETS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offer, LAYOUT_FRAGMENTOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_open_ticket, LAYOUT_FRAGMENTOPENTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transaction, LAYOUT_FRAGMENTTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_canteen, LAYOUT_FRAGMENTUSERCANTEEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_data_placeholder, LAYOUT_NODATAPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.objective_wise_bottom_sheet_layout, LAYOUT_OBJECTIVEWISEBOTTOMSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_guardian_detail_bottom_sheet, LAYOUT_OTHERGUARDIANDETAILBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spinner_view_category, LAYOUT_SPINNERVIEWCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spinner_view_exam_class_section_year, LAYOUT_SPINNERVIEWEXAMCLASSSECTIONYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spinner_view_subject_theme, LAYOUT_SPINNERVIEWSUBJECTTHEME);
    // The table now has 54 entries, one per LAYOUT_ constant. A layoutId missing here is never
    // bound by this mapper, even if a helper has a case for its number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
  }

  /**
   * Returns a new binding for a layout with one root view, or null when layoutId is not in the
   * table. For example, the toolbar layout gives 54, and (54 - 1) / 50 = 1, so
   * internalGetViewDataBinding1 runs and builds a ToolbarBindingImpl when the tag is
   * "layout/toolbar_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId comes back as 0, fails the > 0 test, and falls through to the null
    // return, so layouts outside this table are declined rather than rejected with an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before dispatch because both helpers compare it with an expected
      // "layout/<name>_0" string. A missing tag fails here with RuntimeException instead of as a
      // mismatch inside a helper.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in chunks of 50 per helper method
      int index = (localizedLayoutId - 1) / 50;
      // Only indexes 0 and 1 have cases because the highest internal number is 54. An index of 2
      // or more would reach the null return, so a layout numbered 101 would need a third helper
      // and a third case here.
      switch(index) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for any layoutId not in the table; the null result tells the caller this mapper has
    // no binding for that layout.
    return null;
  }

  /**
   * Overload for an inflation that yields several root views. A null or empty array returns null
   * at once. Otherwise only the first view's tag is checked, and every path then ends in the null
   * return.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking the length before reading views[0] keeps an empty array from throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. A null tag there throws RuntimeException, and any other tag
      // value leads to the null return below.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its layoutId. It returns 0 both for a null tag
   * and for a tag not listed in InnerLayoutIdLookup, so callers get the same answer for both cases
   * and can't tell them apart.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The result is kept as an Integer so that a missing entry can be tested for null. Unboxing it
    // straight to int would throw NullPointerException for an unknown tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 is registered, and it converts to "_all". SparseArray.get returns null for any other
   * id, and that null is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // No range check is needed, because SparseArray.get accepts any int key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call returns a fresh list holding one new mapper from
   * androidx.databinding.library.baseAdapters, and the capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name,
    // DataBinderMapperImpl, as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles internal numbers 1 through 50. Each case accepts only the exact tag "layout/<name>_0";
   * any other tag throws IllegalArgumentException naming the layout and the tag received. A view
   * inflated from another layout, or with an altered tag, therefore fails loudly instead of
   * getting the wrong binding class.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Each tag is compared by calling equals on the string literal, so a tag that is not a String
    // never matches; it ends in the exception, and its toString appears in the message.
    switch(internalId) {
      case LAYOUT_ACTIVECLASSITEM: {
        // The "layout/" prefix and "_0" suffix are part of the exact match, so a bare
        // "active_class_item" tag would be rejected.
        if ("layout/active_class_item_0".equals(tag)) {
          // A new binding object is built on every call and nothing is cached, so two calls for
          // the same view give two distinct bindings.
          return new ActiveClassItemBindingImpl(component, view);
        }
        // Throwing here, instead of breaking out of the switch, keeps a mismatched tag from
        // reaching the method's final null return, which callers would read as "unknown layout".
        throw new IllegalArgumentException("The tag for active_class_item is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCANTEEN: {
        if ("layout/activity_canteen_0".equals(tag)) {
          return new ActivityCanteenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_canteen is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCCAATTENDANCEBASE: {
        if ("layout/activity_ccaattendance_base_0".equals(tag)) {
          return new ActivityCcaattendanceBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ccaattendance_base is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCHATINTROSCREEN: {
        if ("layout/activity_chat_intro_screen_0".equals(tag)) {
          return new ActivityChatIntroScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_intro_screen is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCHATLISTANDSTARTCHAT: {
        if ("layout/activity_chat_list_and_start_chat_0".equals(tag)) {
          return new ActivityChatListAndStartChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_list_and_start_chat is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCHATSCREEN: {
        if ("layout/activity_chat_screen_0".equals(tag)) {
          return new ActivityChatScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_screen is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCHATUSERORGROUPSETTING: {
        if ("layout/activity_chat_user_or_group_setting_0".equals(tag)) {
          return new ActivityChatUserOrGroupSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_user_or_group_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOMPLETEYOURPROFILE: {
        if ("layout/activity_complete_your_profile_0".equals(tag)) {
          return new ActivityCompleteYourProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_complete_your_profile is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCONFIGACCOUNT: {
        if ("layout/activity_config_account_0".equals(tag)) {
          return new ActivityConfigAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_config_account is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCREATECHATGROUP: {
        if ("layout/activity_create_chat_group_0".equals(tag)) {
          return new ActivityCreateChatGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_chat_group is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEATERY: {
        if ("layout/activity_eatery_0".equals(tag)) {
          return new ActivityEateryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_eatery is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEATERYONBOARD: {
        if ("layout/activity_eatery_on_board_0".equals(tag)) {
          return new ActivityEateryOnBoardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_eatery_on_board is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEMAIL: {
        if ("layout/activity_email_0".equals(tag)) {
          return new ActivityEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_email is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFORGOTPASSWORD: {
        if ("layout/activity_forgot_password_0".equals(tag)) {
          return new ActivityForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFORGOTPASSWORDEMAILINPUT: {
        if ("layout/activity_forgot_password_email_input_0".equals(tag)) {
          return new ActivityForgotPasswordEmailInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot_password_email_input is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYGENERALEVALUATIONSPECIFICREMARKS: {
        if ("layout/activity_general_evaluation_specific_remarks_0".equals(tag)) {
          return new ActivityGeneralEvaluationSpecificRemarksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_general_evaluation_specific_remarks is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYINTEGRATEDCURRICULAM: {
        if ("layout/activity_integrated_curriculam_0".equals(tag)) {
          return new ActivityIntegratedCurriculamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_integrated_curriculam is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYINVENTORYREQUESTS: {
        if ("layout/activity_inventory_requests_0".equals(tag)) {
          return new ActivityInventoryRequestsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inventory_requests is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMEETCONFIGURATION: {
        if ("layout/activity_meet_configuration_0".equals(tag)) {
          return new ActivityMeetConfigurationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_meet_configuration is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYOFFICIALEMAILVERIFICATIONOTP: {
        if ("layout/activity_official_email_verification_otp_0".equals(tag)) {
          return new ActivityOfficialEmailVerificationOtpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_official_email_verification_otp is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYONLINECLASSESDASHBOARD: {
        if ("layout/activity_online_classes_dashboard_0".equals(tag)) {
          return new ActivityOnlineClassesDashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_online_classes_dashboard is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPROFILEPAGE: {
        if ("layout/activity_profile_page_0".equals(tag)) {
          return new ActivityProfilePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile_page is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYRECEIVERINFO: {
        if ("layout/activity_receiver_info_0".equals(tag)) {
          return new ActivityReceiverInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_receiver_info is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYRECEIVERINFORMATION: {
        if ("layout/activity_receiver_information_0".equals(tag)) {
          return new ActivityReceiverInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_receiver_information is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREPORT: {
        if ("layout/activity_report_0".equals(tag)) {
          return new ActivityReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSETPASSWORD: {
        if ("layout/activity_set_password_0".equals(tag)) {
          return new ActivitySetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_password is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSTUDENTRECEIVERRECORDLIST: {
        if ("layout/activity_student_receiver_record_list_0".equals(tag)) {
          return new ActivityStudentReceiverRecordListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_student_receiver_record_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSUPPORTTICKETBASE: {
        if ("layout/activity_support_ticket_base_0".equals(tag)) {
          return new ActivitySupportTicketBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_support_ticket_base is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSUPPORTTICKETDETAIL: {
        if ("layout/activity_support_ticket_detail_0".equals(tag)) {
          return new ActivitySupportTicketDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_support_ticket_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTEAMSCONFIGURATION: {
        if ("layout/activity_teams_configuration_0".equals(tag)) {
          return new ActivityTeamsConfigurationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teams_configuration is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYVENUE: {
        if ("layout/activity_venue_0".equals(tag)) {
          return new ActivityVenueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_venue is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYYOUTUBEPLAYER: {
        if ("layout/activity_youtube_player_0".equals(tag)) {
          return new ActivityYoutubePlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_youtube_player is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYZOOMCONFIGURATION: {
        if ("layout/activity_zoom_configuration_0".equals(tag)) {
          return new ActivityZoomConfigurationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_zoom_configuration is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGACTIVECLASS: {
        if ("layout/dialog_active_class_0".equals(tag)) {
          return new DialogActiveClassBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_active_class is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCLASSCONFIGURATION: {
        if ("layout/dialog_class_configuration_0".equals(tag)) {
          return new DialogClassConfigurationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_class_configuration is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCLASSGROUP: {
        if ("layout/dialog_class_group_0".equals(tag)) {
          return new DialogClassGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_class_group is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGLOADDETAIL: {
        if ("layout/dialog_load_detail_0".equals(tag)) {
          return new DialogLoadDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_load_detail is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGTRANSACTIONDETAIL: {
        if ("layout/dialog_transaction_detail_0".equals(tag)) {
          return new DialogTransactionDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_transaction_detail is invalid. Received: " + tag);
      }
      case LAYOUT_EATERYONBOARDRVITEM: {
        if ("layout/eatery_onboard_rv_item_0".equals(tag)) {
          return new EateryOnboardRvItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for eatery_onboard_rv_item is invalid. Received: " + tag);
      }
      // The tag keeps the layout's c_c_a spelling while the class is
      // FragmentCCAAbsentListBindingImpl. Renaming either side must keep this pairing.
      case LAYOUT_FRAGMENTCCAABSENTLIST: {
        if ("layout/fragment_c_c_a_absent_list_0".equals(tag)) {
          return new FragmentCCAAbsentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_c_c_a_absent_list is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCCAADDATTENDANCE: {
        if ("layout/fragment_c_c_a_add_attendance_0".equals(tag)) {
          return new FragmentCCAAddAttendanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_c_c_a_add_attendance is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCANTEENBOTTOMSHEET: {
        if ("layout/fragment_canteen_bottom_sheet_0".equals(tag)) {
          return new FragmentCanteenBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_canteen_bottom_sheet is invalid. Received: " + tag);
      }
      // The trailing 2 belongs to the layout name, so the expected tag is
      // "fragment_my_tickets2_0", with the "_0" suffix after the 2.
      case LAYOUT_FRAGMENTMYTICKETS2: {
        if ("layout/fragment_my_tickets2_0".equals(tag)) {
          return new FragmentMyTickets2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_tickets2 is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTOFFER: {
        if ("layout/fragment_offer_0".equals(tag)) {
          return new FragmentOfferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offer is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTOPENTICKET: {
        if ("layout/fragment_open_ticket_0".equals(tag)) {
          return new FragmentOpenTicketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_open_ticket is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTRANSACTION: {
        if ("layout/fragment_transaction_0".equals(tag)) {
          return new FragmentTransactionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_transaction is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTUSERCANTEEN: {
        if ("layout/fragment_user_canteen_0".equals(tag)) {
          return new FragmentUserCanteenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_canteen is invalid. Received: " + tag);
      }
      case LAYOUT_NODATAPLACEHOLDER: {
        if ("layout/no_data_placeholder_0".equals(tag)) {
          return new NoDataPlaceholderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for no_data_placeholder is invalid. Received: " + tag);
      }
      case LAYOUT_OBJECTIVEWISEBOTTOMSHEETLAYOUT: {
        if ("layout/objective_wise_bottom_sheet_layout_0".equals(tag)) {
          return new ObjectiveWiseBottomSheetLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for objective_wise_bottom_sheet_layout is invalid. Received: " + tag);
      }
      // Last case in this helper, for internal number 50. Number 51 and above would match no case
      // here and return null, which is why getDataBinder sends them to
      // internalGetViewDataBinding1.
      case LAYOUT_OTHERGUARDIANDETAILBOTTOMSHEET: {
        if ("layout/other_guardian_detail_bottom_sheet_0".equals(tag)) {
          return new OtherGuardianDetailBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for other_guardian_detail_bottom_sheet is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case above. Every number from 1 to 50 has a case, so
    // getDataBinder's routing does not land here with the current table.
    return null;
  }

  /**
   * Handles internal numbers 51 through 54, the second group of 50, with the same tag check and
   * the same exception as internalGetViewDataBinding0.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // A number from the first group passed here would match no case and return null. The caller's
    // (number - 1) / 50 routing must therefore agree with which helper holds each case.
    switch(internalId) {
      case LAYOUT_SPINNERVIEWCATEGORY: {
        if ("layout/spinner_view_category_0".equals(tag)) {
          return new SpinnerViewCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for spinner_view_category is invalid. Received: " + tag);
      }
      case LAYOUT_SPINNERVIEWEXAMCLASSSECTIONYEAR: {
        if ("layout/spinner_view_exam_class_section_year_0".equals(tag)) {
          return new SpinnerViewExamClassSectionYearBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for spinner_view_exam_class_section_year is invalid. Received: " + tag);
      }
      case LAYOUT_SPINNERVIEWSUBJECTTHEME: {
        if ("layout/spinner_view_subject_theme_0".equals(tag)) {
          return new SpinnerViewSubjectThemeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for spinner_view_subject_theme is invalid. Received: " + tag);
      }
      // Internal number 54 is the highest in use. A layout added after it would get 55 and would
      // still belong in this helper up to 100.
      case LAYOUT_TOOLBAR: {
        if ("layout/toolbar_0".equals(tag)) {
          return new ToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case above; numbers 51 to 54 all have one, so the routing
    // in getDataBinder does not arrive here today.
    return null;
  }

  /**
   * Holds the only variable id name this mapper knows. As a nested class, its table is built the
   * first time convertBrIdToString reads sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 maps to "_all". Nothing else is registered, so every other id converts to null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of the key side of INTERNAL_LAYOUT_ID_LOOKUP, going from tag string to layoutId. Its
   * table is built on the first getLayoutId call with a non-null tag, because that call is the
   * first to touch sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys must match the tag literals in the helper methods character for character. A tag listed
     * here but spelled differently there would resolve to a layoutId whose binding then throws
     * IllegalArgumentException.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);

    static {
      // Every key is "layout/" plus the layout name plus "_0". For example,
      // "layout/active_class_item_0" resolves to the layoutId that INTERNAL_LAYOUT_ID_LOOKUP maps
      // to internal number 1.
      sKeys.put("layout/active_class_item_0", R.layout.active_class_item);
      sKeys.put("layout/activity_canteen_0", R.layout.activity_canteen);
      sKeys.put("layout/activity_ccaattendance_base_0", R.layout.activity_ccaattendance_base);
      sKeys.put("layout/activity_chat_intro_screen_0", R.layout.activity_chat_intro_screen);
      sKeys.put("layout/activity_chat_list_and_start_chat_0", R.layout.activity_chat_list_and_start_chat);
      sKeys.put("layout/activity_chat_screen_0", R.layout.activity_chat_screen);
      sKeys.put("layout/activity_chat_user_or_group_setting_0", R.layout.activity_chat_user_or_group_setting);
      sKeys.put("layout/activity_complete_your_profile_0", R.layout.activity_complete_your_profile);
      sKeys.put("layout/activity_config_account_0", R.layout.activity_config_account);
      sKeys.put("layout/activity_create_chat_group_0", R.layout.activity_create_chat_group);
      sKeys.put("layout/activity_eatery_0", R.layout.activity_eatery);
      sKeys.put("layout/activity_eatery_on_board_0", R.layout.activity_eatery_on_board);
      sKeys.put("layout/activity_email_0", R.layout.activity_email);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout/activity_forgot_password_email_input_0", R.layout.activity_forgot_password_email_input);
      sKeys.put("layout/activity_general_evaluation_specific_remarks_0", R.layout.activity_general_evaluation_specific_remarks);
      sKeys.put("layout/activity_integrated_curriculam_0", R.layout.activity_integrated_curriculam);
      sKeys.put("layout/activity_inventory_requests_0", R.layout.activity_inventory_requests);
      sKeys.put("layout/activity_meet_configuration_0", R.layout.activity_meet_configuration);
      sKeys.put("layout/activity_official_email_verification_otp_0", R.layout.activity_official_email_verification_otp);
      sKeys.put("layout/activity_online_classes_dashboard_0", R.layout.activity_online_classes_dashboard);
      sKeys.put("layout/activity_profile_page_0", R.layout.activity_profile_page);
      sKeys.put("layout/activity_receiver_info_0", R.layout.activity_receiver_info);
      sKeys.put("layout/activity_receiver_information_0", R.layout.activity_receiver_information);
      sKeys.put("layout/activity_report_0", R.layout.activity_report);
      sKeys.put("layout/activity_set_password_0", R.layout.activity_set_password);
      sKeys.put("layout/activity_student_receiver_record_list_0", R.layout.activity_student_receiver_record_list);
      sKeys.put("layout/activity_support_ticket_base_0", R.layout.activity_support_ticket_base);
      sKeys.put("layout/activity_support_ticket_detail_0", R.layout.activity_support_ticket_detail);
      sKeys.put("layout/activity_teams_configuration_0", R.layout.activity_teams_configuration);
      sKeys.put("layout/activity_venue_0", R.layout.activity_venue);
      sKeys.put("layout/activity_youtube_player_0", R.layout.activity_youtube_player);
      sKeys.put("layout/activity_zoom_configuration_0", R.layout.activity_zoom_configuration);
      sKeys.put("layout/dialog_active_class_0", R.layout.dialog_active_class);
      sKeys.put("layout/dialog_class_configuration_0", R.layout.dialog_class_configuration);
      sKeys.put("layout/dialog_class_group_0", R.layout.dialog_class_group);
      sKeys.put("layout/dialog_load_detail_0", R.layout.dialog_load_detail);
      sKeys.put("layout/dialog_transaction_detail_0", R.layout.dialog_transaction_detail);
      sKeys.put("layout/eatery_onboard_rv_item_0", R.layout.eatery_onboard_rv_item);
      sKeys.put("layout/fragment_c_c_a_absent_list_0", R.layout.fragment_c_c_a_absent_list);
      sKeys.put("layout/fragment_c_c_a_add_attendance_0", R.layout.fragment_c_c_a_add_attendance);
      sKeys.put("layout/fragment_canteen_bottom_sheet_0", R.layout.fragment_canteen_bottom_sheet);
      sKeys.put("layout/fragment_my_tickets2_0", R.layout.fragment_my_tickets2);
      sKeys.put("layout/fragment_offer_0", R.layout.fragment_offer);
      sKeys.put("layout/fragment_open_ticket_0", R.layout.fragment_open_ticket);
      sKeys.put("layout/fragment_transaction_0", R.layout.fragment_transaction);
      sKeys.put("layout/fragment_user_canteen_0", R.layout.fragment_user_canteen);
      sKeys.put("layout/no_data_placeholder_0", R.layout.no_data_placeholder);
      sKeys.put("layout/objective_wise_bottom_sheet_layout_0", R.layout.objective_wise_bottom_sheet_layout);
      sKeys.put("layout/other_guardian_detail_bottom_sheet_0", R.layout.other_guardian_detail_bottom_sheet);
      sKeys.put("layout/spinner_view_category_0", R.layout.spinner_view_category);
      sKeys.put("layout/spinner_view_exam_class_section_year_0", R.layout.spinner_view_exam_class_section_year);
      sKeys.put("layout/spinner_view_subject_theme_0", R.layout.spinner_view_subject_theme);
      // This is the last of 54 entries, matching the 54 keys of INTERNAL_LAYOUT_ID_LOOKUP, so each
      // layout this mapper can bind also has a reverse tag entry.
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
    }
  }
}
