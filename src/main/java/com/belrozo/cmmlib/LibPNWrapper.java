/*
 * Wraps libphonenumber to parse, validate, format, compare and emergency-check numbers given with
 * an optional default region and a national-dialing prefix. parseNumber is the shared core: it
 * tries the number with the caller's prefix, then as given, then falls back to merely possible or
 * hand-built numbers depending on two flags, and each public method picks those flags. formatE164
 * and formatE123 store their output in a static concurrent map keyed by all their inputs.
 * setMyCountryCode empties that map whenever the home country or area changes, since E.123 output
 * depends on the home country. Numbers with country code 1 are laid out with two fixed patterns
 * instead of the library's own.
 */
package com.belrozo.cmmlib;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.MatchType;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.PhoneNumberUtil.ValidationResult;
import com.google.i18n.phonenumbers.Phonemetadata;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.ShortNumberInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import us.zoom.proguard.PhoneProtoProvider;
import us.zoom.proguard.PhoneProtoEncoder;

public class LibPNWrapper {
    private final static String TAG = "LibPNWrapper";

    private final static boolean sPrintLog = false;

    /**
     * The region code libphonenumber uses for an unknown region. Blank regions map to it, and
     * parseNumber sets no country code when the region is this value.
     */
    private static final String UNKNOWN_REGION = "ZZ";

    /**
     * Home country code, compared against parsed numbers in formatE123; it is 0 until
     * setMyCountryCode runs. The area code is read only when deciding whether to clear the cache.
     */
    private static int sMyCountryCode;
    private static int sMyAreaCode;

    /**
     * Maps getCacheKey strings to results from both format methods. It has no size bound and is
     * emptied only by setMyCountryCode.
     */
    private static final ConcurrentHashMap<String, String> sFormattedNumberCache = new ConcurrentHashMap<String, String>();

    /**
     * formatByPattern tries these in order. A ten-digit national number such as 4155550123 becomes
     * (415) 555-0123, and a seven-digit one such as 5550123 becomes 555-0123.
     */
    private static final List<Phonemetadata.NumberFormat> sUSNumberFormat;
    static {
        sUSNumberFormat = new ArrayList<>();
        sUSNumberFormat.add(Phonemetadata.NumberFormat.newBuilder()
                .setPattern("(\\d{3})(\\d{3})(\\d{4})")
                .setFormat("($1) $2-$3"));
        sUSNumberFormat.add(Phonemetadata.NumberFormat.newBuilder()
                .setPattern("(\\d{3})(\\d{4})")
                .setFormat("$1-$2"));
    }

    /**
     * timplePattern selects the fixed patterns only for country code 1; international output then
     * keeps "+1 " in front, as in +1 (415) 555-0123. Every other case uses the library's standard
     * layout for the requested format.
     */
    private static String format(Phonenumber.PhoneNumber phoneNumber, PhoneNumberFormat numberFormat, boolean timplePattern) {
        if (timplePattern && phoneNumber.getCountryCode() == 1 && sUSNumberFormat != null) {
            return PhoneNumberUtil.getInstance().formatByPattern(phoneNumber, numberFormat, sUSNumberFormat);
        }
        return PhoneNumberUtil.getInstance().format(phoneNumber, numberFormat);
    }

    public static String formatE123(String number, String defRegionCode, String nddPrefix) {
        return formatE123(number, defRegionCode, nddPrefix, false);
    }

    public static String formatE164(String number, String defRegionCode, String nddPrefix) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        // Keyed with isE123 and allowFix both false, so E.164 results never collide with E.123
        // ones for the same input.
        String ret = getFormattedNumberFromCache(number, defRegionCode, nddPrefix, false, false);
        if (!TextUtils.isEmpty(ret))
            return ret;

        Phonenumber.PhoneNumber pn = parseNumber(number, defRegionCode, nddPrefix, false, false);
        // Both fallback flags are off, so merely possible numbers are accepted too. A result
        // without a country code gives "" and is not cached.
        if (pn == null || !pn.hasCountryCode()) {
            return "";
        }

        ret = format(pn, PhoneNumberUtil.PhoneNumberFormat.E164, false);
        putFormattedNumberToCache(number, defRegionCode, nddPrefix, false, false, ret);
        return ret;
    }

    /**
     * For example, ("5550123", "US", null, true, false) gives "5550123,US,null,1,0". A null region
     * or prefix becomes the text null inside the key.
     */
    private static String getCacheKey(String number, String defRegionCode,
            String nddPrefix, boolean isE123, boolean allowFix) {
        return String.format("%s,%s,%s,%s,%s", number, defRegionCode, nddPrefix,
                isE123 ? "1" : "0", allowFix ? "1" : "0");
    }

    private static String getFormattedNumberFromCache(String number, String defRegionCode,
            String nddPrefix, boolean isE123, boolean allowFix) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }

        return sFormattedNumberCache.get(getCacheKey(number, defRegionCode, nddPrefix, isE123, allowFix));
    }

    /**
     * Parses with the possible-number fallback but no hand-built number. Returns null when parsing
     * fails or no encoder is available; otherwise it returns whatever the encoder produces.
     */
    public static byte[] getPhoneNumberProto(String number, String defRegionCode, String nddPrefix) {
        Phonenumber.PhoneNumber pn = parseNumber(number, defRegionCode, nddPrefix, false, false);
        if (pn == null) {
            return null;
        }

        PhoneProtoEncoder encoder = PhoneProtoProvider.getEncoder();
        if (encoder == null) {
            return null;
        }
        return encoder.encode(pn);
    }

    public static boolean isEmergencyNumber(String number, String defRegionCode) {
        if (TextUtils.isEmpty(number))
            return false;

        // The region may be a region code or a digits-only country calling code, which is replaced
        // by the library's main region for that code. Blank input, or digits too long for an int
        // such as "99999999999", yield the unknown region.
        if (TextUtils.isEmpty(defRegionCode)) {
            defRegionCode = UNKNOWN_REGION;
        } else if (TextUtils.isDigitsOnly(defRegionCode)) {
            try {
                int countryCode = Integer.parseInt(defRegionCode);
                defRegionCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode);
            } catch (NumberFormatException e) {
                defRegionCode = UNKNOWN_REGION;
            }
        }
        // Upper-casing lets lower-case input match library region data and the "PE" and "US"
        // checks below.
        defRegionCode = defRegionCode.toUpperCase(Locale.US);

        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            // When a country code is found, the region becomes the number's own region and the
            // number becomes its national digits, with leading zeros restored: national number
            // 61234 with one leading zero becomes "061234". If parsing throws, the raw input is
            // checked against the normalized region.
            phoneNumber = PhoneNumberUtil.getInstance().parseAndKeepRawInput(number, defRegionCode);
            if (phoneNumber.hasCountryCode()) {
                defRegionCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(phoneNumber.getCountryCode());

                StringBuilder nationalNumber = new StringBuilder();
                if (phoneNumber.isItalianLeadingZero()) {
                    for (int i = 0; i < phoneNumber.getNumberOfLeadingZeros(); i++) {
                        nationalNumber.append('0');
                    }
                }
                nationalNumber.append(phoneNumber.getNationalNumber());
                number = nationalNumber.toString();

            }
        } catch (NumberParseException e) {
        }

        boolean ret = ShortNumberInfo.getInstance().isEmergencyNumber(number, defRegionCode);

        // The library's answer can only be widened: 911 counts in region PE and 933 in region US
        // even when the library data does not list them.
        if (!ret) {
            if ("911".equals(number)) {
                if ("PE".equals(defRegionCode)) {
                    ret = true;
                }
            } else if ("933".equals(number)) {
                if ("US".equals(defRegionCode)) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * 0: exact match
     * 1: not a number
     * 2: any other match result
     */
    public static int isNumberMatched(String number1, String number2, String defRegionCode1, String nddPrefix1, String defRegionCode2, String nddPrefix2) {
        if (TextUtils.isEmpty(number1) || TextUtils.isEmpty(number2))
            return 1;

        // The shortcut applies only when number, region and prefix all match as text, with null
        // equal to null. Otherwise each side is parsed with its own region and prefix.
        if (TextUtils.equals(number1, number2) && TextUtils.equals(defRegionCode1, defRegionCode2) && TextUtils.equals(nddPrefix1, nddPrefix2))
            return 0;

        // The hand-built fallback is on, so most digit strings parse even when neither valid nor
        // possible. A too-long parse error, no digits, or more digits than fit in a long still
        // yield 1.
        Phonenumber.PhoneNumber pn1 = parseNumber(number1, defRegionCode1, nddPrefix1, false, true);
        if (pn1 == null)
            return 1;

        Phonenumber.PhoneNumber pn2 = parseNumber(number2, defRegionCode2, nddPrefix2, false, true);
        if (pn2 == null)
            return 1;

        MatchType matchType = PhoneNumberUtil.getInstance().isNumberMatch(pn1, pn2);
        switch (matchType) {
            // (a case INVALID_COUNTRY_CODE stood here; MatchType has no such constant)
            case NOT_A_NUMBER:
                return 1;
            case EXACT_MATCH:
                return 0;
            case NO_MATCH:
                break;
            case NSN_MATCH:
            case SHORT_NSN_MATCH:
                break;
        }
        // NO_MATCH, NSN_MATCH and SHORT_NSN_MATCH all reach 2, so numbers that agree only on
        // national digits do not count as matched here.
        return 2;
    }

    /**
     * Possible-number fallback is on, so a number the library only calls possible, or one with an
     * invalid country code, still counts as valid here.
     */
    public static boolean isValidPhoneNumber(String number, String defRegionCode, String nddPrefix) {
        return parseNumber(number, defRegionCode, nddPrefix, false, false) != null;
    }

    /**
     * With blockFallBack true, only numbers the library calls valid are returned, plus valid short
     * numbers from the plain parse. blockPossibleShortNumberFallBack, when true, enables the final
     * hand-built step. Returns null when nothing is accepted.
     */
    public static Phonenumber.PhoneNumber parseNumber(String number, String defRegionCode, String nddPrefix, boolean blockFallBack, boolean blockPossibleShortNumberFallBack) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }

        Phonenumber.PhoneNumber phoneNumber = null;
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        ShortNumberInfo shortNumberInfo = ShortNumberInfo.getInstance();
        boolean isValidNumber = false;

        if (phoneNumberUtil.isAlphaNumber(number)) {
            return null;
        }

        if (TextUtils.isEmpty(nddPrefix)) {
            nddPrefix = "";
        }

        // Same region normalization as isEmergencyNumber, except that any exception maps to the
        // unknown region.
        String wantedRegionCode = defRegionCode;
        if (TextUtils.isEmpty(wantedRegionCode)) {
            wantedRegionCode = UNKNOWN_REGION;
        } else if (TextUtils.isDigitsOnly(wantedRegionCode)) {
            try {
                int countryCode = Integer.parseInt(wantedRegionCode);
                wantedRegionCode = phoneNumberUtil.getRegionCodeForCountryCode(countryCode);
            } catch (Exception e) {
                wantedRegionCode = UNKNOWN_REGION;
            }
        }
        wantedRegionCode = wantedRegionCode.toUpperCase(Locale.US);

        // The region's own national prefix, digits only. If that prefix is 0, "2071234567" lets
        // the caller's prefix be tried, while "02071234567" does not, since it already carries the
        // prefix.
        boolean canRemoveNdd = false;
        String ndd = phoneNumberUtil.getNddPrefixForRegion(wantedRegionCode, true);
        canRemoveNdd = TextUtils.isEmpty(ndd) || !number.startsWith(ndd);

        boolean canReturn = false;

        // try with the ndd prefix first
        Phonenumber.PhoneNumber phNumberWithPrefix = null;
        // The caller's prefix is prepended, and the result is kept only if it is a valid full
        // number. The parsed object is still held for the possible-number fallback when invalid.
        if (canRemoveNdd && !TextUtils.isEmpty(nddPrefix)) {
            try {
                phNumberWithPrefix = phoneNumberUtil.parseAndKeepRawInput(nddPrefix + number, wantedRegionCode);
                isValidNumber = phoneNumberUtil.isValidNumber(phNumberWithPrefix);
                if (isValidNumber) {
                    phoneNumber = phNumberWithPrefix;
                }
            } catch (NumberParseException e) {
            }
        }
        Phonenumber.PhoneNumber phNumerNormal = null;
        // cleared when the number is too long to be built by hand below
        boolean needFallBack = true;
        // The plain parse runs only when the prefixed attempt gave no valid number, and it also
        // accepts valid short numbers.
        if (!isValidNumber) {
            try {
                phNumerNormal = phoneNumberUtil.parseAndKeepRawInput(number, wantedRegionCode);
                isValidNumber = phoneNumberUtil.isValidNumber(phNumerNormal) || shortNumberInfo.isValidShortNumber(phNumerNormal);
                if (isValidNumber) {
                    phoneNumber = phNumerNormal;
                    needFallBack = false;
                }
            } catch (NumberParseException e) {
                // A too-long input clears needFallBack so the hand-built step is skipped. Other
                // parse errors leave it set.
                if (e.getErrorType() == NumberParseException.ErrorType.TOO_LONG) {
                    needFallBack = false;
                }
            }
        }

        // fall back to numbers that are merely possible
        if (!isValidNumber && !blockFallBack && phNumerNormal != null) {
            // The plain parse is checked before the prefixed one. Possible, possible-local-only,
            // an invalid country code or a possible short number each count as accepted.
            ValidationResult result = phoneNumberUtil.isPossibleNumberWithReason(phNumerNormal);
            if (result == ValidationResult.IS_POSSIBLE
                    || result == ValidationResult.IS_POSSIBLE_LOCAL_ONLY
                    || result == ValidationResult.INVALID_COUNTRY_CODE
                    || shortNumberInfo.isPossibleShortNumber(phNumerNormal)) {
                isValidNumber = true;
                phoneNumber = phNumerNormal;
            }
        }

        if (!isValidNumber && !blockFallBack && phNumberWithPrefix != null) {
            ValidationResult result = phoneNumberUtil.isPossibleNumberWithReason(phNumberWithPrefix);
            if (result == ValidationResult.IS_POSSIBLE
                    || result == ValidationResult.IS_POSSIBLE_LOCAL_ONLY
                    || result == ValidationResult.INVALID_COUNTRY_CODE
                    || shortNumberInfo.isPossibleShortNumber(phNumberWithPrefix)) {
                isValidNumber = true;
                phoneNumber = phNumberWithPrefix;
            }
        }

        // Last resort: builds a number from the digits alone. It is reached only when both
        // possible-number checks failed or their parses threw.
        if (!isValidNumber && !blockFallBack && blockPossibleShortNumberFallBack && needFallBack) {
            phoneNumber = new Phonenumber.PhoneNumber();
            String onlyDigits = PhoneNumberUtil.normalizeDigitsOnly(number);
            if (TextUtils.isEmpty(onlyDigits)) {
                canReturn = false;
            } else {
                // For the unknown region the country code stays unset.
                if (!"ZZ".equals(wantedRegionCode)) {
                    phoneNumber.setCountryCode(phoneNumberUtil.getCountryCodeForRegion(wantedRegionCode));
                }
                // Counts leading zeros. "0012345" gives national number 12345 (parseLong drops the
                // zeros) with two leading zeros and the Italian flag set. "000" gives national
                // number 0 with no leading-zero fields.
                int i = 0;
                char[] inputCharArray = onlyDigits.toCharArray();
                for (; i < inputCharArray.length; i++) {
                    if (inputCharArray[i] != '0') {
                        break;
                    }
                }
                // a number made only of zeros gets no leading zeros
                if (i >= inputCharArray.length) {
                    i = 0;
                }
                // More digits than a long can hold make parseLong throw, so the method returns
                // null.
                try {
                    phoneNumber.setNationalNumber(Long.parseLong(onlyDigits));
                    canReturn = true;
                } catch (Exception e) {
                    canReturn = false;
                }
                if (i > 0) {
                    phoneNumber.setNumberOfLeadingZeros(i);
                    phoneNumber.setItalianLeadingZero(true);
                } else {
                    phoneNumber.clearNumberOfLeadingZeros();
                    phoneNumber.clearItalianLeadingZero();
                }
            }
        } else {
            // On every other path, the result is whatever validation or a fallback accepted.
            canReturn = isValidNumber;
        }

        return canReturn ? phoneNumber : null;
    }

    private static void putFormattedNumberToCache(String number, String defRegionCode, String nddPrefix, boolean isE123, boolean allowFix,
            String formatted) {
        if (TextUtils.isEmpty(number)) {
            return;
        }

        sFormattedNumberCache.put(getCacheKey(number, defRegionCode, nddPrefix, isE123, allowFix), formatted);
    }

    /**
     * The cache is cleared only on a real change, because formatE123 chooses national or
     * international layout from the home country code.
     */
    public static void setMyCountryCode(int countryCode, int areaCode) {
        if (sMyCountryCode != countryCode || sMyAreaCode != areaCode) {
            sMyCountryCode = countryCode;
            sMyAreaCode = areaCode;
            sFormattedNumberCache.clear();
        }
    }

    /**
     * blockFallBack is true here, so only numbers the library calls valid are formatted. Anything
     * else gives "" and is not cached.
     */
    public static String formatE123(String number, String defRegionCode, String nddPrefix, boolean allowFix) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        // An empty cached value counts as a miss, so such entries are recomputed.
        String ret = getFormattedNumberFromCache(number, defRegionCode, nddPrefix, true, allowFix);
        if (!TextUtils.isEmpty(ret))
            return ret;

        Phonenumber.PhoneNumber phoneNumber = parseNumber(number, defRegionCode, nddPrefix, true, false);
        if (phoneNumber == null) {
            return "";
        }

        // With home code 1, a code-1 number shows as (415) 555-0123; with any other home code it
        // shows as +1 (415) 555-0123. allowFix forces the national layout for all numbers.
        if (allowFix || phoneNumber.getCountryCode() == sMyCountryCode) {
            ret = format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL, true);
        } else {
            ret = format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL, true);
        }
        putFormattedNumberToCache(number, defRegionCode, nddPrefix, true, allowFix, ret);
        return ret;
    }

    /**
     * Compares raw strings and lets the library parse them with no default region. The flag makes
     * national-digit matches count as exact.
     */
    public static int isNumberMatched(String number1, String number2, boolean matchW8NumLenM8NumLen) {
        if (TextUtils.isEmpty(number1) || TextUtils.isEmpty(number2))
            return 1;

        if (number1.equals(number2))
            return 0;

        MatchType matchType = PhoneNumberUtil.getInstance().isNumberMatch(number1, number2);
        switch (matchType) {
            // (a case INVALID_COUNTRY_CODE stood here; MatchType has no such constant)
            case NOT_A_NUMBER:
                return 1;
            case EXACT_MATCH:
                return 0;
            case NO_MATCH:
                break;
            case NSN_MATCH:
            case SHORT_NSN_MATCH:
                // "+1 650 253 0000" against "650 253 0000" is an NSN match, so it gives 0 with the
                // flag set and 2 without.
                if (!matchW8NumLenM8NumLen) {
                    break;
                }
                return 0;
        }

        return 2;
    }
}
