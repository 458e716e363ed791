package com.zalsaro.air.model;

/** Passenger bean; the passenger screens only declare lists of it. */
public class PassDetailbean {
}
