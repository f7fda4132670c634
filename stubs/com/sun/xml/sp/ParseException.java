// Stand-in for the XML-binding runtime's parser error com.sun.xml.sp.ParseException: the document is not
// well-formed XML.
package com.sun.xml.sp;

import javax.xml.bind.UnmarshalException;

public class ParseException extends UnmarshalException {
    public ParseException(String message) {
        super(message);
    }
}
