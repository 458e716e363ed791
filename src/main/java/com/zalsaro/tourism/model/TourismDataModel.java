/*
 * Holds one Serializable set of lists and beans: cities, packages, banners, rooms, cashbacks and
 * categories, single beans for a selected package and its sections, a confirmed TicketBean, and
 * four int bounds. As in TicketBean, most list setters append one element to a list created with
 * the object, while the single-bean and int setters overwrite. setAllPackageList is the one list
 * setter that swaps in the caller's whole list. Getters hand out the live lists, so callers that
 * add through them change this model directly.
 */
package com.zalsaro.tourism.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Default Java serialization writes every non-transient field, so each list and each bean stored
 * here is written along with the model.
 */
public class TourismDataModel implements Serializable {
    private ArrayList<SourceCityBean> sourceCityList = new ArrayList<>();
    private ArrayList<PackageTypeInfoBean> packageInfo = new ArrayList<>();
    private ArrayList<DualDataBean> dualBannerList = new ArrayList<>();
    private ArrayList<AccomodationBean> roomsItemList = new ArrayList<>();
    /**
     * Every list field is created at construction, so getters return an empty list rather than
     * null until something is added; allPackageList is the exception once setAllPackageList is
     * given null.
     */
    private ArrayList<CashbackBean> cashBackList = new ArrayList<>();
    /**
     * pkgCategory, bannerImageUrl and contactBean are package-private, so other classes in
     * com.zalsaro.tourism.model can change them without going through their setters.
     */
    ArrayList<CategoryAvailablity> pkgCategory = new ArrayList<>();
    private ArrayList<String> packageType = new ArrayList<>();
    private ArrayList<BannerBean> bannerList = new ArrayList<>();
    /**
     * The four bounds default to 0 and are stored as given; this class does not compare min with
     * max, so setting pkgFareMin to 500 and pkgFareMax to 200 returns both unchanged.
     */
    private int pkgFareMin, pkgFareMax, pkgDurMin, pkgDurMax;
    String bannerImageUrl;
    private FareAvailBean fareAvailable;
    private UserBookingBean userSelected;
    private PackageBookDetailBean pkgBookDetailBean;
    private OverviewBean overview;
    private InclusionBean inclusion;
    private ItineraryBean itinerary;
    private TermsConditionBean termsCondition;
    ContactBean contactBean;
    private HistoryBean historyBean;
    private TicketBean confirmTicket;
    private ArrayList<TAllPackagesBean> allPackageList = new ArrayList<>();
    private ArrayList<TSelectedPackageBean> selectedPkgList = new ArrayList<>();
    /**
     * selectedPackage shares the TAllPackagesBean type with allPackageList and offlinePkgList, but
     * nothing here ties it to either list, so it may hold an object found in neither.
     */
    private TAllPackagesBean selectedPackage;
    private ArrayList<TAllPackagesBean> offlinePkgList = new ArrayList<>();
    private ArrayList<TSelectedPackageBean> onlinePkgList = new ArrayList<>();

    public ArrayList<String> getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType.add(packageType);
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public ArrayList<DualDataBean> getDualBannerList() {
        return dualBannerList;
    }

    public void setDualBannerList(DualDataBean dualBannerList) {
        this.dualBannerList.add(dualBannerList);
    }

    public ArrayList<BannerBean> getBannerList() {
        return bannerList;
    }

    /**
     * Appends: two calls with banners A and B give getBannerList() as [A, B], kept in call order,
     * with duplicates and null accepted.
     */
    public void setBannerList(BannerBean bannerList) {
        this.bannerList.add(bannerList);
    }

    public ArrayList<SourceCityBean> getSourceCityList() {
        return sourceCityList;
    }

    public void setSourceCityList(SourceCityBean sourceCityList) {
        this.sourceCityList.add(sourceCityList);
    }

    public HistoryBean getHistoryBean() {
        return historyBean;
    }

    public void setHistoryBean(HistoryBean historyBean) {
        this.historyBean = historyBean;
    }

    public TicketBean getConfirmTicket() {
        return confirmTicket;
    }

    public void setConfirmTicket(TicketBean confirmTicket) {
        this.confirmTicket = confirmTicket;
    }

    public ArrayList<CashbackBean> getCashBackList() {
        return cashBackList;
    }

    public void setCashBackList(CashbackBean cashBackList) {
        this.cashBackList.add(cashBackList);
    }

    public ArrayList<AccomodationBean> getRoomsItemList() {
        return roomsItemList;
    }

    public void setRoomsItemList(AccomodationBean roomsItemList) {
        this.roomsItemList.add(roomsItemList);
    }

    public FareAvailBean getFareAvailable() {
        return fareAvailable;
    }

    public void setFareAvailable(FareAvailBean fareAvailable) {
        this.fareAvailable = fareAvailable;
    }

    public UserBookingBean getUserSelected() {
        return userSelected;
    }

    public void setUserSelected(UserBookingBean userSelected) {
        this.userSelected = userSelected;
    }

    public ArrayList<CategoryAvailablity> getPkgCategory() {
        return pkgCategory;
    }

    public void setPkgCategory(CategoryAvailablity pkgCategory) {
        this.pkgCategory.add(pkgCategory);
    }

    public OverviewBean getOverview() {
        return overview;
    }

    public void setOverview(OverviewBean overview) {
        this.overview = overview;
    }

    public InclusionBean getInclusion() {
        return inclusion;
    }

    public void setInclusion(InclusionBean inclusion) {
        this.inclusion = inclusion;
    }

    public ItineraryBean getItinerary() {
        return itinerary;
    }

    public void setItinerary(ItineraryBean itinerary) {
        this.itinerary = itinerary;
    }

    public TermsConditionBean getTermsCondition() {
        return termsCondition;
    }

    public void setTermsCondition(TermsConditionBean termsCondition) {
        this.termsCondition = termsCondition;
    }

    public ContactBean getContactBean() {
        return contactBean;
    }

    public void setContactBean(ContactBean contactBean) {
        this.contactBean = contactBean;
    }

    public ArrayList<PackageTypeInfoBean> getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageTypeInfoBean packageInfo) {
        this.packageInfo.add(packageInfo);
    }

    public PackageBookDetailBean getPkgBookDetailBean() {
        return pkgBookDetailBean;
    }

    public void setPkgBookDetailBean(PackageBookDetailBean pkgBookDetailBean) {
        this.pkgBookDetailBean = pkgBookDetailBean;
    }

    public TAllPackagesBean getSelectedPackage() {
        return selectedPackage;
    }

    public void setSelectedPackage(TAllPackagesBean selectedPackage) {
        this.selectedPackage = selectedPackage;
    }

    /**
     * Append setter; offlinePkgList and onlinePkgList fill separately from allPackageList and
     * selectedPkgList, and nothing here moves items between them.
     */
    public void setOfflinePkgList(TAllPackagesBean offlinePkgList) {
        this.offlinePkgList.add(offlinePkgList);
    }

    public ArrayList<TAllPackagesBean> getOfflinePkgList() {
        return offlinePkgList;
    }

    public ArrayList<TSelectedPackageBean> getOnlinePkgList() {
        return onlinePkgList;
    }

    public void setOnlinePkgList(TSelectedPackageBean onlinePkgList) {
        this.onlinePkgList.add(onlinePkgList);
    }

    public ArrayList<TAllPackagesBean> getAllPackageList() {
        return allPackageList;
    }

    /**
     * Replaces the field with the caller's own list instead of copying or appending, so later
     * changes the caller makes to that list show up here, and passing null makes getAllPackageList
     * return null.
     */
    public void setAllPackageList(ArrayList<TAllPackagesBean> allPackageList) {
        this.allPackageList = allPackageList;
    }

    public ArrayList<TSelectedPackageBean> getSelectedPkgList() {
        return selectedPkgList;
    }

    /**
     * Unlike setAllPackageList, this adds one TSelectedPackageBean to the existing list; to
     * replace the contents, clear the list returned by getSelectedPkgList first.
     */
    public void setSelectedPkgList(TSelectedPackageBean selectedPkgList) {
        this.selectedPkgList.add(selectedPkgList);
    }

    public int getPkgFareMin() {
        return pkgFareMin;
    }

    /**
     * Plain overwrite of an int: setPkgFareMin(100) followed by setPkgFareMin(80) leaves 80.
     */
    public void setPkgFareMin(int pkgFareMin) {
        this.pkgFareMin = pkgFareMin;
    }

    public int getPkgFareMax() {
        return pkgFareMax;
    }

    public void setPkgFareMax(int pkgFareMax) {
        this.pkgFareMax = pkgFareMax;
    }

    public int getPkgDurMin() {
        return pkgDurMin;
    }

    public void setPkgDurMin(int pkgDurMin) {
        this.pkgDurMin = pkgDurMin;
    }

    public int getPkgDurMax() {
        return pkgDurMax;
    }

    public void setPkgDurMax(int pkgDurMax) {
        this.pkgDurMax = pkgDurMax;
    }
}
