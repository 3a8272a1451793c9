package com.obtevex.component.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.common.info.FRSetInfo;
import com.obtevex.config.Util;

import java.util.ArrayList;

/**
 * The Class RingListAdapter.
 *  Expandable list adapter for ring settings.
 */
public class RingListAdapter  extends BaseExpandableListAdapter implements IListAdapter {
	
	BitmapDrawable bitmapDrawable;
	/** The ringType. */
	String[] ringType = { "기본링", "시간대링", "요일링", "친구번호별링", "기념일링" };
	
	/** The for checking ring type protocol. */
	String[] _ringTypePtotocol = { "C", "B", "T", "W", "N", "D"};

	/** The ring icon. */
	int[] _ringIcon = { R.drawable.mymusic_play_icon_xml, 
			R.drawable.mymusic_basic_icon_xml,
			R.drawable.mymusic_time_icon_xml, 
			R.drawable.mymusic_day_icon_xml,
			R.drawable.mymusic_friend_icon_xml,
			R.drawable.mymusic_day_icon_xml};
	
	/** The init item. Set the root. */
	private String[] _items;
	
	/** set the child items. */
	Object[] _childItem;
	
	/** The _context. */
	private Context _context = null;

	
	/**
	 * Instantiates a new ring list adapter.
	 * items in the list of initialization
	 * @param context the context
	 * @param root the group titles
	 */
	public RingListAdapter(Context context, String[] root) {
		this._context = context;		
		this._items = root;
		// Six child lists, one per slot in _ringTypePtotocol and _ringIcon. A group count from
		// root larger than 6 throws in getChildrenCount.
		_childItem= new Object[6];
		for(int i = 0; i<6; i++)
		_childItem[i] = new ArrayList<FRSetInfo>();
	}

	/**
	 * Adds the child.
	 *
	 * @param groupPosition the group position
	 * @param item the item
	 */
	public void addChild(int groupPosition, FRSetInfo item) {
		// groupPosition must be within 0 to 5, because _childItem always holds exactly six lists.
		ArrayList<FRSetInfo> child = (ArrayList<FRSetInfo>)_childItem[groupPosition];
		child.add(item);
	
	}

	/**
	 *
	 * Return the data associated with the child specified position in the group.
	 * @return the object
	 * @param groupPosition the group position
	 * @param childPosition the child position
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ArrayList<FRSetInfo> child = (ArrayList<FRSetInfo>)_childItem[groupPosition];
		return child.get(childPosition);
	}	
	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getChildId(int, int) */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Removes the child.
	 *  @param groupPosition the group position
	 */
	public void removeChildItem(int groupPosition){
		// Swaps in a new empty list rather than clearing the old one, so any list a caller
		// obtained earlier is left unchanged.
		_childItem[groupPosition] = new ArrayList<FRSetInfo>();
	}
	
	/**
	 * Returns a View that displays the data of the child specified position in the group.
	 * @param groupPosition the group position
	 * @param childPosition the child position
	 * @param isLastChild the is last child
	 * @param convertView the convert view
	 * @param parent the parent
	 * @return the child view
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so the GONE visibility set on type below never
		// carries over to another row.
		View v = View.inflate(_context, R.layout.row_ring_info_child, null);
		TextView text = (TextView) v.findViewById(R.id.ringTitle);
		
		ArrayList<FRSetInfo> child = (ArrayList<FRSetInfo>)_childItem[groupPosition];
		TextView type = (TextView) v.findViewById(R.id.ringType);

		// The size check guards against an empty group, but childPosition is not range-checked
		// against size.
		if(child != null&& child.size()  > 0  && child.get(childPosition)  != null) {
			String ringParam = child.get(childPosition).getRingSetParam();
			// Any exception thrown while formatting is swallowed, so the row may be left showing
			// partial text.
			try {
				if ("B".equals(child.get(childPosition).getRingType())) {
					type.setText(ringType[0]);
					text.setText(child.get(childPosition).getTitle());
					
					
				} else { //기본링 - end
					
					if ("T".equals(child.get(childPosition).getRingType())) {
						type.setText(ringType[1]);
						
						if(null != ringParam  && ringParam.length() >= 4){
							// For a "T" ring the param is read as a start hour and an end hour,
							// for example "0918" becomes "09 시 ~ 18 시 ". Everything after the
							// first two characters is taken as the end hour.
							text.setText(ringParam.substring(0, 2) + " 시 ~ "
								+ ringParam.substring(2) + " 시 ");
						}
						
						
					} else {// 시간대링- end

						if ("W".equals(child.get(childPosition).getRingType())) {
							type.setText(ringType[2]);
							if(null != ringParam  && ringParam.length() >= 7){
								String temp = "";
								String[] day = new String[]{"일","월" ,"화", "수", "목" ,"금", "토"};
								// The first seven characters are day flags starting with Sunday,
								// for example "0111110" gives 월, 화, 수, 목, 금.
								for (int i = 0 ; i<7; i++){
									String str = ringParam.substring(i, i+1);
									if ("1".equals(str)){									
										if ("".equals(temp))
											temp+=day[i];
										else
											temp+=", " + day[i];
									}
								}
								text.setText(temp);
							}
														
						} else {//요일링- end
							
							if ("N".equals(child.get(childPosition).getRingType())) {
								type.setText(ringType[3]);
								// The string is formatted by Util only when it has at least 12
								// characters; shorter values leave the title empty.
								if(null != ringParam  && ringParam.length() >= 12){
									String temp = Util.changeCtnToPhoneString(ringParam);
									text.setText(temp);
								} 
								
								
							} else {//친구번호별링- end							
								if ("D".equals(child.get(childPosition).getRingType())) {
									type.setText(ringType[4]);
									if(null != ringParam  && ringParam.length() >= 8){									
										// yyyyMMdd becomes yyyy-MM-dd, for example "20231225"
										// gives "2023-12-25". Any characters after position 6 are
										// appended to the day.
										String temp = ringParam.substring(0, 4);
										temp +=  "-" +ringParam.substring(4, 6);
										temp += "-"	+ ringParam.substring(6);
										text.setText(temp);
									}
								} 
								
							}// 기념일링
						}
					}
					// Only group 0 keeps the type label. The other groups already have one type
					// each, named by the group title.
					if (groupPosition != 0){
						type.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				}
			
		} else {
			type.setVisibility(View.GONE);		
			if (groupPosition ==0){
				text.setText("설정된 정보가  없습니다");
			}else
				text.setText("설정된 "+ ringType[groupPosition-1] + "이 없습니다");
		}
		return v;
	}

	/**
	 * Returns the number of children in the specified group.
	 *
	 * @param groupPosition the group position
	 * @return the children count
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<FRSetInfo> child = (ArrayList<FRSetInfo>)_childItem[groupPosition];
		return child.size();
	}

	/**
	 *
	 * Returns the data associated with the group specified position.
	 * @return the group
	 * @param groupPosition the group position
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return _items[groupPosition];
	}

	/**
	 * Returns the number of groups.
	 *
	 * @return the group count
	 */
	@Override
	public int getGroupCount() {
		return _items.length;
	}

	/**
	 *
	 * @see android.widget.ExpandableListAdapter#getGroupId(int)
	 * @param groupPosition the group position
	 * @return the group id
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Returns a View that displays the data of the group specified position.
	 * @param groupPosition the group position
	 * @param isExpanded the is expanded
	 * @param convertView the convert view
	 * @param parent the parent
	 * @return the group view
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v = convertView;
		
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.row_ring_info_parent, null);
		}

		ImageView expIcon = (ImageView) v.findViewById(R.id.ring_expandedIcon);
		TextView title = (TextView) v.findViewById(R.id.ring_info_TextView);
		ImageView icon = (ImageView) v.findViewById(R.id.ring_info_icon);
		// The last group is always the greeting entry, with its own title and icon and no expand
		// arrow.
		if(groupPosition < getGroupCount() -1) {
			expIcon.setVisibility(View.VISIBLE);
			title.setText( _items[groupPosition]);
			// _ringIcon has six entries, so more than seven groups would throw here.
			icon.setBackgroundResource(_ringIcon[groupPosition]);
		}else{
			expIcon.setVisibility(View.GONE);
			title.setText( "나만의 개성표현! 인사말 필링");
			icon.setBackgroundResource(R.drawable.mymusic_greeting_icon_xml);
		}
		if (isExpanded) {
			expIcon.setBackgroundResource(R.drawable.list_arrowshut_btn_focused);
			v.setBackgroundResource(R.drawable.list_bg_focused_xml);
			title.setTextColor(Color.parseColor("#ffffff"));			
			icon.setSelected(true);
		} else {
			expIcon.setBackgroundResource(R.drawable.list_arrowopen_btn_nomal_pressed);
			v.setBackgroundResource(R.drawable.list_bg_xml);
			title.setTextColor(_context.getResources().getColorStateList(R.color.ring_setting_text_xml));
			icon.setSelected(false);
		}
		
		return v;
	}

	/**
	 * Indicates whether the child and group Ids are stable across changes to the underlying data.
	 * @see android.widget.ExpandableListAdapter#hasStableIds()
	 * @return true, if successful
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Indicates whether the child at the specified position is selectable.
	 * @param groupPosition the group position
	 * @param childPosition the child position
	 * @return true, if successful
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Does nothing.
	 *
	 * @param item the item
	 */
	public void addItem(Object item) {
		return;
	}

	/* (non-Javadoc)
	 * @see com.obtevex.component.list.adapter.IListAdapter#removeItem(int)
	 */
	@Override
	public void removeItem(int index) {
		return;
	}
	
	/**
	 * Clear.
	 * Drops the group items.
	 */
	public void clear() {
		// After clear(), getGroupCount throws a NullPointerException until _items is set again.
		_items = null;
	}
	
	/**
	 * Gets the all items.
	 *
	 * @return the all items
	 */
	@Override
	public Object getAllItems() {
		return _items;
	}
}
