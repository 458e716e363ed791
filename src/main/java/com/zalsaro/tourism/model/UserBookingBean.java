/*
 * Holds one user's booking choices as a mutable, serializable bean that is filled in field by
 * field through its setters and read back through its getters. It keeps the chosen package and
 * class, the tour date and passenger counts, boarding and deboarding stations, registration, ID
 * proof, referral and coupon details, and a pre-confirmation fare. It also collects room and
 * passenger entries in two lists. Those two list setters append to the list rather than replace
 * it, so each call adds one more entry.
 */
package com.zalsaro.tourism.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No setter checks its argument or keeps related fields in step, so the values hold only what
 * callers last wrote.
 */
public class UserBookingBean implements Serializable {

	//user selected package.
	private int flowOfPkg;
	/**
	 * Most String fields start as the empty string rather than null, so their getters return ""
	 * until a setter runs, unless a caller sets null explicitly.
	 */
	private String pkgName = "";
	private String pkgCode = "";
	private String pkgDur = "";
	private String pkgTrainNo = "";
	private String pkgHotelOcc = "";
	private String pkgType = "";
	private String airPkg = "";
	private String charterType = "";
	private String pkgCategory = "";
	private String availPool = "";
	private String pkgTrainNam = "";
	private String totalFare = "";
	private String selectPkgClass= "";
	//user selected package class Code.
	private String classCode = "";
	//user selected journey date
	private String tourDate = "";
	//total number of pass.
	private String noOfPass = "99";
	/**
	 * Each count starts at 0 and is stored as given, with no check that it is non-negative.
	 * Nothing here keeps these counts in step with one another.
	 */
	private int noOfAdult;
	private int noOfChild;
	private int noOfChild511;
	private int noOfChild25;
	private int noOfChild02;
	//Train Bording Stastion
	private String board = "";
	private String boardDateTime = "";
	private String boardDest = "";
	//Train Debording Stastion
	private String deboard = "";
	private String deboardDateTime = "";
	private String deboardSrc = "";
	//Pnr Details Passenger needs
	private String pnrVisibility = "";
	private String pnrValue = "";
	//Group Booking?
	private String groupBooking = "NO";
	//user will book hotle on group?
	private String hotelOccupency = "";
	//Register Mobile User detail.
	private String userAlias = "";
	private String password = "";
	private String email = "";
	private String mobileNo = "";
	//Passenger Selected Object Position
	private int positionPass;
	/**
	 * These position ints start at 0, like positionPass above, until their setters store another
	 * value.
	 */
	private int positionBoard;
	private int positionDeboard;
	//Source Info , ProofOfPass and Id Number
	private int positionSource = 0;
	private int positionProofType = 0;
	private String sourceInfo = "";
	private String proofType = "";
	private String idNum = "";
	//Passenger Give information about referral code!
	private String referCode = "";
	private String referMob = "";
	//Coupon Code filled by pass..
	private String cupponCode = "";

	/**
	 * Stays null until setPreConfirmFare is called, so callers of getPreConfirmFare must handle
	 * null before it is set.
	 */
	private PreConfirmFareBean preConfirmFare;
	/**
	 * Both lists are created with the bean and never reassigned by any method here, so their
	 * getters never return null. A new bean returns an empty list.
	 */
	private ArrayList<AccomodationBean> roomsItemList = new ArrayList<AccomodationBean>();
	private ArrayList<PassengerDetailBean> passDetailList = new ArrayList<PassengerDetailBean>();

	/**
	 * Returns the bean's own list rather than a copy, so anything a caller adds or removes changes
	 * the bean's contents.
	 */
	public ArrayList<AccomodationBean> getRoomsItemList() {
		return roomsItemList;
	}

	/**
	 * Despite its name, this appends the argument to roomsItemList. Two calls add two entries, the
	 * same object can be added twice, and a null argument is stored as a null element. There is no
	 * method here to clear or replace the list.
	 */
	public void setRoomsItemList(AccomodationBean roomsItemList) {
		this.roomsItemList.add(roomsItemList);
	}

	/**
	 * Returns the live list, as getRoomsItemList does, so callers share and can change the bean's
	 * passenger entries.
	 */
	public ArrayList<PassengerDetailBean> getPassDetailList() {
		return passDetailList;
	}

	/**
	 * Appends one passenger entry per call, with no duplicate or null check. For example, three
	 * calls leave three elements, in call order.
	 */
	public void setPassDetailList(PassengerDetailBean passDetailList) {
		this.passDetailList.add(passDetailList);
	}

	public String getPkgType() {
		return pkgType;
	}

	public void setPkgType(String pkgType) {
		this.pkgType = pkgType;
	}

	public String getTotalFare() {
		return totalFare;
	}

	public void setTotalFare(String totalFare) {
		this.totalFare = totalFare;
	}

	public String getAirPkg() {
		return airPkg;
	}

	public void setAirPkg(String airPkg) {
		this.airPkg = airPkg;
	}

	public String getCharterType() {
		return charterType;
	}

	public void setCharterType(String charterType) {
		this.charterType = charterType;
	}

	public String getPkgCategory() {
		return pkgCategory;
	}

	public void setPkgCategory(String pkgCategory) {
		this.pkgCategory = pkgCategory;
	}

	public String getAvailPool() {
		return availPool;
	}

	public void setAvailPool(String availPool) {
		this.availPool = availPool;
	}

	public String getPkgTrainNam() {
		return pkgTrainNam;
	}

	public void setPkgTrainNam(String pkgTrainNam) {
		this.pkgTrainNam = pkgTrainNam;
	}

	public int getFlowOfPkg() {
		return flowOfPkg;
	}

	public void setFlowOfPkg(int flowOfPkg) {
		this.flowOfPkg = flowOfPkg;
	}

	public String getPkgCode() {
		return pkgCode;
	}

	public void setPkgCode(String pkgCode) {
		this.pkgCode = pkgCode;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getTourDate() {
		return tourDate;
	}

	public void setTourDate(String tourDate) {
		this.tourDate = tourDate;
	}

	/**
	 * Returns the String total as last set, or "99" if setNoOfPass was never called. It is not
	 * computed from the adult and child counts.
	 */
	public String getNoOfPass() {
		return noOfPass;
	}

	public void setNoOfPass(String noOfPass) {
		this.noOfPass = noOfPass;
	}

	public String getBoard() {
		return board;
	}

	public void setBoard(String board) {
		this.board = board;
	}

	public String getDeboard() {
		return deboard;
	}

	public void setDeboard(String deboard) {
		this.deboard = deboard;
	}

	public String getGroupBooking() {
		return groupBooking;
	}

	public void setGroupBooking(String groupBooking) {
		this.groupBooking = groupBooking;
	}

	public String getHotelOccupency() {
		return hotelOccupency;
	}

	public void setHotelOccupency(String hotelOccupency) {
		this.hotelOccupency = hotelOccupency;
	}

	public String getUserAlias() {
		return userAlias;
	}

	public void setUserAlias(String userAlias) {
		this.userAlias = userAlias;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public int getPositionPass() {
		return positionPass;
	}

	public void setPositionPass(int positionPass) {
		this.positionPass = positionPass;
	}

	public int getPositionBoard() {
		return positionBoard;
	}

	public void setPositionBoard(int positionBoard) {
		this.positionBoard = positionBoard;
	}

	public int getPositionDeboard() {
		return positionDeboard;
	}

	public void setPositionDeboard(int positionDeboard) {
		this.positionDeboard = positionDeboard;
	}

	public String getPkgDur() {
		return pkgDur;
	}

	public void setPkgDur(String pkgDur) {
		this.pkgDur = pkgDur;
	}

	public String getPkgTrainNo() {
		return pkgTrainNo;
	}

	public void setPkgTrainNo(String pkgTrainNo) {
		this.pkgTrainNo = pkgTrainNo;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getPkgHotelOcc() {
		return pkgHotelOcc;
	}

	public void setPkgHotelOcc(String pkgHotelOcc) {
		this.pkgHotelOcc = pkgHotelOcc;
	}

	public PreConfirmFareBean getPreConfirmFare() {
		return preConfirmFare;
	}

	/**
	 * Replaces any earlier fare object. Passing null puts the field back to its unset state.
	 */
	public void setPreConfirmFare(PreConfirmFareBean preConfirmFare) {
		this.preConfirmFare = preConfirmFare;
	}

	public String getBoardDateTime() {
		return boardDateTime;
	}

	public void setBoardDateTime(String boardDateTime) {
		this.boardDateTime = boardDateTime;
	}

	public String getBoardDest() {
		return boardDest;
	}

	public void setBoardDest(String boardDest) {
		this.boardDest = boardDest;
	}

	public String getDeboardDateTime() {
		return deboardDateTime;
	}

	public void setDeboardDateTime(String deboardDateTime) {
		this.deboardDateTime = deboardDateTime;
	}

	public String getDeboardSrc() {
		return deboardSrc;
	}

	public void setDeboardSrc(String deboardSrc) {
		this.deboardSrc = deboardSrc;
	}

	public String getSelectPkgClass() {
		return selectPkgClass;
	}

	public void setSelectPkgClass(String selectPkgClass) {
		this.selectPkgClass = selectPkgClass;
	}

	public String getSourceInfo() {
		return sourceInfo;
	}

	public void setSourceInfo(String sourceInfo) {
		this.sourceInfo = sourceInfo;
	}

	public String getProofType() {
		return proofType;
	}

	public void setProofType(String proofType) {
		this.proofType = proofType;
	}

	public String getIdNum() {
		return idNum;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public String getReferCode() {
		return referCode;
	}

	public void setReferCode(String referCode) {
		this.referCode = referCode;
	}

	public String getReferMob() {
		return referMob;
	}

	public void setReferMob(String referMob) {
		this.referMob = referMob;
	}

	public String getPnrVisibility() {
		return pnrVisibility;
	}

	public void setPnrVisibility(String pnrVisibility) {
		this.pnrVisibility = pnrVisibility;
	}

	public String getPnrValue() {
		return pnrValue;
	}

	public void setPnrValue(String pnrValue) {
		this.pnrValue = pnrValue;
	}

	/**
	 * Defaults to 0 from its explicit initialiser, so it reads 0 until setPositionSource runs.
	 */
	public int getPositionSource() {
		return positionSource;
	}

	public void setPositionSource(int positionSource) {
		this.positionSource = positionSource;
	}

	public int getPositionProofType() {
		return positionProofType;
	}

	public void setPositionProofType(int positionProofType) {
		this.positionProofType = positionProofType;
	}

	public String getCupponCode() {
		return cupponCode;
	}

	public void setCupponCode(String cupponCode) {
		this.cupponCode = cupponCode;
	}

	public int getNoOfAdult() {
		return noOfAdult;
	}

	/**
	 * Stores the value as given, including zero or negative numbers. It does not change noOfPass
	 * or the child counts.
	 */
	public void setNoOfAdult(int noOfAdult) {
		this.noOfAdult = noOfAdult;
	}

	public int getNoOfChild() {
		return noOfChild;
	}

	public void setNoOfChild(int noOfChild) {
		this.noOfChild = noOfChild;
	}

	public int getNoOfChild511() {
		return noOfChild511;
	}

	/**
	 * The child-count setters store each number independently of noOfChild and of one another, so
	 * no sum is kept between them.
	 */
	public void setNoOfChild511(int noOfChild511) {
		this.noOfChild511 = noOfChild511;
	}

	public int getNoOfChild25() {
		return noOfChild25;
	}

	public void setNoOfChild25(int noOfChild25) {
		this.noOfChild25 = noOfChild25;
	}

	public int getNoOfChild02() {
		return noOfChild02;
	}

	public void setNoOfChild02(int noOfChild02) {
		this.noOfChild02 = noOfChild02;
	}
}
