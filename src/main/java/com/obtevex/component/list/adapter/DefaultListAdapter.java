/*
 * String list adapter whose row building depends on the layout id it was given. A genre row just
 * shows the text, while a search history row also wires a delete button that removes the entry
 * from stored history and from this list. Any other layout id returns the convert view unchanged,
 * which is null for a new row.
 */
package com.obtevex.component.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.config.SharedPreferencesManage;
import com.obtevex.config.Util;

import java.util.ArrayList;

public class DefaultListAdapter extends ArrayAdapter<String>  implements IListAdapter  {


    private static final String TAG = "MusicListAdapter";
    private Context _context;
    private int _itemViewResourceId;
    private ArrayList<String> _items;
    LayoutInflater _inflater;
    public ArrayList<String> _itemsCode;
    
    public DefaultListAdapter(Context context, int itemViewResourceId, ArrayList<String> items , ArrayList<String> itemCode) {
        super(context, itemViewResourceId,items);
        this._context = context;
        this._items = items;
        this._itemViewResourceId = itemViewResourceId;
        _inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this._itemsCode = itemCode;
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
    public int getCount() {
        return _items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {                
        // Each branch inflates only when no row is being reused and applies the shared list colour
        // from Util on every bind.
        if (_itemViewResourceId == R.layout.row_genrelist_p_info) {
            if (convertView == null)
                convertView = _inflater.inflate(_itemViewResourceId, null);
            TextView mainTextView = (TextView)convertView.findViewById(R.id.genre_p_text);
            mainTextView.setTextColor(Util.colorList);
            mainTextView.setText(_items.get(position));
        }
        else if (_itemViewResourceId == R.layout.row_search_info) {
            if (convertView == null)
                convertView = _inflater.inflate(_itemViewResourceId, null);
            TextView mainTextView = (TextView)convertView.findViewById(R.id.search_item_text);
            mainTextView.setTextColor(Util.colorList);
            mainTextView.setText(_items.get(position));
            // The text and position are captured per bind; since getView sets a new listener each
            // time, the button acts on the row's current item.
            final String str = _items.get(position);
            Button btnDel = (Button)convertView.findViewById(R.id.btn_delete);
            btnDel.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Deletes from stored search history first, then from this list, and refreshes
                    // so the row disappears before the confirmation toast.
                    SharedPreferencesManage.deleteSearchHistory(_context, str);
                    removeItem(position);
                    notifyDataSetChanged();

                    // A fixed confirmation message shown through Util.showToast.
                    String temp = "\uc0ad\uc81c\ub418\uc5c8\uc2b5\ub2c8\ub2e4";
                    Util.showToast(_context, temp, "");
                }
            });
        }
        return convertView;
        
    }
}
