package com.torvaro.dealerlocator.model;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

import java.util.List;

public class ManualList {
    @c_2("manuals")
    @a_2
    private List<Manual> manuals;

    /**
     * Null when the manuals key is absent, which the fragment treats as no data.
     */
    public List<Manual> getManuals() {
        return manuals;
    }
}
