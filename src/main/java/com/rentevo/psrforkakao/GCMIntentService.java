/*
 * Handles push callbacks for the app. onMessage adds this app's icon, sound and layout view ids to
 * the incoming intent, and generateNotification builds a custom_notification view showing the
 * sender, the local receive time and the message text. It then passes both the intent and the view
 * to GvNotificationManager. onRegistered and onUnregistered forward the registration id, using
 * GvMessageManager codes 50 and 54 when the push type is C2DM and GvGCMServer otherwise, while the
 * error and deleted-message callbacks log what they receive.
 */
package com.rentevo.psrforkakao;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.rentevo.lib.gcm.GCMBaseIntentService;
import com.rentevo.lib.gcm.GCMRegistrar;
import com.rentevo.lib.gcm.GvGCMServer;
import com.rentevo.lib.manager.GvMessageManager;
import com.rentevo.lib.notification.GvNotificationManager;
import com.rentevo.lib.profile.GvProfileData;

import java.util.Calendar;

public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "#GvLib##";

	private static final int ICON_RES_ID = R.drawable.icon;
	private static final String NOTI_SOUND_URI = "default";

	public GCMIntentService() {
		super("");
	}

	@Override
	protected void onMessage( Context _context, Intent _intent )
	{
		Log.i( TAG, "Received message" + _intent.getExtras().toString() );
		
		// These extras travel with the intent into showNotification in generateNotification, so
		// the notification manager gets resource ids from this app's R class.
		_intent.putExtra( "iconId", ICON_RES_ID );
		_intent.putExtra( "soundUri", NOTI_SOUND_URI );
		
		_intent.putExtra( "iconLayoutId", R.id.noti_icon );
		_intent.putExtra( "bannerLayoutId", R.id.noti_image_banner );
		_intent.putExtra( "messageBodylayoutId", R.id.noti_message_body );
		
		generateNotification( _context, _intent );
	}
	
	private void generateNotification( Context _context, Intent _intent )
	{
		Calendar c = Calendar.getInstance();
		int mHour = c.get(Calendar.HOUR_OF_DAY);
		int mMinute = c.get(Calendar.MINUTE);

    	RemoteViews contentView = new RemoteViews( _context.getPackageName(), R.layout.custom_notification );
    	contentView.setImageViewResource( R.id.noti_icon, ICON_RES_ID );
    	contentView.setTextViewText( R.id.noti_sender, _intent.getStringExtra( "sender" ) );
    	// The time is read when the message arrives and shown as two-digit hours and minutes, so 9
    	// hours and 5 minutes becomes "09:05".
    	contentView.setTextViewText( R.id.noti_time, new StringBuilder().append(pad(mHour)).append(":").append(pad(mMinute)) );
    	contentView.setTextViewText( R.id.noti_message, _intent.getStringExtra( "msg" ) );
    	
    	// 표시 타입에 따라 메시지 본문 또는 이미지 배너 영역을 없앤다.
    	String _displayType = _intent.getStringExtra( "display_type" );
    	// A display_type of "2" hides the message body and keeps the image banner, while any other
    	// value hides the banner. A missing value also hides the banner, and the null check keeps
    	// equals from being called on null.
    	if ( _displayType != null && _displayType.equals( "2" ) )
    	{
    		contentView.setViewVisibility( R.id.noti_message_body, View.GONE );
    	}
    	else
    		contentView.setViewVisibility( R.id.noti_image_banner, View.GONE );
    	
        GvNotificationManager.shared().showNotification( _context, _intent, contentView );
	}

	@Override
	protected void onRegistered( Context _context, String _regId )
	{
		Log.i( TAG, "+========================" );
		Log.i( TAG, "| Device registered: regId = " + _regId );
		Log.i( TAG, "+========================" );

		// Rentevo
		if ( GvProfileData.getPushServiceType() == GvProfileData.PUSH_C2DM )
			GvMessageManager.shared().sendMessage( 50, _regId, 0, 0 );
		else
		{
			// Any push type other than C2DM reaches this branch, including the PUSH_GCM type that
			// DRMLicensing sets.
			GvGCMServer.sendGcmRegistrationId( _context, _regId );
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i( TAG, "+=======================" );
		Log.i( TAG, "| Device unregistered : id = " + registrationId );
		Log.i( TAG, "+=======================" );
		
		// Rentevo
		if ( GvProfileData.getPushServiceType() == GvProfileData.PUSH_C2DM )
			GvMessageManager.shared().sendMessage( 54, registrationId, 0, 0 );
		else
		{
	        // The unregistration is reported only when GCMRegistrar says the device is registered
	        // on the server; otherwise the callback is logged and dropped.
	        if ( GCMRegistrar.isRegisteredOnServer( context ) ) {
	        	GvGCMServer.sendGcmUnregistration( context, registrationId );
	        } else {
	            Log.i( TAG, "Ignoring onUnregistered callback");
	        }
		}
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // log message
        Log.i( TAG, "Received recoverable error: " + errorId );
        // The result is whatever the base class decides for this error id.
        return super.onRecoverableError( context, errorId );
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i( TAG, "Received deleted messages notification" );
    }

    @Override
    public void onError(Context context, String errorId) {
        Log.i( TAG, "Received error: " + errorId );
    }
    
    /**
     * Values 0 to 9 get a leading zero ("7" becomes "07"), and 10 and above are returned
     * unchanged.
     */
    private String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }
}
