// Stand-in for the XML-binding runtime's context javax.xml.bind.Z_2: maps element names to the
// classes bound to them and reads a document's root element with them.
package javax.xml.bind;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.sun.xml.sp.L;

public class Z_2 {

    private Map classes = new HashMap();

    public Z_2() {
    }

    /** Binds the element name to the class. */
    public void I(String element, Class boundClass) {
        classes.put(element, boundClass);
    }

    /** Ends the binding: the names bound so far are all the context knows. */
    public void I() {
        classes = Collections.unmodifiableMap(classes);
    }

    /** Reads the element at the cursor, which must be bound to the given class or a subclass. */
    public Object I(Z.F cursor, Class expected)
        throws Z.Z_2, L, B_2, C_2, I_2, InvalidAttributeException, MissingAttributeException,
            MissingContentException, TypeValidationException, UnrecognizedElementNameException
    {
        Object object = new Unmarshaller(this, cursor).C();
        if (!expected.isInstance(object))
            throw new TypeValidationException("root element is a " + object.getClass().getName()
                + ", not a " + expected.getName());
        return object;
    }

    Class classOf(String element) {
        return (Class)classes.get(element);
    }
}
