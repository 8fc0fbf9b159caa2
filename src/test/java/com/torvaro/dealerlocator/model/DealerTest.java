/*
 * Checks that Dealer's natural ordering sorts by distance from the searched point to the dealer's
 * own coordinates, nearest first. It needs no Android runtime, so it runs as a plain JUnit test.
 */
package com.torvaro.dealerlocator.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DealerTest {

    /**
     * Each dealer carries both its own position and the searched point, since the ordering
     * measures from one to the other.
     */
    private static Dealer at(String name, double latitude, double longitude) {
        Dealer dealer = new Dealer();
        dealer.setName(name);
        dealer.setDealerLatitude(latitude);
        dealer.setDealerLongitude(longitude);
        // the searched point, as getDealersNear sets it
        dealer.setLatitude(32.78);
        dealer.setLongitude(-96.80);
        return dealer;
    }

    @Test
    public void dealersSortNearestFirst() {
        List<Dealer> dealers = new ArrayList<>(Arrays.asList(
                at("Toronto", 43.65, -79.38), at("Dallas", 32.77, -96.79),
                at("Houston", 29.76, -95.36), at("Dallas too", 32.77, -96.79)));
        // The two Dallas dealers are at equal distance. Collections.sort is stable, so Dallas
        // stays ahead of Dallas too, as in the input list.
        Collections.sort(dealers);
        String[] nearestFirst = {"Dallas", "Dallas too", "Houston", "Toronto"};
        for (int i = 0; i < nearestFirst.length; i++) {
            assertEquals(nearestFirst[i], dealers.get(i).getName());
        }
    }
}
