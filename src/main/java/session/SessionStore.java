package session;

import java.util.Map;

public interface SessionStore {
   abstract class DefaultImpls {
      /**
       * Passes the value of C4.E_2.h() to this store's own merge and returns its result.
       */
      public static Map loadDefaults(SessionStore store) {
         return store.merge(C4.E_2.h());
      }
   }

   void reset();

   String getToken();

   boolean save(Map map);

   boolean remove(Map map);

   Map load();

   Map merge(Map map);
}
