/*
 * Renders one month as a seven-column RecyclerView grid: a row of weekday names, blank lead cells,
 * then one cell per day with its number and, where CustomCalanderFragment.lowFareList has a
 * matching date, a rupee fare. The first AirDataModel in AirDataHolder supplies the first and last
 * month of the selectable range. In the first month, days before the start day are grayed and
 * disabled and the start day is highlighted. In the last month, days after the end day are grayed
 * and rejected on click. A click moves the highlight through the shared preSelectHolder and
 * preSelectPosition fields, stores the date in the model as departure and/or return date, and
 * replaces the screen with FragmentPlanner.
 */
package com.zalsaro.air.calander;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.air.Dataholder.AirDataHolder;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.model.AirDataModel;
import com.zalsaro.air.util.DateUtility;
import com.zalsaro.air.util.EnumAnimation;
import com.zalsaro.air.util.ProjectUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Positions 0 to 6 hold the weekday header and the next firstDay - 1 are blanks. Each later
 * position p shows day p - (firstDay + 5); with firstDay 3, positions 7 and 8 are blank and
 * position 9 is day 1.
 */
public class CustomCalendarAdapter extends RecyclerView.Adapter<CustomCalendarAdapter.ViewHolder> {

    /**
     * The full constructor sets this to a separate adapter made with the no-argument constructor,
     * not to itself, so getInstance returns that object.
     */
    public static CustomCalendarAdapter instance;
    /**
     * The highlighted cell and its position; the position's column decides whether the old cell's
     * text goes back to red or black when the highlight moves.
     */
    ViewHolder preSelectHolder;
    int preSelectPosition;
    /**
     * Days in the month; getItemCount uses it to size the grid.
     */
    int maxDay;
    /**
     * One-based column of day 1, where 1 is the Sun column, because firstDay - 1 blank cells come
     * before it.
     */
    int firstDay;
    /**
     * Zero-based like Calendar.MONTH, which is why 1 is added when building date strings.
     */
    int month;
    int year;
    /**
     * cellSize is the edge used by ViewHolder for cell size; the full constructor replaces the
     * default of 50.
     */
    int tDay, cellSize = 50;
    /**
     * Number of blank lead cells; position - 7 - hideSquareCounter turns a day cell's position
     * into a zero-based day index.
     */
    int hideSquareCounter;
    private int position;
    private ViewHolder viewHolder;
    String[] day = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    Context context;
    int cellPadding = 7;
    /**
     * Set by each click branch and read after them to choose between saving the date and showing a
     * toast.
     */
    boolean isValidDate = true;
    ActivityMain mainActivity;
    AirDataModel calanderDataModel;
    boolean preSelect;

    public CustomCalendarAdapter(Context context, int maxDay, int firstDay,
                                 int month, int year, int tDay, int cellSize) {

        // The context must be an ActivityMain, or this cast throws ClassCastException.
        mainActivity = (ActivityMain) context;
        this.context = context;
        this.maxDay = maxDay;
        this.firstDay = firstDay;
        this.month = month;
        this.year = year;
        this.tDay = tDay;
        this.cellSize = cellSize;
        instance = new CustomCalendarAdapter();
        // The first and last month info of this model mark the selectable range that
        // onBindViewHolder and the click handler check.
        calanderDataModel = (AirDataModel) AirDataHolder.getListHolder().getList().get(0);
        if (month == calanderDataModel.getFirstMonthInfo().getMonth()) {
            preSelect = true;
        } else {
            preSelect = false;
        }
    }

    public CustomCalendarAdapter() {

    }

    public static CustomCalendarAdapter getInstance() {
        return instance;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // attachToRoot is false because RecyclerView attaches the cell itself.
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_calender_cell, parent, false);
        holder = new ViewHolder(itemLayoutView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        viewHolder = holder;
        this.position = position;
        // Holders are recycled, so each bind first clears the badge, fare and disabled state left
        // by an earlier position.
        holder.tvBadge.setVisibility(View.GONE);
        holder.tvFare.setText("");
        holder.tvFare.setVisibility(View.VISIBLE);
        holder.llCell.setEnabled(true);
        holder.llCell.setClickable(true);

        // Column 0 is the Sun column, so its dates are red.
        if (position % 7 == 0) {
            holder.tvDate.setTextColor(Color.RED);
        } else {
            holder.tvDate.setTextColor(Color.BLACK);
        }

        // The first seven positions are the header row and show no fare.
        if (position < 7) {
            holder.tvDate.setText("" + day[position]);
            holder.tvFare.setVisibility(View.GONE);
        } else if (position > firstDay + 7 - 2) {
            if (month == calanderDataModel.getFirstMonthInfo().getMonth() && year == calanderDataModel.getFirstMonthInfo().getYear()) {
                // Both sides are zero-based day indexes, so this matches the range's start day;
                // that cell becomes the initial selection.
                if (position - 7 - hideSquareCounter == calanderDataModel.getFirstMonthInfo().getDay() - 1) {
                    preSelectPosition = position;
                    preSelectHolder = holder;
                    int currentDate = position - (firstDay + 7 - 2);
                    holder.tvDate.setText("" + currentDate);

                    // Each entry is compared against the converted date string of this cell, e.g.
                    // day 5 with month 0 is built as 5/1/year. The loop does not stop, so the last
                    // matching entry's price is shown.
                    for (int i = 0; i < CustomCalanderFragment.lowFareList.size(); i++) {

                        if (CustomCalanderFragment.lowFareList.get(i).getDate().equals(DateUtility.convertDateForLowFareCalendar(currentDate + "/" + (1 + month) + "/" + year).toString())) {
                            holder.tvFare.setText(context.getString(R.string.RUPEE_SYMBOL) + CustomCalanderFragment.lowFareList.get(i).getPrice());

                        }
                    }


                    holder.llCell.setBackgroundResource(R.drawable.button_round_shape_both_corner_blue_bg);
                } else if ((position - 7 - hideSquareCounter) < calanderDataModel.getFirstMonthInfo().getDay() - 1) {
                    holder.llCell.setClickable(false);
                    holder.llCell.setEnabled(false);
                    int currentDate = position - (firstDay + 7 - 2);
                    holder.tvDate.setText("" + currentDate);

                    holder.llCell.setBackgroundResource(R.drawable.button_round_shape_both_corner_gray_bg);
                } else {
                    int currentDate = position - (firstDay + 7 - 2);
                    holder.tvDate.setText("" + currentDate);

                    for (int i = 0; i < CustomCalanderFragment.lowFareList.size(); i++) {

                        if (CustomCalanderFragment.lowFareList.get(i).getDate().equals(DateUtility.convertDateForLowFareCalendar(currentDate + "/" + (1 + month) + "/" + year).toString())) {
                            holder.tvFare.setText(context.getString(R.string.RUPEE_SYMBOL) + CustomCalanderFragment.lowFareList.get(i).getPrice());

                        }
                    }
                    holder.llCell.setBackgroundResource(R.drawable.button_round_shape_both_corner_white_bg);
                }
            } else if (month == calanderDataModel.getLastMonthInfo().getMonth() && year == calanderDataModel.getLastMonthInfo().getYear()) {
                // Days after the end day get a gray background but stay clickable here; the click
                // handler then disables them and rejects the choice.
                if ((position - 7 - hideSquareCounter) > calanderDataModel.getLastMonthInfo().getDay() - 1) {

                    int currentDate = position - (firstDay + 7 - 2);
                    holder.tvDate.setText("" + currentDate);

                    for (int i = 0; i < CustomCalanderFragment.lowFareList.size(); i++) {

                        if (CustomCalanderFragment.lowFareList.get(i).getDate().equals(DateUtility.convertDateForLowFareCalendar(currentDate + "/" + (1 + month) + "/" + year).toString())) {
                            holder.tvFare.setText(context.getString(R.string.RUPEE_SYMBOL) + CustomCalanderFragment.lowFareList.get(i).getPrice());

                        }
                    }
                    holder.llCell.setBackgroundResource(R.drawable.button_round_shape_both_corner_gray_bg);
                } else {
                    int currentDate = position - (firstDay + 7 - 2);
                    holder.tvDate.setText("" + currentDate);

                    for (int i = 0; i < CustomCalanderFragment.lowFareList.size(); i++) {

                        if (CustomCalanderFragment.lowFareList.get(i).getDate().equals(DateUtility.convertDateForLowFareCalendar(currentDate + "/" + (1 + month) + "/" + year).toString())) {
                            holder.tvFare.setText(context.getString(R.string.RUPEE_SYMBOL) + CustomCalanderFragment.lowFareList.get(i).getPrice());

                        }
                    }
                    holder.llCell.setBackgroundResource(R.drawable.button_round_shape_both_corner_white_bg);
                }

            } else {
                // Months between the first and last have every day open.
                int currentDate = position - (firstDay + 7 - 2);
                holder.tvDate.setText("" + currentDate);

                for (int i = 0; i < CustomCalanderFragment.lowFareList.size(); i++) {

                    if (CustomCalanderFragment.lowFareList.get(i).getDate().equals(DateUtility.convertDateForLowFareCalendar(currentDate + "/" + (1 + month) + "/" + year).toString())) {
                        holder.tvFare.setText(context.getString(R.string.RUPEE_SYMBOL) + CustomCalanderFragment.lowFareList.get(i).getPrice());
                    }
                }
                holder.llCell.setBackgroundResource(R.drawable.button_round_shape_both_corner_white_bg);
            }
        } else {
            // Day cells rely on this counter holding the number of blank cells.
            hideSquareCounter = firstDay - 1;
            // Blank lead cells show nothing.
            holder.tvDate.setText("");
            holder.tvFare.setText("");
            holder.tvFare.setVisibility(View.GONE);
        }

        // The listener keeps the position of this bind, so a recycled holder gets a new listener
        // with the new position on its next bind.
        holder.llCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header and blank cells fall outside this test, so clicks on them do nothing.
                if (position > firstDay + 7 - 2) {
                    if ((month == calanderDataModel.getFirstMonthInfo().getMonth()) && year == calanderDataModel.getFirstMonthInfo().getYear()) {
                        if (position - 7 - hideSquareCounter == calanderDataModel.getFirstMonthInfo().getDay() - 1) {
                            // Restores the old cell's normal text color by its column before the
                            // new cell turns white on blue.
                            if (preSelectPosition % 7 == 0) {
                                preSelectHolder.tvDate.setTextColor(Color.RED);
                            } else {
                                preSelectHolder.tvDate.setTextColor(Color.BLACK);
                            }

                            holder.tvDate.setTextColor(Color.WHITE);
                            preSelectHolder.llCell.setBackgroundResource(R.drawable.button_round_shape_both_corner_white_bg);
                            holder.llCell.setBackgroundResource(R.drawable.button_round_shape_both_corner_blue_bg);
                            preSelectHolder = holder;
                            preSelectPosition = position;

                            isValidDate = true;
                        } else if (position - 7 - hideSquareCounter < calanderDataModel.getFirstMonthInfo().getDay() - 1) {
                            holder.llCell.setClickable(false);
                            holder.llCell.setEnabled(false);
                            isValidDate = false;
                        } else {
                            if (preSelectPosition % 7 == 0) {
                                preSelectHolder.tvDate.setTextColor(Color.RED);
                            } else {
                                preSelectHolder.tvDate.setTextColor(Color.BLACK);
                            }

                            holder.tvDate.setTextColor(Color.WHITE);
                            preSelectHolder.llCell.setBackgroundResource(R.drawable.button_round_shape_both_corner_white_bg);
                            holder.llCell.setBackgroundResource(R.drawable.button_round_shape_both_corner_blue_bg);
                            preSelectHolder = holder;
                            preSelectPosition = position;

                            isValidDate = true;
                        }

                    } else if (month == calanderDataModel.getLastMonthInfo().getMonth() && year == calanderDataModel.getLastMonthInfo().getYear()) {
                        if ((position - 7 - hideSquareCounter) > calanderDataModel.getLastMonthInfo().getDay() - 1) {
                            holder.llCell.setClickable(false);
                            holder.llCell.setEnabled(false);
                            isValidDate = false;
                        } else if (preSelectHolder == null) {
                            preSelectHolder = holder;
                            preSelectHolder.llCell.setBackgroundResource(R.drawable.button_round_shape_both_corner_blue_bg);
                            preSelectHolder.tvDate.setTextColor(Color.WHITE);
                            isValidDate = true;
                        } else {
                            if (preSelectPosition % 7 == 0) {
                                preSelectHolder.tvDate.setTextColor(Color.RED);
                            } else {
                                preSelectHolder.tvDate.setTextColor(Color.BLACK);
                            }

                            holder.tvDate.setTextColor(Color.WHITE);
                            preSelectHolder.llCell.setBackgroundResource(R.drawable.button_round_shape_both_corner_white_bg);
                            holder.llCell.setBackgroundResource(R.drawable.button_round_shape_both_corner_blue_bg);
                            preSelectHolder = holder;
                            preSelectPosition = position;

                            isValidDate = true;
                        }

                    } else {
                        // Any day in a middle month is accepted; isValidDate is not set in this
                        // branch.
                        if (preSelectHolder == null) {
                            preSelectHolder = holder;
                            preSelectPosition = position;
                            preSelectHolder.llCell.setBackgroundResource(R.drawable.button_round_shape_both_corner_blue_bg);
                            preSelectHolder.tvDate.setTextColor(Color.WHITE);
                        } else {


                            if (preSelectPosition % 7 == 0) {
                                preSelectHolder.tvDate.setTextColor(Color.RED);
                            } else {
                                preSelectHolder.tvDate.setTextColor(Color.BLACK);
                            }
                            preSelectHolder.llCell.setBackgroundResource(R.drawable.button_round_shape_both_corner_white_bg);
                            holder.llCell.setBackgroundResource(R.drawable.button_round_shape_both_corner_blue_bg);
                            holder.tvDate.setTextColor(Color.WHITE);
                            preSelectHolder = holder;
                            preSelectPosition = position;
                        }
                    }
                    // setOnwRetDateInHolder reads isClickedDepartDate, so the flag must be cleared
                    // only after it runs.
                    if (isValidDate) {
                        setOnwRetDateInHolder(position);
                        mainActivity.isClickedDepartDate = false;
                        isDateSelectFromCurrentMonth();

                    } else {
                        // Reached for a day before the start day or after the end day.
                        Toast.makeText(context, "Please select the right date.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Resets the model's one-way month counter when the month shown here is the current month.
     */
    private void isDateSelectFromCurrentMonth() {
        // Today's date with the time part reset to midnight
        String[] dateParts = new SimpleDateFormat("E MMM dd HH:mm:ss z yyyy").format(new Date()).split(" ");
        // Assumes the pattern yields six space-separated tokens: weekday, month, day, time, zone
        // and year. Token 3, the time, is replaced.
        Date todayDate = DateUtility.getDateInFormat(dateParts[0] + " " + dateParts[1] + " " + dateParts[2] + " 00:00:00 " + dateParts[4] + " " + dateParts[5]);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(todayDate);
        // Only the month field is compared, so the same month in another year also resets the
        // counter.
        if (month == calendar.get(Calendar.MONTH)) {
            ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setOnewayMonthCounter(0);
        }
    }

    /**
     * Turns the position back into a day number with the same offset as onBindViewHolder and saves
     * it as a date in the model.
     */
    private void setOnwRetDateInHolder(int position) {
        int currentDate = position - (firstDay + 7 - 2);
        // A one-way trip stores the chosen day as both departure and return date. Otherwise
        // isClickedDepartDate picks which one is set.
        if (mainActivity.isOneWaySelected) {
            ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setReturnDate(DateUtility.convertDate(currentDate + "/" + (1 + month) + "/" + year).toString());
            ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setDepDate(DateUtility.convertDate(currentDate + "/" + (1 + month) + "/" + year).toString());
        } else {
            if (mainActivity.isClickedDepartDate) {
                ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setDepDate(DateUtility.convertDate(currentDate + "/" + (1 + month) + "/" + year).toString());
            } else {
                ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setReturnDate(DateUtility.convertDate(currentDate + "/" + (1 + month) + "/" + year).toString());
            }
        }
        // Leaves the calendar once the date is saved, so FragmentPlanner reads the updated model.
        ProjectUtil.replaceFragment(context, new FragmentPlanner(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
    }

    @Override
    public int getItemCount() {
        // Header row plus blanks plus days; e.g. maxDay 30 with firstDay 3 gives 39 items, and the
        // last, position 38, is day 30.
        return maxDay + 7 + firstDay - 1;
    }

    /**
     * Not static, so it can read the adapter's cellSize and cellPadding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvDate;
        protected TextView tvFare;
        protected TextView tvBadge;
        protected LinearLayout llCell;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tvDate = itemLayoutView.findViewById(R.id.tvDate);
            tvFare = itemLayoutView.findViewById(R.id.tvFare);
            tvBadge = itemLayoutView.findViewById(R.id.tvBadge);
            llCell = itemLayoutView.findViewById(R.id.llCell);
            // LayoutParams are in pixels; with cellSize 50 and cellPadding 7 a cell is 43 wide and
            // 40 high.
            llCell.setLayoutParams(new LinearLayout.LayoutParams(cellSize - cellPadding, cellSize - (cellPadding + 3)));
        }
    }
}
