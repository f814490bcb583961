/*
 * Adapts a list of hobby maps to checkbox rows and keeps each row's checked state inside its map,
 * under "checked", as "true" or "false". getView fills a recycled or newly inflated row from the
 * map. A click flips the stored value and redraws the grid. Callers therefore read the selection
 * back from the map list, not from the views.
 */
package com.brarira.androidapp.ui.lhy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.brarira.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The hobby grid of joining the club: each hobby's "checked" is toggled by a tap, and several may
 * be checked (CategoryAdapter allows one card).
 */
public class BaseAdapter extends android.widget.BaseAdapter {
    private final ArrayList<HashMap<String, String>> mList;
    private final Context mContext;

    public BaseAdapter(ArrayList<HashMap<String, String>> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, but getItem and getView still index the list directly.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hobby_item, parent, false);
        }
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_hobby);
        final HashMap<String, String> hobby = mList.get(position);
        checkBox.setText(hobby.get("typeName"));
        // parseBoolean reads a missing value, or anything other than "true" ignoring case, as
        // false, so a map without "checked" starts unchecked.
        checkBox.setChecked(Boolean.parseBoolean(hobby.get("checked")));
        // The listener is replaced on every bind, so a recycled row always flips the map of the
        // position it currently shows.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hobby.put("checked", String.valueOf(!Boolean.parseBoolean(hobby.get("checked"))));
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
