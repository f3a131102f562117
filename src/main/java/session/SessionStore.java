package session;

import java.util.Map;

public interface SessionStore {
   abstract class DefaultImpls {
      /**
       * Passes an empty map to this store's own merge and returns its result.
       */
      public static Map loadDefaults(SessionStore store) {
         return store.merge(java.util.Collections.emptyMap());
      }
   }

   void reset();

   String getToken();

   boolean save(Map map);

   boolean remove(Map map);

   Map load();

   Map merge(Map map);
}
