/*
 * Holds a single car name, set only through the constructor and never changed.
 */
package com.brarira.androidapp.ui.personal;

public class CarInfo {

    private String carName;

    public String getCarName() {
        return carName;
    }

    public CarInfo(String carName) {
        this.carName = carName;
    }


}
