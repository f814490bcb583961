package com.brarira.androidapp.ui.shop.adapter;

import com.brarira.androidapp.ui.personal.adapter.MyRecylecViewAdapter;

import java.util.List;

/**
 * The search history: one row a saved term, with the same OnItemClickListener.
 */
public class SearRadapter extends MyRecylecViewAdapter {

    /**
     * Adds nothing: rows, layout and listener are all MyRecylecViewAdapter's.
     */
    public SearRadapter(List<String> list) {
        super(list);
    }
}
