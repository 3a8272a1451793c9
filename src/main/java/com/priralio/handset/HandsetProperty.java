/*
 * Reads a handset system property by id through a static getter that is found once by reflection
 * and then cached.
 */
package com.priralio.handset;

import java.lang.reflect.Method;

public class HandsetProperty {

	private static Method mGetSysemProperty = null;

	public static synchronized String LGUP_getSystemProperty(String id) throws IllegalArgumentException {
		String str = null;
		// If the class or method is missing on the first lookup, an Error is thrown.
		if (mGetSysemProperty == null) {
			try {
				Class<?> clazz = Class.forName("android.lgt.handset.HandsetProperty");
				mGetSysemProperty = clazz.getMethod("LGUP_getSystemProperty", new Class[] {String.class});
			} catch (ClassNotFoundException e) {
				throw new Error(e);
			} catch (NoSuchMethodException e) {
				throw new Error(e);
			}
		}

		if (mGetSysemProperty != null) {
			try {
				// The method is static, so the receiver is null. Any failure from invoke becomes
				// an IllegalArgumentException.
				str = (String) mGetSysemProperty.invoke(null, new Object[] {id});
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		}
		return str;
	}

}
