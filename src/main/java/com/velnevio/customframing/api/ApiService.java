package com.velnevio.customframing.api;

import d.d.c.j_2;

import l.a0.d_2;

public interface ApiService {

    /**
     * The action is fixed in the query string, so the method takes no arguments.
     */
    @d_2("index.php?action=getInitial")
    l.d_2<j_2> fetchInitialData();
}
