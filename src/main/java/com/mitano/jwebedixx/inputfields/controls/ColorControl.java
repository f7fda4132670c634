/*
 * Offers the toolbar's colors in a combo box and applies the chosen one as the text foreground.
 * Index 0 is a default entry; the rest wrap the Colors from the area's toolbar, and colorValues
 * holds their parsed AWT colors in the same order, so a combo index equals a list index plus one.
 * setState maps the foreground under the selection or before the caret back to an index, and
 * ColorActionListener maps a choice to removing or setting StyleConstants.Foreground. ColorWrapper
 * parses the color strings and the renderer draws each entry with a ColorBox swatch.
 */
package com.mitano.jwebedixx.inputfields.controls;

import app.html.EditorDocument;

import com.mitano.jwebedixx.inputfields.TextArea;
import com.mitano.jwebedixx.jaxp.Color;
import com.mitano.jwebedixx.jaxp.Colors;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ColorControl extends JComboBox implements ControlInterface {
    private TextArea area;
    /**
     * Parsed AWT colors of the non-default entries, used by setState to find the combo index for a
     * text color.
     */
    private Vector colorValues;

    public ColorControl(TextArea area, Dimension size, String imgLocation, String tip) {
        this.area = area;
        Colors colors = area.getToolbar().getColors();
        colorValues = new Vector(colors.getColors().size());
        Iterator i = colors.getColors().iterator();
        ColorWrapper cw;

        // add the default value
        Color c = new Color();
        c.setContent(colors.getDefaultColorName());
        cw = new ColorWrapper(this, c);
        addItem(cw);

        // add all the other colors
        while (i.hasNext()) {
            cw = new ColorWrapper(this, (Color) i.next());
            addItem(cw);
            // The entry is appended even when getAwtColor yields null, keeping colorValues aligned
            // with the combo items.
            colorValues.add(cw.getAwtColor());
            // The renderer is replaced on every iteration, so with an empty color list the combo
            // keeps its default renderer and shows toString text.
            ColorComboBoxRenderer renderer = new ColorComboBoxRenderer(this);
            setRenderer(renderer);
        }
        // Registered after the items are added, so the action event from selecting the first added
        // item does not reach it.
        addActionListener(new ColorActionListener(this));
    }

    public void setUnpressed() {
    }

    public void setPressed() {
    }

    public void activate() {
    }

    public void deactivate() {
    }

    public int getState() {
        return ControlInterface.UNDEFINED;
    }

    public void setState(int start, int end) {
        // Colors cannot be chosen in source mode, so the combo is disabled there.
        if ((area.isSourceMode() && isEnabled())) {
            setEnabled(false);
        } else if (!area.isSourceMode()) {
            if (!isEnabled()) {
                setEnabled(true);
            }
            EditorDocument document = area.getDocument();
            if (start != end) {
                java.awt.Color currentAttribute;
                java.awt.Color currentColor = null;
                boolean allSame = true;
                // A character with no foreground, or one differing from the previous character's,
                // marks the selection mixed and x = end ends the scan; red, red, blue shows index
                // 0.
                for (int x = start; x < end; x++) {
                    currentAttribute = (java.awt.Color) document.getCharacterElement(x).getAttributes().getAttribute(StyleConstants.Foreground);
                    if (currentAttribute == null || (currentColor != null && !currentColor.equals(currentAttribute))) {
                        allSame = false;
                        x = end;
                    }
                    currentColor = currentAttribute;
                }
                if (!allSame) {
                    // when the color differs => display default
                    setSelectedIndex(0);
                } else {
                    // A color not in the list leaves the current combo selection unchanged.
                    if (colorValues.contains(currentColor)) {
                        // shift by one for the default entry at index 0
                        setSelectedIndex(
                                colorValues.indexOf(currentColor) + 1);
                    }
                }
            } else { // no text selection
                // With no selection, the foreground of the character before the caret decides;
                // none means index 0.
                java.awt.Color currentAttribute = (java.awt.Color) document.getCharacterElement(area.getCaretOffset() - 1).getAttributes().getAttribute(StyleConstants.Foreground);
                if (currentAttribute != null) {
                    if (colorValues.contains(currentAttribute)) {
                        // shift by one for the default entry at index 0
                        setSelectedIndex(
                                colorValues.indexOf(currentAttribute) + 1);
                    }
                } else {
                    setSelectedIndex(0);
                }
            }
        }
    }

    static TextArea getArea(ColorControl control) {
        return control.area;
    }

    static class ColorActionListener implements ActionListener
    {
        private final ColorControl control;

        ColorActionListener(ColorControl colorcontrol)
        {
            control = colorcontrol;
        }

        public void actionPerformed(ActionEvent actionevent)
        {
            if(!ColorControl.getArea(control).isUpdating())
            {
                int i = control.getSelectedIndex();
                // Index 0 removes the foreground attribute rather than applying any color.
                if(i == 0)
                {
                    ColorControl.getArea(control).removeAttribute(StyleConstants.Foreground);
                } else
                {
                    // Other entries apply the wrapper's parsed AWT color through applyAttributes.
                    ColorWrapper colorwrapper = (ColorWrapper)control.getSelectedItem();
                    SimpleAttributeSet simpleattributeset = new SimpleAttributeSet();
                    StyleConstants.setForeground(simpleattributeset, colorwrapper.getAwtColor());
                    ColorControl.getArea(control).applyAttributes(simpleattributeset, false);
                }
                ColorControl.getArea(control).focus();
            }
        }
    }

    /**
     * Icon that paints a solid block of the entry's color, or a black outline when that color is
     * null.
     */
    static class ColorBox extends Rectangle implements Icon
    {
        int iconWidth;
        int iconHeight;
        java.awt.Color color;
        private final ColorControl owner;

        public ColorBox(ColorControl colorcontrol, java.awt.Color color, int height, int width)
        {
            owner = colorcontrol;
            iconHeight = height;
            iconWidth = width;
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

        public void paintIcon(Component component, Graphics g, int x, int y)
        {
            if(color != null)
            {
                g.setColor(color);
                g.fillRect(x, y, iconWidth, iconHeight);
            } else
            {
                g.setColor(new java.awt.Color(0, 0, 0));
                g.drawRect(x, y, iconWidth, iconHeight);
            }
        }
    }

    static class ColorComboBoxRenderer extends JLabel implements ListCellRenderer
    {
        private final ColorControl owner;

        public ColorComboBoxRenderer(ColorControl colorcontrol)
        {
            owner = colorcontrol;
            setOpaque(true);
            setHorizontalAlignment(SwingConstants.LEFT);
            setVerticalAlignment(SwingConstants.CENTER);
        }

        public Component getListCellRendererComponent(JList jlist, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            if(isSelected)
            {
                setBackground(jlist.getSelectionBackground());
                setForeground(jlist.getSelectionForeground());
            } else
            {
                setBackground(jlist.getBackground());
                setForeground(jlist.getForeground());
            }
            ColorWrapper colorwrapper = (ColorWrapper)value;
            setText(colorwrapper.getColor().getContent());
            // The swatch is square, its side the label's preferred height minus 3 so it fits
            // inside the row.
            setIcon(new ColorBox(owner, colorwrapper.getAwtColor(), (int)getPreferredSize().getHeight() - 3, (int)getPreferredSize().getHeight() - 3));
            return this;
        }
    }

    static class ColorWrapper {
        Color color;
        java.awt.Color awtColor;
        private final ColorControl owner;

        public ColorWrapper(ColorControl colorcontrol, Color color1) {
            owner = colorcontrol;
            color = color1;
        }

        public Color getColor() {
            return color;
        }

        /**
         * Parses only #rrggbb strings, lowercased first: #FF8000 gives 255, 128, 0. The result is
         * cached; any other form returns null and, as nothing is cached, is reparsed on each call.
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

        /**
         * The combo shows this text when no custom renderer is installed.
         */
        public String toString() {
            return color.getContent();
        }
    }
}
