/*
 * Holds one phone number with a display label, a country code and a type flag. The constructor and
 * setLabel share one path. The keys "mobile", "office", "home", "fax" and "phone" are matched
 * case-insensitively against labelMap, and each is shown as its localized string from the
 * application context. Any other non-empty text is kept as given. Only "fax" sets
 * additionalNumberType, which is what isFax reads.
 */
package com.belrozo.videobox.model.pbx;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.LinkedHashMap;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.StringUtils;
import us.zoom.videomeetings.R;

public class AdditionalNumber implements Serializable {
    private static final long serialVersionUID = 5498498601963534127L;
    public String phoneNumber;

    public String label;

    public String countryCode;

    public AdditionalNumberType additionalNumberType;

    /**
     * Maps lowercase label keys to string resource ids. The LinkedHashMap keeps the keys in the
     * order they are put below.
     */
    public static final LinkedHashMap<String, Integer> labelMap =
            new LinkedHashMap<String, Integer>();

    static {
        labelMap.put("mobile", R.string.zm_phone_number_label_mobile_292862);
        labelMap.put("office", R.string.zm_phone_number_label_office_292862);
        labelMap.put("home", R.string.zm_phone_number_label_home_292862);
        labelMap.put("fax", R.string.zm_phone_number_label_fax_292862);
        labelMap.put("phone", R.string.zm_lbl_web_phone_number_124795);
    }

    public AdditionalNumber(String phoneNumber, String label) {
        this.phoneNumber = phoneNumber;
        // Passes through setLabel so that a known key is stored as its localized text rather than
        // the raw key.
        setLabel(label);
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    @Nullable
    public String getLabel() {
        return this.label;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public boolean isFax() {
        return AdditionalNumberType.FAX == this.additionalNumberType;
    }

    public void setCountryCode(String str) {
        this.countryCode = str;
    }

    /**
     * Lowercases before the lookup, so "Fax" and "FAX" both find "fax" and set the FAX type.
     * "Work" is not a key and is stored unchanged, while null or empty clears the label. When a
     * key matches but the app context is null, the label keeps its previous value, which from the
     * constructor is null. Labels other than fax leave additionalNumberType as it was.
     */
    public void setLabel(@Nullable String str) {
        if (!StringUtils.isEmptyOrNull(str)) {
            Integer num = labelMap.get(str.toLowerCase());
            if (num != null) {
                Context context = ZmBaseApplication.getAppContext();
                if (context != null) {
                    this.label = context.getString(num.intValue());
                }
                if ("fax".equalsIgnoreCase(str)) {
                    this.additionalNumberType = AdditionalNumberType.FAX;
                    return;
                }
                return;
            }
            this.label = str;
            return;
        }
        this.label = null;
    }

    public void setPhoneNumber(String str) {
        this.phoneNumber = str;
    }

    public enum AdditionalNumberType {
        MOBILE,
        HOME,
        OFFICE,
        FAX,
        PHONE
    }
}
