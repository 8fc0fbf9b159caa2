/*
 * Pairs a numeric day with an open flag read from JSON; both are boxed, so either is null when its
 * key is missing.
 */
package com.torvaro.dealerlocator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpeningHours {

    @Expose
    @SerializedName("day")
    private Integer day;
    @Expose
    @SerializedName("open")
    private Boolean open;

    public Integer getDay() {
        return day;
    }

    public Boolean getOpen() {
        return open;
    }

}
