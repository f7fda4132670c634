// Stand-in for the XML-binding runtime's javax.xml.bind.TypeValidationException: an element whose class is not the type expected.
package javax.xml.bind;

public class TypeValidationException extends UnmarshalException {
    public TypeValidationException(String message) {
        super(message);
    }
}
