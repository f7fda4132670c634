// Stand-in for the XML-binding runtime's javax.xml.bind.ConversionException: a text value that could not be converted
// to the type of the property it is read into.
package javax.xml.bind;

public class ConversionException extends UnmarshalException {
    public ConversionException(String property, Exception cause) {
        super("cannot convert value of " + property + ": " + cause);
        initCause(cause);
    }
}
