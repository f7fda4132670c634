/*
 * Rejects any non-Linkgroup element with InvalidContentObjectException naming the Linkgroup class,
 * which is loaded if Links.linkgroupClass is still null and then cached there.
 */
package com.mitano.jwebedixx.jaxp;

import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.PredicatedLists.Predicate;

class LinkgroupPredicate2
    implements Predicate
{


    public final void check(java.lang.Object content) {
        if (!(content instanceof Linkgroup)) {
            throw new InvalidContentObjectException(content, ((Links.linkgroupClass == null)?(Links.linkgroupClass = Links.loadClass("com.mitano.jwebedixx.jaxp.Linkgroup")):(Links.linkgroupClass)));
        }
    }

}
