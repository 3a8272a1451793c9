/*
 * Wraps one private SharedPreferences file with static getters and setters for app state. That
 * state covers the banner and first-run flags, a search history list, service cycle settings, the
 * last-seen sequence numbers for popups and recommendations, and user-entered server and log
 * settings. Writes go through an editor and commit synchronously. The banner methods also copy the
 * value into Util.bannerView. The sequence methods pair a store with a comparison so callers can
 * skip items already seen.
 */
package com.obtevex.config;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManage {

	//preference
	public static final String UBellRingPrefs = "UBellRingPreferences";
	/**
	 * Every accessor opens the preferences file with this mode, either through getShared or
	 * directly.
	 */
	static int mode = Context.MODE_PRIVATE;

	//배너
	private static String bannerkey = "bannerkey";
	
	//비회원 여부
	private static String firstkey = "firstkey";
	
	//검색어
	private static String Searchkey = "SearchHistoryKey";
	
	//녹음 대기열
	private static String serveiceKey = "ServeiceState";
	private static String requestTimeKey = "requestTime";
	private static String intervalKey = "interval";
	private static String startDateKey = "startDate";
	
	private static String requestTimeDefaultKey = "requestTimeDefault";
	private static String intervalDefaultKey = "intervalDefault";
	private static String startDateDefaultKey = "startDateDefault";
	
	private static String seqRecoKey = "seqReco";
	private static String seqRecoEventKey = "seqRecoEvent";
	private static String seqTextNotiKey = "textNoti";
	private static String seqEventKey = "event";
	
	private static String userInputServerURL = "userInputServerURL";
	private static String userInputServerIP = "userInputServerIP";
	private static String userInputServerPort = "userInputServerPort";
	
	private static String stateShowedDlg = "showedDlg";
	
	private static String macAddress = "macAddress";
	
	private static SharedPreferences getShared(Context com){
		SharedPreferences mySharedPreferences = com.getSharedPreferences(UBellRingPrefs, mode);
		return mySharedPreferences;
	}
	public static void bannerCheckPut(Context com, boolean value){
		SharedPreferences.Editor editor = getShared(com).edit();
		
		editor.putBoolean(bannerkey, value);
		// Util.bannerView changes only when the commit succeeds, so the cached flag matches the
		// stored value.
		boolean state = editor.commit();
		if(state){
			Util.bannerView = value;
		}
	}
	public static boolean bannerCheckOut(Context com){
		// Defaults to true when nothing was stored, and refreshes Util.bannerView as a side
		// effect.
		Util.bannerView = getShared(com).getBoolean(bannerkey, true);
		return Util.bannerView;
	}
	public static void firstCheckPut(Context com){
		SharedPreferences.Editor editor = getShared(com).edit();
		editor.putBoolean(firstkey, false);
		editor.commit();
	}
	public static boolean firstCheckOut(Context com){
		// Returns true until firstCheckPut has stored false.
		boolean temp = getShared(com).getBoolean(firstkey, true);
		return temp;
	}
	/**
	 * History is one string of entries joined by "&bit&", newest first. Saving a value that is
	 * already first changes nothing. Otherwise the value moves or is added to the front, and the
	 * other entries keep their order.
	 */
	public static void saveSearchHistorv(Context com, String value){
		SharedPreferences mySharedPreferences = com.getSharedPreferences(UBellRingPrefs, mode);
		String str = mySharedPreferences.getString(Searchkey, null);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		if(str==null){
			str = value;
			editor.putString(Searchkey, str);
			editor.commit();
		}else{
			String[] temp = str.split("&bit&");
			if(!temp[0].equals(value)){
				str = temp[0];
				int length = temp.length;
				boolean state = true;
				// At 50 entries the loop stops before the last one. If the value was found
				// earlier, the last entry is appended back and the count stays 50. If not, the
				// last entry is dropped to make room for the new value.
				if(length == 50){
					--length;
					for(int i=1; i<length; i++){
						// Example: with history "b&bit&a" and value "a", str starts as "b". At
						// i=1, "a" matches and is put in front, giving "a&bit&b".
						if(state&&temp[i].equals(value)){
							str = value+"&bit&"+str;
							state=false;
						}else{
							str = str+"&bit&"+temp[i];
						}
					}
					if(state == true){
						str = value+"&bit&"+str;
					}else{
						str = str+"&bit&"+temp[length];
					}
				}else{
					for(int i=1; i<length; i++){
						if(state&&temp[i].equals(value)){
							str = value+"&bit&"+str;
							state=false;
						}else{
							str = str+"&bit&"+temp[i];
						}
					}
					// When the value is not found it goes in front: "b&bit&a" plus "c" becomes
					// "c&bit&b&bit&a".
					if(state == true){
						str = value+"&bit&"+str;
					}
				}
				editor.putString(Searchkey, str);
				editor.commit();
			}
		}
	}
	public static String[] loadSearchHistory(Context com){
		SharedPreferences mySharedPreferences = getShared(com);
		String temp = mySharedPreferences.getString(Searchkey, null);
		// Null when no history has been saved.
		String[] result = temp==null?null:temp.split("&bit&");
		
		return result;
	}
	/**
	 * Removes matching entries and stores the rest; the returned array is the list as it was
	 * before removal.
	 */
	public static String[] deleteSearchHistory(Context com, String value){
		SharedPreferences mySharedPreferences = com.getSharedPreferences(UBellRingPrefs, mode);
		String temp = mySharedPreferences.getString(Searchkey, null);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		if(temp==null){
			return null;
		}else{
			String[] result = temp.split("&bit&");
			int length = result.length;
			if(!result[0].equals(value)){
				temp = result[0];
				for(int i=1; i<length; i++){
					if(!result[i].equals(value)){
						temp += "&bit&"+result[i];
					}
				}
			}else{
				if(length<2){
					// Removing the only entry stores null, which SharedPreferences treats as
					// removing the key, so loadSearchHistory then returns null.
					temp=null;
				}else{
					temp=result[1];
					for(int i=2; i<length; i++){
						if(!result[i].equals(value)){
							temp += "&bit&"+result[i];
						}
					}
				}
			}
			editor.putString(Searchkey, temp);
			editor.commit();
			return result;
		}
	}
	public static void setServiceStatePut(Context com, boolean state){
		SharedPreferences.Editor editor = getShared(com).edit();

		editor.putBoolean(serveiceKey, state);
		editor.commit();
	}
	
	public static boolean getServicesCheck(Context com){
		boolean temp = getShared(com).getBoolean(serveiceKey, false);
		return temp;
	}
	public static void setServiceCyclePut(Context com, int time, int interval, int startDate){
		SharedPreferences.Editor editor = getShared(com).edit();
		
		editor.putInt(requestTimeKey, time);
		editor.putInt(intervalKey, interval);
		editor.putInt(startDateKey, startDate);
		editor.commit();
	}
	public static int[] getServicesCycle(Context com){
		SharedPreferences mySharedPreferences = com.getSharedPreferences(UBellRingPrefs, mode);
		// Order is request time, interval, start date; each one is -1 if it was never saved.
		int[] temp = {mySharedPreferences.getInt(requestTimeKey, -1),mySharedPreferences.getInt(intervalKey, -1),mySharedPreferences.getInt(startDateKey, -1)};
		return temp;
	}
	
	public static void setServiceCycleDefaultPut(Context com, int time, int interval, int startDate){
		SharedPreferences.Editor editor = getShared(com).edit();
		
		editor.putInt(requestTimeDefaultKey, time);
		editor.putInt(intervalDefaultKey, interval);
		editor.putInt(startDateDefaultKey, startDate);
		editor.commit();
	}
	public static int[] getServicesDefaultCycle(Context com){
		SharedPreferences mySharedPreferences = com.getSharedPreferences(UBellRingPrefs, mode);
		// Same layout as getServicesCycle, read from separate default keys.
		int[] temp = {mySharedPreferences.getInt(requestTimeDefaultKey, -1),mySharedPreferences.getInt(intervalDefaultKey, -1),mySharedPreferences.getInt(startDateDefaultKey, -1)};
		return temp;
	}
	
	public static void setRecoChackSeqPut(Context com,String type ,String seq){
		SharedPreferences.Editor editor = getShared(com).edit();
		int seqInt=-1;
		try{
			seqInt=Integer.parseInt(seq);
		}catch(Exception e){
			seqInt=-1;
		}
		// Seq strings that do not parse or are negative are not stored. EVENT, NOTI and OUTER
		// share one key. Any other type writes nothing, though the commit still runs.
		if(seqInt > -1){
			if("RECO".equals(type)){
				editor.putInt(seqRecoKey, seqInt);
			}else if("EVENT".equals(type)||"NOTI".equals(type)||"OUTER".equals(type)){
				editor.putInt(seqRecoEventKey, seqInt);
			}
		}
		
		editor.commit();
	}
	
	public static void setMainPopupSeqPut(Context com,String type ,String seq){
		SharedPreferences.Editor editor = getShared(com).edit();
		int seqInt=-1;
		try{
			seqInt=Integer.parseInt(seq);
		}catch(Exception e){
			seqInt=-1;
		}
		if(seqInt > -1){
			// Uses keys apart from setRecoChackSeqPut: INFO has its own slot, and EVENT, NOTI and
			// OUTER share another.
			if("INFO".equals(type)){
				editor.putInt(seqTextNotiKey, seqInt);
			}else if("EVENT".equals(type)||"NOTI".equals(type)||"OUTER".equals(type)){
				editor.putInt(seqEventKey, seqInt);
			}
		}
		
		editor.commit();
	}
	
	public static boolean getRecoSeqCheck(Context com, String type ,String seq){
		int saveSeq=-1;
		int nowSeq=-1;
		
		try{
			nowSeq=Integer.parseInt(seq);
		}catch(Exception e){
			nowSeq=-1;
		}
		
		if("RECO".equals(type)){
			saveSeq = getShared(com).getInt(seqRecoKey, -1);
		}else if("EVENT".equals(type)||"NOTI".equals(type)||"OUTER".equals(type)){
			saveSeq = getShared(com).getInt(seqRecoEventKey, -1);
		}
		// True when the stored seq is at least the given one: stored 5 with "5" gives true, with
		// "7" false. An unknown type or a seq that does not parse leaves both values at -1, which
		// also gives true.
		if(saveSeq >= nowSeq){
			return true;
		}else{
			return false;
		}
		
	}
	
	public static boolean getMainPopupSeqCheck(Context com, String type ,String seq){
		int saveSeq=-1;
		int nowSeq=-1;
		
		
		try{
			nowSeq=Integer.parseInt(seq);
		}catch(Exception e){
			nowSeq=-1;
		}
		if("INFO".equals(type)){
			saveSeq = getShared(com).getInt(seqTextNotiKey, -1);
		}else if("EVENT".equals(type)||"NOTI".equals(type)||"OUTER".equals(type)){
			saveSeq = getShared(com).getInt(seqEventKey, -1);
		}
		// Same comparison as getRecoSeqCheck, using the main popup keys.
		if(saveSeq >= nowSeq){
			return true;
		}else{
			return false;
		}
		
	}
	
	public static boolean isFirstSeq(Context com,String type){
		int temp=-1;
		if("INFO".equals(type)){
			temp = getShared(com).getInt(seqTextNotiKey, -1);
		}else if("EVENT".equals(type)||"NOTI".equals(type)||"OUTER".equals(type)){
			temp = getShared(com).getInt(seqEventKey, -1);
		}
		// True when nothing has been stored under the type's key, or when the type matches none of
		// the listed names.
		return temp<0;
	}
	public static boolean isIgnore(Context con,String type ,String seq){
		// Ignored only when a seq was stored before and it is at least the given one: stored 3
		// with "3" is ignored, with "4" it is not.
		return !isFirstSeq(con, type) && getMainPopupSeqCheck(con, type, seq);
	}
	public static void setStateShowedDlg(Context com, boolean state){
		SharedPreferences.Editor editor = getShared(com).edit();
		editor.putBoolean(stateShowedDlg, state);
		editor.commit();
	}
	public static boolean isShowedDlg(Context com){
		boolean temp = getShared(com).getBoolean(stateShowedDlg, false);
		return temp;
	}
	public static void setHiddenServer(Context com, String state){
		SharedPreferences.Editor editor = getShared(com).edit();
		editor.putString("HiddenServer", state);
		editor.commit();
	}
	public static String getHiddenServer(Context com){
		// Returns an empty string when unset, as the other string getters below also do.
		String temp = getShared(com).getString("HiddenServer", "");
		return temp;
	}
	public static void setHiddenLog(Context con, String state){
		SharedPreferences.Editor editor = getShared(con).edit();
		editor.putString("HiddenLog", state);
		editor.commit();
	}
	public static String getHiddenLog(Context con){
		String temp = getShared(con).getString("HiddenLog", "");
		return temp;
	}
	
	public static void setHiddenUserServer(Context com, String url, String ip, String port){
		SharedPreferences.Editor editor = getShared(com).edit();
		editor.putString(userInputServerURL, url);
		editor.putString(userInputServerIP, ip);
		editor.putString(userInputServerPort, port);
		editor.commit();
	}
	public static String[] getHiddenUserServer(Context com){
		// Returns url, ip and port in that order, each empty when unset.
		String[] temp = {getShared(com).getString(userInputServerURL, ""),getShared(com).getString(userInputServerIP, ""),getShared(com).getString(userInputServerPort, "")};
		return temp;
	}
	public static void setMacAddress(Context com, String add){
		SharedPreferences.Editor editor = getShared(com).edit();
		editor.putString(macAddress, add);
		editor.commit();
	}
	public static String getMacAddress(Context com){
		String temp = getShared(com).getString(macAddress, "");
		return temp;
	}
}
