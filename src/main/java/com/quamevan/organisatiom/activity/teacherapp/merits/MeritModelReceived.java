/*
 * Carries a student's merit and demerit totals plus the individual merit entries. The profile
 * adapter sizes its list as the entry count plus two header cards, and uses total_merit +
 * total_demerit as each progress bar's maximum.
 */
package com.quamevan.organisatiom.activity.teacherapp.merits;

import java.util.List;

public class MeritModelReceived {

    private int total_merit;

    public int getTotal_merit() {
        return total_merit;
    }

    public void setTotal_merit(int total_merit) {
        this.total_merit = total_merit;
    }

    public int getTotal_demerit() {
        return total_demerit;
    }

    public void setTotal_demerit(int total_demerit) {
        this.total_demerit = total_demerit;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MeritModel> getMerits() {
        return merits;
    }

    public void setMerits(List<MeritModel> merits) {
        this.merits = merits;
    }

    private int total_demerit;
    private int total;
    private List<MeritModel> merits;

}
