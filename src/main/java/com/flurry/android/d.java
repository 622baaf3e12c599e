/*
 * Runnable that, when run, passes its stored agent, context and enabled flag to a static
 * FlurryAgent method.
 */
package com.flurry.android;

import android.content.Context;

final class d implements Runnable {
    private FlurryAgent agent;
    private Context context;
    private boolean enabled;

    /**
     * All three values are captured at construction and passed unchanged when the runnable later
     * executes.
     */
    d(FlurryAgent agent, Context context, boolean enabled) {
        this.agent = agent;
        this.context = context;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        FlurryAgent.access$4900(this.agent, this.context, this.enabled);
    }
}
