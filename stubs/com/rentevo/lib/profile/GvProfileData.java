package com.rentevo.lib.profile;

import android.os.Bundle;

/**
 * Replacement for the publisher library's game profile: the values the launcher sets, and the
 * bundle that makeProfileBundleData() builds of every value set.
 */
public class GvProfileData {
	public static final int PUSH_C2DM = 1;
	public static final int PUSH_GCM = 2;

	private static final Bundle values = new Bundle();
	private static Bundle profileBundle;

	public static void setCorporationCode(byte code) {
		values.putByte("corporationCode", code);
	}

	public static void setMembershipCode(int code) {
		values.putInt("membershipCode", code);
	}

	public static void setUseTestServer(boolean use) {
		values.putBoolean("useTestServer", use);
	}

	public static void setComponentName(String name) {
		values.putString("componentName", name);
	}

	public static String getComponentName() {
		return values.getString("componentName");
	}

	public static void setGid(int gid) {
		values.putInt("gid", gid);
	}

	public static int getGid() {
		return values.getInt("gid");
	}

	public static void setCompany(byte company) {
		values.putByte("company", company);
	}

	public static byte getCompany() {
		return values.getByte("company");
	}

	public static void setSale_cd(byte saleCode) {
		values.putByte("sale_cd", saleCode);
	}

	public static byte getSale_cd() {
		return values.getByte("sale_cd");
	}

	public static void setServerType(byte type) {
		values.putByte("serverType", type);
	}

	public static void setUsingNetworkEncryption(boolean use) {
		values.putBoolean("usingNetworkEncryption", use);
	}

	public static void setNeedToCheckSIM(boolean need) {
		values.putBoolean("needToCheckSIM", need);
	}

	public static void setCihEmbers(String embers) {
		values.putString("cihEmbers", embers);
	}

	public static void setPushServiceType(int type) {
		values.putInt("pushServiceType", type);
	}

	public static int getPushServiceType() {
		return values.getInt("pushServiceType");
	}

	public static void setGcmSenderIds(String ids) {
		values.putString("gcmSenderIds", ids);
	}

	public static void setCircleMode(byte mode) {
		values.putByte("circleMode", mode);
	}

	public static void makeProfileBundleData() {
		profileBundle = new Bundle(values);
	}

	/** The bundle last built by makeProfileBundleData(), null before. */
	public static Bundle getProfileBundle() {
		return profileBundle;
	}
}
