package com.mitano.jwebedixx.inputfields.forms;

import app.html.BundleLoader;
import app.html.EditorDocument;
import app.html.HtmlExtractor;

import com.mitano.jwebedixx.JWebEdixx;
import com.mitano.jwebedixx.inputfields.TextArea;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.SimpleAttributeSet;

/**
 This opens a window where one can search and replace in the document.
 */
public class SearchForm extends JFrame {
    
    private TextArea textArea;
    
    /**
     * 1 searches forward and 0 searches backward; only these two values are ever set.
     */
    private int direction;
    private boolean matchCase;
    private boolean stale; // marks that the found matches have to be calculated again
    /**
     * Holds Integer start offsets into document, in ascending order, because elements are visited
     * in document order and each element is scanned left to right.
     */
    private Vector matches;
    private String searchText;
    private Document document;
    private String documentText; // the text of document when the matches were found
    /**
     * Index into matches of the current match. It is only valid while matches is not empty.
     */
    private int matchIndex;
    private JTextField searchField;
    private JTextField replaceField;
    private JRadioButton forwardButton;
    private JPanel buttonPanel;
    private JButton replaceAllButton;
    private JButton replaceButton;
    private JPanel optionsPanel;
    private JLabel directionLabel;
    private JRadioButton backwardButton;
    private JLabel replaceLabel;
    private JPanel contentPanel;
    private JButton findNextButton;
    private JLabel searchLabel;
    private JButton cancelButton;
    private JPanel searchPanel;
    private JCheckBox matchCaseBox;
    
    public SearchForm(TextArea parent) {
        // The UI is built and packed first, so getSize below returns the real size. For example, a
        // 400 wide form on a 1024 wide screen gets x = (1024 - 400) / 2 = 312.
        buildUi();
        this.textArea = parent;
        Dimension formSize = getSize();
        Dimension screenSize = getToolkit().getScreenSize();
        setLocation((screenSize.width - formSize.width) / 2 ,(screenSize.height - formSize.height) / 2);
        direction = 1;
        forwardButton.setSelected(true);
        matchCase = false;
        // Starting stale with searchText set to "" means the first search always recomputes. The
        // comparisons against document are never reached while it is still null.
        stale = true;
        searchText = "";
    }
    
    
    /**
     Finds all occurences of searchText in the document. Results are stored in the matches variable of type Vector
     */    
    public final void findMatches(String searchText) {
        this.searchText = searchText;
        // initialize matches
        matches = new Vector();
        // set stale to false. Everything that can make the result stale has to make the document function to find matches again
        stale = false;
        // set document to do replacements correctly even when the document window has changed          
        document = textArea.getDisplayPane().getDocument();
        try {
            documentText = document.getText(0, document.getLength());
        } catch (BadLocationException e) {
            System.err.println("Problems with getting text");
            e.printStackTrace();
        }
        // iterate through the document
        ElementIterator elementIterator = new ElementIterator(document);
        // Only leaf content elements carry text. Branch elements would report the same offsets a
        // second time. Each scan goes on behind a match, so matches never overlap and replace all
        // can shift them by the same change of length.
        for (Element element = null;(element = elementIterator.next()) != null;) {
            if (element.getName() == "content") { // if the element cointains content
                try {
                    // get the content of the element
                    String elementText = document.getText(element.getStartOffset(), element.getEndOffset() - element.getStartOffset());
                    // if the search is case sensetive do it quick
                    if (matchCase) {
                        // go through the elements content
                        for (int i =0; i< elementText.length();i += Math.max(searchText.length(), 1)) {
                            // get an index of searech result
                            i = elementText.indexOf(searchText,i);
                            // if no more finds were found
                            if (i == -1) {
                                break;
                            }
                            // The offset is made absolute to the document by adding the element's
                            // start.
                            matches.add(new Integer(element.getStartOffset() + i));
                        }
                    } else {
                        // search case insesetive
                        for (int i=0;i<elementText.length();i += Math.max(searchText.length(), 1)) {
                            // with toLowerCase to make it case insenestive
                            i = elementText.toLowerCase().indexOf(searchText.toLowerCase(),i);
                            // if no hit was found
                            if (i == -1 ) {
                                break;
                            }
                            matches.add(new Integer(element.getStartOffset() + i));
                            }
                    }
                } catch(Exception e) {
                    System.out.println("Problems getting content!");
                    e.printStackTrace();
                }
            }
        }
        // begin the search at the caret position
        if (!matches.isEmpty()) {
            int cp = textArea.getDisplayPane().getCaretPosition();
            // Defaults to the first match, so a forward search with no match after the caret wraps
            // to the start; a backward search with no match before it wraps to the last one.
            matchIndex = 0; 
            if (direction == 1) {
                for (int i = 0;i < matches.size();i++) {
                    // when the matching result starts at or after the caretPosition
                    if (((Integer)matches.get(i)).intValue() >= cp) {
                        matchIndex = i;
                        break;
                    }
                }
            } else {
                // backwards
                matchIndex = matches.size() - 1;
                for (int i = matches.size() - 1;i >= 0;i--) {
                    // when the matching result starts at or before the caretPosition
                    if (((Integer)matches.get(i)).intValue() <= cp) {
                        matchIndex = i;
                        break;
                    }
                }
            }
        }
    }
    
    
    /**
     This selects the next match
     */
    public final void selectMatch(String text) {
        // check for stale
        try { 
            // The matches are recomputed if an option changed, the search text changed, the pane
            // holds another document, or its text differs in any way from the one that was
            // searched. After a recompute the match chosen from the caret is selected without
            // advancing.
            if (stale || !searchText.equals(searchField.getText()) || textArea.getDisplayPane().getDocument() != document || !documentText.equals(document.getText(0,document.getLength()))) {
                findMatches(text); //  calculate the matches
                stale = false; // set stale to false. State of result has changed, maybe the search parameters have changed and also it's selected again
            } else {
                // if it's not stale get the next match
                if (direction == 1) {
                    matchIndex++;
                    // don't go out of bounds
                    if (matchIndex>matches.size()-1) {
                        matchIndex = 0;
                    }
                } else {
                    matchIndex--;
                    if(matchIndex < 0) {
                        matchIndex = matches.size()-1;
                    }
                }
            }
        } catch (javax.swing.text.BadLocationException e) {
            System.err.println("Problems with getting text");
            e.printStackTrace();
        }
        // get the editor pane
        JEditorPane textPane = textArea.getDisplayPane();
        // select text
        if (!matches.isEmpty()) {
            textPane.setSelectionStart(((Integer)matches.get(matchIndex)).intValue());
            // The selection spans the searched text's length from the match offset.
            textPane.setSelectionEnd(((Integer)matches.get(matchIndex)).intValue() + searchText.length());
        }
    }
    
    
    /**
     * An offset of Integer.MIN_VALUE means one replacement at the current match, after a
     * staleness check. Any other offset, -1 too, is the total shift that earlier replacements in
     * the same batch have added to the stored match offsets.
     */
    public final void replaceAt(String replaceText, int offset) {
        // check if the search result is stale. if it is create it again
        try { 
            // The check is skipped for batch calls. Each replacement edits the text, so the check
            // would throw the batch's match list away after the first one.
            if (offset == Integer.MIN_VALUE && (stale || !searchText.equals(searchField.getText()) || textArea.getDisplayPane().getDocument() != document || !documentText.equals(document.getText(0,document.getLength())))) {
                findMatches(searchField.getText());
                stale = false;
            }
        } catch (javax.swing.text.BadLocationException e) {
            System.err.println("Problems with getting text");
            e.printStackTrace();
        }
        // Integer.MIN_VALUE means a single replacement at the current match without a shift
        if (offset == Integer.MIN_VALUE) {
            offset = 0;
        }
        // replace
        if (!matches.isEmpty() && !(searchField.getText().equals(""))) {
            int pos = ((Integer)matches.get(matchIndex)).intValue() + offset;
            // if we are currently in source mode
            if (textArea.isSourceMode()) {
                // In source mode the text is edited directly in the document the matches were
                // taken from.
                try {
                    // remove the original string
                    document.remove(pos,searchText.length());
                    // insert the new string
                    document.insertString(pos,replaceText,new SimpleAttributeSet());
                    // put the cursor behind the replaceText
                    textArea.getSourcePane().setCaretPosition(pos + replaceText.length());
                } catch (Exception e) {
                    System.err.println("Problems replacing Text!");
                    e.printStackTrace();
                }
            } else {
                // if it's in wysiwyg mode
                // we basicly do the same as above
                try {
                    // get the document, remove the search matches
                    EditorDocument doc = textArea.getDocument();
                    doc.remove(pos,searchText.length());
                    HtmlExtractor htmlExtractor = new HtmlExtractor(doc);
                    // The insertion point is given to HtmlExtractor relative to the start of the
                    // paragraph that contains pos.
                    Element paragraph = doc.getParagraphElement(pos);
                    // insert the new stuff
                    htmlExtractor.insertAround(paragraph,pos-paragraph.getStartOffset(),pos-paragraph.getStartOffset(),replaceText,"");
                    textArea.getEditorPane().setCaretPosition(pos + replaceText.length());
                } catch (Exception e) {
                    System.err.println("Problems replacing Text!");
                    e.printStackTrace();
                }
            }
            // after replace, document is stale again
            stale = true;
        }
    }
    
    /**
This replaces all matches.
     */
    public final void replaceAllMatches(String replaceText) {
        int offset = 0;
        // calculate the matches again if the result is stale
        try { 
            if (stale || !searchText.equals(searchField.getText()) || textArea.getDisplayPane().getDocument() != document || !documentText.equals(document.getText(0,document.getLength()))) {
                findMatches(searchField.getText());
                stale = false;
            }
        } catch (BadLocationException e) {
            System.err.println("Problems with getting text");
            e.printStackTrace();
        }
                
        if (!matches.isEmpty() && !(searchField.getText().equals(""))) {
            // Example: replacing "ab" with "xyz" gives a change of 1. Matches at 5 and 10 are then
            // replaced at 5 and at 10 + 1 = 11.
            int lengthChange = replaceText.length() - searchText.length();
            
            // every replacement shifts the following matches by lengthChange
            for (int i = 0;i<matches.size();i++) {
                // replaceAt reads the current match through matchIndex, so it is set before each
                // call.
                matchIndex = i;
                replaceAt(replaceText, offset);
                offset += lengthChange;
            }
            stale = true;
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void buildUi() {
        searchPanel = new JPanel();
        searchLabel = new JLabel();
        searchField = new JTextField();
        replaceLabel = new JLabel();
        replaceField = new JTextField();
        contentPanel = new JPanel();
        optionsPanel = new JPanel();
        matchCaseBox = new JCheckBox();
        directionLabel = new JLabel();
        forwardButton = new JRadioButton();
        backwardButton = new JRadioButton();
        buttonPanel = new JPanel();
        findNextButton = new JButton();
        replaceButton = new JButton();
        replaceAllButton = new JButton();
        cancelButton = new JButton();
        
        setTitle(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/SearchFormBundle",JWebEdixx.language).getString("search replace"));
        addWindowListener(new WindowAdapter() {
            public final void windowClosing(WindowEvent evt) {
                closeWindow(evt);
            }
        });
        
        searchPanel.setLayout(new GridBagLayout());
        
        searchPanel.setBorder(new EmptyBorder(new Insets(3, 3, 3, 3)));
        searchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        searchLabel.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/SearchFormBundle",JWebEdixx.language).getString("search for"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 3);
        searchPanel.add(searchLabel, gridBagConstraints1);
        
        searchField.setColumns(30);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
        searchPanel.add(searchField, gridBagConstraints2);
        
        replaceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        replaceLabel.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/SearchFormBundle",JWebEdixx.language).getString("replace with"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.insets = new Insets(0, 0, 0, 3);
        searchPanel.add(replaceLabel, gridBagConstraints3);
        
        replaceField.setColumns(30);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.gridwidth = GridBagConstraints.REMAINDER;
        searchPanel.add(replaceField, gridBagConstraints4);
        
        getContentPane().add(searchPanel, BorderLayout.NORTH);
        
        contentPanel.setLayout(new BorderLayout());
        
        contentPanel.setBorder(new EmptyBorder(new Insets(3, 3, 3, 3)));
        matchCaseBox.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/SearchFormBundle",JWebEdixx.language).getString("match case"));
        matchCaseBox.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                toggleMatchCase(evt);
            }
        });
        
        optionsPanel.add(matchCaseBox);
        
        directionLabel.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/SearchFormBundle",JWebEdixx.language).getString("search direction"));
        optionsPanel.add(directionLabel);
        
        forwardButton.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/SearchFormBundle",JWebEdixx.language).getString("forward"));
        forwardButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                selectForward(evt);
            }
        });
        
        optionsPanel.add(forwardButton);
        
        backwardButton.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/SearchFormBundle",JWebEdixx.language).getString("backward"));
        backwardButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                selectBackward(evt);
            }
        });
        
        optionsPanel.add(backwardButton);
        
        contentPanel.add(optionsPanel, BorderLayout.NORTH);
        
        findNextButton.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/SearchFormBundle",JWebEdixx.language).getString("find next"));
        findNextButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                findNext(evt);
            }
        });
        
        buttonPanel.add(findNextButton);
        
        replaceButton.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/SearchFormBundle",JWebEdixx.language).getString("replace"));
        replaceButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                replace(evt);
            }
        });
        
        buttonPanel.add(replaceButton);
        
        replaceAllButton.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/SearchFormBundle",JWebEdixx.language).getString("replace all"));
        replaceAllButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                replaceAll(evt);
            }
        });
        
        buttonPanel.add(replaceAllButton);
        
        cancelButton.setText(BundleLoader.getBundle("com/mitano/jwebedixx/inputfields/forms/resources/SearchFormBundle",JWebEdixx.language).getString("cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                cancel(evt);
            }
        });
        
        buttonPanel.add(cancelButton);
        
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        
        getContentPane().add(contentPanel, BorderLayout.SOUTH);
        
        // pack sets the size that the constructor uses to center the window.
        pack();
    }
    
    private void replaceAll(ActionEvent evt) {
        replaceAllMatches(replaceField.getText());
    }
    
    private void replace(ActionEvent evt) {
        replaceAt(replaceField.getText(),Integer.MIN_VALUE);
    }
    
    private void findNext(ActionEvent evt) {
        selectMatch(searchField.getText());
    }
    
    private void toggleMatchCase(ActionEvent evt) {
        if (matchCase) {
            matchCase = false;
        } else {
            matchCase = true;
        }
        // A change of case sensitivity changes which matches exist, so the next action searches
        // again.
        stale = true;
    }
    
    private void selectBackward(ActionEvent evt) {
        // The two direction buttons are not grouped here, so each handler clears the other one
        // itself.
        forwardButton.setSelected(false);
        backwardButton.setSelected(true);
        direction = 0;
        // Changing direction forces a new search, so the start match is chosen again from the
        // caret.
        stale = true;
    }
    
    private void selectForward(ActionEvent evt) {
        backwardButton.setSelected(false);
        forwardButton.setSelected(true);
        direction = 1;
        stale = true;
    }
    
    private void cancel(ActionEvent evt) {
        // The window is only hidden. Its fields and options stay for the next time it is shown.
        this.hide();
    }
    
    /** Closes the dialog */
    private void closeWindow(WindowEvent evt) {
        this.hide();
    }
}
