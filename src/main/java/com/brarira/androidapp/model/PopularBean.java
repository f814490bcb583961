/*
 * Reply holder for the hot search keywords: result gives the outcome, and kwlist holds one object
 * per keyword, each carrying a single keyWord string.
 */
package com.brarira.androidapp.model;

import java.util.List;

/**
 * The hot search keywords (UserGetHotSearchList).
 */
public class PopularBean {
    private String result;
    private List<KwlistBean> kwlist;

    public String getResult() {
        return result;
    }

    public List<KwlistBean> getKwlist() {
        return kwlist;
    }

    public static class KwlistBean {
        private String keyWord;

        public String getKeyWord() {
            return keyWord;
        }
    }
}
