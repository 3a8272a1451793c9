/*
 * Track entry for a list, with fields for id, PID, title, artist, duration and adult content, read
 * through getters. The selection flag is toggled with setSel and read with getSel.
 */
package com.obtevex.common.info;

import android.graphics.drawable.Drawable;

import com.obtevex.component.list.SimpleList;

public class MusicInfo {
	private String m_strCmId  = null;
	private String m_strPid = null;
	private String m_strTitle  = null;
	private String m_strArtist  = null;
	private String m_strDur  = null;
	private boolean m_sel = false;
	private boolean m_adult = false;
	private Drawable thumnailBitmap = null;
	
	private String m_url;
	
	int m_iidd = -1;
	int m_position = -1;
	
	SimpleList m_update;
	
	
	public String getTitle(){ return m_strTitle; }
	public String getArtist(){ return m_strArtist; }
	public String getDur(){ return m_strDur; }		
	public String getCmId(){ return m_strCmId; }
	public String getPid(){ return m_strPid; }
	public boolean getAdult(){ return m_adult; }
	
	public boolean getSel(){ return m_sel; }
	public void setSel(boolean isSel){ m_sel = isSel; }
	
	/**
	 * Writes m_position, not m_iidd; both start at -1, so a position of -1 means setid has not
	 * been called.
	 */
	public void setid(int id){
		m_position = id;
	}

}
