/*
 * Top-level reply of the dealer request: the dealers array, parsed into Dealer objects, and the
 * lastUpdatedDate string exactly as the server sent it.
 */
package com.torvaro.dealerlocator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO
 */

public class DealerResponse
{
    @Expose
    @SerializedName("lastUpdatedDate")
    private String lastUpdatedDate;
    @Expose
    @SerializedName("dealers")
    private List<Dealer> dealers = null;

    public List<Dealer> getDealers() {
        return dealers;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }
}
