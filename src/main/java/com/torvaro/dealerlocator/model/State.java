/*
 * One state or province within a Country, read from JSON with its code, name, deletion flag and
 * the code of its country, which comes from the CountryCode key. NAME_ORDER sorts states
 * alphabetically.
 */
package com.torvaro.dealerlocator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

/**
 * POJO
 */

public class State implements Serializable,Comparator<State>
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
    @SerializedName("CountryCode")
    @Expose
    private String countryCode;

    public String getCode() {
        return code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reports every pair as equal, so sorting with an instance leaves the order unchanged; use
     * NAME_ORDER to sort.
     */
    @Override
    public int compare(State state, State state2) {
        return 0;
    }

    /**
     * Sort by name
     */
    public static Comparator<State> NAME_ORDER = new Comparator<State>() {
        @Override
        public int compare(State state, State state1) {
            // Case-sensitive, by character value: "Ohio" precedes "Oregon" since 'h' < 'r'; a null
            // name throws NullPointerException.
            return state.getName().compareTo(state1.getName());
        }
    };
}
