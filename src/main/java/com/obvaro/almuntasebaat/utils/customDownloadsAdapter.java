/*
 * Lists downloadable items held as MessageWrapper entries, each row showing a title, a date and an
 * icon picked from the suffix of Newsdet. getView inflates a new downloads_layout row on every
 * call, ignoring any recycled view, and binds it inside a try block whose catch is empty. The
 * message list is kept by reference, so the owner must call notifyDataSetChanged after changing
 * it.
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
public class customDownloadsAdapter extends BaseAdapter{
    Context context; 
    int[] logos;
    AnimationDrawable rocketAnimation;
    LayoutInflater inflater;
    ArrayList<MessageWrapper> _mMessageList;
    
      public customDownloadsAdapter(Context applicationContext,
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
            view = inflater.inflate(R.layout.downloads_layout, null);
            
            // Any exception ends binding quietly, and the row is still returned with whatever
            // fields were set before it.
            try {
               
                TextView titleTv = view.findViewById(R.id.titleTV);
                TextView time = view.findViewById(R.id.timeTV);
                ImageView imgIV =view.findViewById(R.id.fileIcon);
                MessageWrapper downloadfiles = _mMessageList.get(i);
                    titleTv.setText(downloadfiles.title);
                    time.setText(downloadfiles.date);
                    // If Newsdet is null, endsWith throws after the title and date are set, so
                    // fileIcon keeps whatever image the layout gives it. Matching is
                    // case-sensitive and looks only at the suffix: report.pdf gets imgvalue1,
                    // while REPORT.PDF, photo.jpeg and notes.docx all fall through to oter.
                    String str=downloadfiles.Newsdet;
                    // pick the file icon by extension
                    if (str.endsWith("jpg"))
                        imgIV.setImageResource(R.drawable.imgvalue4);
                    else if(str.endsWith("pdf"))
                        imgIV.setImageResource(R.drawable.imgvalue1);
                    else if(str.endsWith("mp3"))
                        imgIV.setImageResource(R.drawable.imgvalue3);
                    else if(str.endsWith("doc"))
                        imgIV.setImageResource(R.drawable.imgvalue6);
                    else if(str.endsWith("mp4"))
                        imgIV.setImageResource(R.drawable.imgvalue5);
                    else
                        imgIV.setImageResource(R.drawable.oter);


                     
            }
            catch (Exception e) {
            }
          
          return view; 
      } 
}
