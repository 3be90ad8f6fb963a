/*
 * Feeds a list of LawazimWrapper entries to an AdapterView as lawazim_single_row rows, each
 * showing its years, coordinator and admin text. The list is stored by reference, not copied, so
 * edits to it show up only after the owner calls notifyDataSetChanged.
 */
package com.obvaro.almuntasebaat.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvaro.almuntasebaat.R;

import java.util.ArrayList;

public class CustomLawazimAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<LawazimWrapper> mLawazimList;


    public CustomLawazimAdapter(Context context, ArrayList<LawazimWrapper> mLawazimList) {

        this.context = context;
        this.mLawazimList = mLawazimList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return mLawazimList.size();
    }

    @Override
    public Object getItem(int i) {
        return mLawazimList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids shift when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled row passed in by the widget is reused, and a row is inflated only when view
        // is null; every TextView is rewritten below, so no stale text remains.
        if (view == null) {
            view = inflater.inflate(R.layout.lawazim_single_row, null);
        }

        TextView yearTv = view.findViewById(R.id.yearTv);
        TextView cordinatorTV = view.findViewById(R.id.cordinatorTV);
        TextView adminTV = view.findViewById(R.id.adminTV);
        LawazimWrapper lawazimEntry = mLawazimList.get(position);
        yearTv.setText(lawazimEntry.years);
        cordinatorTV.setText(lawazimEntry.coordinator);
        adminTV.setText(lawazimEntry.admin);


        return view;
    }

}
