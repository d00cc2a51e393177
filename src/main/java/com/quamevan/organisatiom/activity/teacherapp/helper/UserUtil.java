/*
 * Reads the signed-in teacher's class, section and subject access from the stored login response,
 * and from it builds sorted lists and subject spinners for the screens. Every list method starts
 * from getAccessibleGrades, which parses the stored JSON again on each call, so results always
 * reflect what is stored at that moment. Sections and subjects are reached by matching names
 * case-insensitively down the grade → section → subject tree. On API N and above, name-based
 * de-duplication is applied through the stateful distinctByKeys predicate. The nested SpinnerInit
 * class fills adapters with a placeholder first item followed by those names.
 */
package com.quamevan.organisatiom.activity.teacherapp.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.preference.PreferenceManager;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.access_level.AccessGrade;
import com.quamevan.organisatiom.activity.teacherapp.helper.access_level.AccessSection;
import com.quamevan.organisatiom.activity.teacherapp.helper.access_level.AccessSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUtil {
    /**
     * Taken from the application-wide controller when the instance is created, so a UserUtil can
     * be built anywhere without passing a Context.
     */
    private Context mContext  = AppController.getInstance().getApplicationContext();
    /**
     * Default preferences that hold the "login_response" JSON that every lookup here starts from.
     */
    private SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

    /**
     * Returns the grades from the "access_class_section_subject" field of the stored login
     * response, sorted numerically where names are plain integers. If the key is missing, or
     * nothing is stored, the result is an empty list. The "[]" default is not a JSON object, so
     * parsing throws, the error is printed, and the empty list falls through to the sort.
     */
    public List<AccessGrade> getAccessibleGrades(){

        List<AccessGrade> grade = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(prefs.getString("login_response","[]"));
            if(jsonObject.has("access_class_section_subject")){
                // Gson deserialises the nested string straight into AccessGrade objects, each of
                // which carries its sections and, through them, its subjects.
                grade = new GsonBuilder().create().fromJson(jsonObject.getString("access_class_section_subject"),new TypeToken<List<AccessGrade>>(){}.getType());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Collections.sort(grade, new Comparator<AccessGrade>() {
            @Override
            public int compare(AccessGrade grade1, AccessGrade grade2) {

                try {
                    // Names such as "2" and "10" compare as integers (2 - 10 = -8), so "2" comes
                    // before "10". A purely string comparison would put "10" first.
                    return extractInt(grade1.getGradeName()) - extractInt(grade2.getGradeName());
                } catch (Exception e) {
                    // Any name that is not a whole integer makes parseInt throw, and that pair is
                    // then compared as plain strings.
                    return grade1.getGradeName().compareTo(grade2.getGradeName());
                }
            }

            // An empty name counts as 0, so it sorts before "1".
            int extractInt(String s) {
                return (s.isEmpty())?0:Integer.parseInt(s);
            }
        });
        return grade;
    }

    public List<AccessSection> getAccessibleSections(String className){
        List<AccessSection> sections = new ArrayList<>();
        // On API N and above, findAny takes one matching grade. The loop below keeps the last
        // match instead. Both give the same result when grade names are unique.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            final Optional<AccessGrade> first = getAccessibleGrades().stream()
                    .filter(grade -> grade.getGradeName().equalsIgnoreCase(className)).findAny();
            if(first.isPresent())
                sections = first.get().getAccessSectionList();
        } else {
            for (AccessGrade accessGrade: getAccessibleGrades()) {
                if(accessGrade.getGradeName().equalsIgnoreCase(className)){
                    sections = accessGrade.getAccessSectionList();
                }
            }

        }

        // The sections are sorted in place by name, ignoring case, whichever branch filled them.
        // An unknown class name leaves the new empty list.
        Collections.sort(sections,(section1, section2) -> section1.getSectionName().compareToIgnoreCase(section2.getSectionName()));
        return sections;
    }

    /**
     * Gathers the sections of every grade into one list. The names are de-duplicated only on API N
     * and above, and the list is then sorted ignoring case.
     */
    public List<AccessSection> getAllSection(){
        List<AccessSection> sections = new ArrayList<>();
       for(AccessGrade accessGrade:getAccessibleGrades()){
           sections.addAll(accessGrade.getAccessSectionList());
       }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Util.showDebug("called");
            // distinctByKeys keeps the first section seen for each exact name, in grade order. For
            // example, "A" under grade 1 and "A" under grade 2 leave only grade 1's "A".
            sections = sections.stream()
                    .filter(distinctByKeys(AccessSection::getSectionName))
                    .collect(Collectors.toList());
        }
        Collections.sort(sections,(section1, section2) -> section1.getSectionName().compareToIgnoreCase(section2.getSectionName()));
        return sections;
    }

    /**
     * Returns the sections in name order, without case. When two names differ only in case, the
     * first one in the input is kept, because a TreeSet ignores an element that compares equal to
     * one it already holds.
     */
    public List removeDuplicates(List<AccessSection> list) {

        // Sections with the same name (ignoring case) count as duplicates
        Set set = new TreeSet(new Comparator<AccessSection>() {

            @Override
            public int compare(AccessSection o1, AccessSection o2) {
                return o1.getSectionName().compareToIgnoreCase(o2.getSectionName());
            }
        });

        set.addAll(list);
        // return the new list
        return new ArrayList<>(set);

    }

    public List<AccessSection> getAccessibleSectionsForAttendance(String className){
        List<AccessSection> sections = new ArrayList<>();
        // When the per-user flag is false, only sections with at least one attendance-enabled
        // subject are kept. When it is true, all sections of the class are kept.
        final boolean todayDayAttendance = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false);
        for (AccessGrade accessGrade: getAccessibleGrades()) {
            if(accessGrade.getGradeName().equalsIgnoreCase(className)){
                if(!todayDayAttendance){
                    for (AccessSection section:accessGrade.getAccessSectionList()){
                        // canTakeDateBasedAttendance re-reads every grade, so this loop parses the
                        // login response once per section.
                        if(canTakeDateBasedAttendance(className,section.getSectionName()))
                            sections.add(section);
                    }
                } else {
                    sections.addAll(accessGrade.getAccessSectionList());
                }
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Util.showDebug("called");
            sections = sections.stream()
                    .filter(distinctByKeys(AccessSection::getSectionName))
                    .collect(Collectors.toList());
        }
        Collections.sort(sections,(section1, section2) -> section1.getSectionName().compareToIgnoreCase(section2.getSectionName()));
        return sections;
    }
    /**
     * Finds the named section inside the already sorted sections of the class, and returns its
     * subjects sorted by name, ignoring case. If either name does not match, the result is an
     * empty list.
     */
    public List<AccessSubject> getAccessibleSubjects(String className,String sectionName){
        List<AccessSubject> subjects = new ArrayList<>();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            final Optional<AccessSection> first = getAccessibleSections(className).stream()
                    .filter(section -> section.getSectionName().equalsIgnoreCase(sectionName)).findAny();
            if(first.isPresent())
                subjects = first.get().getAccessSubjectList();
        } else {
            for (AccessSection section:getAccessibleSections(className)) {
                if(section.getSectionName().equalsIgnoreCase(sectionName)){
                    subjects = section.getAccessSubjectList();
                }
            }

        }

        Collections.sort(subjects,  (subject, subject2) -> subject.getSubjectName().compareToIgnoreCase(subject2.getSubjectName()));
        return subjects;
    }

    /**
     * Concatenates the subjects of every section of the class, in sorted section order. No
     * de-duplication or sorting is done here, so a subject taught in two sections appears twice.
     */
    public List<AccessSubject> getSubjects(String className) {
        List<AccessSubject> subjects = new ArrayList<>();
        for (AccessSection accessSection:getAccessibleSections(className)){
            subjects.addAll(accessSection.getAccessSubjectList());
        }
        return subjects;
    }

    /**
     * Builds on getAllSection. On API N and above, sections that share a name have already been
     * reduced to the first one, so only that section's subjects are counted here. The subjects are
     * then de-duplicated by exact name and sorted, ignoring case.
     */
    public List<AccessSubject> getALLSubjects(){
        List<AccessSubject> subjects = new ArrayList<>();
        for (AccessSection accessSection:getAllSection()){
            subjects.addAll(accessSection.getAccessSubjectList());
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Util.showDebug("called");
            subjects = subjects.stream()
                    .filter(distinctByKeys(AccessSubject::getSubjectName))
                    .collect(Collectors.toList());
        }
        Collections.sort(subjects,  (subject, subject2) -> subject.getSubjectName().compareToIgnoreCase(subject2.getSubjectName()));
        return subjects;

    }

    public List<AccessSubject> getAccessibleSubjectsWithAttendanceAccess(String className,String sectionName){
        List<AccessSubject> subjects = new ArrayList<>();

        for (AccessSection section:getAccessibleSections(className)) {
            if(section.getSectionName().equalsIgnoreCase(sectionName)){
                for (AccessSubject accessSubject:section.getAccessSubjectList()){
                    // Only subjects whose attendance value equals "1", ignoring case, are
                    // accepted.
                    if(accessSubject.getAttendance().equalsIgnoreCase("1"))
                        subjects.add(accessSubject);
                }
            }
        }
        Collections.sort(subjects,  (subject1, subject2) -> subject1.getSubjectName().compareToIgnoreCase(subject2.getSubjectName()));
        return subjects;
    }

    /**
     * Returns true as soon as any subject in the named class and section has attendance "1". If
     * the class or section is unmatched, the result is false.
     */
    private boolean canTakeDateBasedAttendance(String className,String sectionName){
        for (AccessGrade accessGrade: getAccessibleGrades()){
            if (accessGrade.getGradeName().equalsIgnoreCase(className)){
                for (AccessSection accessSection:accessGrade.getAccessSectionList()){
                    if (accessSection.getSectionName().equalsIgnoreCase(sectionName)){
                        for (AccessSubject accessSubject:accessSection.getAccessSubjectList()){
                            if(accessSubject.getAttendance().equalsIgnoreCase("1"))
                                return true;
                        }
                    }

                }
            }

        }
        return false;
    }

    /**
     * Builds a predicate that passes an element only the first time its combination of key values
     * is seen.
     */
    private static <T> Predicate<T> distinctByKeys(
            Function<? super T, ?>... keyExtractors)
    {
        // The map is created once per call to distinctByKeys, so each stream that uses a new
        // predicate starts with nothing seen. A predicate that is reused keeps rejecting keys it
        // has already seen.
        final Map<List<?>, Boolean> seen = new ConcurrentHashMap<>();

        return t ->
        {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                final List<?> keys = Arrays.stream(keyExtractors)
                        .map(ke -> ke.apply(t))
                        .collect(Collectors.toList());

                // putIfAbsent returns null only for the first insertion of a key list. For
                // example, names "A", "B", "A" give true, true, false.
                return seen.putIfAbsent(keys, Boolean.TRUE) == null;
            }
            // Below API N the predicate rejects every element. In this class it is applied only
            // inside the same API N checks.
            return false;
        };
    }

    /**
     * Fills spinners with subject names drawn from fresh UserUtil instances. Each method puts a
     * fixed label at position 0 and then, if at least one subject was added, selects position 1.
     */
    public static class SpinnerInit{
        public ArrayAdapter<String> prepareSubjectSpinner(Spinner spinner, boolean showAll,String className, String sectionName){
            // Each call creates a new adapter, so nothing carries over from a previous spinner
            // set-up.
            ArrayAdapter<String> mAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext()).spinnerAdapter();

            List<AccessSubject> subjectlist = showAll
                    ? new UserUtil().getAccessibleSubjects(className, sectionName)
                    :  new UserUtil().getAccessibleSubjectsWithAttendanceAccess(className,sectionName);

            boolean valueExist = false;
            // "Subject" sits at position 0 as the placeholder that the validation checks in
            // Utilities reject.
            mAdapter.add("Subject");
            for (AccessSubject item:subjectlist) {
                mAdapter.add(item.getSubjectName());
                valueExist = true;
            }
            spinner.setAdapter(mAdapter);
            // Selecting 1 moves past the placeholder to the first subject. With no subjects the
            // placeholder stays selected.
            if(valueExist)
                spinner.setSelection(1);
            return mAdapter;

        }

        public ArrayAdapter<String> prepareSubjectSpinnerALL(Spinner spinner, String className){
            ArrayAdapter<String> mAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext()).spinnerAdapter();
            List<AccessSubject> subjectlist = new ArrayList<>();
            // Collects the subjects of every section of the class by looking up each section again
            // by name. Each of those lookups re-parses the stored login response.
            final List<AccessSection> accessibleSections = new UserUtil().getAccessibleSections(className);
            for (AccessSection section:accessibleSections) {
                subjectlist.addAll(new UserUtil().getAccessibleSubjects(className,section.getSectionName()));
            }

            boolean valueExist = false;
            mAdapter.add("Subject");
            // Names are de-duplicated by exact, case-sensitive match, keeping first-seen order.
            // That order is section by section, so the final list is not sorted as a whole.
            List<String> subjects = new ArrayList<>();
            for (AccessSubject item:subjectlist) {
                if(!subjects.contains(item.getSubjectName()))
                    subjects.add(item.getSubjectName());
            }

            for (String item:subjects) {
                mAdapter.add(item);
                valueExist = true;
            }
            spinner.setAdapter(mAdapter);
            if(valueExist)
                spinner.setSelection(1);
            return mAdapter;

        }
        public ArrayAdapter<String> prepareSubjectSpinnerWithALLOption(Spinner spinner, String className){
            ArrayAdapter<String> mAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext()).spinnerAdapter();

            // Takes the subjects of every accessible class rather than looking up one class.
            List<AccessSubject> subjectlist = new UserUtil().getALLSubjects();

            boolean valueExist = false;
            mAdapter.add("Subject");
            // Because "All" is at position 1, the selection below lands on "All" whenever at least
            // one subject exists.
            mAdapter.add("All");
            List<String> subjects = new ArrayList<>();
            for (AccessSubject item:subjectlist) {
                if(!subjects.contains(item.getSubjectName()))
                    subjects.add(item.getSubjectName());
            }

            for (String item:subjects) {
                mAdapter.add(item);
                valueExist = true;
            }
            spinner.setAdapter(mAdapter);
            if(valueExist)
                spinner.setSelection(1);
            return mAdapter;

        }
        public ArrayAdapter<String> prepareSubjectSpinnerALLDuplicate(Spinner spinner, String className){
            ArrayAdapter<String> mAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext()).spinnerAdapter();
            List<AccessSubject> subjectlist = new ArrayList<>();
            final List<AccessSection> accessibleSections = new UserUtil().getAccessibleSections(className);
            for (AccessSection section:accessibleSections) {
                subjectlist.addAll(new UserUtil().getAccessibleSubjects(className,section.getSectionName()));
            }

            boolean valueExist = false;
            // Here "All" is the first item and there is no placeholder, so position 1 is the first
            // subject.
            mAdapter.add("All");
            List<String> subjects = new ArrayList<>();
            for (AccessSubject item:subjectlist) {
                if(!subjects.contains(item.getSubjectName()))
                    subjects.add(item.getSubjectName());
            }

            for (String item:subjects) {
                mAdapter.add(item);
                valueExist = true;
            }
            spinner.setAdapter(mAdapter);
            if(valueExist)
                spinner.setSelection(1);
            return mAdapter;

        }
        public ArrayAdapter<String> prepareSubjectSpinnerDuplicate(Spinner spinner, boolean showAll,String className, String sectionName){
            ArrayAdapter<String> mAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext()).spinnerAdapter();

            List<AccessSubject> subjectlist = showAll
                    ? new UserUtil().getAccessibleSubjects(className, sectionName)
                    :  new UserUtil().getAccessibleSubjectsWithAttendanceAccess(className,sectionName);

            boolean valueExist = false;
            // The same as prepareSubjectSpinner, except that "All" replaces the "Subject"
            // placeholder at position 0.
            mAdapter.add("All");
            for (AccessSubject item:subjectlist) {
                mAdapter.add(item.getSubjectName());
                valueExist = true;
            }
            spinner.setAdapter(mAdapter);
            if(valueExist)
                spinner.setSelection(1);
            return mAdapter;

        }



    }

    /**
     * Lists the subject names from AppConstants after an "All" entry, and selects "All" whether or
     * not any names follow.
     */
    public ArrayAdapter<String> getAllSubjects(Spinner spinner){
        ArrayAdapter<String> mAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext()).spinnerAdapter();

        List<String> subjectlist = AppConstants.getAccessSubjects(mContext);

        mAdapter.add("All");

        for (String item:subjectlist) {
            mAdapter.add(item);
        }
        spinner.setAdapter(mAdapter);
        spinner.setSelection(0);
        return mAdapter;

    }

}
