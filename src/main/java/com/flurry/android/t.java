/*
 * Runnable that, for a non-null url, calls a static n method with the owner's fields and the url,
 * then passes a new i to the owner.
 */
package com.flurry.android;

final class t implements Runnable {
    private ab owner;
    private String url;

    t(ab owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        // With a null url, only a message naming owner.a goes to z.d, and nothing is passed to
        // owner.c.
        if (this.url != null) {
            n.access$4400(this.owner.d, this.owner.b, this.url);
            this.owner.c.a(new i((byte) 8, this.owner.d.i()));
            return;
        }
        z.d(n.a, "Unable to launch in app market: " + this.owner.a);
    }
}
