// Stand-in for the XML-binding runtime's javax.xml.bind.InvalidContentObjectException: an object put
// into a content list that does not hold objects of its kind (thrown by a PredicatedLists.Predicate).
package javax.xml.bind;

public class InvalidContentObjectException extends RuntimeException {
    public InvalidContentObjectException(Object object, Class expected) {
        super("not a " + expected.getName() + ": " + object);
    }
}
