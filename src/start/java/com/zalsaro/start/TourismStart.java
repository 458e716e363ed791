package com.zalsaro.start;

import com.zalsaro.stub.StubServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The program's start here: starts the server stand-in, then launches TSplashActivity in
 * Robolectric (the app's host on this machine) and prints what the first screen shows.
 */
public class TourismStart {

    public static void main(String[] args) {
        StubServer server = StubServer.start(Integer.getInteger("stub.port", StubServer.DEFAULT_PORT));
        Result result = new JUnitCore().run(TourismStartScreen.class);
        server.stop();
        if (!result.wasSuccessful()) {
            System.out.println("The app did not start: " + result.getFailures());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
