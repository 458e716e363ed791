/*
 * Manages a SQLite database with a single passenger table through SQLiteOpenHelper. Passenger
 * name, age and gender are each passed through AES.encrypt before insert and AES.decrypt after
 * reading. The table is created from the statement in TourismDbConstant when the database file is
 * first opened. insertPassengerInDB and getAllPassengerList each get the writable database
 * themselves and close it when done, so neither needs open() beforehand.
 */
package com.zalsaro.tourism.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalsaro.tourism.model.PassengerDetailBean;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAppLogger;

import java.util.ArrayList;

/**
 * TourismDatabase
 * <p/>
 * Tourism database creation and CRUD operations
 */
public class TourismDatabase extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;

    public static final String DATABASE_NAME = "TOURISM_DATABASE";

    private SQLiteDatabase db;

    // Constructor
    public TourismDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Exceptions while opening are dropped, so db keeps whatever it held before; close() works on
     * that field.
     */
    public void open() {
        try {
            db = getWritableDatabase();
        } catch (Exception exp) {
        }
    }

    /**
     * To close the database connection
     */
    @Override
    public void close() {
        db.close();
    }

    /**
     * To create tables
     *
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        TAppLogger.enable();
        TAppLogger.e("Create table : ", TourismDbConstant.CREATE_TABLE_PASS_DETAIL);
        // Runs only when the database file does not yet exist. Raising DATABASE_VERSION makes
        // SQLiteOpenHelper call onUpgrade, which here leaves existing tables as they are.
        db.execSQL(TourismDbConstant.CREATE_TABLE_PASS_DETAIL);
    }

    /**
     * Called when the database needs to be upgraded.
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Method to insert the passenger in tourism database
     *
     * @param insertAlPassgerList ArrayList<PassengerDetailBean>
     */
    public void insertPassengerInDB(ArrayList<PassengerDetailBean> insertAlPassgerList) {
        SQLiteDatabase db = this.getWritableDatabase();
        // There is no transaction. If encryption throws partway, rows already inserted stay, the
        // rest of the list is skipped and the error is only logged.
        try {
            for (int i = 0; i < insertAlPassgerList.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put(TourismDbConstant.PASS_NAME, AES.encrypt(insertAlPassgerList.get(i).getPassName()));
                cv.put(TourismDbConstant.PASS_AGE, AES.encrypt(insertAlPassgerList.get(i).getPassAge()));
                cv.put(TourismDbConstant.PASS_GENDER, AES.encrypt(insertAlPassgerList.get(i).getPassSex()));
                // A row whose three encrypted values equal an existing row's breaks the composite
                // primary key. insert then returns -1 instead of throwing, so the loop goes on.
                db.insert(TourismDbConstant.TABLE_PASS_DETAIL, null, cv);
            }
        } catch (Exception e) {
            TAppLogger.enable();
            TAppLogger.e("EXP in DB - insertPassengerInDB", e.toString());
        }
        db.close();
    }


    /**
     * Method to get all the passengers from tourism database
     *
     * @return ArrayList<PassengerDetailBean>
     */
    public ArrayList<PassengerDetailBean> getAllPassengerList() {
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM " + TourismDbConstant.TABLE_PASS_DETAIL;

        Cursor c = db.rawQuery(selectQuery, null);

        ArrayList<PassengerDetailBean> alObjPassList = new ArrayList<>();
        PassengerDetailBean lObjPassListBean = null;
        try {
            // On an empty table getCount is 0, so the loop never runs and an empty list is
            // returned.
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++) {
                lObjPassListBean = new PassengerDetailBean();
                // Passenger numbers are cursor positions starting at 0, not stored ids. For
                // example, three rows get 0, 1 and 2.
                lObjPassListBean.setPassNo(i);
                lObjPassListBean.setPassName(AES.decrypt(c.getString(c.getColumnIndex(TourismDbConstant.PASS_NAME))));
                lObjPassListBean.setPassAge(AES.decrypt(c.getString(c.getColumnIndex(TourismDbConstant.PASS_AGE))));
                lObjPassListBean.setPassSex(AES.decrypt(c.getString(c.getColumnIndex(TourismDbConstant.PASS_GENDER))));

                alObjPassList.add(lObjPassListBean);
                c.moveToNext();
            }
        } finally {
            // Runs even if AES.decrypt throws, so the cursor and database are closed before the
            // exception propagates.
            c.close();
            db.close();
        }
        return alObjPassList;
    }
}
