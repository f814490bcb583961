/*
 * Fills in ShopListActivity's two hooks: title returns the screen heading, and pages returns new
 * FragmentCuringAll and FragmentCuringNearby instances in that order.
 */
package com.brarira.androidapp.ui.curingshop;

import android.support.v4.app.Fragment;

import com.brarira.androidapp.ui.curingshop.fragment.FragmentCuringAll;
import com.brarira.androidapp.ui.curingshop.fragment.FragmentCuringNearby;
import com.brarira.androidapp.ui.shop.fragment.ShopListActivity;

import java.util.ArrayList;

/**
 * The curing (maintenance) shops: the car-wash screen with the curing fragments.
 */
public class CuringActivity extends ShopListActivity {

    @Override
    protected String title() {
        return "保养";
    }

    @Override
    protected ArrayList<Fragment> pages() {
        // A new list with new fragments is built on each call, so no fragment instance is shared
        // between calls.
        ArrayList<Fragment> pages = new ArrayList<>();
        pages.add(new FragmentCuringAll());
        pages.add(new FragmentCuringNearby());
        return pages;
    }
}
