package com.elririo.message;

/**
 * Implemented in native code; receives the pressed button's type on the GL thread.
 */
public class AlertMessageHelperNative {

	public static native void setMessageInfo(int type);
}
