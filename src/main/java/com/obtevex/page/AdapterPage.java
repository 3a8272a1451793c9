/*
 * Base activity that the app's pages extend: it wires the title bar and side menu, routes menu
 * choices to other pages, shows the shared dialogs and developer settings, and releases broadcast
 * receivers. Menu entries go either through startSubPage, which opens a page for a result, or
 * through movePage. On a page started for a result, movePage returns 101010 with CallPage and
 * CallView extras to the page below; on a root page it starts Top100Page or MyMusicPage and
 * finishes. Result 202020 travels down the stack: a page receiving it in onActivityResult calls
 * closeApp, which finishes with 202020 as well. menuOpenState and the receiver fields are shared
 * by the menu, key and cleanup paths.
 */
package com.obtevex.page;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.obtevex.R;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.info.result.ResultEventListInfo;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.common.network.helper.HeadSetStateReceiver;
import com.obtevex.common.network.helper.NetWorkStatusReceiver;
import com.obtevex.component.helper.DialogHelper;
import com.obtevex.component.listener.LoadingListener;
import com.obtevex.component.ui.LoopingHorizontalScrollView;
import com.obtevex.config.LoadingRequestInfo;
import com.obtevex.config.SharedPreferencesManage;
import com.obtevex.config.Util;

/**
 * Base page of the app: the title bar (view_gnb_title) with the side menu (view_menu), the common
 * dialogs, the receivers the pages register, and default bodies for the LoadingListener calls.
 */
public class AdapterPage extends Activity implements LoadingListener {

	protected String TAG = "AdapterPage";

	/** The start page hands the main popup image to Top100Page here instead of in the intent. */
	protected static Bitmap _mainPopupImg;

	/**
	 * Banner strip closed in cleanResources; it stays null on pages without one.
	 */
	protected LoopingHorizontalScrollView _eventBannerImg;
	/**
	 * Both receivers are set by subclasses; releseReceiver unregisters and nulls them, so null
	 * means there is nothing left to release.
	 */
	protected NetWorkStatusReceiver _netStatusReceiver;
	protected HeadSetStateReceiver headSetReceiver;
	/**
	 * True while the side menu is shown; the menu button and onKeyDown read it to choose between
	 * opening and closing.
	 */
	protected boolean menuOpenState = false;
	/**
	 * Screen width in pixels, taken in onCreate.
	 */
	protected int width;
	protected int flingGestureX = 150;

	protected LinearLayout _gnb_menuLay;
	protected ImageView _gnb_menu;
	protected ImageButton _searchViewButton;
	protected View btnTop100;
	protected View btnLatestSongs;
	protected View btnGenre;
	protected View btnMyMusic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		width = getWindowManager().getDefaultDisplay().getWidth();
	}

	/** The detail pages never call setTitleMenu: their title bar is wired here, with the menu. */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// A null _searchViewButton means the subclass did not call setTitleMenu in its onCreate. A
		// layout without the search button is left untouched. onPostCreate runs after onCreate and
		// onStart, so a subclass's own setTitleMenu always comes first.
		if (_searchViewButton == null && findViewById(R.id.gnb_search_btn) != null) {
			setTitleMenu(true);
		}
	}

	@Override
	protected void onDestroy() {
		// cleanResources runs before super.onDestroy, while the activity can still unregister its
		// receivers.
		cleanResources();
		super.onDestroy();
	}

	protected void cleanResources() {
		releseReceiver();
		if (_eventBannerImg != null) {
			_eventBannerImg.closeEvent();
		}
	}

	// ---------------------------------------------------------------- title bar and side menu

	public void setTitleMenu(boolean showMenu) {
		// Stores the title bar views in the fields that setMenuLayoutSetting and onKeyDown use.
		// These ids must be in the page's layout, or findViewById gives null and the calls below
		// throw.
		findViewById(R.id.gnb_title_lay).setVisibility(View.VISIBLE);
		_gnb_menuLay = (LinearLayout) findViewById(R.id.gnb_menu_layout);
		_gnb_menu = (ImageView) findViewById(R.id.gnb_menu);
		_searchViewButton = (ImageButton) findViewById(R.id.gnb_search_btn);
		registerEventSearch();

		// With showMenu false only the search button works; the menu layout is hidden, so
		// onKeyDown ignores the Menu key.
		if (showMenu) {
			setMenuLayoutSetting();
		} else {
			_gnb_menuLay.setVisibility(View.GONE);
		}
	}

	public void setMenuLayoutSetting() {
		findViewById(R.id.gnb_menu_layout).setVisibility(View.VISIBLE);
		// Each tap on the menu button flips menuOpenState: closed to open, open to closed.
		_gnb_menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				menuOpen(!menuOpenState);
			}
		});
		btnTop100 = findViewById(R.id.gnb_menu_top100);
		btnLatestSongs = findViewById(R.id.gnb_menu_latestsongs);
		btnGenre = findViewById(R.id.gnb_menu_genre);
		btnMyMusic = findViewById(R.id.gnb_menu_mymusic);

		// One listener for every entry, dispatched by view id. The four title entries reach
		// movePage, the four extra entries go through startSubPage, and menuTouchLock only closes
		// the menu.
		View.OnClickListener menuListener = new View.OnClickListener() {
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.gnb_menu_top100) {
					registerTOP100ClickEvent();
				} else if (id == R.id.gnb_menu_latestsongs) {
					registerLatestSongsClickEvent();
				} else if (id == R.id.gnb_menu_genre) {
					registerGenreClickEvent();
				} else if (id == R.id.gnb_menu_mymusic) {
					actionMyMusic();
				} else if (id == R.id.menu_fee) {
					startSubPage(MonthlyFreeJoinPage.class);
				} else if (id == R.id.menu_event) {
					startSubPage(EventListPage.class);
				} else if (id == R.id.menu_notice) {
					startSubPage(NoticeServicePage.class);
				} else if (id == R.id.menu_use_info) {
					startSubPage(GuidePage.class);
				} else if (id == R.id.menuTouchLock) {
					menuOpen(false);
				}
			}
		};
		// Every id here must exist in the layout, because the loop calls setOnClickListener on
		// findViewById's result without a null check.
		int[] menuIds = { R.id.gnb_menu_top100, R.id.gnb_menu_latestsongs, R.id.gnb_menu_genre, R.id.gnb_menu_mymusic,
				R.id.menu_fee, R.id.menu_event, R.id.menu_notice, R.id.menu_use_info, R.id.menuTouchLock };
		for (int id : menuIds) {
			findViewById(id).setOnClickListener(menuListener);
		}
		// The menu starts with its children hidden, whatever the layout declares.
		showMenu(false);
	}

	/** Shows or hides the side menu held in menu_rootLayout. */
	private void showMenu(boolean open) {
		View root = findViewById(R.id.menu_rootLayout);
		// The children are hidden, not menu_rootLayout itself; a missing or non-group root leaves
		// everything as it is.
		if (root instanceof ViewGroup) {
			ViewGroup menu = (ViewGroup) root;
			for (int i = 0; i < menu.getChildCount(); i++) {
				menu.getChildAt(i).setVisibility(open ? View.VISIBLE : View.GONE);
			}
		}
	}

	public void menuOpen(boolean open) {
		menuOpenState = open;
		showMenu(open);
	}

	public void menuClose() {
		menuOpenState = false;
		showMenu(false);
	}

	private void startSubPage(Class<?> page) {
		// Closes the menu and releases receivers before leaving. Request code 0 brings the new
		// page's result back to onActivityResult, where 202020 closes this page too.
		menuClose();
		hidePlayer();
		releseReceiver();
		startActivityForResult(new Intent(this, page), 0);
	}

	public void registerEventSearch() {
		_searchViewButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startSubPage(SearchPage.class);
			}
		});
	}

	public void registerTOP100ClickEvent() {
		actionTop100();
	}

	public void registerLatestSongsClickEvent() {
		moveTop100Page("LatestList");
	}

	public void registerGenreClickEvent() {
		moveTop100Page("GenreList");
	}

	public void actionTop100() {
		moveTop100Page("Top100List");
	}

	public void actionMyMusic() {
		// My Music carries no list name, so CallView is put as null.
		movePage("MyMusicPage", null);
	}

	/**
	 * All three list entries open Top100Page and differ only in CallView: Top100List, LatestList
	 * or GenreList.
	 */
	private void moveTop100Page(String callView) {
		movePage("Top100Page", callView);
	}

	/**
	 * A page opened for a result hands the choice down the stack with 101010; a root page is
	 * replaced by the chosen one.
	 */
	private void movePage(String callPage, String callView) {
		// getCallingActivity is non-null only when this page was started with
		// startActivityForResult, as startSubPage does. For example, choosing Latest on a
		// SearchPage opened from a detail page finishes that SearchPage with 101010 and CallView
		// LatestList.
		if (getCallingActivity() != null) {
			Intent intent = new Intent();
			intent.putExtra("CallPage", callPage);
			intent.putExtra("CallView", callView);
			setResult(101010, intent);
		} else {
			// On a root page there is no caller to act on a result, so the chosen page is started
			// directly. Any callPage other than MyMusicPage opens Top100Page.
			releseReceiver();
			Intent intent = new Intent(this, "MyMusicPage".equals(callPage) ? MyMusicPage.class : Top100Page.class);
			intent.putExtra("CallView", callView);
			startActivity(intent);
		}
		// Zero for both animations removes the transition on either branch before finish.
		overridePendingTransition(0, 0);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open menu and is consumed; only with the menu closed does it reach
		// the page's own handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && menuOpenState) {
			menuOpen(false);
			return true;
		}
		// The Menu key toggles the menu only where setTitleMenu left the menu layout visible.
		if (keyCode == KeyEvent.KEYCODE_MENU && _gnb_menuLay != null && _gnb_menuLay.getVisibility() == View.VISIBLE) {
			menuOpen(!menuOpenState);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 202020 comes from closeApp on a page above. Answering with closeApp again passes it down
		// until the page started without a caller finishes.
		if (resultCode == 202020) {
			closeApp();
		}
	}

	// ---------------------------------------------------------------- dialogs

	public void showNetWorkErrorDialog() {
		// Information only: OK has no listener, and the page stays open.
		new AlertDialog.Builder(this)
				.setView(DialogHelper.getInstance().getDlgView(this, getString(R.string.network_error_comment)))
				.setPositiveButton("확인", null).show();
	}

	/** A fatal server answer (DA-9…): the message is shown and the app closes. */
	public void showCloseApp(String code, String message) {
		// Both OK and cancelling with Back call closeApp, so the dialog never returns to the page.
		new AlertDialog.Builder(this)
				.setView(DialogHelper.getInstance().getTitleDlgView(this, code, message))
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						closeApp();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						closeApp();
					}
				}).show();
	}

	/** The M-WLAN session ended: the app closes. */
	public void mWlanfinish() {
		closeApp();
	}

	/** Closes this page and, through 202020, every page below it. */
	private void closeApp() {
		// Receivers are released first because finish does not unregister them, and the result
		// must be set before finish to reach the caller.
		releseReceiver();
		setResult(202020);
		finish();
	}

	/** Server choice of the developer menu, read by LoadingPage at the next start. */
	public void showHidden() {
		final View view = View.inflate(this, R.layout.dlg_hidden, null);
		// Radio index i stands for server choice i, stored as the string "0" to "3"; a saved "2"
		// checks hidden_server3. The user server array is read as URL, IP and port at indexes 0, 1
		// and 2, so it needs at least three entries.
		final int[] radios = { R.id.hidden_server1, R.id.hidden_server2, R.id.hidden_server3, R.id.hidden_server4 };
		String saved = SharedPreferencesManage.getHiddenServer(this);
		String[] user = SharedPreferencesManage.getHiddenUserServer(this);
		for (int i = 0; i < radios.length; i++) {
			((RadioButton) view.findViewById(radios[i])).setChecked(String.valueOf(i).equals(saved));
		}
		((EditText) view.findViewById(R.id.hidden_edit_url)).setText(user[0]);
		((EditText) view.findViewById(R.id.hidden_edit_ip)).setText(user[1]);
		((EditText) view.findViewById(R.id.hidden_edit_port)).setText(user[2]);
		new AlertDialog.Builder(this).setTitle("서버 설정").setView(view)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only a checked radio writes its index, so with none checked the saved
						// server is kept; the three text fields are always saved.
						for (int i = 0; i < radios.length; i++) {
							if (((RadioButton) view.findViewById(radios[i])).isChecked()) {
								SharedPreferencesManage.setHiddenServer(AdapterPage.this, String.valueOf(i));
							}
						}
						SharedPreferencesManage.setHiddenUserServer(AdapterPage.this,
								((EditText) view.findViewById(R.id.hidden_edit_url)).getText().toString(),
								((EditText) view.findViewById(R.id.hidden_edit_ip)).getText().toString(),
								((EditText) view.findViewById(R.id.hidden_edit_port)).getText().toString());
					}
				}).setNegativeButton("취소", null).show();
	}

	/** Log mode of the developer menu, read by LoadingPage at the next start. */
	public void showHiddenLog() {
		final View view = View.inflate(this, R.layout.dlg_hidden2, null);
		final int[] radios = { R.id.hidden_log0, R.id.hidden_log1, R.id.hidden_log2, R.id.hidden_log3, R.id.hidden_log4 };
		// modes[i] pairs with radios[i]; for example, hidden_log2 stores "networkLog" and
		// hidden_log4 stores "saveLog".
		final String[] modes = { "", "systemLog", "networkLog", "allLog", "saveLog" };
		String saved = SharedPreferencesManage.getHiddenLog(this);
		for (int i = 0; i < radios.length; i++) {
			((RadioButton) view.findViewById(radios[i])).setChecked(modes[i].equals(saved));
		}
		new AlertDialog.Builder(this).setTitle("로그 설정").setView(view)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// As in showHidden, the saved mode changes only if some radio is checked.
						for (int i = 0; i < radios.length; i++) {
							if (((RadioButton) view.findViewById(radios[i])).isChecked()) {
								SharedPreferencesManage.setHiddenLog(AdapterPage.this, modes[i]);
							}
						}
					}
				}).setNegativeButton("취소", null).show();
	}

	/** Notification cycle of the developer menu: request time, interval and start day. */
	public void showNotiHidden() {
		LinearLayout view = new LinearLayout(this);
		view.setOrientation(LinearLayout.VERTICAL);
		int[] cycle = SharedPreferencesManage.getServicesCycle(this);
		// One EditText per stored value, in stored order. The OK handler reads edits 0 to 2, so
		// the stored cycle needs at least three values.
		final EditText[] edits = new EditText[cycle.length];
		for (int i = 0; i < cycle.length; i++) {
			edits[i] = new EditText(this);
			edits[i].setText(String.valueOf(cycle[i]));
			view.addView(edits[i]);
		}
		new AlertDialog.Builder(this).setTitle("알림 주기 (시간, 간격, 시작일)").setView(view)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// setCycle's result is dropped here, so a non-numeric entry leaves the
						// stored cycle unchanged without a message.
						setCycle(edits[0].getText().toString(), edits[1].getText().toString(), edits[2].getText().toString());
					}
				}).setNegativeButton("취소", null).show();
	}

	public boolean setCycle(String time, String interval, String startDate) {
		// All three values are parsed before the single save call. One bad field, such as "1a",
		// throws before anything is written, and the method returns false.
		try {
			SharedPreferencesManage.setServiceCyclePut(this, Integer.parseInt(time), Integer.parseInt(interval),
					Integer.parseInt(startDate));
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// ---------------------------------------------------------------- receivers and player

	public void releseReceiver() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException, which
		// is swallowed. This lets startSubPage, movePage, closeApp and onDestroy each call this
		// method, in any order. Nulling the field makes later calls skip it.
		if (_netStatusReceiver != null) {
			try {
				unregisterReceiver(_netStatusReceiver);
			} catch (IllegalArgumentException e) {
			}
			_netStatusReceiver = null;
		}
		if (headSetReceiver != null) {
			try {
				unregisterReceiver(headSetReceiver);
			} catch (IllegalArgumentException e) {
			}
			headSetReceiver = null;
		}
	}

	public void releasePlayer() {
		// Here this only drops the keep-screen-on flag.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * hidePlayer, mediaPause and mediaPost are empty hooks in the base page; pages with a player
	 * override them.
	 */
	public void hidePlayer() {
	}

	public void mediaPause(String param) {
	}

	public void mediaPost(String param) {
	}

	/** Runs a page's pause or release work off the UI thread, then its UI part. */
	public static class MediaPauseTask extends AsyncTask<String, Void, String> {
		private final AdapterPage page;

		public MediaPauseTask(AdapterPage page) {
			this.page = page;
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on AsyncTask's worker thread, so mediaPause must not touch views. params[0]
			// must be given, and returning it hands the same value to onPostExecute.
			page.mediaPause(params[0]);
			return params[0];
		}

		@Override
		protected void onPostExecute(String param) {
			page.mediaPost(param);
		}
	}

	// ---------------------------------------------------------------- server data

	/**
	 * Fills Util's bottom event banners from the server. A missing banner is no error of the page:
	 * only an answer that closes the app (result 4 with a DA-9 code) comes back; otherwise null.
	 */
	public LoadingRequestInfo getEventBanner() {
		IResultInfo result = ClientHelper.getInstance(this).requestCreatEventList("25", "1", "N", "N");
		// Result 2 is success: the banners go into Util, where every page can read them, and there
		// is nothing to report.
		if (result.getResult() == 2) {
			Util.setEventBanner(((ResultEventListInfo) result).getEventListInfo());
			return null;
		}
		// Any other result is read as an error answer.
		ResultErrorInfo error = (ResultErrorInfo) result;
		// A result of 4 with a code starting DA-9 is returned so the caller can close the app. A
		// result of 4 with another code, or any other result number, gives null.
		if (error.getResult() != 4 || !error.getErrorCode().startsWith("DA-9")) {
			return null;
		}
		return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
	}

	/** Downloads an image; null for an empty or bad URL. Runs on a worker thread. */
	public Bitmap getUrlBitmapImg(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read each give up after 10 s by throwing, and the catch turns that into
			// null.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The whole body is buffered in 8 KB reads before decoding. decodeByteArray returns
			// null for data that is not an image.
			byte[] buffer = new byte[8192];
			int read;
			while ((read = is.read(buffer)) != -1) {
				bos.write(buffer, 0, read);
			}
			is.close();
			byte[] data = bos.toByteArray();
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public Drawable getUrlImg(String url) {
		Bitmap bitmap = getUrlBitmapImg(url);
		// A failed download gives a null Drawable rather than an empty one.
		return bitmap == null ? null : new BitmapDrawable(getResources(), bitmap);
	}

	public void setMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		String mac = wifi.getConnectionInfo().getMacAddress();
		SharedPreferencesManage.setMacAddress(context, mac == null ? "" : mac);
	}

	public static String getMacAddress(Context context) {
		return SharedPreferencesManage.getMacAddress(context);
	}

	public String findFgPkgName() {
		return ClientHelper.getInstance(this).findFgPkgName();
	}

	// ---------------------------------------------------------------- LoadingListener defaults

	public LoadingRequestInfo loadingListRequest(String param) {
		// Default LoadingListener bodies: requests return null and UI updates do nothing, so a
		// page overrides only the calls it uses.
		return null;
	}

	public void loadingListUpdateUI(LoadingRequestInfo targetInfo) {
	}

	public LoadingRequestInfo loadingClearMP3Request(String param) {
		return null;
	}

	public void loadingClearMP3UpdateUI(LoadingRequestInfo targetInfo) {
	}

	public LoadingRequestInfo loadingPlayer(int playerPosition) {
		return null;
	}

	public void loadingPlayerUpdateUI(LoadingRequestInfo targetInfo) {
	}

	public LoadingRequestInfo loadingDataRequest(String param) {
		return null;
	}

	public void loadingDataUpdateUI(LoadingRequestInfo targetInfo) {
	}
}
