package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native game's side of AlertMessageHelperNative: see NativeGame. */
@Implements(com.elririo.message.AlertMessageHelperNative.class)
public class ShadowAlertMessageHelperNative {
    @Implementation
    protected static void setMessageInfo(int type) {
        NativeGame.record("AlertMessageHelperNative.setMessageInfo", type);
    }
}
