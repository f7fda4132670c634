/*
 * Shows a frame for adding or changing a link in a TextArea. A tree on the left lists the Links
 * catalogue, with nested groups before loose links at each level, plus an anchors node built from
 * the document's named A tags; the right side holds href and target fields. Picking a link in the
 * tree copies its href into the href field. OK either updates the current link or inserts a new
 * one, depending on the editing flag, then hides the frame and hands focus back to the text area
 * after the event. Callers prepare each use through resetFields and setEditing, or reset, before
 * showing the frame.
 */
package com.mitano.jwebedixx.inputfields.forms;

import com.mitano.jwebedixx.JWebEdixx;
import com.mitano.jwebedixx.inputfields.TextArea;
import com.mitano.jwebedixx.jaxp.Link;
import com.mitano.jwebedixx.jaxp.Linkgroup;
import com.mitano.jwebedixx.jaxp.Links;

import app.html.BundleLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class LinkForm extends JFrame {
	
	/**
	 * Catalogue passed in at construction; the tree is built from it once, so later changes to it
	 * do not appear in the tree.
	 */
	private Links links;
	private TextArea textArea;
	/**
	 * When true, OK updates the current link instead of inserting one. OK and reset clear it; cancel
	 * and closing the window leave it set.
	 */
	private boolean editing;
	
	/**
	 * Hidden root of the tree: top-level groups, then loose links, then the anchors node when one
	 * exists.
	 */
	private DefaultMutableTreeNode rootNode = null;
	/**
	 * Null whenever the document has no named anchors; rebuildAnchors creates and drops it as
	 * needed.
	 */
	private DefaultMutableTreeNode anchorNode = null;
	/**
	 * The tree's own renderer, kept so the custom renderer can delegate to it and only add an icon
	 * afterwards.
	 */
	private TreeCellRenderer defaultRenderer;
	
	private JTextField hrefField;
	private JPanel buttonPanel;
	private JTree tree;
	private JPanel formPanel;
	private JButton okButton;
	private JScrollPane scrollPane;
	private JLabel targetLabel;
	private JTextField targetField;
	private JPanel rightPanel;
	private JButton cancelButton;
	private JPanel leftPanel;
	private JLabel hrefLabel;
	private JSplitPane splitPane;

	public LinkForm(TextArea textArea, Links links) {
		super();
		this.links = links;
		this.textArea = textArea;
		
		// Must run first: it creates the scroll pane and split pane that the steps below use, and
		// packs the frame whose size the centring relies on.
		initComponents();
		
		rootNode = buildTree(links);
		tree = new JTree(rootNode);
		// With the root hidden, the top-level groups and links appear as the first rows.
		tree.setRootVisible(false);
 		tree.setBorder(new EmptyBorder(new Insets(2, 2, 2, 2)));
 		scrollPane.setViewportView(tree);
		
		defaultRenderer = tree.getCellRenderer();
		// Picks the icon from the href prefix: "#top" gives the anchor icon, "mailto:someone" the
		// mail icon, anything else the link icon. Group nodes keep the default icon, and if
		// loading fails the error is printed and the label keeps whatever icon the default
		// renderer set.
		tree.setCellRenderer(new DefaultTreeCellRenderer() {
			public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
				Component comp = defaultRenderer.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
				if (comp instanceof JLabel) {
					JLabel label = (JLabel)comp;
					Object o = node.getUserObject();
					if (o instanceof LinkWrapper) {
						LinkWrapper linkWrapper = (LinkWrapper)o;
						Link link = linkWrapper.getLink();
						try {
							if (link.getHref().startsWith("#")) {
								label.setIcon(new ImageIcon(getClass().getResource("resources/anchor.gif")));
							} else if (link.getHref().startsWith("mailto:")) {
								label.setIcon(new ImageIcon(getClass().getResource("resources/mail.gif")));
							} else {
								label.setIcon(new ImageIcon(getClass().getResource("resources/link.gif")));
							}
						} catch (Exception ex) {
							System.err.println("problem loading link icons!!");
							ex.printStackTrace();
						}
					}
				}
				return comp;
			}
		});

		// Only link nodes change the form, and only the href field; selecting a group or an
		// anchors node leaves both fields as they are.
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public final void valueChanged(TreeSelectionEvent e) {
				JTree tree = (JTree)e.getSource();
				// clearSelection in resetFields fires this listener with no selection, so the
				// check keeps getSelectionPath from being used when it holds nothing.
				if (!LinkForm.this.tree.isSelectionEmpty()) {
					DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)tree.getSelectionPath().getLastPathComponent();
					Object content = selectedNode.getUserObject();
					if (content instanceof LinkWrapper) {
						LinkWrapper linkWrapper = (LinkWrapper)content;
						Link selectedLink = linkWrapper.getLink();
						hrefField.setText(selectedLink.getHref());
					}
				}
			}
		});
		
		// Gives the tree the left 150 pixels of the 700-pixel split pane.
		splitPane.setDividerLocation(150);

		// Centres the frame using the size pack() gave it. A 1280-pixel-wide screen and a
		// 700-pixel frame give x = 290.
		Dimension dialogSize = getSize();
		Dimension screenSize = getToolkit().getScreenSize();
		setLocation((screenSize.width - dialogSize.width) / 2 , (screenSize.height - dialogSize.height) / 2);
	}
	
	/**
	 * Sets both fields and clears the tree selection, so no link stays highlighted from an earlier
	 * use.
	 */
	public final void resetFields(String hrefVal, String targetVal) {
		hrefField.setText(hrefVal);
		targetField.setText(targetVal);
		tree.clearSelection();
	}
	
	/**
	 * Chooses what the next OK does: true calls setLinkTarget on the text area, false calls
	 * insertLink.
	 */
	public final void setEditing(boolean edit) {
		editing = edit;
	}

	/**
	 * Empty fields, no tree selection, not editing, and the anchors rebuilt from the document.
	 */
	public final void reset() {
		resetFields("", "");
		setEditing(false);
		rebuildAnchors();
	}
	
	/**
	 * Lists every A tag with a NAME attribute under one anchors node, each with href "#name". Old
	 * entries are always removed first, an anchors node left empty is dropped, and the tree is
	 * refreshed.
	 */
	public final void rebuildAnchors() {
		// Walks the document's A tags in document order.
		HTMLDocument.Iterator iterator = textArea.getDocument().getIterator(HTML.Tag.A);
		// Old anchor entries are dropped before the scan so repeated rebuilds do not list an
		// anchor twice.
		if (anchorNode != null) anchorNode.removeAllChildren();
		if (iterator.isValid()) {
			while (iterator.isValid()) {
				// A tags without NAME, such as plain href links, are skipped, but the iterator
				// still advances below.
				if (iterator.getAttributes().isDefined(HTML.Attribute.NAME)) {
					if (anchorNode == null) {
						// Created on the first named anchor found and added after the catalogue
						// entries, so it is the last top-level row; its label comes from the
						// bundle.
						anchorNode = new DefaultMutableTreeNode(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/LinkFormBundle", JWebEdixx.language).getString("anchors"));
						rootNode.add(anchorNode);
					}
					Link link = new Link();
					// For a tag with name "top", the entry is labelled "top" with href "#top", so
					// it gets the anchor icon and selecting it puts "#top" in the href field.
					String name = iterator.getAttributes().getAttribute(HTML.Attribute.NAME).toString();
					link.setHref("#"+name);
					link.setContent(name);
					anchorNode.add(new DefaultMutableTreeNode(new LinkWrapper(this, link)));
				}
				iterator.next();
			}
		}
		// An anchors node left with no children is removed, so the tree shows no empty anchors
		// entry.
		if (anchorNode != null && anchorNode.getChildCount() == 0) {
			rootNode.remove(anchorNode);
			anchorNode = null;
		}
		// The nodes were changed directly without model events, so the tree is refreshed here to
		// show the new structure.
		tree.updateUI();
	}
	
	/**
	 * Builds a fresh tree with all groups first, each expanded depth-first, then loose links. The
	 * iterators are raw and their elements are cast to Linkgroup and Link.
	 */
	public final DefaultMutableTreeNode buildTree(Links links) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		Iterator linkgroupIterator = links.getLinkgroups().iterator();
		Iterator linkIterator = links.getLinks().iterator();
		
		while (linkgroupIterator.hasNext()) addLinkgroup(root, (Linkgroup)linkgroupIterator.next());
		while (linkIterator.hasNext()) {
			Link link = (Link)linkIterator.next();
			root.add(new DefaultMutableTreeNode(new LinkWrapper(this, link)));
		}
		
		return root;
	}
	
	/**
	 * Adds the group node to its parent, then fills it in the same order as buildTree: subgroups
	 * recursively, then its own links.
	 */
	private void addLinkgroup(DefaultMutableTreeNode parent, Linkgroup linkgroup) {
		DefaultMutableTreeNode group = new DefaultMutableTreeNode(new LinkgroupWrapper(this, linkgroup));
		parent.add(group);
		Iterator linkgroupIterator = linkgroup.getLinkgroups().iterator();
		Iterator linkIterator = linkgroup.getLinks().iterator();
		while (linkgroupIterator.hasNext()) addLinkgroup(group, (Linkgroup)linkgroupIterator.next());
		while (linkIterator.hasNext()) {
			Link link = (Link)linkIterator.next();
			group.add(new DefaultMutableTreeNode(new LinkWrapper(this, link)));
		}
	}
	
	/**
	 * The JTree made here is a placeholder that the constructor replaces. pack() at the end sizes
	 * the frame from the 700x365 split pane, wide enough for the labels and 30-column fields.
	 */
	private void initComponents() {

		splitPane = new JSplitPane();
		leftPanel = new JPanel();
		scrollPane = new JScrollPane();
		tree = new JTree();
		rightPanel = new JPanel();
		formPanel = new JPanel();
		hrefLabel = new JLabel();
		hrefField = new JTextField();
		targetLabel = new JLabel();
		targetField = new JTextField();
		buttonPanel = new JPanel();
		cancelButton = new JButton();
		okButton = new JButton();

		// Closing the window only hides the frame, leaving the fields and the editing flag as they
		// are.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				handleWindowClosing(e);
			}
		});

		splitPane.setPreferredSize(new Dimension(700, 365));
		leftPanel.setLayout(new BorderLayout());

		tree.setBorder(new EmptyBorder(new Insets(2, 2, 2, 2)));
		scrollPane.setViewportView(tree);

		leftPanel.add(scrollPane, BorderLayout.CENTER);

		splitPane.setLeftComponent(leftPanel);

		rightPanel.setLayout(new BorderLayout());

		formPanel.setLayout(new GridBagLayout());

		hrefLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		hrefLabel.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/LinkFormBundle", JWebEdixx.language).getString("href"));
		// The form is a two-row grid, with href in row 0 and target in row 1; REMAINDER ends each
		// row after its field, and the labels sit on the west side of their cells.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		formPanel.add(hrefLabel, gridBagConstraints);
		hrefField.setColumns(30);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		formPanel.add(hrefField, gridBagConstraints);

		targetLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		targetLabel.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/LinkFormBundle", JWebEdixx.language).getString("target"));
		gridBagConstraints = new GridBagConstraints();
		// Row 1 is placed with explicit grid coordinates, while row 0 relies on the default
		// relative placement.
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		formPanel.add(targetLabel, gridBagConstraints);
		targetField.setColumns(30);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		formPanel.add(targetField, gridBagConstraints);

		rightPanel.add(formPanel, BorderLayout.CENTER);

		cancelButton.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/LinkFormBundle", JWebEdixx.language).getString("cancel"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleCancel(e);
			}
		});

		buttonPanel.add(cancelButton);

		okButton.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/LinkFormBundle", JWebEdixx.language).getString("ok"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleOk(e);
			}
		});

		buttonPanel.add(okButton);

		rightPanel.add(buttonPanel, BorderLayout.SOUTH);

		splitPane.setRightComponent(rightPanel);

		getContentPane().add(splitPane, BorderLayout.CENTER);

		// Sizes the frame from the preferred sizes set above; the constructor's centring uses this
		// size.
		pack();
		
	}
	
	/**
	 * Leaves the text area unchanged.
	 */
	private void handleCancel(ActionEvent e) {
		hide();

		// return the focus to the TextArea
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				textArea.focus();
			}
		});
	}
	
	/**
	 * Uses both field values as typed, with no checking, so empty strings are passed on as well.
	 */
	private void handleOk(ActionEvent e) {
		if (editing) {
			textArea.setLinkTarget(hrefField.getText(), targetField.getText());
			editing = false;
		} else
			textArea.insertLink(hrefField.getText(), targetField.getText());
		hide();

		// return the focus to the TextArea
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				textArea.focus();
			}
		});
	}
	
	private void handleWindowClosing(WindowEvent e) {
		hide();
	}


	/**
	 * User object for link nodes: toString supplies the node's label, and getLink gives the
	 * renderer and the selection listener the href.
	 */
	public static class LinkWrapper {

		private Link link;

		private final LinkForm form;
	
		public LinkWrapper(LinkForm form, Link link) {
			this.form = form;
			this.link = link;
		}
	 
		public final String toString() {
			return link.getContent();
		}

		public final Link getLink() {
			return this.link;
		}
	
	}

	/**
	 * User object for group nodes: toString supplies the group's name as the label, and because it
	 * is not a LinkWrapper, the renderer and the selection listener pass over it.
	 */
	public static class LinkgroupWrapper {

		Linkgroup linkgroup;

		private final LinkForm form;
	
		public LinkgroupWrapper(LinkForm form, Linkgroup linkgroup) {
			this.form = form;
			this.linkgroup = linkgroup;
		}
	 
		public final String toString() {
			return linkgroup.getName();
		}
	
	}

}
