/*
 * Connects a cocos2d-x game's native code to Android services: Kakao login, friends and messages,
 * in-app billing through IabHelper, news banners, gift offers, local push, clipboard, vibration
 * and crash reporting. onCreate stores this instance in the static fields `me` and `webActivity`,
 * which every static billing method and every callback reads, so all of them depend on onCreate
 * having run first. Login runs as a chain: the login handler's onComplete calls CheckKakaoToken,
 * which on existing tokens calls localUser, whose success calls friends, whose success calls
 * LoginComplete to hand the stored tokens to native code. Results go back to native code through
 * the native* methods, tagged with a KAKAO_REQUEST_* value or a billing result code. Kakao calls,
 * dialogs and billing flows are posted to the UI thread with runOnUiThread.
 */
package com.rentevo.psrforkakao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.Vibrator;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.example.android.trivialdrivesample.util.SkuDetails;
import com.rentevo.kakao.common.C;
import com.rentevo.kakao.common.KakaoManager;
import com.rentevo.kakao.common.MessageUtil;
import com.rentevo.lib.gcm.GCMRegistrar;
import com.rentevo.lib.manager.GvDataManager;
import com.rentevo.lib.news.GvNews;
import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.utils.GvUtils;
import com.rentevo.lib.views.GvViewController;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.cpi.RentevoGiftListener;
import com.rentevo.nexus2.cpi.GiftData;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.kakao.api.Logger;

import it.partytrack.sdk.Track;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with RentevoGift.setGiftListener in onCreate, so gift results arrive in onGetGift and
 * onGetGiftFailed.
 */
public class CocosActivity extends Cocos2dxActivity implements RentevoGiftListener {
	/**
	 * API level 9 is Android Gingerbread; onCreate asks for sensor landscape only from that level
	 * up.
	 */
	public static final int ANDROID_BUILD_GINGERBREAD = 9;
	/**
	 * Same value as ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
	 */
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
	private static final String TAG = "yuriburi";

	/**
	 * Cached Kakao instance; nearly every method reloads it from KakaoManager.getKakao before use,
	 * and onStart clears it.
	 */
	private Kakao kakao;
	/**
	 * Created in onCreate only when a Kakao instance exists; kakaoMenuLogin and onActivityResult
	 * pass it to Kakao, so a successful login resumes the chain at CheckKakaoToken.
	 */
	public KakaoResponseHandler loginResponseHandler;
	////// Billing variable ///////
	static IabHelper mHelper;
	static final int RC_REQUEST = 10001; // It's just number to identify with others
	/**
	 * Public key handed to IabHelper each time initBilling builds a new helper.
	 */
	static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	// BASE64EncodedPublicKey should be YOUR APPLICATION'S PUBLIC KEY
	public List<String> skuList;
	//// Constants ///////
	// KakaoRequest
	public static int KAKAO_REQUEST_NONE = 0;
	/**
	 * Passed as the first argument of nativeKakaoSuccess and nativeKakaoFailure so native code can
	 * tell which Kakao call a result belongs to.
	 */
	public static int KAKAO_REQUEST_LOGIN = 1;
	public static int KAKAO_REQUEST_GUESTLOGIN = 2;
	public static int KAKAO_REQUEST_LOGOUT = 3;
	public static int KAKAO_REQUEST_DELETEUSER = 4;
	public static int KAKAO_REQUEST_UNREGISTERGAME = 5;
	public static int KAKAO_REQUEST_LOCALUSER = 6;
	public static int KAKAO_REQUEST_FRIENDLIST = 7;
	public static int KAKAO_REQUEST_SENDMESSAGE = 8;
	public static int KAKAO_REQUEST_SENDINVITEMESSAGE = 9;
	/**
	 * Template id sent with every invite in kakaoSendInviteMessage.
	 */
	public static String KAKAO_INVITE_TEMPLETEID = "774";

	private static final ClipData ClipData = null;
	
	// Requested Value
	public static CocosActivity me = null;
	/**
	 * Set to this activity in onCreate; OpenURL starts its view intent from it.
	 */
	private static Activity webActivity = null;
	/**
	 * Package versionName, or "1" when the package lookup fails; sent to GvNews.connect and
	 * nativeSetUserInfo.
	 */
	public static String mVersion = null;

	/**
	 * Billing result codes reported through nativeInitBillingFinished, nativePurchaseResult and
	 * nativeConsumeResult; consumeItem also sends raw IabResult response values through the same
	 * call.
	 */
	public static int INIT_BILLING_NO = 0;
	public static int INIT_BILLING_YES = 1;
	public static int LOADSKUITEMS_ITEMS_YES = 2;
	public static int LOADSKUITEMS_ITEMS_NO = 3;
	public static int PURCHASE_SUCCESS = 4;
	public static int PURCHASE_ALREADY_PURCHASED = 5;
	public static int PURCHASE_FAIL = 6;
	public static int PURCHASE_CANCEL = 7;
	public static int CONSUMEPURCHASE_YES = 9;
	public static int CONSUMEPURCHASE_NO = 10;
	public static int CONSUMEPURCHASE_NONCONSUMABLE = 11;
	
	/**
	 * Holds the SKU of an "already owned" purchase failure until the follow-up inventory query
	 * reads it, then goes back to "".
	 */
	public String SavedSku  = "";
	
	
	//GVNEWS BANNER ID
	private static int NEW_BANNER_FULL_1 = 2514;
	/**
	 * The banner ids are registered in onCreate; EnterTitleScene shows FULL_1 at once, FULL_2
	 * after 2 s and TOPDOWN_1 after 4 s, and dispatchKeyEvent hides the full banners.
	 */
	private static int NEW_BANNER_FULL_2 = 2515;
	private static int NEW_BANNER_TOPDOWN_1 = 2516;
	
	/**
	 * Built in onCreate on the main thread, so runnables posted through it run on the UI thread.
	 */
	public Handler mHandler; 
	/**
	 * Set by EnterTitleScene and cleared by LeaveTitleScene; each delayed banner runnable reads it
	 * when it fires, so leaving the title stops any banner not yet shown.
	 */
	public boolean m_bIsOnTitle = false;

    static {
        // Loads libgame.so when the class is loaded, before any native method below can be called.
        System.loadLibrary("game");
    }

    /**
     * Implemented in the game library; called from Java to push results into the game.
     */
    native public void nativeSetCPIEnable(boolean bEnable);
    native public void nativeRequestCPIGift(String  pszJson);
    
    native public void nativeStartLogin();
    native public void nativeShowLoginButton();
    native public void nativeLoginComplete(String pszAccesstoken, String pszRefreseToken, String pszUUID, String pszVersion);
    native public void nativeKakaoFailure(int nRequest, int nHttpStatus, int nKakaoStatus, String pszMessage);
    native public void nativeKakaoSuccess(int nRequest, int nHttpStatus, int nKakaoStatus, String pszMessage);
    native public void nativeSetUserInfo(String pszUDID, String pszPhoneNumber, String pszPhoneModel, String pszKey, String pszVersion, boolean bAdultUser);
    
	/**
	 * The order matters: `me` must be set before KakaoManager.getKakao(me). When no Kakao instance
	 * is returned, the method reports a login failure and returns, which skips version lookup,
	 * banner and gift setup, the volume stream and the GCM setting.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		skuList = new ArrayList<String>();
		
		Crashlytics.start(this);
		// Partytrack app id and key
		Track.start(this, 0, "YOUR_PARTYTRACK_APP_KEY");
		Track.setDebugMode(false);
		// The device UUID from GvUtils goes to Partytrack as the client_id parameter.
		String UUID = GvUtils.getUUID(this);
		Track.setOptionalparam("client_id", UUID);

		// Both statics must be set here; the billing methods, handlers and OpenURL read them
		// later.
		webActivity = this;		
		me = this;
		
		mHandler = new Handler();
		
		
		if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) {
			setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		
		// With a null instance the early return leaves loginResponseHandler null.
		kakao = KakaoManager.getKakao(me);
		if(kakao == null){
			nativeKakaoFailure(KAKAO_REQUEST_LOGIN, -1, -1, "No Kakao Instance");
			return;
		}else{
			// onError forwards the failure to native code; onComplete calls CheckKakaoToken, which
			// starts the localUser/friends chain.
			loginResponseHandler = new KakaoResponseHandler(me.getApplicationContext()) {
				@Override
				public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
					nativeKakaoFailure(KAKAO_REQUEST_LOGIN, httpStatus, kakaoStatus, result.toString());
				}	
				@Override
				public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
					me.CheckKakaoToken();
				}
			};
		}
		
		try {
			// versionName is read from the package manager; the fallback below keeps mVersion from
			// ever being null after onCreate gets this far.
			mVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			mVersion = "1";
		}
		
		GvViewController.shared().initialize(me);
		// The window's decor view becomes the container that GvViewController draws into.
		ViewGroup vg = (ViewGroup) me.getWindow().getDecorView();
		GvViewController.shared().addToTargetViewGroup(vg);
		
		GvNews.addNewsBannerAddressId(me, NEW_BANNER_FULL_1, 1, -1);
		GvNews.addNewsBannerAddressId(me, NEW_BANNER_FULL_2, 1, -1);
		GvNews.addNewsBannerAddressId(me, NEW_BANNER_TOPDOWN_1, 2, 0);
		
		String pszResolution = getResolution();
        GvNews.connect(me, "YOUR_RENTEVO_GAME_ID", mVersion, "1", pszResolution);
        // The gift service is keyed by the game id and the profile's gid, sale code and company.
        RentevoGift.connect(me, "YOUR_RENTEVO_GAME_ID", GvProfileData.getGid(), GvProfileData.getSale_cd(), GvProfileData.getCompany());  
        RentevoGift.setGiftListener(me);
        RentevoGift.setConfirmType(1);
		
		// 볼륨키 컨트롤
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Turns off GCM registration toasts for this context.
		GCMRegistrar.setDisableToast(this, true);
	}

	/**
	 * A null gift is ignored. toString(5) makes an indented copy for the log only, and native code
	 * receives the compact toString(); if the indented form throws JSONException, native code is
	 * never called.
	 */
	public void onGetGift(JSONObject jobjGift) {
		if (jobjGift != null) {
			try {
				GvUtils.log("| onGetGift: " + jobjGift.toString(5));
				nativeRequestCPIGift(jobjGift.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Gift failures are ignored.
	 */
	public void onGetGiftFailed(String message) {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		boolean bRet = true;

		if (GvNews.isNewsBannerVisible(NEW_BANNER_FULL_2)) {
			// full banner 2개가 동시에 hide/unhide 되지 않도록 해주기
			GvNews.hideNewsBanner(NEW_BANNER_FULL_2);
		}
		else if (GvNews.isNewsBannerVisible(NEW_BANNER_FULL_1)) {
			GvNews.hideNewsBanner(NEW_BANNER_FULL_1);
		}
		else {
			bRet = super.dispatchKeyEvent(keyEvent);
		}

		return bRet;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Drops the cached instance; later methods get a fresh one from KakaoManager.getKakao.
		kakao = null;
	}
	@Override
	protected void onStop() {
		super.onStop();
		
		// Both sessions end whenever the activity stops; EnterTitleScene starts the gift session
		// again.
		RentevoGift.endSession();
		
        GvNews.endSession();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Decides the first screen: stored tokens lead to nativeStartLogin plus the localUser/friends
	 * chain, and no tokens lead to the login button.
	 */
	public void CheckKakaoToken(){
		kakao = KakaoManager.getKakao(me);
		if(kakao == null){ // kakao instance 획득 실패
			nativeKakaoFailure(KAKAO_REQUEST_LOGIN, -1, -1, "No Kakao Instance");
			return;
		}
		if(kakao.hasTokens()) {
			nativeStartLogin();
			localUser();
		} else {
			nativeShowLoginButton();
		}
		
	}
	/**
	 * Fetches the user's own profile on the UI thread; success passes the JSON to native code and
	 * goes on to friends().
	 */
	private void localUser() {
    	me.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			KakaoResponseHandler localUserHandler = new KakaoResponseHandler(me.getApplicationContext()) {
    				@Override
    				public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
    					// A kakaoStatus of -400 shows only a toast through MessageUtil; any other
    					// error shows a dialog whose single button makes native code show the
    					// login button again.
    					if (kakaoStatus == -400) {
    	    				MessageUtil.toastForError(me.getApplicationContext(), httpStatus, kakaoStatus, result);
    	    			} else {
    	    				String msg = "내 정보를 불러오지 못했습니다.<br/>다시 시도해 주세요.";
    	    				new AlertDialog.Builder(me)
    	    					.setMessage(Html.fromHtml(msg))
    	    					.setPositiveButton("네", new DialogInterface.OnClickListener() {
    			    				@Override
    			    				public void onClick(DialogInterface dialog, int which) {
    			    					nativeShowLoginButton();						
    			    				}
    	    					})
    	    					.create().show();
    	    			}
    				}
    				
    				@Override
    				public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
    					nativeKakaoSuccess(KAKAO_REQUEST_LOCALUSER, httpStatus, kakaoStatus, result.toString());
    					friends();
    				}
    				
    			};
    				
    			// A fresh instance is fetched inside the runnable because the field may have been
    			// cleared by onStart in the meantime.
    			kakao = KakaoManager.getKakao(me);
    			kakao.localUser(localUserHandler);
    		}
		});
	}
	
	// 사용자와 함께 게임을 이용하는 친구를 조회하기 위한 기능
	private void friends() {
		me.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			KakaoResponseHandler friendsHandler = new KakaoResponseHandler(me.getApplicationContext()) {
    				@Override
    				public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
    					// On -400 the user gets a toast and is logged out, which on success ends
    					// the process; any other error opens a dialog whose only button calls
    					// friends() again.
    					if (kakaoStatus == -400) {
    						MessageUtil.toastForError(me.getApplicationContext(), httpStatus, kakaoStatus, result);
    						kakaoMenuLogout();
    					} else {
    						String msg = "친구목록을 불러오지 못했습니다.<br/>다시 시도하시겠습니까?";
    						new AlertDialog.Builder(me)
    							.setMessage(Html.fromHtml(msg))
    							.setPositiveButton("네", new DialogInterface.OnClickListener() {
    								@Override
    								public void onClick(DialogInterface dialog, int which) {
    									friends();						
    								}
    								})
    							.create().show();
    					}
    				}
    				
    				@Override
    				public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
    					// The response counts as usable only if it has "app_friends_info" or
    					// "friends_info"; otherwise the failure goes to native code with -1 for
    					// both statuses.
    					if (result.has("app_friends_info") || result.has("friends_info")) {
    						nativeKakaoSuccess(KAKAO_REQUEST_FRIENDLIST, httpStatus, kakaoStatus, result.toString());
							
							try {
								// LoginComplete runs only after the friend list reached native
								// code, so the game sees profile, friends and tokens in that
								// order.
								LoginComplete();
							} catch (IOException e) {
								e.printStackTrace();
							}
    						
    					} else {
    						Logger.getInstance().e(TAG, "friends info is null.");
    						nativeKakaoFailure(KAKAO_REQUEST_FRIENDLIST, -1, -1, "friends info is null.");
    					}
    					
    				}				
    			};
    			

    			kakao = KakaoManager.getKakao(me);
    			kakao.friends(friendsHandler);
    		}
		});
    }
	/**
	 * Reads both tokens from the preferences file C.PREF_KEY (a missing key gives null) and hands
	 * them to native code with C.CLIENT_ID in the UUID argument and the literal version "1.2.5",
	 * not mVersion. Without tokens nothing is sent.
	 */
	private void LoginComplete() throws IOException{
		kakao = KakaoManager.getKakao(me);
		if (kakao.hasTokens()){
			SharedPreferences preferences = me.getSharedPreferences(C.PREF_KEY, Context.MODE_PRIVATE);
			String access_token = preferences.getString("access_token", null);
			String refresh_token = preferences.getString("refresh_token", null);
			nativeLoginComplete(access_token, refresh_token, C.CLIENT_ID, "1.2.5");
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {    
		if (requestCode == RC_REQUEST) {
			mHelper.handleActivityResult(requestCode, resultCode, data);	
		}else
		
		{
			super.onActivityResult(requestCode, resultCode, data);

			kakao = KakaoManager.getKakao(me);
			if(kakao == null){ // kakao instance 획득 실패
				nativeKakaoFailure(KAKAO_REQUEST_LOGIN, -1, -1, "No Kakao Instance");
				return;
			
			} else {
				kakao.onActivityResult(requestCode, resultCode, data, me, loginResponseHandler);
			}
		}

	}
	/**
	 * Entry point for native code; same as CheckKakaoToken.
	 */
	public void kakaoMenuCheckToken() {
		CheckKakaoToken();
	}
	/**
	 * Starts Kakao login on the UI thread; the result comes back through loginResponseHandler and,
	 * for an external screen, through onActivityResult.
	 */
	public void kakaoMenuLogin() {
		kakao = KakaoManager.getKakao(me);
		if(kakao == null){ // kakao instance 획득 실패
			nativeKakaoFailure(KAKAO_REQUEST_LOGIN, -1, -1, "No Kakao Instance");
			return;
		} else {
			me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					kakao.login(me, me.loginResponseHandler);
				}
			});
		}
	}
	/**
	 * On success the logout is reported, then the activity moves to the back, finishes and kills
	 * its own process, so nothing after killProcess runs. Errors are only reported.
	 */
	public void kakaoMenuLogout() {
		kakao = KakaoManager.getKakao(me);
		if(kakao == null){ // kakao instance 획득 실패
			nativeKakaoFailure(KAKAO_REQUEST_LOGOUT, -1, -1, "No Kakao Instance");
			return;
		}else{
			
			me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					kakao.logout(new KakaoResponseHandler(me) {
						@Override
						public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
							nativeKakaoSuccess(KAKAO_REQUEST_LOGOUT, httpStatus, kakaoStatus, result.toString());
							me.requestAuthAndFinish();
							me.moveTaskToBack(true);
							me.finish();
							android.os.Process.killProcess(android.os.Process.myPid());
						}
						@Override
						public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
							nativeKakaoFailure(KAKAO_REQUEST_LOGOUT, httpStatus, kakaoStatus, result.toString());
						}	
					});
				}
			});
		}
	}
	
	
	public void kakaoMenuLocalUser() {
        localUser();
	}
	
	public void kakaoMenuFriendList() {
  		friends();
	}
	
	/**
	 * Builds two meta entries (android and ios phones, both with an empty executeurl) and sends
	 * the message on the UI thread. Success reports the recipient id to native code instead of the
	 * response JSON; errors report the JSON.
	 */
	public void kakaoSendMessage(final String id, final String message) {
		kakao = KakaoManager.getKakao(me);
		if(kakao == null){
			nativeKakaoFailure(KAKAO_REQUEST_SENDMESSAGE, -1, -1, "No Kakao Instance");
			return;
		}else{
			//전송시 사용자에게 보여질 실행URL {카카오톡 - 카카오링크 이용시 사용}
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();

            Map<String, String> metaInfoAndroid = new HashMap<String, String>();
            metaInfoAndroid.put("os", "android");
            metaInfoAndroid.put("devicetype", "phone");
            metaInfoAndroid.put("executeurl", "");
            metaInfoArray.add(metaInfoAndroid);

            Map<String, String> metaInfoIos = new HashMap<String, String>();
            metaInfoIos.put("os", "ios");
            metaInfoIos.put("devicetype", "phone");
            metaInfoIos.put("executeurl", "");
            metaInfoArray.add(metaInfoIos);
			
			me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					kakao.sendMessage(me.getApplicationContext(), new KakaoResponseHandler(me) {
						@Override
						public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
							nativeKakaoSuccess(KAKAO_REQUEST_SENDMESSAGE, httpStatus, kakaoStatus, id);	
						}
						@Override
						public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
							nativeKakaoFailure(KAKAO_REQUEST_SENDMESSAGE, httpStatus, kakaoStatus, result.toString());
						}
					}, id, false, message, metaInfoArray);	
				}
			});					
		}
	}
	
	/**
	 * Sends an invite using template KAKAO_INVITE_TEMPLETEID with the sender's nickname and an
	 * empty executeurl; as in kakaoSendMessage, success reports the recipient id.
	 */
	public void kakaoSendInviteMessage(final String id, final String sender_nick) {
		kakao = KakaoManager.getKakao(me);
		if(kakao == null){
			nativeKakaoFailure(KAKAO_REQUEST_SENDINVITEMESSAGE, -1, -1, "No Kakao Instance");
			return;
		}else{
			//전송시 사용자에게 보여질 실행URL {카카오톡 - 카카오링크 이용시 사용}
			HashMap<String, Object> linkMessageMetaInfo = new HashMap<String, Object>();
			linkMessageMetaInfo.put("sender_nick", sender_nick);
			linkMessageMetaInfo.put("executeurl", "");	
			
			me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					kakao.sendInviteLinkMessage(me.getApplicationContext(), new KakaoResponseHandler(me) {
						@Override
						public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
							nativeKakaoSuccess(KAKAO_REQUEST_SENDINVITEMESSAGE, httpStatus, kakaoStatus, id);	
						}
						@Override
						public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
							nativeKakaoFailure(KAKAO_REQUEST_SENDINVITEMESSAGE, httpStatus, kakaoStatus, result.toString());
						}
					}, id, KAKAO_INVITE_TEMPLETEID, linkMessageMetaInfo);
				}
			});
		}
	}
	
	// 카카오톡 설치 유저 대상 게임 앱 가입정보 삭제를 위한 기능
	public void kakaoMenuUnregisterGame() {
		// Success here ends the process in the same way as kakaoMenuLogout.
		kakao = KakaoManager.getKakao(me);
		if(kakao == null){
			nativeKakaoFailure(KAKAO_REQUEST_UNREGISTERGAME, -1, -1, "No Kakao Instance");
			return;
		}else{
			me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					kakao.unregister(new KakaoResponseHandler(me) {
						@Override
						public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
							nativeKakaoSuccess(KAKAO_REQUEST_UNREGISTERGAME, httpStatus, kakaoStatus, result.toString());
							me.requestAuthAndFinish();
							me.moveTaskToBack(true);
							me.finish();
							android.os.Process.killProcess(android.os.Process.myPid());
						}

						@Override
						public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
							nativeKakaoFailure(KAKAO_REQUEST_UNREGISTERGAME, httpStatus, kakaoStatus, result.toString());
						}
					});
				}
			});
			
		}
	}
	
	/* CONTROL FUNC */
	
	public void SetPushEnable(boolean bEnable)			// C2DM 이용여부 설정
	{
		// Stored through GvDataManager; SendUserInfo reads the same flag back.
		GvDataManager.shared().setUserAcceptC2dm(me, bEnable);
	}
	
	public void OpenURL(String pszURl)					// 인터넷뷰 열기
	{
		// An empty URL does nothing; anything else opens in whatever app handles ACTION_VIEW for
		// it.
		if (pszURl.length() == 0) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(pszURl));
		webActivity.startActivity(i);	
	}
	
	@SuppressLint("NewApi")
	public void SetClipboard(final String pszContent)	// 클립보드에 복사
	{
		me.runOnUiThread(new Runnable() 
		{
			@Override
			public void run()
			{
				// Below Honeycomb (API 11) the old text ClipboardManager is used; from Honeycomb
				// on, a plain-text ClipData is set, using the content as both label and text.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				{ 
					ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					clipboard.setText(pszContent);
				}
				else
				{
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) me.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
					android.content.ClipData clip = android.content.ClipData.newPlainText(pszContent, pszContent);
					clipboard.setPrimaryClip(clip);
				}
			} 
		} );
	}
	
	public void Vibrater()								// 진동
	{
		Vibrator vibrator = (Vibrator)me.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates once for 500 ms.
		vibrator.vibrate(500);
	}
	
	public void SendLocalPushMessage(int nPushID, int nDelaySeconds, String psztitle, String pszSender, String pszMessage)
	{
		 //nDelaySeconds 초 이후에 Notification 이 들어옵니다.
		GvUtils.setLocalPushNotification(me, nPushID, psztitle, pszSender, pszMessage, "", nDelaySeconds);
	}
	
	public void CancelLocalPushMessage(int nPushID)
	{
		GvUtils.cancelLocalPushNotification(me, nPushID);
	}
	
	public void SendUserInfo(String pszID)
	{
		// Sends device identifiers, the app version and the push-enabled flag to native code.
		nativeSetUserInfo(GvUtils.getUUID(me), GvUtils.getPhoneNumber(me), GvUtils.getPhoneModel(), GvUtils.getUDID(me),mVersion, GvDataManager.shared().isUserAcceptC2dm(me));		
	}
	
	public void EnterTitleScene()
	{
		// The flag is set before posting, so banner runnables see it. Example: LeaveTitleScene at
		// 3 s lets FULL_1 and FULL_2 appear (hideAllNewsBanners then removes them) but skips
		// TOPDOWN_1 at 4 s.
		me.m_bIsOnTitle = true;
        // Tells native code whether the offerwall is enabled before the gift session starts.
        nativeSetCPIEnable(GiftData.isOfferwallEnabled);
        me.runOnUiThread(new Runnable() {
            public void run() {
            	RentevoGift.startSession();
            	
        		if (me.m_bIsOnTitle)
        			GvNews.showNewsBanner(NEW_BANNER_FULL_1);

				me.mHandler.postDelayed(new Runnable() {
					public void run() {
						if (me.m_bIsOnTitle)
							GvNews.showNewsBanner(NEW_BANNER_FULL_2);
					}
				}, 2000);
            
				me.mHandler.postDelayed(new Runnable() {
					public void run() {
						if (me.m_bIsOnTitle)
							GvNews.showNewsBanner(NEW_BANNER_TOPDOWN_1);
					}
				}, 4000);
            }
        });
	}
	
	public void RequestRentevoGift()
	{
		RentevoGift.requestRentevoGift();
	}
	
	public void LeaveTitleScene()
	{
		// Cleared first so delayed banner runnables that have not fired yet show nothing.
		me.m_bIsOnTitle = false;
        me.runOnUiThread(new Runnable() {
            public void run() {
            	GvNews.hideAllNewsBanners();
            }
        });
	}
	
	public void RequestOfferwall()
	{
		me.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			RentevoGift.requestOffer();
    		}
		});
	}
	
	/**
	 * Returns at once: false with INIT_BILLING_NO when `me` is null, otherwise true, with the real
	 * result delivered later through nativeInitBillingFinished and the same callback_address. Any
	 * earlier helper is disposed, so only one IabHelper exists at a time.
	 */
	public static boolean initBilling(final long callback_address){
		if(me==null )
		{
				nativeInitBillingFinished(callback_address, INIT_BILLING_NO);
				return false;
		}
		me.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			if(mHelper != null) {
    				mHelper.dispose();
    				mHelper = null;
    			}
    			mHelper = new IabHelper(me, base64EncodedPublicKey);

    			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
    				public void onIabSetupFinished(IabResult result) {
    					
    					if (!result.isSuccess()) {
    						nativeInitBillingFinished(callback_address, INIT_BILLING_NO);
    					}
    					else
    					{	
    						// Debug logging is turned on only after a successful setup, under the
    						// same tag as the rest of the class.
    						mHelper.enableDebugLogging(true, TAG);
    						nativeInitBillingFinished(callback_address, INIT_BILLING_YES);
    					}
    				}
    			});
    		}
		});
		
		return true;
	}
	public static void queryPurchases(){
		// Needs mHelper set by initBilling. On response 9 billing is set up again with address 0;
		// on any other failure nothing is reported. On success skuList is scanned in insertion
		// order and the purchase flow is relaunched for the first owned SKU only; its result
		// reaches mPurchaseFinishedListener.
		mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {

			public void onQueryInventoryFinished(IabResult result,
                    Inventory inventory) {

				// response 9: billing has to be set up again
				if (result.getResponse() == 9)
				{
					CocosActivity.initBilling(0);
				}
				else if(!result.isFailure())
				{
					for (String sku : me.skuList) {
						Purchase rubyPurchase = inventory.getPurchase(sku);
						if (rubyPurchase != null) {
							mHelper.launchPurchaseFlow(me, rubyPurchase.getSku(),
									RC_REQUEST, mPurchaseFinishedListener);			
							break;
						}
					}		
				}
			}
		});	

		
	}
	
	public static void consumeItem(final String sku){
		// A failed query sends its raw response code to native code; a successful query where the
		// SKU isn't owned sends that query's own response code. Otherwise the purchase is consumed
		// and CONSUMEPURCHASE_YES or CONSUMEPURCHASE_NO is reported.
		mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {

			public void onQueryInventoryFinished(IabResult result,
                    Inventory inventory) {

				if(!result.isFailure()){
					Purchase purchase = inventory.getPurchase(sku);
					
					if(purchase == null) {
						nativeConsumeResult(result.getResponse());
		            } else {
						mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
							public void onConsumeFinished(Purchase purchase, IabResult result) {
								if (result.isSuccess()) {
									nativeConsumeResult(CONSUMEPURCHASE_YES);
								} else {
									nativeConsumeResult(CONSUMEPURCHASE_NO);
								}
							}
						});
		            }
				}
				else
				{
					nativeConsumeResult(result.getResponse());
				}

				
			}});
	}

	
	public static void purchaseItem(final String sku, final String developerPayload){
		
		// Posted to the UI thread; the result arrives through onActivityResult (RC_REQUEST) and
		// then mPurchaseFinishedListener.
		me.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			
    			mHelper.launchPurchaseFlow(me, sku,
						RC_REQUEST, mPurchaseFinishedListener, developerPayload);
				
    		}
		});		
	}

	public static void addSku(final String sku){

		// Appended on the UI thread without a duplicate check; the list order sets the scan order
		// in queryPurchases.
		me.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			me.skuList.add(sku);
    		}
		});		
		
	}
	
	
	/**
	 * Checks run in order: no helper gives FAIL, -1005 gives CANCEL, failure 7 looks the owned
	 * item up, and a null purchase gives FAIL. Only then are price details fetched for tracking
	 * and SUCCESS reported.
	 */
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
	= new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			if (mHelper == null) {
				nativePurchaseResult(PURCHASE_FAIL, 0, "", "", "", 0, "", "");
				return;
			}
			
			if (result.getResponse() == -1005) // user cancelled
			{
				nativePurchaseResult(PURCHASE_CANCEL, 0, "", "", "", 0, "", "");
				return;
			}
			else if (result.isFailure() && result.getResponse() == 7) { // item already owned
				// The SKU is kept in a field because the inventory query below answers later, in a
				// separate callback.
				me.SavedSku  = result.GetSku();

				mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {

					public void onQueryInventoryFinished(IabResult result,
							Inventory inventory) {

						// response 9: billing has to be set up again
						if (result.getResponse() == 9)
						{
							CocosActivity.initBilling(0);
						}
						else if(!result.isFailure())
						{
							Purchase rubyPurchase = inventory.getPurchase(me.SavedSku );
							// Cleared before the null check, so a missing purchase cannot leave a
							// stale SKU for the next lookup.
							me.SavedSku = "";
							if(rubyPurchase!= null)
							{
								nativePurchaseResult(PURCHASE_ALREADY_PURCHASED, rubyPurchase.getPurchaseTime(), rubyPurchase.getDeveloperPayload(), rubyPurchase.getOrderId(), rubyPurchase.getToken(), rubyPurchase.getPurchaseState(), rubyPurchase.getSku(), rubyPurchase.getSignature());
							}
						}
						
					}
				});	
				return;
			}
			else if (purchase == null) { 
				nativePurchaseResult(PURCHASE_FAIL, 0, "", "", "", 0, "", "");
				return;
			}
			
	    	// GetSkuDetails
			try {
		        List<String> skus = new ArrayList<String>();
		    	skus.add(purchase.getSku());
		    	// Price lookup is for tracking only: RemoteException or JSONException is just
		    	// logged, and SUCCESS is still reported below.
		    	ArrayList<SkuDetails> skuDetails = mHelper.getSkuDetail(skus);
				
				if(skuDetails!=null)
				{
					for (SkuDetails skudetail : skuDetails) {
						String strprice =  skudetail.getPrice();
						StringBuffer buf = new StringBuffer();
						// Keeps only digits and dots from the price string. Example: "$1,234.50"
						// becomes "1234.50" and parses as 1234.5. A string with no digits leaves
						// an empty buffer, parseFloat throws, and tracking is skipped for that
						// entry.
						for(int i = 0; i< strprice.length(); i++){
							if(Character.isDigit(strprice.charAt(i)) || strprice.charAt(i) == '.' ){
								buf.append(strprice.charAt(i));
							}
						}
						try{
						float fvalue = Float.parseFloat(buf.toString());
						Track.payment(purchase.getSku(), fvalue, skudetail.getCurrency(), 1);
						}catch(NumberFormatException nfe){
							nfe.printStackTrace();
						}
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}  
	    	
			// Passes every purchase field, including the token and signature, on to native code.
			nativePurchaseResult(PURCHASE_SUCCESS, purchase.getPurchaseTime(), purchase.getDeveloperPayload(), purchase.getOrderId(), purchase.getToken(), purchase.getPurchaseState(), purchase.getSku(), purchase.getSignature());
		}
	};
	/**
	 * Logs the native backtrace to logcat, to Crashlytics as the "backtrace" key and a log line,
	 * and as a logged RuntimeException. It then blocks the calling thread for 5 s; an interrupt
	 * only cuts the wait short.
	 */
	public void onNativeCrashed(final String message) {
		// message가 native에서 오는 crash log backtrace
		
		Log.e(TAG, "Crashlytics.logException\n"+ message);	
		Crashlytics.setString("backtrace",message);
		Crashlytics.log(message);
		Crashlytics.logException(new RuntimeException(message));
		try {
			Thread.sleep(5000);// 5초 대기
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Called from billing callbacks; the address is the value given to initBilling, which is 0
	 * when billing is set up again after response 9.
	 */
	static native void nativeInitBillingFinished(long address, int result_code);
	static native void nativePurchaseResult(int result_code, long time, String dp, String orderid, String token, int pstate, String sku, String signature);
	static native void nativeConsumeResult(int result_code);
	
	private static native void nativeSetBillingState(int result_code);
	private static native void nativeSkuDetail(String sku, String description, String price);
	
}
