package com.torvaro.dealerlocator.model;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * Country POJO
 */


public class Country implements Serializable,Comparator<Country>
{

    /**
     * Fields map to JSON keys by the annotated names, not by the Java field names.
     */
    @c_2("code")
    @a_2
    private String code;
    @c_2("name")
    @a_2
    private String name;
    @c_2("isDeleted")
    @a_2
    private Boolean isDeleted;
    /**
     * Stays null when the payload has no state list, so callers must check before iterating.
     */
    @c_2("stateList")
    @a_2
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
     * Reports every pair as equal, so sorting with this instance keeps the input order.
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
            // Throws on a null name; the ordering is case-sensitive, so uppercase names sort
            // first.
            return country.getName().compareTo(country1.getName());
        }
    };
}
