// Stand-in for the XML-binding runtime's javax.xml.bind.MissingContentException: required content that is absent.
package javax.xml.bind;

public class MissingContentException extends UnmarshalException {
    public MissingContentException(String content) {
        super("required content missing: " + content);
    }
}
