/*
 * Contract for a component that is told about a crash-reporting session: it reports its type, says
 * whether it is collecting, and receives the session data on initialization. Session_Data is a
 * value holder whose equality, hash and text form depend only on the session id.
 */
package crash.session;

import enums.EntryList;
import enums.EntryLists;

import runtime.Checks;

public interface SessionController {

  public enum ReporterType {
    CRASHLYTICS,
    PERFORMANCE,
    MATT_SAYS_HI;

    private static final EntryList allTypes = EntryLists.create(values());
  }

  final class Session_Data {

    private final String sessionId;

    public Session_Data(String str) {
      // The id is passed to Checks.checkNotNull before it is stored; equals and hashCode then use
      // it directly.
      Checks.checkNotNull(str, "sessionId");
      this.sessionId = str;
    }

    public final String getSessionId() {
      return this.sessionId;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof Session_Data)) {
        return false;
      }
      if (!Checks.areEqual(this.sessionId, ((Session_Data) obj).sessionId)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return this.sessionId.hashCode();
    }

    @Override
    public String toString() {
      return "SessionDetails(sessionId=" + this.sessionId + ")";
    }
  }

  ReporterType getReporterType();

  boolean isCollecting();

  void onInitialized(Session_Data session_Data);
}
