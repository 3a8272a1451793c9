/*
 * Holds the outcome of a music-list request: the base result code and command, a count kept as an
 * unparsed string, and the entries added one at a time in arrival order.
 */
package com.obtevex.common.info.result;

import com.obtevex.common.info.MusicListInfo;

import java.util.ArrayList;

public class ResultMusicListInfo extends AbstractResultInfo {

    private String                    _listCount       = null;
    private ArrayList<MusicListInfo>  _musicList       = new ArrayList<MusicListInfo>();

    public ResultMusicListInfo(byte result, String command) {
        super(result, command);
    }

    /**
     * Appends rather than replaces, so each call adds one more entry; a null argument is stored as
     * given.
     */
    public void setMusicListInfo(MusicListInfo musicInfo) {
        _musicList.add(musicInfo);
    }

    public void setMusicCount(String count) {
        _listCount = count;
    }

    public String getMusicCount() {
        return _listCount;
    }

    /**
     * Returns the field itself, so changes made by the caller show up here.
     */
    public ArrayList<MusicListInfo> getMusicListInfoList() {
        return _musicList;
    }
}
