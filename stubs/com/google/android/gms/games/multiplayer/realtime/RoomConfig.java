package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

/** Stand-in for Google Play games services (not served): what a new room is made with. */
public final class RoomConfig {
    public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "min_automatch_players";
    public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "max_automatch_players";
    public static final String EXTRA_EXCLUSIVE_BIT_MASK = "exclusive_bit_mask";

    private final Builder builder;

    private RoomConfig(Builder builder) {
        this.builder = builder;
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers,
            long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt(EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
        criteria.putInt(EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
        criteria.putLong(EXTRA_EXCLUSIVE_BIT_MASK, exclusiveBitMask);
        return criteria;
    }

    /**
     * Accepts a null listener without a check, unlike the real builder, which rejects it at once.
     */
    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    public RoomUpdateListener getRoomUpdateListener() {
        return builder.roomUpdateListener;
    }

    public RoomStatusUpdateListener getRoomStatusUpdateListener() {
        return builder.roomStatusUpdateListener;
    }

    public RealTimeMessageReceivedListener getMessageReceivedListener() {
        return builder.messageReceivedListener;
    }

    public Bundle getAutoMatchCriteria() {
        return builder.autoMatchCriteria;
    }

    public static final class Builder {
        final RoomUpdateListener roomUpdateListener;
        RoomStatusUpdateListener roomStatusUpdateListener;
        RealTimeMessageReceivedListener messageReceivedListener;
        Bundle autoMatchCriteria = new Bundle();

        Builder(RoomUpdateListener listener) {
            roomUpdateListener = listener;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            messageReceivedListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            roomStatusUpdateListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
