package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google Play games services (not served): a plain one-machine service for the signed-in
 * local player. It keeps scores, achievements, saved bytes and real-time rooms in memory and reports
 * to the listeners it is given on the main thread. No server, no account or game screens: the show
 * intents name screens that nothing here answers.
 */
public final class Games {
    public static final PlayersApi Players = new PlayersApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final SnapshotsApi Snapshots = new SnapshotsApi();
    public static final InvitationsApi Invitations = new InvitationsApi();
    public static final RealTimeMultiplayerApi RealTimeMultiplayer = new RealTimeMultiplayerApi();

    static String player(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return GoogleApiClient.LOCAL_PLAYER_ID;
    }

    /**
     * Only forgets the invitation listener and leaves the client connected, so calls that need a
     * signed-in player still succeed afterwards, unlike a real sign-out.
     */
    public static void signOut(GoogleApiClient client) {
        player(client);
        Invitations.listener = null;
    }

    public static class PlayersApi {
        public String getCurrentPlayerId(GoogleApiClient client) {
            return player(client);
        }
    }

    public static class LeaderboardsApi {
        /** The best score submitted to each leaderboard. */
        public final Map<String, Long> scores = new HashMap<String, Long>();

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            player(client);
            Long best = scores.get(leaderboardId);
            // Keeps the highest score for each leaderboard, whereas the real service ranks by the
            // sort order set for that leaderboard, so a lower-is-better board keeps the wrong
            // score here.
            if (best == null || score > best) {
                scores.put(leaderboardId, score);
            }
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            player(client);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return getAllLeaderboardsIntent(client).putExtra("com.google.android.gms.games.LEADERBOARD_ID",
                    leaderboardId);
        }
    }

    public static class AchievementsApi {
        public final Set<String> unlocked = new HashSet<String>();
        public final Map<String, Integer> steps = new HashMap<String, Integer>();

        public void unlock(GoogleApiClient client, String id) {
            player(client);
            unlocked.add(id);
        }

        public void increment(GoogleApiClient client, String id, int numSteps) {
            player(client);
            Integer done = steps.get(id);
            // Adds the steps with no cap and never unlocks the achievement, unlike the real
            // service, which stops at the total step count and unlocks the achievement there.
            steps.put(id, (done == null ? 0 : done) + numSteps);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            player(client);
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }

    /** The player's saved game data, by key. */
    public static class SnapshotsApi {
        private final Map<Integer, byte[]> saved = new HashMap<Integer, byte[]>();

        public void save(GoogleApiClient client, int key, byte[] data) {
            player(client);
            saved.put(key, data.clone());
        }

        /** null when nothing is saved under the key. */
        public byte[] load(GoogleApiClient client, int key) {
            player(client);
            byte[] data = saved.get(key);
            return data == null ? null : data.clone();
        }
    }

    public static class InvitationsApi {
        OnInvitationReceivedListener listener;

        public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
            player(client);
            this.listener = listener;
        }

        /** Another player invites the signed-in one. */
        public void receive(Invitation invitation) {
            if (listener != null) {
                listener.onInvitationReceived(invitation);
            }
        }
    }

    public static class RealTimeMultiplayerApi {
        /** Where the other players' photos are served, each at photoUrl + "/" + participant id; null: none. */
        public String photoUrl;
        /** What create and its connection report; a run sets another code to make them fail. */
        public int createStatus = GamesStatusCodes.STATUS_OK, connectStatus = GamesStatusCodes.STATUS_OK;
        public final Map<String, Room> rooms = new HashMap<String, Room>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private int created;

        /**
         * Makes a room of the signed-in player and the asked most of auto-matched players, all joined,
         * and reports created, connected to the room, peers connected and room connected.
         */
        public void create(GoogleApiClient client, final RoomConfig config) {
            String me = player(client);
            final RoomUpdateListener listener = config.getRoomUpdateListener();
            if (createStatus != GamesStatusCodes.STATUS_OK) {
                final int status = createStatus;
                main.post(new Runnable() {
                    public void run() {
                        listener.onRoomCreated(status, null);
                    }
                });
                return;
            }
            final Room room = new Room("room_" + ++created, config);
            room.getParticipants().add(new Participant("p_1", me, null));
            final List<String> peers = new ArrayList<String>();
            int opponents = config.getAutoMatchCriteria().getInt(RoomConfig.EXTRA_MAX_AUTOMATCH_PLAYERS);
            for (int i = 2; i <= opponents + 1; i++) {
                String id = "p_" + i;
                room.getParticipants().add(new Participant(id, "auto_player_" + i,
                        photoUrl == null ? null : photoUrl + "/" + id));
                peers.add(id);
            }
            rooms.put(room.getRoomId(), room);
            final int status = connectStatus;
            main.post(new Runnable() {
                public void run() {
                    listener.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
                    if (status == GamesStatusCodes.STATUS_OK) {
                        config.getRoomStatusUpdateListener().onConnectedToRoom(room);
                        config.getRoomStatusUpdateListener().onPeersConnected(room, peers);
                    }
                    listener.onRoomConnected(status, status == GamesStatusCodes.STATUS_OK ? room : null);
                }
            });
        }

        /** Keeps the message for its recipient; -1 when the room or recipient is unknown. */
        public int sendUnreliableMessage(GoogleApiClient client, byte[] data, String roomId, String recipientId) {
            player(client);
            Room room = rooms.get(roomId);
            Participant recipient = room == null ? null : room.getParticipant(recipientId);
            if (recipient == null) {
                return -1;
            }
            recipient.messages.add(data.clone());
            return 0;
        }

        public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
            player(client);
            final Room room = rooms.remove(roomId);
            main.post(new Runnable() {
                public void run() {
                    listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
                    if (room != null) {
                        room.getConfig().getRoomStatusUpdateListener().onDisconnectedFromRoom(room);
                    }
                }
            });
        }
    }
}
