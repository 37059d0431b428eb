package com.cyreza.android;

import backend.BackendServer;

/** The backend stand-in for tests: started once per JVM on a free port, with ServiceGenerator pointed at it. */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("cyreza.base_url", "http://127.0.0.1:" + server.port() + "/");
            System.setProperty("cyreza.branch_url", backend.BranchStandIn.url(server));
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(backend.BranchStandIn.trust(server));
        }
        return server;
    }

    /** The OTP the server made for the number (it goes by SMS in real life). */
    public static String otpFor(String phoneNumber) {
        return start().otpFor(phoneNumber);
    }
}
