/*
 * Launches the manifest's launcher, DRMLicensing, and checks that it fills the shared profile
 * bundle, then refuses to start the game. The refusal shows as no started activity, the launcher
 * finishing and a toast saying the license could not be verified.
 */
package com.rentevo.psrforkakao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.rentevo.lib.profile.GvProfileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherFillsTheProfileAndIsRefused() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(DRMLicensing.class.getName(), launch.getComponent().getClassName());
		DRMLicensing launcher = Robolectric.buildActivity(DRMLicensing.class, launch).setup().get();

		Bundle profile = GvProfileData.getProfileBundle();
		assertEquals(20815, profile.getInt("gid"));
		assertEquals(5, profile.getByte("company"));
		assertEquals(37, profile.getByte("sale_cd"));
		assertEquals(GvProfileData.PUSH_GCM, profile.getInt("pushServiceType"));
		// The profile names the game activity, though this launch never reaches it.
		assertEquals("com.rentevo.psrforkakao.CocosActivity", profile.getString("componentName"));
		// With the refusal no activity is started, so the next one is null.
		assertNull(shadowOf(launcher).getNextStartedActivity());
		assertTrue(launcher.isFinishing());
		assertEquals("라이선스를 확인하지 못해 게임을 시작할 수 없습니다.", ShadowToast.getTextOfLatestToast());
	}
}
