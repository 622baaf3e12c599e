/*
 * Participant connection states with codes 0 to 3. value() is the int passed to
 * playerDidChangeState. fromValue returns null for any other code.
 */
package com.google.game.center;

public enum PlayerConnectionState {
	GKPlayerStateUnknown (0),
	GKPlayerStateConnected (1),
	GKPlayerStateDisconnected(2),
	GKPlayerStateStateSentInvite(3);
	
	private int value;
	
	PlayerConnectionState(int value){
		this.value=value;
	}
	
	static PlayerConnectionState fromValue(int value) {
	    for (PlayerConnectionState state: PlayerConnectionState.values()) {
	        if (state.value == value) {
	            return state;
	        }
	    }
	    return null;
	}
	
	public int value() {
        return value;
    }

}
