// Stand-in for the XML-binding runtime's javax.xml.bind.I_2: a text value that could not be converted
// to the type of the property it is read into.
package javax.xml.bind;

public class I_2 extends UnmarshalException {
    public I_2(String property, Exception cause) {
        super("cannot convert value of " + property + ": " + cause);
        initCause(cause);
    }
}
