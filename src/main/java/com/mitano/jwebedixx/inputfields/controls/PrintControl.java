package com.mitano.jwebedixx.inputfields.controls;

import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;

/**
 * The control to print some HTML code.
 *
 */
public class PrintControl extends JButton implements ControlInterface {

  /** The underlying TextArea. */
  private TextArea area;
  
  /** The PrinterJob to configure the HTML printing. */
  private PrinterJob printerJob;
  
  /**
   * Constructor. Sets the specified values and creates an ActionListener which invokes the
   * specified action itself.
   *
   * @param area The underlying TextArea.
   * @param dimension The size of the Button.
   * @param iconFileName The filename of the icon of the button.
   * @param toolTip The ToolTip of this Button.
   */
  public PrintControl(TextArea area, Dimension dimension,
      final String iconFileName, String toolTip) {
    super();
    this.area = area;
    ImageIcon icon = new ImageIcon(this.getClass().getResource("resources/" + iconFileName));
    super.setIcon(icon);
    super.setPreferredSize(dimension);
    super.setToolTipText(toolTip);
    super.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        if (!area.isUpdating()) {
          // A new printer job is created on every click.
          printerJob = PrinterJob.getPrinterJob();

          // Printing happens only if the user confirms the print dialog.
          if (printerJob.printDialog()) {
            // Collapsing the selection keeps the selection highlight out of the painted output.
            area.getDisplayPane().setSelectionStart(0);
            area.getDisplayPane().setSelectionEnd(0);
            printerJob.setPrintable(new Printable() {
              public final int print(Graphics graphics, PageFormat pf, int page) {
                Graphics2D g2d = (Graphics2D) graphics;
                JEditorPane pane = area.getDisplayPane();

                Dimension dim = pane.getSize();
                double cHeight = dim.height;
                double cWidth = dim.width;
                double pHeight = pf.getImageableHeight();
                double pWidth = pf.getImageableWidth();
                // The pane is scaled to fit the page width. Pages = ceil(scaled height / page
                // height). For example, a 500x1500 pane on a 400x600 area gives sf 0.8 and
                // 1200/600, which is 2 pages.
                double sf = pWidth / cWidth;
                int totalNumPages = (int) Math.ceil(cHeight * sf / pHeight);
                // Returning NO_SUCH_PAGE ends the print job.
                if (page >= totalNumPages) {
                  return Printable.NO_SUCH_PAGE;
                }
                // The order is needed: clip to the imageable area, move to it, shift up by the
                // earlier pages in page units, then scale. Scaling first would scale the offsets too.
                g2d.clip(new Rectangle2D.Double(pf.getImageableX(), pf.getImageableY(), pWidth, pHeight));
                g2d.translate(pf.getImageableX(), pf.getImageableY());
                g2d.translate(0, -page * pHeight);
                g2d.scale(sf, sf);
                // The whole pane is painted on each page. Only the band shifted into the imageable
                // area shows, within the clip.
                pane.paint(g2d);
                return Printable.PAGE_EXISTS;
              }
            });
            try {
              printerJob.print();
            } catch (Exception ex) {
              System.out.println("Error printing!");
              ex.printStackTrace();
            }
          }
        }
      }
    });
  }

  /** Does nothing. */
  public final void activate() { }

  /** Does nothing. */
  public final void deactivate() { }

  /** Returns the state of the control. */
  public final int getState() {
    return ControlInterface.UNDEFINED;
  }

  /** Does nothing. */
  public final void setPressed() { }

  /** Does nothing. */
  public final void setState(int startOffset, int endOffset) { }

  /** Does nothing. */
  public final void setUnpressed() { }
  
}
