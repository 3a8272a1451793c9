/*
 * Shows SetManagerInfo items as rows with a title, a default thumbnail and a play/pause button,
 * and keeps the buttons in step with the playback that the hosting MyMusicPage drives. Each item's
 * button state lives in _btnStateOfItem. The constructor, addItem and removeItem keep that list
 * the same length as the items, so recycled rows repaint the right icon. A click first passes the
 * ringer-mode check. It then updates the shared last-button fields and that list, and asks the
 * page to play that position. initPlayerButton and initPrevBtnView let the page reset this state
 * from outside.
 */
package com.obtevex.component.list.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.common.info.SetManagerInfo;
import com.obtevex.component.helper.MusicPlayerHelper;
import com.obtevex.config.Util;
import com.obtevex.page.MyMusicPage;

import java.util.ArrayList;

/**
 * 벨소리/링포미 목록의 어답터
 */
public class SetManagerListAdapter extends ArrayAdapter<SetManagerInfo>
		implements IListAdapter {
	private static final String TAG = "SetManagerListAdapter";

	/**
	 * Index 0 is the play drawable and 1 the pause drawable, matching DEFAULT_STATE_BUTTON and
	 * PAUSE_STATE_BUTTON, so a stored state can index this array directly.
	 */
	private int PLAY_BTN_STATE[] = { R.drawable.listplayer_play_btn_xml,
			R.drawable.listplayer_pause_btn_xml };

	private static final int DEFAULT_STATE_BUTTON = 0;
	private static final int PAUSE_STATE_BUTTON = 1;

	/**
	 * State of the button last clicked, shared by all rows. A click on the same row toggles it,
	 * and a click on another row sets it to pause.
	 */
	private int _selectedBtnState = DEFAULT_STATE_BUTTON;

	private Context _context;
	private ArrayList<SetManagerInfo> _items;
	/**
	 * One entry per item, 0 for play and 1 for pause, at the same index as the item in _items.
	 */
	private ArrayList<Integer> _btnStateOfItem;
	private int _itemViewResourceId;

	private LayoutInflater _inflater;
	/**
	 * Button view and position of the last clicked row, used to set it back to play when another
	 * row is clicked.
	 */
	private View _prevBtnView;
	private int _prevBtnIndex;

	private AudioManager _audioManager;

	private BitmapDrawable bitmapDrawable;

	/**
	 * Compared with "Bell" to choose the label used in the ringer-mode toast.
	 */
	private String _callTabView;

	/**
	 * 생성자, 컨텍스트, 뷰 리소스 ID, 목록 데이터를 전달한다.
	 * 
	 * @param context
	 * @param itemViewResourceId
	 * @param items
	 */
	public SetManagerListAdapter(Context context, int itemViewResourceId,
			ArrayList<SetManagerInfo> items, String callTabView) {
		super(context, itemViewResourceId, items);
		this._context = context;
		this._items = items;
		_btnStateOfItem = new ArrayList<Integer>();
		// Every item starts in the play state.
		for (int i = 0; i < items.size(); i++) {
			_btnStateOfItem.add(0);
		}
		_itemViewResourceId = itemViewResourceId;
		_inflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_audioManager = (AudioManager) _context
				.getSystemService(Context.AUDIO_SERVICE);
		Bitmap bmp = BitmapFactory.decodeResource(_context.getResources(),
				R.drawable.list_bg_pressed);
		bitmapDrawable = new BitmapDrawable(bmp);
		// Tiles in both directions, so the image repeats instead of stretching.
		bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		this._callTabView = callTabView;
	}

	/**
	 * 목록의 데이터를 리턴한다.
	 * 
	 * @return
	 */
	@Override
	public Object getAllItems() {
		return _items;
	}

	/**
	 * 아이템을 추가한다.
	 * 
	 * @param item
	 */
	@Override
	public void addItem(Object item) {
		_items.add((SetManagerInfo) item);
		// Keeps the state list in step with _items; a new item starts at play.
		_btnStateOfItem.add(0);
	}

	/**
	 * 아이템을 제거한다.
	 * 
	 * @param position
	 */
	@Override
	public void removeItem(int position) {
		_items.remove(position);
		// Removes the matching state too so later indices still line up; both removals follow
		// ArrayList's bounds rule.
		_btnStateOfItem.remove(position);
	}

	/**
	 * Always resets the shared state to play. For an in-range position it also repaints the last
	 * clicked button and clears that position's stored state. An out-of-range position such as -1
	 * changes only the shared state.
	 */
	public void initPlayerButton(int position) {
		_selectedBtnState = DEFAULT_STATE_BUTTON;
		if (position >= 0 && position < _items.size()) {
			if (_prevBtnView != null) {
				_prevBtnView.setBackgroundResource(PLAY_BTN_STATE[0]);
			}
			_btnStateOfItem.set(position, 0);
		}
	}

	/**
	 * After this, the next click on a different row has no previous button to repaint, and the
	 * previous index's stored state is left as it is.
	 */
	public void initPrevBtnView() {
		_prevBtnView = null;
	}

	public class ListItemViewHolder {
		public ImageView thumnail;
		public TextView title;
		public Button playButton;
		public RelativeLayout defaultThumb;
	}	
	
	/**
	 * 리스트 뷰를 구성한다.
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (_itemViewResourceId == R.layout.row_song_mymusic_set_bell) {
			ListItemViewHolder viewHold;

			if (convertView == null) {
				viewHold = new ListItemViewHolder();
				convertView = _inflater.inflate(_itemViewResourceId, null);
				viewHold.title = (TextView) convertView
						.findViewById(R.id.info_text_title_song);
				viewHold.thumnail = (ImageView) convertView
						.findViewById(R.id.info_img_thumbnail_song);
				viewHold.defaultThumb = (RelativeLayout)convertView.findViewById(R.id.info_default_thumbnail);
				viewHold.playButton = (Button) convertView
						.findViewById(R.id.info_play_mymusic);
				
				viewHold.playButton.setFocusable(false);

				convertView.setTag(viewHold);
			} else {
				viewHold = (ListItemViewHolder) convertView.getTag();
			}

			// Unfocused look; getView2 uses the focused background and a white title instead.
			convertView.setBackgroundResource(R.drawable.list_bg_xml);

			final SetManagerInfo bellInfo = _items
					.get(position);

			viewHold.title.setText(bellInfo.getTitle());
			viewHold.title.setTextColor(Util.colorTitleList);

			// The per-item picture is always hidden here, and the default thumbnail is shown.
			viewHold.thumnail.setVisibility(View.INVISIBLE);
			viewHold.defaultThumb.setVisibility(View.VISIBLE);
			
			// The icon comes from the stored state rather than from the view, because a recycled
			// view may still show another row's icon.
			if (_btnStateOfItem.get(position) == 0) {
				viewHold.playButton.setBackgroundResource(PLAY_BTN_STATE[0]);
			} else {
				viewHold.playButton.setBackgroundResource(PLAY_BTN_STATE[1]);
			}

			final ListItemViewHolder holder = viewHold;
			
			viewHold.playButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// In silent or vibrate mode the click does nothing further.
					if (isNotVibrateAndSilentMode()) {
						if (((MyMusicPage) _context).isSamePrevPlayBtnView(position)) {
							// Same row: the state toggles, e.g. 1 (pause) becomes (1+1)%2 = 0
							// (play). Another row: the old button goes back to play first, and the
							// clicked one becomes pause.
							_selectedBtnState = (_selectedBtnState + 1) % 2;
						} else {       
							if (_prevBtnView != null) {
								_prevBtnView.setBackgroundResource(PLAY_BTN_STATE[0]);
								_btnStateOfItem.set(_prevBtnIndex, DEFAULT_STATE_BUTTON);
							}
							_selectedBtnState = PAUSE_STATE_BUTTON;
						}

						holder.playButton
								.setBackgroundResource(PLAY_BTN_STATE[_selectedBtnState]);
						
						// Stored per position so the icon survives scrolling and row recycling.
						_btnStateOfItem.set(position, _selectedBtnState);
						
						_prevBtnView = v;
						_prevBtnIndex = position;

						((MyMusicPage) _context).activatePlayer(position);
					}
				}
			});
		}

		// For other layout ids, convertView comes back unchanged and may be null.
		return convertView;

	}
	
	/**
	 * List item 의 Focused상태 화면을 보여줌
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public View getView2(final int position, View convertView, final ViewGroup parent) {
		// Same binding and click logic as getView, but with the focused background and a white
		// title.
		if (_itemViewResourceId == R.layout.row_song_mymusic_set_bell) {
			ListItemViewHolder viewHold;

			if (convertView == null) {
				viewHold = new ListItemViewHolder();
				convertView = _inflater.inflate(_itemViewResourceId, null);
				viewHold.title = (TextView) convertView
						.findViewById(R.id.info_text_title_song);
				viewHold.thumnail = (ImageView) convertView
						.findViewById(R.id.info_img_thumbnail_song);
				viewHold.defaultThumb = (RelativeLayout)convertView.findViewById(R.id.info_default_thumbnail);
				viewHold.playButton = (Button) convertView
						.findViewById(R.id.info_play_mymusic);
				
				viewHold.playButton.setFocusable(false);

				convertView.setTag(viewHold);
			} else {
				viewHold = (ListItemViewHolder) convertView.getTag();
			}

			convertView.setBackgroundResource(R.drawable.list_bg_focused_xml);
			final SetManagerInfo bellInfo = _items
					.get(position);

			viewHold.title.setText(bellInfo.getTitle());
			viewHold.title.setTextColor(Color.WHITE);

			viewHold.thumnail.setVisibility(View.INVISIBLE);
			viewHold.defaultThumb.setVisibility(View.VISIBLE);
			
			if (_btnStateOfItem.get(position) == 0) {
				viewHold.playButton.setBackgroundResource(PLAY_BTN_STATE[0]);
			} else {
				viewHold.playButton.setBackgroundResource(PLAY_BTN_STATE[1]);
			}

			final ListItemViewHolder holder = viewHold;
			
			viewHold.playButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (isNotVibrateAndSilentMode()) {
						if (((MyMusicPage) _context).isSamePrevPlayBtnView(position)) {
							_selectedBtnState = (_selectedBtnState + 1) % 2;
						} else {       
							if (_prevBtnView != null) {
								_prevBtnView.setBackgroundResource(PLAY_BTN_STATE[0]);
								_btnStateOfItem.set(_prevBtnIndex, DEFAULT_STATE_BUTTON);
							}
							_selectedBtnState = PAUSE_STATE_BUTTON;
						}

						holder.playButton
								.setBackgroundResource(PLAY_BTN_STATE[_selectedBtnState]);
						
						_btnStateOfItem.set(position, _selectedBtnState);
						
						_prevBtnView = v;
						_prevBtnIndex = position;

						((MyMusicPage) _context).activatePlayer(position);
						// After playback is handed to the page, clears the pressed look and
						// invalidates the parent list so the row is redrawn at once.
						holder.playButton.setPressed(false);
						
						parent.invalidate();
					}
				}
			});
		}
		return convertView;

	}
	
	/**
	 * 진동 모드 상태인지 무음모드 상태 판별
	 * 
	 * @return	boolean	상태여부
	 */
	
	private boolean isNotVibrateAndSilentMode() {
		// Normal ringer mode leaves this true; silent and vibrate make it false.
		boolean ret = true;
		String strMode;
		// Only the exact string "Bell" picks the first label; null or any other value picks the
		// second.
		if ("Bell".equals(_callTabView)) {
			strMode = "벨소리";
		} else {
			strMode = "링포미";
		}
		
		// In either blocking mode, playback is stopped first if MusicPlayerHelper reports
		// STATE_START, and then a toast tells the user why nothing plays.
		if (_audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
			if (MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_START) {
				((MyMusicPage)_context).stopPlayer();
			}
			Util.showToast(_context, "무음모드 상태에서는 " + strMode + "가 재생되지 않습니다", "");
			
			ret = false;
		} else if(_audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
			if (MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_START) {
				((MyMusicPage)_context).stopPlayer();
			}
			Util.showToast(_context, "진동모드 상태에서는 " + strMode + "가 재생되지 않습니다", "");
			ret = false;
		}
		
		return ret;
	}
	
}
