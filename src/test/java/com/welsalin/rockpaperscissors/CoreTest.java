/*
 * Robolectric tests of small app helpers after Launch.start(): text lookup by key, the level
 * folder on external storage, vibration and the app version, nested folder creation, saved key
 * values, and the intents behind email sharing and opening links. Each test starts the app afresh
 * and checks results through Robolectric shadows.
 */
package com.welsalin.rockpaperscissors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Vibrator;

import com.cyriria.Localization;
import com.google.game.center.activity.UtilActivity;
import com.solmerel.file.mediator.CreateFileMediator;
import com.system.action.SystemAction;
import com.taltenor.option.SentOption;
import com.torvevex.db.SaveUserInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void localizedTextFallsBackToTheKey() {
        Launch.start();
        // getLocalizedString takes the key as bytes; a key with no string resource comes back as
        // itself.
        assertEquals("Rock Paper Scissors", Localization.getLocalizedString("app_name".getBytes()));
        assertEquals("no_such_text", Localization.getLocalizedString("no_such_text".getBytes()));
        assertEquals("Try Rock Paper Scissors!", Localization.getStringResourceByName("email_text"));
        String janken = "\u3058\u3083\u3093\u3051\u3093"; // no such resource: the key, unchanged
        assertEquals(janken, Localization.getStringResourceByName(janken));
        assertEquals("com.welsalin.rockpaperscissors", Localization.getpackageName());
    }

    @Test
    public void levelFolderIsMadeOnExternalStorage() {
        Launch.start();
        File levels = new File(Environment.getExternalStorageDirectory(), "Levels");
        // Called twice: the first call creates the folder, and the second, with the folder already
        // there, must return the same path.
        assertEquals(levels.getPath(), Localization.getLevelPath());
        assertTrue(levels.isDirectory());
        assertEquals(levels.getPath(), Localization.getLevelPath());
    }

    @Test
    public void vibrationAndAppVersion() {
        UtilActivity activity = Launch.start();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Vibrator.class));
        SystemAction.vibration();
        // vibration() is a single 200 ms pulse.
        assertEquals(200, vibrator.getMilliseconds());
        SystemAction.startVibration();
        // A pattern of 0, 200, 0 with repeat index 0 loops from the start until stopVibration
        // cancels it.
        assertArrayEquals(new long[] {0, 200, 0}, vibrator.getPattern());
        assertEquals(0, vibrator.getRepeat());
        assertTrue(vibrator.isVibrating());
        SystemAction.stopVibration();
        assertFalse(vibrator.isVibrating());
        // Expected to match the app's version code, 1.
        assertEquals(1, SystemAction.getAppVersion());
    }

    @Test
    public void nestedFoldersUnderTheFilesDir() {
        UtilActivity activity = Launch.start();
        String path = activity.getFilesDir().getAbsolutePath() + "/saves/slot1";
        assertFalse(CreateFileMediator.isFileExsitsWithPath(path));
        // Neither saves nor slot1 exists beforehand, so the call must create both levels.
        CreateFileMediator.createDirectoryAtPath(path);
        assertTrue(new File(path).isDirectory());
        assertTrue(CreateFileMediator.isFileExsitsWithPath(path));
    }

    @Test
    public void savedValuesReadBackAndMissingKeysAreEmpty() {
        Launch.start();
        SaveUserInfo.setIntegerForKey("coins", 42);
        SaveUserInfo.setFloatForKey("volume", 0.5f);
        SaveUserInfo.saveUserInfo("name", "Ann");
        assertEquals(42, SaveUserInfo.getIntegerForKey("coins"));
        assertEquals(0.5f, SaveUserInfo.getFloatForKey("volume"), 0);
        assertEquals("Ann", SaveUserInfo.loadSavedUserInfo("name"));
        // Keys never saved read as 0, 0f and the empty string rather than failing.
        assertEquals(0, SaveUserInfo.getIntegerForKey("missing"));
        assertEquals(0f, SaveUserInfo.getFloatForKey("missing"), 0);
        assertEquals("", SaveUserInfo.loadSavedUserInfo("missing"));
    }

    @Test
    public void emailChooserAndOpenUrl() {
        UtilActivity activity = Launch.start();
        SentOption.sendEmail();
        Launch.settle();
        // The chooser wraps a SEND intent aimed at a fixed mail package, with the app name as
        // subject and the email_text string as body.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("com.google.android.gm", email.getPackage());
        assertEquals("Rock Paper Scissors", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Try Rock Paper Scissors!", email.getStringExtra(Intent.EXTRA_TEXT));

        // An empty URL is expected to start nothing.
        SentOption.openUrl("");
        Launch.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        SentOption.openUrl("https://example.org/news");
        Launch.settle();
        assertEquals("https://example.org/news", shadowOf(activity).getNextStartedActivity().getDataString());

        String page = "https://www.facebook.com/pages/Example-Studio/FACEBOOK_PAGE_ID";
        SentOption.openUrl(page);
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        SentOption.openUrl(page);
        assertEquals("fb://facewebmodal/f?href=" + page, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
