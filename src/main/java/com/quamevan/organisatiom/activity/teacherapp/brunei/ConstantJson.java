/*
 * Holds two JSON texts as string constants that group profile field keys into titled sections, one
 * text for staff and one for students. Each text is an array of objects. In each object, a title
 * key names the section and a value array lists that section's field keys in the order written.
 * Parsing a text yields its sections in the same order as they appear in the literal, so the order
 * of objects and keys here is the order anything reading them sees.
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei;

/**
 * Holds only static data: there are no methods, and both fields are public static strings read
 * directly.
 */
public class ConstantJson {
    /**
     * Staff layout in five sections: account_detail with 16 keys, other_detail with 15,
     * additional_info with 17, staff_detail with 13 and spouse_detail with 12. A key can appear in
     * more than one section, as current_address does in account_detail and other_detail, and
     * blood_group does in other_detail and staff_detail. Parsed, element 0 has the title
     * account_detail and a value array that starts with name. The literal must stay valid JSON:
     * every key is quoted with escaped quotes, items are separated by commas, and there is no
     * comma after the last item. The \n breaks and the indentation do not affect parsing.
     */
    public static String staffProfileStaffJson="[\n" +
            "    {\n" +
            "      \"title\": \"account_detail\",\n" +
            "      \"value\": [\n" +
            "        \"name\",\n" +
            "        \"chinese_name\",\n" +
            "        \"username\",\n" +
            "        \"employee_id\",\n" +
            "        \"position\",\n" +
            "        \"sms_mobile_no\",\n" +
            "        \"home_phone\",\n" +
            "        \"email\",\n" +
            "        \"office_email\",\n" +
            "        \"personal_email\",\n" +
            "        \"gender\",\n" +
            "        \"married_status\",\n" +
            "        \"current_address\",\n" +
            "        \"address\",\n" +
            "        \"phone\",\n" +
            "        \"mobile\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"title\": \"other_detail\",\n" +
            "      \"value\": [\n" +
            "        \"citizenship\",\n" +
            "        \"brunei_pr\",\n" +
            "        \"date_arrived_in_brunei\",\n" +
            "        \"birth_place\",\n" +
            "        \"country_of_origin\",\n" +
            "        \"current_salary\",\n" +
            "        \"school_section\",\n" +
            "        \"current_address\",\n" +
            "        \"race\",\n" +
            "        \"religion\",\n" +
            "        \"blood_group\",\n" +
            "        \"tap\",\n" +
            "        \"scp\",\n" +
            "        \"post_moe\",\n" +
            "        \"post_gov\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"title\": \"additional_info\",\n" +
            "      \"value\": [\n" +
            "        \"brunei_ic_no\",\n" +
            "        \"brunei_ic_color\",\n" +
            "        \"home_ic_no\",\n" +
            "        \"brunei_him_no\",\n" +
            "        \"overseas_address\",\n" +
            "        \"overseas_mobile\",\n" +
            "        \"overseas_home_phone\",\n" +
            "        \"additional_contact_numbers\",\n" +
            "        \"highest_education_level\",\n" +
            "        \"tertiary_education_title\",\n" +
            "        \"tertiary_education_year\",\n" +
            "        \"tertiary_education_institute\",\n" +
            "        \"other_education_qualification\",\n" +
            "        \"teaching_trained\",\n" +
            "        \"tertiary_certificate_title\",\n" +
            "        \"tertiary_certificate_year\",\n" +
            "        \"tertiary_certificate_institute\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"title\": \"staff_detail\",\n" +
            "      \"value\": [\n" +
            "        \"school_joined_date\",\n" +
            "        \"birth_date\",\n" +
            "        \"department\",\n" +
            "        \"blood_group\",\n" +
            "        \"sport_house\",\n" +
            "        \"resigned_date\",\n" +
            "        \"passport_no\",\n" +
            "        \"passport_expiry_date\",\n" +
            "        \"contract_expiration_date\",\n" +
            "        \"teacher_pass_no\",\n" +
            "        \"teacher_pass_expiry_date\",\n" +
            "        \"employment_pass_no\",\n" +
            "        \"employment_pass_expiry_date\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"title\": \"spouse_detail\",\n" +
            "      \"value\": [\n" +
            "        \"spouse_name\",\n" +
            "        \"spouse_cname\",\n" +
            "        \"spouse_relation\",\n" +
            "        \"spouse_occupation\",\n" +
            "        \"spouse_nationality\",\n" +
            "        \"spouse_race\",\n" +
            "        \"spouse_religion\",\n" +
            "        \"spouse_ic_no\",\n" +
            "        \"spouse_ic_color\",\n" +
            "        \"spouse_overseas_ic_no\",\n" +
            "        \"spouse_passport_no\",\n" +
            "        \"spouse_mobile\"\n" +
            "      ]\n" +
            "    }\n" +
            "  ]";
    /**
     * Student layout in six sections: student_detail with 17 keys, other_detail with 18,
     * emergency_detail_info with 3, then father_detail, mother_detail and guardian_detail with 12
     * each. The three family sections list the same kinds of key with f_, m_ and g_ prefixes,
     * except for the full-word name keys such as father_name, mother_cname and guardian_name.
     * f_religion appears both in other_detail and in father_detail, so a key here is not unique
     * across sections. Parsed, the last element has the title guardian_detail and a value array
     * ending with g_religion. The same JSON rules as the staff text apply to any key added or
     * moved.
     */
    public static String studentProfileJson="[\n" +
            "    {\n" +
            "      \"title\": \"student_detail\",\n" +
            "      \"value\": [\n" +
            "        \"name\",\n" +
            "        \"chinese_name\",\n" +
            "        \"class\",\n" +
            "        \"section\",\n" +
            "        \"class_section\",\n" +
            "        \"class_roll_no\",\n" +
            "        \"dob_ad\",\n" +
            "        \"birth_place\",\n" +
            "        \"gender\",\n" +
            "        \"school_id\",\n" +
            "        \"username\",\n" +
            "        \"phone\",\n" +
            "        \"p_mobile\",\n" +
            "        \"email\",\n" +
            "        \"blood_group\",\n" +
            "        \"citizenship\",\n" +
            "        \"citizenship_status\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"title\": \"other_detail\",\n" +
            "      \"value\": [\n" +
            "        \"admitted_date\",\n" +
            "        \"address\",\n" +
            "        \"permanent_address\",\n" +
            "        \"sport_house\",\n" +
            "        \"race\",\n" +
            "        \"f_religion\",\n" +
            "        \"birth_certificate_no\",\n" +
            "        \"previous_school\",\n" +
            "        \"brunei_hims_no\",\n" +
            "        \"ic_no\",\n" +
            "        \"ic_type\",\n" +
            "        \"overseas_ic_no\",\n" +
            "        \"overseas_address\",\n" +
            "        \"passport_no\",\n" +
            "        \"passport_expiry_date\",\n" +
            "        \"withdraw_date\",\n" +
            "        \"additional_contact_numbers\",\n" +
            "        \"remarks\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"title\": \"emergency_detail_info\",\n" +
            "      \"value\": [\n" +
            "        \"emergency_cell\",\n" +
            "        \"emergency_name\",\n" +
            "        \"emergency_relation\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"title\": \"father_detail\",\n" +
            "      \"value\": [\n" +
            "        \"father_name\",\n" +
            "        \"father_cname\",\n" +
            "        \"f_cell\",\n" +
            "        \"f_email\",\n" +
            "        \"f_occupation\",\n" +
            "        \"f_office_phone\",\n" +
            "        \"f_ic_no\",\n" +
            "        \"f_ic_type\",\n" +
            "        \"f_overseas_ic_no\",\n" +
            "        \"f_passport_no\",\n" +
            "        \"f_race\",\n" +
            "        \"f_religion\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"title\": \"mother_detail\",\n" +
            "      \"value\": [\n" +
            "        \"mother_name\",\n" +
            "        \"mother_cname\",\n" +
            "        \"m_cell\",\n" +
            "        \"m_email\",\n" +
            "        \"m_occupation\",\n" +
            "        \"m_office_phone\",\n" +
            "        \"m_ic_no\",\n" +
            "        \"m_ic_type\",\n" +
            "        \"m_overseas_ic_no\",\n" +
            "        \"m_passport_no\",\n" +
            "        \"m_race\",\n" +
            "        \"m_religion\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"title\": \"guardian_detail\",\n" +
            "      \"value\": [\n" +
            "        \"guardian_name\",\n" +
            "        \"guardian_cname\",\n" +
            "        \"g_cell\",\n" +
            "        \"g_email\",\n" +
            "        \"g_occupation\",\n" +
            "        \"g_office_phone\",\n" +
            "        \"g_ic_no\",\n" +
            "        \"g_ic_type\",\n" +
            "        \"g_overseas_ic_no\",\n" +
            "        \"g_passport_no\",\n" +
            "        \"g_race\",\n" +
            "        \"g_religion\"\n" +
            "      ]\n" +
            "    }\n" +
            "  ]";


}
