package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for Google Play games services (not served): a real-time room. A run plays the other
 * participants through {@link #deliver}, {@link #drop} and {@link #invite}.
 */
public final class Room {
    private final String roomId;
    private final RoomConfig config;
    private final ArrayList<Participant> participants = new ArrayList<Participant>();

    public Room(String roomId, RoomConfig config) {
        this.roomId = roomId;
        this.config = config;
    }

    public String getRoomId() {
        return roomId;
    }

    public RoomConfig getConfig() {
        return config;
    }

    public ArrayList<Participant> getParticipants() {
        return participants;
    }

    public Participant getParticipant(String participantId) {
        for (Participant p : participants) {
            if (p.getParticipantId().equals(participantId)) {
                return p;
            }
        }
        return null;
    }

    /** The participant id of the given player in this room, or null. */
    public String getParticipantId(String playerId) {
        for (Participant p : participants) {
            if (p.playerId.equals(playerId)) {
                return p.getParticipantId();
            }
        }
        return null;
    }

    /** The participant sends a message to the signed-in player. */
    public void deliver(String senderParticipantId, byte[] data) {
        config.getMessageReceivedListener().onRealTimeMessageReceived(new RealTimeMessage(senderParticipantId, data));
    }

    /** The participant leaves the room. */
    public void drop(String participantId) {
        getParticipant(participantId).status = Participant.STATUS_LEFT;
        config.getRoomStatusUpdateListener().onPeersDisconnected(this, Collections.singletonList(participantId));
    }

    /** Another player is invited to the room. */
    public void invite(String participantId, String playerId) {
        Participant invited = new Participant(participantId, playerId, null);
        invited.status = Participant.STATUS_INVITED;
        participants.add(invited);
        config.getRoomStatusUpdateListener().onPeerInvitedToRoom(this, Collections.singletonList(participantId));
    }
}
