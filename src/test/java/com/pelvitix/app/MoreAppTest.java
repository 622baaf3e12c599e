/*
 * Robolectric tests of the more-apps list screen, its dialog and its list adapters, run against a
 * local HTTP server that start() sets up for each test. start() launches the app, serves a
 * four-entry JSON catalog plus PNG images, points MoreAppActivity.DOWNLOAD_FILE_URL at the server
 * and marks one catalog package as installed; stop() puts the URL back and shuts the server down.
 * The catalog lists the app's own package and the installed one, so the screen and the dialog are
 * expected to show only ids 1 and 4. The tests then check saved files, store links on tap,
 * recycled rows, retried downloads and the fallbacks when a download fails.
 */
package com.pelvitix.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welsalin.rockpaperscissors.Launch;
import com.welsalin.rockpaperscissors.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreAppTest {
    /**
     * Keeps the field's starting value, because tests overwrite the static DOWNLOAD_FILE_URL and
     * stop() must restore it for the next test.
     */
    static final String URL = MoreAppActivity.DOWNLOAD_FILE_URL;
    // Names end in 3-byte characters; the catalog's first 1024-byte read ends inside one.
    static final String WIDE = "\u65e5".repeat(400);
    HttpServer server;
    String catalog;
    byte[] png;
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile.
     */
    volatile boolean drop;

    // Serves the catalog (own app and an installed one among it) and PNGs, or while drop is set
    // breaks off after 10 bytes; anything else is 404.
    Activity start() throws Exception {
        Activity app = Launch.start();
        // moreAppObjects is static; clearing it makes the activity start with no loaded apps, so
        // it has to fetch or read the catalog.
        MoreAppActivity.moreAppObjects.clear();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // PNG bytes of a blank 2×2 bitmap; png.length later serves as the expected size of each
        // fully downloaded image file.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        png = o.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Ids 1 to 4 carry a.one, this app's own package, a.inst (installed at the end of start)
        // and a.four.
        catalog = "[" + row(base, 1, "a.one") + "," + row(base, 2, app.getPackageName()) + ","
                + row(base, 3, "a.inst") + "," + row(base, 4, "a.four") + "]";
        server.createContext("/", x -> {
            String p = x.getRequestURI().getPath();
            // The catalog field is read on every request, so a test that reassigns it changes the
            // next download; /c.json gets the catalog, any path ending in .png gets the PNG, and
            // anything else gets no body.
            byte[] b = p.equals("/c.json") ? catalog.getBytes(UTF_8) : p.endsWith(".png") ? png : null;
            // With HttpServer a length of -1 means no body and 0 means chunked; while drop is set
            // the response is chunked, so the client has no length that would show it is short.
            x.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : drop ? 0 : b.length);
            if (b != null) x.getResponseBody().write(b, 0, drop ? 10 : b.length);
            x.getResponseBody().flush();
            // Throwing skips close(), leaving the client with only the 10 bytes written above,
            // which makes an image download break partway.
            if (drop) throw new IllegalStateException("connection lost");
            x.close();
        });
        server.start();
        MoreAppActivity.DOWNLOAD_FILE_URL = base + "/c.json";
        PackageInfo info = new PackageInfo();
        info.packageName = "a.inst";
        // Registers a.inst with the shadow package manager so the app sees it as installed.
        shadowOf(app.getPackageManager()).installPackage(info);
        return app;
    }

    /**
     * Explicit indexes reuse the arguments: for id 2 the name is "App2" plus WIDE, Rate 2.5,
     * RateCount 22, Icon base/i2.png and BanerImageUrl base/b2.png; the plain %s after Icon takes
     * base and the last one takes pkg.
     */
    static String row(String base, int id, String pkg) {
        return String.format("{\"ID\":%d,\"Name\":\"App%1$d" + WIDE + "\",\"Rate\":%1$d.5,\"RateCount\":%1$d%1$d,"
                + "\"Icon\":\"%s/i%1$d.png\",\"BanerImageUrl\":\"%2$s/b%1$d.png\",\"PackageName\":\"%s\"}",
                id, base, pkg);
    }

    @After
    public void stop() {
        MoreAppActivity.DOWNLOAD_FILE_URL = URL;
        if (server != null) server.stop(0);
    }

    /**
     * Asks the mediator to show the screen, then builds the activity from the Intent that call
     * started on the launcher activity and runs it through setup.
     */
    static MoreAppActivity open(Activity app) {
        MoreAppMediator.showMoreAppUsingBackButton();
        return Robolectric.buildActivity(MoreAppActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * True only when the file on disk has exactly the expected size and the row's ImageView holds
     * a bitmap, so a partial file or an unset image keeps a waiting loop going.
     */
    static boolean shown(View row, int id, File f, int size) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable();
        return f.length() == size && d != null && d.getBitmap() != null;
    }

    /**
     * Expects ids 1 and 4 at positions 0 and 1; for id 4 that means the count text "( 44 )" and a
     * rating of 4.5.
     */
    static void assertRows(ListView list) {
        for (int i = 0; i < 2; i++) {
            int id = i == 0 ? 1 : 4;
            View r = list.getChildAt(i);
            assertEquals("App" + id + WIDE, text(r, R.id.app_name));
            assertEquals("( " + id + id + " )", text(r, R.id.app_rate_count));
            assertEquals(id + .5f, ((RatingBar) r.findViewById(R.id.app_rating)).getRating(), .01f);
        }
    }

    @Test
    public void screenListsCatalogAndOpensStore() throws Exception {
        Activity app = start();
        MoreAppActivity a = open(app);
        ListView list = a.findViewById(R.id.more_app_list);
        File icon = new File(a.getFilesDir(), "moreApp/4.png");
        // Waits until both rows exist and the second row's icon is saved in full and shown, since
        // the list and its images load off the UI thread.
        Launch.until(() -> list.getChildCount() == 2 && shown(list.getChildAt(1), R.id.app_image, icon, png.length));
        assertRows(list);
        // The downloaded catalog is expected to be stored byte for byte, multibyte names included.
        assertEquals(catalog, new String(Files.readAllBytes(new File(a.getFilesDir(), "moreApp/moreApp.json").toPath()), UTF_8));
        // Right after a fresh download chekHours is expected to return false; the last test
        // expects true once the saved time is set to "1".
        assertFalse(MoreAppTools.chekHours(a));
        // Position 1 is the row for a.four, so tapping it is expected to start a market details
        // link for that package.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("market://details?id=a.four", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.more_app_done).performClick();
        assertTrue(a.isFinishing() && MoreAppActivity.moreAppObjects.isEmpty());
    }

    @Test
    public void dialogListsBanners() throws Exception {
        Activity app = start();
        MoreAppMediator.showMoreAppWithDialog();
        Launch.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        ListView list = (ListView) shadowOf(d).getView();
        // Dialog rows use banner images, which are saved under moreApp/Banner/ by id rather than
        // in the icon folder.
        File banner = new File(app.getFilesDir(), "moreApp/Banner/4.png");
        Launch.until(() -> list.getChildCount() == 2
                && shown(list.getChildAt(1), R.id.more_app_dialog_image, banner, png.length));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("market://details?id=a.four", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void recycledRowsShowTheirOwnAppAndBrokenDownloadsRetry() throws Exception {
        Activity app = start();
        List<MoreAppObject> apps = new ArrayList<>();
        // Parses the catalog straight into a list without the screen's filtering, so positions 0
        // to 3 here are ids 1 to 4.
        MoreAppTools.parseJson(catalog, apps);
        for (String dir : new String[] {"moreApp/", "moreApp/Banner/"}) { // saved images, id + 1 wide
            for (int id = 1; id <= 2; id++) {
                File f = new File(app.getFilesDir(), dir + id + ".png");
                f.getParentFile().mkdirs();
                ImageIO.write(new BufferedImage(id + 1, 1, BufferedImage.TYPE_INT_RGB), "png", f);
            }
        }
        ListView parent = new ListView(app);
        BaseAdapter[] adapters = {new MoreAppCustomListAdapter(app, apps), new MoreAppDialogCustomListAdapter(app, apps)};
        int[] images = {R.id.app_image, R.id.more_app_dialog_image};
        for (int k = 0; k < 2; k++) {
            // Row 0's view is passed back as convertView for position 1, so the image must be the
            // 3-pixel-wide saved file of id 2, not the 2-pixel one left over from id 1.
            View row = adapters[k].getView(1, adapters[k].getView(0, null, parent), parent);
            assertEquals(3, ((BitmapDrawable) ((ImageView) row.findViewById(images[k])).getDrawable()).getBitmap().getWidth());
        }
        // Id 3 has no saved image, so position 2 downloads it; with drop set the transfer breaks,
        // and the wait ends once the row's loading indicator is gone.
        drop = true;
        View broken = adapters[0].getView(2, null, parent);
        Launch.until(() -> broken.findViewById(R.id.image_loading_progers_dialog).getVisibility() == View.GONE);
        // With the server answering in full again, a new view for the same position is expected to
        // retry and save the whole PNG.
        drop = false;
        View row = adapters[0].getView(2, null, parent);
        File icon = new File(app.getFilesDir(), "moreApp/3.png");
        Launch.until(() -> shown(row, R.id.app_image, icon, png.length));
    }

    static String error(Activity a) {
        return text(a.getWindow().getDecorView(), R.id.more_app_internet_connection);
    }

    @Test
    public void failedDownloadSavedCopyAndNoNetwork() throws Exception {
        Activity app = start();
        File saved = new File(app.getFilesDir(), "moreApp/moreApp.json");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), catalog.getBytes(UTF_8));
        // Stamps the save time as now so the saved copy counts as current.
        MoreAppTools.setStringForKey("TIME_SAVE_KEY", "" + System.currentTimeMillis(), app);
        MoreAppActivity b = open(app); // fresh: reads the saved copy
        ListView list = b.findViewById(R.id.more_app_list);
        Launch.until(() -> list.getChildCount() == 2);
        assertRows(list);
        String url = MoreAppActivity.DOWNLOAD_FILE_URL;
        MoreAppActivity.DOWNLOAD_FILE_URL += "x"; // 404
        MoreAppTools.setStringForKey("TIME_SAVE_KEY", "1", app); // stale: downloads, fails, shows the saved copy
        // Clears the loaded list so the next open goes through the download path instead of
        // reusing rows.
        MoreAppActivity.moreAppObjects.clear();
        ListView failed = open(app).findViewById(R.id.more_app_list);
        Launch.until(() -> failed.getChildCount() == 2);
        assertRows(failed);
        // After the failed download chekHours is expected to return true.
        assertTrue(MoreAppTools.chekHours(app));
        // With no saved copy and the URL still answering 404, nothing can be listed and the
        // network message is expected.
        saved.delete();
        MoreAppActivity none = open(app);
        Launch.until(() -> error(none).equals("Check Your Network Connection !"));
        MoreAppActivity.DOWNLOAD_FILE_URL = url;
        // Restores the URL but serves "{", so the download succeeds and parsing fails.
        catalog = "{";
        MoreAppActivity bad = open(app);
        Launch.until(() -> error(bad).equals("Json Error Form Server"));
        // With no active network the message is expected at once, checked without waiting, and its
        // view must be visible.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MoreAppActivity c = open(app);
        assertEquals("Check Your Network Connection !", error(c));
        assertEquals(View.VISIBLE, c.findViewById(R.id.more_app_internet_connection).getVisibility());
    }
}
