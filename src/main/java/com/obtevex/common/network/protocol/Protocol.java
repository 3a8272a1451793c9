package com.obtevex.common.network.protocol;

/**
 * @class Response 송수신 프로토콜
 */
public class Protocol {
	
	/** 성공  */
	public static final String SUCCESS = "0000";
	
	
	
	/** 서비스 종류  */
	public static final String SVC_TYPE_STREAMING = "STR"; // string 스트리밍 서비스
	public static final String SVC_TYPE_BELL = "BLL"; // string 통화연결음 서비스 
	public static final String SVC_TYPE_FEELRING = "RNG"; // string FeelRing 서비스
	public static final String SVC_TYPE_MOA = "MOA"; // string MOA서비스 
	public static final String SVC_TYPE_DATA = "DAT"; // string DATA서비스
	public static final String SVC_TYPE_DOWNLOAD = "DWN"; // 다운로드 서비스

	

	/** 제공서비스 정책 */
	public static final String LIST_ORDER_BY_CORRECT = ""; // 정타순
	public static final String LIST_ORDER_BY_POPULAR = "21"; // 인기순
	public static final String LIST_ORDER_BY_LATEST = "11"; // 최신순





	/** 상품 종류  */
	public static final String PRODUCT_TYPE_MUSIC = "MUSIC" ; //MP3  
	public static final String PRODUCT_TYPE_RING = "RING" ; //링  
	public static final String PRODUCT_TYPE_BELL = "BELL" ; //벨 
	public static final String PRODUCT_TYPE_RFM = "RFM" ; //Feel Melody 
	public static final String PRODUCT_TYPE_MVDO = "MVDO" ; //MusicVideo  
	public static final String PRODUCT_TYPE_MBR = "MBR" ; //멤버십
	public static final String PRODUCT_TYPE_IMG = "IMG" ; //Wallpaper

	

	/** 전체 적용 항목 - sucess or fail */
	public static final String COMMAND_PRODUCT_PRICE = "PROD_FEE_INFO"; // 상품별 요금 
	public static final String COMMAND_PRODUCT_INFO = "BELL_RING_PROD_INFO"; // 상품 기본 정보 
	public static final String COMMAND_SVC_INFO = "SVC_INFO"; // 서비스별 정보 
	public static final String COMMAND_SVC_JOIN = "SVC_JOIN"; // 서비스 가입
	public static final String COMMAND_SVC_JOIN_CHECK = "SVC_JOIN_CHK"; // 서비스 가입상태 확인 
	public static final String COMMAND_SVC_JOINABLE_CHK = "SVC_JOINABLE_CHK"; // 서비스 가입가능 확인
	public static final String COMMAND_GUIDE_LIST = "GUIDE_LIST"; // 안내 목록 정보 
	public static final String COMMAND_GUIDE_INFO = "GUIDE_INFO"; // 안내 상세 정보 
	/**
	 * Used for terms agreement and terms viewing during automatic ring-bell signup, unlike
	 * GUIDE_INFO.
	 */
	public static final String COMMAND_GUIDE_INFO2 = "GUIDE_INFO2"; // 링벨 자동 가입시 약관 동의 및 약관 보기에 사용 
	public static final String COMMAND_USER_BASIC_INFO = "DEV_BASIC_INFO"; // 개인화 정보
	public static final String COMMAND_NOTICE_LIST = "NOTICE_LIST"; // 공지사항 목록 정보 
	public static final String COMMAND_NOTICE_INFO = "NOTICE_INFO"; // 공지사항 상세 정보 
	public static final String COMMAND_LICENSE_CHECK = "MUSIC_LIC_CHK"; // 라이선스 여부 조사
	public static final String COMMAND_MP3NONE_DRM_CHECK = "MP3_DWN_CHK"; // MP3NONE 다운로드 가능 여부 
	public static final String COMMAND_MULTI_DWN_STR_CHECK = "MULTI_DWN_STR_CHK"; // 내릴곡 선택 스트리밍 지원여부 조사
	public static final String COMMAND_CYCLE_INFO = "CYCLE_INFO"; //Cycle 정보
	public static final String COMMAND_POPUP_INFO = "POPUP_INFO"; // POPUP Push 정보 
	public static final String COMMAND_FRING_INFO = "FRING_INFO"; //필링 정보
	public static final String COMMAND_BUY_LIST = "BUY_LIST"; // 구매 목록 조회
	public static final String COMMAND_DOWNLOAD = "DOWNLOAD_URL"; // 다운로드 URL
	/**
	 * The value is spelled "STREAMNG" and is sent as written. Matching it against any other
	 * spelling fails.
	 */
	public static final String COMMAND_STREAMING = "STREAMNG"; // 스트리밍 URL
	public static final String COMMAND_GIFT_RECEIVE_LIST = "GIFT_RECEIVE_LIST"; // 수신 선물함 조회
	public static final String COMMAND_GIFT_SEND_LIST = "GIFT_SEND_LIST"; // 발신 선물함 조회
	public static final String COMMAND_MUSIC_PRODUCT_LIST = "MUSIC_PRODUCT_LIST"; // 특정 곡에 대한 음원 타입 정보 확인
	public static final String COMMAND_EVENT_INFO = "EVENT_INFO"; // 이벤트 정보
	public static final String COMMAND_EVENT_LIST = "EVENT_LIST"; // 이벤트 리스트 정보
	public static final String COMMAND_SEND_GIFT = "SEND_GIFT"; // 보내며 구매신청
	public static final String COMMAND_BOX_PRODUCT_INFO = "BOX_PRODUCT_INFO"; // 박스별 상품 조회
	public static final String COMMAND_BOX_PRODUCT_LIST = "BOX_PRODUCT_LIST"; // 박스별 상품 리스트
	public static final String COMMAND_MUSIC_LIST = "MUSIC_LIST"; // 음악 리스트
	public static final String COMMAND_MUSIC_INFO = "MUSIC_INFO"; // 음악 정보
	public static final String COMMAND_EVENT_JOIN = "EVENT_JOIN"; // 커밍쑨 이벤트 신청
	public static final String COMMAND_EVENT_JOIN_CHK = "EVENT_JOIN_CHK"; // 커밍쑨 이벤트 신청 여부 체크
	public static final String COMMAND_KEYWORD = "KEYWORD_LIST"; // 추천키워드 및 실시간 검색키워드
	public static final String COMMAND_GENRE_INFO = "GENRE_INFO"; // 최신곡 장르별 정보
	public static final String COMMAND_SEARCH_MUSIC = "SEARCH_MUSIC"; // 검색 곡정보
	public static final String COMMAND_SET_F_RING = "SET_FRING"; //필링 설정
	/**
	 * The second variant of SET_FRING, used for the NFC setting.
	 */
	public static final String COMMAND_SET_FRING2 = "SET_FRING2"; //필링 설정2 - 필링 Nfc 설정

	/********* 바로가기URL 공통 loc 코드값 정의 *********/
	/** 서비스 하위 (loc2) */
	public static final String URL_DEPT1_RECO = "RECO"; /* 엠넷 하위 */
	public static final String URL_DEPT1_NOTI = "NOTI";	/* 공지사항 하위 */
	/**
	 * Same string as POPUP_TYPE_EVENT and GUIDE_CODE_EVENT_JOIN's prefix field group. Check the
	 * field being read before comparing.
	 */
	public static final String URL_DEPT1_EVENT = "EVENT";	/* 이벤트 하위 */
	public static final String URL_DEPT1_OUTER = "OUTER";	/* 외곽 URL */
	
	/********* 박스 타입 (boxType) *********/
	public static final String BOX_TYPE_DOWNLOAD = "DOWNLOAD"; /* 다운로드 박스 */
	public static final String BOX_TYPE_RINGRSET = "RINGRSET"; /* 필링세트템 박스 */
	public static final String BOX_TYPE_RINGGIFT = "RINGGIFT"; /* 필링선물템 박스 */
	public static final String BOX_TYPE_GIFTRECV = "GIFTRECV"; /* 선물함 수신 박스 */
	public static final String BOX_TYPE_GIFTSEND = "GIFTSEND"; /* 선물함 발신 박스 */
	

 
	/********* 스트리밍 지원 타입 (streamingSupportType) *********/
	public static final String STREAMING_TYPE_ALL = "A"; /* 전곡  */
	/**
	 * streamingSupportType is "A" for full-track streaming and "P" for preview.
	 */
	public static final String STREAMING_TYPE_PRE = "P"; /* 미리듣기  */
	
	 
	/********* 검색 타입 *********/
	public static final String SEARCH_TYPE_CMID = "CMID"; /*곡 */ 
	public static final String SEARCH_TYPE_ALBUM = "ALBUM"; /*앨범 */ 
	public static final String SEARCH_TYPE_ARTIST = "ARTIST"; /*가수 by 이름*/ 
	public static final String SEARCH_TYPE_ARTIST_CMID = "ARTIST_CMID"; /*가수 by cmid */ 
	
	/********* 팝업공지 타입 (llsPopupType) *********/
	public static final String POPUP_TYPE_INFO = "INFO"; /*단일 메시지 및 URL 정보 */
	public static final String POPUP_TYPE_EVENT = "EVENT"; /* 자사/타사 이벤트/프로모션 팝업 */ 
	public static final String POPUP_TYPE_CYCLE = "CYCLE"; /* Cycle 재생을 통한 자동 소멸 */ 
	public static final String POPUP_TYPE_MAIN = "MAIN"; /* 서비스 매인 및 서브배너 */ 
	/**
	 * "RECO" is also the value of URL_DEPT1_RECO, and "EVENT" is shared with URL_DEPT1_EVENT. A
	 * bare string cannot show which group it belongs to, so compare only against the group the
	 * field came from.
	 */
	public static final String POPUP_TYPE_RECO = "RECO"; /* 추천 */

	/********* 이벤트 종류 (evtKind) *********/
	public static final String EVENT_KIND_2 = "2"; /* 링미션(필링미션) 클리어여부 확인 */ 
	public static final String EVENT_KIND_5 = "5"; /* 커밍쑨(COMING-SOON)->오픈형이벤트 */ 
	public static final String EVENT_KIND_6 = "6"; /* 응모형(응모형 보내며 이벤트) */ 
	
	/********* 라잌리스트 멜론메인 추천 코드 (recLstCodeMelon) *********/
	public static final String MUSIC_LIST_CODE_TOP100 = "11013405"; 
	public static final String MUSIC_LIST_CODE_LATEST = "11013407"; 
	public static final String MUSIC_LIST_CODE_TOP100_RECOMMEND = "11022663"; 
	
	/********* 음원 종류 (productType) *********/
	public static final String MUSIC_PRODUCT_TYPE_K3GNOR = "K3GNOR";
	public static final String MUSIC_PRODUCT_TYPE_K3GHIG = "K3GHIG";
	public static final String MUSIC_PRODUCT_TYPE_K3GDRM = "K3GDRM";
	public static final String MUSIC_PRODUCT_TYPE_MP3NOR = "MP3NOR";
	public static final String MUSIC_PRODUCT_TYPE_MP3HIG = "MP3HIG";
	public static final String MUSIC_PRODUCT_TYPE_MP3DRM = "MP3DRM";
	
	
	/** 세부 항목 프로토콜[ 구매 관련 프로토콜 ] */
	// 음원 타입 코드 
	public static final String PRODUCT_SUBTYPE_RING_NMRG = "NMRG";	  // 일반링
	public static final String PRODUCT_SUBTYPE_RING_LNRG = "LNRG";	  // 연결링	
	public static final String PRODUCT_SUBTYPE_BELL_MPBL = "MPBL";	  // 통화 연결음  
	/**
	 * Same value as PRODUCT_TYPE_MVDO. Type and subtype fields can hold identical text, so a match
	 * here does not tell which field it came from.
	 */
	public static final String PRODUCT_SUBTYPE_MVDO_MVDO = "MVDO";	  // Music Video  
	public static final String PRODUCT_SUBTYPE_BELL_VDBL = "VDBL";	  // 뮤직 벨   
	public static final String PRODUCT_SUBTYPE_MUSIC_MMP3 = "MMP3";	  // MP3 Music   
	public static final String PRODUCT_SUBTYPE_MUSIC_MK3F = "MK3F";	  // K3G Music 
	public static final String PRODUCT_SUBTYPE_RFM_MPRF = "MPRF";	  // 필링멜로디

	/** 신곡 타입 */
	public static final String MUSIC_LIST_TYPE_E = "E"; // 신앨범

	/** 에러코드 -- 구매에 사용 */
	public static final String ERROR_CODE_SEND_1022 = "1022"; //	해당 재화에 대한  ID 를 몰라서 구매가 불가능한경우.
	/**
	 * Purchase error codes are short strings. They must be compared as text: "071" or 71 as an int
	 * will not match "71".
	 */
	public static final String ERROR_CODE_SEND_71 = "71"; //	음악사이트가 죽어있어서 구매가 불가능한경우.
	public static final String ERROR_CODE_SEND_70 = "70"; //	단말타입, 네트워크등이 맞지 않아서 구매가 불가능한 경우=>폴더가 지원되지않는단말이라든지,wap단말이아닌데 wap구매시도한다든지.또한 해당 서비스를 제공하지 않음.
	public static final String ERROR_CODE_SEND_76 = "76"; //음악구매가 끝났을 시, MSP로 부터 에러가 떨어지면, 재차 재화구매시도를 한 경우, 재공지를 하지 않음.
	public static final String ERROR_CODE_SEND_93 = "93"; //	차단유저로 등록된 유저
	/**
	 * The legal age limit in this case is 18.
	 */
	public static final String ERROR_CODE_SEND_RING0006 = "RING0006"; // 고객의 일령(Legal age limit : 18살)이 적합하지 않음
	/**
	 * Four-digit codes like this and "8303" sit beside two-digit ones. Match the whole string, not
	 * a prefix, since "3206" and "32" would otherwise overlap.
	 */
	public static final String ERROR_CODE_REQUEST_DUPLICATION = "3206"; // 주문중복에러코드(IRG)
	public static final String ERROR_CODE_DOWNLOAD_PRICE = "8303"; // 상품금액 불일치 에러코드

	/** 에러코드 -- 프록시/서버 */
	public static final String ERROR_CODE_SUCCESS = "0000"; // 성공
	/**
	 * The two authentication codes share the same text up to the last digit. Test each with
	 * equals; a startsWith check on "010000C00" would catch both.
	 */
	public static final String ERROR_CODE_AUTH_C001 = "010000C001"; // 인증 오류
	public static final String ERROR_CODE_AUTH_C002 = "010000C002"; // 인증 오류
	public static final String ERROR_CODE_SYSTEM = "9900"; // 서비스 장애 (시스템 장애 / 네트워크 오류/ PPS 장애 등) 
	/**
	 * Server codes with the "DA-" prefix are distinct from the bare numeric codes above. The
	 * prefix is part of the value.
	 */
	public static final String ERROR_CODE_TIME_OUT = "DA-1033"; // 장시간 서비스 사용하지 않음으로 Session Timeout    
	public static final String ERROR_CODE_USER_AGENT = "DA-1002"; // User-Agent 값 오류 (브라우저 혹은 스마트폰이 아닌 단말에서 접근시 발생)   
	public static final String ERROR_CODE_HEADER = "DA-1001"; // 헤더 정보 오류    
	public static final String ERROR_CODE_XML_FORM = "DA-1011"; // 전송된 메시지의 XML포멧 오류   
	public static final String ERROR_CODE_DATA_OMISSION = "DA-1021"; // 전송된 Data 요소 중 생략되어야 할 항목이 포함되거나 필수 항목이 생략된 경우
	public static final String ERROR_CODE_DATA = "DA-1022"; // 전송된 Data 요소의 유효성 검출 오류 
	public static final String ERROR_CODE_CONTENTS = "DA-1081"; // 컨텐츠 정보 오류
	public static final String ERROR_CODE_SINGLE = "DA-1023"; // Data 요소가 한 개인 경우만 유효                                            
	public static final String ERROR_CODE_LOGIN_LICENSE = "DA-1031"; // 라이센스 확인 오류    
	public static final String ERROR_CODE_PASSWORD = "DA-1034"; // 회원 ID 혹은 비밀번호 오류 
	public static final String ERROR_CODE_NOT_LOGIN = "DA-1032"; // 로그인을 먼저 해야 함  
	public static final String ERROR_CODE_NOT_SERVICE = "DA-1051"; // 해당 서비스 분류 오류
	public static final String ERROR_CODE_NOT_JOIN = "DA-1061"; // 해당 서비스 가입자가 아님                     
	
	/**
	 * Both codes switch to a maintenance page. 9001 is the temporary check and 9000 is the service
	 * check.
	 */
	public static final String ERROR_CODE_PPS_NOTI = "DA-9001"; // 임시 점검 페이지 전환 (LLS)    
	public static final String ERROR_CODE_FRONT_NOTI = "DA-9000"; // 서비스 점검 페이지 전환  
	
	/** 서비스 관련 에러 코드 */
	public static final String ERROR_CODE_BELL_DA4001 = "DA-4001"; // 필링 선물 가능
	public static final String ERROR_CODE_BELL_DA4002 = "DA-4002"; // 이미 필링 선물 신청
	public static final String ERROR_CODE_BELL_DA4003 = "DA-4003"; // 필링 선물  불가
	/**
	 * Within the DA-4001 to DA-4004 group, 4001 means gifting is possible and only 4002 to 4004
	 * block it.
	 */
	public static final String ERROR_CODE_BELL_DA4004 = "DA-4004"; // PPS 장애 상태
	
	public static final String ERROR_CODE_DA_6001 = "DA-6001"; // 개인화 키값  장애 상태
	
	public static final String ERROR_CODE_FILLRING_DA4101 = "DA-4101"; // 필링곡쿠폰 삭제 X(적용중)
	public static final String ERROR_CODE_DA4102 = "DA-4102"; // 이벤트 시간 불일치    
	
	public static final String ERROR_CODE_MP3_DA4000 = "DA-4000"; 
	public static final String ERROR_CODE_MP3_DA4201 = "DA-4201"; 
	public static final String ERROR_CODE_MP3_DA4202 = "DA-4202"; 
	public static final String ERROR_CODE_MP3_DA4203 = "DA-4203"; 
	
	public static final String ERROR_CODE_JOIN_DA5001 = "DA-5001";  //친구의 번호가 누락 되었거나 번호 체계 오류가 발생 했습니다.
	public static final String ERROR_CODE_JOIN_DA5002 = "DA-5002";  //가입 승인이 정상적으로 처리 되지 않았습니다.
	/**
	 * Re-approval is refused once 15 minutes have passed after the join approval.
	 */
	public static final String ERROR_CODE_JOIN_DA5003 = "DA-5003";  //서비스를 가입 승인한 후 15분이 지난 이후에는 재승인 불가
	public static final String ERROR_CODE_JOIN_DA5004 = "DA-5004";  //임시가입 여부를 확인하는 값 오류 (seq값, event_seq값이 다른 경우)
	public static final String ERROR_CODE_JOIN_DA5005 = "DA-5005";  //가입승인 가능한 코드와 다름
	public static final String ERROR_CODE_JOIN_DA5006 = "DA-5006";  //고객이 서비스를 가입중이지 않음
	public static final String ERROR_CODE_JOIN_DA5007 = "DA-5007";  //현재 가입승인 할 수 없는 상태임
	public static final String ERROR_CODE_JOIN_DA5008 = "DA-5008"; //이용자 정보가 없거나 로그인 중이 아닌 경우
	/**
	 * A bare numeric code, like the purchase codes, rather than the "DA-" form.
	 */
	public static final String ERROR_CODE_RING_NOT_JOIN = "3215"; //<!--링 미가입 상태 -->
 	

	/** 요금 구분 종류  */
	public static final byte FEE_NONE = 0x00; // 요금 구분 없음
	public static final byte FEE_TERM_FREE = 0x01; // 망내 무료
	public static final byte FEE_MP3 = 0x02; // MP3 몰 구매 가능
	/**
	 * 0x03 is numerically FEE_TERM_FREE | FEE_MP3 (0x01 | 0x02).
	 */
	public static final byte FEE_BOTH = 0x03; // 모두 가능 (MP3 + BK3G)
	public static final byte FEE_TEENAGER = 0x04; // 청소년 정책 (당분간 이상태가 그냥 유지됨) 
 
 
	/** 링셋 종류 */
	public static final String RING_SET_TYPE_DEFAULT = "B";	// 디폴트벨
	/**
	 * Ring-set types are single uppercase letters. Matching is case-sensitive.
	 */
	public static final String RING_SET_TYPE_CURRENT_RING	= "C";	// 현재 수신벨상식
	public static final String RING_SET_TYPE_FRIEND	 = "N";	// 연인/친구/가족 수신벨상식
	public static final String RING_SET_TYPE_DAY = "W";	// 요일 수신벨상식
	public static final String RING_SET_TYPE_TIME	= "T";	// 시간별수신벨상식
	public static final String RING_SET_TYPE_ANNIVERSARY	= "D";	// D날 수신벨상식	
 
 
	/** 전제 썸네일 종류  */
	//가수
	public static final String THUMBNAIL_TYPE_ARTIST_120 = "624";
	public static final String THUMBNAIL_TYPE_ARTIST_90 = "625";
	public static final String THUMBNAIL_TYPE_ARTIST_50 = "626";
	public static final String THUMBNAIL_TYPE_ARTIST_25 = "627";
	
	//앨범
	public static final String THUMBNAIL_TYPE_ALBUM_120 = "620";
	public static final String THUMBNAIL_TYPE_ALBUM_90 = "621";
	public static final String THUMBNAIL_TYPE_ALBUM_50 = "622";
	public static final String THUMBNAIL_TYPE_ALBUM_25 = "623";
	


	
	
	/** JSON_NAME 설정  */
	public static final String JSON_NAME_HEAD = "musicon";
	/**
	 * Key names read from the "musicon" JSON object. Changing any of them changes which field is
	 * parsed.
	 */
	public static final String JSON_NAME_RESULT = "result";
	public static final String JSON_NAME_CODE = "code";
	public static final String JSON_NAME_MESSAGE = "message";
	public static final String JSON_NAME_ERROR = "error";
	public static final String JSON_NAME_URL = "url";

	/** JSON 프로토콜 서비스 전용 사용 */
	public static final String JSON_PROTOCOL_ID_GUIDELIST = "guidelist"; 
	public static final String JSON_PROTOCOL_ID_GUIDEINFO = "guideinfo";
	public static final String JSON_PROTOCOL_ID_DOWNLOADDESC = "downloaddesc";
	public static final String JSON_PROTOCOL_ID_STORAGE = "storage"; 
	public static final String JSON_PROTOCOL_ID_STORAGEINFO = "storageinfo"; 
	/**
	 * Differs from BOX_TYPE_DOWNLOAD ("DOWNLOAD"). Use this one for JSON protocol messages and the
	 * other for boxType, or the comparison fails.
	 */
	public static final String JSON_BOX_TYPE_DOWNLOAD = "DOWN";

	
	/**
	 * A fixed application identifier, unlike APP_VER, which can change.
	 */
	public static final String APP_ID = "BELLRING";

	/**
	 * Not final, so this can be reassigned at run time. Because it is not a compile-time constant,
	 * callers read whatever value it holds at that moment rather than a copy fixed into their own
	 * class.
	 */
	public static String APP_VER = "02.00.00"; // 앱 버젼

	/**
	 * Access type value, one of two defined here along with "WF".
	 */
	public static final String ACC_TYPE_WP = "WP";

	public static final String ACC_TYPE_WF = "WF";

	/** 프로토콜을 위한 설정들  */
	/** 방송 가이드 코드들  */
	public static final String GUIDE_CODE_INFO_BELL = "INFO_BELL"; /* 커밍쑨에 대한 안내 */
	public static final String GUIDE_CODE_INFO_RING = "INFO_RING"; /* 링벨 구매에 대한 안내*/
	public static final String GUIDE_CODE_INFO_MP3 = "INFO_MP3"; /* mp3에 대한 안내*/
	public static final String GUIDE_CODE_INFO_RNF = "INFO_RNF"; /* 필링곡에 대한 안내 */
	public static final String GUIDE_CODE_TERMS_MP3 = "TERMS_MP3"; /* mp3이용약관 */
	public static final String GUIDE_CODE_TERMS_RING = "TERMS_RING"; /* 링벨이용약관 */
	public static final String GUIDE_CODE_INFO_BUNDLE = "INFO_BUNDLE"; /* 링벌 bundle 구매시 안내 */
	public static final String GUIDE_CODE_EVENT_JOIN = "EVENT_JOIN"; /* 이벤트 참여 안내*/
	public static final String GUIDE_CODE_TERMS_MOA = "TERMS_MOA"; /* 피처폰 이용약관*/
	
	/**
	 * Single letters also used by other groups here, such as "A" for STREAMING_TYPE_ALL. Compare
	 * only within the list-type field.
	 */
	public static final String MUSIC_LIST_TYPE_A = "A";
	public static final String MUSIC_LIST_TYPE_N = "N";
	public static final String MUSIC_LIST_TYPE_T = "T";
 
	/** 음원 파트 별(melon)  */
	public static final String MUSIC_PART_B = "B"; /* 베이스 */
	/**
	 * "E" also appears as MUSIC_LIST_TYPE_E. The meaning depends on the field it is read from.
	 */
	public static final String MUSIC_PART_E = "E"; /* 전음 */
	public static final String MUSIC_PART_H = "H"; /* 하모니  */


	 
}
