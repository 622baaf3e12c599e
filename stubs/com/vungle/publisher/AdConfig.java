package com.vungle.publisher;

/** Stand-in for the Vungle publisher SDK (not served): settings for one ad play. */
public class AdConfig {
    private boolean soundEnabled = false;

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }
}
