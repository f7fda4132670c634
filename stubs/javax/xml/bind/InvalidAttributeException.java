// Stand-in for the XML-binding runtime's javax.xml.bind.InvalidAttributeException: an attribute the element does not know.
package javax.xml.bind;

public class InvalidAttributeException extends UnmarshalException {
    public InvalidAttributeException(String attribute) {
        super("attribute not allowed here: " + attribute);
    }
}
