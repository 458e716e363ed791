package com.zalsaro.tourism.main;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the tourism host activity: hides the soft keyboard when the user leaves a text field.
 */
public class TBaseActivity extends AppCompatActivity {

    /**
     * A touch on the given view hides the keyboard; the view's own touch handling goes on.
     */
    public void setupUI(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removePhoneKeypad(v);
                return false;
            }
        });
    }

    public void removePhoneKeypad(View view) {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
