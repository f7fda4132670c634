// Stand-in for the XML-binding runtime's javax.xml.bind.UnmarshalException: the checked base of every
// error met while reading a document into objects (JWebEdixx.init catches it).
package javax.xml.bind;

public class UnmarshalException extends Exception {
    public UnmarshalException(String message) {
        super(message);
    }
}
