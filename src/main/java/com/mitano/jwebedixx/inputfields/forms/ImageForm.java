/*
 * Shows a window where an image tag is built from five text fields: URL, width, height, border and
 * alt text. Next to the fields sits a tree of the images and image groups taken from an Images
 * object. The constructor lays out the widgets, builds the tree and attaches the listeners.
 * Listeners in the same package then work through static accessors that hand out the private
 * fields, because Java does not let other top-level classes read private members. The text area
 * given to the constructor and the editing flag are kept for those listeners. refreshTree rebuilds
 * the whole tree whenever the image data changes.
 */
package com.mitano.jwebedixx.inputfields.forms;

import app.html.BundleLoader;
import com.mitano.jwebedixx.JWebEdixx;
import com.mitano.jwebedixx.inputfields.TextArea;
import com.mitano.jwebedixx.jaxp.Image;
import com.mitano.jwebedixx.jaxp.Imagegroup;
import com.mitano.jwebedixx.jaxp.Images;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A Form for adding or updating image tags.
 */
public class ImageForm extends JFrame {
    /**
     * Kept as passed in; the constructor builds the first tree from it, while refreshTree works
     * from whatever root it is given instead.
     */
    private Images images;
    /**
     * The target of the finished tag; only getTextArea reads it.
     */
    private TextArea textArea;
    /**
     * Starts false, since the constructor never sets it, so OK adds a new image until a caller
     * switches editing on.
     */
    private boolean editing;

    /**
     * Creates new form ImageForm
     *
     * @param textArea the textArea the form writes to
     */
    public ImageForm(TextArea textArea, Images images) {
        this.images = images;
        this.textArea = textArea;
        // Must run first, because setTree writes into treeScroll and the listeners below are
        // attached to components created here.
        initComponents();
        DefaultMutableTreeNode root = buildTree(images);
        setTree(root);
        // The preview listener acts only when tab index 1 is selected, which depends on the order
        // in which initComponents adds the tabs.
        tabbedPane.addChangeListener(new PreviewTabListener(this));
        okButton.addActionListener(new ImageFormSubmitListener(this));
        cancelButton.addActionListener(new ImageFormCloseListener(this));

        // Left pane width in pixels for the tree; the tabs get the rest of the split pane.
        splitPane.setDividerLocation(150);

        // Holds the packed size, because initComponents ends with pack(); without that call the
        // size would be 0 x 0.
        Dimension form = this.getSize();
        Dimension monitor = this.getToolkit().getScreenSize();

        // Centres the frame on the screen; with a 1280 x 1024 screen and a 610 x 400 frame the
        // location is (335, 312).
        this.setLocation((monitor.width - form.width) / 2,
                (monitor.height - form.height) / 2);
    }

    /**
     * Sets the contents of the input elements.
     *
     * @param url       the url of the image
     * @param alt       the alternative text if the image is un-viewable
     * @param width     the imagewidth as string
     * @param height    the imageheight as string
     * @param border    the width of the border
     */
    public final void setFieldValues(String url, String alt, String width, String height, String border) {
        urlField.setText(url);
        altField.setText(alt);
        widthField.setText(width);
        heightField.setText(height);
        borderField.setText(border);
        // Leaves no tree node selected once the fields have been filled directly.
        tree.clearSelection();
    }

    /**
     * Tells the form whether OK updates the current image instead of adding a new one.
     *
     * @param editing true if the current image should be updated
     */
    public final void setEditing(boolean editing) {
        // Package listeners read this flag through the static isEditing accessor.
        this.editing = editing;
    }

    /**
     * Builds the JTree resp. refreshes after adding or removing stuff
     */
    public final void refreshTree(Images root) {
        // Swaps in a completely new JTree instead of updating the old model, so any selection or
        // expanded state is lost.
        setTree(buildTree(root));
    }

    /**
     * Builds the tree nodes.
     *
     * @param root is the rootelement
     * @return the root node of the tree
     */
    public final DefaultMutableTreeNode buildTree(Images root) {
        // The root node has no user object; setTree hides it so the top-level groups and images
        // appear as the first visible rows.
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
        // Raw iterators with casts: any element that is not an Imagegroup or Image throws
        // ClassCastException. An empty Images gives a root with no children.
        Iterator imagegroupIterator = root.getImagegroups().iterator();
        Iterator imageIterator = root.getImages().iterator();
        // Groups are added before loose images, so at every level folders list above single
        // images.
        while (imagegroupIterator.hasNext()) {
            addImagegroup(rootNode, (Imagegroup) imagegroupIterator.next());
        }
        // Images get wrapped together with the form, so tree nodes can reach it when selected.
        while (imageIterator.hasNext()) {
            Image image = (Image) imageIterator.next();
            rootNode.add(new DefaultMutableTreeNode(new ImageWrapper(this, image)));
        }

        return rootNode;
    }

    /**
     * Each call builds a new tree, renderer and selection listener and puts the tree in the scroll
     * pane, replacing the placeholder from initComponents. The tree field is reassigned, so
     * getTree always returns the tree currently on screen.
     */
    private void setTree(DefaultMutableTreeNode root) {
        tree = new JTree(root);
        // Hides the root node that has no user object.
        tree.setRootVisible(false);
        tree.setBorder(new EmptyBorder(new Insets(2, 2, 2, 2)));
        treeScroll.setViewportView(tree);
        DefaultTreeCellRenderer render = new DefaultTreeCellRenderer();
        // The icon path is resolved relative to this class's package, so the image must sit in a
        // resources folder next to the class.
        render.setLeafIcon(new ImageIcon(getClass().getResource("resources/image.gif")));
        tree.setCellRenderer(render);
        // Attached to the new tree only; a discarded tree keeps its own listener but is no longer
        // shown.
        tree.addTreeSelectionListener(new ImageTreeSelectionListener(this));
    }

    /**
     * Recursive: every nested group becomes a child node of its parent group's node, so the call
     * depth equals the nesting depth of the groups.
     */
    private void addImagegroup(DefaultMutableTreeNode root, Imagegroup igroup) {
        DefaultMutableTreeNode igrpRoot = new DefaultMutableTreeNode(new ImagegroupWrapper(this, igroup));
        root.add(igrpRoot);
        Iterator imagegroupIterator = igroup.getImagegroups().iterator();
        Iterator imageIterator = igroup.getImages().iterator();
        // Like buildTree, subgroups go before the group's own images.
        while (imagegroupIterator.hasNext()) {
            addImagegroup(igrpRoot, (Imagegroup) imagegroupIterator.next());
        }

        while (imageIterator.hasNext()) {
            Image image = (Image) imageIterator.next();
            igrpRoot.add(new DefaultMutableTreeNode(new ImageWrapper(this, image)));
        }

    }

    private void initComponents() {
        splitPane = new JSplitPane();
        treePanel = new JPanel();
        treeScroll = new JScrollPane();
        // Placeholder tree only; the constructor replaces it through setTree right after this
        // method returns.
        tree = new JTree();
        tabbedPane = new JTabbedPane();
        propertiesPanel = new JPanel();
        fieldsPanel = new JPanel();
        urlLabel = new JLabel();
        urlField = new JTextField();
        widthLabel = new JLabel();
        widthField = new JTextField();
        heightLabel = new JLabel();
        heightField = new JTextField();
        borderLabel = new JLabel();
        borderField = new JTextField();
        altLabel = new JLabel();
        altField = new JTextField();
        buttonPanel = new JPanel();
        cancelButton = new JButton();
        okButton = new JButton();
        previewPanel = new JPanel();
        previewScroll = new JScrollPane();
        previewLabel = new JLabel();

        addWindowListener(new WindowCloseListener(this));

        // Sets the split pane's starting size, which pack() at the end turns into the frame size.
        splitPane.setPreferredSize(new Dimension(600, 365));
        treePanel.setLayout(new BorderLayout());

        tree.setBorder(new EmptyBorder(new Insets(2, 2, 2, 2)));
        treeScroll.setViewportView(tree);

        treePanel.add(treeScroll, BorderLayout.CENTER);

        splitPane.setLeftComponent(treePanel);

        tabbedPane.setPreferredSize(new Dimension(450, 201));
        propertiesPanel.setLayout(new BorderLayout());

        propertiesPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
        fieldsPanel.setLayout(new GridBagLayout());

        // Each label reads its text from the same resource bundle, chosen by JWebEdixx.language,
        // so a missing key fails at construction.
        urlLabel.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/ImageFormBundle", JWebEdixx.language).getString("URL"));
        // Row 0 uses RELATIVE placement: the label goes in column 0 and the URL field, spanning 5
        // columns, goes right after it.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
        fieldsPanel.add(urlLabel, gridBagConstraints1);

        urlField.setColumns(30);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridwidth = 5;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(4, 4, 4, 4);
        fieldsPanel.add(urlField, gridBagConstraints2);

        widthLabel.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/ImageFormBundle", JWebEdixx.language).getString("width"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        // Row 1 holds three label/field pairs in columns 0 to 5: width, height and border.
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
        fieldsPanel.add(widthLabel, gridBagConstraints3);

        widthField.setColumns(4);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.insets = new Insets(4, 4, 4, 4);
        fieldsPanel.add(widthField, gridBagConstraints5);

        heightLabel.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/ImageFormBundle", JWebEdixx.language).getString("height"));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 2;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.insets = new Insets(4, 4, 4, 4);
        fieldsPanel.add(heightLabel, gridBagConstraints7);

        heightField.setColumns(4);
        // Only the height field gets an Enter handler; the other fields have no action listener.
        heightField.addActionListener(new HeightActionListener(this));
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 3;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.insets = new Insets(4, 4, 4, 4);
        fieldsPanel.add(heightField, gridBagConstraints9);

        borderLabel.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/ImageFormBundle", JWebEdixx.language).getString("border"));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 4;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.insets = new Insets(4, 4, 4, 4);
        fieldsPanel.add(borderLabel, gridBagConstraints11);

        borderField.setColumns(4);
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 5;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.insets = new Insets(4, 4, 4, 4);
        fieldsPanel.add(borderField, gridBagConstraints13);

        altLabel.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/ImageFormBundle", JWebEdixx.language).getString("alt"));
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 2;
        gridBagConstraints15.anchor = GridBagConstraints.WEST;
        gridBagConstraints15.insets = new Insets(4, 4, 4, 4);
        fieldsPanel.add(altLabel, gridBagConstraints15);

        altField.setColumns(30);
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 1;
        gridBagConstraints17.gridy = 2;
        // Row 2: the alt label is in column 0 and its field spans columns 1 to 5, so it lines up
        // with the URL field.
        gridBagConstraints17.gridwidth = 5;
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraints17.insets = new Insets(4, 4, 4, 4);
        fieldsPanel.add(altField, gridBagConstraints17);

        propertiesPanel.add(fieldsPanel, BorderLayout.WEST);

        cancelButton.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/ImageFormBundle", JWebEdixx.language).getString("cancel"));
        buttonPanel.add(cancelButton);

        okButton.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/ImageFormBundle", JWebEdixx.language).getString("ok"));
        buttonPanel.add(okButton);

        propertiesPanel.add(buttonPanel, BorderLayout.SOUTH);

        // Added first, so the properties tab is index 0.
        tabbedPane.addTab(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/ImageFormBundle", JWebEdixx.language).getString("properties"), propertiesPanel);

        previewPanel.setLayout(new BorderLayout());

        previewPanel.setBackground(new Color(204, 204, 204));
        previewScroll.setBackground(Color.WHITE);
        previewPanel.add(previewScroll, BorderLayout.CENTER);

        previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        previewLabel.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
        previewPanel.add(previewLabel, BorderLayout.SOUTH);

        // Added second, so this is index 1, the index PreviewTabListener checks for.
        tabbedPane.addTab(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/ImageFormBundle", JWebEdixx.language).getString("preview"), previewPanel);

        splitPane.setRightComponent(tabbedPane);

        getContentPane().add(splitPane, BorderLayout.CENTER);

        // Fixes the frame size from the preferred sizes; the constructor reads it to centre the
        // window.
        pack();
    }

    /**
     * Reached from HeightActionListener through the static handleFieldAction forwarder.
     */
    private void handleFieldAction(ActionEvent evt) {

    }

    /**
     * Reached from WindowCloseListener through the static handleWindowClosing forwarder.
     */
    private void handleWindowClosing(WindowEvent evt) {

    }

    private JScrollPane previewScroll;
    private JButton cancelButton;
    private JPanel previewPanel;
    private JLabel altLabel;
    private JTextField widthField;
    private JTextField heightField;
    private JTextField borderField;
    private JTextField urlField;
    private JPanel buttonPanel;
    private JPanel treePanel;
    private JTree tree;
    private JLabel previewLabel;
    private JLabel urlLabel;
    private JTextField altField;
    private JSplitPane splitPane;
    private JScrollPane treeScroll;
    private JTabbedPane tabbedPane;
    private JButton okButton;
    private JLabel widthLabel;
    private JLabel heightLabel;
    private JPanel fieldsPanel;
    private JLabel borderLabel;
    private JPanel propertiesPanel;

    /**
     * The static accessors below let the package's listener classes read and write this form's
     * private state.
     */
    static final JTextField getUrlField(ImageForm form) {
        return form.urlField;
    }

    static final JScrollPane getPreviewScroll(ImageForm form) {
        return form.previewScroll;
    }

    static final JLabel getPreviewLabel(ImageForm form) {
        return form.previewLabel;
    }

    static final boolean isEditing(ImageForm form) {
        return form.editing;
    }

    static final JTextField getAltField(ImageForm form) {
        return form.altField;
    }

    static final JTextField getWidthField(ImageForm form) {
        return form.widthField;
    }

    static final JTextField getHeightField(ImageForm form) {
        return form.heightField;
    }

    static final JTextField getBorderField(ImageForm form) {
        return form.borderField;
    }

    static final TextArea getTextArea(ImageForm form) {
        return form.textArea;
    }

    /**
     * Returns the new value, so a caller can assign and test the flag in one expression.
     */
    static final boolean setEditing(ImageForm form, boolean flag) {
        return form.editing = flag;
    }

    static final JTree getTree(ImageForm form) {
        return form.tree;
    }

    static final JTabbedPane getTabbedPane(ImageForm form) {
        return form.tabbedPane;
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
     * block; only the message is carried over.
     */
    static final Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Forwarder for WindowCloseListener to the private handler of the same name.
     */
    static final void handleWindowClosing(ImageForm form, WindowEvent windowevent) {
        form.handleWindowClosing(windowevent);
    }

    /**
     * Forwarder for HeightActionListener to the private handler of the same name.
     */
    static final void handleFieldAction(ImageForm form, ActionEvent actionevent) {
        form.handleFieldAction(actionevent);
    }

    static Class formClass;
}
