/*
 * Extends LinkedEntryMap by mirroring each added key in a HashMap from key to its Node, so lookups
 * go through the index rather than the linked entries.
 */
package app.collections;

import java.util.HashMap;
import java.util.Map;

// Keeps a HashMap index of the linked entries for constant-time lookup by key.
public class HashBackedMap extends LinkedEntryMap {

  /**
   * Maps each key to its Node and must stay in step with the linked entries through putIfAbsent
   * and remove.
   */
  private final HashMap entries;


  public HashBackedMap() {
    this.entries = new HashMap();
  }

  public boolean contains(Object key) {
    return this.entries.containsKey(key);
  }

  @Override
  protected Node findEntry(Object key) {
    return (Node) this.entries.get(key);
  }

  @Override
  public Object putIfAbsent(Object key, Object val) {
    // An existing key keeps its old value, which is returned; the new value is discarded.
    Node entry = this.findEntry(key);
    if (entry != null) {
      return entry.value;
    }

    // New keys are both linked through addEntry and indexed, and null is returned to signal that
    // nothing was there.
    this.entries.put(key, addEntry(key, val));
    return null;
  }

  @Override
  public Object remove(Object key) {
    Object prev = super.remove(key);
    // The index entry is dropped only after super.remove runs, so any findEntry call made during
    // that removal still finds the node.
    this.entries.remove(key);
    return prev;
  }



  /**
   * Returns the node's linked entry, or null when the key was never added or has been removed.
   */
  public Map.Entry getEntry(Object key) {
    if (contains(key)) {
      Node entry = (Node) entries.get(key);
      return entry.linkedEntry;
    } else {
      return null;
    }
  }

}
