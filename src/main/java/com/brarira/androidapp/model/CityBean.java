/*
 * Reply holder for the city list: result and message give the outcome, and list holds each city's
 * id and display name. There are no setters or constructor, so a parser must fill the fields by
 * name, and the field names must match the JSON keys.
 */
package com.brarira.androidapp.model;

import java.util.List;

/**
 * The cities that can be chosen (OisCityList).
 */
public class CityBean {
    private String result;
    private String message;
    private List<ListBean> list;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String placeId;
        private String placeName;

        public String getPlaceId() {
            return placeId;
        }

        public String getPlaceName() {
            return placeName;
        }
    }
}
