/*
 * Gathers music product entries for one response and lets a caller find one by its product type
 * string.
 */
package com.obtevex.common.info.result;

import com.obtevex.common.info.MusicProductInfo;

import java.util.ArrayList;

public class ResultMusicProductInfo extends AbstractResultInfo {

    /**
     * Assigned in the constructor, so it is never null for a constructed object.
     */
    private ArrayList<MusicProductInfo>   _musicProductList  = null;

    public ResultMusicProductInfo(byte result, String command) {
        super(result, command);
        _musicProductList = new ArrayList<MusicProductInfo>();
    }

    public void addMusicProductInfo(MusicProductInfo musicProductInfo) {
        _musicProductList.add(musicProductInfo);
    }

    public int getMusicProductCount() {
        return _musicProductList.size();
    }

    public ArrayList<MusicProductInfo> getMusicProductList() {
        return _musicProductList;
    }

    /**
     * Scans in insertion order and returns the first entry whose type equals prodType, or null
     * when none matches; an entry with a null type throws NullPointerException here, while a null
     * prodType simply never matches.
     */
    public MusicProductInfo getMusicProductInfo(String prodType) {
        for (int i = 0; i < _musicProductList.size(); i++) {
            if (_musicProductList.get(i).getMusicProductType().equals(prodType)) {
                return _musicProductList.get(i);
            }
        }
        return null;
    }
}
