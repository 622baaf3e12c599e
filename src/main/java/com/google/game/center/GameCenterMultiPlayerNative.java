/*
 * Native callbacks that NativeUtils posts to the GL thread. They report room messages, participant
 * state changes, match start or failure, downloaded player photos and received invitations.
 */
package com.google.game.center;

public class GameCenterMultiPlayerNative {
	
	public static native void playerDidReceiveMessage(byte[] messageData, String playerId);
	/**
	 * state is a PlayerConnectionState.value() code.
	 */
	public static native void playerDidChangeState(String playerId, int state);
	public static native void matchStarted(String uid, boolean matchShouldStart);
	public static native void matchCreationFailed();
	public static native void matchDidFailWithError();
	public static native void playerPhotoDidLoad(String photoPath, String playerId);
	public static native void onInvitationReceived(boolean isAutoMatch, boolean requestFindMatch);
	public static native void hasInvitations();
	
}
