/*
 * Represents a submit element with required name and action, optional tooltip, method, nextpage
 * and target attributes, and text content. unmarshal fills the fields from the scanner,
 * validateThis then demands name and action, and getMethod supplies post when no method was read.
 * equals and hashCode work on the raw method field, while toString prints through getMethod. So
 * the default shows in output but takes no part in comparison.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.Element;
import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.MarshallableObject;
import javax.xml.bind.MissingAttributeException;
import javax.xml.bind.Unmarshaller;
import javax.xml.marshal.ScanException;
import javax.xml.marshal.XMLScanner;

public class Submit extends MarshallableObject
    implements Element
{

    public Submit()
    {
        defaulted = true;
    }

    public final String getName()
    {
        return name;
    }

    public final String getTooltip()
    {
        return tooltip;
    }

    /**
     * action is required by validateThis but is null before unmarshal reads it.
     */
    public final String getAction()
    {
        return action;
    }

    /**
     * Falls back to the shared constant post when method is null, so the result is never null. The
     * field itself keeps null to record that the attribute was absent.
     */
    public final String getMethod()
    {
        return method != null ? method : defaultMethod;
    }

    public final String getNextpage()
    {
        return nextpage;
    }

    public final String getTarget()
    {
        return target;
    }

    public final String getContent()
    {
        return content;
    }

    /**
     * name is checked before action, so an element missing both reports name.
     */
    public final void validateThis()
        throws MissingAttributeException
    {
        if(name == null)
            throw new MissingAttributeException("name");
        if(action == null)
            throw new MissingAttributeException("action");
        else
            return;
    }

    /**
     * Attributes may come in any order but each only once: a repeat throws DuplicateAttributeException and an unknown name
     * throws InvalidAttributeException. method stays null when absent.
     */
    public final void unmarshal(Unmarshaller unmarshaller)
        throws ScanException, com.sun.xml.sp.ParseException, javax.xml.bind.DuplicateAttributeException, javax.xml.bind.ConversionException, InvalidAttributeException
    {
        XMLScanner elementcursor = unmarshaller.scanner();
        unmarshaller.dispatcher();
        elementcursor.takeStart("submit");
        // One pass per attribute. Each field doubles as its own seen flag, so the loop relies on
        // all six starting null, which holds for a new Submit.
        while(elementcursor.atAttribute())
        {
            String s = elementcursor.takeAttributeName();
            if(s.equals("name"))
            {
                if(name != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                name = elementcursor.takeAttributeValue();
            } else
            if(s.equals("tooltip"))
            {
                if(tooltip != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                tooltip = elementcursor.takeAttributeValue();
            } else
            if(s.equals("action"))
            {
                if(action != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                action = elementcursor.takeAttributeValue();
            } else
            if(s.equals("method"))
            {
                if(method != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                method = elementcursor.takeAttributeValue();
            } else
            if(s.equals("nextpage"))
            {
                if(nextpage != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                nextpage = elementcursor.takeAttributeValue();
            } else
            if(s.equals("target"))
            {
                if(target != null)
                    throw new javax.xml.bind.DuplicateAttributeException(s);
                target = elementcursor.takeAttributeValue();
            } else
            {
                throw new InvalidAttributeException(s);
            }
        }

        // No character data gives content "" rather than null. So <submit name="s" action="a"/>
        // ends with content "" and method still null.
        String text = elementcursor.atChars(0) ? elementcursor.takeChars(0) : "";
        // A failure while converting the text is rethrown as ConversionException naming the content field.
        try
        {
            content = String.valueOf(text);
        }
        catch(Exception exception)
        {
            throw new javax.xml.bind.ConversionException("content", exception);
        }
        elementcursor.takeEnd("submit");
    }

    /**
     * Compares all seven fields pairwise, with two nulls counting as equal. method is compared
     * raw, so a submit with method="post" differs from one with no method even though getMethod
     * returns post for both.
     */
    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof Submit))
            return false;
        Submit submit = (Submit)obj;
        if(name != null)
        {
            if(submit.name == null)
                return false;
            if(!name.equals(submit.name))
                return false;
        } else
        if(submit.name != null)
            return false;
        if(tooltip != null)
        {
            if(submit.tooltip == null)
                return false;
            if(!tooltip.equals(submit.tooltip))
                return false;
        } else
        if(submit.tooltip != null)
            return false;
        if(action != null)
        {
            if(submit.action == null)
                return false;
            if(!action.equals(submit.action))
                return false;
        } else
        if(submit.action != null)
            return false;
        if(method != null)
        {
            if(submit.method == null)
                return false;
            if(!method.equals(submit.method))
                return false;
        } else
        if(submit.method != null)
            return false;
        if(nextpage != null)
        {
            if(submit.nextpage == null)
                return false;
            if(!nextpage.equals(submit.nextpage))
                return false;
        } else
        if(submit.nextpage != null)
            return false;
        if(target != null)
        {
            if(submit.target == null)
                return false;
            if(!target.equals(submit.target))
                return false;
        } else
        if(submit.target != null)
            return false;
        if(content != null)
        {
            if(submit.content == null)
                return false;
            if(!content.equals(submit.content))
                return false;
        } else
        if(submit.content != null)
            return false;
        return true;
    }

    /**
     * Folds the seven fields with multiplier 127 in the same order as equals, with nulls as 0.
     * With name "s" (hash 115) and everything else null, the result is 115 multiplied by 127 six
     * times, which overflows and wraps in int arithmetic.
     */
    public final int hashCode()
    {
        int i = 0;
        i = 127 * i + (name != null ? name.hashCode() : 0);
        i = 127 * i + (tooltip != null ? tooltip.hashCode() : 0);
        i = 127 * i + (action != null ? action.hashCode() : 0);
        i = 127 * i + (method != null ? method.hashCode() : 0);
        i = 127 * i + (nextpage != null ? nextpage.hashCode() : 0);
        i = 127 * i + (target != null ? target.hashCode() : 0);
        i = 127 * i + (content != null ? content.hashCode() : 0);
        return i;
    }

    public final String toString()
    {
        StringBuffer stringbuffer = new StringBuffer("<<submit");
        if(name != null)
        {
            stringbuffer.append(" name=");
            stringbuffer.append(name.toString());
        }
        if(tooltip != null)
        {
            stringbuffer.append(" tooltip=");
            stringbuffer.append(tooltip.toString());
        }
        if(action != null)
        {
            stringbuffer.append(" action=");
            stringbuffer.append(action.toString());
        }
        // method= is always printed, using getMethod, so an absent method appears as post.
        stringbuffer.append(" method=");
        stringbuffer.append(getMethod().toString());
        if(nextpage != null)
        {
            stringbuffer.append(" nextpage=");
            stringbuffer.append(nextpage.toString());
        }
        if(target != null)
        {
            stringbuffer.append(" target=");
            stringbuffer.append(target.toString());
        }
        if(content != null)
        {
            stringbuffer.append(" content=");
            stringbuffer.append(content.toString());
        }
        stringbuffer.append(">>");
        return stringbuffer.toString();
    }

    private String name;
    private String tooltip;
    private String action;
    private String method;
    private boolean defaulted;
    /**
     * Shared default for getMethod; String.valueOf on a String returns that same string's text.
     */
    private static final String defaultMethod = String.valueOf("post");
    private String nextpage;
    private String target;
    private String content;

}
