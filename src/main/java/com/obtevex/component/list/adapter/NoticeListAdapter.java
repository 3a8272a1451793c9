package com.obtevex.component.list.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.common.info.NoticeInfo;

import java.util.ArrayList;

/**
 * The Class NoticeListAdapter.
 * Expandable list adapter for notices.
 */
public class NoticeListAdapter   extends BaseExpandableListAdapter implements IListAdapter  {
	/** The _items. */
	private ArrayList<NoticeInfo> _items;
		
	/** The _context. */
	private Context _context = null;
	
	/** The notice images, indexed by group position. */
	ArrayList<Drawable> _imgDraw;
	
	/**
	 * Instantiates a new notice list adapter.
	 * items in the list of initialization
	 * @param context the context
	 */
	public NoticeListAdapter(Context context) {
		this._context = context;
		_items = new ArrayList<NoticeInfo>();
	}
	
	/** Returns the data associated with the child specified position in the group. */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each group has exactly one child, so the child's data is the group's own notice and
		// childPosition is ignored.
		return _items.get(groupPosition);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getChildId(int, int) */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	/** Returns a View that displays the data of the child specified position in the group. */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
	
		// A new row is inflated on every call and convertView is never reused, so no view state
		// set for an earlier row can leak into this one.
		View v = View.inflate(_context, R.layout.row_notice_info_child,	null);
		
		NoticeInfo noti = _items.get(groupPosition);
		
		String tempText = noti.getNoticeContents();
		String urlTemp = noti.getImageUrl();

		// A notice with an image URL shows the image if one is loaded for this group, and
		// otherwise falls back to its text; with an empty text, nothing is shown.
		if (urlTemp != null &&  urlTemp.length() >0 ) {
			ImageView info = (ImageView) v.findViewById(R.id.notice_info_img);		
			// Show the loaded image for this group if there is one, otherwise fall back to the text

			if (_imgDraw != null && _imgDraw.size() > 0 && _imgDraw.get(groupPosition) != null ) {
				// _imgDraw is indexed by group position, so it must stay aligned with _items; a
				// list shorter than the group count throws here, because only size() > 0 is
				// checked.
				info.setBackgroundDrawable(_imgDraw.get(groupPosition));
				info.setVisibility(View.VISIBLE);

			} else {
				if ( tempText != null &&  tempText.length() > 0 ) {
					TextView tInfo = (TextView) v.findViewById(R.id.notice_info_text);
					tInfo.setText(tempText);
					tInfo.setVisibility(View.VISIBLE);
				 }	 
			} 
		} else {
			TextView info = (TextView) v.findViewById(R.id.notice_info_text);
			if (tempText != null &&  tempText.length() > 0 ) {
				info.setText(tempText);
			} else {
				// Placeholder text shown when a notice has neither an image URL nor any text.
				info.setText("등록된 공지사항이 없습니다");
			}
			info.setVisibility(View.VISIBLE);
		} //url 	    
		
		return v;
	}

	
	/** Returns the number of children in the specified group. */
	@Override
	public int getChildrenCount(int groupPosition) {
		
		// Always one child per group: the expanded body of the notice.
		return 1;
	}

	/** Returns the data associated with the group specified position. */
	@Override
	public Object getGroup(int groupPosition) {
		return _items.get(groupPosition);
	}

	/** Returns the number of groups. */
	@Override
	public int getGroupCount() {
		return _items.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupId(int)
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/** Returns a View that displays the data of the group specified position. */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v = convertView;

		NoticeInfo dmi = _items.get(groupPosition);

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.row_notice_info_parent, null);	
		}	
		
        TextView imgTitle = (TextView) v.findViewById(R.id.img_notice_title);
		TextView title = (TextView) v.findViewById(R.id.text_notice_title);
		TextView date = (TextView) v.findViewById(R.id.text_notice_date);	
			// A recycled convertView keeps its last colors and background, so both the expanded
			// and collapsed branches must set them every time.
			if(isExpanded ){
				v.setBackgroundResource(R.drawable.list_bg_focused_xml);
				title.setTextColor(0xffffffff);
				date.setTextColor(0xffffffff);
			}else{
				v.setBackgroundResource(R.drawable.list_bg_xml);
				title.setTextColor(_context.getResources().getColorStateList(R.color.mymusic_text_xml));
				date.setTextColor(_context.getResources().getColorStateList(R.color.mymusic_text_xml2));
			}
		if (null != title && null != date  ) {
			// imgTitle is not null-checked, unlike title and date, so the parent layout must
			// contain it.
			if (dmi.getFiexdYN())
				imgTitle.setVisibility(View.VISIBLE); 
			else
				imgTitle.setVisibility(View.GONE);
			
		    title.setText(dmi.getNoticeName());
		    date.setText(dmi.getNoticeDate());
		}	        
		return v;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#hasStableIds()
	 */
	@Override
	public boolean hasStableIds() {
		
		// Ids are plain positions, so removing an item shifts the ids of every row after it.
		return true;
	}

	/** Indicates whether the child at the specified position is selectable. */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Set the image drawables.
	 *    The images are looked up by group position.
	 */
	public void addImgDraw(ArrayList<Drawable> imgDraw) {
		// The list is stored by reference rather than copied, and is read each time a child view
		// is built.
		this._imgDraw = imgDraw;
	}
	
	/**
	 * Add item into the list.
	 * @param item the item to be added
	 */
	public void addItem(Object item){
		
		_items.add((NoticeInfo)item);
	}
	
	/**
	 * removeItem from the list.
	 * @param index the item's index to be removed
	 */
	public void removeItem(int index){
		
		_items.remove(index);
	}

	/**
	 * clear all items
	 */
	public void clear(){
		// Only empties the list; the adapter does not notify the view, so the caller must trigger
		// a refresh.
		if (_items != null )
		  _items.clear();
	}
	
	/**
	 * Get all items from the list.
	 * @return all items in the list
	 */
	public Object getAllItems(){
		
		return _items;
		
	}

}
