/*
 * Robolectric tests of the code that reports alert taps, file downloads and connectivity changes
 * to native code. NativeGame records each native call as a string in calls, and the name of the
 * thread that made it at the same index in threads. await waits through Launch.until for a given
 * call and checks that it ran on the thread named "GLThread". Download tests fetch from serve, a
 * local HttpServer, and the reachability test drives the broadcast through the shadow
 * ConnectivityManager.
 */
package com.telnevia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.view.View;

import com.elririo.message.AlertMessageHelper;
import com.google.game.center.activity.UtilActivity;
import com.sun.net.httpserver.HttpServer;
import com.welsalin.rockpaperscissors.Launch;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import nativegame.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AlertDownloadReachabilityTest {
    /**
     * Prefixes of recorded call strings, spelled exactly as the recorded names are.
     */
    static final String MSG = "AlertMessageHelperNative.setMessageInfo(";
    static final String DONE = "DownloadManagerNeitive.setDownloadComplate(";

    /**
     * Looks up the first matching index in calls, so a repeated call string is checked against the
     * thread of its first occurrence.
     */
    static void await(String call) {
        Launch.until(() -> NativeGame.calls.contains(call));
        assertEquals("GLThread", NativeGame.threads.get(NativeGame.calls.indexOf(call)));
    }

    @Test
    public void tapReportsTypeOnGlThreadAndDismisses() {
        Launch.start();
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
        // Taps positive, negative, then neutral; each tap is expected to report 0, 1 and 2 in that
        // order and to dismiss its dialog.
        for (int i = 0; i < 3; i++) {
            AlertMessageHelper.showAlertMessage("T", "M", "Cancel", "One", "Two");
            Launch.settle();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("T", shadowOf(d).getTitle().toString());
            assertEquals("M", shadowOf(d).getMessage().toString());
            d.getButton(buttons[i]).performClick();
            await(MSG + i + ")");
            assertFalse(d.isShowing());
        }
        // One native call per tap and no others.
        assertEquals(3, NativeGame.calls.size());
    }

    @Test
    public void emptyTextsLeaveTheirPartsOut() {
        Launch.start();
        // The third to fifth arguments map to the positive, negative and neutral buttons, so only
        // the negative button, with "One", stays visible; an empty title still lets the dialog
        // show.
        AlertMessageHelper.showAlertMessage("", "M", "", "One", "");
        Launch.settle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.VISIBLE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
    }

    /**
     * Every path gets the same body: /missing answers 404 but still writes it, and /chunked sends
     * length 0, which HttpServer sends chunked with no Content-Length.
     */
    static HttpServer serve(byte[] body) throws Exception {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            boolean chunked = x.getRequestURI().getPath().equals("/chunked");
            x.sendResponseHeaders(x.getRequestURI().getPath().equals("/missing") ? 404 : 200,
                    chunked ? 0 : body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        s.start();
        return s;
    }

    /**
     * Returns the latest call with the prefix, or null; it walks an array copy because calls can
     * grow from other threads.
     */
    static String last(String prefix) {
        String found = null;
        for (String c : NativeGame.calls.toArray(new String[0])) if (c.startsWith(prefix)) found = c;
        return found;
    }

    @Test
    public void downloadSavesFileAndReportsOnGlThread() throws Exception {
        UtilActivity a = Launch.start();
        byte[] body = new byte[3000];
        Arrays.fill(body, (byte) 7);
        HttpServer s = serve(body);
        try {
            // The dl folder does not exist yet, so the download is expected to create it.
            String path = a.getFilesDir() + "/dl/file.bin";
            DownloadManager.downloadFIleFRromUrl("http://127.0.0.1:" + s.getAddress().getPort() + "/f", path, 5);
            // Completion carries the id 5 passed in, success true and status 200.
            await(DONE + "5, true, 200)");
            assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));
            String pct = last("DownloadManagerNeitive.setDownloadPercent(");
            // The last progress report is 100 percent and is also delivered on the GL thread.
            assertEquals("DownloadManagerNeitive.setDownloadPercent(5, 100)", pct);
            assertEquals("GLThread", NativeGame.threads.get(NativeGame.calls.indexOf(pct)));
        } finally {
            s.stop(0);
        }
    }

    @Test
    public void failedDownloadAndUnknownLength() throws Exception {
        UtilActivity a = Launch.start();
        HttpServer s = serve(new byte[4000]);
        String url = "http://127.0.0.1:" + s.getAddress().getPort();
        try {
            DownloadManager.downloadFIleFRromUrl(url + "/missing", a.getFilesDir() + "/m.bin", 9);
            // A 404 is expected to report failure for id 9 with the value 3.
            await(DONE + "9, false, 3)");
            DownloadManager.downloadFIleFRromUrl(url + "/chunked", a.getFilesDir() + "/c.bin", 4);
            // Without a length the download is still expected to finish at 100 percent with all
            // 4000 bytes written.
            await(DONE + "4, true, 200)");
            assertEquals("DownloadManagerNeitive.setDownloadPercent(4, 100)", last("DownloadManagerNeitive.setDownloadPercent(4,"));
            assertEquals(4000, new File(a.getFilesDir(), "c.bin").length());
        } finally {
            s.stop(0);
        }
    }

    /**
     * Clears the log first so await sees only this broadcast's report, then sets the active
     * network and sends CONNECTIVITY_ACTION.
     */
    static void reach(UtilActivity a, NetworkInfo info, int code) {
        NativeGame.calls.clear();
        NativeGame.threads.clear();
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await("ReachabilityReceiverNative.reachabilityReceiverChangeState(" + code + ")");
    }

    /**
     * Builds connected or disconnected network info of the given type, with subtype 0, marked
     * available.
     */
    static NetworkInfo net(int type, boolean up) {
        return ShadowNetworkInfo.newInstance(up ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, type, 0, true,
                up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void connectivityBroadcastReportsEachStatus() {
        UtilActivity a = Launch.start();
        // Expected codes: Wi-Fi up gives 1 and mobile up gives 2; no network, Wi-Fi down and
        // Ethernet up all give 0.
        reach(a, net(ConnectivityManager.TYPE_WIFI, true), 1);
        reach(a, net(ConnectivityManager.TYPE_MOBILE, true), 2);
        reach(a, null, 0);
        reach(a, net(ConnectivityManager.TYPE_WIFI, false), 0);
        reach(a, net(ConnectivityManager.TYPE_ETHERNET, true), 0);
    }
}
