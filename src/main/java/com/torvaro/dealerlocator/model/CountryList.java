package com.torvaro.dealerlocator.model;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

import java.util.List;

/**
 * POJO
 */

public class CountryList {
    /**
     * Null when the key is absent from the payload, rather than an empty list.
     */
    @c_2("countries")
    @a_2
    private List<Country> countries = null;

    public List<Country> getCountries() {
        return countries;
    }
}
