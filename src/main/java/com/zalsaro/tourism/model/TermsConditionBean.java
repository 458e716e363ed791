/*
 * Holds a terms description plus ordered lists of CancelPolicyBean entries and note strings. Both
 * lists start empty, gain one element per set call and are returned live. Repeated calls therefore
 * accumulate entries, and callers can modify the lists directly.
 */
package com.zalsaro.tourism.model;

import java.util.ArrayList;

public class TermsConditionBean {

    private String tncDesc;
    private ArrayList<CancelPolicyBean>cancelPolicyList=new ArrayList<>();
    private ArrayList<String> noteList=new ArrayList<>();

    public String getTncDesc() {
        return tncDesc;
    }

    public void setTncDesc(String tncDesc) {
        this.tncDesc = tncDesc;
    }

    public ArrayList<CancelPolicyBean> getCancelPolicyList() {
        return cancelPolicyList;
    }

    public void setCancelPolicyList(CancelPolicyBean cancelPolicyList) {
        this.cancelPolicyList.add(cancelPolicyList);
    }

    public ArrayList<String> getNoteList() {
        return noteList;
    }

    public void setNoteList(String noteList) {
        this.noteList.add(noteList);
    }
}
