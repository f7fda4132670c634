/*
 * Shared base for the control tests. config builds one XML configuration whose textarea lists
 * every type in TYPES, plus a javascript control, a menu and the four combos, each combo drawing
 * on a list with one entry. open starts a harness on it before every test and close shuts it down
 * afterwards. The helpers turn text into offsets on the display pane and push caret moves,
 * selections, clicks, combo picks and tab switches onto the event thread through on. get reaches
 * private fields by reflection, and printed captures standard output around a step.
 */
package com.mitano.jwebedixx.inputfields.controls;

import com.mitano.jwebedixx.AppletHarness;
import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.text.Element;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the applet on a config whose one textarea "ed" holds every control type, and gives the
 * editor steps the tests take; each step runs on the event thread and lets queued tasks finish.
 */
public abstract class EditorCase {
    /**
     * If the resource is missing, getResource returns null and class initialisation fails with a
     * NullPointerException.
     */
    public static final String GIF = EditorCase.class.getResource("/com/mitano/jwebedixx/inputfields/forms/resources/image.gif").toString();
    static final String[] TYPES = {"bold", "italic", "underline", "left", "center", "right", "orderedlist", "unorderedlist",
        "indent", "deindent", "hr", "link", "anchor", "image", "search", "cut", "copy", "paste", "undo", "redo", "print", "freewindow"};

    protected AppletHarness host;
    protected TextArea area;

    static String config() {
        StringBuilder controls = new StringBuilder();
        // Each type gets a tooltip and an image named after it, such as "bold.gif".
        for (String t : TYPES)
            controls.append("<control type=\"" + t + "\" tooltip=\"" + t + "\" image=\"" + t + ".gif\"/>");
        // Each of fonts, fontsizes, fontstyles and colors has one entry after its default name, so
        // index 1 of a combo is that entry; the menu nests "run" inside "sub", the path
        // ControlsTest walks.
        return "<JWebEdixx locale=\"en\"><license key=\"\"/><nojava14>old</nojava14><inputfields><textarea name=\"ed\" rows=\"8\" htmledit=\"on\">"
            + "<toolbar><controlrow name=\"r\"><controlgroup name=\"g\">" + controls
            + "<control type=\"javascript\" tooltip=\"js\" image=\"javascript.gif\" function=\"jsFunc\" args=\"a,b\"/>"
            + "<control type=\"menu\" tooltip=\"m\" name=\"tools\"/><control type=\"font\" tooltip=\"f\"/>"
            + "<control type=\"fontsize\" tooltip=\"s\"/><control type=\"fontstyle\" tooltip=\"t\"/><control type=\"color\" tooltip=\"c\"/>"
            + "</controlgroup></controlrow><fonts defaultfontname=\"font\"><font face=\"Serif\">Serif</font></fonts>"
            + "<fontsizes defaultfontsizename=\"size\"><fontsize size=\"6\">big</fontsize></fontsizes>"
            + "<fontstyles defaultfontstylename=\"style\"><fontstyle tag=\"h1\">heading</fontstyle></fontstyles>"
            + "<colors defaultcolorname=\"color\"><color value=\"#ff0000\">red</color></colors></toolbar>"
            + "<images><imagegroup name=\"pics\"><image src=\"" + GIF + "\" description=\"blank gif\">blank</image></imagegroup></images>"
            + "<links><linkgroup name=\"site\"><link href=\"http://example.org/\">example</link></linkgroup></links>"
            + "<menus><menu name=\"tools\"><menuitem name=\"sub\"><menuitem name=\"run\" id=\"r\" function=\"menuFunc\" args=\"x\"/>"
            + "</menuitem></menu></menus><webdna><highlighting><types/></highlighting></webdna></textarea></inputfields></JWebEdixx>";
    }

    @Before
    public void open() throws Exception {
        host = AppletHarness.start(config());
        area = host.field("ed");
    }

    @After
    public void close() throws Exception {
        host.close();
    }

    public interface Step { void run() throws Exception; }

    protected void on(final Step s) throws Exception {
        // Wraps the Step as a Callable returning null, so both forms share one path.
        on(new Callable<Object>() { public Object call() throws Exception { s.run(); return null; } });
    }

    protected <T> T on(Callable<T> c) throws Exception {
        T t = host.onEdt(c);
        // The second, empty call goes onto the event queue behind anything the first call posted.
        host.onEdt(new Runnable() { public void run() { } });
        return t;
    }

    protected void html(final String body) throws Exception {
        on(new Step() { public void run() { area.setValue(body); } });
    }

    /** The editor's content with all white space dropped. */
    protected String out() throws Exception {
        return on(new Callable<String>() { public String call() { return area.getValue().replaceAll("\\s+", ""); } });
    }

    /**
     * Runs on the caller's thread, not through on, and reads whichever pane is displayed, which is
     * the markup in the source view.
     */
    protected String text() throws Exception {
        return area.getDisplayPane().getDocument().getText(0, area.getDisplayPane().getDocument().getLength());
    }

    protected int at(String s) throws Exception {
        // Returns -1 when s is absent, so callers must pass text that is present.
        return text().indexOf(s);
    }

    protected void select(final String s) throws Exception {
        // The offset is computed before the step, on the test thread.
        final int a = at(s);
        on(new Step() { public void run() { area.getDisplayPane().select(a, a + s.length()); } });
    }

    protected void caret(final int pos) throws Exception {
        on(new Step() { public void run() { area.getDisplayPane().setCaretPosition(pos); } });
    }

    public static <T> T find(Container c, Class<T> type) {
        // Depth-first in child order; a matching container is returned before anything inside it,
        // and null is returned when nothing matches.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            T t = child instanceof Container ? find((Container) child, type) : null;
            if (t != null) return t;
        }
        return null;
    }

    /** The first button below c with the text. */
    public static JButton find(Container c, Class<JButton> type, String text) {
        for (Component child : c.getComponents()) {
            // Matches the exact button text, searching depth-first like the other find.
            if (child instanceof JButton && text.equals(((JButton) child).getText())) return (JButton) child;
            JButton b = child instanceof Container ? find((Container) child, type, text) : null;
            if (b != null) return b;
        }
        return null;
    }

    protected <T extends Component> T control(Class<T> type) {
        return find(area, type);
    }

    protected void click(final Object button) throws Exception {
        on(new Step() { public void run() { ((AbstractButton) button).doClick(); } });
    }

    protected void clickControl(Class<? extends AbstractButton> type) throws Exception {
        // If no such control is under the area, control returns null and the click throws a
        // NullPointerException on the event thread.
        click(control(type));
    }

    protected void pick(final Class<? extends JComboBox> type, final int index) throws Exception {
        on(new Step() { public void run() { control(type).setSelectedIndex(index); } });
    }

    protected void source(final boolean on) throws Exception {
        // Tab 1 is the source view and tab 0 the design view.
        on(new Step() { public void run() { find(area, JTabbedPane.class).setSelectedIndex(on ? 1 : 0); } });
    }

    /** Selects the tree row whose label is the name, after expanding every row. */
    public static void pick(JTree tree, String name) {
        // getRowCount is read again on each pass, so rows revealed by expanding get expanded too.
        for (int i = 0; i < tree.getRowCount(); i++) tree.expandRow(i);
        // If several rows carry the name, the last one stays selected, because each
        // setSelectionRow replaces the selection.
        for (int i = 0; i < tree.getRowCount(); i++)
            if (tree.getPathForRow(i).getLastPathComponent().toString().equals(name)) tree.setSelectionRow(i);
    }

    /** Right-clicks the editor at the offset and clicks the last item of the context menu. */
    protected void contextMenu(final int offset) throws Exception {
        on(new Step() {
            public void run() throws Exception {
                JEditorPane pane = area.getEditorPane();
                Rectangle r = pane.modelToView(offset);
                // A right-button press flagged as a popup trigger, at the vertical middle of the
                // offset's line box.
                MouseEvent e = new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 1, r.y + r.height / 2, 1, true, MouseEvent.BUTTON3);
                // The event goes directly to every listener instead of through the event queue.
                for (MouseListener l : pane.getMouseListeners()) l.mousePressed(e);
            }
        });
        // The popup is read from the area's private "popupMenu" field.
        JPopupMenu menu = get(area, "popupMenu");
        click(menu.getComponent(menu.getComponentCount() - 1));
        // Hides the popup so it does not stay open into the next step.
        on(new Step() { public void run() throws Exception { get(area, "popupMenu", JPopupMenu.class).setVisible(false); } });
    }

    protected Element paragraph(String s) throws Exception {
        return area.getDocument().getParagraphElement(at(s));
    }

    public static <T> T get(Object o, String name) throws Exception {
        // Searches from the object's runtime class up through its superclasses, so a field
        // declared lower in the hierarchy wins over one with the same name higher up.
        for (Class c = o.getClass(); c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return (T) f.get(o);
                }
        // Reaching the top of the hierarchy without a match ends in this exception.
        throw new NoSuchFieldException(name);
    }

    public static <T> T get(Object o, String name, Class<T> type) throws Exception {
        return type.cast(get(o, name));
    }

    /** What the step prints on standard output (the page bridge stand-in prints its calls). */
    protected String printed(Step s) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush sends each println to the buffer at once.
        System.setOut(new PrintStream(buf, true));
        try {
            on(s);
            // A second empty step lets output from work the first step queued reach the buffer
            // before the stream is swapped back.
            on(new Step() { public void run() { } });
        } finally {
            // Restoring in finally leaves System.out as it was even when the step throws.
            System.setOut(old);
        }
        return buf.toString();
    }
}
