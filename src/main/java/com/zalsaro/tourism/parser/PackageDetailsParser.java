/*
 * Turns one package-details JSON response into model beans and stores them on the TourismDataModel
 * at index 0 of TourismDataHolder's list, which must already hold that model. The constructor only
 * parses the text; pkgDetailsResponseParser then reads the OVERVIEW, INCLUSIONS, ITINERARY,
 * TERMS&CONDITIONS and CONTACT_US arrays in that order, uses only the first object of each, and
 * passes each finished bean to one setter of that model. Price strings become labelled
 * KeyValueBean entries, and values of exactly "0" are left out. Strings separated by "~", "^" and
 * "/" are split into lists of beans. All sections share one try block, so the first exception ends
 * the parse and leaves the later sections unset.
 */
package com.zalsaro.tourism.parser;

import android.content.Context;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.model.CancelPolicyBean;
import com.zalsaro.tourism.model.ContactBean;
import com.zalsaro.tourism.model.ContactDetailBean;
import com.zalsaro.tourism.model.InclusionBean;
import com.zalsaro.tourism.model.InclusionDetails;
import com.zalsaro.tourism.model.ItineraryBean;
import com.zalsaro.tourism.model.JourneyBean;
import com.zalsaro.tourism.model.KeyValueBean;
import com.zalsaro.tourism.model.OverviewBean;
import com.zalsaro.tourism.model.PeekGroupModel;
import com.zalsaro.tourism.model.SeasonsBean;
import com.zalsaro.tourism.model.TermsConditionBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.TAppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one parsed response. Each call to pkgDetailsResponseParser builds fresh beans from it and
 * passes them to the model's setters again.
 */
public class PackageDetailsParser {

    /**
     * Root of the parsed response. It stays null when the constructor's parse fails; the first
     * has() call in pkgDetailsResponseParser then throws, the catch there logs it, and no section
     * is stored.
     */
    JSONObject mJsonObject;

    Context mainActivity;

    /**
     * Nothing reaches the data holder until pkgDetailsResponseParser is called on the new
     * instance.
     */
    public PackageDetailsParser(Context mainActivity, String lresponseStr) {
        this.mainActivity = mainActivity;

        try {
            // org.json throws JSONException for text that is not a JSON object, such as an empty
            // string or an array at the top level. The error is only printed, so construction
            // itself always completes.
            mJsonObject = new JSONObject(lresponseStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the package details response into the first tourism data model.
     */
    public void pkgDetailsResponseParser() {
        // One try covers every section, so an exception in any section stops all the sections
        // after it. Sections already passed to the model stay set. The section that threw is never
        // stored, because each one calls its model setter only at its end.
        try {
            // OVERVIEW must be a JSON array whose first element is an object. getJSONArray and
            // getJSONObject(0) throw on a wrong type or an empty array, which ends the whole
            // parse.
            if (mJsonObject.has("OVERVIEW")) {
                JSONArray overviewJSONArray = mJsonObject.getJSONArray("OVERVIEW");

                // Only the count is logged; elements after index 0 are never read.
                TAppLogger.e("Total OVERVIEW ", "" + overviewJSONArray.length());
                JSONObject overviewObj = overviewJSONArray.getJSONObject(0);

                // Filled through the whole OVERVIEW block and passed to the model only at its end,
                // so a throw anywhere inside leaves the model's overview untouched.
                OverviewBean overBean = new OverviewBean();
                if (overviewObj.has("OVERVIEW_DESCRIPTION")) {
                    overBean.setDescription(overviewObj.optString("OVERVIEW_DESCRIPTION"));
                }
                // Each PEAK SEASON row yields one SeasonsBean for setPeekList. Each GROUP1_,
                // GROUP2_ or GROUP3_ADULT_FARE key in the same row yields one PeekGroupModel for
                // setPeekGroupList, so a row can add up to three groups. The groups are added
                // before the row's season bean, in the order 1, 2, 3.
                if (overviewObj.has("PEAK SEASON")) {
                    JSONArray peakJsnArr = overviewObj.getJSONArray("PEAK SEASON");
                    for (int peekIndex = 0; peekIndex < peakJsnArr.length(); peekIndex++) {
                        JSONObject jObj = peakJsnArr.getJSONObject(peekIndex);
                        // A fresh bean per row. A fare entry is added to it only when its value is
                        // not exactly "0".
                        SeasonsBean seasonsBean = new SeasonsBean();
                        if (jObj.has("CLASS")) {
                            seasonsBean.setCategory(jObj.optString("CLASS"));
                        }
                        if (jObj.has("SEASON_NOTE")) {
                            seasonsBean.setSeasonText(jObj.optString("SEASON_NOTE"));
                        }

                        // optString gives "" for a missing key, and "" is not "0", so a row that
                        // lacks SINGLE OCCUPANCY or TRIPLE OCCUPANCY always takes the else branch.
                        // Example: SINGLE "0", DOUBLE "5000", TRIPLE "0" gives one entry, "Adult
                        // Fare" 5000. SINGLE "4000", DOUBLE "5000", TRIPLE "0" gives "Single
                        // Occupancy" 4000 and "Double Occupancy" 5000.
                        if (jObj.optString("SINGLE OCCUPANCY").equalsIgnoreCase("0") &&
                                !jObj.optString("DOUBLE OCCUPANCY").equalsIgnoreCase("0") &&
                                jObj.optString("TRIPLE OCCUPANCY").equalsIgnoreCase("0")) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Adult Fare");
                            keyValueBean.setTitleValue(jObj.optString("DOUBLE OCCUPANCY"));
                            if (!jObj.optString("DOUBLE OCCUPANCY").equalsIgnoreCase("0"))
                                seasonsBean.setNormalFareList(keyValueBean);
                        } else {
                            // Each occupancy present in the row is added under its own label
                            // unless its value is exactly "0". A missing key adds nothing, but a
                            // key holding "" is still added with an empty price.
                            if (jObj.has("SINGLE OCCUPANCY")) {
                                KeyValueBean keyValueBean = new KeyValueBean();
                                keyValueBean.setTitleKey("Single Occupancy");
                                keyValueBean.setTitleValue(jObj.optString("SINGLE OCCUPANCY"));
                                if (!jObj.optString("SINGLE OCCUPANCY").equalsIgnoreCase("0"))
                                    seasonsBean.setNormalFareList(keyValueBean);
                            }
                            if (jObj.has("DOUBLE OCCUPANCY")) {
                                KeyValueBean keyValueBean = new KeyValueBean();
                                keyValueBean.setTitleKey("Double Occupancy");
                                keyValueBean.setTitleValue(jObj.optString("DOUBLE OCCUPANCY"));
                                if (!jObj.optString("DOUBLE OCCUPANCY").equalsIgnoreCase("0"))
                                    seasonsBean.setNormalFareList(keyValueBean);
                            }
                            if (jObj.has("TRIPLE OCCUPANCY")) {
                                KeyValueBean keyValueBean = new KeyValueBean();
                                keyValueBean.setTitleKey("Triple Occupancy");
                                keyValueBean.setTitleValue(jObj.optString("TRIPLE OCCUPANCY"));
                                if (!jObj.optString("TRIPLE OCCUPANCY").equalsIgnoreCase("0"))
                                    seasonsBean.setNormalFareList(keyValueBean);
                            }
                        }
                        // Child fares follow the adult rule. When the row collapsed to "Adult
                        // Fare" above and Child With Bed is "0", only Child Without Bed is kept,
                        // labelled "Child Fare". Example: with SINGLE "0", DOUBLE "5000", TRIPLE
                        // "0" and Child With Bed "0", a Child Without Bed of "2500" gives "Child
                        // Fare" 2500.
                        if (jObj.optString("SINGLE OCCUPANCY").equalsIgnoreCase("0") &&
                                !jObj.optString("DOUBLE OCCUPANCY").equalsIgnoreCase("0") &&
                                jObj.optString("TRIPLE OCCUPANCY").equalsIgnoreCase("0") &&
                                jObj.optString("Child With Bed").equalsIgnoreCase("0")) {
                            if (jObj.has("Child Without Bed")) {
                                KeyValueBean keyValueBean = new KeyValueBean();
                                keyValueBean.setTitleKey("Child Fare");
                                keyValueBean.setTitleValue(jObj.optString("Child Without Bed"));
                                if (!jObj.optString("Child Without Bed").equalsIgnoreCase("0"))
                                    seasonsBean.setNormalFareList(keyValueBean);
                            }
                        } else {
                            // Otherwise both child prices are added under their own labels. Each
                            // one is skipped when its key is missing or its value is exactly "0".
                            if (jObj.has("Child With Bed")) {
                                KeyValueBean keyValueBean = new KeyValueBean();
                                keyValueBean.setTitleKey("Child With Bed");
                                keyValueBean.setTitleValue(jObj.optString("Child With Bed"));
                                if (!jObj.optString("Child With Bed").equalsIgnoreCase("0"))
                                    seasonsBean.setNormalFareList(keyValueBean);
                            }
                            if (jObj.has("Child Without Bed")) {
                                KeyValueBean keyValueBean = new KeyValueBean();
                                keyValueBean.setTitleKey("Child Without Bed");
                                keyValueBean.setTitleValue(jObj.optString("Child Without Bed"));
                                if (!jObj.optString("Child Without Bed").equalsIgnoreCase("0"))
                                    seasonsBean.setNormalFareList(keyValueBean);
                            }
                        }
                        // Reused for up to three groups. Each GROUPn block assigns a new
                        // PeekGroupModel before writing to it.
                        PeekGroupModel peekGroup;
                        // Group 1 always takes CLASS, which is "" when the key is missing, and
                        // group type "1". Every price of every group, including groups 2 and 3, is
                        // added through setGrp1FareList.
                        if (jObj.has("GROUP1_ADULT_FARE")) {
                            peekGroup = new PeekGroupModel();
                            peekGroup.setPkgClass(jObj.optString("CLASS"));
                            peekGroup.setGroupTyp("1");
                            // The group fare has the form "single/double/triple", and indexes 1
                            // and 2 are always read. Missing or empty parts are read as "0", so
                            // "0/9000/" is read as "0/9000/0".
                            String[] fareArr = splitFare(jObj.optString("GROUP1_ADULT_FARE"), 3);
                            // Same collapse as the season fares: only the double part is kept when
                            // the single and triple parts are "0". Example: "0/9000/0" gives one
                            // "Group Adult Fare" of 9000, while "7000/9000/0" gives "Single
                            // Occupancy" 7000 and "Double Occupancy" 9000.
                            if (fareArr[0].equalsIgnoreCase("0") && !fareArr[1].equalsIgnoreCase("0") &&
                                    fareArr[2].equalsIgnoreCase("0")) {

                                if (!fareArr[1].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Group Adult Fare");
                                    keyValueBean.setTitleValue(fareArr[1]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }

                            } else {
                                // Each of the three parts is added under its own label unless it
                                // is "0". splitFare has already turned missing or empty parts into
                                // "0", so they are skipped here.
                                if (!fareArr[0].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Single Occupancy");
                                    keyValueBean.setTitleValue(fareArr[0]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }
                                if (!fareArr[1].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Double Occupancy");
                                    keyValueBean.setTitleValue(fareArr[1]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }
                                if (!fareArr[2].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("triple Occupancy");
                                    keyValueBean.setTitleValue(fareArr[2]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }
                            }
                            // The pax count is stored as text without any check. Without the key,
                            // setGroupPax is never called for this group.
                            if (jObj.has("GROUP1_NOOF_PAX"))
                                peekGroup.setGroupPax(jObj.optString("GROUP1_NOOF_PAX"));

                            // The child fare has the form "with bed/without bed". Index 1 is read
                            // on both branches. A missing key or missing or empty parts are read
                            // as "0".
                            String[] childFareArr = splitFare(jObj.optString("GROUP1_CHILD_FARE"), 2);
                            // As for the season fares: when the adult single and triple parts
                            // and the child with-bed part are "0", only the without-bed price is
                            // kept, labelled "Child Fare".
                            if (fareArr[0].equalsIgnoreCase("0") && fareArr[2].equalsIgnoreCase("0") &&
                                    childFareArr[0].equalsIgnoreCase("0")) {

                                // Example: adult "0/9000/0" with child "0/3000" gives a single
                                // "Child Fare" of 3000.
                                if (!childFareArr[1].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Child Fare");
                                    keyValueBean.setTitleValue(childFareArr[1]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }

                            } else {
                                // Example: child "2000/3000" gives "Child With Bed" 2000 and
                                // "Child Without Bed" 3000. A child value of "2000" alone gives
                                // only the with-bed entry, because splitFare fills the missing
                                // part with "0".
                                if (!childFareArr[0].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Child With Bed");
                                    keyValueBean.setTitleValue(childFareArr[0]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }
                                if (!childFareArr[1].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Child Without Bed");
                                    keyValueBean.setTitleValue(childFareArr[1]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }
                            }
                            // The group is stored even when every price was "0" and it holds no
                            // fare entries.
                            overBean.setPeekGroupList(peekGroup);
                        }
                        // Groups 2 and 3 repeat group 1's adult and child fare handling with their
                        // own GROUP2_ or GROUP3_ keys. Only the class label rule differs.
                        if (jObj.has("GROUP2_ADULT_FARE")) {
                            peekGroup = new PeekGroupModel();
                            // CLASS is written only when the group list is empty or its last group
                            // has an empty class; otherwise this group gets "". Example: in a row
                            // with CLASS "Deluxe" whose group 1 was just added with "Deluxe",
                            // group 2 gets an empty class, so the class text is not repeated for
                            // the row. The list spans all rows, so the last group may come from an
                            // earlier row.
                            if (!chekGroup1ContainGroupType(overBean, peekIndex))
                                peekGroup.setPkgClass(jObj.optString("CLASS"));
                            else
                                peekGroup.setPkgClass("");
                            peekGroup.setGroupTyp("2");
                            String[] fareArr = splitFare(jObj.optString("GROUP2_ADULT_FARE"), 3);
                            if (fareArr[0].equalsIgnoreCase("0") && !fareArr[1].equalsIgnoreCase("0") &&
                                    fareArr[2].equalsIgnoreCase("0")) {

                                if (!fareArr[1].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Group Adult Fare");
                                    keyValueBean.setTitleValue(fareArr[1]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }

                            } else {
                                if (!fareArr[0].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Single Occupancy");
                                    keyValueBean.setTitleValue(fareArr[0]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }
                                if (!fareArr[1].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Double Occupancy");
                                    keyValueBean.setTitleValue(fareArr[1]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }
                                if (!fareArr[2].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("triple Occupancy");
                                    keyValueBean.setTitleValue(fareArr[2]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }
                            }
                            // Stored as text only when the key exists, as for group 1.
                            if (jObj.has("GROUP2_NOOF_PAX"))
                                peekGroup.setGroupPax(jObj.optString("GROUP2_NOOF_PAX"));

                            String[] childFareArr = splitFare(jObj.optString("GROUP2_CHILD_FARE"), 2);
                            if (fareArr[0].equalsIgnoreCase("0") && fareArr[2].equalsIgnoreCase("0") &&
                                    childFareArr[0].equalsIgnoreCase("0")) {

                                if (!childFareArr[1].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Child Fare");
                                    keyValueBean.setTitleValue(childFareArr[1]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }

                            } else {
                                if (!childFareArr[0].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Child With Bed");
                                    keyValueBean.setTitleValue(childFareArr[0]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }
                                if (!childFareArr[1].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Child Without Bed");
                                    keyValueBean.setTitleValue(childFareArr[1]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }
                            }
                            overBean.setPeekGroupList(peekGroup);
                        }
                        if (jObj.has("GROUP3_ADULT_FARE")) {
                            peekGroup = new PeekGroupModel();
                            // Same rule, tested against whatever group is last in the list. That
                            // is group 2 when this row has one, otherwise group 1, otherwise a
                            // group from an earlier row.
                            if (!chekGroup2ContainGroupType(overBean, peekIndex))
                                peekGroup.setPkgClass(jObj.optString("CLASS"));
                            else
                                peekGroup.setPkgClass("");
                            peekGroup.setGroupTyp("3");
                            String[] fareArr = splitFare(jObj.optString("GROUP3_ADULT_FARE"), 3);
                            if (fareArr[0].equalsIgnoreCase("0") && !fareArr[1].equalsIgnoreCase("0") &&
                                    fareArr[2].equalsIgnoreCase("0")) {

                                if (!fareArr[1].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Group Adult Fare");
                                    keyValueBean.setTitleValue(fareArr[1]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }

                            } else {
                                if (!fareArr[0].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Single Occupancy");
                                    keyValueBean.setTitleValue(fareArr[0]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }
                                if (!fareArr[1].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Double Occupancy");
                                    keyValueBean.setTitleValue(fareArr[1]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }
                                if (!fareArr[2].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("triple Occupancy");
                                    keyValueBean.setTitleValue(fareArr[2]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }
                            }
                            if (jObj.has("GROUP3_NOOF_PAX"))
                                peekGroup.setGroupPax(jObj.optString("GROUP3_NOOF_PAX"));

                            String[] childFareArr = splitFare(jObj.optString("GROUP3_CHILD_FARE"), 2);
                            if (fareArr[0].equalsIgnoreCase("0") && fareArr[2].equalsIgnoreCase("0") &&
                                    childFareArr[0].equalsIgnoreCase("0")) {

                                if (!childFareArr[1].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Child Fare");
                                    keyValueBean.setTitleValue(childFareArr[1]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }

                            } else {
                                if (!childFareArr[0].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Child With Bed");
                                    keyValueBean.setTitleValue(childFareArr[0]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }
                                if (!childFareArr[1].equalsIgnoreCase("0")) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setTitleKey("Child Without Bed");
                                    keyValueBean.setTitleValue(childFareArr[1]);
                                    peekGroup.setGrp1FareList(keyValueBean);
                                }
                            }
                            overBean.setPeekGroupList(peekGroup);
                        }
                        // The season bean is added after its groups, and it is added even when no
                        // fare passed the "0" filter.
                        overBean.setPeekList(seasonsBean);
                    }
                }
                // OFF SEASON rows are not collapsed into "Adult Fare" or "Child Fare" and carry no
                // group fares. Each of the five prices present is added under its own label unless
                // it is exactly "0".
                if (overviewObj.has("OFF SEASON")) {
                    JSONArray offJsnArr = overviewObj.getJSONArray("OFF SEASON");
                    for (int offIndex = 0; offIndex < offJsnArr.length(); offIndex++) {
                        JSONObject jObj = offJsnArr.getJSONObject(offIndex);
                        SeasonsBean seasonsBean = new SeasonsBean();
                        if (jObj.has("CLASS")) {
                            seasonsBean.setCategory(jObj.optString("CLASS"));
                        }
                        if (jObj.has("SEASON_NOTE")) {
                            seasonsBean.setSeasonText(jObj.optString("SEASON_NOTE"));
                        }
                        if (jObj.has("SINGLE OCCUPANCY")) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Single Occupancy");
                            keyValueBean.setTitleValue(jObj.optString("SINGLE OCCUPANCY"));
                            if (!jObj.optString("SINGLE OCCUPANCY").equalsIgnoreCase("0"))
                                seasonsBean.setNormalFareList(keyValueBean);
                        }
                        if (jObj.has("DOUBLE OCCUPANCY")) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Double Occupancy");
                            keyValueBean.setTitleValue(jObj.optString("DOUBLE OCCUPANCY"));
                            if (!jObj.optString("DOUBLE OCCUPANCY").equalsIgnoreCase("0"))
                                seasonsBean.setNormalFareList(keyValueBean);
                        }
                        if (jObj.has("TRIPLE OCCUPANCY")) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Triple Occupancy");
                            keyValueBean.setTitleValue(jObj.optString("TRIPLE OCCUPANCY"));
                            if (!jObj.optString("TRIPLE OCCUPANCY").equalsIgnoreCase("0"))
                                seasonsBean.setNormalFareList(keyValueBean);
                        }

                        if (jObj.has("Child With Bed")) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Child With Bed");
                            keyValueBean.setTitleValue(jObj.optString("Child With Bed"));
                            if (!jObj.optString("Child With Bed").equalsIgnoreCase("0"))
                                seasonsBean.setNormalFareList(keyValueBean);
                        }
                        if (jObj.has("Child Without Bed")) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Child Without Bed");
                            keyValueBean.setTitleValue(jObj.optString("Child Without Bed"));
                            if (!jObj.optString("Child Without Bed").equalsIgnoreCase("0"))
                                seasonsBean.setNormalFareList(keyValueBean);
                        }
                        // One bean per row, in array order.
                        overBean.setOffSeasonList(seasonsBean);
                    }
                }
                // Handled exactly like OFF SEASON, but the beans go to setSpecialSeasonList.
                if (overviewObj.has("SPECIAL SEASON")) {
                    JSONArray offJsnArr = overviewObj.getJSONArray("SPECIAL SEASON");
                    for (int offIndex = 0; offIndex < offJsnArr.length(); offIndex++) {
                        JSONObject jObj = offJsnArr.getJSONObject(offIndex);
                        SeasonsBean seasonsBean = new SeasonsBean();
                        if (jObj.has("CLASS")) {
                            seasonsBean.setCategory(jObj.optString("CLASS"));
                        }
                        if (jObj.has("SEASON_NOTE")) {
                            seasonsBean.setSeasonText(jObj.optString("SEASON_NOTE"));
                        }
                        if (jObj.has("SINGLE OCCUPANCY")) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Single Occupancy");
                            keyValueBean.setTitleValue(jObj.optString("SINGLE OCCUPANCY"));
                            if (!jObj.optString("SINGLE OCCUPANCY").equalsIgnoreCase("0"))
                                seasonsBean.setNormalFareList(keyValueBean);
                        }
                        if (jObj.has("DOUBLE OCCUPANCY")) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Double Occupancy");
                            keyValueBean.setTitleValue(jObj.optString("DOUBLE OCCUPANCY"));
                            if (!jObj.optString("DOUBLE OCCUPANCY").equalsIgnoreCase("0"))
                                seasonsBean.setNormalFareList(keyValueBean);
                        }
                        if (jObj.has("TRIPLE OCCUPANCY")) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Triple Occupancy");
                            keyValueBean.setTitleValue(jObj.optString("TRIPLE OCCUPANCY"));
                            if (!jObj.optString("TRIPLE OCCUPANCY").equalsIgnoreCase("0"))
                                seasonsBean.setNormalFareList(keyValueBean);
                        }

                        if (jObj.has("Child With Bed")) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Child With Bed");
                            keyValueBean.setTitleValue(jObj.optString("Child With Bed"));
                            if (!jObj.optString("Child With Bed").equalsIgnoreCase("0"))
                                seasonsBean.setNormalFareList(keyValueBean);
                        }
                        if (jObj.has("Child Without Bed")) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Child Without Bed");
                            keyValueBean.setTitleValue(jObj.optString("Child Without Bed"));
                            if (!jObj.optString("Child Without Bed").equalsIgnoreCase("0"))
                                seasonsBean.setNormalFareList(keyValueBean);
                        }
                        overBean.setSpecialSeasonList(seasonsBean);
                    }
                }
                if (overviewObj.has("OVERVIEW_PACKAGE_DETAIL")) {
                    // Each "~" item has the form "label^value" and is split at the first "^", with
                    // both sides trimmed. For example, "Duration ^ 3 Nights" gives "Duration" and
                    // "3 Nights". An item without "^" throws and stops the rest of the parse. An
                    // empty value splits to one empty item, which is skipped.
                    String[] pkgDetail = overviewObj.optString("OVERVIEW_PACKAGE_DETAIL").split("~");
                    for (int i = 0; i < pkgDetail.length; i++) {
                        String pkgDtail = pkgDetail[i];
                        if (pkgDtail.equalsIgnoreCase(""))
                            continue;
                        KeyValueBean keyValueBean = new KeyValueBean();
                        // indexOf("^") is used as the end of the key, so the key stops before the
                        // first "^" and any later "^" stays in the value. For "A^B^C" the key is
                        // "A" and the value is "B^C".
                        keyValueBean.setTitleKey(pkgDtail.substring(0, pkgDtail.indexOf("^")).trim());
                        keyValueBean.setTitleValue(pkgDtail.substring(pkgDtail.indexOf("^") + 1,
                                pkgDtail.length()).trim());
                        overBean.setPkgDetailList(keyValueBean);
                    }
                }
                // Notes are stored untrimmed and in order. An empty middle item, as in "a~~b", is
                // kept as "", while trailing empty items are dropped by split.
                if (overviewObj.has("OVERVIEW_NOTES") && !overviewObj.optString("OVERVIEW_NOTES").
                        equalsIgnoreCase("")) {
                    String[] noteArr = overviewObj.optString("OVERVIEW_NOTES").split("~");
                    for (int i = 0; i < noteArr.length; i++)
                        overBean.setNoteList(noteArr[i]);
                }
                ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).setOverview(overBean);
            }

            // INCLUSIONS uses the same first-element-only pattern as OVERVIEW, and an empty array
            // throws at getJSONObject(0). The three list fields below need no has() check, because
            // optString gives "" for a missing key and the empty test then skips the block.
            if (mJsonObject.has("INCLUSIONS")) {
                JSONArray inclusionJSONArray = mJsonObject.getJSONArray("INCLUSIONS");

                TAppLogger.e("Total INCLUSIONS ", "" + inclusionJSONArray.length());
                JSONObject incObj = inclusionJSONArray.getJSONObject(0);

                InclusionBean incBean = new InclusionBean();
                if (!incObj.optString("INCLUSION_PKG_INCLUDES").equalsIgnoreCase("")) {
                    String[] includeArr = incObj.optString("INCLUSION_PKG_INCLUDES").split("~");
                    for (int i = 0; i < includeArr.length; i++)
                        incBean.setIncludList(includeArr[i]);
                }
                if (!incObj.optString("INCLUSION_PKG_EXCLUDES").equalsIgnoreCase("")) {
                    String[] excludeArr = incObj.optString("INCLUSION_PKG_EXCLUDES").split("~");
                    for (int i = 0; i < excludeArr.length; i++)
                        incBean.setExcludList(excludeArr[i]);
                }
                if (!incObj.optString("INCLUSION_EXTRAINFO").equalsIgnoreCase("")) {
                    String[] extraArr = incObj.optString("INCLUSION_EXTRAINFO").split("~");
                    for (int i = 0; i < extraArr.length; i++)
                        incBean.setExtraInfoList(extraArr[i]);
                }
                // Each "~" item must have the form "place^details". Unlike
                // OVERVIEW_PACKAGE_DETAIL, empty items are not skipped. An empty middle item, or
                // any item without "^", makes substring throw and ends the whole parse before
                // INCLUSIONS is stored. Example: "City A ^ Hotel B" gives place "City A" and
                // details "Hotel B".
                if (incObj.has("HOTEL_DETAILS") && !incObj.optString("HOTEL_DETAILS").
                        equalsIgnoreCase("")) {
                    String[] hotelArr = incObj.optString("HOTEL_DETAILS").split("~");
                    for (int hotelIndex = 0; hotelIndex < hotelArr.length; hotelIndex++) {
                        String hotel = hotelArr[hotelIndex];
                        InclusionDetails details = new InclusionDetails();
                        details.setIncPlace(hotel.substring(0, hotel.indexOf("^")).trim());
                        details.setDetails(hotel.substring(hotel.indexOf("^") + 1, hotel.length()).trim());
                        incBean.setHotelList(details);
                    }
                }
                // Uses the same "place^details" split and rules as HOTEL_DETAILS, and passes each
                // item to setFlightInfo.
                if (incObj.has("FLIGHT_DETAILS") && !incObj.optString("FLIGHT_DETAILS").
                        equalsIgnoreCase("")) {
                    String[] hotelArr = incObj.optString("FLIGHT_DETAILS").split("~");
                    for (int hotelIndex = 0; hotelIndex < hotelArr.length; hotelIndex++) {
                        String flight = hotelArr[hotelIndex];
                        InclusionDetails details = new InclusionDetails();
                        details.setIncPlace(flight.substring(0, flight.indexOf("^")).trim());
                        details.setDetails(flight.substring(flight.indexOf("^") + 1, flight.length()).trim());
                        incBean.setFlightInfo(details);
                    }
                }
                // Split like OVERVIEW_NOTES, and the items are not trimmed.
                if (incObj.has("INCLUSION_NOTE") && !incObj.optString("INCLUSION_NOTE").
                        equalsIgnoreCase("")) {
                    String[] noteArr = incObj.optString("INCLUSION_NOTE").split("~");
                    for (int i = 0; i < noteArr.length; i++)
                        incBean.setNoteList(noteArr[i]);
                }
                ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).setInclusion(incBean);
            }

            // ITINERARY stores the tour text and package code as given, then one JourneyBean for
            // each "day^details" item.
            if (mJsonObject.has("ITINERARY")) {
                JSONArray itineraryJSONArray = mJsonObject.getJSONArray("ITINERARY");

                TAppLogger.e("Total ITINERARY ", "" + itineraryJSONArray.length());
                JSONObject itineraryObj = itineraryJSONArray.getJSONObject(0);

                ItineraryBean itineraryBean = new ItineraryBean();
                // optString gives "" when ITINERARY_TOUR or PACKAGE_CODE is missing, so both
                // setters are always called.
                itineraryBean.setItineraryTour(itineraryObj.optString("ITINERARY_TOUR"));
                itineraryBean.setItineraryNo(itineraryObj.optString("PACKAGE_CODE"));


                // ITINERARY_FULL is split without an empty check. A missing or empty value gives
                // one empty item, which is skipped.
                String[] itineraryArr = itineraryObj.optString("ITINERARY_FULL").split("~");
                for (int i = 0; i < itineraryArr.length; i++) {
                    if (itineraryArr[i].equalsIgnoreCase(""))
                        continue;
                    // Example: "Day 1 ^ Arrival and check-in" gives day "Day 1" and details
                    // "Arrival and check-in". A non-empty item with no "^" throws and ends the
                    // parse before the itinerary is stored.
                    JourneyBean journeyBean = new JourneyBean();
                    journeyBean.setJourneyDay(itineraryArr[i].
                            substring(0, itineraryArr[i].indexOf("^")).trim());
                    journeyBean.setJourneyDetails(itineraryArr[i].
                            substring(itineraryArr[i].indexOf("^") + 1,
                                    itineraryArr[i].length()).trim());
                    itineraryBean.setJourneyDetailsList(journeyBean);
                }

                // Each note item goes to setIteneraryNote in order and untrimmed.
                if (itineraryObj.has("ITINERARY_NOTE") && !itineraryObj.optString("ITINERARY_NOTE").
                        equalsIgnoreCase("")) {
                    String[] noteArr = itineraryObj.optString("ITINERARY_NOTE").split("~");
                    for (int i = 0; i < noteArr.length; i++)
                        itineraryBean.setIteneraryNote(noteArr[i]);
                }
                ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).setItinerary(itineraryBean);
            }

            // Reads the description as plain text, then the cancellation rules, then the "~"
            // notes, all from the first array element.
            if (mJsonObject.has("TERMS&CONDITIONS")) {
                JSONArray tncJSONArray = mJsonObject.getJSONArray("TERMS&CONDITIONS");

                TAppLogger.e("Total TERMS&CONDITIONS ", "" + tncJSONArray.length());
                JSONObject termsObj = tncJSONArray.getJSONObject(0);

                TermsConditionBean tnc = new TermsConditionBean();
                tnc.setTncDesc(termsObj.optString("TERMSCONDTN_DESCRIPTION"));

                // TERMSCONDTN_CANCLNPOLICY must be an array of objects, and getJSONArray throws if
                // it holds a string instead. Every object is scanned for CAN_RULE1 through
                // CAN_RULE6 in that order, so the policy list follows array order first and rule
                // number second.
                if (termsObj.has("TERMSCONDTN_CANCLNPOLICY")) {
                    JSONArray cancelJsonArr = termsObj.getJSONArray("TERMSCONDTN_CANCLNPOLICY");
                    for (int i = 0; i < cancelJsonArr.length(); i++) {
                        JSONObject jObj = cancelJsonArr.getJSONObject(i);
                        // A rule has the form "terms^charges". It is split at the first "^" and,
                        // unlike the other splits in this parser, is not trimmed. Example: "30
                        // days before travel^25%" gives terms "30 days before travel" and charges
                        // "25%". A non-empty rule without "^" throws and ends the parse.
                        if (jObj.has("CAN_RULE1") && !jObj.optString("CAN_RULE1").
                                equalsIgnoreCase("")) {
                            String str = jObj.optString("CAN_RULE1");
                            CancelPolicyBean cancelBean = new CancelPolicyBean();
                            cancelBean.setTerms(str.substring(0, str.indexOf("^")));
                            cancelBean.setCancelCharges(str.substring(str.indexOf("^") + 1,
                                    str.length()));
                            tnc.setCancelPolicyList(cancelBean);
                        }
                        // CAN_RULE2 to CAN_RULE6 repeat this handling. A missing or empty rule is
                        // skipped without affecting the others.
                        if (jObj.has("CAN_RULE2") && !jObj.optString("CAN_RULE2").
                                equalsIgnoreCase("")) {
                            String str = jObj.optString("CAN_RULE2");
                            CancelPolicyBean cancelBean = new CancelPolicyBean();
                            cancelBean.setTerms(str.substring(0, str.indexOf("^")));
                            cancelBean.setCancelCharges(str.substring(str.indexOf("^") + 1,
                                    str.length()));
                            tnc.setCancelPolicyList(cancelBean);
                        }
                        if (jObj.has("CAN_RULE3") && !jObj.optString("CAN_RULE3").
                                equalsIgnoreCase("")) {
                            String str = jObj.optString("CAN_RULE3");
                            CancelPolicyBean cancelBean = new CancelPolicyBean();
                            cancelBean.setTerms(str.substring(0, str.indexOf("^")));
                            cancelBean.setCancelCharges(str.substring(str.indexOf("^") + 1,
                                    str.length()));
                            tnc.setCancelPolicyList(cancelBean);
                        }
                        if (jObj.has("CAN_RULE4") && !jObj.optString("CAN_RULE4").
                                equalsIgnoreCase("")) {
                            String str = jObj.optString("CAN_RULE4");
                            CancelPolicyBean cancelBean = new CancelPolicyBean();
                            cancelBean.setTerms(str.substring(0, str.indexOf("^")));
                            cancelBean.setCancelCharges(str.substring(str.indexOf("^") + 1,
                                    str.length()));
                            tnc.setCancelPolicyList(cancelBean);
                        }
                        if (jObj.has("CAN_RULE5") && !jObj.optString("CAN_RULE5").
                                equalsIgnoreCase("")) {
                            String str = jObj.optString("CAN_RULE5");
                            CancelPolicyBean cancelBean = new CancelPolicyBean();
                            cancelBean.setTerms(str.substring(0, str.indexOf("^")));
                            cancelBean.setCancelCharges(str.substring(str.indexOf("^") + 1,
                                    str.length()));
                            tnc.setCancelPolicyList(cancelBean);
                        }
                        if (jObj.has("CAN_RULE6") && !jObj.optString("CAN_RULE6").
                                equalsIgnoreCase("")) {
                            String str = jObj.optString("CAN_RULE6");
                            CancelPolicyBean cancelBean = new CancelPolicyBean();
                            cancelBean.setTerms(str.substring(0, str.indexOf("^")));
                            cancelBean.setCancelCharges(str.substring(str.indexOf("^") + 1,
                                    str.length()));
                            tnc.setCancelPolicyList(cancelBean);
                        }
                    }
                }
                // Split like the other note fields, and an empty value skips the block.
                if (termsObj.has("TERMSCONDTN_NOTE") && !termsObj.optString("TERMSCONDTN_NOTE").
                        equalsIgnoreCase("")) {
                    String[] noteArr = termsObj.optString("TERMSCONDTN_NOTE").split("~");
                    for (int i = 0; i < noteArr.length; i++)
                        tnc.setNoteList(noteArr[i]);
                }
                ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).setTermsCondition(tnc);
            }

            // Builds one ContactDetailBean per name from four parallel "/" lists in the first
            // array element, plus the free text in CONTACTUS_DETAILS.
            if (mJsonObject.has("CONTACT_US")) {
                ContactBean contactBean = new ContactBean();
                JSONArray contactJSONArray = mJsonObject.getJSONArray("CONTACT_US");

                TAppLogger.e("Total CONTACT_US ", "" + contactJSONArray.length());
                JSONObject contactObj = contactJSONArray.getJSONObject(0);
                if (contactObj.has("CONTACTUS_NAME")) {
                    // The four "/" lists are matched by index. Email, phone or address parts
                    // missing for a name are stored as "". Split drops trailing empty parts,
                    // which can shorten a list.
                    String[] nam = contactObj.optString("CONTACTUS_NAME").split("/");
                    String[] email = contactObj.optString("CONTACTUS_EMAIL").split("/");
                    String[] mob = contactObj.optString("CONTACTUS_PHONE").split("/");
                    String[] address = contactObj.optString("CONTACTUS_ADDRESS").split("/");
                    for (int index = 0; index < nam.length; index++) {
                        // A name equal to "ABCD", ignoring case, adds no bean, but its index is
                        // still used, so the next name still pairs with the next email, phone and
                        // address. Example: names "X/ABCD/Y" with phones "1/2/3" give X with phone
                        // 1 and Y with phone 3.
                        if (!nam[index].equalsIgnoreCase("ABCD")) {
                            ContactDetailBean bean = new ContactDetailBean();
                            bean.setContactName(nam[index]);
                            bean.setContactEmail(index < email.length ? email[index] : "");
                            bean.setContactPhone(index < mob.length ? mob[index] : "");
                            bean.setContactAddress(index < address.length ? address[index] : "");
                            contactBean.setContactList(bean);
                        }
                    }
                }
                // Stored without splitting. The contact bean is passed to the model even when
                // neither names nor details were present.
                if (contactObj.has("CONTACTUS_DETAILS")) {
                    contactBean.setContactDetails(contactObj.optString("CONTACTUS_DETAILS"));
                }
                ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).setContactBean(contactBean);
            }

        } catch (Exception e) {
            // Catches every exception, not only JSONException, so a failed substring, cast or
            // index never leaves this method. The failure shows only in the log, and the model
            // keeps whatever sections were already set.
            e.printStackTrace();
            TAppLogger.e("Exception Occoured PackageDetailsParser ", "" + e);
        }

    }

    // True when the last added peak group carries a package class.
    private boolean chekGroup1ContainGroupType(OverviewBean overBean, int peekIndex) {
        // This reads the last element of the overview's peak group list. When that list is still
        // empty, the group takes CLASS.
        boolean isContain = true;
        if (overBean.getPeekGroupList().size() == 0)
            return false;
        String pkgClass =
                overBean.getPeekGroupList().get(overBean.getPeekGroupList().size() - 1).
                        getPkgClass();
        // A class of "" counts as absent, so the next group writes its own CLASS.
        if (pkgClass.equalsIgnoreCase(""))
            isContain = false;
        else
            isContain = true;
        return isContain;
    }

    // True when the last added peak group carries a package class.
    private boolean chekGroup2ContainGroupType(OverviewBean overBean, int peekIndex) {
        boolean isContain = true;
        // Same test as chekGroup1ContainGroupType. It is applied before group 3 of a row is added,
        // so it usually sees that row's group 2.
        if (overBean.getPeekGroupList().size() == 0)
            return false;
        String pkgClass =
                overBean.getPeekGroupList().get(overBean.getPeekGroupList().size() - 1).
                        getPkgClass();
        if (pkgClass.equalsIgnoreCase(""))
            isContain = false;
        else
            isContain = true;
        return isContain;
    }

    // Splits a "/" price list into at least count parts. Missing or empty parts are "0".
    private String[] splitFare(String value, int count) {
        // split drops trailing empty parts, so "5000//" gives one part and "" gives one empty
        // part. Both kinds of gap become "0" below. Example with count 2: "" becomes {"0", "0"}.
        String[] parts = value.split("/");
        // The result is never shorter than count, so callers can read every index up to count - 1.
        // A value with more parts than count keeps them all, and callers ignore the extras.
        // Example: "1/2/3/4" with count 3 gives four parts.
        String[] result = new String[Math.max(count, parts.length)];
        // Only an exactly empty part is replaced. A part of spaces such as " " is kept, and since
        // it is not "0", callers add it as a price.
        for (int i = 0; i < result.length; i++)
            result[i] = (i < parts.length && !parts[i].equals("")) ? parts[i] : "0";
        // Callers compare the parts with "0", ignoring case. Any other text, including text that
        // is not a number, is stored as a price.
        return result;
    }

}
