// Stand-in for the XML-binding runtime's javax.xml.bind.PredicatedLists: content lists that let in
// only the objects their Predicate accepts.
package javax.xml.bind;

import java.util.AbstractList;
import java.util.List;

public final class PredicatedLists {

    /** Checks one object for a content list; throws InvalidContentObjectException to refuse it. */
    public interface Predicate {
        void check(Object object);
    }

    private PredicatedLists() {
    }

    /** A checked list over the given one, for filling while an element is read. */
    public static List create(MarshallableObject owner, Predicate predicate, List list) {
        return new Checked(null, predicate, list);
    }

    /** A checked list over the given one whose changes mark the owner as not validated. */
    public static List createInvalidating(MarshallableObject owner, Predicate predicate, List list) {
        return new Checked(owner, predicate, list);
    }

    /** Equality, hash code and string are element-wise (AbstractList). */
    private static final class Checked extends AbstractList {
        private final MarshallableObject owner;
        private final Predicate predicate;
        private final List list;

        Checked(MarshallableObject owner, Predicate predicate, List list) {
            this.owner = owner;
            this.predicate = predicate;
            this.list = list;
            for (int i = 0; i < list.size(); i++)
                predicate.check(list.get(i));
        }

        public Object get(int index) {
            return list.get(index);
        }

        public int size() {
            return list.size();
        }

        public Object set(int index, Object object) {
            predicate.check(object);
            changed();
            return list.set(index, object);
        }

        public void add(int index, Object object) {
            predicate.check(object);
            changed();
            list.add(index, object);
        }

        public Object remove(int index) {
            changed();
            return list.remove(index);
        }

        private void changed() {
            if (owner != null)
                owner.invalidate();
        }
    }
}
