// Stand-in for the XML-binding runtime's javax.xml.bind.UnrecognizedElementNameException: an element that the context maps to no class.
package javax.xml.bind;

public class UnrecognizedElementNameException extends UnmarshalException {
    public UnrecognizedElementNameException(String element) {
        super("element not known: <" + element + ">");
    }
}
