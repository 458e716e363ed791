/*
 * Holds one package class's pricing attributes as plain strings: hotel, single, double and triple
 * occupancy values, child with and without extra bed, three pax-group values, the avail pool code
 * and the available categories. Nothing is parsed or validated, and each field stays null until
 * its setter is called. Callers must therefore handle null for any attribute the source did not
 * supply.
 */
package com.zalsaro.tourism.model;

public class TPackageClassBean {
    /**
     * Several fields share one declaration, but each still has its own getter and setter below.
     */
    private String hotelOccupancy,singleOccupancy,doubleOccupancy,tripleOccupancy;
    private String paxGroup1,paxGroup2,paxGroup3,availPoolCode,availCategories;
    private String childWithoutExtraBed;

    public String getChildExtraBed() {
        return childExtraBed;
    }

    public void setChildExtraBed(String childExtraBed) {
        this.childExtraBed = childExtraBed;
    }

    /**
     * Declared apart from the others but behaves like them: a plain string that is null by
     * default.
     */
    private String childExtraBed;

    public String getSingleOccupancy() {
        return singleOccupancy;
    }

    public void setSingleOccupancy(String singleOccupancy) {
        this.singleOccupancy = singleOccupancy;
    }

    public String getDoubleOccupancy() {
        return doubleOccupancy;
    }

    public void setDoubleOccupancy(String doubleOccupancy) {
        this.doubleOccupancy = doubleOccupancy;
    }

    public String getTripleOccupancy() {
        return tripleOccupancy;
    }

    public void setTripleOccupancy(String tripleOccupancy) {
        this.tripleOccupancy = tripleOccupancy;
    }


    /**
     * The three pax-group values are independent strings; nothing ties them to the occupancy
     * fields or to each other.
     */
    public String getPaxGroup1() {
        return paxGroup1;
    }

    public void setPaxGroup1(String paxGroup1) {
        this.paxGroup1 = paxGroup1;
    }

    public String getPaxGroup2() {
        return paxGroup2;
    }

    public void setPaxGroup2(String paxGroup2) {
        this.paxGroup2 = paxGroup2;
    }

    public String getPaxGroup3() {
        return paxGroup3;
    }

    public void setPaxGroup3(String paxGroup3) {
        this.paxGroup3 = paxGroup3;
    }

    public String getAvailPoolCode() {
        return availPoolCode;
    }

    public void setAvailPoolCode(String availPoolCode) {
        this.availPoolCode = availPoolCode;
    }

    public String getChildWithoutExtraBed() {
        return childWithoutExtraBed;
    }

    public void setChildWithoutExtraBed(String childWithoutExtraBed) {
        this.childWithoutExtraBed = childWithoutExtraBed;
    }

    public String getAvailCategories() {
        return availCategories;
    }

    public void setAvailCategories(String availCategories) {
        this.availCategories = availCategories;
    }

    public String getHotelOccupancy() {
        return hotelOccupancy;
    }

    public void setHotelOccupancy(String hotelOccupancy) {
        this.hotelOccupancy = hotelOccupancy;
    }
}
