/*
 * Exposes a static set of four Android package names, built once when the class is first
 * initialized.
 */
package com.ads.sdk;

import java.util.HashSet;
import java.util.Set;

public class MessagingAppPackages {

	/**
	 * Null only until the static block below runs during class initialization.
	 */
	public static Set<String> messagingPackages = null;
	static {
		messagingPackages = new HashSet<String>();
		messagingPackages.add("com.whatsapp");
		messagingPackages.add("com.facebook.katana");
		messagingPackages.add("com.tencent.mm");
		messagingPackages.add("com.tencent.mobileqq");
	}
}
