// Stand-in for the XML-binding runtime's parser error com.sun.xml.sp.L: the document is not
// well-formed XML.
package com.sun.xml.sp;

import javax.xml.bind.UnmarshalException;

public class L extends UnmarshalException {
    public L(String message) {
        super(message);
    }
}
