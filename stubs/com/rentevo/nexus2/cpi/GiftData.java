package com.rentevo.nexus2.cpi;

/** Stand-in (see RentevoGift): whether the offerwall is on; connect turns it on. */
public class GiftData {
	public static boolean isOfferwallEnabled;
}
