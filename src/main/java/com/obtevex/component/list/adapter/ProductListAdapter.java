package com.obtevex.component.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.common.info.BoxProductListInfo;
import com.obtevex.common.info.MusicListInfo;
import com.obtevex.config.Util;
import com.obtevex.page.MyMusicViewDetailPage;

import java.util.ArrayList;

/**
 * The Class ProductListAdapter.
 */
public class ProductListAdapter extends ArrayAdapter<BoxProductListInfo> implements IListAdapter {
	// ===========================================================
	// Fields
	// ===========================================================

	/** The Constant TAG. */
	private static final String TAG = "MusicListAdapter";

	/** The _context. */
	private Context _context = null;

	/** The _items. */
	private ArrayList<BoxProductListInfo> _items = null;

	/** The _item view resource id. */
	private int _itemViewResourceId = 0;
	
	/** The _inflater. */
	LayoutInflater _inflater;

	/** Product type passed to the detail page. */
	private  String  _productType = null; 
	/** Box type passed to the detail page. */
	private String _boxType;
	

	// ===========================================================
	// Constructors
	// ===========================================================
	/**
	 * Instantiates a new product list adapter.
	 * 
	 * @param context
	 *            the context
	 * @param items
	 *            the items
	 * @param product
	 *            the product
	 * @param box
	 *            the box
	 */
	public ProductListAdapter(Context context, ArrayList<BoxProductListInfo> items, String product , String box) {

		// The same list object backs both ArrayAdapter and _items, so adding or removing through
		// either one is seen by both.
		super(context, R.layout.row_song_info, items);
		_context = context;
		_items = items;		
		_itemViewResourceId = R.layout.row_song_info;
		
		_inflater  = (LayoutInflater)this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_productType = product;
		_boxType = box;
		
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	/* (non-Javadoc)
	 * @see com.obtevex.component.list.adapter.IListAdapter#getAllItems()
	 */
	@Override
	public Object getAllItems() {
		return _items;
	}



	/* (non-Javadoc)
	 * @see com.obtevex.component.list.adapter.IListAdapter#addItem(java.lang.Object)
	 */
	@Override
	public void addItem(Object item) {
		
		_items.add((BoxProductListInfo) item);

	}

	/* (non-Javadoc)
	 * @see com.obtevex.component.list.adapter.IListAdapter#removeItem(int)
	 */
	@Override
	public void removeItem(int index) {
		
		_items.remove(index);

	}

	/**
	 * Get Original ProductType.<br>
	 * @return the product type
	 */
	public String getProductType() {
		return _productType;
	}	
	/**
	 * Get Original BoxType.<br>
	 * @return the box type
	 */
	public String getBoxType() {
		return _boxType;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	
	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ListItemViewHolder viewHold ;

		if (convertView == null) {

			viewHold = new ListItemViewHolder();
									
			convertView = _inflater.inflate(_itemViewResourceId, null);

			viewHold.rankNum = convertView.findViewById(R.id.info_rank_song_num);

			viewHold.rank = (TextView) convertView.findViewById(R.id.info_text_rank);

			viewHold.rank100 = (TextView) convertView.findViewById(R.id.info_text_rank_100);

			viewHold.title = (TextView) convertView.findViewById(R.id.info_text_title_song);

			viewHold.artist = (TextView) convertView.findViewById(R.id.info_text_artist_song);

			viewHold.thumnail = (ImageView) convertView.findViewById(R.id.info_img_thumbnail_song);
			
			viewHold.detailButton = (ImageButton) convertView.findViewById(R.id.info_btn_detail);
			
			// Making the button non-focusable keeps the row itself clickable in the ListView even
			// though it holds an ImageButton.
			viewHold.detailButton.setFocusable(false);
			
			convertView.setTag(viewHold);

		} else {

			viewHold = (ListItemViewHolder) convertView.getTag();

		}

		// Each item is assumed to carry a MusicListInfo; a null value throws further down, at
		// getTitle.
		MusicListInfo musicInfo = _items.get(position).getMusicListInfo();
		viewHold.rank.setVisibility(View.VISIBLE);
		viewHold.rank100.setVisibility(View.INVISIBLE);
		// Ranks are position + 1, with 1 to 9 zero-padded to two digits ("01") in the rank field.
		// Rank 100 and above (position 99 or more) goes in the separate rank100 field, for example
		// position 99 shows "100".
		if (position>=99){
			viewHold.rank100.setText(""+ (position+1));
			viewHold.rank.setVisibility(View.INVISIBLE);
			viewHold.rank100.setVisibility(View.VISIBLE);
		} else if(position<9){
			viewHold.rank.setText("0"+(position+1));

		}else{ 
			viewHold.rank.setText(""+(position+1));
		}


		viewHold.rankNum.setBackgroundResource(R.drawable.ranking_xml);
		viewHold.title.setText(musicInfo.getTitle());
		viewHold.artist.setText(musicInfo.getArtistName());
		viewHold.rank.setTextColor(_context.getResources().getColorStateList(	R.drawable.row_item_red_text_xml));
		viewHold.rank100.setTextColor(_context.getResources().getColorStateList(R.drawable.row_item_red_text_xml));
		viewHold.title.setTextColor(_context.getResources().getColorStateList(	R.drawable.row_item_black_text_xml));
		viewHold.artist.setTextColor(_context.getResources().getColorStateList(	R.drawable.row_item_gray_text_xml));
		// The loading placeholder is reset first so that a recycled row does not keep the previous
		// item's thumbnail when this one has no bitmap yet.
		viewHold.thumnail.setBackgroundResource(R.drawable.list_thumb_loading);

		// Make Round Image 5 setting inhere

		if (musicInfo.getBitmap() != null) {
			viewHold.thumnail.setBackgroundDrawable(getRoundImage(musicInfo.getBitmap()));
		}

	
		// Final copy of the holder for use in the listener

		final ListItemViewHolder holder = viewHold;
		
		// The listener is replaced on every bind, so position always refers to the row currently
		// shown in this recycled view.
		viewHold.detailButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						holder.detailButton.setImageResource(R.drawable.list_arrow_btn_focused);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						// Opening the detail page on ACTION_UP happens even when the finger was
						// lifted outside the button.
						holder.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
						
						final Intent _intent = new Intent(_context,	MyMusicViewDetailPage.class);	
						// getItem(position) is put as an extra, so BoxProductListInfo must be
						// Serializable or Parcelable.
						_intent.putExtra("BoxProductListInfo", getItem(position)); 
						_intent.putExtra("ProductType", getProductType());
						_intent.putExtra("BoxType", getBoxType());
						
						//call detailpage
						((Activity) _context).startActivityForResult(_intent, 0);
						
					} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						holder.detailButton.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
					}

					// Returning false lets the touch continue to the button's normal handling,
					// such as pressed-state drawing.
					return false;			
			}
		});

		return convertView;

	}

	/**
	 * Get RoundImage.<br>
	 * Rounds the corners of the image with a radius of 5.
	 * @param draw the draw
	 * @return the round image
	 */
	public Drawable getRoundImage( Drawable draw ){
		// The cast requires a BitmapDrawable; any other Drawable type throws ClassCastException.
		// The 5 is the corner radius passed to Util.
		Bitmap roundbitmap = Util.getRoundedCornerBitmap(((BitmapDrawable)draw).getBitmap(), 5);
		Drawable drawble = new BitmapDrawable(roundbitmap);
		return drawble;
	}

	
	/** custom ListItemViewHolder. */
	public class ListItemViewHolder{
		
		/** The thumnail. */
		public ImageView thumnail;

		/** The rank num. */
		public View rankNum;
		
		/** The rank. */
		public TextView rank;
		
		/** The rank100. */
		public TextView rank100;
		
		/** The title. */
		public TextView title;

		/** The artist. */
		public TextView artist;
		
		/** The updown. */
		public ImageView updown;
		
		/** The detail button. */
		public  ImageButton detailButton;
	}

}
