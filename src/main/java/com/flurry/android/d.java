package com.flurry.android;

import android.content.Context;

final class d implements Runnable {
    private FlurryAgent c;
    private Context a;
    private boolean b;

    /**
     * The enabled flag is stored and passed unchanged to FlurryAgent.access$4900 with agent and
     * context.
     */
    d(FlurryAgent agent, Context context, boolean enabled) {
        this.c = agent;
        this.a = context;
        this.b = enabled;
    }

    @Override
    public final void run() {
        FlurryAgent.access$4900(this.c, this.a, this.b);
    }
}
