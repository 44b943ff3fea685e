/*
 * Keeps help index nodes in insertion order and returns the position of the first node whose text
 * starts with a key, ignoring case, scanning forward or backward from a start; HelpIndex selects
 * that row in its list.
 */
package mvt.help;

import java.util.Vector;

/** A searchable list of the help index nodes. */

public class HelpIndexList {
  Vector indexNode = new Vector();


  public HelpIndexList() {}

  public void addHelpNode(HelpIndexNode node) {
    indexNode.add(node);
  }

  public Vector getHelpNodes() {
    return indexNode;
  }

  public int search(String key) {
    return search(key, 0);
  }

  public int search(String key, int bg) {
    if (key == null || key.equals(""))
      return -1;
        if (bg < 0) { bg = 0; }
    Object [] node = indexNode.toArray();
    for (int i = bg; i < node.length; i++) {
      if (node[i].toString().toLowerCase().startsWith(key.toLowerCase()))
        return i;
    }
    return -1;
  }

  public int reverseSearch(String key, int bg) {
        // Scans from one before bg, so bg 3 starts at index 2 and bg 0 gives -1.
        if (--bg < 0) {
            return -1;
        }
        if (key == null || key.equals("")) {
      return -1;
        }
    Object [] node = indexNode.toArray();
    if (bg >= node.length) {
        bg = node.length - 1;
    }
    for (int i = bg; i >= 0; i--) {
      if (node[i].toString().toLowerCase().startsWith(key.toLowerCase()))
        return i;
    }
    return -1;
  }
}
