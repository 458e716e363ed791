package com.zalsaro.air.util.states;

import android.content.Context;

import com.zalsaro.air.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The states that the booking forms offer until the server's list arrives: the placeholder
 * "--Select State--" first, then the app's own list.
 */
public class States {

    public static List<String> getList(Context context) {
        List<String> states = new ArrayList<>();
        states.add("--Select State--");
        states.addAll(Arrays.asList(context.getResources().getStringArray(R.array.air_states)));
        return states;
    }
}
