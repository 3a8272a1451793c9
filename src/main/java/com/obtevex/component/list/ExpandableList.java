/*
 * Extends ExpandableListView so callers can manage rows through an IListAdapter. setListAdapter
 * installs the adapter both as the view's expandable adapter and as the _adapter field, and every
 * item method then forwards to that field. Each forwarding method checks for a null adapter first,
 * so calls made before setListAdapter do nothing or return null.
 */
package com.obtevex.component.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.obtevex.component.list.adapter.IListAdapter;

/**
 * 
 * 
 * ExpandableListView를 상속받아 Overriding한다.
 *
 */
public class ExpandableList extends ExpandableListView {

    protected String TAG="ExpandableList";
    /**
     * 생성자.
     * @param context
     */
    public ExpandableList(Context context) {
        super(context);
    }

    /**
     * 생성자.
     * @param context
     * @param attrs
     */
    public ExpandableList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ExpandableList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private IListAdapter _adapter;
    
    public void setListAdapter(IListAdapter adapter) {
        // The cast throws ClassCastException unless the IListAdapter also implements
        // ExpandableListAdapter, as GuideListAdapter does.
        super.setAdapter((ExpandableListAdapter)adapter);
        _adapter = adapter;
    }
    
    public void addItem(Object item) {
        if(_adapter!=null)
            _adapter.addItem(item);
    }
    
    public void removeItem(int index){
        if(_adapter!=null)
            _adapter.removeItem(index);
    }
    
    public void removeAllItem(){
        if(_adapter!=null)
            _adapter.clear();
    }
    
    public void notifyDataSetChanged(){
        if(_adapter!=null)
            _adapter.notifyDataSetChanged();
    }
    
    public Object getAllItems(){
        if(_adapter==null)
            return null;
        return _adapter.getAllItems();
    }
    
}
