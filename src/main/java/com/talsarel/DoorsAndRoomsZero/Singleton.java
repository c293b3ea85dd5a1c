/*
 * Keeps game-wide constants, such as game and GCM sender ids, provider URLs, store, language and
 * network-state codes, and in-app billing keys. It also holds one lazily created shared object
 * with runtime state. shared() creates that object on first use and returns the same one
 * afterwards. SetingInappCode fills the static product-code arrays for the current store and must
 * run before getInappCode, which otherwise returns null.
 */
package com.talsarel.DoorsAndRoomsZero;

public class Singleton 
{
	public static final String GAME_ID = "YOUR_GAME_ID";
	public static final String GAME_NAME = ".DoorsAndRoomsZero";
	public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String PROVIDER_URL = "http://provider.example/Gameday/Provider/Client/SNSService";
	public static final String DEF_NETURL = "http://provider.example/Gameday/Provider";
	public static final String DEF_NETTESTURL = "http://provider.example/SMServer";
	
	public static final String INTENT_NAME = "com.google.android.gcm.DoorsAndRoomsZero.app.DISPLAY_MESSAGE";
	
	public static final int LANGUAGE_KOREAN = 0;
	public static final int LANGUAGE_JAPANESE = 1;
	public static final int LANGUAGE_ENGLISH = 2;
	
	/**
	 * Store codes compared with Now_Store in SetingInappCode; OLLEHSTORE and LGSTORE have no
	 * branch there and leave the arrays unchanged.
	 */
	public static final int PLAYSTORE = 1;
	public static final int SKTSTORE = 2;
	public static final int OLLEHSTORE = 3;
	public static final int LGSTORE = 4;
	public static final int NSTORE = 5;
	public static final int AMAZONSTORE = 6;
	
	public static final int NETSTATE_CONNECT = 0;
	public static final int NETSTATE_SUCCESS = 1;
	public static final int NETSTATE_RECEIPT = 2;
	public static final int NETSTATE_FAILED = 3;
	public static final int NETSTATE_ERROR = 4;
	public static final int NETSTATE_TIMEOUT = 5;
	public static final int NETSTATE_END = 6;
	
	/**
	 * Six products; the three arrays below are indexed 0 to 5 by product number and are static, so
	 * every caller shares their contents.
	 */
	public static final int MAXINAPPCOUNT = 6;
	public static final String[] INAPPCODE1 = new String[MAXINAPPCOUNT];
	public static final String[] INAPPPRICE1 = new String[MAXINAPPCOUNT];
	public static final String[] INAPPCURRENCY1 = new String[MAXINAPPCOUNT];
	
	/// 인앱 관련 리턴 문 설정
	public static final String RESPONSE_CODE = "RESPONSE_CODE"; 
	/**
	 * These and the following strings are the key names found in Google Play in-app billing
	 * response bundles.
	 */
	public static final String RESPONSE_BUY_INTENT = "BUY_INTENT"; 
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA"; 
	public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	public static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
	public static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
	public static final String RESPONSE_INAPP_SIGNATURE ="INAPP_DATA_SIGNATURE"; 
	public static final String RESPONSE_INAPP_SIGNATURE_LIST ="INAPP_DATA_SIGNATURE_LIST"; 
	public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
	
	private static Singleton _pSingleton = null;

	/**
	 * Private and assigned nowhere else, so it stays PLAYSTORE and SetingInappCode always takes
	 * its first branch.
	 */
	private int Now_Store = PLAYSTORE;

	public int WebViewReturnCode;
	public int ExpansionState;
	public int ExpansionPercent;

	public boolean GameFristStart;
	public boolean bObbUnzip;

	public boolean isWifiConn;
	public boolean is3GConn;
	public boolean isAirPlane;

	private int iNetState;
	public static int[] iaSaveInAppItem = new int[10];
	
	private int NowBuyItemNumber;

	public static Singleton shared()
    {
        if( _pSingleton==null )
            _pSingleton = new Singleton();
        return _pSingleton;
    }
	
	public int getStore()
	{
		return Now_Store;
	}
	
	/**
	 * Valid items are 0 to 5; any other index throws ArrayIndexOutOfBoundsException, and an entry
	 * is null until SetingInappCode fills it.
	 */
	public String getInappCode(int f_iItem)
	{
		return INAPPCODE1[f_iItem];
	}
	
	/**
	 * Only the NSTORE branch also fills prices and currencies; the other branches leave those
	 * arrays as they were, null if never set.
	 */
	public void SetingInappCode()
	{
		if( Now_Store == PLAYSTORE )
		{
			INAPPCODE1[0] = "150806_cp1";
			INAPPCODE1[1] = "150806_cp2";
			INAPPCODE1[2] = "150806_cp3";
			INAPPCODE1[3] = "150806_cp4";
			INAPPCODE1[4] = "150806_cp5";
			INAPPCODE1[5] = "150806_cp6";
			
		}
		else if( Now_Store == SKTSTORE )
		{
			INAPPCODE1[0] = "0910014297";
			INAPPCODE1[1] = "0910014300";
			INAPPCODE1[2] = "0910014301";
			INAPPCODE1[3] = "0910014302";
			INAPPCODE1[4] = "0910014303";
			INAPPCODE1[5] = "0910014304";
		}
		else if( Now_Store == NSTORE )
		{
			INAPPCODE1[0] = "1000006562";
			INAPPCODE1[1] = "1000006563";
			INAPPCODE1[2] = "1000006564";
			INAPPCODE1[3] = "1000006565";
			INAPPCODE1[4] = "1000006566";
			INAPPCODE1[5] = "1000006567";
			
			INAPPPRICE1[0] = "1000";
			INAPPPRICE1[1] = "3000";
			INAPPPRICE1[2] = "4000";
			INAPPPRICE1[3] = "6000";
			INAPPPRICE1[4] = "10000";
			INAPPPRICE1[5] = "20000";
			
			INAPPCURRENCY1[0] = "KRW";
			INAPPCURRENCY1[1] = "KRW";
			INAPPCURRENCY1[2] = "KRW";
			INAPPCURRENCY1[3] = "KRW";
			INAPPCURRENCY1[4] = "KRW";
		}
		else if( Now_Store == AMAZONSTORE )
		{
			INAPPCODE1[0] = "";
			INAPPCODE1[1] = "";
			INAPPCODE1[2] = "";
			INAPPCODE1[3] = "";
			INAPPCODE1[4] = "";
			INAPPCODE1[5] = "";
			
		}
	}
	
	/**
	 * Stores one of the NETSTATE codes; before any call the field is 0, which equals
	 * NETSTATE_CONNECT.
	 */
	public void setNowNetState(int f_iNetState)
	{
		iNetState = f_iNetState;
	}
	
	public int getNowNetState()
	{
		return iNetState;  
	}
	
	public void setNowBuyItem(int f_iItem)
	{
		NowBuyItemNumber = f_iItem;
	}
	
	public int getNowButItem()
	{
		return NowBuyItemNumber;
	}
	
}
