/*
 * Renders each flight segment of a one-way route as a detail row. A row holds the carrier icon
 * loaded with Picasso, the flight number, dates, times, the airports with terminals, a halt or
 * layover line, a code-share note and a combined meal-and-baggage line. Halt text takes precedence
 * over layover text. Whichever is used goes to one of two panels depending on whether it mentions
 * "Halt" or "Layover". Baggage is described only on the first row, from the first segment's
 * baggage details, and the wording depends on the service provider and the carrier. Rows are
 * recycled through a holder kept in each view's tag.
 */
package com.zalsaro.air.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsaro.air.R;
import com.zalsaro.air.model.route_list.ModelRoutListItem;
import com.zalsaro.air.round.trip.domastic.model.LstBaggageDetails;
import com.zalsaro.air.util.Pref;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterOneWayFlightInfo extends BaseAdapter {


    Context mContext;
    /**
     * Segments in display order. Index 0 also supplies the baggage details shown on the first row.
     */
    ArrayList<ModelRoutListItem> routList;

    public AdapterOneWayFlightInfo(Context mContext,
                                   ArrayList<ModelRoutListItem> routList) {
        this.mContext = mContext;
        this.routList = routList;
    }

    @Override
    public int getCount() {
        return routList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item is exposed here. The segment at a position is only reachable through routList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyHolder holder;
        // The layout is inflated only when there is no recycled row. Otherwise the holder comes
        // from the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.flight_detail_info_item_layout,
                    null);
            holder = new MyHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }

        // The icon URL is the stored "flightIconPath" preference with the carrier code and ".png"
        // appended. For carrier AI it is the stored path followed by AI.png.
        Picasso.with(mContext).load(Pref.getString(mContext, "flightIconPath") + routList.get(i).getCarrear() + ".png")
                .into(holder.flightIcon);
        // The carrier and flight code are joined by a hyphen, so AI and 101 show as "AI-101".
        holder.flightFromAirCode.setText((routList.get(i).getCarrear()) + "-"
                + routList.get(i).getFlightCode());
        holder.flightStartDate.setText(routList.get(i).getDepartureDate());
        holder.flightEndDate.setText(routList.get(i).getArrivalDate());

        holder.flightDuration.setText(routList.get(i).getTravelDuration());
        holder.flightDepartFromCode.setText(routList.get(i).getFromAirportCode());
        holder.flightDepartTime.setText(routList.get(i).getDepartureTime());
        // A terminal goes on a second line under the airport name. Without one, "\n " is appended,
        // so the text still spans two lines.
        if (routList.get(i).getFromAirportTerminal() != null) {
            String terminal = "\n" + routList.get(i).getFromAirportTerminal();
            holder.flightDepartCity.setText(routList.get(i)
                    .getFromAirportName() + terminal);
        } else {
            holder.flightDepartCity
                    .setText(routList.get(i).getFromAirportName() + "\n ");
        }
        holder.flightArriveToCode.setText(routList.get(i).getToAirportCode());
        holder.flightArriveTime.setText(routList.get(i).getArrivalTime());
        if (routList.get(i).getToAirportTerminal() != null) {
            String terminal = "\n" + routList.get(i).getToAirportTerminal();
            holder.flightArriveCity.setText(routList.get(i)
                    .getToAirportName() + terminal);
        } else {
            holder.flightArriveCity
                    .setText(routList.get(i).getToAirportName() + "\n ");
        }

        // TextUtils.isEmpty already treats null as empty. The layover text is consulted only when
        // the halt text is null or empty, so halt wins when both are present.
        if (!TextUtils.isEmpty(routList.get(i).getHalt()) && routList.get(i).getHalt() != null) {

            String strHalt = null;
            String hStr = routList.get(i).getHalt();

            // Pipes become line breaks, so "Halt 1h|DEL" shows as "Halt 1h" over "DEL".
            if (hStr != null && !hStr.equals("")) {
                strHalt = hStr.replace("|", "\n");
            }

            // The match is case-sensitive. Text containing "Halt" or "Layover" goes to the halt
            // panel with the layover widgets hidden. Any other text, such as "2h 10m", goes to
            // layoverTime with the halt panel hidden. Both groups are set explicitly on each bind
            // because the row may be recycled.
            if (strHalt.contains("Halt") || strHalt.contains("Layover")) {
                holder.layoverTime.setVisibility(View.GONE);
                holder.relativelay1.setVisibility(View.GONE);
                holder.layLayover.setVisibility(View.GONE);

                holder.relativehalt.setVisibility(View.VISIBLE);
                holder.tv_halt.setVisibility(View.VISIBLE);
                holder.tv_halt.setText(strHalt);

            } else {

                holder.relativehalt.setVisibility(View.GONE);
                holder.tv_halt.setVisibility(View.GONE);

                holder.layoverTime.setVisibility(View.VISIBLE);
                holder.relativelay1.setVisibility(View.VISIBLE);
                holder.layLayover.setVisibility(View.VISIBLE);
                holder.layoverTime.setText(strHalt);
            }

        } else if (!TextUtils.isEmpty(routList.get(i).getLayover()) && routList.get(i).getLayover() != null) {

            String strLayover = null;
            String LayStr = routList.get(i).getLayover();

            // Same conversion as the halt text: each pipe becomes a line break.
            if (LayStr != null && !LayStr.equals("")) {
                strLayover = LayStr.replace("|", "\n");
            }

            // Same routing as the halt case. Text mentioning "Halt" or "Layover" fills the halt
            // panel, and any other text fills layoverTime.
            if (strLayover.contains("Halt") || strLayover.contains("Layover")) {
                holder.layoverTime.setVisibility(View.GONE);
                holder.relativelay1.setVisibility(View.GONE);
                holder.layLayover.setVisibility(View.GONE);

                holder.relativehalt.setVisibility(View.VISIBLE);
                holder.tv_halt.setVisibility(View.VISIBLE);
                holder.tv_halt.setText(strLayover);

            } else {

                holder.relativehalt.setVisibility(View.GONE);
                holder.tv_halt.setVisibility(View.GONE);

                holder.layoverTime.setVisibility(View.VISIBLE);
                holder.relativelay1.setVisibility(View.VISIBLE);
                holder.layLayover.setVisibility(View.VISIBLE);
                holder.layoverTime.setText(strLayover);
            }

        } else {
            // With no halt or layover text, both text holders are hidden, but the layLayover
            // container stays visible.
            holder.relativehalt.setVisibility(View.GONE);
            holder.tv_halt.setVisibility(View.GONE);
            holder.relativelay1.setVisibility(View.GONE);
            holder.layoverTime.setVisibility(View.GONE);

            holder.layLayover.setVisibility(View.VISIBLE);
        }


        // The code-share note is shown only when non-empty and is hidden otherwise, which also
        // resets a recycled row.
        if (!TextUtils.isEmpty(routList.get(i).getCodeShareText())) {
            holder.codeShareText.setText(routList.get(i).getCodeShareText());
            holder.codeShareText.setVisibility(View.VISIBLE);
        } else {
            holder.codeShareText.setVisibility(View.GONE);
        }


        // str builds the meal-and-baggage line. It starts with "Free Meal" for a GDS segment
        // flagged free-meal, or for any code-share segment whatever its provider.
        StringBuilder str = new StringBuilder();
        if ((!TextUtils.isEmpty(routList.get(i).getServiceProvider())
                && routList.get(i).getServiceProvider().equalsIgnoreCase("GDS")
                && routList.get(i).isFreeMeal()) || routList.get(i).isCodeShare()) {

            holder.tv_no_free_meel.setVisibility(View.VISIBLE);
            str.append("Free Meal");
        }
        // The literal is the receiver, so a null provider simply fails this match instead of
        // throwing.
        if ("GDS".equalsIgnoreCase(routList.get(i).getServiceProvider())) {

            // Baggage is added only on row 0, always from routList.get(0). It needs a non-null
            // check-in value and a non-empty cabin value, though only the check-in value is
            // printed. With check-in 15 in kg after "Free Meal", the line reads "Free Meal,
            // Baggage max 15 kg, 1 pcs". Without the meal it reads " Baggage max 15 kg, 1 pcs",
            // with a leading space. For pieces, 2 gives " Baggage 2 pcs".
            if (i == 0) {
                LstBaggageDetails baggage = routList.get(0).getLstBaggageDetails();
                if (baggage != null && baggage.getCheckInValue() != null && !(TextUtils.isEmpty(baggage.getCabinValue()))) {
                    if (!TextUtils.isEmpty(str.toString())) {
                        str.append(",");
                    }
                    if (baggage.getIsKg()) {
                        str.append(" ");
                        str.append("Baggage max ");
                        str.append(baggage.getCheckInValue());
                        str.append(" kg, 1 pcs");
                    } else {
                        str.append(" ");
                        str.append("Baggage ");
                        str.append(baggage.getCheckInValue());
                        str.append(" pcs");
                    }
                }
                holder.tv_no_free_meel.setVisibility(View.VISIBLE);
            }

            // For GDS the text is set on every row. Rows other than 0 get only "Free Meal" or an
            // empty string.
            holder.tv_no_free_meel.setText(str.toString());

        } else if (routList.get(i).getServiceProvider() != null && !(routList.get(i).getServiceProvider().equalsIgnoreCase(""))) {


            // Carriers 9W, UK and AI, matched in any case, use the same wording as GDS. A null
            // carrier throws here.
            if (routList.get(i).getCarrear().equalsIgnoreCase("9W") || routList.get(i).getCarrear().equalsIgnoreCase("UK") || routList.get(i).getCarrear().equalsIgnoreCase("AI")) {


                if (i == 0) {
                    LstBaggageDetails baggage = routList.get(0).getLstBaggageDetails();
                    if (baggage != null && baggage.getCheckInValue() != null && !(TextUtils.isEmpty(baggage.getCabinValue()))) {
                        if (baggage.getIsKg()) {
                            if (!TextUtils.isEmpty(str.toString())) {
                                str.append(",");
                            }
                            str.append(" ");
                            str.append("Baggage max ");
                            str.append(baggage.getCheckInValue());
                            str.append(" kg, 1 pcs");
                        } else {
                            if (!TextUtils.isEmpty(str.toString())) {
                                str.append(",");
                            }
                            str.append(" ");
                            str.append("Baggage ");
                            str.append(baggage.getCheckInValue());
                            str.append(" pcs");
                        }
                    }
                    holder.tv_no_free_meel.setVisibility(View.VISIBLE);

                }
                // The text is written on every row of these carriers. Rows after the first carry
                // no baggage part.
                holder.tv_no_free_meel.setText(str.toString());
            } else if (routList.get(i).getServiceProvider().equalsIgnoreCase("NAV")) {

                // NAV wording joins its parts with a comma and no space. With cabin 7 and check-in
                // 15 in kg, it reads "Hand bag.7 kg,Checkin bag.15 kg". When the values are not in
                // kg, only the numbers with " pcs" appear, so 1 and 2 give "1 pcs,2 pcs".
                if (i == 0) {
                    LstBaggageDetails baggage = routList.get(0).getLstBaggageDetails();
                    // For carrier 6E, both parts are added only when showBaggage is "YES" in any
                    // case, the details exist, the check-in value is non-null and the cabin value
                    // is non-empty. Otherwise str keeps whatever it held, yet the line is still
                    // made visible.
                    if(routList.get(i).getCarrear().equalsIgnoreCase("6E")){

                        // 6E shows baggage only when the route asks for it
                        if (routList.get(i).getCarrear().equalsIgnoreCase("6E")
                                && !TextUtils.isEmpty(routList.get(i).getShowBaggage())
                                && routList.get(i).getShowBaggage().equalsIgnoreCase("YES")
                                && baggage != null
                                && baggage.getCheckInValue() != null
                                && !TextUtils.isEmpty(baggage.getCabinValue())) {
                            if (!TextUtils.isEmpty(baggage.getCabinValue())) {
                                if (baggage.getIsKg()) {
                                    if (!TextUtils.isEmpty(str.toString())) {
                                        str.append(",");
                                    }
                                    str.append("Hand bag." + baggage.getCabinValue());
                                    str.append(" kg");
                                } else {
                                    if (!TextUtils.isEmpty(str.toString())) {
                                        str.append(",");
                                    }
                                    str.append(baggage.getCabinValue());
                                    str.append(" pcs");
                                }
                            }
                            if (!TextUtils.isEmpty(baggage.getCheckInValue())) {
                                if (baggage.getIsKg()) {
                                    if (!TextUtils.isEmpty(str.toString())) {
                                        str.append(",");
                                    }
                                    str.append("Checkin bag." + baggage.getCheckInValue());
                                    str.append(" kg");
                                } else {
                                    if (!TextUtils.isEmpty(str.toString())) {
                                        str.append(",");
                                    }
                                    str.append(baggage.getCheckInValue());
                                    str.append(" pcs");
                                }
                            }
                        }

                        holder.tv_no_free_meel.setVisibility(View.VISIBLE);

                    }else{
                        // Other NAV carriers need only non-null details. The cabin and check-in
                        // parts are each added when non-empty, so one can appear without the
                        // other.
                        if (baggage != null) {
                            if (!TextUtils.isEmpty(baggage.getCabinValue())) {
                                if (baggage.getIsKg()) {
                                    if (!TextUtils.isEmpty(str.toString())) {
                                        str.append(",");
                                    }
                                    str.append("Hand bag." + baggage.getCabinValue());
                                    str.append(" kg");
                                } else {
                                    if (!TextUtils.isEmpty(str.toString())) {
                                        str.append(",");
                                    }
                                    str.append(baggage.getCabinValue());
                                    str.append(" pcs");
                                }
                            }
                            if (!TextUtils.isEmpty(baggage.getCheckInValue())) {
                                if (baggage.getIsKg()) {
                                    if (!TextUtils.isEmpty(str.toString())) {
                                        str.append(",");
                                    }
                                    str.append("Checkin bag." + baggage.getCheckInValue());
                                    str.append(" kg");
                                } else {
                                    if (!TextUtils.isEmpty(str.toString())) {
                                        str.append(",");
                                    }
                                    str.append(baggage.getCheckInValue());
                                    str.append(" pcs");
                                }
                            }
                        }

                        holder.tv_no_free_meel.setVisibility(View.VISIBLE);
                    }

                }
                holder.tv_no_free_meel.setText(str.toString());
            }else {
                holder.tv_no_free_meel.setVisibility(View.GONE);
            }

        } else {
            // A null or empty provider falls here and gets the same "Baggage max … kg, 1 pcs" or
            // "Baggage … pcs" wording as GDS, again only on row 0.
            if (i == 0) {
                LstBaggageDetails baggage = routList.get(0).getLstBaggageDetails();
                if (baggage != null && baggage.getCheckInValue() != null && !(TextUtils.isEmpty(baggage.getCabinValue()))) {
                    if (baggage.getIsKg()) {
                        if (!TextUtils.isEmpty(str.toString())) {
                            str.append(",");
                        }
                        str.append(" ");
                        str.append("Baggage max ");
                        str.append(baggage.getCheckInValue());
                        str.append(" kg, 1 pcs");
                    } else {

                        if (!TextUtils.isEmpty(str.toString())) {
                            str.append(",");
                        }
                        str.append(" ");
                        str.append("Baggage ");
                        str.append(baggage.getCheckInValue());
                        str.append(" pcs");
                    }
                }
                holder.tv_no_free_meel.setVisibility(View.VISIBLE);

            }
            holder.tv_no_free_meel.setText(str.toString());
        }

        return view;
    }

    /**
     * Child views of one inflated row, looked up once in the constructor and reused each time the
     * row is recycled.
     */
    class MyHolder {
        TextView tv_test, tv_halt;
        ImageView flightIcon;
        TextView flightFromAirCode, tv_no_free_meel;
        TextView flightStartDate;
        TextView flightEndDate;
        TextView flightDuration, layoverTime;
        TextView flightDepartFromCode;
        TextView flightDepartTime;
        TextView flightDepartCity;
        TextView flightArriveToCode;
        TextView flightArriveTime;
        TextView flightArriveCity;
        TextView codeShareText;
        RelativeLayout relativelay1, relativehalt;
        LinearLayout layLayover;

        public MyHolder(View view) {
            flightIcon = (ImageView) view.findViewById(R.id.FLIGHT_IMAGE);
            flightFromAirCode = (TextView) view.findViewById(R.id.FLIGHT_NUMBER);
            flightStartDate = (TextView) view.findViewById(R.id.TXT_FLIGHT_START_DATE);
            flightEndDate = (TextView) view
                    .findViewById(R.id.TXT_END_FLIGHT_END_DATE);
            tv_no_free_meel = (TextView) view.findViewById(R.id.tv_no_free_meel);
            relativelay1 = (RelativeLayout) view.findViewById(R.id.relativeLAy1);
            relativehalt = (RelativeLayout) view.findViewById(R.id.relativeLAyhalt);

            tv_halt = (TextView) view
                    .findViewById(R.id.tv_halt_TIME);

            flightDuration = (TextView) view.findViewById(R.id.FLIGHT_DURATION);
            flightDepartFromCode = (TextView) view.findViewById(R.id.TXT_START_STN_CODE);
            flightDepartTime = (TextView) view
                    .findViewById(R.id.TXT_FROM_STN_FLIGHT_TIME);
            flightDepartCity = (TextView) view.findViewById(R.id.TXT_START_STN_CITY_NAME);
            flightArriveToCode = (TextView) view.findViewById(R.id.TXT_END_STN_CODE);
            flightArriveTime = (TextView) view
                    .findViewById(R.id.TXT_END_STN_FLIGHT_TIME);
            flightArriveCity = (TextView) view
                    .findViewById(R.id.TXT_END_STN_CITY_NAME);
            layoverTime = (TextView) view.findViewById(R.id.LAYOVER_TIME);
            layLayover = (LinearLayout) view.findViewById(R.id.LAYOVER_LAYOUT);
            codeShareText = (TextView) view.findViewById(R.id.tv_codeshare_text);
        }

    }
}
