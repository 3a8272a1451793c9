/*
 * Binds MusicListInfo songs into list rows in four styles, chosen by the layout id given to the
 * constructor: ranked chart rows, latest rows with a date, event rows, and a fallback genre style
 * that reuses the chart layout. getView draws the normal style with colour state lists, and
 * getView2 draws the same four styles with focused backgrounds and white text. Both recycle rows
 * through a ListItemViewHolder kept as the view's tag and reset every visibility, text and image
 * on each bind. Each row's detail button opens ViewDetailPage with the song and style-specific
 * extras, so the hosting context must be an Activity that is also a Top100Page and an AdapterPage;
 * setListCode and setBannerBitmap supply the genre code and event banner sent in those intents.
 */
package com.obtevex.component.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.common.info.MusicListInfo;
import com.obtevex.config.Util;
import com.obtevex.page.AdapterPage;
import com.obtevex.page.Top100Page;
import com.obtevex.page.ViewDetailPage;

import java.util.ArrayList;

/**
 * Implements IListAdapter over the same ArrayList it hands to ArrayAdapter, so the interface
 * methods and the base adapter read and change one shared backing list.
 */
public class MusicListAdapter extends ArrayAdapter<MusicListInfo> implements IListAdapter {
	private final static String TAG = "MusicListAdapter";
	/**
	 * The caller's list itself, not a copy; getItem, getView, getView2 and the IListAdapter
	 * methods all read or change it directly.
	 */
	private ArrayList<MusicListInfo> _items;
	private Context _context = null;
	LayoutInflater _inflater;
	/**
	 * Genre code sent as the ListCode extra by genre rows only; stays null until setListCode is
	 * called.
	 */
	String _listCode;
	/**
	 * Banner sent as the EVENTBANNER extra by event rows only; null until setBannerBitmap is
	 * called.
	 */
	Bitmap _bannerBitmap = null; 
	
	/**
	 * Layout id that selects the row style in getView and getView2; any id other than the top100,
	 * latest and event layouts falls through to the genre style.
	 */
	private int _itemViewResourceId = 0;
	public MusicListAdapter(Context context, int itemViewResourceId, ArrayList<MusicListInfo> items) {
		super(context, itemViewResourceId, items);
		_context = context;
		_items = items;
		_itemViewResourceId = itemViewResourceId;
		// Inflater is fetched once here and reused for every newly inflated row.
		_inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
	}	
	/**
	 * The field is read when a genre row's button is released, not when the row is bound, so the
	 * code set last before the tap is the one sent.
	 */
	public void setListCode(String cod){
		_listCode = cod;
	}
	@Override
	public Object getAllItems() {
		return _items;
	}
	
	@Override
	public void addItem(Object item) {
		_items.add((MusicListInfo) item);
	}
	
	@Override
	public void removeItem(int index) {
		_items.remove(index);
	}
	@Override
	public MusicListInfo getItem(int position) {
		return _items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(_itemViewResourceId == R.layout.row_song_top100_info){
			final ListItemViewHolder viewHold;

			// A new row looks up its children once and stores them in the holder tag; a reused row
			// reads the holder back, which relies on the row having been built by this same branch
			// and layout.
			if (convertView == null) {
				viewHold = new ListItemViewHolder();
				convertView = _inflater.inflate(_itemViewResourceId, null);
				viewHold.rankTop = (ImageView) convertView.findViewById(R.id.img_rank_song_top);
				viewHold.rankNum = convertView.findViewById(R.id.img_rank_song_num); 
				viewHold.rank = (TextView) convertView.findViewById(R.id.text_rank);
				viewHold.rank100 = (TextView) convertView.findViewById(R.id.text_rank_100);
				viewHold.updown = (ImageView) convertView.findViewById(R.id.img_rankchange_song);
				viewHold.title = (TextView) convertView.findViewById(R.id.text_title_song);
				viewHold.artist = (TextView) convertView.findViewById(R.id.text_artist_song);
				viewHold.thumnail = (ImageView) convertView.findViewById(R.id.img_thumbnail_song); 
				viewHold.detailButton = (ImageButton) convertView.findViewById(R.id.btn_detailsetting);
				// A focusable button inside a ListView row keeps the row from taking item clicks,
				// so focus is switched off here.
				viewHold.detailButton.setFocusable(false);	
				convertView.setTag(viewHold);
			} else {
				viewHold = (ListItemViewHolder) convertView.getTag();
			}
			// Background is set on every bind so a row last drawn by getView2 in the focused style
			// returns to the normal look.
			convertView.setBackgroundResource(R.drawable.list_bg_xml); 
			final MusicListInfo musicInfo = _items.get(position);
			
			//순위 , 이전순위, 썸네일이미지  
			viewHold.rankTop.setVisibility(View.INVISIBLE);
			// Default visibilities for a ranked row; position 0 overrides them below, and they are
			// restored here each bind so a recycled first-place row shows its number and change
			// tag again.
			viewHold.rankNum.setVisibility(View.VISIBLE);
			viewHold.rank.setVisibility(View.VISIBLE);
			viewHold.rank100.setVisibility(View.INVISIBLE); 
			viewHold.updown.setVisibility(View.VISIBLE); 
			viewHold.rankNum.setBackgroundResource(R.drawable.ranking_xml);
			
			// Chart ranks equal the position here: position 0 shows the top image instead of a
			// number, position 7 shows "07", position 42 shows "42", and position 100 or more
			// moves to rank100 as plain text, e.g. "100".
			if(position == 0){//차트 1위 일때 
				viewHold.rankTop.setVisibility(View.VISIBLE);
				viewHold.rankNum.setVisibility(View.INVISIBLE);
				viewHold.rank.setVisibility(View.INVISIBLE);
				viewHold.rank100.setVisibility(View.INVISIBLE);
				viewHold.updown.setVisibility(View.GONE);						
			}else{						
				if(position >= 100){// position값이 100이상일때 100번 이후 값 처리
					viewHold.rank100.setText(position+"");
					viewHold.rank.setVisibility(View.INVISIBLE);
					viewHold.rank100.setVisibility(View.VISIBLE);
				}else{
					// Zero padding keeps one-digit ranks two characters wide, so position 3 prints
					// "03".
					if(position < 10){	// position값이 10미만
						viewHold.rank.setText("0"+position);
					}else{
						viewHold.rank.setText(position+""); //position값이 10이상(일반 처리) 
					}
				}
			}
			
			// Every rank but the first gets a change tag. The updown string is parsed as an int:
			// "3" gives the up tag, "-2" the down tag, "0" the stay tag; null, empty, or text such
			// as "NEW" that makes parseInt throw also gives the stay tag.
			if(position > 0){//차트 1위는  미 표시 
				if(musicInfo.getUpdown()!=null && musicInfo.getUpdown().length()>0){
				
					try{
						int rankUpDow = Integer.parseInt(musicInfo.getUpdown());
						if(rankUpDow > 0){ //랭킹 업된 경우 
							viewHold.updown.setBackgroundResource(R.drawable.list_up_tag);
						} else if(rankUpDow < 0){//랭킹 다운일때
							viewHold.updown.setBackgroundResource(R.drawable.list_down_tag);
						}else{//순위 변동 없음
							viewHold.updown.setBackgroundResource(R.drawable.list_stay_tag);
						}						
					}catch(Exception e){//숫자가 아닌경우(change rank가 NEW) 처리
						viewHold.updown.setBackgroundResource(R.drawable.list_stay_tag);
					}
					
				}else{
					viewHold.updown.setBackgroundResource(R.drawable.list_stay_tag);
				}
			}
			
			viewHold.title.setText(musicInfo.getTitle());
			viewHold.artist.setText(musicInfo.getArtistName());
			
			// Text colours come from colour state list resources, so they follow the row's pressed
			// or selected state; getView2 uses plain white instead.
			viewHold.rank.setTextColor(_context.getResources().getColorStateList(R.drawable.row_item_red_text_xml));
			viewHold.rank100.setTextColor(_context.getResources().getColorStateList(R.drawable.row_item_red_text_xml));
			viewHold.title.setTextColor(_context.getResources().getColorStateList(R.drawable.row_item_black_text_xml));
			viewHold.artist.setTextColor(_context.getResources().getColorStateList(R.drawable.row_item_gray_text_xml));
			// The loading placeholder is set first so a recycled row never keeps the previous
			// song's thumbnail when this song has no bitmap yet; a present bitmap is drawn with
			// rounded corners through getRoundImage.
			viewHold.thumnail.setBackgroundResource(R.drawable.list_thumb_loading); 
			if(musicInfo.getBitmap() != null){
				viewHold.thumnail.setBackgroundDrawable(getRoundImage(musicInfo.getBitmap()));
			}

			//상세정보 페이지 버튼
			viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed); 
			// A new listener replaces the old one on each bind and captures this bind's holder and
			// musicInfo, so a recycled button always opens the song it now shows. Down swaps in
			// the focused arrow, up restores it and opens the detail page, cancel restores it and
			// hides the player.
			viewHold.detailButton.setOnTouchListener(new  OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {//focus 이미지
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_focused);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {//nomal 이미지
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
						// On release the intent carries the song, the calling page and the list
						// view name, then the player is hidden, the page's receiver released and
						// ViewDetailPage started for result with request code 0; the three casts
						// need the context to be a Top100Page, an AdapterPage and an Activity.
						Intent intent = new Intent(_context,ViewDetailPage.class);
						intent.putExtra("MusicListInfo", musicInfo);
						intent.putExtra("CallPage", "Top100Page"); //상세정보 호출 클래스명 
						intent.putExtra("CallView", "Top100List"); //Top100List,LatestList,GenreList							
						((Top100Page)_context).hidePlayer();  
						((AdapterPage)_context).releseReceiver();  
						((Activity)_context).startActivityForResult(intent,0); 
					}
					else if(event.getAction() == MotionEvent.ACTION_CANCEL){//nomal 이미지
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
						((Top100Page)_context).hidePlayer();
					}
					// Returning true consumes the whole gesture; if DOWN were not consumed the
					// button would not get the later UP or CANCEL events that restore the arrow
					// and open the page.
					return true;
				}
			});
			
		}else if(_itemViewResourceId == R.layout.row_song_latest_info){
			final ListItemViewHolder viewHold;
			if (convertView == null) {
				viewHold = new ListItemViewHolder();
				convertView = _inflater.inflate(_itemViewResourceId, null);
				viewHold.date = (TextView) convertView.findViewById(R.id.latest_text_recent_date);
				viewHold.title = (TextView) convertView.findViewById(R.id.latest_text_title_song);
				viewHold.artist = (TextView) convertView.findViewById(R.id.latest_text_artist_song);
				viewHold.thumnail = (ImageView) convertView.findViewById(R.id.latest_img_thumbnail_song);
				viewHold.detailButton = (ImageButton) convertView.findViewById(R.id.latest_btn_detailsetting);
				viewHold.detailButton.setFocusable(false);	
				convertView.setTag(viewHold);
			} else {
				viewHold = (ListItemViewHolder) convertView.getTag();
			}
		
			convertView.setBackgroundResource(R.drawable.list_bg_xml); 
			final MusicListInfo musicInfo = _items.get(position);
			// Date text comes from getAlbumDT and is set on every bind, like the title and artist.
			viewHold.date.setText(musicInfo.getAlbumDT());
			viewHold.title.setText(musicInfo.getTitle());
			viewHold.artist.setText(musicInfo.getArtistName());
			// Same placeholder-then-rounded-bitmap order as the chart rows, for the same recycling
			// reason.
			viewHold.thumnail.setBackgroundResource(R.drawable.list_thumb_loading);
			if(musicInfo.getBitmap()!= null){ 
				viewHold.thumnail.setBackgroundDrawable(getRoundImage(musicInfo.getBitmap()));
			} 
			viewHold.title.setTextColor(_context.getResources().getColorStateList(R.drawable.row_item_black_text_xml));
			viewHold.artist.setTextColor(_context.getResources().getColorStateList(R.drawable.row_item_gray_text_xml));
			viewHold.date.setTextColor(_context.getResources().getColorStateList(R.drawable.row_item_gray_text_xml));

			viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed); 
			viewHold.detailButton.setOnTouchListener(new  OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {//focus 이미지
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_focused);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {//nomal 이미지
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
						Intent intent = new Intent(_context,ViewDetailPage.class);
						intent.putExtra("MusicListInfo", musicInfo);
						intent.putExtra("CallPage", "Top100Page"); //상세정보 호출 클래스명 
						intent.putExtra("CallView", "LatestList"); //Top100List,LatestList,GenreList
						((Top100Page)_context).hidePlayer();						
						((AdapterPage)_context).releseReceiver();  
						((Activity)_context).startActivityForResult(intent,0); 
					}
					else if(event.getAction() == MotionEvent.ACTION_CANCEL){//nomal 이미지  
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
						((Top100Page)_context).hidePlayer();						
					}
					return true;
				}
			});	
		}
		else if(_itemViewResourceId == R.layout.row_song_event_info){
			final ListItemViewHolder viewHold;

			if (convertView == null) {
				viewHold = new ListItemViewHolder();
				convertView = _inflater.inflate(_itemViewResourceId, null);
				viewHold.rankNum = convertView.findViewById(R.id.event_img_rank_song_num); 
				viewHold.rank = (TextView) convertView.findViewById(R.id.event_text_rank);
				viewHold.rank100 = (TextView) convertView.findViewById(R.id.event_text_rank_100);
				viewHold.title = (TextView) convertView.findViewById(R.id.event_text_title_song);
				viewHold.artist = (TextView) convertView.findViewById(R.id.event_text_artist_song);
				viewHold.thumnail = (ImageView) convertView.findViewById(R.id.event_img_thumbnail_song);  
				viewHold.detailButton = (ImageButton) convertView.findViewById(R.id.event_btn_detailsetting);
				viewHold.detailButton.setFocusable(false);	
				convertView.setTag(viewHold);
			} else {
				viewHold = (ListItemViewHolder) convertView.getTag();
			}
			convertView.setBackgroundResource(R.drawable.list_bg_xml); 
			// Rank visibility is restored every bind because a recycled row may last have shown a
			// rank of 100 or more in rank100.
			viewHold.rankNum.setBackgroundResource(R.drawable.ranking_xml);
			viewHold.rank.setVisibility(View.VISIBLE);
			viewHold.rank100.setVisibility(View.INVISIBLE);
			
			final MusicListInfo musicInfo = _items.get(position); 
						
			if(position >= 99){ // position값이 99이상일때 100번 이후 값 처리
				viewHold.rank100.setText((position+1)+"");
				viewHold.rank.setVisibility(View.INVISIBLE);
				viewHold.rank100.setVisibility(View.VISIBLE);
			}else{
				if(position < 9){ // position값이 9미만일때
					 viewHold.rank.setText("0"+(position+1));
				}else{
					 viewHold.rank.setText((position+1)+"");
				}
			}
			viewHold.title.setText(musicInfo.getTitle());
			viewHold.artist.setText(musicInfo.getArtistName());
			
			viewHold.rank.setTextColor(_context.getResources().getColorStateList(R.drawable.row_item_red_text_xml));
			viewHold.rank100.setTextColor(_context.getResources().getColorStateList(R.drawable.row_item_red_text_xml));
			viewHold.title.setTextColor(_context.getResources().getColorStateList(R.drawable.row_item_black_text_xml));
			viewHold.artist.setTextColor(_context.getResources().getColorStateList(R.drawable.row_item_gray_text_xml));
			viewHold.thumnail.setBackgroundResource(R.drawable.list_thumb_loading); 
			
			if(musicInfo.getBitmap()!= null){
				viewHold.thumnail.setBackgroundDrawable(getRoundImage(musicInfo.getBitmap()));
			}
			viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed); 
			viewHold.detailButton.setOnTouchListener(new  OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {//focus 이미지 
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_focused); 
					} else if (event.getAction() == MotionEvent.ACTION_UP) {//nomal 이미지
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
						Intent intent = new Intent(_context,ViewDetailPage.class);
						intent.putExtra("MusicListInfo", musicInfo);
						// Event rows send EventPage as the calling page and the banner bitmap
						// instead of a list view name; the field is read at release time, so the
						// banner set last by setBannerBitmap is the one sent.
						intent.putExtra("CallPage", "EventPage"); //상세정보 호출 클래스명
						intent.putExtra("EVENTBANNER", _bannerBitmap);
						((Top100Page)_context).hidePlayer();						
						((AdapterPage)_context).releseReceiver();  
						((Activity)_context).startActivityForResult(intent,0);
					}
					else if(event.getAction() == MotionEvent.ACTION_CANCEL){//nomal 이미지 
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
						((Top100Page)_context).hidePlayer();
					}
					return true;
				}
			});					
		}else{//장르 리스트 
			final ListItemViewHolder viewHold;
			if (convertView == null) {
				viewHold = new ListItemViewHolder();
				convertView = _inflater.inflate(R.layout.row_song_top100_info, null);
				viewHold.rankNum = convertView.findViewById(R.id.img_rank_song_num); 
				viewHold.rank = (TextView) convertView.findViewById(R.id.text_rank);
				viewHold.rank100 = (TextView) convertView.findViewById(R.id.text_rank_100);
				viewHold.updown = (ImageView) convertView.findViewById(R.id.img_rankchange_song);
				viewHold.title = (TextView) convertView.findViewById(R.id.text_title_song);
				viewHold.artist = (TextView) convertView.findViewById(R.id.text_artist_song);
				viewHold.thumnail = (ImageView) convertView.findViewById(R.id.img_thumbnail_song);  
				viewHold.detailButton = (ImageButton) convertView.findViewById(R.id.btn_detailsetting);
				viewHold.detailButton.setFocusable(false);					
				convertView.setTag(viewHold);
			} else {
				viewHold = (ListItemViewHolder) convertView.getTag();
			}
			
			convertView.setBackgroundResource(R.drawable.list_bg_xml); 
			viewHold.rankNum.setBackgroundResource(R.drawable.ranking_xml);
			viewHold.rank.setVisibility(View.VISIBLE);
			viewHold.rank100.setVisibility(View.INVISIBLE);			
			final MusicListInfo musicInfo = _items.get(position);
			
			// Same one-based numbering as event rows: position 0 shows "01", position 99 shows
			// "100" in rank100.
			if(position >= 99){
				viewHold.rank100.setText((position+1)+"");
				viewHold.rank.setVisibility(View.INVISIBLE);
				viewHold.rank100.setVisibility(View.VISIBLE);	
			}else{
				if(position < 9){
					viewHold.rank.setText("0"+(position+1));
				}else{
					viewHold.rank.setText((position+1)+"");
				}
			}

			// GONE rather than INVISIBLE, so the change tag's space collapses in genre rows.
			viewHold.updown.setVisibility(View.GONE);
			viewHold.title.setText(musicInfo.getTitle());
			viewHold.artist.setText(musicInfo.getArtistName());
			
			viewHold.rank.setTextColor(_context.getResources().getColorStateList(R.drawable.row_item_red_text_xml));
			viewHold.rank100.setTextColor(_context.getResources().getColorStateList(R.drawable.row_item_red_text_xml));
			viewHold.title.setTextColor(_context.getResources().getColorStateList(R.drawable.row_item_black_text_xml));
			viewHold.artist.setTextColor(_context.getResources().getColorStateList(R.drawable.row_item_gray_text_xml));
			viewHold.thumnail.setBackgroundResource(R.drawable.list_thumb_loading);
			if(musicInfo.getBitmap() != null){
				viewHold.thumnail.setBackgroundDrawable(getRoundImage(musicInfo.getBitmap()));
			}
		  
			//상세정보 페이지 버튼
			viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed); 
			viewHold.detailButton.setOnTouchListener(new  OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) { //focus 이미지 
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_focused); 
					} else if (event.getAction() == MotionEvent.ACTION_UP) {//nomal 이미지	
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
						Intent intent = new Intent(_context,ViewDetailPage.class);
						intent.putExtra("MusicListInfo", musicInfo);
						intent.putExtra("CallPage", "Top100Page"); //상세정보 호출 클래스명
						intent.putExtra("CallView", "GenreList"); //Top100List,LatestList,GenreList
						// Genre detail intents also carry _listCode, which is null if setListCode
						// was never called.
						intent.putExtra("ListCode", _listCode);
						((Top100Page)_context).hidePlayer();
						((AdapterPage)_context).releseReceiver();
						((Activity)_context).startActivityForResult(intent,0);
					}
					else if(event.getAction() == MotionEvent.ACTION_CANCEL){//nomal 이미지					
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
						((Top100Page)_context).hidePlayer();						
					}
					return true;
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Same four bind paths as getView, with the same numbering, change-tag rules and detail
	 * intents, drawn in the focused style: a focused row background, the ranking_focused number
	 * plate and white text in place of the colour state lists.
	 */
	public View getView2(final int position, View convertView, ViewGroup parent) {
		
		if(_itemViewResourceId == R.layout.row_song_top100_info){
			final ListItemViewHolder viewHold;
			
			if (convertView == null) {
				viewHold = new ListItemViewHolder();
				convertView = _inflater.inflate(_itemViewResourceId, null);
				viewHold.rankTop = (ImageView) convertView.findViewById(R.id.img_rank_song_top);
				viewHold.rankNum = convertView.findViewById(R.id.img_rank_song_num); 
				viewHold.rank = (TextView) convertView.findViewById(R.id.text_rank);
				viewHold.rank100 = (TextView) convertView.findViewById(R.id.text_rank_100);
				viewHold.updown = (ImageView) convertView.findViewById(R.id.img_rankchange_song);
				viewHold.title = (TextView) convertView.findViewById(R.id.text_title_song);
				viewHold.artist = (TextView) convertView.findViewById(R.id.text_artist_song);
				viewHold.thumnail = (ImageView) convertView.findViewById(R.id.img_thumbnail_song); 
				viewHold.detailButton = (ImageButton) convertView.findViewById(R.id.btn_detailsetting);
				viewHold.detailButton.setFocusable(false);	
				convertView.setTag(viewHold);
			} else {
				viewHold = (ListItemViewHolder) convertView.getTag();
			}
			// Focused background is set on every bind so a row last bound by getView in the normal
			// style takes on the focused look.
			convertView.setBackgroundResource(R.drawable.list_bg_focused_xml); 
			final MusicListInfo musicInfo = _items.get(position);
			
			//순위 , 이전순위, 썸네일이미지  
			viewHold.rankTop.setVisibility(View.INVISIBLE);
			viewHold.rankNum.setVisibility(View.VISIBLE);
			viewHold.rank.setVisibility(View.VISIBLE);
			viewHold.rank100.setVisibility(View.INVISIBLE); 
			viewHold.updown.setVisibility(View.VISIBLE); 
			// Focused number plate replaces ranking_xml; position 0 hides it below, as in getView.
			viewHold.rankNum.setBackgroundResource(R.drawable.ranking_focused);
			
			// Same chart numbering as getView: position 0 shows the top image, position 7 shows
			// "07", position 100 or more goes to rank100.
			if(position == 0){//차트 1위 일때 
				viewHold.rankTop.setVisibility(View.VISIBLE);
				viewHold.rankNum.setVisibility(View.INVISIBLE);
				viewHold.rank.setVisibility(View.INVISIBLE);
				viewHold.rank100.setVisibility(View.INVISIBLE);
				viewHold.updown.setVisibility(View.GONE);						
			}else{						
				if(position >= 100){// position값이 100이상일때 100번 이후 값 처리
					viewHold.rank100.setText(position+"");
					viewHold.rank.setVisibility(View.INVISIBLE);
					viewHold.rank100.setVisibility(View.VISIBLE);
				}else{
					if(position < 10){	// position값이 10미만
						viewHold.rank.setText("0"+position);
					}else{
						viewHold.rank.setText(position+""); //position값이 10이상(일반 처리) 
					}
				}
			}			
			// Same change-tag parsing as getView: "3" up, "-2" down, "0", null, empty or
			// non-numeric text stay.
			if(position > 0){//차트 1위는  미 표시 
				if(musicInfo.getUpdown()!=null && musicInfo.getUpdown().length()>0){
					try{
						int rankUpDow = Integer.parseInt(musicInfo.getUpdown());
						if(rankUpDow > 0){ //랭킹 업된 경우 
							viewHold.updown.setBackgroundResource(R.drawable.list_up_tag);
						} else if(rankUpDow < 0){//랭킹 다운일때
							viewHold.updown.setBackgroundResource(R.drawable.list_down_tag);
						}else{//순위 변동 없음
							viewHold.updown.setBackgroundResource(R.drawable.list_stay_tag);
						}
					}catch(Exception e){//숫자가 아닌경우(change rank가 NEW) 처리
						viewHold.updown.setBackgroundResource(R.drawable.list_stay_tag);
					}
				}else{
					viewHold.updown.setBackgroundResource(R.drawable.list_stay_tag);
				}
			}
			
			viewHold.title.setText(musicInfo.getTitle());
			viewHold.artist.setText(musicInfo.getArtistName());
			
			// Plain white replaces the colour state lists, so the text no longer changes with
			// press state.
			viewHold.rank.setTextColor(Color.WHITE);
			viewHold.rank100.setTextColor(Color.WHITE);
			viewHold.title.setTextColor(Color.WHITE);
			viewHold.artist.setTextColor(Color.WHITE);
			viewHold.thumnail.setBackgroundResource(R.drawable.list_thumb_loading); 
			if(musicInfo.getBitmap() != null){
				viewHold.thumnail.setBackgroundDrawable(getRoundImage(musicInfo.getBitmap()));
			}								
			
			//상세정보 페이지 버튼
			viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed); 
			// Same listener as the getView chart row, sending Top100List as the list view name.
			viewHold.detailButton.setOnTouchListener(new  OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {//focus 이미지
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_focused);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {//nomal 이미지
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
						Intent intent = new Intent(_context,ViewDetailPage.class);
						intent.putExtra("MusicListInfo", musicInfo);
						intent.putExtra("CallPage", "Top100Page"); //상세정보 호출 클래스명 
						intent.putExtra("CallView", "Top100List"); //Top100List,LatestList,GenreList							
						((Top100Page)_context).hidePlayer();
						((AdapterPage)_context).releseReceiver();  
						((Activity)_context).startActivityForResult(intent,0); 
					}
					else if(event.getAction() == MotionEvent.ACTION_CANCEL){//nomal 이미지
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
						((Top100Page)_context).hidePlayer();
					}
					return true;
				}
			});
			
		}else if(_itemViewResourceId == R.layout.row_song_latest_info){
			final ListItemViewHolder viewHold;
			if (convertView == null) {
				viewHold = new ListItemViewHolder();
				convertView = _inflater.inflate(_itemViewResourceId, null);
				viewHold.date = (TextView) convertView.findViewById(R.id.latest_text_recent_date);
				viewHold.title = (TextView) convertView.findViewById(R.id.latest_text_title_song);
				viewHold.artist = (TextView) convertView.findViewById(R.id.latest_text_artist_song);
				viewHold.thumnail = (ImageView) convertView.findViewById(R.id.latest_img_thumbnail_song);
				viewHold.detailButton = (ImageButton) convertView.findViewById(R.id.latest_btn_detailsetting);
				viewHold.detailButton.setFocusable(false);	
				convertView.setTag(viewHold);
			} else {
				viewHold = (ListItemViewHolder) convertView.getTag();
			}
		
			// In the focused style the latest rows set the date text on every bind, so a reused
			// row shows this song's date.
			convertView.setBackgroundResource(R.drawable.list_bg_focused_xml); 
			final MusicListInfo musicInfo = _items.get(position);
			viewHold.date.setText(musicInfo.getAlbumDT());
			viewHold.title.setText(musicInfo.getTitle());
			viewHold.artist.setText(musicInfo.getArtistName());
			// Date is coloured white here as well, matching the title and artist.
			viewHold.date.setTextColor(Color.WHITE);
			viewHold.title.setTextColor(Color.WHITE);
			viewHold.artist.setTextColor(Color.WHITE);
			viewHold.thumnail.setBackgroundResource(R.drawable.list_thumb_loading);
			if(musicInfo.getBitmap()!= null){ 
				viewHold.thumnail.setBackgroundDrawable(getRoundImage(musicInfo.getBitmap()));
			} 

			// Arrow image is reset on each bind so a recycled button released mid-press does not
			// keep the focused image.
			viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed); 
			viewHold.detailButton.setOnTouchListener(new  OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {//focus 이미지
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_focused);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {//nomal 이미지
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
						Intent intent = new Intent(_context,ViewDetailPage.class);
						intent.putExtra("MusicListInfo", musicInfo);
						intent.putExtra("CallPage", "Top100Page"); //상세정보 호출 클래스명 
						intent.putExtra("CallView", "LatestList"); //Top100List,LatestList,GenreList
						((Top100Page)_context).hidePlayer();						
						((AdapterPage)_context).releseReceiver();  
						((Activity)_context).startActivityForResult(intent,0); 
					}
					else if(event.getAction() == MotionEvent.ACTION_CANCEL){//nomal 이미지  
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
						((Top100Page)_context).hidePlayer();						
					}
					return true;
				}
			});	
		}
		else if(_itemViewResourceId == R.layout.row_song_event_info){
			final ListItemViewHolder viewHold;

			if (convertView == null) {
				viewHold = new ListItemViewHolder();
				convertView = _inflater.inflate(_itemViewResourceId, null);
				viewHold.rankNum = convertView.findViewById(R.id.event_img_rank_song_num); 
				viewHold.rank = (TextView) convertView.findViewById(R.id.event_text_rank);
				viewHold.rank100 = (TextView) convertView.findViewById(R.id.event_text_rank_100);
				viewHold.title = (TextView) convertView.findViewById(R.id.event_text_title_song);
				viewHold.artist = (TextView) convertView.findViewById(R.id.event_text_artist_song);
				viewHold.thumnail = (ImageView) convertView.findViewById(R.id.event_img_thumbnail_song);  
				viewHold.detailButton = (ImageButton) convertView.findViewById(R.id.event_btn_detailsetting);
				viewHold.detailButton.setFocusable(false);	
				convertView.setTag(viewHold);
			} else {
				viewHold = (ListItemViewHolder) convertView.getTag();
			}
			// Focused background and number plate replace list_bg_xml and ranking_xml for event
			// rows.
			convertView.setBackgroundResource(R.drawable.list_bg_focused_xml); 
			viewHold.rankNum.setBackgroundResource(R.drawable.ranking_focused);
			viewHold.rank.setVisibility(View.VISIBLE);
			viewHold.rank100.setVisibility(View.INVISIBLE);
			
			final MusicListInfo musicInfo = _items.get(position); 
						
			// One-based event numbering as in getView: position 8 shows "09", position 99 shows
			// "100" in rank100.
			if(position >= 99){ // position값이 99이상일때 100번 이후 값 처리
				viewHold.rank100.setText((position+1)+"");
				viewHold.rank.setVisibility(View.INVISIBLE);
				viewHold.rank100.setVisibility(View.VISIBLE);
			}else{
				if(position < 9){ // position값이 9미만일때
					 viewHold.rank.setText("0"+(position+1));
				}else{
					 viewHold.rank.setText((position+1)+"");
				}
			}
			viewHold.title.setText(musicInfo.getTitle());
			viewHold.artist.setText(musicInfo.getArtistName());
			
			viewHold.rank.setTextColor(Color.WHITE);
			viewHold.rank100.setTextColor(Color.WHITE);
			viewHold.title.setTextColor(Color.WHITE);
			viewHold.artist.setTextColor(Color.WHITE);
			viewHold.thumnail.setBackgroundResource(R.drawable.list_thumb_loading); 
 			// Event rows here set the song drawable directly, without passing it through
 			// getRoundImage, so its corners are not rounded.
 			if(musicInfo.getBitmap()!= null){
				viewHold.thumnail.setBackgroundDrawable(musicInfo.getBitmap()); 
			}
			viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed); 
			viewHold.detailButton.setOnTouchListener(new  OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {//focus 이미지 
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_focused); 
					} else if (event.getAction() == MotionEvent.ACTION_UP) {//nomal 이미지
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
						Intent intent = new Intent(_context,ViewDetailPage.class);
						intent.putExtra("MusicListInfo", musicInfo);
						intent.putExtra("CallPage", "EventPage"); //상세정보 호출 클래스명 
						// Banner read at release time, as in getView's event rows.
						intent.putExtra("EVENTBANNER", _bannerBitmap);
						
						((Top100Page)_context).hidePlayer();						
						((AdapterPage)_context).releseReceiver();  
						((Activity)_context).startActivityForResult(intent,0);
					}
					else if(event.getAction() == MotionEvent.ACTION_CANCEL){//nomal 이미지 
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
						((Top100Page)_context).hidePlayer();						
					}
					return true;
				}
			});					
		}else{//장르 리스트 
			final ListItemViewHolder viewHold;
			if (convertView == null) {
				viewHold = new ListItemViewHolder();
				convertView = _inflater.inflate(R.layout.row_song_top100_info, null);
				viewHold.rankNum = convertView.findViewById(R.id.img_rank_song_num); 
				viewHold.rank = (TextView) convertView.findViewById(R.id.text_rank);
				viewHold.rank100 = (TextView) convertView.findViewById(R.id.text_rank_100);
				viewHold.updown = (ImageView) convertView.findViewById(R.id.img_rankchange_song);
				viewHold.title = (TextView) convertView.findViewById(R.id.text_title_song);
				viewHold.artist = (TextView) convertView.findViewById(R.id.text_artist_song);
				viewHold.thumnail = (ImageView) convertView.findViewById(R.id.img_thumbnail_song);  
				viewHold.detailButton = (ImageButton) convertView.findViewById(R.id.btn_detailsetting);
				viewHold.detailButton.setFocusable(false);					
				convertView.setTag(viewHold);
			} else {
				viewHold = (ListItemViewHolder) convertView.getTag();
			}
			
			// Genre rows in the focused style, still inflating the top100 layout for any unmatched
			// id.
			convertView.setBackgroundResource(R.drawable.list_bg_focused_xml); 
			viewHold.rankNum.setBackgroundResource(R.drawable.ranking_focused);
			viewHold.rank.setVisibility(View.VISIBLE);
			viewHold.rank100.setVisibility(View.INVISIBLE);			
			final MusicListInfo musicInfo = _items.get(position);
			
			if(position >= 99){
				viewHold.rank100.setText((position+1)+"");
				viewHold.rank.setVisibility(View.INVISIBLE);
				viewHold.rank100.setVisibility(View.VISIBLE);	
			}else{
				if(position < 9){
					viewHold.rank.setText("0"+(position+1));
				}else{
					viewHold.rank.setText((position+1)+"");
				}
			}

			// Change tag collapsed for genre rows here as well.
			viewHold.updown.setVisibility(View.GONE);
			viewHold.title.setText(musicInfo.getTitle());
			viewHold.artist.setText(musicInfo.getArtistName());
			
			viewHold.rank.setTextColor(Color.WHITE);
			viewHold.rank100.setTextColor(Color.WHITE);
			viewHold.title.setTextColor(Color.WHITE);
			viewHold.artist.setTextColor(Color.WHITE);
			viewHold.thumnail.setBackgroundResource(R.drawable.list_thumb_loading);
			if(musicInfo.getBitmap() != null){
				viewHold.thumnail.setBackgroundDrawable(getRoundImage(musicInfo.getBitmap()));
			} 
 
			//상세정보 페이지 버튼
			viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed); 
			viewHold.detailButton.setOnTouchListener(new  OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) { //focus 이미지 
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_focused); 
					} else if (event.getAction() == MotionEvent.ACTION_UP) {//nomal 이미지	
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
						Intent intent = new Intent(_context,ViewDetailPage.class);
						intent.putExtra("MusicListInfo", musicInfo);
						intent.putExtra("CallPage", "Top100Page"); //상세정보 호출 클래스명
						intent.putExtra("CallView", "GenreList"); //Top100List,LatestList,GenreList
						// Current _listCode at release time, possibly null.
						intent.putExtra("ListCode", _listCode);
						((Top100Page)_context).hidePlayer();
						((AdapterPage)_context).releseReceiver();
						((Activity)_context).startActivityForResult(intent,0);				
					}
					else if(event.getAction() == MotionEvent.ACTION_CANCEL){//nomal 이미지					
						viewHold.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
						((Top100Page)_context).hidePlayer();						
					}
					return true;
				}
			});
		}
		// Returns the recycled or newly inflated row, already bound to the song at position.
		return convertView;
	}
	/**
	 * Stores the banner only; rows already bound pick it up at their next button release, since
	 * their listeners read the field then.
	 */
	public void setBannerBitmap(Bitmap bit){
		_bannerBitmap = bit;
	}
	/**
	 * Takes the bitmap out of the drawable, rounds its corners with Util.getRoundedCornerBitmap
	 * passing 5, and wraps the result in a new BitmapDrawable. The argument must be a
	 * BitmapDrawable or the cast throws ClassCastException; the rounding runs again on every bind
	 * that has a bitmap.
	 */
	public Drawable getRoundImage(Drawable draw){
		Bitmap roundbitmap = Util.getRoundedCornerBitmap(((BitmapDrawable)draw).getBitmap(), 5);
		Drawable drawble = new BitmapDrawable(roundbitmap); 		
		return drawble;
	}
	/**
	 * Child views of one row; each style fills only the fields its layout has, so latest rows
	 * leave the rank fields and updown null, event rows leave date, updown and rankTop null, and
	 * genre rows leave date and rankTop null.
	 */
	public class ListItemViewHolder{
		public TextView date;	
		public View rankNum;
		public ImageView updown;
		public ImageView thumnail;
		public ImageView rankTop;
    	public TextView rank;
    	public TextView rank100;
    	public TextView title;
    	public TextView artist;
    	public ImageButton detailButton;
	}
}
