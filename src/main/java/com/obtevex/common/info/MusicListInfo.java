/*
 * Serializable description of one track: CMID, title, album and artist ids and names, a URL, an
 * up/down value, album date, play time and a thumbnail drawable. Every string field starts as "",
 * so getters return empty text, not null, until a setter stores something else.
 */
package com.obtevex.common.info;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class MusicListInfo implements Serializable {
	
	private static final long serialVersionUID = -8200938134427781011L;

	private String _cmId = "";
	private String _title = "";
	private String _albumID = "";
	private String _albumName = "";
	private String _artistID = "";
	private String _artistName = "";

	private String _url = "";
	private String _updown = "";
	private String _albumDT = "";
	private String _playtime = "";
	
	/**
	 * Marked transient, so the drawable is left out when the object is serialized; a deserialized
	 * copy holds null here until setBitmap is called again.
	 */
	private transient Drawable thumnailBitmap = null;
	
	
	public void setCmid(String cmid) {
		_cmId = cmid;
	}
	
	public String getCmid() {
		return _cmId;
	}
	
	public void setTitle(String title) { 
		_title=title;
	}
	
	public String getTitle() {
			return _title;
	}
	
	public void setAlbumId(String albumId) {
		_albumID = albumId;
	}
	
	public String getAlbumId() {
		return _albumID;
	}
	
	public void setAlbumName(String albumName) {
		_albumName = albumName;
	}
	
	public String getAlbumName() {
			return _albumName;
	}
	
	public void setArtistId(String artistId) {
		_artistID = artistId;
	}
	
	public String getArtistId() {
		return _artistID;
	}
	
	public void setArtistName(String artistName) {
		_artistName = artistName;
	}
	
	public String getArtistName() {
		return _artistName;
	}

	public void setUrl(String url) {
		_url = url;
	}
	
	public String getUrl() {
		return _url;
	}
	
	public void setBitmap(Drawable draw) {
		thumnailBitmap = draw;
	}
	
	public Drawable getBitmap() {
		return thumnailBitmap;
	}
	
	public void setUpdown(String updown) {
		_updown = updown;
	}
	
	public String getUpdown() {
		return _updown;
	}
	
	/**
	 * Stores the date string unparsed; any format passes through.
	 */
	public void setAlbumDT(String album_dt) {
		_albumDT = album_dt;
	}
	
	public String getAlbumDT() {
		return _albumDT;
	}

	public void setPlaytime(String playtime) {
		_playtime = playtime;
	}
	
	public String getPlaytime() {
		return _playtime;
	}
}
