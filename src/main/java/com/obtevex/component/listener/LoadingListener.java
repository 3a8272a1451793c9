package com.obtevex.component.listener;

import com.obtevex.config.LoadingRequestInfo;

/**
 * Each request method runs on a background thread and its result is handed to the matching
 * UpdateUI method on the UI thread.
 */
public interface LoadingListener {

	/**메인 화면용 call*/
	public LoadingRequestInfo loadingListRequest(String param);
	public void loadingListUpdateUI(LoadingRequestInfo targetInfo);

	/**음원 듣기에 보여주지 않기위한 call*/
	public LoadingRequestInfo loadingClearMP3Request(String param);
	public void loadingClearMP3UpdateUI(LoadingRequestInfo targetInfo);

	/**음원 듣기를 위한 call*/
	public LoadingRequestInfo loadingPlayer(int playerPosition);
	public void loadingPlayerUpdateUI(LoadingRequestInfo targetInfo);

	/**컨텐츠 데이터 전송요청 call*/
	public LoadingRequestInfo loadingDataRequest(String param);
	public void loadingDataUpdateUI(LoadingRequestInfo targetInfo);

}
