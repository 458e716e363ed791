/*
 * A compound month view: a header with previous and next arrows above a seven-column RecyclerView
 * grid, drawn by a new CustomCalendarAdapter for each month. The starting month and the navigation
 * bounds depend on ActivityMain's flags. In one-way or departure-date mode it starts at the
 * current month. Otherwise it starts at the month of the first AirDataModel's departure date and
 * cannot go back past that month. A month offset is kept in previousNextMonthCounter; in one-way
 * and departure modes it is written back to the shared model, which is where return mode reads its
 * starting offset. The host context must be an ActivityMain. Outside those two modes,
 * AirDataHolder's list must hold an AirDataModel at index 0.
 */
package com.zalsaro.air.calander;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.air.Dataholder.AirDataHolder;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.model.AirDataModel;
import com.zalsaro.air.util.DateUtility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CustomCalendar extends LinearLayout{
    ImageView ivPreviceMonth,ivNextMonth;
    LinearLayout llMonth,llRecyclear;


    TextView tvMonth;

    /**
     * Replaced by a new adapter on every setMonth call.
     */
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mRLayoutManager;
    RecyclerView mRecyclerView;
    TextView tvMonthYear;
    /**
     * Always on day 1 of the displayed month, so DAY_OF_WEEK in setMonth gives the weekday of the
     * first.
     */
    Calendar calendar;
    Context context;
    /**
     * Width and height in pixels of one day cell; the grid is seven cells wide and seven tall. It
     * is replaced by the cellSize attribute or by setFullScreenWidth.
     */
    int iCellSize=50;
    /**
     * Months moved away from the start month; the arrows reject a move when it reaches minMonths
     * or maxMOnths.
     */
    int previousNextMonthCounter;
    int minMonths=-1;
    /**
     * With minMonths at -1, one-way navigation covers offsets 0 to 12: the current month plus
     * twelve ahead.
     */
    int maxMOnths=13;
    ActivityMain activityMain;

    /**
     * Indexed by Calendar.MONTH, where 0 is January.
     */
    String[] months = {"January", "February",
            "March", "April", "May", "June", "July",
            "August", "September", "October", "November",
            "December"};

    public CustomCalendar(Context context) {
        super(context);
        this.context = context;
        activityMain=(ActivityMain)context;

        // One-way and departure-date modes both start at offset 0, with the lower bound one month
        // before it.
        if(activityMain.isOneWaySelected){
            previousNextMonthCounter=  0;
            minMonths=-1;
        }else if(activityMain.isClickedDepartDate){
            previousNextMonthCounter=  0;
            minMonths=-1;
        }else {

            // Return mode starts at the offset saved by the departure calendar. For example, a
            // saved value of 3 gives counter 3 and minimum 2, so offsets 3 to 12 are reachable.
            previousNextMonthCounter += ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getOnewayMonthCounter();

            minMonths=previousNextMonthCounter-1;



        }
        init();
    }
    /**
     * Used when inflated from XML; it also reads the cellSize attribute, which defaults to 50.
     */
    public CustomCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activityMain=(ActivityMain)context;

        if(activityMain.isOneWaySelected){
            previousNextMonthCounter=  0;
            minMonths=-1;
        }else if(activityMain.isClickedDepartDate){
            previousNextMonthCounter=  0;
            minMonths=-1;
        }else {

            // The field starts at 0, so += simply copies the saved offset.
            previousNextMonthCounter += ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getOnewayMonthCounter();

            minMonths=previousNextMonthCounter-1;



        }

        // The TypedArray is recycled right after the single read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomCalendar, 0, 0);
        iCellSize = a.getInt(R.styleable.CustomCalendar_cellSize, 50);

        a.recycle();
        init();
    }

    private void init() {



       // Adds the calenderview layout as children of this LinearLayout.
       inflate(getContext(), R.layout.calenderview, this);

        llMonth=(LinearLayout)findViewById(R.id.llMonth);
        llRecyclear=(LinearLayout)findViewById(R.id.llMyRecyclearView);
        tvMonthYear=(TextView)findViewById(R.id.tvMonthYear);
        // A cell size of 50 gives a 350 px wide header and a 350 by 350 px grid.
        llMonth.setLayoutParams(new LayoutParams((iCellSize*7),LayoutParams.WRAP_CONTENT));
        llRecyclear.setLayoutParams(new LayoutParams((iCellSize*7),(iCellSize*7)));

        calendar = Calendar.getInstance();
        // Day 1 is set so that the weekday lookup in setMonth refers to the first of the month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
       // Writes the first and last selectable dates into the shared model before the grid is
       // built.
       setFirstLastMonthInfo();

        mRecyclerView=(RecyclerView)findViewById(R.id.rView);



        // Seven columns, one for each weekday.
        mRLayoutManager= new GridLayoutManager(context,7);
        mRecyclerView.setLayoutManager(mRLayoutManager);


        if(activityMain.isOneWaySelected) {
            // Today is formatted, and its time is replaced by midnight. setDateInCalendar then
            // reads only token 1 (month name) and token 5 (year).
            String[] strings = new SimpleDateFormat("E MMM dd HH:mm:ss z yyyy").format(new Date()).split(" ");
            calendar=setDateInCalendar(strings[0]+" "+strings[1]+" "+strings[2]+" 00:00:00 "+strings[4]+" "+strings[5]);
            setMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_MONTH));
        }else if(activityMain.isClickedDepartDate) {
            String[] strings = new SimpleDateFormat("E MMM dd HH:mm:ss z yyyy").format(new Date()).split(" ");
            calendar=setDateInCalendar(strings[0]+" "+strings[1]+" "+strings[2]+" 00:00:00 "+strings[4]+" "+strings[5]);
            setMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_MONTH));
        }else {
            // The departure date must use the same space-separated "E MMM dd HH:mm:ss z yyyy"
            // layout; tokens 1, 2 and 5 are read from it.
            calendar= setDateInCalendar(((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getDepDate());
            setMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_MONTH));

        }





        ivPreviceMonth=(ImageView)findViewById(R.id.ivPrevesMonth);
        ivNextMonth=(ImageView)findViewById(R.id.ivNextMonth);
        // This is the same view as tvMonthYear.
        tvMonth=(TextView)findViewById(R.id.tvMonthYear);


        tvMonth.setText(months[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR));
        ivPreviceMonth.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The counter moves before the check; isNextMonthAvailable puts it back when the
                // bound is reached.
                previousNextMonthCounter--;


               if(isNextMonthAvailable(0)) {

                   // Only these two modes save the offset, so a later return-mode calendar starts
                   // from it.
                   if(activityMain.isOneWaySelected){

                       ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setOnewayMonthCounter(previousNextMonthCounter);

                   }else if(activityMain.isClickedDepartDate){

                       ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setOnewayMonthCounter(previousNextMonthCounter);

                   }
                   // Calendar is lenient here, so stepping back from January gives December of the
                   // previous year.
                   calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                   int monthh = calendar.get(Calendar.MONTH);
                   tvMonth.setText(months[monthh] + " " + calendar.get(Calendar.YEAR));
                   setMonth(monthh, calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_MONTH));
               }else{
                   Toast.makeText(context,"min Month",Toast.LENGTH_SHORT).show();
               }


            }
        });
        ivNextMonth.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {


                previousNextMonthCounter++;
                // For example, moving forward from offset 12 makes it 13, which equals maxMOnths;
                // the move is refused and the counter goes back to 12.
                if(isNextMonthAvailable(1)) {
                    if(activityMain.isOneWaySelected){

                        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setOnewayMonthCounter(previousNextMonthCounter);

                    }else if(activityMain.isClickedDepartDate){

                        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setOnewayMonthCounter(previousNextMonthCounter);

                    }
                    // Stepping forward from December rolls over to January of the next year.
                    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
                    int monthh = calendar.get(Calendar.MONTH);
                    tvMonth.setText(months[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR));
                    setMonth(monthh, calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_MONTH));
                }else{
                    Toast.makeText(context,"max Month",Toast.LENGTH_SHORT).show();
                }


            }
        });


    }

    // Returns a calendar set to the first day of the month of the given date
    private Calendar setDateInCalendar(String selectedDate){
        DateUtility.getDate(selectedDate);
        // For "Mon Mar 04 00:00:00 GMT 2024", "Mar" goes through DateUtility.monthInInteger and
        // 2024 becomes the year. The day is forced to 1, and the time of day is left as it is now.
        String[] strings = selectedDate.split(" ");
        int month= DateUtility.monthInInteger(strings[1]);
        int year=Integer.parseInt(strings[5]);

        Calendar sDate = Calendar.getInstance();
        sDate.set(Calendar.MONTH,month);
        sDate.set(Calendar.YEAR,year);
        sDate.set(Calendar.DATE,1);
        return sDate;
    }

    // type 0 checks the previous month, type 1 the next one
    private boolean isNextMonthAvailable(int type){

        switch (type){
            case 0:
                if(previousNextMonthCounter ==minMonths) {
                    if(activityMain.isOneWaySelected){
                        previousNextMonthCounter=0;
                    }else {
                        // In return mode minMonths + 1 is the saved start offset.
                        previousNextMonthCounter = minMonths + 1;
                    }
                    return false;
                }
                break;
            case 1:
                if(previousNextMonthCounter ==maxMOnths) {
                    previousNextMonthCounter = maxMOnths - 1;
                    return false;
                }
                break;
        }

        return true;
    }


    /**
     * The day count and the weekday of the first come from the calendar field, not from the
     * parameters; the parameters only go to the adapter. DAY_OF_WEEK runs from 1 (Sunday) to 7
     * (Saturday). A 31-day month starting on a Wednesday passes 31 and 4.
     */
    public void setMonth(int month, int year, int day) {
        int monthMaxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int currentCell = calendar.get(Calendar.DAY_OF_WEEK);

        mAdapter = new CustomCalendarAdapter(context,monthMaxDays,currentCell,month, year, day,iCellSize);

        mRecyclerView.setAdapter(mAdapter);
    }

    public void setMonthTextSize(float cellTextSize) {
        // setTextSize(float) takes sp, so the pixel value is divided by scaledDensity. For
        // example, 30 px at a scaled density of 3 becomes 10 sp, which is drawn 30 px tall.
        tvMonthYear.setTextSize(pixelsToSp(cellTextSize));
    }

    public void setMonthTextColor(int color) {
        tvMonthYear.setTextColor(color);
    }

    /**
     * Passing false changes nothing.
     */
    public void setFullScreenWidth(boolean fullScreenWidth) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int iScreenWidth = size.x;

        if (fullScreenWidth) {
            // Integer division: a screen 1080 px wide gives 154 px cells and a 1078 px grid, with
            // 2 px left unused.
            iCellSize=iScreenWidth/7;
            llMonth.setLayoutParams(new LayoutParams((iCellSize*7),LayoutParams.WRAP_CONTENT));
            llRecyclear.setLayoutParams(new LayoutParams((iCellSize*7),(iCellSize*7)));

            // Redrawn so the new cell size reaches a fresh adapter.
            setMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    private float pixelsToSp(float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    /**
     * Stores the selectable range in the shared model. In one-way and departure modes it runs from
     * today to the same date one year later. In return mode it starts on the departure date, and
     * still ends one year after today.
     */
    private void setFirstLastMonthInfo(){
        if(activityMain.isOneWaySelected) {
            Calendar cal = Calendar.getInstance();
            CalenderDate calDate = new CalenderDate();
            calDate.setDay(cal.get(Calendar.DAY_OF_MONTH));
            calDate.setMonth(cal.get(Calendar.MONTH));
            calDate.setYear(cal.get(Calendar.YEAR));
            ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setFirstMonthInfo(calDate);
            cal.add(Calendar.YEAR, 1);
            CalenderDate calDate2 = new CalenderDate();
            calDate2.setDay(cal.get(Calendar.DAY_OF_MONTH));
            calDate2.setMonth(cal.get(Calendar.MONTH));
            calDate2.setYear(cal.get(Calendar.YEAR));
            ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setLastMonthInfo(calDate2);
        }else if(activityMain.isClickedDepartDate) {
            Calendar cal = Calendar.getInstance();
            CalenderDate calDate = new CalenderDate();
            calDate.setDay(cal.get(Calendar.DAY_OF_MONTH));
            calDate.setMonth(cal.get(Calendar.MONTH));
            calDate.setYear(cal.get(Calendar.YEAR));
            ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setFirstMonthInfo(calDate);
            cal.add(Calendar.YEAR, 1);
            CalenderDate calDate2 = new CalenderDate();
            calDate2.setDay(cal.get(Calendar.DAY_OF_MONTH));
            calDate2.setMonth(cal.get(Calendar.MONTH));
            calDate2.setYear(cal.get(Calendar.YEAR));
            ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setLastMonthInfo(calDate2);
        } else {

                 String date = ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getDepDate();

                Calendar cal = setDateInCalendar(date);
                CalenderDate calDate = new CalenderDate();
                String strings[] = date.split(" ");
                // The day is token 2 of the departure string, because setDateInCalendar forces its
                // calendar to day 1.
                calDate.setDay(Integer.parseInt(strings[2]));
                calDate.setMonth(cal.get(Calendar.MONTH));
                calDate.setYear(cal.get(Calendar.YEAR));
                ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setFirstMonthInfo(calDate);

                Calendar cal2 = Calendar.getInstance();

                String[] strings2 = new SimpleDateFormat("E MMM dd HH:mm:ss z yyyy").format(new Date()).split(" ");

                // Today's string is rebuilt with its time set to midnight and parsed by
                // DateUtility.getDateInFormat; one year is then added, so the last date is today's
                // day and month of next year.
                cal2.setTime(DateUtility.getDateInFormat(strings2[0]+" "+strings2[1]+" "+strings2[2]+" 00:00:00 "+strings2[4]+" "+strings2[5]));
                cal2.add(Calendar.YEAR, 1);
                CalenderDate calDate2 = new CalenderDate();
                calDate2.setDay(cal2.get(Calendar.DAY_OF_MONTH));
                calDate2.setMonth(cal2.get(Calendar.MONTH));
                calDate2.setYear(cal2.get(Calendar.YEAR));
                ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setLastMonthInfo(calDate2);

        }

    }


}
