/*
 * Holds a page of notices plus a total notice count parsed from text; the parsed total and the
 * held list size are tracked separately.
 */
package com.obtevex.common.info.result;

import com.obtevex.common.info.NoticeInfo;

import java.util.ArrayList;

public class ResultNoticeListInfo extends AbstractResultInfo {

	private int					    _noticeCount;
	private ArrayList<NoticeInfo>	_noticeInfoList = new ArrayList<NoticeInfo>();

	public ResultNoticeListInfo(byte result , String command)
	{
		super(result , command);
	}

	/**
	 * Null or empty text gives 0 without parsing; other unparseable text such as "n/a" also falls
	 * back to 0.
	 */
	public void setNoticeCount(String noticeCount){
		if(noticeCount == null || noticeCount.length() <= 0){
			_noticeCount = 0;
			return;
		}
		try {
			_noticeCount =  Integer.parseInt(noticeCount);
		} catch(Exception e){
			_noticeCount = 0;
		}
	}

	public int getNoticeCount(){
		return _noticeCount;
	}

	/**
	 * Size of the list built by addNoticeInfo, independent of getNoticeCount.
	 */
	public int getNoticeInfoListCount(){
		return _noticeInfoList.size();
	}

	public void addNoticeInfo(NoticeInfo noticeInfo){
		_noticeInfoList.add(noticeInfo);
	}

	public ArrayList<NoticeInfo> getNoticeInfoList(){
		return _noticeInfoList;
	}
}
