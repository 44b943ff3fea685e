/*
 * Ordered list of Function objects built on a raw ArrayList, with typed add, get and array
 * conversion.
 */
package math.objects;

import java.util.ArrayList;
import java.util.Iterator;

public class FunctionList {

    ArrayList functions;

    public FunctionList() {
        functions = new ArrayList();
    }

    public void add(Function f) {
        functions.add(f);
    }

    public Function get(int index) {
        return (Function) functions.get(index);
    }

    public void clear() {
        functions.clear();
    }

    public int size() {
        return functions.size();
    }

    public Iterator iterator() {
        return functions.iterator();
    }

    public Function[] toArray() {
        Function[] array = new Function[functions.size()];
        Iterator it = functions.iterator();
        int i = 0;
        while (it.hasNext()) {
            array[i++] = (Function) it.next();
        }

        return array;
    }

    /**
     * ArrayList matches through Object.equals, which Function does not override, so only the same
     * instance is removed.
     */
    public void remove(Function f) {
        functions.remove(f);
    }

    /**
     * Shallow copy: the new list holds the same Function objects, so changing one through either
     * list shows in both.
     */
    public Object clone() {
        FunctionList newList = new FunctionList();
        Iterator it = functions.iterator();
        while (it.hasNext()) {
            newList.add((Function) it.next());
        }
        return newList;
    }

}
