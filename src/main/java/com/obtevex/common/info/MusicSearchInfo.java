/*
 * Collects search results: a search type, a count parsed from text, and a list of tracks kept in
 * the order they are added.
 */
package com.obtevex.common.info;

import java.util.ArrayList;

public class MusicSearchInfo {
	
	private ArrayList<MusicListInfo> _musicList;
	private String _searchType;
	private int _listCount;
	
	public MusicSearchInfo() {
		_musicList = new ArrayList<MusicListInfo>();
	}
	
	public void setSearchType(String searchType) {
		_searchType = searchType;
	}
	
	/**
	 * Any text that parseInt rejects, including null or "12 ", leaves the count at 0, while "12"
	 * gives 12. The count is not tied to the list's size.
	 */
	public void setMusicCount(String listCount) {
		try {
			_listCount = Integer.parseInt(listCount);
		}
		catch (Exception e) {
			_listCount = 0;
		}
	}
	
	public void addMusicListInfo(MusicListInfo musicInfo) {
		_musicList.add(musicInfo);
	}
	
	public String getSearchType() {
		return _searchType;
	}
	
	public int getListCount() {
		return _listCount;
	}
	
	public ArrayList<MusicListInfo> getMusicListInfoList() {
		return _musicList;
	}
}
