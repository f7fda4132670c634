package com.mitano.jwebedixx.inputfields;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * FlowLayout whose preferred size wraps rows at a fixed width. The height then covers every row.
 */
public class WrapFlowLayout extends FlowLayout
{

	int maxRowWidth;
	private final TextArea area;

	/**
	 * Creates a new flow layout manager with the indicated alignment and the
	 * indicated horizontal and vertical gaps.
	 * <p>
	 * The value of the alignment argument must be one of <code>WrapFlowLayout.LEFT</code>,
	 * <code>WrapFlowLayout.RIGHT</code>, <code>WrapFlowLayout.LEADING</code>,
	 * <code>WrapFlowLayout.TRAILING</code>, or <code>WrapFlowLayout.CENTER</code>
	 * .
	 * 
	 * @param area the text area this layout belongs to
	 * @param target the container whose insets limit the row width
	 * @param width the available width
	 * @param hgap the horizontal gap between components
	 * @param vgap the vertical gap between components
	 * @param align the alignment value
	 * @see java.awt.FlowLayout#CENTER
	 * @see java.awt.FlowLayout#LEFT
	 * @see java.awt.FlowLayout#RIGHT
	 * @see java.awt.FlowLayout#LEADING
	 * @see java.awt.FlowLayout#TRAILING
	 */
	public WrapFlowLayout(TextArea area, Container target, int width, int hgap, int vgap,
												int align) {
		super();
		this.area = area;
		Insets insets = target.getInsets();
		// Fixed once here; later resizes of target do not change it. With width 400, insets of 10
		// each and FlowLayout's default gap of 5, the limit is 370.
		maxRowWidth = width - (insets.left + insets.right + (getHgap() * 2));

		setHgap(hgap);
		setVgap(vgap);
		setAlignment(align);
	}

	public final Dimension preferredLayoutSize(Container target) {
		synchronized (target.getTreeLock())
		{
			Dimension dim = new Dimension(0, 0);
			int nmembers = target.getComponentCount();
			boolean firstVisibleComponent = true;
			int rowHeight = 0;
			int rowWidth = 0;
			int maxRowWidthFinal = 0;
			boolean firstInRow = true;

			for (int i = 0; i < nmembers; i++)
			{
				Component m = target.getComponent(i);
				if (m.isVisible())
				{
					Dimension d = m.getPreferredSize();
					rowWidth += d.width;
					if (firstInRow)
						firstInRow = false;
					else
						rowWidth += getHgap();

					// When a row overflows, its height is added and the overflowing component
					// starts the next row. From then on the reported width is the limit.
					if (rowWidth > maxRowWidth)
					{
						dim.height += rowHeight + getVgap();
						rowHeight = 0;
						maxRowWidthFinal = maxRowWidth;
						rowWidth = d.width;

					}
					if (d.height > rowHeight)
						rowHeight = d.height;

				}
			}

			dim.height += rowHeight;
			// When no row ever wrapped, the width is the width of that single row.
			if (maxRowWidthFinal == 0)
			{
				dim.width = rowWidth;
			}
			else
			{
				dim.width = maxRowWidthFinal;
			}

			Insets insets = target.getInsets();
			// Adds the insets plus one gap on each side in both directions.
			dim.width += insets.left + insets.right + (getHgap() * 2);
			dim.height += insets.top + insets.bottom + (getVgap() * 2);
			return dim;
		}
	}

}
