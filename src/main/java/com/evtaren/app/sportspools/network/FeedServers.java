package com.evtaren.app.sportspools.network;

/**
 * The feeds' server addresses, read here alone. Each is a system property whose default is the
 * address the feed lives at; runs and tests on this machine point them at 127.0.0.1.
 */
public final class FeedServers {

    private FeedServers() {}

    public static String dbin() {
        return System.getProperty("sportspools.dbin.url", "http://203.0.113.10");
    }

    public static String sgpools() {
        return System.getProperty("sportspools.sgpools.url", "https://online.singaporepools.com");
    }
}
