package com.quamevan.organisatiom.activity.teacherapp.helper;

import java.math.BigInteger;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Orders text so that runs of digits compare by value. For example, "a2" sorts before "a10", where
 * plain string order would put "a10" first.
 */
public class NaturalSorting implements Comparator<CharSequence> {

 
    /**
     * Each match is a text run followed by a digit run. Either may be empty, so the pattern can
     * match an empty string at the end of the input.
     */
    private static final Pattern PATTERN = Pattern.compile("(\\D*)(\\d*)");

    /**
     * Compares two CharSequences in natural order, comparing runs of digits
     * by their numeric value.
     *
     * @param charSequence1 the first sequence
     * @param charSequence2 the second sequence
     * @return a negative, zero or positive value as the first sequence sorts
     *         before, equal to or after the second
     */
    @Override
    public int compare(CharSequence charSequence1, CharSequence charSequence2) 
    {
        Matcher matcher1 = PATTERN.matcher(charSequence1);
        Matcher matcher2 = PATTERN.matcher(charSequence2);
        while (true) 
        {
            // Because of short-circuiting, matcher2 is not advanced once matcher1 has no further
            // match. If only one sequence is exhausted, that sequence sorts first.
            if (!matcher1.find() || !matcher2.find())
            {
                return matcher1.hitEnd() && matcher2.hitEnd() ? 0 : matcher1.hitEnd() ? -1 : 1;
            }
            
            int result = matcher1.group(1).compareTo(matcher2.group(1));
            if (result != 0) {
                return result;
                
            }
            else {
                // The digit group is empty only once that sequence's characters have run out, so
                // it ends the comparison.
                if (matcher1.group(2).isEmpty()) {
                    return matcher2.group(2).isEmpty() ? 0 : -1;
                }
                else if (matcher2.group(2).isEmpty()) {
                    return +1;
                }
                // BigInteger accepts digit runs of any length, where parsing into a long would
                // overflow. Leading zeros are dropped, so "01" and "1" compare as equal.
                BigInteger n1 = new BigInteger(matcher1.group(2));
                BigInteger n2 = new BigInteger(matcher2.group(2));
                result = n1.compareTo(n2);
                // The numbers are equal, so the comparison moves on to the next text-and-digit
                // pair.
                if (result == 0)
                    continue;
                return result;
            }
        }
    }

}
