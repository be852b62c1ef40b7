package com.velnevio.customframing.Hepler;

/**
 * Values the collage screens share. matWidth is read with parseDouble: inches of mat around the
 * openings.
 */
public class CommonData {

    public static String matWidth = "2";
}
