package com.velnevio.customframing.Hepler;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders maps by the text under one key; order "dsc" sorts from the greatest down, anything else
 * from the least up.
 */
public class ItemComparator implements Comparator<HashMap<String, String>> {

    private final String key;
    private final String order;

    public ItemComparator(String key, String order) {
        this.key = key;
        this.order = order;
    }

    @Override
    public int compare(HashMap<String, String> first, HashMap<String, String> second) {
        int result = first.get(key).compareTo(second.get(key));
        return "dsc".equals(order) ? -result : result;
    }
}
