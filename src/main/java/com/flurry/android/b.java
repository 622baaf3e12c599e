package com.flurry.android;

import android.content.Context;

/**
 * Carries an agent and context into FlurryAgent.access$4400 when run.
 */
final class b implements Runnable {
    private FlurryAgent b;
    private Context a;
    
    b(FlurryAgent agent, Context context) {
        this.b = agent;
        this.a = context;
    }
    
    @Override
    public final void run() {
        FlurryAgent.access$4400(this.b, this.a);
    }
}
