package com.mitano.jwebedixx.inputfields.controls;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders each entry as its display name next to a square color swatch.
 */
class ColorControl$ColorComboBoxRenderer extends JLabel implements ListCellRenderer
{
    private final ColorControl owner;

    public ColorControl$ColorComboBoxRenderer(ColorControl colorcontrol)
    {
        owner = colorcontrol;
        setOpaque(true);
        // 2 is SwingConstants.LEFT and 0 is SwingConstants.CENTER.
        setHorizontalAlignment(2);
        setVerticalAlignment(0);
    }

    public Component getListCellRendererComponent(JList jlist, Object obj, int i, boolean flag, boolean flag1)
    {
        if(flag)
        {
            setBackground(jlist.getSelectionBackground());
            setForeground(jlist.getSelectionForeground());
        } else
        {
            setBackground(jlist.getBackground());
            setForeground(jlist.getForeground());
        }
        ColorControl$ColorWrapper colorwrapper = (ColorControl$ColorWrapper)obj;
        setText(colorwrapper.getColor().getContent());
        // The swatch is a square with side preferred height minus 3, e.g. height 18 gives a 15 by
        // 15 box.
        setIcon(new ColorControl$ColorBox(owner, colorwrapper.getAwtColor(), (int)getPreferredSize().getHeight() - 3, (int)getPreferredSize().getHeight() - 3));
        return this;
    }
}
