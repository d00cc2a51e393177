/*
 * Lets a teacher choose classes and sections, or a group, for one subject, then starts an online
 * class on Zoom or Teams and reports its start and end to the backend. The saved platform choice
 * decides the path. For Zoom, an instant SDK meeting is started, and the in-meeting status
 * callback sends the start request once the meeting number is known. For Teams, the start request
 * is sent directly, and the Teams app is opened on success. Meeting ids and the online-class ids
 * the server returns are stored through SharedPrefsUtil, so later ends, resumes and stale-meeting
 * cleanup can find them. The selected list and the flags isMeetingGoing, isStartClass and
 * isGroupOnlineClass are shared state that the click handlers, network callbacks and SDK callbacks
 * all read and write.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.EqualSpacingRecyclerViewItemDecoration;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.teams.TeamConfigureActivity;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model.ZoomMeetingModel;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model.ZoomSelectedClassSection;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.network.MeetingApiService;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.util.AuthConstants;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.util.joinmeetingonly.ZoomMeetingUISettingHelper;
import com.quamevan.organisatiom.activity.teacherapp.services.SharedPrefsUtil;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.zoom.sdk.ChatMessageDeleteType;
import us.zoom.sdk.FreeMeetingNeedUpgradeType;
import us.zoom.sdk.IRequestLocalRecordingPrivilegeHandler;
import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingChatController;
import us.zoom.sdk.InMeetingChatMessage;
import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.InstantMeetingOptions;
import us.zoom.sdk.LocalRecordingRequestPrivilegeStatus;
import us.zoom.sdk.MeetingParameter;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.StartMeetingParamsWithoutLogin;
import us.zoom.sdk.VideoQuality;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;

/**
 * use this class to start online class.
 */
@SuppressWarnings("deprecation")
public class ZoomCreateClassFragment extends Fragment implements View.OnClickListener, AuthConstants, InMeetingServiceListener, MeetingServiceListener, ZoomSDKAuthenticationListener {

    private static final String TAG = "Zoom";
    RelativeLayout rlStartClass;
    RelativeLayout rlAddClass;
    private LinearLayout autoAdmit;
    private Switch swAdmitType;
    private RecyclerView rvSelectedClassSection;
    private ZoomSelectedClassRVAdapter zoomSelectedClassRVAdapter;
    /**
     * Entries the teacher has added in one mode, either all class/section pairs or all groups. The
     * add dialog locks the mode once the list is non-empty, so createCLassSectionJsonArray can
     * serialize the whole list with one format.
     */
    private List<ZoomSelectedClassSection> selectedClassSectionList = new ArrayList<>();
    private RelativeLayout rlNoCLassAdded;
    private LinearLayout llSubject;
    private TextView tvSelectedClass;
    /**
     * Subject shared by every entry in the list; empty means nothing has been added yet. It is
     * also passed as the Zoom meeting topic and as the subject in the start request.
     */
    private String subject = "";
    SpinnerHelperForClassSectionSubject spinnerHelper;
    /**
     * Zoom meeting number captured when the meeting reaches the in-meeting state; 0 means none.
     * The end requests use it after the host leaves or ends a timed-out class.
     */
    private long currentMeetingId = 0;
    /**
     * Meeting number of the previous in-meeting event, sent with the next start request so the
     * server can link a resumed class to its earlier meeting. It is sent as an empty string while
     * it is 0.
     */
    private long previous_meeting_id = 0;
    /**
     * True once the server has accepted a start request. It stops repeated in-meeting status
     * events from sending duplicate start requests, and the leave, end and failure paths clear it.
     */
    private boolean isMeetingGoing = false;

    /**
     * Static, so it is shared by every instance of this fragment. onMeetingStatusChanged ignores
     * SDK status events until startMeeting sets it.
     */
    public static boolean isStartClass = false;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Maps group id to display label, as filled by Util.prepareGroupSpinner. The group spinner
     * listener searches it by value to recover the id.
     */
    Map<String, String> groupList;
    /**
     * Chooses between group mode and class/section mode. It controls the add-dialog tabs, the
     * class_type sent to the server and the JSON shape of the selection.
     */
    public boolean isGroupOnlineClass = false;
    /**
     * Defaults to Zoom. It stays true when no platform has been saved yet, in which case the
     * first-run dialog is shown instead.
     */
    private boolean isZoom = true;
    private SharedPreferences sharedPreferences;
    /**
     * Platform code sent with the start request: "1" for Zoom and "2" for Teams, set in initView.
     * It stays empty when no platform preference exists yet.
     */
    private String type_platform = "";
    /**
     * Teams meeting link read from user-scoped preferences. It is sent as the meeting URL and used
     * as the data of the intent that opens the Teams app.
     */
    private String setupTeamUrl = "";
    /**
     * Fixed Teams meeting id from preferences. It is reused for every Teams class, so it is also
     * the key checked in the saved meetings to detect a class still running.
     */
    private String teamMeetingId = "";
    /**
     * Current choice in the first-run dialog. It starts as "zoom", so the done button always has a
     * target activity.
     */
    private String selectDefaultOnlineClass = "zoom";
    /**
     * Id of the group last picked in the group spinner. It is stored as the section of a group
     * entry.
     */
    String groupId = "";
    /**
     * The spinner* fields hold the names last chosen in the add dialog's cascading spinners. The
     * add button compares them against the placeholder labels "Class", "Section", "Subject" and
     * "Group" to reject empty choices.
     */
    String spinnerFaculty;
    String spinnerBatch;
    String spinnerClass;
    String spinnerSection;
    String spinnerSubject;
    /**
     * Counts start requests for retry limiting. It is only reset to 0 in
     * closeZoomSdkUiOnMeetingStartFailed.
     */
    int meetingStartCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Preferences are loaded here rather than in initView because onViewCreated calls initView
        // right after inflation and needs them there.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        return inflater.inflate(R.layout.fragment_zoom_create_class, container, false);
    }

    /**
     * Resolves the platform from the user-scoped "defaultOnlineClass" preference, binds the views
     * and sets the click listeners. With no saved value it opens the first-run dialog and leaves
     * the Zoom defaults in place. With "teams" it also loads the stored meeting link and id.
     */
    private void initView(View view) {

        // A missing key means no platform has been configured yet. This is the only case that
        // opens the first-run dialog. A stored value other than "zoom" or "teams" matches neither
        // branch below.
        if (!sharedPreferences.contains(Util.generateUserSpecificKey("defaultOnlineClass"))){
            showFirstRunConfigDialog();
        }

        else if (sharedPreferences.getString(Util.generateUserSpecificKey("defaultOnlineClass"), "zoom").equals("zoom") ){
            isZoom = true;
            type_platform = "1";
        }
        else if (sharedPreferences.getString(Util.generateUserSpecificKey("defaultOnlineClass"), "zoom").equals("teams")){
            isZoom = false;
            type_platform = "2";
            setupTeamUrl = sharedPreferences.getString(Util.generateUserSpecificKey("setupTeamUrl"), "");
            teamMeetingId = sharedPreferences.getString(Util.generateUserSpecificKey("teamMeetingId"), "");
        }

        rlStartClass = view.findViewById(R.id.rlStartClass);
        rlAddClass = view.findViewById(R.id.rlAddClass);
        rlNoCLassAdded = view.findViewById(R.id.rlNoCLassAdded);
        llSubject = view.findViewById(R.id.llSUbject);
        swAdmitType = view.findViewById(R.id.swAdmitType);
        tvSelectedClass = view.findViewById(R.id.tvSelectedClass);
        rvSelectedClassSection = view.findViewById(R.id.rvSelectedClassSection);
        autoAdmit = view.findViewById(R.id.autoAdmit);

        zoomSelectedClassRVAdapter = new ZoomSelectedClassRVAdapter();
        rvSelectedClassSection.addItemDecoration(new EqualSpacingRecyclerViewItemDecoration(0, 10, false, 0));
        rvSelectedClassSection.setAdapter(zoomSelectedClassRVAdapter);

        rlAddClass.setOnClickListener(this);
        rlStartClass.setOnClickListener(this);

        view.findViewById(R.id.btnClear).setOnClickListener(this);

        // The admit switch only affects Zoom's waiting room, so it is hidden when Teams is the
        // platform.
        if (isZoom)
            autoAdmit.setVisibility(View.VISIBLE);
        else
            autoAdmit.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because the empty-state block below uses llSubject and the
        // other views it binds.
        initView(view);
        // Attaches this fragment to the Zoom SDK services. onDestroyView detaches it again.
        registerListener();

        // When the selection is empty, shows the placeholder and hides the subject header and
        // list, and clears subject so the next addition can set any subject.
        if (selectedClassSectionList.size() < 1) {
            subject = "";
            llSubject.setVisibility(View.INVISIBLE);
            rlNoCLassAdded.setVisibility(View.VISIBLE);
            rvSelectedClassSection.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlAddClass) {
            // Resets the empty state before opening the dialog, so a cleared list never shows a
            // stale subject.
            if (selectedClassSectionList.size() < 1) {
                subject = "";
                llSubject.setVisibility(View.INVISIBLE);
                rlNoCLassAdded.setVisibility(View.VISIBLE);
                rvSelectedClassSection.setVisibility(View.INVISIBLE);
            }

            addClassDialog();
        } else if (id == R.id.rlStartClass) {
            // A class cannot start with an empty selection, because the start request must carry
            // at least one class/section or group.
            if (selectedClassSectionList.size() < 1) {
                Util.CustomToast.show(getString(R.string.pls_add_cls_sec_before_starting_cls), Util.CustomToast.WARNING);
            } else {

                if (isZoom)
                    startMeeting(false);
                else {
                    // Teams path runs only when the Teams package is installed. Otherwise the
                    // store page for it is opened.
                    if (isAppInstalled("com.microsoft.teams")){
                        // The progress dialog must exist before any Teams start or end request,
                        // because their callbacks dismiss it.
                        createSweetAlertDialog();
                        // Because Teams reuses one meeting id, finding it among the saved meetings
                        // means an earlier class was never ended. On "yes", the end request is
                        // sent with startAfterEndingTeamMeetings true, so a successful end
                        // immediately sends a new start.
                        if (SharedPrefsUtil.getZoomMeetings().contains(teamMeetingId)){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(R.string.meeting_already_going_on);
                            builder.setMessage(R.string.wanna_start_new_meeting_for_sel_cls);
                            builder.setPositiveButton(getString(R.string.yes),
                                    (dialog, which) -> {
                                        networkRequestEndMeeting(String.valueOf(teamMeetingId), getOnlineClassIdToEndZoomMeeting(String.valueOf(teamMeetingId)), true);
                                    });
                            builder.setNegativeButton(getString(R.string.no),
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        sweetAlertDialog.dismissWithAnimation();
                                    });
                            builder.create().show();
                        }
                        else {
                            // No earlier Teams class is recorded, so the start is reported
                            // directly, with no password and with the saved link as the meeting
                            // URL.
                            networkRequestStartMeeting(teamMeetingId, "", setupTeamUrl);
                        }
                    }
                    else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.microsoft.teams"));
                        getContext().startActivity(browserIntent);
                    }

                }
            }
        } else if (id == R.id.btnClear) {
            // Clear also unlocks the dialog mode by resetting isGroupOnlineClass, and it pushes
            // the now-empty list to the adapter.
            selectedClassSectionList.clear();
            subject = "";
            isGroupOnlineClass = false;
            llSubject.setVisibility(View.INVISIBLE);
            rlNoCLassAdded.setVisibility(View.VISIBLE);
            rvSelectedClassSection.setVisibility(View.INVISIBLE);
            zoomSelectedClassRVAdapter.addData(selectedClassSectionList, false);
        }
    }

    /**
     * A new spinner helper is created for each dialog. When the faculty/batch preference is off,
     * the faculty row is hidden and the helper's first spinner is filled into the class spinner
     * instead, so the cascade starts at class.
     */
    private void initSpinners(LinearLayout collegeBatchSpinnerView, Spinner facultySpinner, Spinner classSpinner) {
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(), false, false, false);

        if (sharedPreferences.getBoolean("use_faculty_batch", false)) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(facultySpinner, 0);
        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(classSpinner, 0);
        }
    }

    /**
     * Wires the cascade faculty → batch → class → section → subject. Each selection fills the next
     * spinner from the chosen model and records the chosen name in a spinner* field. The last
     * parameter receives the group-subject spinner, so in both modes the chosen subject lands in
     * spinnerSubject.
     */
    private void initListenerForSpinnerOnDialog(Spinner facultySpinner, Spinner batchSpinner, Spinner classSpinner,
                                                Spinner sectionSpinner, Spinner subjectSpinner, Spinner groupSpinner) {
        facultySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (facultySpinner.getSelectedItem() != null) {
                    FacultyModel facultyModel = (FacultyModel) facultySpinner.getItemAtPosition(i);
                    spinnerFaculty = facultyModel.getName();
                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(), batchSpinner, 0);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        batchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (batchSpinner.getSelectedItem() != null) {
                    BatchModel batchModel = (BatchModel) batchSpinner.getItemAtPosition(i);
                    spinnerBatch = batchModel.getName();

                    // The placeholder pair "faculty"/"batch" means nothing real was picked. In
                    // that case the class list comes from the helper's full grade data instead of
                    // the batch's own class list.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), classSpinner, 0);
                    } else {
                        spinnerHelper.setGradeSpinner(batchModel.getClassList(), classSpinner, 0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (classSpinner.getSelectedItem() != null) {
                    ClassSectionModel gradeModel = (ClassSectionModel) classSpinner.getItemAtPosition(i);
                    // The section spinner is filled before the class name is stored, and the
                    // section listener then fills the subject spinner, so the fields update from
                    // the top of the cascade down.
                    spinnerHelper.setSectionSpinner(gradeModel.getAccessSectionList(), sectionSpinner, 0);
                    spinnerClass = gradeModel.getGradeName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        sectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (sectionSpinner.getSelectedItem() != null) {
                    SectionSubjectModel sectionModel = (SectionSubjectModel) sectionSpinner.getItemAtPosition(i);
                    spinnerHelper.setSubjectSpinner(sectionModel.getAccessSubjectList(), subjectSpinner, 0);
                    spinnerSection = sectionModel.getSectionName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Placeholder entries are stored as well. The add button rejects them by comparing
                // against "Subject".
                spinnerSubject = (String) subjectSpinner.getItemAtPosition(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // This spinner is the group-subject spinner, so in group mode it also writes
                // spinnerSubject.
                spinnerSubject = (String) groupSpinner.getItemAtPosition(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Dialog used to add class-section.
     */
    private void addClassDialog() {

        // Builds the add-class dialog on every open. New spinners and a new helper are created
        // each time, while the spinner* fields persist between dialogs.
        Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_zoom_add_class, null, false);
        dialog.setContentView(view);

        Spinner facultySpinner = dialog.findViewById(R.id.spProgram);
        Spinner batchSpinner = dialog.findViewById(R.id.spBatch);
        Spinner classSpinner = dialog.findViewById(R.id.spGrade);
        Spinner sectionSpinner = dialog.findViewById(R.id.spSection);
        Spinner subjectSpinner = dialog.findViewById(R.id.spSubject);
        TextView addClassButton = dialog.findViewById(R.id.addClassTab);
        TextView addGroupButton = dialog.findViewById(R.id.addGroupTab);
        LinearLayout addClassSpinnerHolder = dialog.findViewById(R.id.addClassSpinners);
        LinearLayout addGroupSpinnerHolder = dialog.findViewById(R.id.rlGroupClass);
        Spinner groupSpinner = dialog.findViewById(R.id.spGroup);
        Spinner groupSubjectSpinner = dialog.findViewById(R.id.spGroupSubject);
        LinearLayout collegeBatchSpinnerView = dialog.findViewById(R.id.facultyBatchLL);

        // Listeners are attached before initSpinners fills the spinners, so the cascade is already
        // in place when the first spinner receives data.
        initListenerForSpinnerOnDialog(facultySpinner, batchSpinner, classSpinner, sectionSpinner, subjectSpinner, groupSubjectSpinner);
        initSpinners(collegeBatchSpinnerView, facultySpinner, classSpinner);


        // Once the list has entries, both tabs are disabled and the dialog opens on the existing
        // mode. For example, after one group is added, only further groups can be added until
        // Clear.
        if (!selectedClassSectionList.isEmpty() && isGroupOnlineClass) {
            addClassSpinnerHolder.setVisibility(View.GONE);
            addGroupSpinnerHolder.setVisibility(View.VISIBLE);
            addGroupButton.setBackground(getResources().getDrawable(R.drawable.tab_selected_rounded_bg, getActivity().getTheme()));
            addClassButton.setBackground(getResources().getDrawable(R.drawable.tab_default_rounded_bg, getActivity().getTheme()));
            addGroupButton.setEnabled(false);
            addClassButton.setEnabled(false);
        } else if (!selectedClassSectionList.isEmpty() && !isGroupOnlineClass) {
            addClassSpinnerHolder.setVisibility(View.VISIBLE);
            addGroupSpinnerHolder.setVisibility(View.GONE);
            addClassButton.setBackground(getResources().getDrawable(R.drawable.tab_selected_rounded_bg, getActivity().getTheme()));
            addGroupButton.setBackground(getResources().getDrawable(R.drawable.tab_default_rounded_bg, getActivity().getTheme()));
            addGroupButton.setEnabled(false);
            addClassButton.setEnabled(false);
        } else {

            // An empty list resets the mode to class and enables both tabs.
            isGroupOnlineClass = false;
            addGroupButton.setEnabled(true);
            addClassButton.setEnabled(true);
        }

        addClassButton.setOnClickListener(view1 -> {
            isGroupOnlineClass = false;
            addClassSpinnerHolder.setVisibility(View.VISIBLE);
            addGroupSpinnerHolder.setVisibility(View.GONE);
            addClassButton.setBackground(getResources().getDrawable(R.drawable.tab_selected_rounded_bg, getActivity().getTheme()));
            addGroupButton.setBackground(getResources().getDrawable(R.drawable.tab_default_rounded_bg, getActivity().getTheme()));
        });

        addGroupButton.setOnClickListener(view12 -> {
            isGroupOnlineClass = true;
            addClassSpinnerHolder.setVisibility(View.GONE);
            addGroupSpinnerHolder.setVisibility(View.VISIBLE);
            addGroupButton.setBackground(getResources().getDrawable(R.drawable.tab_selected_rounded_bg, getActivity().getTheme()));
            addClassButton.setBackground(getResources().getDrawable(R.drawable.tab_default_rounded_bg, getActivity().getTheme()));
            // Switching to the group tab fills the group-subject spinner, since only the class
            // cascade is filled by initSpinners.
            spinnerHelper.setGroupSubjectSpinner(groupSubjectSpinner,0,false);
        });
        // The returned map is kept so the selection listener can translate the shown label back to
        // its id.
        groupList = Util.prepareGroupSpinner(groupSpinner);
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Scans every entry, so if two groups share a label the last matching key wins.
                // The "Group" placeholder leaves groupId unchanged.
                if (!groupSpinner.getSelectedItem().toString().equalsIgnoreCase("Group")) {
                    String value = String.valueOf(groupSpinner.getSelectedItem());
                    for (Object key : groupList.keySet()) {
                        if (groupList.get(key).equals(value))
                            groupId = (String) key;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        dialog.findViewById(R.id.btnAddClass).setOnClickListener(v -> {
            // Enforces one subject per class. Once subject is set, a different spinnerSubject is
            // refused, so all entries share the subject that is sent with the start request.
            if (!subject.equalsIgnoreCase(spinnerSubject) && !subject.equalsIgnoreCase("")) {
                Util.CustomToast.show("Please choose same subject to add multiple class", Util.CustomToast.WARNING);
            } else {
                if (isGroupOnlineClass) {
                    if (!groupSpinner.getSelectedItem().toString().equalsIgnoreCase("Group")) {
                        if (!spinnerSubject.equalsIgnoreCase("Subject")) {

                            // A group entry stores the label as grade and the group id as section.
                            // createCLassSectionJsonArray later sends that section value as
                            // group_id.
                            addNewClassSection(new ZoomSelectedClassSection(
                                    groupSpinner.getSelectedItem().toString(),
                                    groupId));

                            rlNoCLassAdded.setVisibility(View.INVISIBLE);
                            llSubject.setVisibility(View.VISIBLE);
                            rvSelectedClassSection.setVisibility(View.VISIBLE);
                            subject = spinnerSubject;
                            tvSelectedClass.setText(getString(R.string.sel_cls_for) + subject);
                            // The adapter receives the whole list plus a flag that is true for
                            // group entries and false for class entries.
                            zoomSelectedClassRVAdapter.addData(selectedClassSectionList, true);
                            dialog.dismiss();

                        } else {
                            Util.CustomToast.show(getString(R.string.sel_valid_sub), Util.CustomToast.WARNING);
                        }

                    } else {
                        Util.CustomToast.show(getString(R.string.sel_valid_group), Util.CustomToast.WARNING);
                    }

                } else {
                    // Accepts the entry only when class, section and subject are all real choices
                    // rather than their placeholder labels.
                    if (!spinnerSection.equalsIgnoreCase("Section") && !spinnerSubject.equalsIgnoreCase("Subject") && !spinnerClass.equalsIgnoreCase("Class")) {

                        addNewClassSection(new ZoomSelectedClassSection(spinnerClass, spinnerSection));

                        rlNoCLassAdded.setVisibility(View.INVISIBLE);
                        llSubject.setVisibility(View.VISIBLE);
                        rvSelectedClassSection.setVisibility(View.VISIBLE);
                        subject = spinnerSubject;
                        tvSelectedClass.setText(getString(R.string.sel_cls_for) + subject);
                        zoomSelectedClassRVAdapter.addData(selectedClassSectionList, false);
                        dialog.dismiss();

                    } else {
                        Util.CustomToast.show(getString(R.string.please_select_class_subject), Util.CustomToast.WARNING);
                    }
                }

            }
        });
        dialog.show();

        // Both close icons only dismiss the dialog. Entries already added stay in the list.
        dialog.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());

        dialog.findViewById(R.id.ivCloseDialog).setOnClickListener(v -> dialog.dismiss());

    }

    /**
     * Appends an entry unless one with the same grade and section exists, compared
     * case-insensitively. On an empty list the value is added first and the loop then counts that
     * entry as a match, so it is not added twice. Adding "5"/"a" to a list holding "5"/"A" leaves
     * the list unchanged.
     */
    private void addNewClassSection(ZoomSelectedClassSection value) {
        if (selectedClassSectionList.isEmpty()) {
            selectedClassSectionList.add(value);
        }

        int verify = 0;
        for (ZoomSelectedClassSection classSection : selectedClassSectionList) {
            if (classSection.getSection().equalsIgnoreCase(value.getSection())
                    && classSection.getGrade().equalsIgnoreCase(value.getGrade())) {
                verify++;
            }
        }

        if (verify == 0) {
            selectedClassSectionList.add(value);
        }
    }

    /**
     * Reports a started meeting with the app and user ids, subject, meeting id, password, URL,
     * class type, selection JSON, previous meeting id and platform code. On success, the returned
     * online_class_id values are saved under the meeting id so the end request can send them
     * later.
     */
    private void networkRequestStartMeeting(String meetingId, String password, String meetinUrl) {

        String appId = AppConstants.returnJSONField(getContext()).getAppId();
        String appUserId = AppConstants.returnJSONField(getContext()).getAppUserId();

        String classType = "class";

        if (isGroupOnlineClass)
            classType = "group";

        Log.d("selected list", new Gson().toJson(selectedClassSectionList));
        // Incremented on every attempt, retries included, so the failure branch can cap retries.
        meetingStartCount++;
        MeetingApiService meetingApiService = ApiClient.getClient().create(MeetingApiService.class);
        Call<Object> call = meetingApiService.sendMeetingDetail("https://www.schoolportal.example/school/guruAppJson/startMeeting",
                appId,
                appUserId,
                subject,
                meetingId,
                password,
                meetinUrl,
                classType,
                createCLassSectionJsonArray(selectedClassSectionList),
                previous_meeting_id == 0 ? "" : String.valueOf(previous_meeting_id),
        type_platform);

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                try {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    Log.e("online class", "Online class response : " + new Gson().toJson(response.body()));

                    // For a status-true response, the id list is saved before any UI work. Teams
                    // then dismisses its progress dialog and opens the Teams app on the saved
                    // link, while Zoom is already showing its meeting UI.
                    if (jsonObject.getBoolean("status")) {
                        isMeetingGoing = true;

                        List<Integer> onlineClassId = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("online_class_id");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            onlineClassId.add(jsonArray.getInt(i));
                        }

                        SharedPrefsUtil.saveZoomMeeting(meetingId, onlineClassId);
                        Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.SUCCESS);

                        if (!isZoom){
                            sweetAlertDialog.dismissWithAnimation();
                            Intent launchIntent = new Intent(getContext().getPackageManager().getLaunchIntentForPackage("com.microsoft.teams"));
                            launchIntent.setData(Uri.parse(setupTeamUrl));
                            getContext().startActivity(launchIntent);
                        }

                    } else {
                        if (!isZoom)
                            sweetAlertDialog.dismissWithAnimation();

                        closeZoomSdkUiOnMeetingStartFailed();
                        Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.WARNING);
                    }
                } catch (Exception e) {
                    if (!isZoom)
                        sweetAlertDialog.dismissWithAnimation();
                    e.printStackTrace();
                    closeZoomSdkUiOnMeetingStartFailed();
                    Util.CustomToast.parsingErrorToast();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

                if (!isZoom)
                    sweetAlertDialog.dismissWithAnimation();

                // Transport failures retry after a 2000 ms delay. Starting from a count of 0, a
                // run of failures sends four requests in total (count 1, 2 and 3 each retry), and
                // the fourth failure, with count 4, closes the Zoom meeting.
                if (meetingStartCount < 4){
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        public void run() {
                            retryMessage(meetingId, password, meetinUrl);
                        }
                    }, 2000);
                }

                else{
                    closeZoomSdkUiOnMeetingStartFailed();
                }
            }
        });
    }

    /**
     * Only acts for Zoom. It resets the retry counter, leaves the current SDK meeting when the SDK
     * is initialized, and clears isMeetingGoing.
     */
    private void closeZoomSdkUiOnMeetingStartFailed() {
        if (isZoom){
            meetingStartCount = 0;
            ZoomSDK zoomSDK = ZoomSDK.getInstance();

            if (zoomSDK.isInitialized()) {
                InMeetingService inMeetingService = zoomSDK.getInMeetingService();
                inMeetingService.leaveCurrentMeeting(true);
                isMeetingGoing = false;
            }
        }
    }

    /**
     * Scans every installed application for an exact package-name match and returns false when
     * none matches.
     */
    public boolean isAppInstalled(String uri) {
        boolean app_installed = false;
        List<ApplicationInfo> packages = getContext().getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if(packageInfo.packageName.equals(uri)){
                app_installed = true;
                break;
            }
        }
        return app_installed;
    }

    /**
     * Zoom retries with the captured meeting details. Teams opens a new progress dialog first,
     * because onFailure dismissed the previous one, and resends the stored Teams id and link.
     */
    private void retryMessage( String meetingId, String password, String meetinUrl) {
        if (isZoom)
            networkRequestStartMeeting(meetingId, password, meetinUrl);
        else{
            createSweetAlertDialog();
            networkRequestStartMeeting(teamMeetingId, "", setupTeamUrl);
        }
    }


    /**
     * Ends a meeting on the server using the online-class ids saved at start. Success clears
     * isMeetingGoing and the saved entry. When startAfterEndingTeamMeetings is set, success
     * immediately sends a new Teams start instead of showing the server message. A refused end or
     * a transport failure offers a retry, while a parse error only shows a toast.
     */
    private void networkRequestEndMeeting(String meetingId, JSONArray jsonArray, boolean startAfterEndingTeamMeetings) {

        // App and user ids are read through the application context here, while the start request
        // uses the fragment's context.
        String appId = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppId();
        String appUserId = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppUserId();
        String authenticationLevel = AppConstants.getAuthenticationLevel(getContext());

        MeetingApiService meetingApiService = ApiClient.getClient().create(MeetingApiService.class);
        Call<Object> call = meetingApiService.endMeeting("https://www.schoolportal.example/school/guruAppJson/endMeeting",
                appId,
                appUserId,
                authenticationLevel,
                meetingId,
                jsonArray);

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                String message;
                try {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));

                    Log.d(TAG, "Class end value : " + jsonObject);

                    if (jsonObject.getBoolean("status")) {

                        isMeetingGoing = false;
                        SharedPrefsUtil.removeZoomMeeting(meetingId);
                        if (startAfterEndingTeamMeetings){
                            networkRequestStartMeeting(teamMeetingId, "", setupTeamUrl);
                        }
                        else{
                            message = jsonObject.getString("message");
                            Util.CustomToast.show(message, Util.CustomToast.SUCCESS);
                        }

                    } else {
                        showRetryDialog(meetingId, jsonArray, startAfterEndingTeamMeetings);
                        Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.WARNING);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.parsingErrorToast();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                showRetryDialog(meetingId, jsonArray, startAfterEndingTeamMeetings);
            }
        });
    }

    /**
     * A non-cancelable retry prompt that re-sends the same end request with the same arguments. It
     * is skipped when jsonArray is empty, since there are no online-class ids to end.
     */
    private void showRetryDialog(final String meetingId, final JSONArray jsonArray, final boolean startAfterEndingTeamMeetings) {
        if (jsonArray.length() > 0) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogCustom);
                builder.setMessage(getString(R.string.meeting_failed_to_end))
                        .setCancelable(false)
                        .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                                Log.d("Zoom dialog", "show on failure dialog");
                                networkRequestEndMeeting(meetingId, jsonArray, startAfterEndingTeamMeetings);
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the ids in order into a JSON array. An empty list gives [].
     */
    private JSONArray createOnlineIdJsonArray(List<Integer> onlineClassIds) {
        JSONArray jsonArray = new JSONArray();
        for (Integer onlineClassId : onlineClassIds) {
            jsonArray.put(onlineClassId);
        }
        return jsonArray;
    }

    /**
     * Serializes the selection according to the current mode. Class mode gives objects like
     * {"class":"5","section":"A"}, and group mode gives {"group_id": id}, taking the id from each
     * entry's section. Errors are logged, and whatever was built so far is returned.
     */
    private JSONArray createCLassSectionJsonArray(List<ZoomSelectedClassSection> selectedClassSectionList) {
        JSONArray jsonArray = new JSONArray();
        try {
            if (!isGroupOnlineClass) {
                for (ZoomSelectedClassSection classSection : selectedClassSectionList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("class", classSection.getGrade());
                    jsonObject.put("section", classSection.getSection());
                    jsonArray.put(jsonObject);
                }
            } else {
                for (ZoomSelectedClassSection classSection : selectedClassSectionList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("group_id", classSection.getSection());
                    jsonArray.put(jsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    /**
     * Starts an instant Zoom meeting; unless resuming, stale meetings are ended first.
     */
    private void startMeeting(boolean isResume) {
        // A fresh start first ends every meeting still saved from earlier classes. A resume skips
        // this so the timed-out class keeps its server record.
        if (!isResume)
            endAllZoomMeeting();

        // Turns on handling in onMeetingStatusChanged, which reports the new meeting to the
        // server.
        isStartClass = true;
        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        MeetingService meetingService = zoomSDK.getMeetingService();
        // With no meeting service, the method returns without starting anything. isStartClass is
        // already true by then.
        if (meetingService == null) {
            return;
        }
        zoomSDK.getMeetingSettingsHelper().setAutoConnectVoIPWhenJoinMeeting(true);
        zoomSDK.getMeetingSettingsHelper().setNoLeaveMeetingButtonForHostEnabled(true);

        InstantMeetingOptions opts = ZoomMeetingUISettingHelper.getInstantMeetingOptions();
        opts.no_video = false;
        opts.no_invite = true;
        Log.e("subject startmeeting", subject);
        // The subject is used as the meeting's custom id, so participants see it as the class
        // title.
        opts.custom_meeting_id = subject;
        opts.no_titlebar = false;
        opts.meeting_views_options = 64;

        StartMeetingParamsWithoutLogin params = new StartMeetingParamsWithoutLogin();
        // Starts without a Zoom login, using the stored display name and the stored Zoom access
        // token from default preferences.
        params.displayName = sharedPreferences.getString("username", "");
        params.zoomAccessToken = sharedPreferences.getString("zak_token", "");

        meetingService.startMeetingWithParams(requireContext(), params, opts);
        Util.showDebug("ZoomonClickBtnLoginUserStartInstant, ret=" + -1);
    }

    /**
     * The authentication listener is always added. The meeting and in-meeting listeners are added
     * only when both services exist.
     */
    private void registerListener() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        zoomSDK.addAuthenticationListener(this);
        InMeetingService inMeetingService = zoomSDK.getInMeetingService();
        MeetingService meetingService = zoomSDK.getMeetingService();
        if (meetingService != null && inMeetingService != null) {
            inMeetingService.addListener(this);
            meetingService.addListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches from the SDK so callbacks stop reaching a destroyed view, and resets both
        // meeting ids so a new view starts without a previous meeting.
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        zoomSDK.removeAuthenticationListener(this);
        if (zoomSDK.isInitialized()) {
            MeetingService meetingService = zoomSDK.getMeetingService();
            InMeetingService inMeetingService = zoomSDK.getInMeetingService();
            inMeetingService.removeListener(this);
            meetingService.removeListener(this);
        }
        currentMeetingId = 0;
        previous_meeting_id = 0;
        super.onDestroyView();
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int i, int i1) {
        // Only acts after startMeeting has run. Entering a meeting applies the admit switch and
        // viewer-annotation settings, records the meeting number, and reports the start to the
        // server unless one is already recorded.
        if (isStartClass) {
            ZoomSDK zoomSDK = ZoomSDK.getInstance();
            if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
                Util.showDebug(getString(R.string.inmeeting));


                // When the switch is checked, the waiting room on entry is turned off so students
                // join without host approval.
                if (swAdmitType.isChecked()) {
                    InMeetingService inMeetingService = zoomSDK.getInMeetingService();
                    inMeetingService.getInMeetingWaitingRoomController().enableWaitingRoomOnEntry(false);
                }

                zoomSDK.getInMeetingService().getInMeetingAnnotationController().disableViewerAnnotation(true);

                currentMeetingId = zoomSDK.getInMeetingService().getCurrentMeetingNumber();
                String currentMeetingUrl = zoomSDK.getInMeetingService().getCurrentMeetingUrl();
                String meetingPassword = zoomSDK.getInMeetingService().getMeetingPassword();

                // isMeetingGoing keeps repeated in-meeting events from starting another server
                // record. It is cleared on leave, so a resumed class reports again.
                if (!isMeetingGoing)
                    networkRequestStartMeeting(String.valueOf(currentMeetingId), meetingPassword, currentMeetingUrl);

                // Set after the request is built, so the request carries the older number. For
                // example, if meeting 111 times out and the resume gets 222, the start for 222
                // sends "111" as the previous id.
                previous_meeting_id = currentMeetingId;

            } else if (meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING) {


            }
        }
    }

    @Override
    public void onMeetingParameterNotification(MeetingParameter meetingParameter) {
    }

    @Override
    public void onZoomAuthIdentityExpired() {

    }

    /**
     * Closes any progress dialog still showing once the SDK logout finishes.
     */
    @Override
    public void onZoomSDKLogoutResult(long l) {
        if (sweetAlertDialog != null)
            sweetAlertDialog.dismissWithAnimation();
    }

    @Override
    public void onZoomIdentityExpired() {
        // When the SDK identity expires, the app logs out of Zoom, and onZoomSDKLogoutResult then
        // closes any progress dialog.
        ZoomSDK.getInstance().logoutZoom();
    }

    /**
     * Left empty: an SDK start failure leaves isMeetingGoing and the saved meetings unchanged.
     */
    @Override
    public void onMeetingFail(int i, int i1) {
    }

    @Override
    public void onMeetingLeaveComplete(long leaveReason) {
        // reason 4: the class timed out, so offer to resume or end it
        if (leaveReason == 4) {
            // Cleared before the prompt, so a resumed meeting triggers a new start request with
            // the timed-out number as its previous id.
            isMeetingGoing = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.cls_timeout);
            builder.setMessage(R.string.want_to_resume_this_cls);
            builder.setPositiveButton(R.string.resume,
                    (dialog, which) -> {
                        startMeeting(true);
                    });
            builder.setNegativeButton(R.string.end,
                    (dialog, which) -> {
                        // The end request is sent only when a meeting number was captured. It
                        // sends the ids saved for that meeting.
                        if (currentMeetingId != 0)
                            networkRequestEndMeeting(String.valueOf(currentMeetingId), getOnlineClassIdToEndZoomMeeting(String.valueOf(currentMeetingId)), false);
                    });
            builder.create().show();
        }

        // reason 0: the host left the meeting normally
        if (leaveReason == 0) {
            // Cleared so the next meeting in this fragment can report its start again.
            isMeetingGoing = false;

            if (currentMeetingId != 0)
                networkRequestEndMeeting(String.valueOf(currentMeetingId), getOnlineClassIdToEndZoomMeeting(String.valueOf(currentMeetingId)), false);

        }
    }

    /**
     * Walks the saved meeting ids. Each one with stored online-class ids gets an end request, and
     * each one without ids is only removed locally. Exceptions are logged, and the walk stops
     * there.
     */
    private void endAllZoomMeeting() {
        try {
            for (String zoomMeeting : SharedPrefsUtil.getZoomMeetings()) {
                JSONArray jsonArray = getOnlineClassIdToEndZoomMeeting(zoomMeeting);
                if (jsonArray.length() > 0)
                    networkRequestEndMeeting(zoomMeeting, jsonArray, false);

                else
                    SharedPrefsUtil.removeZoomMeeting(zoomMeeting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the online-class ids saved for the first entry whose meeting id matches
     * case-insensitively. When nothing matches or reading fails, it returns an empty array, which
     * makes showRetryDialog and endAllZoomMeeting skip that meeting.
     */
    private JSONArray getOnlineClassIdToEndZoomMeeting(String meetingId) {
        List<Integer> onlineClassIds = new ArrayList<>();
        try {
            for (ZoomMeetingModel zoomMeetingModel : SharedPrefsUtil.getZoomMeetingsNew()) {

                if (!meetingId.equalsIgnoreCase(zoomMeetingModel.getMeetingId())) continue;

                onlineClassIds.addAll(zoomMeetingModel.getOnlineClassIds());

                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return createOnlineIdJsonArray(onlineClassIds);
    }

    /**
     * The progress dialog cannot be dismissed by touching outside it. It stays up until a start or
     * end callback dismisses it.
     */
    private void createSweetAlertDialog() {
        // type 5: progress dialog
        sweetAlertDialog = new SweetAlertDialog(getContext(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.setTitleText(getString(R.string.loadingg));
        sweetAlertDialog.show();
    }

    /**
     * First-run picker that makes the two choices mutually exclusive. Tapping either row toggles
     * both boxes, so exactly one stays checked. The dialog only opens the setup activity for the
     * chosen platform, and cancelling it finishes the host activity.
     */
    private void showFirstRunConfigDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.first_config_onlineclass, null);
        LinearLayout zoom = view.findViewById(R.id.zoom);
        LinearLayout teams = view.findViewById(R.id.teams);
        AppCompatCheckBox zoomCheck = view.findViewById(R.id.zoomCheckBox);
        AppCompatCheckBox teamsCheck = view.findViewById(R.id.teamsCheckBox);

        zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Zoom row flips the choice. If Zoom was checked, Teams becomes the choice,
                // and otherwise Zoom does.
                if (zoomCheck.isChecked()){
                    zoomCheck.setChecked(false);
                    teamsCheck.setChecked(true);
                    selectDefaultOnlineClass = "teams";
                }

                else{
                    selectDefaultOnlineClass = "zoom";
                    zoomCheck.setChecked(true);
                    teamsCheck.setChecked(false);
                }

            }
        });

        teams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (teamsCheck.isChecked()){
                     selectDefaultOnlineClass = "zoom";
                     zoomCheck.setChecked(true);
                      teamsCheck.setChecked(false);
                }

                else{
                    selectDefaultOnlineClass = "teams";
                    zoomCheck.setChecked(false);
                    teamsCheck.setChecked(true);
                }
            }
        });

        view.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent always ends up set, because selectDefaultOnlineClass only ever holds
                // "zoom" or "teams". The picker itself stays open after the activity starts.
                Intent intent = null;

                if (selectDefaultOnlineClass.equals("zoom"))
                    intent = new Intent(getContext(), ZoomLoginActivity.class);

                else if (selectDefaultOnlineClass.equals("teams"))
                    intent = new Intent(getContext(), TeamConfigureActivity.class);

                startActivity(intent);
            }
        });

        builder.setView(view);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // The screen cannot be used without a platform, so cancelling the picker closes
                // the whole activity.
                getActivity().finish();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /*Unused method in inherited class*/
    @Override
    public void onZoomSDKLoginResult(long l) {

    }

    /**
     * This callback and the ones below are empty. They exist only because the listener interfaces
     * declare them, and the class uses none of their events.
     */
    @Override
    public void onActiveSpeakerVideoUserChanged(long l) {

    }

    @Override
    public void onActiveVideoUserChanged(long l) {

    }

    @Override
    public void onAllHandsLowered() {

    }

    @Override
    public void onAllowParticipantsRenameNotification(boolean b) {

    }

    @Override
    public void onAllowParticipantsShareWhiteBoardNotification(boolean b) {

    }

    @Override
    public void onAllowParticipantsStartVideoNotification(boolean b) {

    }

    @Override
    public void onAllowParticipantsUnmuteSelfNotification(boolean b) {

    }

    @Override
    public void onChatMessageReceived(InMeetingChatMessage inMeetingChatMessage) {

    }

    @Override
    public void onChatMsgDeleteNotification(String s, ChatMessageDeleteType chatMessageDeleteType) {

    }

    @Override
    public void onClosedCaptionReceived(String s, long l) {

    }

    @Override
    public void onFollowHostVideoOrderChanged(boolean b) {

    }

    @Override
    public void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType freeMeetingNeedUpgradeType, String s) {

    }

    @Override
    public void onFreeMeetingReminder(boolean b, boolean b1, boolean b2) {

    }

    @Override
    public void onFreeMeetingUpgradeToGiftFreeTrialStart() {

    }

    @Override
    public void onFreeMeetingUpgradeToGiftFreeTrialStop() {

    }

    @Override
    public void onFreeMeetingUpgradeToProMeeting() {

    }

    @Override
    public void onHostAskStartVideo(long l) {

    }

    @Override
    public void onHostAskUnMute(long l) {

    }

    @Override
    public void onHostVideoOrderUpdated(List<Long> list) {

    }

    @Override
    public void onInvalidReclaimHostkey() {

    }

    @Override
    public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler inMeetingEventHandler) {

    }

    @Override
    public void onLocalRecordingPrivilegeRequested(IRequestLocalRecordingPrivilegeHandler iRequestLocalRecordingPrivilegeHandler) {

    }

    @Override
    public void onLocalRecordingStatus(long l, InMeetingServiceListener.RecordingStatus recordingStatus) {

    }

    @Override
    public void onLocalVideoOrderUpdated(List<Long> list) {

    }

    @Override
    public void onLowOrRaiseHandStatusChanged(long l, boolean b) {

    }

    @Override
    public void onMeetingActiveVideo(long l) {

    }

    @Override
    public void onMeetingCoHostChange(long l, boolean b) {

    }

    @Override
    public void onMeetingCoHostChanged(long l) {

    }

    @Override
    public void onMeetingHostChanged(long l) {

    }

    @Override
    public void onMeetingLockStatus(boolean b) {

    }

    @Override
    public void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler inMeetingEventHandler) {

    }

    @Override
    public void onMeetingNeedPasswordOrDisplayName(boolean b, boolean b1, InMeetingEventHandler inMeetingEventHandler) {

    }

    @Override
    public void onMeetingUserJoin(List<Long> list) {

    }

    @Override
    public void onMeetingUserLeave(List<Long> list) {

    }

    @Override
    public void onMeetingUserUpdated(long l) {

    }

    @Override
    public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError mobileRTCMicrophoneError) {

    }

    @Override
    public void onMyAudioSourceTypeChanged(int i) {

    }

    @Override
    public void onNotificationServiceStatus(ZoomSDKAuthenticationListener.SDKNotificationServiceStatus sdkNotificationServiceStatus) {

    }

    @Override
    public void onPermissionRequested(String[] strings) {

    }

    @Override
    public void onRecordingStatus(InMeetingServiceListener.RecordingStatus recordingStatus) {

    }

    @Override
    public void onRequestLocalRecordingPriviligeChanged(LocalRecordingRequestPrivilegeStatus localRecordingRequestPrivilegeStatus) {

    }

    @Override
    public void onShareMeetingChatStatusChanged(boolean b) {

    }

    @Override
    public void onSilentModeChanged(boolean b) {

    }

    @Override
    public void onSinkAllowAttendeeChatNotification(int i) {

    }

    @Override
    public void onSinkAttendeeChatPriviledgeChanged(int i) {

    }

    @Override
    public void onSinkMeetingVideoQualityChanged(VideoQuality videoQuality, long l) {

    }

    @Override
    public void onSinkPanelistChatPrivilegeChanged(InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege mobileRTCWebinarPanelistChatPrivilege) {

    }

    @Override
    public void onSpotlightVideoChanged(List<Long> list) {

    }

    @Override
    public void onSpotlightVideoChanged(boolean b) {

    }

    @Override
    public void onSuspendParticipantsActivities() {

    }

    @Override
    public void onUserAudioStatusChanged(long l, InMeetingServiceListener.AudioStatus audioStatus) {
    }

    @Override
    public void onUserAudioTypeChanged(long l) {

    }

    @Override
    public void onUserNameChanged(long l, String s) {

    }

    @Override
    public void onUserNamesChanged(List<Long> list) {

    }

    @Override
    public void onUserNetworkQualityChanged(long l) {

    }

    @Override
    public void onUserVideoStatusChanged(long l, InMeetingServiceListener.VideoStatus videoStatus) {

    }

    @Override
    public void onWebinarNeedRegister(String s) {

    }
}
