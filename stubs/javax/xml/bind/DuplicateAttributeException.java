// Stand-in for the XML-binding runtime's javax.xml.bind.DuplicateAttributeException: an attribute that appears twice on one element.
package javax.xml.bind;

public class DuplicateAttributeException extends UnmarshalException {
    public DuplicateAttributeException(String attribute) {
        super("attribute given twice: " + attribute);
    }
}
