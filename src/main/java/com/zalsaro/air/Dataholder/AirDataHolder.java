package com.zalsaro.air.Dataholder;

import com.zalsaro.air.model.AirDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the air search state for every screen; ActivityMain puts one AirDataModel at index 0.
 */
public class AirDataHolder {
    private static AirDataHolder mObjAirDataHolder;

    private List<AirDataModel> mList = new ArrayList<>();

    private AirDataHolder() {
    }

    public static synchronized AirDataHolder getListHolder() {
        if (mObjAirDataHolder == null) {
            mObjAirDataHolder = new AirDataHolder();
        }
        return mObjAirDataHolder;
    }

    public List<AirDataModel> getList() {
        return mList;
    }

    public void setList(List<AirDataModel> pList) {
        this.mList = pList;
    }
}
