/*
 * Adapts a list of MusicListInfo search results into rows of one of two layouts, chosen by the
 * layout id given to the constructor. getView inflates a row once, caches its child views in a
 * ListItemViewHolder stored as the row's tag, and on each bind fills in the title, the artist, an
 * optional album name and a rounded thumbnail. Touching the row's detail button swaps its image
 * while it is pressed. On release it starts ViewDetailPage for a result, with the row's item
 * attached. The IListAdapter methods edit the same list object that was handed to the ArrayAdapter
 * superclass.
 */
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
import com.obtevex.common.info.MusicListInfo;
import com.obtevex.config.Util;
import com.obtevex.page.ViewDetailPage;

import java.util.ArrayList;

public class SearchMusicListAdapter extends ArrayAdapter<MusicListInfo>
		implements IListAdapter {

	private static final String TAG = "MusicListAdapter";

	/**
	 * Must be an Activity for the detail button to work, because the touch handler casts it to one
	 * to start ViewDetailPage.
	 */
	private Context _context;
	/**
	 * Same list object given to the superclass, so addItem and removeItem change it directly.
	 */
	private ArrayList<MusicListInfo> _items;
	/**
	 * Selects which of the two row layouts getView builds; any other id makes getView return the
	 * incoming convertView unchanged.
	 */
	private int _itemViewResourceId;

	LayoutInflater _inflater;
	String _listCode;
	/**
	 * Read only by the album layout, where the value "ArtistList" hides the album name; the
	 * three-argument constructor leaves it unset.
	 */
	String _callView;

	public SearchMusicListAdapter(Context context, int textViewResourceId,
			ArrayList<MusicListInfo> items) {
		super(context, textViewResourceId, items);
		this._context = context;
		this._items = items;
		_itemViewResourceId = textViewResourceId;
		_inflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Use this constructor with row_song_search_album, whose rows read callView to decide whether
	 * the album name is shown.
	 */
	public SearchMusicListAdapter(Context context, int textViewResourceId,
			ArrayList<MusicListInfo> items, String callView) {
		super(context, textViewResourceId, items);
		this._context = context;
		this._items = items;
		_itemViewResourceId = textViewResourceId;
		_inflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_callView = callView;
	}

	public void setListCode(String cod) {
		this._listCode = cod;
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
	public void removeItem(int position) {
		// Shifts later items down by one; position must be within 0..size-1 or ArrayList throws
		// IndexOutOfBoundsException.
		_items.remove(position);
	}

	@Override
	public MusicListInfo getItem(int position) {
		return _items.get(position);
	}

	/**
	 * Caches a row's child views so a recycled row skips findViewById; each layout fills only the
	 * fields it has, with album only in the album layout and date only in the latest-info layout.
	 */
	public class ListItemViewHolder {
		public ImageView thumnail;
		public TextView rank;
		public ImageView updown;
		public TextView title;
		public TextView artist;
		public TextView album;
		public TextView date;

		public ImageButton detailButton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (_itemViewResourceId == R.layout.row_song_latest_info) {
			ListItemViewHolder viewHold;

			if (convertView == null) {
				viewHold = new ListItemViewHolder();
				convertView = _inflater.inflate(_itemViewResourceId, null);
				viewHold.date = (TextView) convertView
						.findViewById(R.id.latest_text_recent_date);
				// The latest-info layout has a date view, but search results keep it hidden.
				viewHold.date.setVisibility(View.GONE);
				viewHold.title = (TextView) convertView
						.findViewById(R.id.latest_text_title_song);
				viewHold.title.setTextColor(Util.colorTitleList);
				viewHold.artist = (TextView) convertView
						.findViewById(R.id.latest_text_artist_song);
				viewHold.artist.setTextColor(Util.colorArtistList);
				viewHold.thumnail = (ImageView) convertView
						.findViewById(R.id.latest_img_thumbnail_song);
				viewHold.detailButton = (ImageButton) convertView
						.findViewById(R.id.latest_btn_detailsetting);
				// Not focusable, so the button does not take focus away from the list row's own
				// selection and click handling.
				viewHold.detailButton.setFocusable(false);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ListItemViewHolder) convertView.getTag();
			}
			// Reapplied on every bind, recycled rows included.
			convertView.setBackgroundResource(R.drawable.list_bg_xml);

			final MusicListInfo musicInfo = _items.get(position);

			viewHold.title.setText(musicInfo.getTitle());
			viewHold.artist.setText(musicInfo.getArtistName());

			// Reset to the loading placeholder first so a recycled row never keeps the previous
			// item's picture; it is replaced only when this item already has a bitmap.
			viewHold.thumnail.setBackgroundResource(R.drawable.list_thumb_loading);
			if (musicInfo.getBitmap() != null)
			{
				viewHold.thumnail.setBackgroundDrawable(getRoundImage(musicInfo.getBitmap()));
			}

			viewHold.detailButton
					.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
			// A new listener is set on every bind so it captures this position's musicInfo, not
			// the item the recycled row showed before. Returning true consumes every event, so the
			// button's normal click handling never runs.
			viewHold.detailButton.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// DOWN shows the focused arrow. UP restores the normal arrow and opens the
					// detail page. CANCEL (the gesture is taken over or slides away) only restores
					// the arrow, so no page opens.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						viewHold.detailButton
								.setImageResource(R.drawable.list_arrow_btn_focused);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						viewHold.detailButton
								.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);

						Intent intent = new Intent(_context,
								ViewDetailPage.class);
						// The item goes in under the key "MusicListInfo" with CallPage set to
						// "SearchPage"; request code 200 identifies the result when it comes back
						// to the activity.
						intent.putExtra("MusicListInfo", musicInfo);
						intent.putExtra("CallPage", "SearchPage");
						((Activity) _context).startActivityForResult(intent, 200);

					} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						viewHold.detailButton
								.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
					}
					return true;
				}
			});

		} else if (_itemViewResourceId == R.layout.row_song_search_album) {
			ListItemViewHolder viewHold;

			if (convertView == null) {
				viewHold = new ListItemViewHolder();
				convertView = _inflater.inflate(_itemViewResourceId, null);
				viewHold.title = (TextView) convertView
						.findViewById(R.id.text_title_song);
				viewHold.artist = (TextView) convertView
						.findViewById(R.id.text_artist_song);
				viewHold.album = (TextView) convertView
						.findViewById(R.id.text_album_name);
				viewHold.thumnail = (ImageView) convertView
						.findViewById(R.id.img_thumbnail_song);
				viewHold.detailButton = (ImageButton) convertView
						.findViewById(R.id.btn_detailsetting);
				viewHold.detailButton.setFocusable(false);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ListItemViewHolder) convertView.getTag();
			}

			final MusicListInfo musicInfo = _items.get(position);

			viewHold.title.setText(musicInfo.getTitle());
			viewHold.artist.setText(musicInfo.getArtistName());

			// artist lists don't show the album name
			if (_callView.equals("ArtistList")) {
				viewHold.album.setVisibility(View.GONE);
			} else {
				// Only a visibility other than GONE is switched to VISIBLE, so an album view that
				// is already GONE stays hidden while its text is still updated.
				if (viewHold.album.getVisibility() != View.GONE) {
					viewHold.album.setVisibility(View.VISIBLE);
				}
				viewHold.album.setText(musicInfo.getAlbumName());
			}

			viewHold.thumnail.setBackgroundResource(R.drawable.list_thumb_loading);
			if (musicInfo.getBitmap() != null)
			{
				viewHold.thumnail.setBackgroundDrawable(getRoundImage(musicInfo.getBitmap()));
			}

			viewHold.detailButton
					.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
			viewHold.detailButton.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						viewHold.detailButton
								.setImageResource(R.drawable.list_arrow_btn_focused);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						viewHold.detailButton
								.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);

						Intent intent = new Intent(_context,
								ViewDetailPage.class);
						intent.putExtra("MusicListInfo", musicInfo);
						intent.putExtra("CallPage", "SearchPage");
						((Activity) _context).startActivityForResult(intent, 200);

					} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						viewHold.detailButton
								.setImageResource(R.drawable.list_arrow_btn_nomal_pressed);
					}
					return true;
				}
			});
		}

		// For a layout id other than the two above, this is the convertView passed in, which may
		// be null.
		return convertView;
	}
	
	/**
	 * Expects a BitmapDrawable, because the cast throws ClassCastException otherwise. Passes its
	 * bitmap to Util.getRoundedCornerBitmap with 5 as the corner argument and wraps the returned
	 * bitmap in a new drawable.
	 */
	public Drawable getRoundImage(Drawable draw){
		Bitmap roundbitmap = Util.getRoundedCornerBitmap(((BitmapDrawable)draw).getBitmap(), 5);
    	Drawable drawble = new BitmapDrawable(roundbitmap);
    	return drawble;
	}

}
