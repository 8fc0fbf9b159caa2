/*
 * Wraps the JSON object whose countries array holds Country entries; getCountries returns null
 * when that key is absent.
 */
package com.torvaro.dealerlocator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO
 */

public class CountryList {
    @SerializedName("countries")
    @Expose
    private List<Country> countries = null;

    public List<Country> getCountries() {
        return countries;
    }
}
