// Stand-in for the XML-binding runtime's javax.xml.bind.C_2: an attribute that appears twice on one element.
package javax.xml.bind;

public class C_2 extends UnmarshalException {
    public C_2(String attribute) {
        super("attribute given twice: " + attribute);
    }
}
