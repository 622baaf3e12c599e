/*
 * Runnable that, when run, passes its stored agent and context to a static FlurryAgent method.
 */
package com.flurry.android;

import android.content.Context;

/**
 * Both fields are fixed at construction, so a later run uses the agent and context captured when
 * it was created.
 */
final class b implements Runnable {
    private FlurryAgent agent;
    private Context context;
    
    b(FlurryAgent agent, Context context) {
        this.agent = agent;
        this.context = context;
    }
    
    @Override
    public final void run() {
        FlurryAgent.access$4400(this.agent, this.context);
    }
}
