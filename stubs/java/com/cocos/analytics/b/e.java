/*
 * Part of the analytics reporter written for this project (a replacement for the
 * missing reporter classes around com.cocos.analytics.b.a).
 * Writes the reporter's cached events to the store.
 */
package com.cocos.analytics.b;

final class e implements Runnable {

    private final a reporter;

    e(a reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.d();
    }
}
