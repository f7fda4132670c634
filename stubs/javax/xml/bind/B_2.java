// Stand-in for the XML-binding runtime's javax.xml.bind.B_2: content other than an element where an element must follow.
package javax.xml.bind;

public class B_2 extends UnmarshalException {
    public B_2(String found) {
        super("element expected, found " + found);
    }
}
