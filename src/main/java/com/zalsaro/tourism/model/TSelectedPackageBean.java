/*
 * Describes one selected package: names, codes, outbound and return train details, origin,
 * destination, duration, description, fare, image link, charter type, offline error message,
 * product type and source cities. Apart from the int pkgId, which defaults to 0, every field is a
 * string that stays null until set. Values such as fare and pkgOnOff are stored as given, without
 * parsing. Because the class is Serializable, the whole object can be written out and restored
 * with the values it holds.
 */
package com.zalsaro.tourism.model;

import java.io.Serializable;

public class TSelectedPackageBean implements Serializable {
    private String pkgName;
    private String trainName;
    private String pkgType;
    private String pkgOnOff;
    private String pkgCode;
    private String trainNum;
    private String destination;
    private String pkgDuration;
    private String pkgDescription;
    /**
     * The fare is kept as text, so totals or comparisons require the caller to parse it first.
     */
    private String fare;
    private String origin;
    private String imgUrl;
    private String retrnTrainName;
    /**
     * Holds a message text only; nothing here sets it based on pkgOnOff or any other field.
     */
    private String oflineErrorMsg;
    private String charterType;
    private String retrnTrainNum;
    private String airPkg;

    /**
     * This is a primitive, so an unset id reads as 0 rather than null, and a reader cannot tell 0
     * from unset.
     */
    private int pkgId;
    private String pkgProductType;
    /**
     * A single string; any list structure inside it must be agreed between the code that writes it
     * and the code that reads it.
     */
    private String sourceCities;

    public int getPkgId() {
        return pkgId;
    }

    public void setPkgId(int pkgId) {
        this.pkgId = pkgId;
    }

    public String getPkgType() {
        return pkgType;
    }

    public void setPkgType(String pkgType) {
        this.pkgType = pkgType;
    }

    public String getPkgOnOff() {
        return pkgOnOff;
    }

    public void setPkgOnOff(String pkgOnOff) {
        this.pkgOnOff = pkgOnOff;
    }

    /**
     * The return-train name and number are independent of trainName and trainNum, and may be null
     * even when those are set.
     */
    public String getRetrnTrainName() {
        return retrnTrainName;
    }

    public void setRetrnTrainName(String retrnTrainName) {
        this.retrnTrainName = retrnTrainName;
    }

    public String getPkgDuration() {
        return pkgDuration;
    }

    public void setPkgDuration(String pkgDuration) {
        this.pkgDuration = pkgDuration;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOflineErrorMsg() {
        return oflineErrorMsg;
    }

    public void setOflineErrorMsg(String oflineErrorMsg) {
        this.oflineErrorMsg = oflineErrorMsg;
    }

    public String getCharterType() {
        return charterType;
    }

    public void setCharterType(String charterType) {
        this.charterType = charterType;
    }

    public String getPkgDescription() {
        return pkgDescription;
    }

    public void setPkgDescription(String pkgDescription) {
        this.pkgDescription = pkgDescription;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPkgCode() {
        return pkgCode;
    }

    public void setPkgCode(String pkgCode) {
        this.pkgCode = pkgCode;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getRetrnTrainNum() {
        return retrnTrainNum;
    }

    public void setRetrnTrainNum(String retrnTrainNum) {
        this.retrnTrainNum = retrnTrainNum;
    }

    /**
     * airPkg is a string rather than a boolean, so any check on it must compare text.
     */
    public String getAirPkg() {
        return airPkg;
    }

    public void setAirPkg(String airPkg) {
        this.airPkg = airPkg;
    }

    public String getTrainNum() {
        return trainNum;
    }

    public void setTrainNum(String trainNum) {
        this.trainNum = trainNum;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPkgProductType() {
        return pkgProductType;
    }

    public void setPkgProductType(String pkgProductType) {
        this.pkgProductType = pkgProductType;
    }

    public String getSourceCities() {
        return sourceCities;
    }

    public void setSourceCities(String sourceCities) {
        this.sourceCities = sourceCities;
    }

}
