/*
 * Holds two strings, first and second, each null until its setter runs. There is no constructor
 * taking values.
 */
package com.velnevio.customframing.model;

public class Pair {
    String second;
    String first;

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
