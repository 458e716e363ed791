/*
 * Holds one itinerary: single strings for its number, note, onward, return and tour text, plus two
 * append-only lists, one of note strings and one of JourneyBean entries. The list setters add one
 * element per call and the getters return the live lists, so entries keep the order in which they
 * were set.
 */
package com.zalsaro.tourism.model;

import java.util.ArrayList;

public class ItineraryBean {

    private String itineraryNo;
    private String itineraryNote;
    private String itineraryReturn;
    private String itineraryOnward;
    private String itineraryTour;
    /**
     * This list is separate from the itineraryNote string. setIteneraryNote adds to this list and
     * never touches itineraryNote, while setItineraryNote replaces only the string.
     */
    private ArrayList<String> iteneraryNote = new ArrayList<>();

    public ArrayList<String> getIteneraryNote() {
        return iteneraryNote;
    }

    public void setIteneraryNote(String iteneraryNote) {
        this.iteneraryNote.add(iteneraryNote);
    }

    public String getItineraryNote() {
        return itineraryNote;
    }

    public void setItineraryNote(String itineraryNote) {
        this.itineraryNote = itineraryNote;
    }

    public String getItineraryReturn() {
        return itineraryReturn;
    }

    public void setItineraryReturn(String itineraryReturn) {
        this.itineraryReturn = itineraryReturn;
    }

    public String getItineraryOnward() {
        return itineraryOnward;
    }

    public void setItineraryOnward(String itineraryOnward) {
        this.itineraryOnward = itineraryOnward;
    }

    public String getItineraryTour() {
        return itineraryTour;
    }

    public void setItineraryTour(String itineraryTour) {
        this.itineraryTour = itineraryTour;
    }
    /**
     * Declared after the methods but still initialised when the object is built, so
     * getJourneyDetailsList never returns null.
     */
    private ArrayList<JourneyBean> journeyDetailsList = new ArrayList<>();

    public ArrayList<JourneyBean> getJourneyDetailsList() {
        return journeyDetailsList;
    }

    public void setJourneyDetailsList(JourneyBean journeyDetailsList) {
        this.journeyDetailsList.add(journeyDetailsList);
    }

    public String getItineraryNo() {
        return itineraryNo;
    }

    public void setItineraryNo(String itineraryNo) {
        this.itineraryNo = itineraryNo;
    }

}
