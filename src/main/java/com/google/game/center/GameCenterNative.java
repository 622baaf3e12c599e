/*
 * Native callback declared to report whether the local player is authenticated.
 */
package com.google.game.center;

public class GameCenterNative {
	
	public static native void localPlayerConnectionStateChanged(boolean isAuthenticated);

}
