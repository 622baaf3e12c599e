/*
 * Declares native methods through which Java reports share and invite results.
 */
package com.facebook;

public class FaceBookNative {

    public static native void facebookShareDidComplete(boolean result);
    public static native void facebookInviteDidComplete(boolean result);
}
