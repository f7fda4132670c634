// Stand-in for the XML-binding runtime's javax.xml.bind.Element: marks a class bound to an element.
package javax.xml.bind;

public interface Element {
}
