/*
 * Holds a fixed list of commentary names for each display type, keyed by a Byte, so callers can
 * walk every name of a type by count and position. Until populate has run, the lookups return null
 * or zero.
 */
package app.commentary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentaryCatalog {
  private Map commentaries;

  public void clear() {
    commentaries.clear();
  }

  public String getCommentaryName(byte type, int pos) {
    if (commentaries == null) {
      return null;
    }
    // The byte argument boxes to Byte, which matches the keys that populate stores. Type 2 has no
    // entry, so it yields null here and a count of zero below.
    if (false == commentaries.containsKey(type)) {
      return null;
    }
    List l = (List) commentaries.get(type);
    if (pos >= l.size()) {
      return null;
    }
    return (String) l.get(pos);
  }

  public int getCommentaryCount(byte type) {
    if (commentaries == null) {
      return 0;
    }
    if (false == commentaries.containsKey(type)) {
      return 0;
    }
    List l = (List) commentaries.get(type);
    return l.size();
  }

  /**
   * Type 0 gets seventeen names and type 1 only the name default. Each call replaces the whole
   * map.
   */
  public void populate() {
    commentaries = new HashMap();
    List l1 = new ArrayList();
    l1.add("精读本圣经注释");
    l1.add("圣经背景注释");
    l1.add("丁道尔圣经注释");
    l1.add("每日研经丛书");
    l1.add("二十一世纪圣经新译");
    l1.add("圣经窜珠注释");
    l1.add("新旧约辅读");
    l1.add("中文圣经注释");
    l1.add("圣经注解-黄迦勒");
    l1.add("丰盛生命研读本");
    l1.add("马唐纳注释");
    l1.add("摩根解经丛书");
    l1.add("倪柝声");
    l1.add("启导本圣经注释");
    l1.add("灵修版圣经注释");
    l1.add("雷历研读本圣经");
    l1.add("王国显");
    commentaries.put((byte) 0, l1);
    List l2 = new ArrayList();
    l2.add("default");
    commentaries.put((byte) 1, l2);
  }
}
