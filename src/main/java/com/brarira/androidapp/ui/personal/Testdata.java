/*
 * Mutable holder for one item: three string values and a selection flag, accessed through getters
 * and setters. Until they are set, the strings are null and isSelect is false.
 */
package com.brarira.androidapp.ui.personal;

public class Testdata {
    private String cph;
    private String car;
    private String trip;
    private boolean isSelect;

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getTrip() {
        return trip;
    }

    public void setTrip(String trip) {
        this.trip = trip;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
