// Stand-in for the browser's page bridge netscape.javascript.JSObject: there is no page script here,
// so each call is printed with its arguments on standard output.
package netscape.javascript;

import java.applet.Applet;

public class JSObject {

    private JSObject() {
    }

    /** The window of the page that holds the applet. */
    public static JSObject getWindow(Applet applet) {
        return new JSObject();
    }

    /** Calls the page's function with the arguments; prints the call instead. */
    public Object call(String function, Object[] args) {
        StringBuffer line = new StringBuffer("JSObject.call: " + function + "(");
        for (int i = 0; args != null && i < args.length; i++)
            line.append(i > 0 ? ", " : "").append(args[i]);
        System.out.println(line.append(")"));
        return null;
    }
}
