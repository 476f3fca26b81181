package com.prisadex.elife.apk;

import com.prisadex.elife.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Test classes whose tests share one stand-in server, started before the first and stopped after the last. */
public abstract class ServerTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
