package com.zalsaro.air.model.search_result_one_way;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;

/**
 * The booking class details of one flight segment in the search reply. The app reads none of its
 * keys and sends it back with the GST details of the reprice and booking requests as it came, so
 * it keeps every key of the server's JSON object (Gson reads and writes it as that object).
 */
public class RbdDetails extends LinkedHashMap<String, JsonElement> {
}
