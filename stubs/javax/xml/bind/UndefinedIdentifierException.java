// Stand-in for the XML-binding runtime's javax.xml.bind.UndefinedIdentifierException: a reference to an identifier no element defines.
package javax.xml.bind;

public class UndefinedIdentifierException extends UnmarshalException {
    public UndefinedIdentifierException(String id) {
        super("undefined identifier: " + id);
    }
}
