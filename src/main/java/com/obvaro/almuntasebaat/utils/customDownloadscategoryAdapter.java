/*
 * Renders rows from MessageWrapper entries, each a fresh downloadscategory_layout showing the
 * entry's title and an icon chosen purely by row position, not by the entry's content. The list is
 * held by reference and ids equal positions, so reordering the list moves the titles while the
 * icons stay tied to their slots.
 */
package com.obvaro.almuntasebaat.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaro.almuntasebaat.R;
import com.obvaro.almuntasebaat.rules.MessageWrapper;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class customDownloadscategoryAdapter extends BaseAdapter{
    Context context; 
    int[] logos;
    AnimationDrawable rocketAnimation;
    LayoutInflater inflater;
    ArrayList<MessageWrapper> _mMessageList;
    
      public customDownloadscategoryAdapter(Context applicationContext,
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
            view = inflater.inflate(R.layout.downloadscategory_layout, null);
            
            // Failures inside the try are swallowed; if the title lookup fails, the icon step is
            // skipped too and the row comes back as inflated.
            try {
            	TextView titleTv = view.findViewById(R.id.titleTV);
                ImageView imgIV =view.findViewById(R.id.fileIcon);
                // Position maps to icon as follows: 0 gets imgvalue4, 1 imgvalue1, 2 imgvalue3, 3
                // imgvalue5 and 4 imgvalue6. Any position from 5 on gets oter, so a sixth category
                // at position 5 shows oter.
                titleTv.setText(_mMessageList.get(i).title);
                // category icon chosen by row position
                if(i==0)
                	imgIV.setImageResource(R.drawable.imgvalue4);
                else if(i==1)
                		imgIV.setImageResource(R.drawable.imgvalue1);
                		else if(i==2)
                		imgIV.setImageResource(R.drawable.imgvalue3);
                			else if(i==4)
                			imgIV.setImageResource(R.drawable.imgvalue6);
                				else if(i==3)
                				imgIV.setImageResource(R.drawable.imgvalue5);
                				else
                				imgIV.setImageResource(R.drawable.oter);
                
                
                
            }
            catch (Exception e) {
            }
          
          return view; 
      } 
}
