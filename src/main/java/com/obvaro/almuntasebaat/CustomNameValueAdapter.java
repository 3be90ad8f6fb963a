/*
 * Feeds a list of name/value pairs to a list view, one row per pair: count and items come straight
 * from the list, each row's id is its position, and each row is inflated from a single-row layout,
 * or reused, then filled with the pair's name and value.
 */
package com.obvaro.almuntasebaat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class CustomNameValueAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<NameValueWrapper> mNameValueList;

    public CustomNameValueAdapter(Context context, ArrayList<NameValueWrapper> mNameValueList) {
        this.context = context;
        // Keeps the caller's list itself, so rows built later show whatever the list holds at that
        // time.
        this.mNameValueList = mNameValueList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mNameValueList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNameValueList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        // Reuses a recycled row when one is passed; otherwise inflates a new one without attaching
        // it to parent.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.namevalue_single_row, null);
        }
        try {
            TextView mNameTextView = convertView.findViewById(R.id.nameTv);
            TextView mValueTextView = convertView.findViewById(R.id.valueTv);

            NameValueWrapper mNameValueWrapper = mNameValueList.get(pos);
            // If setting the value throws, the row still gets the name and shows Not Available as
            // the value; any other failure, such as a missing text view, returns the row unfilled.
            try {
                mNameTextView.setText(mNameValueWrapper.name);
                mValueTextView.setText(mNameValueWrapper.value);
            } catch (Exception ex) {
                mNameTextView.setText(mNameValueWrapper.name);
                mValueTextView.setText("Not Available");
            }

        } catch (Exception ex) {

        }

        return convertView;
    }
}
