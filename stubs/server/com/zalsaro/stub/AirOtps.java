/*
 * Server stand-in (StubServer): the password-reset OTPs of the air backend, one per user id while a
 * reset is open. A new OTP is printed on standard output (the stand-in sends no mail);
 * StubServer.airPasswordOtp gives it to a test.
 */
package com.zalsaro.stub;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class AirOtps {

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> otps = new ConcurrentHashMap<>();

    String create(String userId) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(userId, otp);
        System.out.println("Server stand-in: password OTP for " + userId + ": " + otp);
        return otp;
    }

    String get(String userId) {
        return otps.get(userId);
    }

    boolean matches(String userId, String otp) {
        return otp != null && otp.equals(otps.get(userId));
    }

    void remove(String userId) {
        otps.remove(userId);
    }
}
