package com.flurry.android;

final class t implements Runnable {
    private ab b;
    private String a;

    t(ab owner, String url) {
        this.b = owner;
        this.a = url;
    }

    @Override
    public final void run() {
        // With a null url only an error naming the owner's a is logged; nothing else runs.
        if (this.a != null) {
            n.access$4400(this.b.d, this.b.b, this.a);
            this.b.c.a(new i((byte) 8, this.b.d.i()));
            return;
        }
        z.d(n.a, "Unable to launch in app market: " + this.b.a);
    }
}
