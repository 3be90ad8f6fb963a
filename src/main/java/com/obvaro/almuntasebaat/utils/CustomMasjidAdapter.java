/*
 * Supplies a list of MasjidWrapper entries to an AdapterView, rendering each as a
 * masjid_single_row with its name, unit, coordinator and admin. The list is stored without
 * copying, and row ids equal positions.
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

public class CustomMasjidAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;



    ArrayList<MasjidWrapper> mMasajidList;


     public CustomMasjidAdapter(Context context, ArrayList<MasjidWrapper> mMasajidList){

        this.context=context;


        this.mMasajidList = mMasajidList;
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mMasajidList.size();
    }

    @Override
    public Object getItem(int i) {
        return mMasajidList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled row is reused when one is passed; a fresh row is inflated only when view is
        // null.
        if(view==null){
            view=inflater.inflate(R.layout.masjid_single_row,null);
        }

        TextView masjid=view.findViewById(R.id.masjid);
        TextView unit=view.findViewById(R.id.unit);
        TextView cooridnatior=view.findViewById(R.id.cooridnatior);
        TextView admin=view.findViewById(R.id.admin);
        // All four TextViews are overwritten for each position, which keeps a recycled row from
        // showing the previous entry's text.
        MasjidWrapper masjidEntry=mMasajidList.get(position);
        masjid.setText(masjidEntry.masjidn);
        unit.setText(masjidEntry.unit);
        cooridnatior.setText(masjidEntry.coordinator);
        admin.setText(masjidEntry.admin);


        return view;
    }

}
