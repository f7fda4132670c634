// Stand-in for the XML-binding runtime's element cursor javax.xml.marshal.XMLScanner: a pull cursor over one XML document,
// handing the parsing on to the JDK's own StAX parser. Element and attribute names are local names.
package javax.xml.marshal;

import java.io.IOException;
import java.io.InputStream;

import static javax.xml.stream.XMLStreamConstants.*;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import com.sun.xml.sp.ParseException;

public class XMLScanner {

    private final XMLStreamReader reader;
    /** Attributes of the start tag taken last, and the index of the next one to read. */
    private String[] names = new String[0];
    private String[] values = new String[0];
    private int next;

    private XMLScanner(XMLStreamReader reader) {
        this.reader = reader;
    }

    /** A cursor at the start of the document in the stream. */
    public static XMLScanner open(InputStream stream) throws ScanException, ParseException {
        XMLInputFactory factory = XMLInputFactory.newDefaultFactory();
        factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        try {
            return new XMLScanner(factory.createXMLStreamReader(stream));
        }
        catch (XMLStreamException e) {
            throw notWellFormed(e);
        }
    }

    /** Takes the start tag of the named element; its attributes become the current ones. */
    public void takeStart(String element) throws ScanException, ParseException {
        if (!atStart(element))
            throw new ScanException("expected <" + element + ">, found " + describe());
        int count = reader.getAttributeCount();
        names = new String[count];
        values = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = reader.getAttributeLocalName(i);
            values[i] = reader.getAttributeValue(i);
        }
        next = 0;
        advance();
    }

    /** Whether another attribute of the current start tag is waiting. */
    public boolean atAttribute() {
        return next < names.length;
    }

    /** The name of the waiting attribute. */
    public String takeAttributeName() {
        return names[next];
    }

    /** The value of the waiting attribute; moves on to the next one. */
    public String takeAttributeValue() {
        return values[next++];
    }

    /** Whether the next item, past white space, is the start tag of the named element. */
    public boolean atStart(String element) throws ScanException, ParseException {
        return element.equals(nextElement());
    }

    /** Whether text comes next (the callers pass 0). */
    public boolean atChars(int unused) throws ScanException, ParseException {
        skip(false);
        return isText();
    }

    /** Takes the text that comes next (the callers pass 0). */
    public String takeChars(int unused) throws ScanException, ParseException {
        StringBuffer text = new StringBuffer();
        for (skip(false); isText(); skip(false)) {
            text.append(reader.getText());
            advance();
        }
        return text.toString();
    }

    /** Takes the end tag of the named element. */
    public void takeEnd(String element) throws ScanException, ParseException {
        skip(true);
        if (reader.getEventType() != END_ELEMENT || !reader.getLocalName().equals(element))
            throw new ScanException("expected </" + element + ">, found " + describe());
        advance();
    }

    /** The name of the element whose start tag comes next, past white space; null if none does. */
    public String nextElement() throws ScanException, ParseException {
        skip(true);
        return reader.getEventType() == START_ELEMENT ? reader.getLocalName() : null;
    }

    /** What the cursor is at, for messages. */
    public String describe() {
        switch (reader.getEventType()) {
        case START_ELEMENT:
            return "<" + reader.getLocalName() + "> at line " + reader.getLocation().getLineNumber();
        case END_ELEMENT:
            return "</" + reader.getLocalName() + "> at line " + reader.getLocation().getLineNumber();
        case END_DOCUMENT:
            return "end of document";
        default:
            return "text at line " + reader.getLocation().getLineNumber();
        }
    }

    private boolean isText() {
        int type = reader.getEventType();
        return type == CHARACTERS || type == CDATA || type == SPACE;
    }

    /** Moves past comments, processing instructions and the prolog, and past white space if asked. */
    private void skip(boolean whiteSpace) throws ScanException, ParseException {
        while (true) {
            int type = reader.getEventType();
            if (type == COMMENT || type == PROCESSING_INSTRUCTION || type == START_DOCUMENT || type == DTD
                || whiteSpace && isText() && reader.isWhiteSpace())
                advance();
            else
                return;
        }
    }

    private void advance() throws ScanException, ParseException {
        try {
            reader.next();
        }
        catch (XMLStreamException e) {
            throw notWellFormed(e);
        }
    }

    /** The parser's error as ParseException, unless the stream itself failed (thrown as ScanException). */
    private static ParseException notWellFormed(XMLStreamException e) throws ScanException {
        if (e.getNestedException() instanceof IOException)
            throw new ScanException("cannot read the document: " + e.getNestedException());
        return new ParseException(e.getMessage());
    }
}
