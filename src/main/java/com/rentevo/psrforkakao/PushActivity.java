/*
 * Shows a full-screen push notification. It inflates custom_full_notification, then gives the
 * GvPushActivity base the ids of its background, message frame, title icon, title, content, and
 * close, left and right buttons.
 */
package com.rentevo.psrforkakao;

import android.os.Bundle;

import com.rentevo.lib.notification.GvPushActivity;

public class PushActivity extends GvPushActivity{

	/*************************/
	/**  Override Methods	**/
	/*************************/
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);

    	setContentView(R.layout.custom_full_notification); //set layout
    	
    	context = this;
    	
    	initializeActivity();

    	setFullNotificationBackgroundFrame(R.id.frame_background);
    	setFullNotificationBackgroundImage(R.id.img_background);
    	
    	setMessageFrame(R.id.frame_message);
    	setMessageTitleIcon(R.id.message_icon);
    	setMessageTitle(R.id.message_title);
    	setMessageContent(R.id.message_content);
    	setCloseBtn(R.id.close_btn_top);
    	setLeftBtn(R.id.message_btn_left);
    	setRightBtn(R.id.message_btn_right);

    	// Called only after every view id above has been passed to the base class.
    	setMessages();
    	modifyNotificationUI();
    }
	
}
