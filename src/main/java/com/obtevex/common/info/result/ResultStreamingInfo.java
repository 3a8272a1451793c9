/*
 * Holds a streaming response and extracts the playback server address from its stored script.
 * parseDDScript reads the script, so setDDScript must come first, and getRtspUrl stays null until
 * a server tag is parsed. On Wi-Fi the host part of that address is replaced by one chosen from a
 * global connection mode.
 */
package com.obtevex.common.info.result;

import com.obtevex.common.network.helper.ClientHelper;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class ResultStreamingInfo extends AbstractResultInfo {

    private String    _productType;
    private String    _streamingType;
    private boolean   _dataFreeChecked;
    private String    _ddScript;
    private String    _rtspURL;

    public ResultStreamingInfo(byte result,String command,String productType,String streamingType) {
        super(result , command);
        _productType = productType;
        _streamingType = streamingType;
    }

    public void setDataFreeChecked(boolean checked){
        _dataFreeChecked = checked;
    }

    public void setDDScript(String ddScript){
        _ddScript = ddScript;
    }

    public String getStreamingType(){
        return _streamingType;
    }

    public boolean getDataFreeChecked(){
        return _dataFreeChecked;
    }

    public String getDDScript(){
        return _ddScript;
    }

    public String getRtspUrl(){
        return _rtspURL;
    }

    public void parseDDScript(XmlPullParser xmlParser,byte network){
        try {
            // Each raw ampersand becomes &amp; so the pull parser accepts URL query separators in
            // the script text; a null script throws here, which the catch absorbs, leaving the URL
            // unchanged.
            xmlParser.setInput(new StringReader(_ddScript.replaceAll("&", "&amp;")));
            int eventType = xmlParser.getEventType();
            // If several server tags appear, the last one parsed sets the URL.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if(eventType == XmlPullParser.START_TAG){
                    if(xmlParser.getName().equals("server")){
                        // network 2 is Wi-Fi
                        if(network == 2){
                            _rtspURL = setWifiURL(xmlParser.nextText());
                        }
                        else{
                            _rtspURL = xmlParser.nextText();
                        }
                    }
                    else if(xmlParser.getName().equals("Clip")){
                        xmlParser.getAttributeValue(1);
                        xmlParser.getAttributeValue(2);
                        xmlParser.getAttributeValue(3);
                        xmlParser.getAttributeValue(4);
                    }
                }
                // After nextText the parser sits on the server end tag, so this step moves past
                // it.
                eventType = xmlParser.next();
            }
        } catch(Exception e){
            // a malformed script leaves the URL as parsed so far
        }
    }

    private String setWifiURL(String url){
        String rtspURL = "";
        String head    = "";
        String body    = "";
        head = url.substring(0, 7);
        body = url.substring(7, url.length());
        int start = body.indexOf("/");
        body = body.substring(start,body.length());
        // connection modes 0, 1 and 3 use the test host
        if(ClientHelper.connectionMode == 0 ||
		   ClientHelper.connectionMode == 1 ||
		   ClientHelper.connectionMode == 3){
        	rtspURL = head + "wifivodtest.example" + body;
        }
        else{
        	rtspURL = head + "wifivod.example" + body;
        }
        return rtspURL;
    }
}
