// Stand-in for the XML-binding runtime's javax.xml.bind.ElementExpectedException: content other than an element where an element must follow.
package javax.xml.bind;

public class ElementExpectedException extends UnmarshalException {
    public ElementExpectedException(String found) {
        super("element expected, found " + found);
    }
}
