/*
 * Shows a guide list in an expandable list for one of the Bell, Ring, Mp3 or RFM categories, which
 * is held in _callView. A tab click records the category, clears the list and asks _loadingView to
 * load again. loadingListRequest then fetches that category's guide list, loads each entry's image
 * and builds a GuideListAdapter. loadingListUpdateUI attaches that adapter, or reports the failure
 * by its result code. Group clicks open a join page for entries with a soc code, show a greeting
 * dialog for the last Ring entry, or otherwise expand one group at a time, tracked in
 * _ExpandPosition.
 */
package com.obtevex.page;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.obtevex.R;
import com.obtevex.common.info.GuideInfo;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.info.result.ResultGuideListInfo;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.common.network.helper.ClientJSONHelper;
import com.obtevex.component.helper.DialogHelper;
import com.obtevex.component.list.ExpandableList;
import com.obtevex.component.list.adapter.GuideListAdapter;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.config.BRLog;
import com.obtevex.config.LoadingRequestInfo;
import com.obtevex.config.Util;

import java.util.ArrayList;

public class GuidePage extends AdapterPage
{
	private ExpandableList _list;
	LoadingView	_loadingView;
	GuideListAdapter adapter;
	
	LinearLayout	_btnBell;
	LinearLayout	_btnRing;
	LinearLayout	_btnMP3;
	/**
	 * Current category. It picks both the highlighted tab in initfocuse and the request made in
	 * loadingListRequest, and starts as Bell in onCreate.
	 */
	String			_callView;
	
	/**
	 * Images by guide entry index: index i holds the image for entry i of the last fetched list,
	 * or null when that entry has no image URL.
	 */
	ArrayList<Drawable>	imgDraw;
	
	/**
	 * Position of the group this page has expanded, or -1 when none. It is reset on every tab
	 * switch because the positions belong to the old list.
	 */
	int				_ExpandPosition = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		TAG = "GuidePage";
		BRLog.log(1, TAG, "onCreate()");

		setContentView(R.layout.page_guide);
		setTitleMenu(false);

		_btnBell 	= (LinearLayout) findViewById(R.id.tabbtn_top100_bell);
		_btnRing 	= (LinearLayout) findViewById(R.id.tabbtn_latestsongs_ring);
		_btnMP3 	= (LinearLayout) findViewById(R.id.tabbtn_genre_mp3);
		
		_callView 	= "Bell";
		_btnBell.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				initfocuse("Bell");
				// Clicking the tab already shown only refreshes the highlight. A different tab
				// drops the old adapter before the reload, so the stale list is neither shown nor
				// clickable.
				if(!"Bell".equals(_callView))
				{
					_callView = "Bell";
					_ExpandPosition = -1;
					_list.removeAllItem();
					_list.setListAdapter(null);
					_loadingView.showLoadingForListRequest(null);
				}
			}
		});
		
		_btnRing.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				initfocuse("Ring");
				// Same switch as the Bell tab, for the Ring category.
				if(!"Ring".equals(_callView))
				{
					_callView = "Ring";
					_ExpandPosition = -1;
					_list.removeAllItem();
					_list.setListAdapter(null);
					_loadingView.showLoadingForListRequest(null);
				}
			}
		});
		
		_btnMP3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				initfocuse("Mp3");
				// Same switch as the Bell tab, for the Mp3 category.
				if(!"Mp3".equals(_callView))
				{
					_callView = "Mp3";
					_ExpandPosition = -1;
					_list.removeAllItem();
					_list.setListAdapter(null);
					_loadingView.showLoadingForListRequest(null);
				}
			}
		});
		
		// Runs before _list and _loadingView are looked up, which works because initfocuse only
		// touches the three tab buttons assigned above.
		initfocuse(_callView);
		
		_list = (ExpandableList) findViewById(R.id.list_guide_page);
		_list.setOnGroupClickListener(_onGroupClickListener);
		
		_loadingView = (LoadingView) findViewById(R.id.view_loading_guide);
		_loadingView.setListener(this);
		// Initial load for the Bell category, with this page set just above as the loading view's
		// listener.
		_loadingView.showLoadingForListRequest(null);
	}
	
	/**
	 * Selects exactly one tab button for Bell, Ring or Mp3 and clears all three for RFM. Any other
	 * string leaves the selection as it was.
	 */
	public void initfocuse(String type)
	{
		if("Bell".equals(type))
		{
			_btnBell.setSelected(true);
			_btnRing.setSelected(false);
			_btnMP3.setSelected(false);
		}
		else if("Ring".equals(type))
		{
			_btnBell.setSelected(false);
			_btnRing.setSelected(true);
			_btnMP3.setSelected(false);
		}
		else if("Mp3".equals(type))
		{
			_btnBell.setSelected(false);
			_btnRing.setSelected(false);
			_btnMP3.setSelected(true);
		}
		else if("RFM".equals(type))
		{
			_btnBell.setSelected(false);
			_btnRing.setSelected(false);
			_btnMP3.setSelected(false);
		}
	}
	
	@Override
	public LoadingRequestInfo loadingListRequest(String currentMenu)
	{
		IResultInfo			resultInfo	= null;
		ResultErrorInfo		resultError = null;
		LoadingRequestInfo 	result		= null;
		
		// The previous image list is emptied and replaced, so the adapter built below gets a list
		// that lines up with the new guide entries.
		if(imgDraw != null)
		{
			imgDraw.clear();
		}
		imgDraw = new ArrayList<Drawable>();
		
		// Every category follows the same steps with a different request code. Only RFM goes
		// through the JSON client, and only Ring appends an extra entry.
		if("Bell".equals(_callView))
		{
			resultInfo = ClientHelper.getInstance(this).requestCreatGuideList("BELL", "Y");
			// Result 2 is the success path. Any other result is cast to ResultErrorInfo, and its
			// result, message and code are passed on unchanged.
			if(resultInfo.getResult() == 2)
			{
				ResultGuideListInfo resultGuideInfo= (ResultGuideListInfo)resultInfo;
				for(int i=0; i<resultGuideInfo.getGuideInfoList().size(); i++)
				{
					String url = resultGuideInfo.getGuideInfoList().get(i).getImageUrl();
					if(url != null && url.length()>0)
					{
						// Images are fetched here, inside the list request, so the adapter
						// receives them ready. Adding null for a missing URL keeps each image at
						// the same index as its guide entry.
						imgDraw.add(i,getUrlImg(url));
					}
					else
					{
						imgDraw.add(i,null);
					}
				}
				adapter = new GuideListAdapter(this, resultGuideInfo.getGuideInfoList(), imgDraw);
				result= new LoadingRequestInfo((byte) 2,"", "");
			}
			else
			{
				resultError= (ResultErrorInfo)resultInfo;
				result= new LoadingRequestInfo(resultError.getResult(),resultError.getErrorMessage(), resultError.getErrorCode());
			}
		}
		else if("Ring".equals(_callView))
		{
			resultInfo = ClientHelper.getInstance(this).requestCreatGuideList("RING", "Y");
			if(resultInfo.getResult() == 2)
			{
				ResultGuideListInfo resultGuideInfo= (ResultGuideListInfo)resultInfo;
				for(int i=0; i<resultGuideInfo.getGuideInfoList().size(); i++)
				{
					String url = resultGuideInfo.getGuideInfoList().get(i).getImageUrl();
					if(url != null && url.length()>0)
					{
						imgDraw.add(i,getUrlImg(url));
					}
					else
					{
						imgDraw.add(i,null);
					}
				}
				adapter = new GuideListAdapter(this, resultGuideInfo.getGuideInfoList(), imgDraw);
				GuideInfo tempInfo = new GuideInfo();
				tempInfo.setGuideName("인사말 필링 안내");
				// Appended after the server entries, so it is always the last group, which the
				// group click handler relies on.
				adapter.addItem(tempInfo);
				result= new LoadingRequestInfo((byte) 2,"", "");
			}
			else
			{
				resultError= (ResultErrorInfo)resultInfo;
				result= new LoadingRequestInfo(resultError.getResult(),resultError.getErrorMessage(), resultError.getErrorCode());
			}
		}
		else if("Mp3".equals(_callView))
		{
			resultInfo = ClientHelper.getInstance(this).requestCreatGuideList("MUSIC", "Y");
			if(resultInfo.getResult() == 2)
			{
				ResultGuideListInfo resultGuideInfo= (ResultGuideListInfo)resultInfo;
				for(int i=0; i<resultGuideInfo.getGuideInfoList().size(); i++)
				{
					String url = resultGuideInfo.getGuideInfoList().get(i).getImageUrl();
					if(url != null && url.length()>0)
					{
						imgDraw.add(i,getUrlImg(url));
					}
					else
					{
						imgDraw.add(i,null);
					}
				}
				adapter = new GuideListAdapter(this, resultGuideInfo.getGuideInfoList(), imgDraw);
				result= new LoadingRequestInfo((byte) 2,"", "");
			}
			else
			{
				resultError= (ResultErrorInfo)resultInfo;
				result= new LoadingRequestInfo(resultError.getResult(),resultError.getErrorMessage(), resultError.getErrorCode());
			}
		}
		else if("RFM".equals(_callView))
		{
			resultInfo = ClientJSONHelper.getInstance(this).requestJSONCreatGuideList("RFM", "Y");
			if(resultInfo.getResult() == 2)
			{
				ResultGuideListInfo resultGuideInfo= (ResultGuideListInfo)resultInfo;
				for(int i=0; i<resultGuideInfo.getGuideInfoList().size(); i++)
				{
					String url = resultGuideInfo.getGuideInfoList().get(i).getImageUrl();
					if(url != null && url.length()>0)
					{
						imgDraw.add(i,getUrlImg(url));
					}
					else
					{
						imgDraw.add(i,null);
					}
				}
				adapter = new GuideListAdapter(this, resultGuideInfo.getGuideInfoList(), imgDraw);
				result= new LoadingRequestInfo((byte) 2,"", "");
			}
			else
			{
				resultError= (ResultErrorInfo)resultInfo;
				result= new LoadingRequestInfo(resultError.getResult(),resultError.getErrorMessage(), resultError.getErrorCode());
			}
		}
		// Stays null when _callView matches no category; loadingListUpdateUI then only hides the
		// loading view.
		return result;
	}

	@Override
	public void loadingListUpdateUI(LoadingRequestInfo result)
	{
		if(result == null)
		{
			_loadingView.hideLoading();
		}
		else
		{
			if(result.getResult()== 2)
			{
				// The adapter was built during the request; setting it here shows the new
				// category's list.
				_list.setListAdapter(adapter);
				_list.setOnGroupClickListener(_onGroupClickListener);
			}
			else if(result.getResult()== 1)		//Network 사용할수 없음 처리
			{
				showNetWorkErrorDialog();
			}
			else if(result.getResult()== 4)		//API 장애가 발생인 경우 처리
			{
				// Codes starting with DA-9 close the app through showCloseApp. Other API error
				// codes only show a toast.
				if(result.getCode().length()>0 && result.getCode().startsWith("DA-9"))
				{
					showCloseApp(result.getCode(), result.getMessage());
				}
				else
				{
					Util.showToast(this, result.getMessage(), result.getCode());
				}
			}
			else if(result.getResult()== 3)
			{
				Util.showToast(this, result.getMessage(), result.getCode());
			}
			else if(result.getResult()== 10)
			{
				mWlanfinish();
			}
			// Hidden for every non-null result, including codes not handled above.
			_loadingView.hideLoading();
		}
	}
	
	/**
	 * Handles group clicks itself and returns true, so the list's default toggling never runs.
	 * Example: with group 2 expanded, clicking 2 collapses it and sets -1. Clicking 3 instead
	 * collapses 2 first, then opens the join page if entry 3 has a soc code, and otherwise expands
	 * 3 and records it.
	 */
	ExpandableListView.OnGroupClickListener _onGroupClickListener =	new ExpandableListView.OnGroupClickListener()
	{
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
		{
			if(_ExpandPosition != -1 && _ExpandPosition == groupPosition && _list.isGroupExpanded(_ExpandPosition))
			{
				_list.collapseGroup(_ExpandPosition);
				_ExpandPosition = -1;
			}
			else
			{
				if(_ExpandPosition != -1 && _list.isGroupExpanded(_ExpandPosition))
				{
					_list.collapseGroup(_ExpandPosition);
					_ExpandPosition = -1;
				}
				
				// If getGroup gives null, socTemp stays empty and the click falls through to the
				// later cases.
				GuideInfo notice = (GuideInfo)adapter.getGroup(groupPosition);

				String socTemp = "";
				if(notice != null)
				{
					socTemp = notice.getSocCode();
				}
			
				if(socTemp != null && socTemp.length()>0)
				{
					// The current category is passed to the join page as Type.
					Intent intent = new Intent(GuidePage.this,MonthlyFreeJoinPage.class);
					intent.putExtra("Type", _callView);
					startActivityForResult(intent, 0);
				}
				else if("Ring".equals(_callView) && groupPosition == adapter.getGroupCount()-1)
				{
					// the last Ring entry is the locally added greeting guide
					DialogHelper.getInstance().showGreetingDialog(GuidePage.this, getResources().getString(R.string.greeting_str));
				}
				else
				{
					_ExpandPosition = groupPosition;
					_list.expandGroup(groupPosition);
				}
			}
			return true;
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean reval;

		switch (keyCode)
		{
			// Back and menu are swallowed while the loading view is visible, so they have no
			// effect during a list request. All other keys, and these two once loading ends, go to
			// the superclass.
			case KeyEvent.KEYCODE_BACK:
				if (_loadingView.getVisibility() == View.VISIBLE)
					return true;
				break;
			case KeyEvent.KEYCODE_MENU:
				if (_loadingView.getVisibility() == View.VISIBLE)
					return true;
				break;
			default:
				reval = super.onKeyDown(keyCode, event);
				return reval;

		}
		reval = super.onKeyDown(keyCode, event);
		return reval;
	}
}
