package com.mitano.jwebedixx.inputfields.controls;

import com.mitano.jwebedixx.jaxp.Color;

/**
 * Pairs a configured color with its AWT form; toString supplies the combo text.
 */
class ColorControl$ColorWrapper {
    Color color;
    java.awt.Color awtColor;
    private final ColorControl owner;

    public ColorControl$ColorWrapper(ColorControl colorcontrol, Color color1) {
        owner = colorcontrol;
        color = color1;
    }

    public Color getColor() {
        return color;
    }

    /**
     * Only a 7-character "#rrggbb" value converts, e.g. "#ff8000" gives (255, 128, 0); other
     * values give null. Non-hex digits make parseInt throw NumberFormatException; a null result is
     * computed again on each call.
     */
    public java.awt.Color getAwtColor() {
        String colorValue = color.getValue();
        if (awtColor == null) {
            if (colorValue != null && colorValue.length() == 7 && colorValue.startsWith("#")) {
                int r = Integer.parseInt(colorValue.toLowerCase().substring(1, 3), 16);
                int g = Integer.parseInt(colorValue.toLowerCase().substring(3, 5), 16);
                int b = Integer.parseInt(colorValue.toLowerCase().substring(5), 16);
                awtColor = new java.awt.Color(r, g, b);
            }
        }
        return awtColor;
    }

    public String toString() {
        return color.getContent();
    }
}
