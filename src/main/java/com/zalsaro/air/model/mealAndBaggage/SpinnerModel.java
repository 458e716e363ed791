package com.zalsaro.air.model.mealAndBaggage;

/** A chosen meal or baggage option; its value is the price. */
public class SpinnerModel {

    private String spinnerValue;

    public String getSpinnerValue() {
        return spinnerValue;
    }
}
