package com.rentevo.lib.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Replacement for the publisher library's full-screen push screen. The subclass sets its layout,
 * the view ids, then calls setMessages() and modifyNotificationUI().
 */
public class GvPushActivity extends Activity {
	protected Context context;
	private String sender;
	private String message;
	private int iconId;
	private int backgroundFrame, backgroundImage, messageFrame, titleIcon, title, content, closeBtn, leftBtn, rightBtn;

	/** Reads the message from the intent. */
	public void initializeActivity() {
		Intent intent = getIntent();
		sender = intent.getStringExtra("sender");
		message = intent.getStringExtra("msg");
		iconId = intent.getIntExtra("iconId", getApplicationInfo().icon);
	}

	public void setFullNotificationBackgroundFrame(int id) {
		backgroundFrame = id;
	}

	public void setFullNotificationBackgroundImage(int id) {
		backgroundImage = id;
	}

	public void setMessageFrame(int id) {
		messageFrame = id;
	}

	public void setMessageTitleIcon(int id) {
		titleIcon = id;
	}

	public void setMessageTitle(int id) {
		title = id;
	}

	public void setMessageContent(int id) {
		content = id;
	}

	public void setCloseBtn(int id) {
		closeBtn = id;
	}

	public void setLeftBtn(int id) {
		leftBtn = id;
	}

	public void setRightBtn(int id) {
		rightBtn = id;
	}

	/** The sender as title, the message text and the icon. */
	public void setMessages() {
		((TextView) findViewById(title)).setText(sender);
		((TextView) findViewById(content)).setText(message);
		((ImageView) findViewById(titleIcon)).setImageResource(iconId);
	}

	/** Shows the frames; close and left close the screen, right opens the game's launch activity and closes. */
	public void modifyNotificationUI() {
		findViewById(backgroundFrame).setVisibility(View.VISIBLE);
		findViewById(backgroundImage).setVisibility(View.VISIBLE);
		findViewById(messageFrame).setVisibility(View.VISIBLE);
		findViewById(closeBtn).setOnClickListener(v -> finish());
		findViewById(leftBtn).setOnClickListener(v -> finish());
		findViewById(rightBtn).setOnClickListener(v -> {
			context.startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
			finish();
		});
	}
}
