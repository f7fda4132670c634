// Stand-in for the XML-binding runtime's javax.xml.bind.Unmarshaller: reads elements from a cursor
// into new objects of the classes the context binds to their names.
package javax.xml.bind;

import com.sun.xml.sp.L;

public class Unmarshaller {

    private final Z_2 context;
    private final Z.F cursor;

    Unmarshaller(Z_2 context, Z.F cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    /** The cursor over the document. */
    public Z.F I() {
        return cursor;
    }

    /** The context the elements are read with. */
    public Z_2 Z() {
        return context;
    }

    /**
     * Reads the next element: creates an object of the class bound to its name, lets it read itself
     * and checks it with D().
     */
    public Object C()
        throws Z.Z_2, L, B_2, C_2, I_2, InvalidAttributeException, MissingAttributeException,
            MissingContentException, TypeValidationException, UnrecognizedElementNameException
    {
        String name = cursor.nextElement();
        if (name == null)
            throw new B_2(cursor.describe());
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
        object.I(this);
        object.D();
        object.validated = true;
        return object;
    }
}
