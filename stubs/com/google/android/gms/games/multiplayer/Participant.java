package com.google.android.gms.games.multiplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play games services (not served): a player in a room. {@link #messages} keeps
 * what was sent to it.
 */
public class Participant {
    public static final int STATUS_INVITED = 1;
    public static final int STATUS_JOINED = 2;
    public static final int STATUS_LEFT = 4;

    private final String participantId;
    public final String playerId;
    private final String iconImageUrl;
    public int status = STATUS_JOINED;
    public final List<byte[]> messages = new ArrayList<byte[]>();

    public Participant(String participantId, String playerId, String iconImageUrl) {
        this.participantId = participantId;
        this.playerId = playerId;
        this.iconImageUrl = iconImageUrl;
    }

    public String getParticipantId() {
        return participantId;
    }

    public int getStatus() {
        return status;
    }

    /** null when the player has no photo. */
    public String getIconImageUrl() {
        return iconImageUrl;
    }
}
