package com.brarira.androidapp.ui.personal.myorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarira.androidapp.R;

/**
 * The other orders tab of my orders: there is no order yet.
 */
public class OtherFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is returned unattached, and the fragment manager places it in container.
        return inflater.inflate(R.layout.fragment_no_order, container, false);
    }
}
