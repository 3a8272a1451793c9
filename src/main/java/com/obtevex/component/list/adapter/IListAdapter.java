/*
 * Lets the list views add, remove, clear, read and refresh items on any adapter.
 */
package com.obtevex.component.list.adapter;

public interface IListAdapter {
    public abstract void notifyDataSetChanged();
    public abstract Object getAllItems();
    public abstract void addItem(Object item);
    public abstract void removeItem(int index);
    public abstract void clear();
        
}
