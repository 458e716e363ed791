/*
 * Holds one station entry as three strings, all null until set: the station code, a
 * bordDeboardStation value and a stnCodeScheduleTime value. TPackageDetailBean keeps these entries
 * in its boarding and deboarding lists.
 */
package com.zalsaro.tourism.model;

public class TStationInfo {
    private String stationCode,bordDeboardStation,stnCodeScheduleTime;

    public String getStnCodeScheduleTime() {
        return stnCodeScheduleTime;
    }

    public void setStnCodeScheduleTime(String stnCodeScheduleTime) {
        this.stnCodeScheduleTime = stnCodeScheduleTime;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getBordDeboardStation() {
        return bordDeboardStation;
    }

    public void setBordDeboardStation(String bordDeboardStation) {
        this.bordDeboardStation = bordDeboardStation;
    }
}
