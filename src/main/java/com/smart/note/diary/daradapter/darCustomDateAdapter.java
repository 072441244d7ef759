/*
 * Shows each date pattern as a radio button labelled with today's date in that pattern, and keeps
 * the chosen pattern in the static darSettingActivity.selectedDateFormat. The constructor seeds
 * that field from the list, and a click changes both the list's selected flags and the field. The
 * rows are not in a RadioGroup, so the adapter unchecks the others itself.
 */
package com.smart.note.diary.daradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.smart.note.diary.R;
import com.smart.note.diary.darSettingActivity;
import com.smart.note.diary.darmodel.darCustom_date;
import com.smart.note.diary.utils.darGlobal;

import java.util.ArrayList;

public class darCustomDateAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<darCustom_date> custom_dateArrayList;

    public darCustomDateAdapter(Context context, ArrayList<darCustom_date> custom_dateArrayList) {
        this.context = context;
        this.custom_dateArrayList = custom_dateArrayList;
        // If several items are selected, the last one wins; if none is, the field keeps whatever
        // value it held before.
        for (darCustom_date custom_date : custom_dateArrayList) {
            if (custom_date.isSelected()) {
                darSettingActivity.selectedDateFormat = custom_date.getDate();
            }
        }
    }

    @Override
    public int getCount() {
        return custom_dateArrayList.size();
    }

    @Override
    public darCustom_date getItem(int position) {
        return custom_dateArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so every value below is set again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.darrow_date_format, parent, false);
        }
        RadioButton rb_date = (RadioButton) convertView.findViewById(R.id.rb_date);
        // For the pattern "yyyy-MM-dd" the label is today's date written year first with dashes.
        rb_date.setText(darGlobal.getCurrentDate(getItem(position).getDate()));
        rb_date.setChecked(getItem(position).isSelected());
        // The listener is replaced on each bind so that a recycled row acts for its current
        // position.
        rb_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item is cleared before the clicked one is set, so exactly one stays
                // selected; notifyDataSetChanged then redraws the rows so the other buttons show
                // unchecked.
                for (darCustom_date custom_date : custom_dateArrayList) {
                    custom_date.setSelected(false);
                }
                getItem(position).setSelected(true);
                darSettingActivity.selectedDateFormat = getItem(position).getDate();
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
