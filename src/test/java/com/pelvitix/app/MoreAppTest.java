package com.pelvitix.app;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welsalin.rockpaperscissors.Launch;
import com.welsalin.rockpaperscissors.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreAppTest {
    static final String URL = MoreAppActivity.DOWNLOAD_FILE_URL;
    HttpServer server;
    String catalog;
    byte[] png;

    // Serves the catalog (own app and an installed one among it) and PNGs; anything else is 404.
    Activity start() throws Exception {
        Activity app = Launch.start();
        MoreAppActivity.moreAppObjects.clear();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        png = o.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        catalog = "[" + row(base, 1, "a.one") + "," + row(base, 2, app.getPackageName()) + ","
                + row(base, 3, "a.inst") + "," + row(base, 4, "a.four") + "]";
        server.createContext("/", x -> {
            String p = x.getRequestURI().getPath();
            byte[] b = p.equals("/c.json") ? catalog.getBytes() : p.endsWith(".png") ? png : null;
            x.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
            if (b != null) x.getResponseBody().write(b);
            x.close();
        });
        server.start();
        MoreAppActivity.DOWNLOAD_FILE_URL = base + "/c.json";
        PackageInfo info = new PackageInfo();
        info.packageName = "a.inst";
        shadowOf(app.getPackageManager()).installPackage(info);
        return app;
    }

    static String row(String base, int id, String pkg) {
        return String.format("{\"ID\":%d,\"Name\":\"App%1$d\",\"Rate\":%1$d.5,\"RateCount\":%1$d%1$d,"
                + "\"Icon\":\"%s/i%1$d.png\",\"BanerImageUrl\":\"%2$s/b%1$d.png\",\"PackageName\":\"%s\"}",
                id, base, pkg);
    }

    @After
    public void stop() {
        MoreAppActivity.DOWNLOAD_FILE_URL = URL;
        if (server != null) server.stop(0);
    }

    static MoreAppActivity open(Activity app) {
        MoreAppMediator.showMoreAppUsingBackButton();
        return Robolectric.buildActivity(MoreAppActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static boolean shown(View row, int id, File f, int size) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable();
        return f.length() == size && d != null && d.getBitmap() != null;
    }

    static void assertRows(ListView list) {
        for (int i = 0; i < 2; i++) {
            int id = i == 0 ? 1 : 4;
            View r = list.getChildAt(i);
            assertEquals("App" + id, text(r, R.id.app_name));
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
        Launch.until(() -> list.getChildCount() == 2 && shown(list.getChildAt(1), R.id.app_image, icon, png.length));
        assertRows(list);
        assertEquals(catalog, new String(Files.readAllBytes(new File(a.getFilesDir(), "moreApp/moreApp.json").toPath())));
        assertFalse(MoreAppTools.chekHours(a));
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
        File banner = new File(app.getFilesDir(), "moreApp/Banner/4.png");
        Launch.until(() -> list.getChildCount() == 2
                && shown(list.getChildAt(1), R.id.more_app_dialog_image, banner, png.length));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("market://details?id=a.four", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedDownloadSavedCopyAndNoNetwork() throws Exception {
        Activity app = start();
        File saved = new File(app.getFilesDir(), "moreApp/moreApp.json");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), catalog.getBytes());
        MoreAppActivity.DOWNLOAD_FILE_URL += "x"; // 404
        MoreAppTools.setStringForKey("TIME_SAVE_KEY", "1", app); // stale: downloads
        MoreAppActivity a = open(app);
        Launch.until(() -> text(a.getWindow().getDecorView(), R.id.more_app_internet_connection).equals("Json Error Form Server"));
        assertEquals(0, ((ListView) a.findViewById(R.id.more_app_list)).getCount());
        MoreAppTools.setStringForKey("TIME_SAVE_KEY", "" + System.currentTimeMillis(), app);
        MoreAppActivity b = open(app); // fresh: reads the saved copy
        ListView list = b.findViewById(R.id.more_app_list);
        Launch.until(() -> list.getChildCount() == 2);
        assertRows(list);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MoreAppActivity c = open(app);
        assertEquals("Check Your Network Connection !", text(c.getWindow().getDecorView(), R.id.more_app_internet_connection));
        assertEquals(View.VISIBLE, c.findViewById(R.id.more_app_internet_connection).getVisibility());
    }
}
