// Stand-in for the XML-binding runtime's javax.xml.bind.MarshallableRootElement: the base of the class
// bound to a document's root element.
package javax.xml.bind;

public abstract class MarshallableRootElement extends MarshallableObject {
}
