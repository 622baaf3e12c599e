/*
 * Game-center manager states with numeric codes 1 to 3. fromValue scans the constants and returns
 * null for an unknown code, for example fromValue(0).
 */
package com.google.game.center;

public enum GCManagerState {

	GCManagerStateIdle (1),
	GCManagerStateFindingMatch (2),
	GCManagerStateLoadedMatch(3);
	
	private int value;
	
	GCManagerState(int value){
		this.value=value;
	}
	
	static GCManagerState fromValue(int value) {
	    for (GCManagerState state: GCManagerState.values()) {
	        if (state.value == value) {
	            return state;
	        }
	    }
	    return null;
	}
	
	int value() {
        return value;
    }
	
	
	
	
}
