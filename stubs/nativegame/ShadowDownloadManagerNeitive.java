/*
 * Records download callbacks in NativeGame; real method bodies never run.
 */
package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native game's side of DownloadManagerNeitive: see NativeGame. */
@Implements(com.telnevia.DownloadManagerNeitive.class)
public class ShadowDownloadManagerNeitive {
    @Implementation
    protected static void setDownloadPercent(int requestId, int percent) {
        NativeGame.record("DownloadManagerNeitive.setDownloadPercent", requestId, percent);
    }

    @Implementation
    protected static void setDownloadComplate(int requestId, boolean success, int code) {
        NativeGame.record("DownloadManagerNeitive.setDownloadComplate", requestId, success, code);
    }
}
