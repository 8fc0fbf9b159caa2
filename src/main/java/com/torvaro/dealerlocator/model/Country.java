/*
 * Describes one country from the server's country list, with its code, name, deletion flag and
 * nested states read from the stateList key. CountryList wraps a list of these, and
 * NAME_COMPARATOR gives the alphabetical order.
 */
package com.torvaro.dealerlocator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * Country POJO
 */


public class Country implements Serializable,Comparator<Country>
{

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("isDeleted")
    @Expose
    private Boolean isDeleted;
    @SerializedName("stateList")
    @Expose
    private List<State> stateList = null;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<State> getStates() {
        return stateList;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    /**
     * Reports every pair as equal, so sorting with an instance leaves the order as it was;
     * NAME_COMPARATOR is the one that orders.
     */
    @Override
    public int compare(Country country, Country country2) {
        return 0;
    }

    /**
     * Sort in alphabetical order
     */
    public static Comparator<Country> NAME_COMPARATOR = new Comparator<Country>() {
        @Override
        public int compare(Country country, Country country1) {
            // Case-sensitive String.compareTo: "Chad" sorts before "Chile" since 'a' < 'i', and
            // any uppercase initial comes before any lowercase one; a null name throws
            // NullPointerException.
            return country.getName().compareTo(country1.getName());
        }
    };
}
