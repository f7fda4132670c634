/*
 * Rejects any non-Link element with InvalidContentObjectException naming the Link class, which is
 * loaded if Linkgroup.linkClass is still null and then cached there.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists.Predicate;

class LinkPredicate
    implements Predicate
{


    public final void check(java.lang.Object content) {
        if (!(content instanceof Link)) {
            throw new InvalidContentObjectException(content, ((Linkgroup.linkClass == null)?(Linkgroup.linkClass = Linkgroup.loadClass("com.mitano.jwebedixx.jaxp.Link")):(Linkgroup.linkClass)));
        }
    }

}
