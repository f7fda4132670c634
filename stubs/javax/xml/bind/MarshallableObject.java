// Stand-in for the XML-binding runtime's javax.xml.bind.MarshallableObject: the base of every bound
// class, read by unmarshal(Unmarshaller) and checked by validateThis().
package javax.xml.bind;

import com.sun.xml.sp.ParseException;

import javax.xml.marshal.ScanException;

public abstract class MarshallableObject {

    /** Set by the Unmarshaller once validateThis() has passed; cleared by invalidate() when a setter drops a value. */
    boolean validated;

    /** Reads this object's element from the unmarshaller's cursor. */
    public abstract void unmarshal(Unmarshaller unmarshaller)
        throws ScanException, ParseException, ElementExpectedException, DuplicateAttributeException,
            ConversionException, InvalidAttributeException, MissingAttributeException,
            MissingContentException, TypeValidationException, UnrecognizedElementNameException;

    /** Checks that the required attributes and content are present. */
    public abstract void validateThis() throws MissingAttributeException, MissingContentException;

    /** Marks this object as no longer validated. */
    protected void invalidate() {
        validated = false;
    }
}
