// Stand-in for the XML-binding runtime's javax.xml.bind.Unmarshaller: reads elements from a cursor
// into new objects of the classes the context binds to their names.
package javax.xml.bind;

import com.sun.xml.sp.ParseException;

import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Unmarshaller {

    private final Dispatcher context;
    private final XMLScanner cursor;

    Unmarshaller(Dispatcher context, XMLScanner cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    /** The cursor over the document. */
    public XMLScanner scanner() {
        return cursor;
    }

    /** The context the elements are read with. */
    public Dispatcher dispatcher() {
        return context;
    }

    /**
     * Reads the next element: creates an object of the class bound to its name, lets it read itself
     * and checks it with validateThis().
     */
    public Object unmarshal()
        throws ScanException, ParseException, ElementExpectedException, DuplicateAttributeException,
            ConversionException, InvalidAttributeException, MissingAttributeException,
            MissingContentException, TypeValidationException, UnrecognizedElementNameException
    {
        String name = cursor.nextElement();
        if (name == null)
            throw new ElementExpectedException(cursor.describe());
        Class boundClass = context.classOf(name);
        if (boundClass == null)
            throw new UnrecognizedElementNameException(name);
        MarshallableObject object;
        try {
            object = (MarshallableObject)boundClass.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException | ClassCastException e) {
            throw new TypeValidationException("cannot create " + boundClass.getName() + " for <" + name + ">: " + e);
        }
        object.unmarshal(this);
        object.validateThis();
        object.validated = true;
        return object;
    }
}
