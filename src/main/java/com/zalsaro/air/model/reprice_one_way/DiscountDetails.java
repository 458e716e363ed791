package com.zalsaro.air.model.reprice_one_way;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;

/**
 * The cashback discount of a fare. The app reads none of its keys and sends it back with the
 * booking as it came, so it keeps every key of the server's JSON object (Gson reads and writes it
 * as that object).
 */
public class DiscountDetails extends LinkedHashMap<String, JsonElement> {
}
