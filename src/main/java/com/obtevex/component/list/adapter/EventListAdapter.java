/*
 * Adapter for event rows, each showing a prebuilt banner bitmap and, for ended events, a finished
 * label. The bitmaps come as an array parallel to _items, so _eventImg[i] belongs to _items.get(i)
 * and the array must be at least as long as the list. The superclass is given no list, so counts
 * and items come only from the overridden getCount and getItem reading _items.
 */
package com.obtevex.component.list.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.common.info.EventTypeInfo;

import java.util.ArrayList;

public class EventListAdapter extends ArrayAdapter<EventTypeInfo> implements IListAdapter {

    private static final String TAG = "EventListAdapter";
    private Context _context;
    private int _itemViewResourceId;
    public ArrayList<EventTypeInfo> _items;
    LayoutInflater _inflater;
    Bitmap[] _eventImg;

    public EventListAdapter(Context context, int itemViewResourceId, ArrayList<EventTypeInfo> items, Bitmap[] eventImg) {
        super(context, itemViewResourceId);
        this._context = context;
        this._items = items;
        this._itemViewResourceId = itemViewResourceId;
        
        _inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this._eventImg = eventImg;
    }
    
    /**
     * Reads the same parallel array; a position past its end throws.
     */
    public Bitmap getItemDrawable(int item) {
        return _eventImg[item];
    }

    public Object getAllItems() {
        return _items;
    }

    public void addItem(Object item) {
        _items.add((EventTypeInfo)item);
    }

    public void removeItem(int index) {
        _items.remove(index);
    }

    @Override
    public int getCount() {
        return _items.size();
    }

    @Override
    public EventTypeInfo getItem(int position) {
        return _items.get(position);
    }
    
    @Override
    public void clear() {
        // Clears only the adapter's own list; the banner array is left as is.
        if(_items != null)
                    _items.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemViewHolder viewHold;
        // Only the row_event_info layout is built; for any other id the convert view is returned
        // untouched.
        if (_itemViewResourceId == R.layout.row_event_info) {
            if(convertView == null){    
                viewHold = new ListItemViewHolder();
                convertView = _inflater.inflate(_itemViewResourceId, null);
                viewHold.thumnail = (ImageView)convertView.findViewById(R.id.info_event_item);
                viewHold.finishedEvent = (TextView)convertView.findViewById(R.id.txt_finished_event);
                convertView.setTag(viewHold);
            }else{ 
                viewHold = (ListItemViewHolder)convertView.getTag();
            }
            
            // Background and thumbnail are set on every bind so a reused row never keeps the
            // previous event's image.
            convertView.setBackgroundResource(R.drawable.list_bg_xml);
            if(_eventImg[position]!= null){
                viewHold.thumnail.setBackgroundDrawable(new BitmapDrawable(_eventImg[position]));
            }else{ //There are no image info
                viewHold.thumnail.setBackgroundDrawable(null);
            }
            
            // Only an end flag of exactly 'Y' shows the finished label; any other value hides it,
            // and a null flag throws.
            if(_items.get(position).getEventEndYN().equals("Y")){
                viewHold.finishedEvent.setVisibility(View.VISIBLE);
            }else{
                viewHold.finishedEvent.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class ListItemViewHolder {
        public TextView finishedEvent;
        public ImageView thumnail;
    }
}
