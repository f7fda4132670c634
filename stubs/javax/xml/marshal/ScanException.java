// Stand-in for the XML-binding runtime's javax.xml.marshal.ScanException: the cursor met a document whose structure is not the
// one the reader asks for (another tag than the expected one), or could not read the stream.
package javax.xml.marshal;

import javax.xml.bind.UnmarshalException;

public class ScanException extends UnmarshalException {
    public ScanException(String message) {
        super(message);
    }
}
