/*
 * Pairs a group name with a list of GlassDetails. The list is stored and returned without copying,
 * so edits made through getItems() reach the caller's original list.
 */
package com.velnevio.customframing.model;

import java.util.ArrayList;

public class ItemGroup {
    private String groupName;
    private ArrayList<GlassDetails> items;

    public ItemGroup(String groupName, ArrayList<GlassDetails> items) {
        this.groupName = groupName;
        this.items = items;
    }

    public ArrayList<GlassDetails> getItems() {
        return items;
    }

    public String getGroupName() {
        return groupName;
    }
}
