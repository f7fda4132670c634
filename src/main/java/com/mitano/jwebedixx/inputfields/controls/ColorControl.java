package com.mitano.jwebedixx.inputfields.controls;

import app.html.EditorDocument;

import com.mitano.jwebedixx.inputfields.TextArea;
import com.mitano.jwebedixx.jaxp.Color;
import com.mitano.jwebedixx.jaxp.Colors;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.text.StyleConstants;

/**
 * Combo box of configured colors headed by a default entry at index 0; it shows the foreground
 * color of the selection or caret.
 */
public class ColorControl extends JComboBox implements ControlInterface {
    private TextArea area;
    /**
     * AWT colors of the configured entries in combo order without the default, so combo index
     * equals colorValues index plus one, e.g. colorValues index 2 is combo index 3.
     */
    private Vector colorValues;

    public ColorControl(TextArea area, Dimension size, String imgLocation, String tip) {
        this.area = area;
        Colors colors = area.getToolbar().getColors();
        colorValues = new Vector(colors.getColors().size());
        Iterator i = colors.getColors().iterator();
        ColorControl$ColorWrapper cw;

        // add the default value
        Color c = new Color();
        // The default entry carries only the display name set here.
        c.setContent(colors.getDefaultColorName());
        cw = new ColorControl$ColorWrapper(this, c);
        addItem(cw);

        // add all the other colors
        while (i.hasNext()) {
            cw = new ColorControl$ColorWrapper(this, (Color) i.next());
            addItem(cw);
            // An entry without a "#rrggbb" value adds null, which keeps the indexes of later
            // entries aligned.
            colorValues.add(cw.getAwtColor());
            ColorControl$ColorComboBoxRenderer renderer = new ColorControl$ColorComboBoxRenderer(this);
            setRenderer(renderer);
        }
        // Added after the items, so selection events fired while the items are added never reach
        // the listener.
        addActionListener(new ColorControl$1(this));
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
                for (int x = start; x < end; x++) {
                    currentAttribute = (java.awt.Color) document.getCharacterElement(x).getAttributes().getAttribute(StyleConstants.Foreground);
                    // Differing colors or any character without an explicit foreground clears
                    // allSame; setting x to end then stops the loop.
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
                    // A uniform color not in the list leaves the current selection as it is.
                    if (colorValues.contains(currentColor)) {
                        // shift by one for the default entry at index 0
                        setSelectedIndex(
                                colorValues.indexOf(currentColor) + 1);
                    }
                }
            } else { // no text selection
                // With no selection, reads the character before the caret.
                java.awt.Color currentAttribute = (java.awt.Color) document.getCharacterElement(area.getCaretOffset() - 1).getAttributes().getAttribute(StyleConstants.Foreground);
                if (currentAttribute != null) {
                    if (colorValues.contains(currentAttribute)) {
                        // shift by one for the default entry at index 0
                        setSelectedIndex(
                                colorValues.indexOf(currentAttribute) + 1);
                    }
                } else {
                    // Text without an explicit foreground shows the default entry.
                    setSelectedIndex(0);
                }
            }
        }
    }

    static TextArea getArea(ColorControl control) {
        return control.area;
    }
}
