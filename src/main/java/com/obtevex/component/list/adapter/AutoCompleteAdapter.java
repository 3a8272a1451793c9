/*
 * Adapter for a search suggestion list that shows at most eight strings and highlights, in each,
 * the first case-insensitive match of the search term with the autocomplete text colour. Rows
 * reuse a ListItemViewHolder kept in the view tag. The IListAdapter item methods act on the same
 * _items list that getView and getItem read, while clear and notifyDataSetChanged come from
 * ArrayAdapter.
 */
package com.obtevex.component.list.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevex.R;

import java.util.ArrayList;

public class AutoCompleteAdapter extends ArrayAdapter<String>  implements IListAdapter  {


    private static final String TAG = "AutoCompleteAdapter";
    private Context _context;
    private int _itemViewResourceId;
    private String _searchName;
    private ArrayList<String> _items;
    LayoutInflater _inflater;
 
    public AutoCompleteAdapter(Context context, int itemViewResourceId, ArrayList<String> items, String searchName) {
        super(context, itemViewResourceId,items);
        this._context = context;
        this._items = items;
        this._itemViewResourceId = itemViewResourceId;
        _inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this._searchName = searchName;
    }
    
    public Object getAllItems(){
        return _items;
    }
    
    public void addItem(Object item) {
        _items.add((String)item);
    }
    
    public void removeItem(int index){
        _items.remove(index);
    }
    
    @Override
    public String getItem(int position) {
        return _items.get(position);
    }

    @Override
    public int getCount() {
        int size = 0;
        
        // Caps the list at eight rows: 3 items give 3, 12 items give 8.
        if(_items.size() < 8)
            size = _items.size();
        else
            size = 8;

        return size;
    }

 
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) { 
    	  ListItemViewHolder viewHold;
    	    
    	    // A new row is inflated and its TextView cached in the tag; a reused row fetches the
    	    // cached holder instead.
    	    if(convertView == null){	
    	        viewHold = new ListItemViewHolder();
    	        convertView = _inflater.inflate(_itemViewResourceId, null);
    	        
    	        
    	        viewHold.search = (TextView)convertView.findViewById(R.id.search_item_text);
    	        viewHold.search.setFocusable(false);       
    	       
    	        convertView.setTag(viewHold);
    	    }else{	       
    	        viewHold = (ListItemViewHolder)convertView.getTag();
    	    }
    	    String tmpItem = _items.get(position);
    	    int mLen = _searchName.length();
    	    int start2 = tmpItem.toLowerCase().indexOf(_searchName.toLowerCase());
    	    
    	    // Both strings are lower-cased so the match ignores case; the span length is the
    	    // search term's length.
    	    int start = tmpItem.toLowerCase().indexOf(_searchName.toLowerCase());
    	    
    	    // Colours from start to start plus the term length: item 'Hello World' with term 'wor'
    	    // gives start 6 and colours characters 6 to 9. With no match the plain text is shown.
    	    if(start >=0){
    	        
    	        android.text.SpannableStringBuilder sp = new SpannableStringBuilder(tmpItem);
    	        sp.setSpan(new TextAppearanceSpan(null, 0, (int) viewHold.search.getTextSize(), _context.getResources().getColorStateList(R.color.autocomplete_text_color), null), start, start + mLen,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	        viewHold.search.setText(sp);
    	    }else{
    	        viewHold.search.setText(tmpItem);
    	    }
    	    
    	   
    	    return convertView;
    }
    
    
    /**
     * Caches the row's text view so getView avoids repeated lookups.
     */
    public class ListItemViewHolder {
        
        public TextView search;
       
    }
    
}
