/*
 * Collects search hits for a music-list query together with a reported total count parsed from
 * text. The reported total and the number of hits actually held are separate values and can
 * differ.
 */
package com.obtevex.common.info.result;

import com.obtevex.common.info.MusicSearchInfo;

import java.util.ArrayList;

public class ResultMusicListSearchedInfo extends AbstractResultInfo {
    private int                                   _listCount;
    private ArrayList<MusicSearchInfo>            _musicSearchInfoList     = new ArrayList<MusicSearchInfo>();

    public ResultMusicListSearchedInfo(byte result, String command) {
        super(result, command);
    }

    /**
     * Counts the entries added so far, not the parsed total from setMusicListCount.
     */
    public int getMusicListSearchCount() {
        return _musicSearchInfoList.size();
    }

    public void addMusicListSearchInfo(MusicSearchInfo musicSearchInfo) {
        _musicSearchInfoList.add(musicSearchInfo);
    }

    public ArrayList<MusicSearchInfo> getMusicListSearchInfo() {
        return _musicSearchInfoList;
    }

    /**
     * Any parse failure, including null or text like "12a", stores 0; "25" gives 25.
     */
    public void setMusicListCount(String count) {
        try {
            _listCount = Integer.parseInt(count);
        } catch (Exception e) {
            _listCount = 0;
        }
    }

    public int getMusicListCount() {
        return _listCount;
    }
}
