// Stand-in for the XML-binding runtime's javax.xml.bind.MissingAttributeException: a required attribute that is absent.
package javax.xml.bind;

public class MissingAttributeException extends UnmarshalException {
    public MissingAttributeException(String attribute) {
        super("required attribute missing: " + attribute);
    }
}
