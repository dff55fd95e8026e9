package com.rentevo.psrforkakao;

import android.os.Bundle;

import com.rentevo.lib.GvDrmActivity;
import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.utils.GvUtils;

/**
 * Launch activity that fills GvProfileData, builds the profile bundle and then starts the game
 * activity.
 */
public class DRMLicensing extends GvDrmActivity
{
	// Kakao
	private int GID = 20815;
	
	private final String cihEmber =	"YOUR_CIH_EMBER";	// C2DM, GCM 설정

	private final String gcmSenderId = "YOUR_GCM_SENDER_ID";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// 게임의 코퍼레이션 코드, 멤버십 코드를 설정한다.
		GvProfileData.setCorporationCode((byte) 1);
		GvProfileData.setMembershipCode(3);
		
		// Debug logging follows the build flag and is off while DEBUG is false.
		GvUtils.setDebugLogEnable(BuildConfig.DEBUG);
		
		// 1. base 함수를 실행.
		super.onCreate(savedInstanceState);
				
		// 2.테섭연결여부를 세팅한다.(live: setUseTestServer(false)  test:setUseTestServer(true))
		GvProfileData.setUseTestServer(false);	
		
		// 게임 액티비티
		GvProfileData.setComponentName("com.rentevo.psrforkakao.CocosActivity");
		
				
		// GID를 셋팅한다. 반드시 올바르게 세팅해야 한다.
		GvProfileData.setGid(GID);

		GvProfileData.setCompany((byte) 5); // 카카오톡

		GvProfileData.setSale_cd((byte) 37);

		GvProfileData.setServerType((byte) 0);

		// device(GlobalSend) communication encryption : true / false
		GvProfileData.setUsingNetworkEncryption(false);
		
		GvProfileData.setNeedToCheckSIM(false); // 카카오톡 런칭 판은 SIM 체크 하지 않음.
		
		GvProfileData.setCihEmbers(cihEmber);	// embers for drm process
		
		// Because the type is PUSH_GCM, GCMIntentService sends registration changes to
		// GvGCMServer, not the message manager.
		GvProfileData.setPushServiceType(GvProfileData.PUSH_GCM);
		GvProfileData.setGcmSenderIds(gcmSenderId);
		
		GvProfileData.setSale_cd((byte) 37);
		GvProfileData.setCircleMode((byte) 3);
		
		//set할 모든 파라미터들이 셋팅된 후 반드시 호출되어야 합니다.
		GvProfileData.makeProfileBundleData();


		// 게임 엑티비티 실행.
		startGameActivity();
		
	}
	
	

}
