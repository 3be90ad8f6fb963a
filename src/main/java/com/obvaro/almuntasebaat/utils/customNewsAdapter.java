/*
 * Shows news entries from MessageWrapper as news_layout rows with a title, an HTML-rendered body
 * and an update time. Every getView call inflates a new row, leaving any recycled view unused, and
 * the list is held by reference with ids equal to positions.
 */
package com.obvaro.almuntasebaat.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvaro.almuntasebaat.R;
import com.obvaro.almuntasebaat.rules.MessageWrapper;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class customNewsAdapter extends BaseAdapter{
    Context context; 
    int[] logos;
    AnimationDrawable rocketAnimation;
    LayoutInflater inflater;
    ArrayList<MessageWrapper> _mMessageList;
    
      public customNewsAdapter(Context applicationContext,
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
      /**
       * The annotation covers the one-argument Html.fromHtml, which is deprecated on newer API
       * levels.
       */
      @SuppressWarnings("deprecation")
	@Override 
      public View getView(int i, View view, ViewGroup viewGroup) { 
            view = inflater.inflate(R.layout.news_layout, null);
            
            // An exception is logged and stops binding at that point; the row is returned with only
            // the fields set before it. A null Newsdet shows an empty message.
            try {
                // text2 holds the title and text1 the message body, so the numbering does not
                // follow the layout order.
                TextView text2 = view.findViewById(R.id.title);
                TextView text1 = view.findViewById(R.id.msg);
                TextView text3 = view.findViewById(R.id.updatetime);
                MessageWrapper news = _mMessageList.get(i);
                    text2.setText(news.title);
                   // Html.fromHtml turns markup in Newsdet into styled text, so <b>x</b> shows as
                   // a bold x rather than as literal tags.
                   text1.setText(Html.fromHtml(news.Newsdet == null ? "" : news.Newsdet));
                    text3.setText(news.date);

                     
            }
            catch (Exception e) {
                // The log uses the class name as its tag and records only the exception's string,
                // not its stack trace.
                Log.e("customNewsAdapter", e.toString());
            }
          
          return view; 
      } 
}
