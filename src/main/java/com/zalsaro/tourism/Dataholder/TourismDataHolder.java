/*
 * Keeps one process-wide list of tourism entries behind a lazily created instance. getListHolder
 * is synchronized, so concurrent first calls still create only one holder.
 */
package com.zalsaro.tourism.Dataholder;

import com.zalsaro.tourism.model.TourismDataModel;

import java.io.Serializable;
import java.util.ArrayList;

public class TourismDataHolder implements Serializable{
    private  static TourismDataHolder mObjTourismDataHolder;

    private ArrayList<TourismDataModel> mList=new ArrayList<>();

    private TourismDataHolder(){}

    public static synchronized TourismDataHolder getListHolder(){

        if(mObjTourismDataHolder==null){
            mObjTourismDataHolder=new TourismDataHolder();
        }
        return mObjTourismDataHolder;
    }

    /**
     * Returns the live list, so a caller's changes are seen by every user. setList stores the
     * caller's list itself, not a copy.
     */
    public ArrayList<TourismDataModel> getList(){
        return mList;
    }

    public void setList( ArrayList<TourismDataModel> pList){

        this.mList=pList;
    }

}
