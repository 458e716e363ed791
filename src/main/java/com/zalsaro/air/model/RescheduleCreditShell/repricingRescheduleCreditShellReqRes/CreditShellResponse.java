package com.zalsaro.air.model.RescheduleCreditShell.repricingRescheduleCreditShellReqRes;

/**
 * The credit shell part of the reprice reply (Gson, key creditShellResponse); only its presence is
 * read.
 */
public class CreditShellResponse {
}
