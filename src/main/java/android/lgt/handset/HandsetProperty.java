package android.lgt.handset;

import java.lang.reflect.Method;

/**
 * A class providing access to priralio system properties.
 * The lookup is delegated via reflection to com.priralio.handset.HandsetProperty.
 */

public class HandsetProperty {
   
	private static Method mGetSysemProperty = null;
	
    /**
     * Returns the value of the system property.
     * 
     * @param key to fetch the value of
     * @return The value of the property
     */
    public synchronized static String LGUP_getSystemProperty(String key)
            	throws IllegalArgumentException {
            
    	String ret = null;
    
    	if(mGetSysemProperty == null) {
    		try {
    			Class c = Class.forName("com.priralio.handset.HandsetProperty");
    			mGetSysemProperty = c.getMethod("LGUP_getSystemProperty", new Class[] {String.class});
    		} catch (java.lang.ClassNotFoundException cnfe) {
    			throw new Error(cnfe);
    		} catch (java.lang.NoSuchMethodException nsme) {    
    			throw new Error(nsme);
    		}
    	} 
    
    	if(mGetSysemProperty != null) {  
    		try {
    			ret = (String)mGetSysemProperty.invoke(null, new Object[] {key});	
    		} catch (Exception e) {
    			throw new IllegalArgumentException(e);
    		}
    	}
    
    	return ret;
    }
}
