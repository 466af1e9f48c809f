package com.android.dns.thread;

/** Runs the SDK's background work (re-resolving a host) off the caller's thread. */
public class DnsThreadImpl {

    public void start(String name, Runnable runnable) {
        Thread thread = new Thread(runnable, name == null ? "dns-sdk" : name);
        thread.setDaemon(true);
        thread.start();
    }
}
