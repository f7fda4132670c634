package com.mitano.jwebedixx.inputfields;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * Restyles the components of a field when the applet lets go of them: style gives a component
 * and its children the ui of the current look and feel, reset first drops the colours and the
 * font the field gave it.
 */
public class ComponentStyler
{
	public static final void style(Component component) {
		SwingUtilities.updateComponentTreeUI(component);
	}

	public static final void reset(Component component) {
		component.setBackground(null);
		component.setForeground(null);
		component.setFont(null);
		style(component);
	}
}
