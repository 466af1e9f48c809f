/*
 * Stand-in for the AMap location SDK's support layer, SatObservation (the maker's location engine, not
 * served). One satellite's observation for RTK.
 */
package com.amap.location.support.security.gnssrtk;

public class SatObservation {
    public String obsType;
    public String satId;
    public String obsCode;
    public double pseudorange;
    public double cn0;
    public double doppler;
    public double pseudorangeRateMetersPerSecond;
    public double carrierPhase;
    public double lambda;
    public int carrierPhaseState;
    public double dopplerFromRate;
    public long sigmaNanos;
    public int isCT;
    public int isSmooth;

    public SatObservation(String obsType, String satId, double pseudorange, double cn0, double doppler,
                          double pseudorangeRate, double carrierPhase, double lambda, int carrierPhaseState,
                          double dopplerFromRate, long sigmaNanos) {
        this.obsType = obsType;
        this.satId = satId;
        this.obsCode = obsType;
        this.pseudorange = pseudorange;
        this.cn0 = cn0;
        this.doppler = doppler;
        this.pseudorangeRateMetersPerSecond = pseudorangeRate;
        this.carrierPhase = carrierPhase;
        this.lambda = lambda;
        this.carrierPhaseState = carrierPhaseState;
        this.dopplerFromRate = dopplerFromRate;
        this.sigmaNanos = sigmaNanos;
    }
}
