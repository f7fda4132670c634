// Stand-in for the XML-binding runtime's context javax.xml.bind.Dispatcher: maps element names to the
// classes bound to them and reads a document's root element with them.
package javax.xml.bind;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.sun.xml.sp.ParseException;

import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Dispatcher {

    private Map classes = new HashMap();

    public Dispatcher() {
    }

    /** Binds the element name to the class. */
    public void register(String element, Class boundClass) {
        classes.put(element, boundClass);
    }

    /** Ends the binding: the names bound so far are all the context knows. */
    public void freezeElementNameMap() {
        classes = Collections.unmodifiableMap(classes);
    }

    /** Reads the element at the cursor, which must be bound to the given class or a subclass. */
    public Object unmarshal(XMLScanner cursor, Class expected)
        throws ScanException, ParseException, ElementExpectedException, DuplicateAttributeException,
            ConversionException, InvalidAttributeException, MissingAttributeException,
            MissingContentException, TypeValidationException, UnrecognizedElementNameException
    {
        Object object = new Unmarshaller(this, cursor).unmarshal();
        if (!expected.isInstance(object))
            throw new TypeValidationException("root element is a " + object.getClass().getName()
                + ", not a " + expected.getName());
        return object;
    }

    Class classOf(String element) {
        return (Class)classes.get(element);
    }
}
