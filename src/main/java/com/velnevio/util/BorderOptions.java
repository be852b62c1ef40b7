/*
 * Supplies fixed option lists for stand-offs, backgrounds and frames as name and image URL pairs
 * through one eagerly created instance. Each getter builds a new list on every call, so a caller
 * can change a returned list without affecting later calls.
 */
package com.velnevio.util;

import com.velnevio.model.Border;

import java.util.ArrayList;

public final class BorderOptions {
    public static final BorderOptions INSTANCE;

    /**
     * Three entries in fixed order: French Cleat, Table Stand and Stand off, in a raw list
     * returned as ArrayList<Border>.
     */
    public final ArrayList<Border> getStandOffs() {
        ArrayList list = new ArrayList();
        list.clear();
        Border border = new Border("French Cleat", "https://cdn2.shop.example/images/french-cleat.png");
        list.add(border);
        border = new Border("Table Stand", "https://cdn4.shop.example/images/table-stand.png");
        list.add(border);
        border = new Border("Stand off", "https://cdn1.shop.example/images/wall-mounting.png");
        list.add(border);
        return list;
    }

    /**
     * Three background entries in the order Blur, Mirror and Color, so index positions stay the
     * same between calls.
     */
    public final ArrayList<Border> getBackgrounds() {
        ArrayList list = new ArrayList();
        list.clear();
        Border border = new Border("Blur", "https://cdn4.shop.example/images/p1_view.png?v=1");
        list.add(border);
        border = new Border("Mirror", "https://cdn1.shop.example/images/p2_view.png?v=1");
        list.add(border);
        border = new Border("Color", "https://cdn3.shop.example/images/p3_view.png?v=1");
        list.add(border);
        return list;
    }

    /**
     * Four frame entries with No Frame first, followed by White, Black and Cherry.
     */
    public final ArrayList<Border> getFrames() {
        ArrayList list = new ArrayList();
        list.clear();
        Border border = new Border("No Frame", "https://i.ibb.co/C8J7hfP/no-frame-NG.png");
        list.add(border);
        border = new Border("White", "https://cdn2.shop.example/images/floating_frame1.png?v=89");
        list.add(border);
        border = new Border("Black", "https://cdn3.shop.example/images/floating_frame2.png?v=89");
        list.add(border);
        border = new Border("Cherry", "https://cdn4.shop.example/images/floating_frame3.png?v=89");
        list.add(border);
        return list;
    }

    /**
     * The private constructor leaves INSTANCE as the only way to reach the getters.
     */
    private BorderOptions() {
    }

    static {
        INSTANCE = new BorderOptions();
    }
}
