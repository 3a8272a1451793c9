/*
 * Runs a music search screen that shows saved search history, suggests keywords while the user
 * types, and pages through search or artist/album results in pages of 25. Taps, text changes and
 * tab buttons set shared state (_callView, _orderMode, _pageCount, _resultKeyword, autoKeyWord)
 * and then ask _loadingView for a load. The load comes back through loadingListRequest, which
 * picks the request from its parameter, and then loadingListUpdateUI, which draws the result.
 * Keyword suggestions are debounced through _autoKeywordhandler and fetched on an
 * AutoCompleteThread whose results are dropped once autoKeyWord changes. Child pages and menu
 * actions pass result code 101010 back up the chain.
 */
package com.obtevex.page;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.common.info.MusicListInfo;
import com.obtevex.common.info.MusicSearchInfo;
import com.obtevex.common.info.SearchTypeInfo;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultAutoKeywordListInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.info.result.ResultMusicListInfo;
import com.obtevex.common.info.result.ResultMusicListSearchedInfo;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.component.helper.DialogHelper;
import com.obtevex.component.list.SimpleList;
import com.obtevex.component.list.adapter.AutoCompleteAdapter;
import com.obtevex.component.list.adapter.DefaultListAdapter;
import com.obtevex.component.list.adapter.SearchMusicListAdapter;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.config.BRLog;
import com.obtevex.config.LoadingRequestInfo;
import com.obtevex.config.SharedPreferencesManage;
import com.obtevex.config.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Also acts as the gesture listener for its own GestureDetector, so the onFling callback below
 * opens and closes the menu.
 */
public class SearchPage extends AdapterPage implements GestureDetector.OnGestureListener{
	/**
	 * Toast text that ByteLengthFilter shows whenever it cuts or rejects input.
	 */
	private static final String NOTI_WORDOVER_MSG = "입력가능한 검색어 글자수를 초과했습니다\n한글 73자  영어 146자(띄워쓰기포함)";	
	Context _con;
	protected EditText _searchEdit;
	protected ImageButton _searchDelButton;
	protected ImageButton _searchButton;
	
	protected Button _popularButton;
	protected Button _latestButton;
	protected Button _correctButton;
	
	/**
	 * These three strings serve as _callView values and as the keys initfocuse compares against to
	 * highlight a tab.
	 */
	protected String SectionPopularList = "PopularList";
	protected String SectionLatestList = "LatestList";
	protected String SectionCorrectList = "CorrectList";
	
	
	InputMethodManager inputManager;
	ArrayList<String> _searchHistoryList;
	DefaultListAdapter _searchHistoryAdapter;
	
	ArrayList<MusicListInfo> _searchResultList;
	SearchMusicListAdapter _searchResultAdapter;
	RelativeLayout _search_resultLay;
	TextView _search_keyword_text;
	TextView _search_result_text;
	LinearLayout _search_absenceLay;
	LinearLayout _searchLinear;
	LinearLayout _search_tabLay;
	
	ArrayList<String> _autoCompleteList;
	AutoCompleteAdapter _autoCompleteAdapter;
	SimpleList _autoComplist;
	/**
	 * Current screen mode, e.g. "HistoryList", "SearchResultList", a tab section, or the
	 * "ArtistList"/"AlbumList" value taken from the intent; several listeners branch on it.
	 */
	String _callView;
	String _searchName;
	
	SimpleList _list;
	LinearLayout _gnb_menuLay;
	LinearLayout _footer;
	/**
	 * One-based page index, sent with every list request and multiplied by 25 to decide whether
	 * more pages remain.
	 */
	int _pageCount=1;
	/**
	 * Total hit count, set only when page 1 loads and reused for later pages.
	 */
	int _totalCount;
	LoadingView _loadingView;
	/**
	 * Keyword of the last fresh search; "Order" reloads and paging reuse it, so later edits to the
	 * text field do not change the results being paged.
	 */
	String _resultKeyword;
	/**
	 * Ensures the delayed keyboard popup in loadingListUpdateUI happens only after the first
	 * completed load.
	 */
	private boolean isFirstPage = true;
	GestureDetector gesture;
	
	 
	/**
	 * Limits the edit text by encoded byte length rather than by character count, so wide
	 * characters use up more of the limit.
	 */
	public class ByteLengthFilter implements InputFilter {
	        protected int mMaxByte;
	        private String mCharset;

	        public ByteLengthFilter(int maxbyte, String charset){
	                mMaxByte = maxbyte;
	                mCharset = charset;
	        }

	        /**
	         * Builds the text as it would look after the edit, then works out how many of the new
	         * characters can stay. Returning null accepts the input unchanged, returning ""
	         * rejects it, and returning a shorter subsequence truncates it.
	         */
	        public CharSequence filter(CharSequence source, int start, int end,
	                        Spanned dest, int dstart, int dend) {

	                String expected = new String();
	                expected += dest.subSequence(0, dstart);
	                expected += source.subSequence(start, end);
	                expected += dest.subSequence(dend, dest.length());

	                // calculateMaxLength gives the allowed character count for this mix of
	                // characters; subtracting the characters kept from dest leaves room for the
	                // new ones. Example with a 146 byte limit and a 2-byte-per-Hangul charset:
	                // dest holds 72 Hangul (144 bytes) and "abc" is appended. expected is 147
	                // bytes and 75 chars, so max is 146-72=74 and keep is 74-72=2, which truncates
	                // the input to "ab".
	                int keep = calculateMaxLength(expected) - (dest.length() - (dend - dstart));

	                // When no room is left, the whole insertion is dropped and the user is warned.
	                if ( keep <= 0){

	                	Util.showToast(SearchPage.this, NOTI_WORDOVER_MSG, "");
	                	return "";
	                } else if ( keep >= end - start ) {
	                	return null; // keep original
	                } else {
	                	Util.showToast(SearchPage.this, NOTI_WORDOVER_MSG, "");
	                	return source.subSequence(start, start + keep);
	                }
	        }

	        /**
	         * Each extra byte beyond one per character takes one character from the byte budget.
	         * For 3 Hangul at 2 bytes each, 146-(6-3)=143 characters are allowed.
	         */
	        protected int calculateMaxLength(String expected){
	                return mMaxByte - ( getByteLength( expected ) - expected.length() );
	        }

	        private int getByteLength(String str){

	                int byteLength = 0;

	                try {
	                        byteLength = str.getBytes(mCharset).length;
	                } catch (UnsupportedEncodingException e) {
	                }

	                return byteLength;
	        }
	}
	
	/**
	 * Reloads the history strings from preferences into a fresh list and adapter. The marker
	 * message "HISTORY" lets loadingListUpdateUI tell this result apart from a search result.
	 */
	private LoadingRequestInfo initSearchHistoryList(){
		
		String[] searchHistory=SharedPreferencesManage.loadSearchHistory(_con);
		if(searchHistory!=null){
			_searchHistoryList = new ArrayList<String>();
			for(String tempStr:searchHistory){
				_searchHistoryList.add(tempStr);
			}
			_searchHistoryAdapter = new DefaultListAdapter(_con,R.layout.row_search_info,_searchHistoryList,new ArrayList<String>());
		}else{
			// No stored history leaves the adapter null; the listeners then rebuild it only if
			// _searchHistoryList is still present from an earlier load.
			_searchHistoryAdapter = null;
		}
		
		return new LoadingRequestInfo((byte) 2, "HISTORY", "");
	}
	 /**
	  * True while the history shown may be stale: setSaveHistory and a new search set it, and
	  * loading the history clears it. The empty-text and delete paths reload from preferences only
	  * when it is set.
	  */
	 boolean rehistory = true;// 리로딩 처리;
	 /**
	  * Fetches one page of keyword results for the current order mode. A later page only stores
	  * its items in _searchResultList for searchListUpdate to append, while page 1 replaces the
	  * adapter and the total count.
	  */
	 public LoadingRequestInfo  searchListData(){
		 inputManager.hideSoftInputFromWindow(_searchEdit.getWindowToken(), 0);
		 LoadingRequestInfo info=null;
		 
		 ArrayList<SearchTypeInfo> temp = new ArrayList<SearchTypeInfo>();
		 SearchTypeInfo info1 = new SearchTypeInfo("CMID", "621");
		 temp.add(info1);
		
		 // Requests 25 items per page; the same 25 is used in searchListUpdate to decide whether
		 // the "more" footer stays.
		 IResultInfo resultInfo=ClientHelper.getInstance(_con).requestSearchMusicInfo(temp,_resultKeyword,"25",_pageCount+"",_orderMode);
		 if(resultInfo.getResult()==2){
			 ResultMusicListSearchedInfo searchListInfo = (ResultMusicListSearchedInfo)resultInfo;
			 if(_pageCount>1){
				 _searchResultList=searchListInfo.getMusicListSearchInfo().get(0).getMusicListInfoList();
			 }else{
				 _totalCount=searchListInfo.getMusicListCount();
				
				 // An empty result leaves the adapter null, which makes searchListUpdate show the
				 // no-result layout instead of a list.
				 if(_totalCount>0 && searchListInfo.getMusicListSearchCount()>0){
					 _searchResultAdapter = new SearchMusicListAdapter(this,R.layout.row_song_latest_info,searchListInfo.getMusicListSearchInfo().get(0).getMusicListInfoList());
				 }else{
					 _searchResultAdapter=null;
				 }
			 }
			 info=new LoadingRequestInfo((byte) 2, "", "");
		 }else{
			  // Rolls the page number back after a failed request so that the footer's next tap
			  // asks for the same page again.
			  _pageCount--;
			 ResultErrorInfo error=(ResultErrorInfo)resultInfo;
			 info=new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
		 }
		 return info;
	}
	 
	 /**
	  * Same paging scheme as searchListData, but it lists songs by the SearchID passed in the
	  * intent ("T" for artist, "A" for album), and its adapter also receives _callView.
	  */
	 public LoadingRequestInfo  initDetailSearchList(String list_type){
		 
		 // _searchName, when present, replaces the typed keyword as the title shown in
		 // searchListUpdate.
		 String _searchID=getIntent().getStringExtra("SearchID");
		 _searchName=getIntent().getStringExtra("SearchName");
		 IResultInfo resultInfo=ClientHelper.getInstance(_con).requestMusicListInfo(list_type, _searchID, "621", "25", _pageCount+"");
		 LoadingRequestInfo info=null;
		 if(resultInfo.getResult()==2){
			 ResultMusicListInfo musicListInfo=(ResultMusicListInfo)resultInfo;
			 if(_pageCount>1){
				 _searchResultList=musicListInfo.getMusicListInfoList();
			 }else{
				 _totalCount=Integer.parseInt(musicListInfo.getMusicCount());
				
				 if(_totalCount>0 && musicListInfo.getMusicListInfoList().size()>0){
					 _searchResultAdapter = new SearchMusicListAdapter(this,R.layout.row_song_search_album,musicListInfo.getMusicListInfoList(),_callView);
				 }else{
					 _searchResultAdapter=null;
				 }
			 }
			 info=new LoadingRequestInfo((byte) 2, "", "");
		 }else{
			 // Unlike the keyword search, a failure on page 1 keeps _pageCount at 1.
			 if(_pageCount!=1){
				 _pageCount--;
			 }
			 ResultErrorInfo error=(ResultErrorInfo)resultInfo;
			 info=new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
		 }
		 return info;
		 
	 }
	 
		/**
		 * Draws whatever the last load produced. For pages after the first it appends to the
		 * existing adapter; for page 1 it installs the adapter, the title and the count; with no
		 * adapter it shows the empty-result layout. It always ends by showing the result area and
		 * hiding the suggestion list.
		 */
		public void searchListUpdate(){
			if(_searchResultAdapter!=null){
				 if(1 < _pageCount)
				{	
					// The footer goes away once all pages are loaded. Example: with 60 hits, page
					// 3 covers 75 items, so 60 <= 75 removes it.
					if(_totalCount <= _pageCount*25)
					{
						_list.removeFooterView(_footer);
					}

					if(_searchResultList != null)
					{
						// The index is read before appending, so image positions continue from the
						// existing rows. Example: 25 rows plus a page of 25 gives positions 25 to
						// 49.
						int startindex = ((ArrayList)_searchResultAdapter.getAllItems()).size();
						int listCount = _searchResultList.size();
					
						for(int i = 0; i < listCount; i++)
						{
							_searchResultAdapter.add(_searchResultList.get(i));
							_searchResultAdapter.notifyDataSetChanged();
							_list.createimg(_searchResultList.get(i), (startindex + i), false);
						}
					}
				}
				 else
				{
					String searchTemp = _resultKeyword;
					if ( _searchName != null ) {
						searchTemp = _searchName;
					}

					// On page 1 the footer is shown only when more than 25 hits exist. Example: 60
					// > 25 adds it, while 20 removes it.
					if(_totalCount > _pageCount*25){
						_list.addFooterView(_footer);
					}else{
						_list.removeFooterView(_footer);
					}	
					
					_search_keyword_text.setText(searchTemp);
					
					SpannableStringBuilder sp = new SpannableStringBuilder("에 대한 검색 결과 "+_totalCount +" 건");

					// Index 10 falls on the space after the fixed prefix and length-2 stops before
					// the trailing space and counter word, so only the number (with its leading
					// space) is colored. Example: for 123 the text is 16 chars long and the span
					// covers 10 to 14.
					sp.setSpan(new ForegroundColorSpan(0xffab3355),10,sp.length()-2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					_search_result_text.setText(sp);
					
					_list.setListAdapter(_searchResultAdapter);
					_list.setOnItemClickListener(_searchResultListener);
					_list.setTag(_callView);
					ArrayList<MusicListInfo> temp = (ArrayList<MusicListInfo>) _searchResultAdapter.getAllItems();
					for(int i=0; i<temp.size(); i++){
						_list.createimg(temp.get(i), i, false);
					}
				}
				 
				 // Artist and album lists have no sort order, so the order tabs are hidden for
				 // them.
				 if(_callView.equals("ArtistList") || _callView.equals("AlbumList") ){ // 아티스트, 앨범 탭 정책
					 _search_tabLay.setVisibility(View.GONE);
				 }else{
					 _search_tabLay.setVisibility(View.VISIBLE);
				 }
			}else{
				String searchTemp = _resultKeyword;
				if ( _searchName != null ) {
					searchTemp = _searchName;
				} 
				_search_keyword_text.setText(searchTemp);
				
				SpannableStringBuilder sp = new SpannableStringBuilder("에 대한 검색 결과 0 건");

				sp.setSpan(new ForegroundColorSpan(0xffab3355),10,sp.length()-2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				_search_result_text.setText(sp);
				_search_absenceLay.setVisibility(View.VISIBLE); 
				_search_tabLay.setVisibility(View.GONE);
			}
			// initfocuse leaves the tab backgrounds unchanged for _callView values that are not
			// section names.
			initfocuse(_callView);
			_list.setVisibility(View.VISIBLE);
			_autoComplist.setVisibility(View.GONE);
			_search_resultLay.setVisibility(View.VISIBLE);
			
			// The width is measured in a later main-looper message, after this method returns. The
			// keyword text then gets whatever width is left beside the count text, inside the
			// layout's horizontal padding.
			new Handler(){
				public void handleMessage(android.os.Message msg) {
				
					int padding= _search_resultLay.getPaddingLeft() + _search_resultLay.getPaddingRight();
			
					_search_keyword_text.setMaxWidth( _search_resultLay.getWidth() - _search_result_text.getWidth() - padding);
				};
			}.sendEmptyMessage(0);
			
		}
        
      /**
       * Empties the shared result list and removes the paging footer before a different list is
       * loaded into it.
       */
      private void cancelthumbnailImage()
      {
    	  if(_list != null )
    	  {
    		  if(_list.getAdapter() != null)
    		  {
    			  _list.removeAllItem();
    		  }
    	  }
    	  
    	  _list.removeFooterView(_footer);
      }   
      
      /**
       * Shows the caret again after a search or a selection has hidden it.
       */
      View.OnClickListener SearchEditClickListener = new View.OnClickListener() {
  		public void onClick(View v) {
  			_searchEdit.setCursorVisible(true);
  		}
  	};
      
		/**
		 * Wires the search field only in keyword search mode. Clearing the text returns to
		 * history, typing queues a suggestion lookup, and the search button starts a fresh page-1
		 * search with popular order.
		 */
		private void registerSearchList(){
			
			_searchEdit.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Empty text switches back to history mode. If a search has marked the history
					// stale, it is reloaded through the loading view; otherwise the cached adapter
					// is shown again.
					if ( s == null || s.length() == 0 ) {
						_callView="HistoryList";
						autoKeyWord = "";
						_search_absenceLay.setVisibility(View.GONE);
						_search_resultLay.setVisibility(View.GONE);
						_search_tabLay.setVisibility(View.GONE);
						
						if(_searchDelButton.getVisibility()==View.VISIBLE){
							_searchDelButton.setVisibility(View.INVISIBLE);
						}
						if(_list.getVisibility() ==View.GONE){
							_list.setVisibility(View.VISIBLE);
							_autoComplist.setVisibility(View.GONE);
						}
						if(rehistory){
							cancelthumbnailImage();
							_loadingView.showLoadingForListRequest("History");
						}else{
							if(_searchHistoryList!=null){
								
								if(_searchHistoryAdapter==null){
									_searchHistoryAdapter = new DefaultListAdapter(_con,R.layout.row_search_info,_searchHistoryList,new ArrayList<String>());
								}
								_list.setListAdapter(_searchHistoryAdapter);
								_list.setOnItemClickListener(_searchListener);
								_list.setTag(_callView);
							}
						}
					}else{
						// Text that is a prefix of the special keyword handled by the search
						// button never triggers suggestions.
						if(s.length()>0 && !"##1031##".startsWith(s.toString())){
							if(_searchDelButton.getVisibility()==View.INVISIBLE) {
								_searchDelButton.setVisibility(View.VISIBLE);
							}
							// Only a final complete Hangul syllable (U+AC00 to U+D7A3), Latin
							// letter or digit triggers a lookup, so spaces, punctuation and
							// half-composed input do not send requests.
							char ch = s.charAt(s.length()-1);
							if ((ch >= 0xAC00 && ch <= 0xD7A3) || (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z' || (ch >= '0' && ch <= '9')) ){

								Object tag = _searchEdit.getTag();
								// Listeners set the tag to "ignore" around their own setText
								// calls, and because the watcher runs inside setText, those
								// programmatic changes queue no lookup.
								if ( tag == null || ( tag != null && !tag.equals("ignore")) ){

									if ( !s.toString().equals(autoKeyWord) ){
										Message msg = new Message();
										msg.obj = s.toString();
										// New Message() has what 0, so removing 0 drops the
										// pending lookup. Only text that stays unchanged for 300
										// ms reaches _autoKeywordhandler.
										_autoKeywordhandler.removeMessages(0);
										_autoKeywordhandler.sendMessageDelayed(msg, 300);
									}
								}
							}
						}
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
				
			// Clears the field and returns to history. Unlike the watcher path, it also starts a
			// history load when no cached list exists.
			_searchDelButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String tempStr = _searchEdit.getText().toString();
					if(tempStr!=null){
						autoKeyWord = "";
						_searchEdit.setText("");
						if(_searchDelButton.getVisibility()==View.VISIBLE) {
							_searchDelButton.setVisibility(View.INVISIBLE);
						}
						_callView="HistoryList";
						_search_absenceLay.setVisibility(View.GONE);
						_search_resultLay.setVisibility(View.GONE);
						_search_tabLay.setVisibility(View.GONE);
						
						if(rehistory){
							cancelthumbnailImage();
							_loadingView.showLoadingForListRequest("History");
						}else{
							if(_searchHistoryList!=null){
								if(_searchHistoryAdapter==null){
									_searchHistoryAdapter = new DefaultListAdapter(_con,R.layout.row_search_info,_searchHistoryList,new ArrayList<String>());
								}
								_list.setListAdapter(_searchHistoryAdapter);
								_list.setOnItemClickListener(_searchListener);
								_list.setTag(_callView);
							}else{
								_loadingView.showLoadingForListRequest("History");
							}
						}
					}
				}
			});
			
			// Searches only for text that is not blank; blank input gets a dialog instead.
			_searchButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final String tempStr = _searchEdit.getText().toString();
						if(tempStr!=null && tempStr.length() > 0 && tempStr.trim().length() > 0){
							// Paging restarts for any non-blank input, before the request starts.
							_pageCount = 1;
							// One fixed keyword opens a password prompt instead of searching; each
							// of three exact entries calls a different hidden screen, and other
							// entries do nothing.
							if ( tempStr.equals("##1031##") ) { // 히든 메세지일때
								AlertDialog.Builder hiddenPsDlg = new AlertDialog.Builder(SearchPage.this);
								final EditText t = new EditText(SearchPage.this);
								t.setText("");
								hiddenPsDlg.setView(t);
								hiddenPsDlg.setTitle("PassWord 입력하세요");
								hiddenPsDlg.setPositiveButton("확인", new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog, int which){

										if ( "LGU123".equals(t.getText().toString()) ) {
											showHidden();
										}
										else if ( "LGU123##".equals(t.getText().toString()) ) {
											showNotiHidden();
										}
										else if ( "LGULOG00".equals(t.getText().toString()) ) {
											showHiddenLog();
										}
									}
								});
								hiddenPsDlg.show();
							}
							else {
								BRLog.log(1, TAG,"검색 버튼이 눌렸습니다");
								_callView="SearchResultList";

								_search_absenceLay.setVisibility(View.GONE);
								_search_resultLay.setVisibility(View.GONE);
								_search_tabLay.setVisibility(View.GONE);

								// Before the load starts, the old results are cleared, pending
								// suggestions are cancelled, the history is saved and marked
								// stale, and the order is reset to popular. The null parameter
								// then makes loadingListRequest read the keyword from the field.
								cancelthumbnailImage();
								autoKeyWord = "";
								rehistory=true;
								inputManager.hideSoftInputFromWindow(_searchEdit.getWindowToken(),0);
								_searchEdit.setCursorVisible(false);
								setSaveHistory(tempStr);
								initSearchResulttoPopular();
								_loadingView.showLoadingForListRequest(null);
							}
						}else{
							DialogHelper.getInstance().showOkDialog(SearchPage.this, "입력된 검색어가 없습니다");
						}
					}
				});
		}
		
		/**
		 * Server sort code for the current tab: "21" for popular, "11" for latest and "" for the
		 * correct tab.
		 */
		String _orderMode = "21";
		/**
		 * Each tab reloads only when its order code differs from the current one, so tapping the
		 * active tab does nothing. A switch restarts at page 1 with the same keyword through
		 * "Order".
		 */
		private void registerTapButton(){
			_popularButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!_orderMode.equals("21")){
						_callView=SectionPopularList;
						_orderMode="21";
						initfocuse(_callView);
						_searchResultList = null;
						cancelthumbnailImage();
						_pageCount = 1;
						_loadingView.showLoadingForListRequest("Order");
					}
				}
			});
			_latestButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!_orderMode.equals("11")){
						_callView=SectionLatestList;
						_orderMode="11";
						initfocuse(_callView);
						_searchResultList = null;
						cancelthumbnailImage();
						_pageCount = 1;
						_loadingView.showLoadingForListRequest("Order");
					}
				}
			});
			
			_correctButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!_orderMode.equals("")){
						_callView=SectionCorrectList;
						_orderMode="";
						initfocuse(_callView);
						_searchResultList = null;
						cancelthumbnailImage();
						_pageCount = 1;
						_loadingView.showLoadingForListRequest("Order");
					}
				}
			});
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			TAG = "SearchPage";
			BRLog.log(1, TAG,"onCreate");
			setContentView(R.layout.page_search);
			_con=this;
			// 146 bytes allows 146 single-byte characters or 73 two-byte Hangul, as the warning
			// text says.
			int maxByte = 146;
			InputFilter[] filters = new InputFilter[1];
			filters[0] = new ByteLengthFilter(maxByte, "KSC5601");
			
			_searchEdit = (EditText) findViewById(R.id.searchEditText);
			_searchEdit.setFilters(filters);
			_searchEdit.setSingleLine();
			_searchEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
			_searchEdit.setOnClickListener(SearchEditClickListener);
			_searchDelButton = (ImageButton)findViewById(R.id.btn_search_remove);
			_searchButton = (ImageButton)findViewById(R.id.searchButton);
		
			_search_resultLay = (RelativeLayout)findViewById(R.id.layout_search_result_text);
			_search_keyword_text = (TextView)findViewById(R.id.search_keyword_text);
			_search_result_text = (TextView)findViewById(R.id.search_result_text);
			_search_absenceLay =(LinearLayout)findViewById(R.id.include_search_absence);
			_searchLinear =(LinearLayout)findViewById(R.id.searchLinear);
			_search_tabLay = (LinearLayout)findViewById(R.id.include_search_tab);
			
			_popularButton = (Button)findViewById(R.id.btn_section_popular);
			_latestButton = (Button)findViewById(R.id.btn_section_latest);
			_correctButton = (Button)findViewById(R.id.btn_section_correct);
			
			initfocuse(SectionPopularList);
			registerTapButton();
			_list=(SimpleList)findViewById(R.id.list_search_page);
			_autoComplist=(SimpleList)findViewById(R.id.list_autocomplete_page);
			inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			
			
			_loadingView = (LoadingView)findViewById(R.id.view_loading_search);
			_loadingView.setListener(this);
			
			// A missing "CallView" extra means keyword search mode; any value opens a fixed artist
			// or album list with the search bar hidden.
			_callView=getIntent().getStringExtra("CallView");
			
			// The text and button listeners are registered only in this branch, so detail mode has
			// no search input handling.
			if(_callView==null){
				setTitleMenu(true);
				_callView="HistoryList";
				registerSearchList();
				RelativeLayout.LayoutParams rel = (RelativeLayout.LayoutParams)_loadingView.getLayoutParams();
				rel.width = width;
				_loadingView.setLayoutParams(rel);
				_loadingView.showLoadingForListRequest("History");
			}else{
				// Detail lists start in latest order ("11") and load through the
				// loadingListRequest branch named by _callView.
				setTitleMenu(false);
				_searchLinear.setVisibility(View.GONE);
				_orderMode="11";
				_loadingView.showLoadingForListRequest(_callView);
			}
			
			// Foot View
			_footer = (LinearLayout)((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer, null,false);
	    	// The footer asks for the next page. Artist and album modes reload by mode name, and
	    	// all other modes reuse the keyword and order through "Order".
	    	_footer.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v)
				{
					_pageCount++;
						if(_callView.equals("ArtistList") || _callView.equals("AlbumList") ){
							_loadingView.showLoadingForListRequest(_callView);
						}else{
							_loadingView.showLoadingForListRequest("Order");
						}
					}
				});

			gesture = new GestureDetector(this);
		}
		
		/**
		 * Closes the player and the menu, inflates the menu view again, and resizes the loading
		 * view to the current width before the base class handles the change.
		 */
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			hidePlayer();
			menuOpen(false);
			
			RelativeLayout rl = (RelativeLayout)findViewById(R.id.menu_rootLayout);
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			rl.addView(layoutInflater.inflate(R.layout.view_menu, (ViewGroup)findViewById(R.layout.page_search), false));
			
			setTitleMenu(true);
			
			RelativeLayout.LayoutParams rel = (RelativeLayout.LayoutParams)_loadingView.getLayoutParams();
			rel.width = width;
			_loadingView.setLayoutParams(rel);
			
			super.onConfigurationChanged(newConfig);
		}
		
		/**
		 * Stops suggestion results from reaching the screen once the page is no longer in front.
		 */
		@Override
		protected void onPause() {
			super.onPause();
			clearAutoCompleteThread();
		}
		
		
		/**
		 * Opens the keyboard on the search field; loadingListUpdateUI sends it 100 ms after the
		 * first load.
		 */
		private  Handler keyBoardHandler  = new Handler() { 

		    @Override 

		    public void handleMessage(Message msg) { 
		    	 inputManager.showSoftInput(_searchEdit, 0);
		    } 
		}; 
	
		/**
		 * Handles taps on history rows and starts a page-1 popular search for the tapped keyword.
		 */
		private AdapterView.OnItemClickListener _searchListener=new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				autoKeyWord = "";
				if(_callView.equals("HistoryList")){
					// In history mode, a tap while the keyboard is open (the hide call returns
					// true) only closes the keyboard and does not search.
					if(!inputManager.hideSoftInputFromWindow(_searchEdit.getWindowToken(),0)){
						_callView = "SearchResultList";
						String temp = _searchHistoryList.get(position);
						// The "ignore" tag keeps this setText from starting a suggestion lookup.
						_searchEdit.setTag("ignore");
						_searchEdit.setText(temp);
						_searchEdit.setTag(null);
						_searchEdit.setSelection(temp.length());
						setSaveHistory(temp);
						cancelthumbnailImage();
						initSearchResulttoPopular();
						_pageCount=1;
						_loadingView.showLoadingForListRequest(null);
					}else{
						_searchEdit.setCursorVisible(false);
					}
				}else{
					// This branch reads _searchHistoryList too, so it expects history to have been
					// loaded earlier.
					inputManager.hideSoftInputFromWindow(_searchEdit.getWindowToken(),0);
					_searchEdit.setCursorVisible(false);
					_callView = "SearchResultList";
					String temp = _searchHistoryList.get(position);
					_searchEdit.setTag("ignore");
					_searchEdit.setText(temp);
					_searchEdit.setTag(null);
					_searchEdit.setSelection(temp.length());
					setSaveHistory(temp);
					cancelthumbnailImage();
					initSearchResulttoPopular();
					_pageCount=1;
					_loadingView.showLoadingForListRequest(null);
				}
			}
		};
		/**
		 * A tap on the last row while a footer exists only refreshes the list; any other row opens
		 * ViewDetailPage with request code 200.
		 */
		private AdapterView.OnItemClickListener _searchResultListener=new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				if(_list.getFooterViewsCount() > 0 && position == (_list.getCount()-1))
				{
					((SimpleList)parent).notifyDataSetChanged();
				}
				else
				{ 
					Intent intent = new Intent(_con,ViewDetailPage.class);
					intent.putExtra("MusicListInfo", _searchResultAdapter.getItem(position));
					intent.putExtra("CallPage", "SearchPage");
					// If the detail page finishes with 101010, onActivityResult passes that result
					// on and closes this page too.
					startActivityForResult(intent, 200);
				}
			}
		};
		
		/**
		 * Keyword of the lookup in progress; setting it to "" cancels delivery, because the thread
		 * and its UI runnable both check it.
		 */
		String autoKeyWord; // 자동완성에 실제적으로 딱 한번 호출 되는것을 기억
	 	/**
	 	 * Runs the debounced lookup only when the field still holds the text that queued it;
	 	 * otherwise a newer message is already pending.
	 	 */
	 	private Handler _autoKeywordhandler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				String temp = (String)msg.obj;
				String keyword = _searchEdit.getText().toString();
				if ( temp.equals(keyword) ){
					autoKeyWord = keyword;
					callAutoCompleteThread();
				}
			};
		};
		
		/**
		 * Fetches suggestions off the main thread and posts them back through runOnUiThread.
		 */
		public class AutoCompleteThread extends Thread{
 			@Override
			public void run() {
 				try
				{
 					if(autoKeyWord!=null && autoKeyWord.length()>0){
 						// The keyword is captured before the network call so that a result for an
 						// outdated keyword can be dropped afterwards.
 						String temp = autoKeyWord;
	 					IResultInfo resultInfo=ClientHelper.getInstance(_con).requestAutoKeywordList(autoKeyWord);
	 					if( autoKeyWord!=null && !"".equals(autoKeyWord) && autoKeyWord.equals(temp)){
	 						updateAutoCompleteUI(resultInfo);	
	 					}
 					}
 					
				}
 				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
 			
 			/**
 			 * Any response whose result is not 2 becomes an empty suggestion list.
 			 */
 			public void updateAutoCompleteUI(IResultInfo iResultInfo){
 				final IResultInfo resultInfo=iResultInfo;
 				if(resultInfo.getResult()==2){
 					ResultAutoKeywordListInfo autoKeywordInfo=(ResultAutoKeywordListInfo)resultInfo;
 					_autoCompleteList = autoKeywordInfo.getAutoKeywordList();
 				}else{
 					_autoCompleteList = new ArrayList<String>();
 				}
 				
 				runOnUiThread(new Runnable() {
 					public void run() {
 						if(autoKeyWord!=null && !"".equals(autoKeyWord)){
 							_autoCompleteAdapter = new AutoCompleteAdapter(_con,R.layout.row_search_autocomplete_info,_autoCompleteList,_searchEdit.getText().toString());
	 						// The list is shown when suggestions exist, or refreshed when it is
	 						// already visible so that old suggestions do not stay. Showing it
	 						// hides the results and drops the result adapter, so a later search
	 						// builds a new one.
	 						if( (_autoCompleteList!=null && _autoCompleteList.size()>0) || _autoComplist.getVisibility()==View.VISIBLE){
								_autoComplist.setListAdapter(_autoCompleteAdapter);
								_autoComplist.setOnItemClickListener(_searchAutoCompListener);
								_autoComplist.setTag(_callView);
								_list.setVisibility(View.GONE);
								_autoComplist.setVisibility(View.VISIBLE);
								
								_search_absenceLay.setVisibility(View.GONE);
								_search_resultLay.setVisibility(View.GONE);
								_search_tabLay.setVisibility(View.GONE);
								
								if(_searchResultAdapter != null)
								{
									_searchResultAdapter = null;
								}
							}
 						}
 					}
				});
 			}
		};
		
		/**
		 * Selecting a suggestion fills the field without a new lookup, saves it to history, and
		 * starts a page-1 popular search.
		 */
		private AdapterView.OnItemClickListener _searchAutoCompListener=new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String temp = _autoCompleteAdapter.getItem(position);	
				_searchEdit.setCursorVisible(false);
				_callView = "SearchResultList";
				_searchEdit.setTag("ignore");
				_searchEdit.setText(temp);
				_searchEdit.setTag(null);
				_searchEdit.setSelection(temp.length());
				cancelthumbnailImage();
				autoKeyWord = "";
				_pageCount=1;
				setSaveHistory(temp);
				initSearchResulttoPopular();
				_loadingView.showLoadingForListRequest(null);
			}
		};
		
		/**
		 * Called only from _autoKeywordhandler, which is why the retry goes through that same
		 * handler with the current autoKeyWord.
		 */
		public void callAutoCompleteThread() {
			// While the previous lookup is still running, the request is posted again for later,
			// so at most one AutoCompleteThread runs and the calling thread never waits.
			if ( _thread != null && _thread.isAlive() ){
				Message msg = new Message();
				msg.obj = autoKeyWord;
				_autoKeywordhandler.removeMessages(0);
				_autoKeywordhandler.sendMessageDelayed(msg, 300);
				return;
			}
			_thread = new AutoCompleteThread();
			_thread.start();
		}

		/**
		 * Blanking autoKeyWord makes a running AutoCompleteThread discard its result, and the list
		 * and adapter are emptied.
		 */
		public void clearAutoCompleteThread(){
			autoKeyWord = "";
			if ( _autoComplist != null && _autoComplist.getAdapter() != null){
				_autoComplist.removeAllItem();
			}
			if ( _autoCompleteAdapter != null ){
				_autoCompleteAdapter=null;
			}
		}
		
		AutoCompleteThread _thread = null;

		
	/**
	 * Maps the loading parameter to a request: "History" reloads history, "ArtistList"/"AlbumList"
	 * load detail pages, "Order" reuses _resultKeyword, and anything else (the null from a new
	 * search) first takes the keyword from the field.
	 */
	@Override
	public LoadingRequestInfo loadingListRequest(String param) {
		LoadingRequestInfo info;
		if("History".equals(param)){
			rehistory=false;
			info=initSearchHistoryList();
		}else if("ArtistList".equals(param)){
			info=initDetailSearchList("T");
		}else if("AlbumList".equals(param)){
			info=initDetailSearchList("A");
		}else if("Order".equals(param)){
			info=searchListData();
		}else{
			 _resultKeyword=(_searchEdit.getText()).toString();
			 info=searchListData();
		}	
		return info;
	}
	/**
	 * Draws a finished load. "HISTORY" results rebind the history list, other results with code 2
	 * go to searchListUpdate, and the remaining codes show an error. Every path hides the loading
	 * view.
	 */
	@Override
	public void loadingListUpdateUI(LoadingRequestInfo result) {
		if(result==null){
			_loadingView.hideLoading(); // 처음 실행이 안될때 로딩 부분 제거
			if ( isFirstPage ) {
				keyBoardHandler.sendEmptyMessageDelayed(0,100);
				isFirstPage = false;
			}
		}else{
			if(result.getResult()==2){
					if("HISTORY".equals(result.getMessage())){
						if(_searchHistoryList!=null){
							_list.setListAdapter(_searchHistoryAdapter);
							_list.setOnItemClickListener(_searchListener);
							_list.setTag(_callView);
						}
					}else{
						searchListUpdate();
					}	
			}else if(result.getResult()==1){
				showNetWorkErrorDialog();
			}else if(result.getResult()==4){
				// Error codes starting with "DA-9" go to showCloseApp; other codes only show a
				// toast.
				if(result.getCode().length() > 0 && result.getCode().startsWith("DA-9")){
					showCloseApp(result.getCode(), result.getMessage());
				}else{
					Util.showToast(this,result.getMessage(),result.getCode());
				}
			}else if(result.getResult()==3){
				Util.showToast(this,result.getMessage(),result.getCode());
			}else if(result.getResult() == 10){
				mWlanfinish();
			}
			_loadingView.hideLoading();
			if ( isFirstPage ) {
				keyBoardHandler.sendEmptyMessageDelayed(0,100);
				isFirstPage = false;
			}
		}
	}

	/**
	 * Marks history stale before saving so the next empty-text state reloads it from preferences.
	 */
	public void setSaveHistory(String history){
		rehistory=true;
		SharedPreferencesManage.saveSearchHistorv(_con, history);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes 101010 results from child pages further up, so a menu choice made deeper in the
		// stack closes every page above the target.
		if(resultCode==101010){
			setResult(101010,data);
			finish();
		}
	}
	
	@Override
	public void registerTOP100ClickEvent() {
		actionMenu("Top100List");
	}
	
	@Override
	public void registerLatestSongsClickEvent() {
		actionMenu("LatestList");
	}
	
	@Override
	public void registerGenreClickEvent() {
		actionMenu("GenreList");
	}
	
	/**
	 * Returns to the caller with result 101010, naming the page and the list to open, and leaves
	 * without a transition animation.
	 */
	public void actionMenu(String callview){
		Intent intent = new Intent();
		intent.putExtra("CallPage", "Top100Page");
		intent.putExtra("CallView",callview);
		setResult(101010, intent);
		this.overridePendingTransition(0, 0);
		finish();
	}
	@Override
	public void actionTop100() {
		Intent intent = new Intent();
		intent.putExtra("CallPage", "Top100Page");
		setResult(101010, intent);
		this.overridePendingTransition(0, 0);

		finish();
	}
	
	@Override
	public void actionMyMusic() {
		Intent intent = new Intent();
		intent.putExtra("CallPage", "MyMusicPage");
		setResult(101010, intent);
		this.overridePendingTransition(0, 0);
		finish();
	}

	/**
	 * Every new keyword search starts on the popular tab with order code "21".
	 */
	public void initSearchResulttoPopular(){
		_orderMode="21";
		_callView=SectionPopularList;
		initfocuse(_callView);
	}
	
	/**
	 * Highlights the tab that matches type; any other value leaves all three backgrounds as they
	 * are.
	 */
	public void initfocuse(String type){
		if(SectionPopularList.equals(type)){
			_popularButton.setBackgroundResource(R.drawable.section_popular_btn_focused);
			_latestButton.setBackgroundResource(R.drawable.section_latest_btn_xml);
			_correctButton.setBackgroundResource(R.drawable.section_correct_btn_xml);
		}else if(SectionLatestList.equals(type)){
			_popularButton.setBackgroundResource(R.drawable.section_popular_btn_xml);
			_latestButton.setBackgroundResource(R.drawable.section_latest_btn_focused);
			_correctButton.setBackgroundResource(R.drawable.section_correct_btn_xml);
		}else if(SectionCorrectList.equals(type)){
			_popularButton.setBackgroundResource(R.drawable.section_popular_btn_xml);
			_latestButton.setBackgroundResource(R.drawable.section_latest_btn_xml);
			_correctButton.setBackgroundResource(R.drawable.section_correct_btn_focused);
		}
	}
	/**
	 * Hides the title bar's own search button on this page; when menuOpenState is false the menu
	 * layout is hidden as well.
	 */
	@Override
	public void setTitleMenu(boolean menuOpenState){
		findViewById(R.id.gnb_title_lay).setVisibility(View.VISIBLE);
		
		_gnb_menuLay = (LinearLayout) findViewById(R.id.gnb_menu_layout);
		_gnb_menu = (ImageView)findViewById(R.id.gnb_menu);
		_searchViewButton = (ImageButton)findViewById(R.id.gnb_search_btn);
		_searchViewButton.setVisibility(View.GONE);
		registerEventSearch();

		if(menuOpenState) {
			setMenuLayoutSetting();
		} else {
			_gnb_menuLay.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void menuOpen(boolean open) {
		// If closing the keyboard returns true, the menu stays as it is, so the first gesture only
		// dismisses the keyboard.
		if(!inputManager.hideSoftInputFromWindow(_searchEdit.getWindowToken(),0)){
			super.menuOpen(open);
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		
		switch(keyCode){
		case KeyEvent.KEYCODE_MENU:
			// Each break leaves handled true, so the key is consumed without action when the menu
			// is hidden, the key repeats or a load is running.
			if(_gnb_menuLay != null && _gnb_menuLay.getVisibility() == View.GONE) break;
			if(event.getRepeatCount() > 0) break;
			if(_loadingView.getVisibility() == View.VISIBLE) break;
			menuOpen(!menuOpenState);break;
		case KeyEvent.KEYCODE_BACK:
			// Back is swallowed while loading; otherwise it falls through to the default handling.
			if(_loadingView.getVisibility() == View.VISIBLE) break;
		default:
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
    protected void onResume() {
            super.onResume();
    }
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Gestures are checked only in keyword search mode, where the search bar is visible.
		if(gesture != null && _searchLinear.getVisibility() == View.VISIBLE){			
			boolean fling = gesture.onTouchEvent(ev);
			if(fling){
				// For a recognized fling the activity skips normal dispatch, but the list still
				// gets the event, moved to (0,0).
				ev.setLocation(0, 0);
				_list.dispatchTouchEvent(ev);
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The other listener callbacks return false, so only a fling makes gesture.onTouchEvent return
	 * true.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
		if(_loadingView.getVisibility() == View.GONE){
			// A horizontal move over 150 px with under 50 px of vertical drift counts as a menu
			// swipe. Example: from (100,300) to (300,320) gives dx 200 and dy 20, so the menu
			// opens. A right swipe opens the menu and a left swipe closes it, and neither works
			// while loading.
			float downX = e1.getX();
	        float downY = e1.getY();
			float upX = e2.getX();
	        float upY = e2.getY();
	        // right flip
	       if( (upX-downX) > 150 && Math.abs(upY-downY)< 50 ){  
	    	   menuOpen(true);
	    	   return true;
	       }
	        // left flip
	       else if( (downX-upX) > 150 && Math.abs(upY-downY)< 50 ){
	    	   menuOpen(false);
	    	   return true;
	       }
	       return false;
	       
		}else{
			return false;
		}
	}
	
}
