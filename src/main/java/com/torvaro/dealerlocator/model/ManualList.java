/*
 * Wraps the manuals array of the manuals reply; getManuals returns null when the key is missing.
 */
package com.torvaro.dealerlocator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManualList {
    @SerializedName("manuals")
    @Expose
    private List<Manual> manuals;

    public List<Manual> getManuals() {
        return manuals;
    }
}
