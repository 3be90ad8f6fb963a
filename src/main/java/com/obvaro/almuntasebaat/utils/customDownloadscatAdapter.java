/*
 * Shows a list of MessageWrapper entries as downloadscat_layout rows that carry only the title.
 * Each getView call inflates a new row and ignores the recycled view; count, item and id all come
 * straight from the list, with the position serving as the id.
 */
package com.obvaro.almuntasebaat.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvaro.almuntasebaat.R;
import com.obvaro.almuntasebaat.rules.MessageWrapper;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class customDownloadscatAdapter extends BaseAdapter{
    Context context; 
    int[] logos;
    AnimationDrawable rocketAnimation;
    LayoutInflater inflater;
    ArrayList<MessageWrapper> _mMessageList;
    
      public customDownloadscatAdapter(Context applicationContext,
                             ArrayList<MessageWrapper> messageList){
            
             super(); 
                      this.context = applicationContext; 
                      this._mMessageList = messageList; 
                      inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
                
            } 
      @Override 
      public int getCount() { 
                      return _mMessageList.size(); 
                } 
      @Override 
      public Object getItem(int i) { 
                      return _mMessageList.get(i); 
            }

      @Override 
      public long getItemId(int i) { 
                      return i; 
            } 
      @SuppressWarnings("deprecation")
	@Override 
      public View getView(int i, View view, ViewGroup viewGroup) { 
            view = inflater.inflate(R.layout.downloadscat_layout, null);
            
            // Any exception, such as an out-of-range index or a layout without titleTV, is
            // swallowed and the row is returned without a title.
            try {
               
                TextView titleTv = view.findViewById(R.id.titleTV);
                
                // Only the title is read; the entry's other fields are not shown in this row.
                MessageWrapper downloadfiles = _mMessageList.get(i);
                    titleTv.setText(downloadfiles.title);


                     
            }
            catch (Exception e) {
            }
          
          return view; 
      } 
}
