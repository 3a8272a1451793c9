/*
 * Expandable adapter for guide entries: each GuideInfo is one group whose title row changes style
 * when expanded, and whose single child shows either a preloaded image or the guide text. The
 * drawable list _imgDraw is matched to groups by index. A group with a non-empty SOC code reports
 * no children, so expanding it shows nothing. The IListAdapter methods edit the same _items list
 * the view methods read.
 */
package com.obtevex.component.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.common.info.GuideInfo;

import java.util.ArrayList;

public class GuideListAdapter extends BaseExpandableListAdapter implements IListAdapter {

    private Context _context;
    private ArrayList<GuideInfo> _items;
    ArrayList<Drawable> _imgDraw;

    public GuideListAdapter(Context context,ArrayList<GuideInfo> item,ArrayList<Drawable> imgDraw) {
        this._context = context;
        this._items = item;
        this._imgDraw = imgDraw;
    }

    /**
     * Every child of a group is the group's own GuideInfo, since a group has at most one child.
     */
    public Object getChild(int groupPosition, int childPosition) {

        return _items.get(groupPosition);

    }

    /**
     * Ids are plain child positions.
     */
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;

    }
    
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        
        // Inflates a new view every time; convertView is not reused.
        View v = View.inflate(_context, R.layout.row_guide_info_child, null);
        GuideInfo tempInfo = _items.get(groupPosition);
        
        String temp = tempInfo.getGuideContents();
        String urlTemp = tempInfo.getImageUrl();
        // With an image URL, the preloaded drawable at the same index is shown if present;
        // otherwise the text is shown if non-empty, else the child stays as inflated. Without a
        // URL the text is shown directly.
        if(urlTemp != null && urlTemp.length() > 0){
            ImageView info = (ImageView)v.findViewById(R.id.guide_join_img);
            if(_imgDraw != null && _imgDraw.size() > groupPosition && _imgDraw.get(groupPosition) != null){
                info.setBackgroundDrawable((_imgDraw.get(groupPosition)));
                info.setVisibility(View.VISIBLE);
            }else if(temp != null && temp.length() > 0){
                TextView tInfo = (TextView)v.findViewById(R.id.guide_join_text);
                tInfo.setText(temp);
                tInfo.setVisibility(View.VISIBLE);
            }
        }else{
            TextView info = (TextView)v.findViewById(R.id.guide_join_text);
            info.setText(temp);
            info.setVisibility(View.VISIBLE);
        }

        return v;
    }

    public int getChildrenCount(int groupPosition) {
        
        int count = 1;
        
        // Positions outside the list keep the default of one child.
        if(_items != null && _items.size() > groupPosition){
            GuideInfo notice = _items.get(groupPosition);
            // A non-empty SOC code means no child; a missing or empty code gives one.
            if(notice.getSocCode() != null && notice.getSocCode().length() > 0){
                count = 0;
            }
        }
        return count;
        
    }

    public Object getGroup(int groupPosition) {

        return _items.get(groupPosition);

    }

    public int getGroupCount() {

        return _items.size();

    }

    public long getGroupId(int groupPosition) {

        return groupPosition;

    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        View v = convertView;
        GuideInfo notice = _items.get(groupPosition);

        // Group rows are reused when offered and inflated otherwise.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.row_guide_info_parent, null);
        }
            
            TextView title = (TextView)v.findViewById(R.id.text_guide_title);
            
            // Expanded groups get the focused background and a white title, collapsed ones the
            // normal background and colour list; both are reapplied on every bind because rows are
            // reused.
            if(isExpanded){
                v.setBackgroundResource(R.drawable.list_bg_focused_xml);
                title.setTextColor(Color.WHITE);
            }else{
                v.setBackgroundResource(R.drawable.list_bg_xml);
                title.setTextColor(_context.getResources().getColorStateList(R.color.mymusic_text_xml));
            }
            

            if (title != null) {
                title.setText(notice.getGuideName());
            }     

        return v;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#hasStableIds()
     */
    public boolean hasStableIds() {

        return true;

    }

    /*
     * (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;

    }
    
    @Override
    public void addItem(Object item) {
        _items.add((GuideInfo)item);
    }

    @Override
    public void removeItem(int index) {
        _items.remove(index);
    }
    
    @Override
    public void clear() {
        // Guarded so clearing when the list is null does nothing.
        if(_items != null)
        _items.clear();
    }
    
    public Object getAllItems() {
        return _items;
    }
}
