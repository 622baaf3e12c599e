/*
 * Records each multiplayer callback in NativeGame instead of running the real method, and logs the
 * message byte array element by element through Arrays.toString.
 */
package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native game's side of GameCenterMultiPlayerNative: see NativeGame. */
@Implements(com.google.game.center.GameCenterMultiPlayerNative.class)
public class ShadowGameCenterMultiPlayerNative {
    @Implementation
    protected static void playerDidReceiveMessage(byte[] messageData, String playerId) {
        NativeGame.record("GameCenterMultiPlayerNative.playerDidReceiveMessage", messageData, playerId);
    }

    @Implementation
    protected static void playerDidChangeState(String playerId, int state) {
        NativeGame.record("GameCenterMultiPlayerNative.playerDidChangeState", playerId, state);
    }

    @Implementation
    protected static void matchStarted(String uid, boolean matchShouldStart) {
        NativeGame.record("GameCenterMultiPlayerNative.matchStarted", uid, matchShouldStart);
    }

    @Implementation
    protected static void matchCreationFailed() {
        NativeGame.record("GameCenterMultiPlayerNative.matchCreationFailed");
    }

    @Implementation
    protected static void matchDidFailWithError() {
        NativeGame.record("GameCenterMultiPlayerNative.matchDidFailWithError");
    }

    @Implementation
    protected static void playerPhotoDidLoad(String photoPath, String playerId) {
        NativeGame.record("GameCenterMultiPlayerNative.playerPhotoDidLoad", photoPath, playerId);
    }

    @Implementation
    protected static void onInvitationReceived(boolean isAutoMatch, boolean requestFindMatch) {
        NativeGame.record("GameCenterMultiPlayerNative.onInvitationReceived", isAutoMatch, requestFindMatch);
    }

    @Implementation
    protected static void hasInvitations() {
        NativeGame.record("GameCenterMultiPlayerNative.hasInvitations");
    }
}
