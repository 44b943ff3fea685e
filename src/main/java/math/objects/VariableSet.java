/*
 * Ordered set of variables kept in insertion order and unique by name. That order fixes which
 * value each variable receives in the positional evaluate calls, so adding or removing a variable
 * shifts the indices of later ones.
 */
package math.objects;

import java.util.ArrayList;
import java.util.Iterator;

public class VariableSet {

    private ArrayList variables;

    public VariableSet() {
        variables = new ArrayList();
    }

    /**
     * A name already present is ignored, keeping the first object stored under it.
     */
    public void add(Variable newV) {
        if (!contains(newV)) {
            variables.add(newV);
        }
    }

    public int size() {
        return variables.size();
    }

    public void clear() {
        variables.clear();
    }

    /**
     * first, get and last throw IndexOutOfBoundsException on an empty set or an out-of-range
     * index.
     */
    public Variable first() {
        return (Variable) variables.get(0);
    }

    public Variable get(int index) {
        return (Variable) variables.get(index);
    }

    public Variable last() {
        return (Variable) variables.get(size() - 1);
    }

    public boolean contains(Variable var) {
        Iterator it = variables.iterator();
        Variable vObj;

        while (it.hasNext()) {
            vObj = (Variable) it.next();
            if (vObj.equals(var)) {
                return true;
            }
        }

        return false;

    }

    public void remove(Variable var) {
        // Variables match by identity name, as in contains
        for (int i = 0; i < variables.size(); i++) {
            if (((Variable) variables.get(i)).equals(var)) {
                variables.remove(i);
                return;
            }
        }
    }

    public Iterator iterator() {
        return variables.iterator();
    }

    /**
     * Shallow copy: the same Variable objects in the same order, so setIdentity on one is seen in
     * both.
     */
    public Object clone() {
        VariableSet newSet = new VariableSet();
        Iterator it = variables.iterator();
        while (it.hasNext()) {
            newSet.add((Variable) it.next());
        }
        return newSet;
    }


    public Variable[] toArray() {
        Variable[] array = new Variable[variables.size()];
        Iterator it = variables.iterator();
        int i = 0;
        while (it.hasNext()) {
            array[i++] = (Variable) it.next();
        }

        return array;
    }

    /**
     * Every name is followed by a space, so x and y print as "[x y ]".
     */
    public String toString() {
        String s = "[";
        Iterator it = variables.iterator();

        while (it.hasNext()) {
            s = s + (Variable) it.next() + " ";
        }

        return s + "]";
    }


}
