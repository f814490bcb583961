/*
 * Lists items as checkboxes and lets the user pick one of them, writing the picked item's face
 * value as a total into a TextView the caller supplies. Each item is a map with "name",
 * "faceValue" and a "checked" entry. The "checked" entry holds the string "true" or "false" and is
 * the selection state, so recycled rows redraw correctly. A click edits these maps in place and
 * then calls notifyDataSetChanged, which rebinds every visible row from them.
 */
package com.brarira.androidapp.ui.lhy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarira.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryAdapter extends BaseAdapter {
    /**
     * Held by reference, so the caller's maps see every "checked" change this adapter makes.
     */
    public ArrayList<HashMap<String, String>> list;
    /**
     * Label outside the list whose text is replaced with the total on each click.
     */
    private TextView textView;
    private Context mContext;
    /**
     * Scratch value used only inside the click handler; it is overwritten on every click.
     */
    private Boolean isChecked;
    public CategoryAdapter(ArrayList<HashMap<String, String>> list, Context context, TextView textView) {
        this.list = list;
        this.mContext = context;
        this.textView = textView;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {

        // With a null list this returns a boxed Integer 0 rather than a row.
        return list == null ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHodel = null;
        if (convertView == null) {
            mViewHodel = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.category_item, parent, false);
            mViewHodel.checkBox = (CheckBox) convertView.findViewById(R.id.tv_category_name);
            convertView.setTag(mViewHodel);
        } else {
            mViewHodel = (ViewHolder) convertView.getTag();
        }
        mViewHodel.checkBox.setClickable(false);
        // Boolean.parseBoolean gives true only for "true" in any case, so a missing or other
        // "checked" value shows unchecked.
        mViewHodel.checkBox.setChecked(Boolean.parseBoolean(list.get(position).get("checked")));

        // For example name "Gold" and faceValue "50" give the label "Gold:￥50".
        mViewHodel.checkBox.setText(list.get(position).get("name") + ":￥" + list.get(position).get("faceValue"));
        // A new listener is set on every bind because a recycled checkbox must act on the row now
        // at this position.
        mViewHodel.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is read from the map, not the checkbox, because the map is the source
                // of truth.
                isChecked = Boolean.parseBoolean(list.get(position).get("checked"));
                //点击将原来的设为false然后改为true;
                if (!isChecked) {
                    // For example faceValue "100" sets the label to "合计:￥100".
                    textView.setText("合计:￥" + list.get(position).get("faceValue"));
                    isChecked = true;
                    // Clearing every row before marking this one leaves this row as the only
                    // checked one.
                    setAllFalse();
                    list.get(position).put("checked", "true");
                }
                //点击将true设为false
                else {
                    textView.setText("合计:￥0.00");
                    isChecked = false;
                    list.get(position).put("checked", "false");
                }
                // Redraws all rows, so the row checked before now shows unchecked.
                notifyDataSetChanged();
            }




        });
        return  convertView;
    }
    static class ViewHolder {
        CheckBox checkBox;
    }
    /**
     * Sets every row's "checked" to "false"; it relies on list being non-null, as it is whenever a
     * row exists to click.
     */
    private void setAllFalse() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("checked", "false");
        }
    }

}
