/*
 * Keeps six glass lists in static fields and returns them as one ordered map keyed by display
 * label. The constructor stores the lists and logs their sizes. getGlassCategories reads whatever
 * the most recent construction stored, so before any instance exists the map holds null values.
 */
package com.velnevio.customframing.filter;

import com.velnevio.customframing.model.GlassDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class GlassCategories {

    /**
     * These fields are static, so all instances share one set. Constructing another instance
     * replaces the lists seen by every caller and by the static getter.
     */
    static ArrayList<GlassDetails> regularList,
            uvProtectionList,
            nonGlareList,
            uvNonGlareList,
            museumQualityList,
            nonGlassList;

    public GlassCategories(ArrayList<GlassDetails> regularList, ArrayList<GlassDetails> uvProtectionList, ArrayList<GlassDetails> nonGlareList,
                           ArrayList<GlassDetails> uvNonGlareList, ArrayList<GlassDetails> museumQualityList, ArrayList<GlassDetails> nonGlassList) {

        this.regularList = regularList;
        this.uvProtectionList = uvProtectionList;
        this.nonGlareList = nonGlareList;
        this.uvNonGlareList = uvNonGlareList;
        this.museumQualityList = museumQualityList;
        this.nonGlassList = nonGlassList;

        System.out.println("SIZE OF ARRAYLIST tmpRGCategoryGlassList: " + regularList.size());
        System.out.println("SIZE OF ARRAYLIST tmpRGPLCategoryGlassList: " + uvProtectionList.size());
        System.out.println("SIZE OF ARRAYLIST tmpNGCategoryGlassList: " + nonGlareList.size());
        System.out.println("SIZE OF ARRAYLIST tmpNGPLCategoryGlassList: " + uvNonGlareList.size());
        System.out.println("SIZE OF ARRAYLIST tmpMQCategoryGlassList: " + museumQualityList.size());
    }

    public static HashMap<String, ArrayList<GlassDetails>> getGlassCategories() {

        // A LinkedHashMap keeps insertion order, so iteration yields the labels from Regular
        // through Non Glass. Each call builds a new map, but its values are the stored lists
        // themselves.
        HashMap<String, ArrayList<GlassDetails>> tmpCategoryList = new LinkedHashMap<String, ArrayList<GlassDetails>>();
        tmpCategoryList.put("Regular", regularList);
        tmpCategoryList.put("UV Protection", uvProtectionList);
        tmpCategoryList.put("Non Glare", nonGlareList);
        tmpCategoryList.put("UV Non-Glare", uvNonGlareList);
        tmpCategoryList.put("Museum Quality", museumQualityList);
        tmpCategoryList.put("Non Glass", nonGlassList);

        return tmpCategoryList;
    }

}
