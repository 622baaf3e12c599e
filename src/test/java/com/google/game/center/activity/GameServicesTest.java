/*
 * Calls the NativeUtils game-services entry points from the GL thread, as native code does, and
 * checks the Play games state, started activities, alert dialogs and recorded native calls that
 * result. start() signs in when asked and then clears the call records, so each test sees only its
 * own calls. The multiplayer tests create a room through findMatchWithPlayers and reach it through
 * NativeUtils.mRoomId. They drive it by dropping, inviting and delivering to participants, while a
 * local HTTP server serves the player photos.
 */
package com.google.game.center.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.AlertDialog;
import android.app.Dialog;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.sun.net.httpserver.HttpServer;
import com.torvevex.db.SaveUserInfo;
import com.welsalin.rockpaperscissors.Launch;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import nativegame.NativeGame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
    static final String MP = "GameCenterMultiPlayerNative.";
    static final String ST = MP + "playerDidChangeState(";
    static final String SIGN = "GameCenterNative.localPlayerConnectionStateChanged(";
    static final String G = "com.google.android.gms.games.";
    static final Games.RealTimeMultiplayerApi RTM = Games.RealTimeMultiplayer;

    // Calls from the GL thread as native code does; settles unless told not to.
    static void gl(Runnable r, boolean... noSettle) {
        // runOnGLThread is the executor, so the runnable runs on the GL thread while join blocks
        // the test; orTimeout turns a stuck thread into a failure after 5 seconds instead of a
        // hang.
        CompletableFuture.runAsync(r, NativeUtils.app::runOnGLThread).orTimeout(5, TimeUnit.SECONDS).join();
        // Passing any argument skips settling and leaves the work the call posted still pending.
        if (noSettle.length == 0) Launch.settle();
    }

    static UtilActivity start(boolean signIn) {
        UtilActivity a = Launch.start();
        if (signIn) a.signInGooglePlay();
        Launch.settle();
        NativeGame.calls.clear();
        NativeGame.threads.clear();
        return a;
    }

    static Room room() {
        // Gives null when no room is current, as after cancelling matchmaking.
        return RTM.rooms.get(NativeUtils.mRoomId);
    }

    static int got(Room r, String p) {
        return r.getParticipant(p).messages.size();
    }

    @Test
    public void signInAndOut() {
        start(false);
        gl(NativeUtils::gameServicesSignIn);
        assertTrue(NativeUtils.isSignedIn());
        Games.Invitations.receive(new Invitation("i"));
        gl(NativeUtils::gameServicesSignOut);
        assertFalse(NativeUtils.isSignedIn());
        // The invitation received while signed in is reported between the two state changes.
        assertEquals(asList(SIGN + "true)", MP + "hasInvitations()", SIGN + "false)"), NativeGame.calls);
        assertEquals(asList("GLThread", "GLThread", "GLThread"), NativeGame.threads);
    }

    @Test
    public void leaderboards() {
        UtilActivity a = start(false);
        Runnable calls = () -> {
            NativeUtils.submitScore("l18", 15);
            NativeUtils.showLeaderboards();
            NativeUtils.showLeaderboard("l18");
        };
        gl(calls);
        // While signed out, the calls start nothing, show no dialog and submit no score.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertNull(Games.Leaderboards.scores.get("l18"));
        a.signInGooglePlay();
        gl(calls);
        assertEquals(15L, (long) Games.Leaderboards.scores.get("l18"));
        // The single-leaderboard intent carries the id, and the overview intent uses the
        // VIEW_LEADERBOARDS action.
        assertEquals("l18", shadowOf(a).getNextStartedActivity().getStringExtra(G + "LEADERBOARD_ID"));
        assertEquals(G + "VIEW_LEADERBOARDS", shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void achievements() {
        UtilActivity a = start(true);
        gl(() -> {
            NativeUtils.unlockAchievement("a19");
            NativeUtils.incrementAchievement("s19", 3);
            NativeUtils.incrementAchievement("z19", 0);
            NativeUtils.showAchievements();
        });
        assertTrue(Games.Achievements.unlocked.contains("a19"));
        assertEquals(3, (int) Games.Achievements.steps.get("s19"));
        // An increment of zero leaves no step entry at all.
        assertFalse(Games.Achievements.steps.containsKey("z19"));
        assertEquals(G + "VIEW_ACHIEVEMENTS", shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void cloudSaveAndLoad() {
        start(true);
        gl(() -> {
            // The é takes two bytes in UTF-8, so the loaded text under key "20" matches only if
            // the bytes are decoded as UTF-8 again.
            NativeUtils.inCloudSaveOrUpdate(20, "h\u00e9llo".getBytes(UTF_8));
            NativeUtils.inCloudLoad(20);
        });
        assertEquals("h\u00e9llo", SaveUserInfo.loadSavedUserInfo("20"));
        assertEquals(asList("NativeUtils.notifyInCloudSavingOrUpdate()", "NativeUtils.notifyInCloudLoad()"),
                NativeGame.calls);
    }

    @Test
    public void signOutBeforeUiRunsAlerts() {
        UtilActivity a = start(true);
        gl(() -> {
            NativeUtils.submitScore("lb", 1500);
            NativeUtils.unlockAchievement("ach");
            NativeUtils.incrementAchievement("ach", 2);
            NativeUtils.showAchievements();
            NativeUtils.showLeaderboards();
            NativeUtils.showLeaderboard("lb");
            NativeUtils.inCloudSaveOrUpdate(1, new byte[1]);
            NativeUtils.inCloudLoad(1);
        }, true);
        a.signOutGooglePlay();
        Launch.settle();
        List<String> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            shown.add(shadowOf((AlertDialog) d).getMessage().toString());
        }
        String in = "Sign in to Google Play games first.", c = "Could not ";
        // Each action shows its own "Could not" alert with its arguments, and the two cloud calls
        // ask the player to sign in first; no cloud notification reaches native code, only the
        // sign-out state.
        assertEquals(asList(c + "submit score 1500 to leaderboard lb.", c + "unlock achievement ach.",
                c + "increment achievement ach by 2.", c + "show achievements.", c + "show leaderboards.",
                c + "show leaderboard lb.", in, in), shown);
        assertEquals(asList(SIGN + "false)"), NativeGame.calls);
    }

    @Test
    public void multiplayer() throws Exception {
        byte[] png = {1, 2, 3};
        // Port 0 takes any free port, and every path answers with the same three bytes.
        HttpServer srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        srv.createContext("/", x -> {
            x.sendResponseHeaders(200, 3);
            x.getResponseBody().write(png);
            x.close();
        });
        srv.start();
        try {
            UtilActivity a = start(true);
            RTM.photoUrl = "http://127.0.0.1:" + srv.getAddress().getPort() + "/p";
            gl(() -> NativeUtils.findMatchWithPlayers(1, 2, 0, 0));
            String dir = a.getFilesDir() + "/";
            // Photos download asynchronously, so the test polls; containsAll leaves the order of
            // these calls open.
            Launch.until(() -> NativeGame.calls.containsAll(asList(ST + "p_2, 1)",
                    ST + "p_3, 1)", MP + "matchStarted(p_1, true)",
                    MP + "playerPhotoDidLoad(" + dir + "p_2.png, p_2)", MP + "playerPhotoDidLoad(" + dir + "p_3.png, p_3)")));
            assertArrayEquals(png, Files.readAllBytes(new File(dir + "p_3.png").toPath()));
        } finally {
            srv.stop(0);
            // Reset even on failure, so later tests do not fetch photos from a stopped server.
            RTM.photoUrl = null;
        }
        Room room = room();
        gl(() -> GameRealTimeMultiPlayer.sendDataToAllPlayers(7, 4));
        byte[] m = room.getParticipant("p_2").messages.get(0);
        // The message is the Java-serialized value 7; p_1 gets nothing while p_3 gets one copy.
        assertEquals(7, new ObjectInputStream(new ByteArrayInputStream(m)).readObject());
        assertEquals(asList(0, 1), asList(got(room, "p_1"), got(room, "p_3")));
        NativeGame.calls.clear();
        room.deliver("p_2", new byte[] {5});
        gl(NativeUtils::rematchWithCurrentMatch);
        assertFalse(RTM.rooms.containsKey(room.getRoomId()));
        // The delivered byte comes out as [5] from p_2, and the rematch closes the old room and
        // reports the states and the match start again.
        assertEquals(asList(MP + "playerDidReceiveMessage([5], p_2)", ST + "p_2, 1)",
                ST + "p_3, 1)", MP + "matchStarted(p_1, true)"), NativeGame.calls);
        gl(NativeUtils::disconnectFromCurrentMatch);
        // Leaving the match clears the current room id.
        assertNull(NativeUtils.mRoomId);
    }

    @Test
    public void multiplayerSkipsNotJoinedAndFails() {
        start(true);
        gl(() -> NativeUtils.findMatchWithPlayers(1, 2, 0, 0));
        Room room = room();
        NativeGame.calls.clear();
        room.drop("p_3");
        room.invite("p_4", "x");
        gl(() -> NativeUtils.sendDataToAllPlayers(new byte[] {1}, 1));
        // Only p_2 receives the data; the dropped p_3, the invited p_4 and p_1 get nothing.
        assertEquals(asList(1, 0, 0, 0), asList(got(room, "p_2"), got(room, "p_1"), got(room, "p_3"), got(room, "p_4")));
        gl(NativeUtils::cancelMatchMaking);
        assertNull(room());
        try {
            // Status 7000 on create makes room creation fail, reported as matchCreationFailed; the
            // same status on connect gives matchDidFailWithError.
            RTM.createStatus = 7000;
            gl(() -> NativeUtils.findMatchWithPlayers(1, 1, 0, 0));
            RTM.createStatus = 0;
            RTM.connectStatus = 7000;
            gl(() -> NativeUtils.findMatchWithPlayers(1, 1, 0, 0));
        } finally {
            RTM.createStatus = RTM.connectStatus = 0;
        }
        // The drop and the invite show up as states 2 and 3 for p_3 and p_4.
        assertEquals(asList(ST + "p_3, 2)", ST + "p_4, 3)",
                MP + "matchCreationFailed()", MP + "matchDidFailWithError()"), NativeGame.calls);
    }
}
