package com.zalsaro.air.model.RescheduleCreditShell.repricingRescheduleCreditShellReqRes;

/**
 * Holds the credit shell request of a rescheduled booking and the credit shell part of the reprice
 * reply; booking asks for the credit shell OTP while both are set.
 */
public class PricingCreditShellRequestResponseSingalton {

    private static PricingCreditShellRequestResponseSingalton instance;

    private CreditShellRequest creditShellRequest;
    private CreditShellResponse creditShellResponse;

    public static synchronized PricingCreditShellRequestResponseSingalton getInstance() {
        if (instance == null)
            instance = new PricingCreditShellRequestResponseSingalton();
        return instance;
    }

    public CreditShellRequest getCreditShellRequest() {
        return creditShellRequest;
    }

    public CreditShellResponse getCreditShellResponse() {
        return creditShellResponse;
    }

    public void setCreditShellResponse(CreditShellResponse creditShellResponse) {
        this.creditShellResponse = creditShellResponse;
    }
}
