/*
 * Holds the state of a package filter: fare and duration bounds, left and right index values,
 * flags that mark which filters changed, and append-only lists of chosen source cities and package
 * types. The four bounds are seeded at construction from the first entry in the shared
 * TourismDataHolder list, so that list must already hold a TourismDataModel at index 0 before any
 * instance is created. Setters for bounds, indexes and flags replace values, while the two list
 * setters add one entry per call.
 */
package com.zalsaro.tourism.model;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * On deserialisation the field initialisers do not run, so a restored filter keeps its saved
 * bounds instead of reading the holder again.
 */
public class PackageFilterBean implements Serializable {

    /**
     * Each of the four seeded fields reads the holder again as the object is built. If the first
     * element is not a TourismDataModel, the cast throws ClassCastException and construction
     * fails.
     */
    private int minFare = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getPkgFareMin();
    /**
     * The index fields start at 0 and the change flags at false. No code here relates the indexes
     * to the fare or duration bounds.
     */
    private int rightIndexFare;
    private int leftIndexFare;
    private int maxFare = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getPkgFareMax();
    private boolean isPriceChange;
    private boolean isPkgTypeSelect;
    private boolean isSourceCitySelect;
    private int maxDur = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getPkgDurMax();
    private int righttIndexDur;
    private int leftIndexDur;
    private boolean isDurationChange;
    private int minDur = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getPkgDurMin();

    /**
     * Unlike the other fields, these lists are package-private, so classes in this package can
     * reach them directly as well as through the getters.
     */
    ArrayList<SourceCityBean> prefferSourceCity = new ArrayList<>();
    ArrayList<PackageTypeInfoBean> prefferPkgTypeInfo = new ArrayList<>();

    public boolean isSourceCitySelect() {
        return isSourceCitySelect;
    }

    public void setIsSourceCitySelect(boolean isSourceCitySelect) {
        this.isSourceCitySelect = isSourceCitySelect;
    }

    public ArrayList<SourceCityBean> getPrefferSourceCity() {
        return prefferSourceCity;
    }

    public void setPrefferSourceCity(SourceCityBean prefferSourceCity) {
        this.prefferSourceCity.add(prefferSourceCity);
    }

    public ArrayList<PackageTypeInfoBean> getPrefferPkgTypeInfo() {
        return prefferPkgTypeInfo;
    }

    public int getLeftIndexFare() {
        return leftIndexFare;
    }

    public void setLeftIndexFare(int leftIndexFare) {
        this.leftIndexFare = leftIndexFare;
    }

    public int getRightIndexFare() {
        return rightIndexFare;
    }

    public void setRightIndexFare(int rightIndexFare) {
        this.rightIndexFare = rightIndexFare;
    }

    public void setPrefferPkgTypeInfo(PackageTypeInfoBean prefferPkgTypeInfo) {
        this.prefferPkgTypeInfo.add(prefferPkgTypeInfo);
    }

    public boolean isPkgTypeSelect() {
        return isPkgTypeSelect;
    }

    public void setIsPkgTypeSelect(boolean isPkgTypeSelect) {
        this.isPkgTypeSelect = isPkgTypeSelect;
    }

    public boolean isPriceChange() {
        return isPriceChange;
    }

    public void setIsPriceChange(boolean isPriceChange) {
        this.isPriceChange = isPriceChange;
    }

    public int getMinFare() {
        return minFare;
    }

    public void setMinFare(int minFare) {
        this.minFare = minFare;
    }

    public int getMaxFare() {
        return maxFare;
    }

    public void setMaxFare(int maxFare) {
        this.maxFare = maxFare;
    }

    public boolean isDurationChange() {
        return isDurationChange;
    }

    public void setIsDurationChange(boolean isDurationChange) {
        this.isDurationChange = isDurationChange;
    }

    public int getMinDur() {
        return minDur;
    }

    public void setMinDur(int minDur) {
        this.minDur = minDur;
    }

    public int getMaxDur() {
        return maxDur;
    }

    public void setMaxDur(int maxDur) {
        this.maxDur = maxDur;
    }

    public int getLeftIndexDur() {
        return leftIndexDur;
    }

    public void setLeftIndexDur(int leftIndexDur) {
        this.leftIndexDur = leftIndexDur;
    }

    public int getRighttIndexDur() {
        return righttIndexDur;
    }

    public void setRighttIndexDur(int righttIndexDur) {
        this.righttIndexDur = righttIndexDur;
    }
}
