/*
 * Paste action for a TextArea. actionPerformed does no pasting itself: it forwards the event to
 * the first PasteControl among the area's controls. triggerAction later runs the wrapped action
 * with a new event built from the editor pane, the action's name, the latest event time and the
 * current modifiers.
 */
package com.mitano.jwebedixx.inputfields;

import com.mitano.jwebedixx.inputfields.controls.PasteControl;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.Action;
import javax.swing.text.TextAction;

public class PasteAction
		extends TextAction
{
	/**
	 * The wrapped paste action, run only by triggerAction.
	 */
	private Action action;
	private final TextArea area;

	/**
	 * Creates this object with the appropriate identifier.
	 */
	public PasteAction(TextArea area, String nm, Action action) {
		super(nm);
		this.area = area;
		this.action = action;
	}

	/**
	 * The operation to perform when this action is triggered.
	 */
	public final void actionPerformed(ActionEvent e) {
		for (Object ob : TextArea.controlsOf(area))
		{
			if (ob instanceof PasteControl)
			{
				((PasteControl) ob).fireActionPerformed(e);
				// Only the first PasteControl receives the event; with none, nothing happens.
				break;
			}
		}

	}

	/**
	 * Triggers the event
	 */
	public final void triggerAction() {
		action.actionPerformed(new ActionEvent(TextArea.editorPaneOf(area), ActionEvent.ACTION_PERFORMED,
																					 (String) action.getValue(Action.NAME),
																					 EventQueue.getMostRecentEventTime(), currentModifiers()));
	}

	private int currentModifiers() {
		// Stays 0 when no event is being dispatched, or when that event is neither an input nor an
		// action event.
		int modifiers = 0;
		AWTEvent currentEvent = EventQueue.getCurrentEvent();
		if (currentEvent instanceof InputEvent)
		{
			modifiers = ((InputEvent) currentEvent).getModifiers();
		}
		else if (currentEvent instanceof ActionEvent)
		{
			modifiers = ((ActionEvent) currentEvent).getModifiers();
		}
		return modifiers;
	}
}
