/*
 * Builds profile_layout rows from MessageWrapper entries, each showing the title and the Newsdet
 * text. Each getView call inflates a fresh row and ignores any recycled view; ids equal positions
 * and the list is kept by reference.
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
public class customProfileAdapter extends BaseAdapter{
    Context context; 
    int[] logos;
    AnimationDrawable rocketAnimation;
    LayoutInflater inflater;
    ArrayList<MessageWrapper> _mMessageList;
    
      public customProfileAdapter(Context applicationContext,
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
            view = inflater.inflate(R.layout.profile_layout, null);
            
            // An exception at any step ends binding silently, and the row is returned as far as
            // binding got, for example titled but with the message left as inflated.
            try {
                TextView titleTv = view.findViewById(R.id.title);
                TextView msg = view.findViewById(R.id.msg);
                MessageWrapper news = _mMessageList.get(i);
                titleTv.setText(news.title);
                    // Unlike the news rows, Newsdet is set as plain text here, so any HTML tags
                    // appear literally.
                    msg.setText(news.Newsdet);



                     
            }
            catch (Exception e) {
            }
          
          return view; 
      } 
}
