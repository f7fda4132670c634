// Stand-in for the XML-binding runtime's Z.Z_2: the cursor met a document whose structure is not the
// one the reader asks for (another tag than the expected one), or could not read the stream.
package Z;

import javax.xml.bind.UnmarshalException;

public class Z_2 extends UnmarshalException {
    public Z_2(String message) {
        super(message);
    }
}
