// Stand-in for the XML-binding runtime's javax.xml.bind.RootElement: marks a class bound to a
// document's root element.
package javax.xml.bind;

public interface RootElement extends Element {
}
