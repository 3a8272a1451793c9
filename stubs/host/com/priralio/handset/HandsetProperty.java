package com.priralio.handset;

import java.util.Map;

/**
 * Stand-in for the handset firmware's property class (host side; never packed with the app, whose
 * android.lgt.handset.HandsetProperty reaches it by reflection). It answers as a U+ subscriber's
 * handset at home; a test changes one value with the system property "handset.KEY".
 */
public class HandsetProperty {

	private static final Map<String, String> AT_HOME = Map.of(
			"ROAMING_AREA", "0", "AUTH", "1", "REG", "1", "WIPINET_VAL", "0", "CURRENTCH", "C");

	public static String LGUP_getSystemProperty(String id) {
		return System.getProperty("handset." + id, AT_HOME.get(id));
	}
}
