/*
 * Holds one static, process-wide list of FrameOption entries that any class can read or fill.
 */
package com.velnevio.catalog.model;

import java.util.ArrayList;

public class FrameStore {
    public static ArrayList<FrameOption> frames = new ArrayList<FrameOption>();
}
