// Stand-in for the XML-binding runtime's javax.xml.bind.IdentifiableElement: an element that carries
// an identifier.
package javax.xml.bind;

public interface IdentifiableElement extends Element {
    /** The element's identifier. */
    String id();
}
