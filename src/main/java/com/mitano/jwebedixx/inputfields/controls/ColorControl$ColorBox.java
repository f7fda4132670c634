package com.mitano.jwebedixx.inputfields.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * Icon that fills a swatch with its color, or draws a black outline when the color is null.
 */
class ColorControl$ColorBox extends Rectangle implements Icon
{
    int iconWidth;
    int iconHeight;
    Color color;
    private final ColorControl owner;

    /**
     * Height comes before width in the argument list.
     */
    public ColorControl$ColorBox(ColorControl colorcontrol, Color color, int i, int j)
    {
        owner = colorcontrol;
        iconHeight = i;
        iconWidth = j;
        this.color = color;
    }

    public int getIconHeight()
    {
        return iconHeight;
    }

    public int getIconWidth()
    {
        return iconWidth;
    }

    public void paintIcon(Component component, Graphics g, int i, int j)
    {
        if(color != null)
        {
            g.setColor(color);
            g.fillRect(i, j, iconWidth, iconHeight);
        } else
        {
            g.setColor(new Color(0, 0, 0));
            // drawRect spans one pixel more than the fill in each direction.
            g.drawRect(i, j, iconWidth, iconHeight);
        }
    }
}
