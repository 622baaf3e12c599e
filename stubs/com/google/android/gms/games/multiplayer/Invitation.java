package com.google.android.gms.games.multiplayer;

/** Stand-in for Google Play games services (not served): an invitation from another player. */
public class Invitation {
    public final String invitationId;

    public Invitation(String invitationId) {
        this.invitationId = invitationId;
    }
}
