package com.zalsaro.air.model.RescheduleCreditShell;

/** Holds the reply of the reschedule (credit shell) request for the passenger screens. */
public class RescheduleCreditShellSingalton {

    private static RescheduleCreditShellSingalton instance;

    private RescheduleCreditShellResponse rescheduleCreditShellResponse;

    public static synchronized RescheduleCreditShellSingalton getInstance() {
        if (instance == null)
            instance = new RescheduleCreditShellSingalton();
        return instance;
    }

    public RescheduleCreditShellResponse getRescheduleCreditShellResponse() {
        return rescheduleCreditShellResponse;
    }
}
