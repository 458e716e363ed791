package com.zalsaro.air.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.zalsaro.air.model.book_ticket.PassengerDetails;

import java.util.ArrayList;

/**
 * The air part's SQLite database: the session token (the JWT of the last login; none when nobody
 * is logged in) and the passengers saved from bookings.
 */
public class AirDatabase extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;

    public static final String DATABASE_NAME = "AIR_DATABASE";

    public AirDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE AUTH_TOKEN (TOKEN TEXT NOT NULL)");
        // a saved passenger: the name and date of birth that identify them, and all their details (JSON)
        db.execSQL("CREATE TABLE PASSENGER (FIRST_NAME TEXT NOT NULL, LAST_NAME TEXT NOT NULL, DOB TEXT NOT NULL,"
                + " DETAILS TEXT NOT NULL, PRIMARY KEY (FIRST_NAME, LAST_NAME, DOB))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The stored token, or "" when there is none.
     */
    public String getAuthToken() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("AUTH_TOKEN", new String[]{"TOKEN"}, null, null, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
            db.close();
        }
    }

    /**
     * Replaces the stored token.
     */
    public void setAuthToken(String token) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete("AUTH_TOKEN", null, null);
            ContentValues values = new ContentValues();
            values.put("TOKEN", token);
            db.insert("AUTH_TOKEN", null, values);
        } finally {
            db.close();
        }
    }

    /**
     * Saves a booking's passengers for later bookings; one saved with the same name and date of
     * birth is replaced.
     */
    public void insertPassengerList(ArrayList<PassengerDetails> passengers) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            Gson gson = new Gson();
            for (PassengerDetails passenger : passengers) {
                ContentValues values = new ContentValues();
                values.put("FIRST_NAME", passenger.getFirstName());
                values.put("LAST_NAME", passenger.getLastName());
                values.put("DOB", passenger.getDob() == null ? "" : passenger.getDob());
                values.put("DETAILS", gson.toJson(passenger));
                db.insertWithOnConflict("PASSENGER", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } finally {
            db.close();
        }
    }

    /**
     * The saved passengers, in the order of their names.
     */
    public ArrayList<PassengerDetails> getPassengerList() {
        ArrayList<PassengerDetails> passengers = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("PASSENGER", new String[]{"DETAILS"}, null, null, null, null, "FIRST_NAME, LAST_NAME");
        try {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                passengers.add(gson.fromJson(cursor.getString(0), PassengerDetails.class));
            }
        } finally {
            cursor.close();
            db.close();
        }
        return passengers;
    }

    public void removeAuthToken() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete("AUTH_TOKEN", null, null);
        } finally {
            db.close();
        }
    }
}
