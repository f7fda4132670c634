package com.mitano.jwebedixx.inputfields;

import com.mitano.jwebedixx.JWebEdixx;
import com.mitano.jwebedixx.inputfields.controls.ControlInterface;
import com.mitano.jwebedixx.inputfields.controls.FreewindowControl;
import com.mitano.jwebedixx.inputfields.controls.JavascriptControl;
import com.mitano.jwebedixx.inputfields.controls.MenuControl;
import com.mitano.jwebedixx.inputfields.forms.AnchorForm;
import com.mitano.jwebedixx.inputfields.forms.ImageForm;
import com.mitano.jwebedixx.inputfields.forms.LinkForm;
import com.mitano.jwebedixx.inputfields.forms.SearchForm;
import com.mitano.jwebedixx.jaxp.Control;
import com.mitano.jwebedixx.jaxp.Controlgroup;
import com.mitano.jwebedixx.jaxp.Controlrow;
import com.mitano.jwebedixx.jaxp.Images;
import com.mitano.jwebedixx.jaxp.Menus;
import com.mitano.jwebedixx.jaxp.Textarea;
import com.mitano.jwebedixx.jaxp.Toolbar;
import com.mitano.jwebedixx.jaxp.Type;

import app.editor.MarkupTokenizer;
import editor.SourceEditor;
import com.mitano.jwebedixx.inputfields.ComponentStyler;
import app.html.EditorDocument;
import com.mitano.jwebedixx.inputfields.HtmlAttributeEdit;
import app.html.HtmlCleaner;
import html.HtmlConverter;
import app.html.HtmlExtractor;
import app.html.WebdnaEditorKit;
import regex.RegexReplacer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;
import javax.swing.undo.UndoManager;

/**
 * An input field that edits HTML in two views: a styled editor pane and a highlighted source
 * editor, with toolbar rows of controls built from the config above them. With htmledit "on" both
 * views sit in tabs; otherwise only the source view is shown and sourceMode stays true. getValue
 * and setValue read and write whichever view the mode selects.
 */
public class TextArea extends InputField {

	// the displayed components
	private JTabbedPane tabs;

	private JEditorPane editorPane;

	private SourceEditor sourceEditor;

	boolean sourceDirty = false;

	private JScrollPane editorScroll;

	private JScrollPane sourceScroll;

	// the document
	private WebdnaEditorKit editorKit;

	// undomanagers
	private UndoManager editUndoManager;

	private UndoManager sourceUndoManager;

	// setAttributeFlag makes sure the right attributeset is set onto a
	// selection.
	// it is set when inserting html to ensure the writing of the correct styled
	// elements
	private boolean attributeFlag = false;

	// sourceMode is true when the sourceEditor is shown
	private boolean sourceMode = false;

	// the active doc
	private EditorDocument document;

	private HtmlConverter converter;

	// original InputAction for theEnter-Key
	private Action insertBreakAction;

	// original InputAction for the Backspace-Key (delete previous Char)
	private Action deletePreviousAction;

	// original InputAction for the "Entf"-Key (delete next Char)
	private Action deleteNextAction;

	private Toolbar toolbar;

	private Textarea textarea;

	private Menus menus;

	private Images images;

	private JPopupMenu popupMenu;

	// the forms
	private ImageForm imageForm = null;

	private AnchorForm anchorForm = null;

	private LinkForm linkForm = null;

	private SearchForm searchForm = null;

	/**
	 * Element last chosen for editing. setAnchorName, setLinkTarget and setImageTag work on it, so
	 * it must be set through setLastElement before they are called.
	 */
	private Element lastElement;

	/**
	 * Offset handed to each HtmlAttributeEdit built by the three setters above; it is set through
	 * setInsertOffset.
	 */
	private int insertOffset;

	// the frame in which the textarea is displayed when popped-out
	private JFrame window;

	// a reference to the previous Container (to repop the TextArea)
	private Container parent;

	// the previous Component-index in the Container (to repop the TextArea)
	private int componentIndex;

	/**
	 * Size passed to every control's constructor.
	 */
	private Dimension controlSize;

	// vector to hold the tools that are used
	private Vector controls;

	// This flag is set to true while the states of the controls are being
	// updated
	private boolean updating = false;

	/**
	 * Generic controls are looked up by class name in this package.
	 */
	private String controlPackage = "com.mitano.jwebedixx.inputfields.controls";

	// a Map (String,JPanel) with all Rows on the Toolbar
	private Hashtable rowPanels;

	// when bodyOnly equals true, then only the body-contents will be returned
	// by getValue()
	private boolean bodyOnly = false;

	/**
	 * create a new instance of TextArea. Build the layout, read the resources
	 * and create/config the controls
	 * 
	 * @param textarea1
	 *            a jaxb datatype with all config and resources settings
	 */

	public TextArea(Textarea textarea1) {
		super(textarea1.getName());
		setName(textarea1.getName());

		// default values
		controlSize = new Dimension(28, 28);
		rowPanels = new Hashtable();

		controls = new Vector();

		// init the undomanagers for the document and the sourcefield
		editUndoManager = new UndoManager();
		sourceUndoManager = new UndoManager();

		this.images = textarea1.getImages();

		toolbar = textarea1.getToolbar();

		// the menus are kept inside the textarea
		menus = textarea1.getMenus();

		this.textarea = textarea1;

		// check if only the body contents should be used and generated
		if (textarea1.getSnippet().equals("true")) {
			bodyOnly = true;
		}

		// create the forms
		imageForm = new ImageForm(this, images);
		linkForm = new LinkForm(this, textarea1.getLinks());
		anchorForm = new AnchorForm(this);
		searchForm = new SearchForm(this);

		// init the layout for the component: set Layout, Title etc

		setLayout(new BorderLayout());
		if (textarea1.getTitle() != null) {
			this.setBorder(new TitledBorder(textarea1.getTitle()));
		}

		// if a BackgroundColor is defined overwrite the default...
		if (JWebEdixx.instance.getBackgroundColor() != null) {
			this.setBackground(JWebEdixx.instance.getBackgroundColor());
		}

		// if more than one row should be displayed: use BoxLayout
		Iterator rows = textarea1.getToolbar().getControlrows().iterator();
		JPanel rowsPanel = new JPanel();
		rowsPanel.setLayout(new BoxLayout(rowsPanel, BoxLayout.Y_AXIS));
		rowsPanel.setBorder(new EmptyBorder(3, 3, 3, 3));

		while (rows.hasNext()) {
			Controlrow row = (Controlrow) rows.next();
			// create a Panel
			JPanel rowPanel = new JPanel();
			rowPanel.setLayout(new WrapFlowLayout(this, rowPanel,
					JWebEdixx.contentWidth, 2, 0, FlowLayout.LEFT));
			// A second row with the same id replaces the map entry, though both panels are still
			// shown.
			rowPanels.put(row.getName(), rowPanel); // save them if more need it
			Iterator groups = row.getControlgroups().iterator();
			while (groups.hasNext()) {
				Controlgroup group = (Controlgroup) groups.next();
				Iterator groupControls = group.getControls().iterator();

				while (groupControls.hasNext()) {
					// create the tools from the data
					// contained in the Control element
					Control control = (Control) groupControls.next();

					try {
						// some Controls are unique, not generic: javascript and
						// menu; their creation does not depend on the
						// controlPackage
						String controlType = control.getType();
						// The class name comes from the type with its first letter upper-cased:
						// type "bold" gives ...controls.BoldControl. An empty or null type throws
						// here and is caught below, so only that control is skipped.
						String controlClassName = controlPackage + "."
								+ controlType.substring(0, 1).toUpperCase()
								+ controlType.substring(1) + "Control";

						JComponent controlComponent = null;

						if (controlType.equals("javascript")) {
							controlComponent = new JavascriptControl(this,
									controlSize, control.getImage(), control.getTooltip(), control.getFunction(), control.getArgs());
						}else if (controlType.equals("menu")){
							controlComponent = new MenuControl(this,
									controlSize, control.getImage(), control.getTooltip(), control.getName());							
						} else {
							// create the other GenericControls
							Class controlClass = Class
									.forName(controlClassName);

							// load the Constructor and get a new Instance
							Class c[] = new Class[4];
							c[0] = TextArea.class;
							c[1] = Dimension.class;
							c[2] = String.class;
							c[3] = String.class;
							// Generic controls receive only image and tooltip. Function, args and
							// name reach the javascript and menu controls alone.
							controlComponent = (JComponent) (controlClass
									.getConstructor(c)).newInstance(this,
									controlSize, control.getImage(), control
											.getTooltip());
						}

						// add the tool to the panel and the toollist
						rowPanel.add(controlComponent);
						controls.add(controlComponent);
					} catch (Exception e) {
						System.err
								.println("tried loading a none existent Control: "
										+ control.getType());
						e.printStackTrace();
					}
				}

				// Separators go only between groups, so three groups get two.
				if (groups.hasNext()) {
					// not the last group, separate them!
					JSeparator separator = new JSeparator(
							JSeparator.HORIZONTAL);
					// Width 10, height 0: a fixed horizontal gap in the flow row.
					separator.setPreferredSize(new Dimension(10, 0));
					rowPanel.add(separator);
				}
			}
			rowsPanel.add(rowPanel);
		}

		add(rowsPanel, BorderLayout.NORTH);

		// create the display pane and the document

		// create the documentdisplay
		editorPane = new JEditorPane();

		// if there was defined a tooltip add it to the component
		if (textarea1.getTooltip() != null) {
			editorPane.setToolTipText(textarea1.getTooltip());
		}

		// Create an instance of HTMLEditorKit

		editorKit = new WebdnaEditorKit("com/mitano/jwebedixx/inputfields/controls/resources", textarea1.getWebdna());

		// Default instance of HTMLEditorKit.Parser

		HTMLEditorKit.Parser parser = ((HTMLDocument) editorKit
				.createDefaultDocument()).getParser();

		// The stylesheet of the displaypane (taken from the Editorkit)
		StyleSheet styleSheet = editorKit.getStyleSheet();

		// A new Stylesheet is created and the displaypanes stylesheet
		// is added as its parent
		// this is done, so new added stylerules are not added to the global
		// stylesheet
		// of the editorkit, which is also applied in other editorpanes on other
		// textareas..
		StyleSheet appendedStyleSheet = new StyleSheet();
		appendedStyleSheet.addStyleSheet(styleSheet);

		document = new EditorDocument(appendedStyleSheet);

		// get the HTMLConverter from the config-node
		converter = new HtmlConverter(textarea1.getWebdna());

		document.setParser(parser);
		document.setAsynchronousLoadPriority(4);
		// Parsed tokens are buffered in batches of 100 before the element structure is updated.
		document.setTokenThreshold(100);
		// try to read from file or creat standard-html body...
		boolean urlFailed = false;
		if (textarea1.getUrl() != null) {
			try {
				URL url = new URL(textarea1.getUrl());
				InputStream in = url.openConnection().getInputStream();
				try {
					editorKit.read(in, document, 0);
				} finally {
					in.close();
				}
				// The base is the URL up to and including its last '/', so relative image and link
				// references resolve against the page's folder. A URL ending in docs/page.html
				// gives a base ending in docs/.
				URL url2 = new URL(url.toString().substring(0,
						url.toString().lastIndexOf("/") + 1));
				document.setBase(url2);
			} catch (Exception e) {
				System.err.println("Problems reading url: "
						+ textarea1.getUrl());
				e.printStackTrace();
				urlFailed = true;
			}
		}

		// Without a URL, or when reading it failed, a minimal page is built. The empty paragraph
		// gives the caret a place to start.
		if (textarea1.getUrl() == null || urlFailed == true) {
			// new one starting...
			StringReader reader = null;
			String html = null;
			if (textarea1.getTitle() != null) {
				html = "<html><head><title>"
						+ textarea1.getTitle()
						+ "</title></head><body><p></p></body></html>";
			} else {
				html = "<html><head><title>untitled document</title></head><body><p></p></body></html>";
			}
			reader = new StringReader(html);
			try {

				editorKit.read(reader, document, 0);

			} catch (Exception e) {
				System.err.println("Problems setting default document!");
				e.printStackTrace();
			}
		}

		// set the newly generated - or loaded document to the editorPane
		editorPane.setEditorKit(editorKit);
		editorPane.setDocument(document);

		// get the Fontsize and calculate the fitting Dimensions
		FontMetrics fontMetrics = editorPane.getFontMetrics(editorPane
				.getFont());
		// Height is line height times the configured rows, e.g. 16 px × 12 rows = 192 px. The
		// width is this panel's current width, which is 0 before it is first laid out.
		Dimension textareaDimension = new Dimension(getWidth(), fontMetrics
				.getHeight()
				* textarea1.getRows());
		editorPane.setPreferredSize(textareaDimension);
		editorPane.setMaximumSize(textareaDimension);
		editorScroll = new JScrollPane(editorPane,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		editorScroll.setPreferredSize(textareaDimension);
		editorScroll.setMaximumSize(textareaDimension);

		// create the sourcePane
		sourceEditor = new SourceEditor();
		// These keys are used by Swing's text package. "__EndOfLine__" makes text written out use
		// "\n" line ends, and "tabSize" sets the tab width in columns.
		sourceEditor.getDocument().putProperty("__EndOfLine__", "\n");
		sourceEditor.getDocument().putProperty("tabSize",
				new Integer(textarea1.getTabsize()));
		// fontsize must be a decimal integer. A NumberFormatException here is not caught and
		// aborts the constructor.
		sourceEditor
				.setFont(new Font("Monospaced", Font.PLAIN, Integer
						.parseInt(textarea1.getFontsize())));

		// now get the Type Elements and it's colors, set them up as a colors
		// array
		// setHighlightColors
		try {
			Color[] highlightColors = sourceEditor.getColors();
			// Slot 0 is always black; configured types fill the slots from 1 in config order.
			highlightColors[0] = new Color(0x000000);
			Iterator iter = textarea1.getWebdna()
					.getHighlighting().getTypes().getTypes().iterator();
			int i = 1;
			while (iter.hasNext()) {
				Type type = (Type) iter.next();
				// Each color is six hex digits without a prefix: "ff8000" gives r=255, g=128, b=0.
				// A shorter string, bad digits, or more types than slots throw and are caught
				// below, and setColors is then skipped.
				String typeColor = type.getColor().toLowerCase();
				String r = typeColor.substring(0, 2);
				String g = typeColor.substring(2, 4);
				String b = typeColor.substring(4);
				highlightColors[i] = new Color(Integer.parseInt(r, 16), Integer
						.parseInt(g, 16), Integer.parseInt(b, 16));
				i++;
			}
			sourceEditor.setColors(highlightColors);
		} catch (Exception e) {
			System.err
					.println("Problems setting up highlighting colors! Invalid Color?");
			e.printStackTrace();
		}

		sourceEditor.setTokenizer(new MarkupTokenizer(textarea1));

		sourceEditor.setPreferredSize(textareaDimension);
		sourceEditor.setMaximumSize(textareaDimension);

		sourceEditor.getDocument().addUndoableEditListener(
				new UndoListener(this));
		sourceEditor.addCaretListener(new CaretDirtyListener(this));

		// only when htmledit is true add the tabbedpane
		if (textarea1.getHtmledit().equals("on")) {
			// add a tabbedpane for wysiwyg and html view
			tabs = new JTabbedPane(JTabbedPane.BOTTOM);
			sourceScroll = new JScrollPane(sourceEditor,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			sourceScroll.setPreferredSize(textareaDimension);
			sourceScroll.setMaximumSize(textareaDimension);
			tabs.addTab(textarea1.getName(), editorScroll);
			tabs.addTab("html", sourceScroll);
			tabs.addChangeListener(new TabSwitchListener(this));
			add(tabs, BorderLayout.CENTER);
		} else {
			// or just the sourceEditor
			sourceScroll = new JScrollPane(sourceEditor,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			sourceScroll.setPreferredSize(textareaDimension);
			sourceScroll.setMaximumSize(textareaDimension);
			add(sourceScroll, BorderLayout.CENTER);
			sourceMode = true;
			setControlState(0, 0);
		}

		// handling of ENTER-Key
		// a keymap of this pane's own: the shared one would bind ctrl-enter to the last TextArea
		Keymap keymap = JTextComponent.addKeymap(null, editorPane.getKeymap());
		editorPane.setKeymap(keymap);
		// save the enterKeyAction
		insertBreakAction = editorPane.getActionMap().get("insert-break");
		// exchange the enterKeyAction
		editorPane.getActionMap().put("insert-break",
				new EnterKeyAction(this, "return", insertBreakAction));
		// set the enterKey back to the Keymap
		editorPane.getInputMap().put(KeyStroke.getKeyStroke('\n', 0),
				editorPane.getActionMap().get("insert-break"));

		// handling of backspace_char
		deletePreviousAction = editorPane.getActionMap().get("delete-previous");
		// Both delete keys get a BackspaceAction wrapping the original action; the two differ only
		// by the trailing true argument.
		editorPane.getActionMap().put(
				"delete-previous",
				new BackspaceAction(this, "backspace", deletePreviousAction));

		// handling of entf_char
		deleteNextAction = editorPane.getActionMap().get("delete-next");
		editorPane.getActionMap().put("delete-next",
				new BackspaceAction(this, "next", deleteNextAction, true));

		// handling of native cut/copy/paste
		editorPane.getActionMap().put("cut", new CutAction(this, "cut"));
		editorPane.getActionMap().put("copy", new CopyAction(this, "copy"));
		// The old paste action is read before put replaces it, and is handed to PasteAction.
		editorPane.getActionMap().put(
				"paste",
				new PasteAction(this, "paste", editorPane.getActionMap().get(
						"paste")));

		// handling breaks.
		// the Shortcut ctrl-enter should insert only a simple
		// break...
		keymap.addActionForKeyStroke(KeyStroke.getKeyStroke('\n',
				java.awt.event.KeyEvent.CTRL_MASK), new InsertBreakAction(this,
				"ctrl-return"));

		// This listener is added after the document was loaded, so the initial load never lands in
		// the undo history.
		editorPane.getDocument().addUndoableEditListener(
				new EditUndoListener(this));
		setAttributeFlag();
		editorPane.addCaretListener(new CaretSelectionListener(this));
		editorPane.setCaret(new SelectionCaret(this));
		editorPane.addMouseListener(new ContextMenuHandler(this));

		// focus to the start of the body's text
		setCaret(bodyStartOf(this));
		setControlState(0, 0);

	}

	/**
	 * gets the actual document for the displaypane
	 */
	public final EditorDocument getDocument() {
		return document;
	}

	/**
	 * get the displayed editorpane.
	 */
	public final JEditorPane getEditorPane() {
		return editorPane;
	}

	/**
	 * gets the highlighted source-component, so it is possible to directly
	 * change properties such as colors (lexer,parser) or to set a custom
	 * document
	 */
	public final JEditorPane getSourcePane() {
		return sourceEditor;
	}

	/**
	 * gets the caretoffset of the editorpane
	 */
	public final int getCaretOffset() {
		return editorPane.getCaretPosition();
	}

	/**
	 * gets the active undomanager dependent on the mode (sourceEditor or
	 * htmlEditor)
	 */
	public final UndoManager getActiveUndoManager() {
		if (isSourceMode()) {
			return sourceUndoManager;
		}
		return editUndoManager;
	}

	/**
	 * returns the images configured for this textarea
	 */
	public final Images getStyleImages() {
		return images;
	}

	public final Toolbar getToolbar() {
		return toolbar;
	}

	public final ImageForm getImageForm() {
		return imageForm;
	}

	public final AnchorForm getAnchorForm() {
		return anchorForm;
	}

	public final SearchForm getSearchForm() {
		return searchForm;
	}

	public final LinkForm getLinkForm() {
		return linkForm;
	}

	public final void beginUpdate() {
		updating = true;
	}

	public final void endUpdate() {
		updating = false;
	}

	public final boolean isUpdating() {
		return updating;
	}

	/**
	 * pos must lie between 0 and the document length, or JTextComponent throws
	 * IllegalArgumentException.
	 */
	public final void setCaret(int pos) {
		editorPane.setCaretPosition(pos);
	}

	/**
	 * from must not exceed to; a reversed pair ends as an empty selection at from.
	 */
	public final void setSelection(int from, int to) {
		editorPane.setSelectionStart(from);
		editorPane.setSelectionEnd(to);
	}

	public final void focus() {
		editorPane.requestFocus();
	}

	public final void setImageForm(ImageForm form) {
		imageForm = form;
	}

	public final void setAnchorForm(AnchorForm form) {
		anchorForm = form;
	}

	public final void setSearchForm(SearchForm form) {
		searchForm = form;
	}

	public final void clearAttributeFlag() {
		attributeFlag = false;
	}

	public final void setAttributeFlag() {
		attributeFlag = true;
	}

	public final boolean hasAttributeFlag() {
		return attributeFlag;
	}

	/*
	 * -------------------------------------------------------------------------
	 * edit methods
	 * 
	 * these methods directly manipulate the document
	 * --------------------------------------------------------------------------
	 */

	/**
	 * Insert an Image at the actual Position or replace the actually selected
	 * Text with the Image.
	 * 
	 * @param src
	 *            text which represents the sourcereference of the image
	 * @param alt
	 *            text that should be used for alt
	 * @param width
	 *            width of the image in pixels
	 * @param height
	 *            height of the image in pixels
	 * @param border
	 *            border width of image in pixels
	 */
	public final void insertImage(String src, String alt, String width,
			String height, String border) {
		String imgString = "<img src=\"" + src + "\" width=\"" + width
				+ "\" height=\"" + height + "\" border=\"" + border + "\" alt=\""
				+ alt + "\">";

		// case source
		if (isSourceMode()) {
			JWebEdixx.instance.insertHtml(getInputName(), imgString);
			// case editor
		} else {
			try {
				// A selection is removed first. The image then goes in at the collapsed caret,
				// which is the former selection start.
				if (editorPane.getSelectionEnd() - editorPane.getSelectionStart() != 0) {
					document.remove(editorPane.getSelectionStart(), editorPane
							.getSelectionEnd()
							- editorPane.getSelectionStart());
				}

				Element para = document.getParagraphElement(getCaretOffset());
				int offset = editorPane.getSelectionStart();
				HtmlExtractor extractor = new HtmlExtractor(document);

				// insertAround takes offsets relative to the paragraph start. Equal start and end
				// with an empty closing part inserts at a single point.
				extractor.insertAround(para, offset - para.getStartOffset(),
						offset - para.getStartOffset(), imgString, "");

				// The image takes one character position, so the caret moves one past it, capped
				// at the document length.
				editorPane.setCaretPosition(Math.min(offset + 1, document
						.getLength()));

			} catch (Exception ble) {
				System.err.println("could not insert image!");
				ble.printStackTrace();
			}
		}
	}

	/**
	 * insert an anchor-tag at the actual caretPosition or around the actual
	 * selection
	 * 
	 * @param anchorName
	 *            the name to be used for the inserted anchor
	 */
	public final void insertAnchor(String anchorName) {

		// case source
		if (isSourceMode()) {
			JWebEdixx.instance.insertHtml(getInputName(), "<a name=\""
					+ anchorName + "\">", "</a>");
			// case editor
		} else {

			Element para = document.getParagraphElement(getCaretOffset());

			int offset = editorPane.getSelectionStart();
			int endOffset = editorPane.getSelectionEnd();

			HtmlExtractor extractor = new HtmlExtractor(document);

			// The selection, or the bare caret when start equals end, is wrapped in the anchor.
			// Offsets are relative to the paragraph start.
			extractor.insertAround(para, offset - para.getStartOffset(),
					endOffset - para.getStartOffset(), "<a name=\"" + anchorName
							+ "\">", "</a>");

			editorPane.setCaretPosition(endOffset);

		}

	}

	/**
	 * insert an linkTag buildup by it's passed attributes at the actual
	 * caretPosition or around the actual selection
	 * 
	 * @param href
	 *            the href to be used for the inserted anchor
	 * @param target
	 *            the target attributeValue to be used for the anchor
	 */
	public final void insertLink(String href, String target) {
		String linkString = "";
		// An empty target omits the attribute; target must not be null.
		if (target.equals("")) {
			linkString = "<a href=\"" + href + "\">";
		} else {
			linkString = "<a href=\"" + href + "\" target=\"" + target + "\">";
		}

		// case source
		if (isSourceMode()) {
			JWebEdixx.instance.insertHtml(getInputName(), linkString,
					"</a>");
			// case editor
		} else {

			Element para = document.getParagraphElement(editorPane
					.getSelectionStart());

			int offset = editorPane.getSelectionStart();
			int endOffset = editorPane.getSelectionEnd();

			HtmlExtractor extractor = new HtmlExtractor(document);

			extractor.insertAround(para, offset - para.getStartOffset(),
					endOffset - para.getStartOffset(), linkString, "</a>");

			editorPane.setCaretPosition(endOffset);

		}

	}

	/**
	 * general method which applies a Tag to the paragraphs of the current
	 * caret or Selection
	 * 
	 * @param name
	 *            which tag to apply.
	 */
	public final void applyTag(String name) {
		Element para = document.getParagraphElement(getCaretOffset());

		// a html-tag, so an attributeset has to be constructed
		// for this tag and applied

		// we will work on a set containing the tag-attribute
		SimpleAttributeSet tmpSet = new SimpleAttributeSet();
		// HTML.getTag expects lower-case names, hence toLowerCase; an unknown name yields a null
		// tag. It is applied with wholeParagraph true, so the paragraph's own tag changes: "H1"
		// turns it into a heading.
		tmpSet.addAttribute(StyleConstants.NameAttribute, HTML
				.getTag(name.toLowerCase()));
		applyAttributes(tmpSet, true);

	}

	/**
	 * The A attributes sit as a nested set under HTML.Tag.A in the element's attributes, so that
	 * nested set is edited. The steps run as one bracketed edit: a change event over the element's
	 * range so views redraw, then the edit is posted to the undo listeners.
	 */
	public final void setAnchorName(String name) {
		document.beginEdit();

		HtmlAttributeEdit attributeEdit = new HtmlAttributeEdit(
				(MutableAttributeSet) lastElement.getAttributes().getAttribute(
						HTML.Tag.A), HTML.Tag.A, document, insertOffset);

		attributeEdit.setAttribute(HTML.Attribute.NAME, name);

		// rendering change
		DocumentEvent changes = document.createChangeEvent(lastElement
				.getStartOffset(), lastElement.getEndOffset()
				- lastElement.getStartOffset(),
				DocumentEvent.EventType.CHANGE);
		document.fireChangedUpdate(changes);

		// undo capability
		document.fireUndoableEditUpdate(new UndoableEditEvent(document,
				attributeEdit));
		document.endEdit();

	}

	public final void setLinkTarget(String value, String target) {
		document.beginEdit();

		HtmlAttributeEdit attributeEdit = new HtmlAttributeEdit(
				(MutableAttributeSet) lastElement.getAttributes().getAttribute(
						HTML.Tag.A), HTML.Tag.A, document, insertOffset);

		attributeEdit.setAttribute(HTML.Attribute.HREF, value);

		// An empty target removes the attribute instead of storing "".
		if (target.equals("")) {
			attributeEdit.removeAttribute(HTML.Attribute.TARGET);
		} else {
			attributeEdit.setAttribute(HTML.Attribute.TARGET, target);
		}
		// rendering change
		DocumentEvent changes = document.createChangeEvent(lastElement
				.getStartOffset(), lastElement.getEndOffset()
				- lastElement.getStartOffset(),
				DocumentEvent.EventType.CHANGE);
		document.fireChangedUpdate(changes);

		// undo capability
		document.fireUndoableEditUpdate(new UndoableEditEvent(document,
				attributeEdit));
		document.endEdit();

	}

	/**
	 * Unlike the link setters, the image's attributes are the element itself, so lastElement is
	 * cast directly and must be a mutable element.
	 */
	public final void setImageTag(String src, String alt, String width,
			String height, String border) {
		document.beginEdit();

		HtmlAttributeEdit attributeEdit = new HtmlAttributeEdit(
				(MutableAttributeSet) lastElement, document, insertOffset);

		attributeEdit.setAttribute(HTML.Attribute.SRC, src);

		attributeEdit.setAttribute(HTML.Attribute.ALT, alt);

		attributeEdit.setAttribute(HTML.Attribute.WIDTH, width);

		attributeEdit.setAttribute(HTML.Attribute.HEIGHT, height);

		attributeEdit.setAttribute(HTML.Attribute.BORDER, border);
		// rendering change
		DocumentEvent changes = document.createChangeEvent(lastElement
				.getStartOffset(), lastElement.getEndOffset()
				- lastElement.getStartOffset(),
				DocumentEvent.EventType.CHANGE);
		document.fireChangedUpdate(changes);

		// undo capability
		document.fireUndoableEditUpdate(new UndoableEditEvent(document,
				attributeEdit));
		document.endEdit();

	}

	public final void insertRule() {
		try {
			// With popDepth and pushDepth 0 the rule is inserted without closing or opening
			// surrounding tags.
			editorKit.insertHTML(document, editorPane.getCaretPosition(),
					"<hr>", 0, 0, HTML.Tag.HR);
		} catch (Exception ble) {
			System.err.println("could not insert hr!");
			ble.printStackTrace();
		}
	}

	/**
	 * Moves this field into its own window. Parent and index are recorded first, because adding it
	 * to the window detaches it from its current parent.
	 */
	public final void popOut() {

		// the parent component of this component
		// and its index
		parent = this.getParent();
		for (int i = 0; i < this.getParent().getComponentCount(); i++) {
			if (this.getParent().getComponent(i) == this) {
				componentIndex = i;
			}
		}

		window = new JFrame(getName());
		// The window is 1.5 times the current size, truncated: 400 × 300 becomes 600 × 450.
		window.setSize(new Dimension((int) (this.getSize().width * 1.5),
				(int) (this.getSize().height * 1.5)));
		// all the invalidates should not be necessary
		// wenn das Swingproblem gefixt ist!
		// --
		JWebEdixx.instance.invalidate();
		JWebEdixx.instance.validate();
		JWebEdixx.instance.repaint();
		// --
		window.getContentPane().add(this);

		window.addWindowListener(new WindowCloseListener(this));
		window.show();

	}

	/**
	 * Requires a prior popOut. Puts this field back at its recorded index and releases the window.
	 */
	public final void popIn() {

		window.dispose();
		this.parent.add(this, componentIndex);

		// !!! unsetting the pressed- status of the
		// freewindowsbuttons so its possible to start the freewindow again
		// after the window has popped in
		Iterator controlIterator = controls.iterator();
		while (controlIterator.hasNext()) {
			Object o = controlIterator.next();
			if (o instanceof FreewindowControl) {
				((ControlInterface) o).setUnpressed();
			}
		}
		// all the invalidates should not be necessary
		// wenn das Swingproblem gefixt ist!
		// --
		JWebEdixx.instance.invalidate();
		JWebEdixx.instance.validate();
		JWebEdixx.instance.repaint();
		// --

	}

	/**
	 * apply or set the attributes which are passed: either to a given selection
	 * (paragraphattribute set if wholeparagraph is set to true) or to the
	 * insert Attributeset(if no selection exists)
	 * 
	 * @param attrSet
	 *            the attributeset that should be applied
	 * @param wholeParagraph
	 *            declaring if the attribute should be applied to the whole
	 *            paragraph
	 */
	public final void applyAttributes(AttributeSet attrSet,
			boolean wholeParagraph) {
		int selectionStart = editorPane.getSelectionStart();
		int selectionEnd = editorPane.getSelectionEnd();
		int selectionLength = selectionEnd - selectionStart;
		boolean selectionExists = false;
		if (selectionLength != 0) {
			selectionExists = true;
		}
		if (selectionExists) {
			if (wholeParagraph) {
				// apply an attribute to a selection
				document.setParagraphAttributes(selectionStart,
						selectionLength, attrSet, false);
			} else {
				// apply an attribute to a selection
				document.setCharacterAttributes(selectionStart,
						selectionEnd - selectionStart, attrSet, false);
			}
		} else {
			// Without a selection and not whole-paragraph, the set only goes into the input
			// attributes and takes effect on the next typed text.
			if (!wholeParagraph) {
				// add an Attribute to the insertsettings
				editorKit.getInputAttributes().addAttributes(attrSet);
			} else {
				// With length 0, setParagraphAttributes still covers the paragraph holding the
				// caret. All calls here merge (replace false), keeping other attributes.
				document.setParagraphAttributes(selectionStart,
						selectionLength, attrSet, false);
			}
		}

	}

	public final void applyParagraphAttributes(AttributeSet attrSet,
			Element para) {

		// Covers the whole given paragraph regardless of the selection.
		int selectionStart = para.getStartOffset();
		int selectionLength = para.getEndOffset() - selectionStart;

		document.setParagraphAttributes(selectionStart, selectionLength,
				attrSet, false);

	}

	public final void removeAttribute(Object name) {
		int selectionStart = editorPane.getSelectionStart();
		int selectionEnd = editorPane.getSelectionEnd();
		int selectionLength = selectionEnd - selectionStart;
		boolean selectionExists = false;
		if (selectionLength != 0) {
			selectionExists = true;
		}
		// if there is no selection (a singleCaret) then remove the attribute
		// from the input-AttributeSet
		if (!selectionExists) {
			editorKit.getInputAttributes().removeAttribute(name);
		} else {
			// there is a selection: remove the attribute from the document
			// charwise and manually fire the change and undocapability
			document.beginEdit();

			HtmlAttributeEdit removeAttributeEdit = new HtmlAttributeEdit(
					document, selectionStart, selectionLength, name);

			// rendering change
			DocumentEvent changes = document.createChangeEvent(selectionStart,
					selectionLength, DocumentEvent.EventType.CHANGE);
			document.fireChangedUpdate(changes);

			// undo capability
			document.fireUndoableEditUpdate(new UndoableEditEvent(document,
					removeAttributeEdit));
			document.endEdit();
		}
	}

	// end edit methods

	public final void reset() {
		// Only Enter and both delete keys revert; cut, copy, paste and Ctrl-Enter stay replaced.
		ComponentStyler.style(editorPane);
		// restore the Action that got swapped, so deleting works
		editorPane.getActionMap().put("delete-previous", deletePreviousAction);
		editorPane.getActionMap().put("delete-next", deleteNextAction);

		// restore the Action taking care of the EnterKey
		editorPane.getActionMap().put("insert-break", insertBreakAction);

		Iterator toolIterator = controls.iterator();
		while (toolIterator.hasNext()) {
			Object tool = toolIterator.next();
			ComponentStyler.style((Component)tool);
		}

	}

	public final boolean isSourceMode() {
		return sourceMode;
	}

	public final void setControlState(int selectionPos, int selectionEnd) {
		// isUpdating() reads true through the whole loop. An exception from a control skips
		// endUpdate.
		beginUpdate();
		Iterator iterator = controls.iterator();
		while (iterator.hasNext()) {
			ControlInterface c = (ControlInterface) iterator.next();
			c.setState(selectionPos, selectionEnd);
		}
		endUpdate();
	}

	public final String getValue() {
		String retStr = "";
		// Source mode returns the text as is. Otherwise the order is raw HTML, optional tidy,
		// optional body strip, cleaning, then conversion, so tidy still sees the whole document.
		if (isSourceMode()) {
			retStr = sourceEditor.getText();
		} else {
			// get the html from the extractor after everything is
			// html-conform
			String sourceCode = new HtmlExtractor(document).getRawHtmlRange(0,
					document.getLength());

			// if prettyhtml is active, tidy the html
			if (textarea.getPrettyhtml().equals("on")) {
				sourceCode = HtmlExtractor.tidyHtml(sourceCode,
						JWebEdixx.tidy);
			}
			// if bodyOnly was defined strip the <body>-envelope
			// from the code
			if (bodyOnly) {
				// Keeps what lies between the end of the first "<body...>" tag and "</body>":
				// "<html><body class=x><p>a</p></body></html>" gives "<p>a</p>". Text without
				// "<body" is passed on unchanged.
				if (sourceCode.indexOf("<body") != -1) {
					sourceCode = sourceCode.substring(sourceCode.indexOf("<body"));
					sourceCode = sourceCode.substring(sourceCode.indexOf(">") + 1);
					sourceCode = sourceCode.substring(0, sourceCode
							.indexOf("</body>"));
					sourceCode = sourceCode.trim();
				}
			}
			sourceCode = new HtmlCleaner().clean(sourceCode);
			// convert html to webdna relevant markup, according to config
			retStr = converter.toSource(sourceCode);

		}
		return retStr;
	}

	public final boolean isSubmittable() {
		return true;
	}

	public final void setValue(String source) {
		// Errors are only printed. The repaint is queued either way and runs after the current
		// event completes.
		try {
			// case source
			if (isSourceMode()) {
				// build the doc from the text set
				String lineBreak = "\r\n";
				String replacement = "\n";
				RegexReplacer normalizer = new RegexReplacer(lineBreak);
				source = normalizer.replace(source, replacement);

				sourceEditor.setText(source);
			} else {
				// case editorPane
				Element rootElement = document.getParagraphElement(document
						.getLength());
				String bodyStr = "";
				// Only a bare lower-case "<html>" tag is recognised; 6 is its length. The text
				// between it and the last "</html>" is kept. Anything else is wrapped in a body,
				// under a head whose title follows the constructor's rule.
				if (source.indexOf("<html>") != -1
						&& source.indexOf("</html>") != -1) {
					bodyStr = source.substring(source.indexOf("<html>") + 6);
					bodyStr = bodyStr
							.substring(0, bodyStr.lastIndexOf("</html>"));
				} else if (textarea.getTitle() != null) {
					bodyStr = "<head><title>" + textarea.getTitle() + "</title></head><body>"
							+ source + "</body>";
				} else {
					bodyStr = "<head><title>untitled document</title></head><body>"
							+ source + "</body>";
				}

				//add webdna-markup
				bodyStr = converter.toContent(bodyStr);

				// walk up to the root element
				while (rootElement.getParentElement() != null) {
					rootElement = rootElement.getParentElement();
				}

				document.setInnerHTML(rootElement, bodyStr);
				document.finishEdit();

			}
		} catch (Exception e) {
			System.out.println("problems setting html content!");
			e.printStackTrace();
		}

		SwingUtilities.invokeLater(new RepaintTask(this));
	}

	/**
	 * set a new imageset to the imageform.
	 */
	public final void setStyleImages(Images images) {
		this.images = images;
		imageForm.refreshTree(images);
	}

	/**
	 * gets the displayed component which can be the editorpane (if in
	 * wysiwygmode) or the sourceEditor (if in sourcemode): This method can be
	 * used to get a component which can then be inserted into a GUI.
	 */
	public final JEditorPane getDisplayPane() {
		if (isSourceMode()) {
			return sourceEditor;
		}
		return editorPane;
	}

	public final HtmlConverter getHtmlConverter() {
		return converter;
	}

	// methods for menu control

	public final Menus getMenus() {
		return menus;
	}

	/**
	 * disables the menu items of all menu controls.
	 * 
	 * @param id
	 *            id which determines the entries that are disabled
	 */
	public final void disableMenuItems(String id) {
		// Only MenuControl entries are affected; without any, the call does nothing.
		Iterator iterator = controls.iterator();
		while (iterator.hasNext()) {
			Object next = iterator.next();
			if (next instanceof MenuControl) {
				((MenuControl) next).disableItems(id);
			}
		}
	}

	/**
	 * enables the menu items of all menu controls.
	 * 
	 * @param id
	 *            id which determines the entries that are enabled
	 */
	public final void enableMenuItems(String id) {
		Iterator iterator = controls.iterator();
		while (iterator.hasNext()) {
			Object next = iterator.next();
			if (next instanceof MenuControl) {
				((MenuControl) next).enableItems(id);
			}
		}

	}

	/**
	 * removes the menu items of all menu controls that are registered under
	 * the given name.
	 * 
	 * @param id
	 *            id which determines the items which have to be removed
	 */
	public final void removeMenuItems(String id) {
		Iterator iterator = controls.iterator();
		while (iterator.hasNext()) {
			Object next = iterator.next();
			if (next instanceof MenuControl) {
				((MenuControl) next).removeItems(id);
			}
		}
	}

	/**
	 * inserts a menu item into all menu controls.
	 * 
	 * @param name
	 *            the name of the item
	 */
	public final void insertMenuItem(String targetItemId, String name, String function,
			String args, String id) {
		Iterator iterator = controls.iterator();
		while (iterator.hasNext()) {
			Object next = iterator.next();
			if (next instanceof MenuControl) {
				((MenuControl) next).insertMenuItem(targetItemId, name, function, args,
						id);
			}
		}
	}

	// accessors for the helper classes of this package

	static final UndoManager sourceUndoManagerOf(TextArea area) {
		return area.sourceUndoManager;
	}

	static final HtmlConverter converterOf(TextArea area) {
		return area.converter;
	}

	static final boolean isBodyOnly(TextArea area) {
		return area.bodyOnly;
	}

	static final SourceEditor sourceEditorOf(TextArea area) {
		return area.sourceEditor;
	}

	static final boolean setSourceMode(TextArea area, boolean sourceMode) {
		// Flips only the flag; the shown components are not swapped here. Like the other setters
		// below, it returns the value set.
		area.sourceMode = sourceMode;
		return sourceMode;
	}

	static final Vector controlsOf(TextArea area) {
		return area.controls;
	}

	static final UndoManager editUndoManagerOf(TextArea area) {
		return area.editUndoManager;
	}

	static final JPopupMenu setPopupMenu(TextArea area, JPopupMenu popupMenu) {
		area.popupMenu = popupMenu;
		return popupMenu;
	}

	static final Element setLastElement(TextArea area, Element lastElement) {
		area.lastElement = lastElement;
		return lastElement;
	}

	static final JEditorPane editorPaneOf(TextArea area) {
		return area.editorPane;
	}

	static final EditorDocument documentOf(TextArea area) {
		return area.document;
	}

	static final int setInsertOffset(TextArea area, int insertOffset) {
		area.insertOffset = insertOffset;
		return insertOffset;
	}

	static final JPopupMenu popupMenuOf(TextArea area) {
		return area.popupMenu;
	}

	static final Element lastElementOf(TextArea area) {
		return area.lastElement;
	}

	static final ImageForm imageFormOf(TextArea area) {
		return area.imageForm;
	}

	static final AnchorForm anchorFormOf(TextArea area) {
		return area.anchorForm;
	}

	static final LinkForm linkFormOf(TextArea area) {
		return area.linkForm;
	}

	static final WebdnaEditorKit editorKitOf(TextArea area) {
		return area.editorKit;
	}

	/**
	 * The offset where the body's text starts; the head's characters lie before it.
	 */
	static final int bodyStartOf(TextArea area) {
		return HtmlExtractor.findAncestor(area.document.getCharacterElement(area.document.getLength()), HTML.Tag.BODY).getStartOffset();
	}
}
