/*
 * Accumulates popup entries for one response; each setPopupListInfo call appends one more entry,
 * and the getter returns that same list.
 */
package com.obtevex.common.info.result;

import com.obtevex.common.info.PopupInfo;

import java.util.ArrayList;

public class ResultPopupListInfo extends AbstractResultInfo {

	private ArrayList<PopupInfo>	_popupList = new ArrayList<PopupInfo>();

	public ResultPopupListInfo(byte result , String command)
	{
		super(result , command);
	}

	public void setPopupListInfo(PopupInfo popupListInfo){
		_popupList.add(popupListInfo);
	}

	public ArrayList<PopupInfo> getPopupListInfoList(){
		return _popupList;
	}

}
