// Stands in for ColorGenerator of com.amulyakhare:com.amulyakhare.textdrawable, which no registry
// here serves. Hands out colours at random from a fixed palette.
package com.amulyakhare.textdrawable.util;

import java.util.Random;

public class ColorGenerator {

    /** Strong material-design hues (red, pink, purple, indigo, blue, teal, green, orange, brown, blue grey). */
    public static final ColorGenerator MATERIAL = new ColorGenerator(new int[]{
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3,
            0xFF009688, 0xFF4CAF50, 0xFFFF9800, 0xFF795548, 0xFF607D8B});

    private final int[] colors;
    private final Random random = new Random();

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    public int getRandomColor() {
        return colors[random.nextInt(colors.length)];
    }
}
