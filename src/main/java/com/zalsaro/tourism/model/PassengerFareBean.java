/*
 * Collects the fare entries for a package in sixteen separate lists of KeyValueBean. The lists are
 * split three ways: by passenger kind (occupancy, child, child 2-to-5, child 0-to-2), by
 * individual versus group, and by standard versus agent. Each list starts empty and is filled one
 * entry at a time through its set method, which appends rather than replaces. Each get method
 * returns the list itself, so writers and readers share the same list objects and see entries in
 * the order they were added.
 */
package com.zalsaro.tourism.model;

import java.util.ArrayList;

public class PassengerFareBean {
    /**
     * Every list is created eagerly, so a getter returns an empty list rather than null when
     * nothing has been added.
     */
    private ArrayList<KeyValueBean> occupencyFareList = new ArrayList<>();
    private ArrayList<KeyValueBean> childFareList = new ArrayList<>();
    private ArrayList<KeyValueBean> child2To5FareList = new ArrayList<>();
    private ArrayList<KeyValueBean> child0To2FareList = new ArrayList<>();
    private ArrayList<KeyValueBean> occupencyGroupFareList = new ArrayList<>();
    private ArrayList<KeyValueBean> childGroupFareList = new ArrayList<>();
    private ArrayList<KeyValueBean> childGroup2To5FareList = new ArrayList<>();
    private ArrayList<KeyValueBean> childGroup0To2FareList = new ArrayList<>();


    //Agent Fare
    private ArrayList<KeyValueBean> occupencyAgentFareList = new ArrayList<>();
    /**
     * The agent lists mirror the eight standard lists one for one. Nothing here copies or derives
     * agent values from the standard ones, so a reader that wants agent fares must read from this
     * set.
     */
    private ArrayList<KeyValueBean> childAgentFareList = new ArrayList<>();
    private ArrayList<KeyValueBean> child2To5AgentFareList= new ArrayList<>();
    private ArrayList<KeyValueBean> child0To2AgentFareList = new ArrayList<>();
    private ArrayList<KeyValueBean> occupencyAgentGroupFareList = new ArrayList<>();
    private ArrayList<KeyValueBean> childAgentGroupFareList = new ArrayList<>();
    private ArrayList<KeyValueBean> child2To5AgentGroupFareList = new ArrayList<>();
    private ArrayList<KeyValueBean> child0To2AgentGroupFareList= new ArrayList<>();

    /**
     * Returns the live list, so a caller that adds to or clears it changes what every later caller
     * of this bean sees.
     */
    public ArrayList<KeyValueBean> getChildFareList() {
        return childFareList;
    }

    /**
     * Despite the set prefix this appends. Calling it twice with the same entry stores it twice,
     * and a null argument is stored as a null element.
     */
    public void setChildFareList(KeyValueBean KeyvalueBeans) {
        this.childFareList.add(KeyvalueBeans);
    }

    public ArrayList<KeyValueBean> getOccupencyFareList() {
        return occupencyFareList;
    }

    /**
     * Occupancy entries follow the same append rule. To replace the contents, a caller must first
     * clear the list obtained from the getter.
     */
    public void setOccupencyFareList(KeyValueBean KeyvalueBeans) {
        this.occupencyFareList.add(KeyvalueBeans);
    }

    public ArrayList<KeyValueBean> getChild2To5FareList() {
        return child2To5FareList;
    }

    public void setChild2To5FareList(KeyValueBean KeyvalueBeans) {
        this.child2To5FareList.add(KeyvalueBeans);
    }

    public ArrayList<KeyValueBean> getChild0To2FareList() {
        return child0To2FareList;
    }

    public void setChild0To2FareList(KeyValueBean KeyvalueBeans) {
        this.child0To2FareList.add(KeyvalueBeans);
    }

    public ArrayList<KeyValueBean> getOccupencyGroupFareList() {
        return occupencyGroupFareList;
    }

    /**
     * Group lists are kept apart from the non-group lists above, and adding to one leaves the
     * other unchanged.
     */
    public void setOccupencyGroupFareList(KeyValueBean KeyvalueBeans) {
        this.occupencyGroupFareList.add(KeyvalueBeans);
    }

    public ArrayList<KeyValueBean> getChildGroupFareList() {
        return childGroupFareList;
    }

    public void setChildGroupFareList(KeyValueBean KeyvalueBeans) {
        this.childGroupFareList.add(KeyvalueBeans);
    }

    public ArrayList<KeyValueBean> getChildGroup2To5FareList() {
        return childGroup2To5FareList;
    }

    public void setChildGroup2To5FareList(KeyValueBean KeyvalueBeans) {
        this.childGroup2To5FareList.add(KeyvalueBeans);
    }

    public ArrayList<KeyValueBean> getChildGroup0To2FareList() {
        return childGroup0To2FareList;
    }

    public void setChildGroup0To2FareList(KeyValueBean KeyvalueBeans) {
        this.childGroup0To2FareList.add(KeyvalueBeans);
    }

    public ArrayList<KeyValueBean> getOccupencyAgentFareList() {
        return occupencyAgentFareList;
    }

    /**
     * Agent setters append exactly like the standard ones.
     */
    public void setOccupencyAgentFareList(KeyValueBean KeyvalueBeans) {
        this.occupencyAgentFareList.add(KeyvalueBeans);
    }

    public ArrayList<KeyValueBean> getChildAgentFareList() {
        return childAgentFareList;
    }

    public void setChildAgentFareList(KeyValueBean keyvalueBeans) {
        this.childAgentFareList.add(keyvalueBeans);
    }

    public ArrayList<KeyValueBean> getChild2To5AgentFareList() {
        return child2To5AgentFareList;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what targets the list.
     * Without it, the name would resolve to the KeyValueBean argument.
     */
    public void setChild2To5AgentFareList(KeyValueBean child2To5AgentFareList) {
        this.child2To5AgentFareList.add(child2To5AgentFareList);
    }

    public ArrayList<KeyValueBean> getChild0To2AgentFareList() {
        return child0To2AgentFareList;
    }

    public void setChild0To2AgentFareList(KeyValueBean child0To2AgentFareList) {
        this.child0To2AgentFareList.add(child0To2AgentFareList);
    }

    public ArrayList<KeyValueBean> getChild0To2AgentGroupFareList() {
        return child0To2AgentGroupFareList;
    }

    public void setChild0To2AgentGroupFareList(KeyValueBean child0To2AgentGroupFareList) {
        this.child0To2AgentGroupFareList.add(child0To2AgentGroupFareList);
    }

    public ArrayList<KeyValueBean> getChild2To5AgentGroupFareList() {
        return child2To5AgentGroupFareList;
    }

    public void setChild2To5AgentGroupFareList(KeyValueBean child2To5AgentGroupFareList) {
        this.child2To5AgentGroupFareList.add(child2To5AgentGroupFareList);
    }

    public ArrayList<KeyValueBean> getChildAgentGroupFareList() {
        return childAgentGroupFareList;
    }

    public void setChildAgentGroupFareList(KeyValueBean childAgentGroupFareList) {
        this.childAgentGroupFareList.add(childAgentGroupFareList);
    }

    public ArrayList<KeyValueBean> getOccupencyAgentGroupFareList() {
        return occupencyAgentGroupFareList;
    }

    public void setOccupencyAgentGroupFareList(KeyValueBean occupencyAgentGroupFareList) {
        this.occupencyAgentGroupFareList.add(occupencyAgentGroupFareList);
    }
}
