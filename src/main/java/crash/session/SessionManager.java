/*
 * Holds the shared SessionRepository in a public static field and starts it when it is collecting.
 * startIfCollecting fills that field from SessionRepository.Companion.getInstance on first use, so
 * callers need not set it first.
 */
package crash.session;

import runtime.Checks;

import session.SessionRepository;

public final class SessionManager {
    public static final SessionManager instance = new SessionManager();
    public static SessionRepository sessionRepository;

    private SessionManager() {
    }

    /**
     * Exceptions are swallowed, so a failed fetch, check or start does not reach the caller.
     */
    public static final void startIfCollecting() {
        try {
            if (sessionRepository == null) {
                instance.setSessionRepository(SessionRepository.Companion.getInstance());
            }
            SessionManager manager = instance;
            if (manager.getSessionRepository().isCollecting()) {
                manager.getSessionRepository().start();
            }
        } catch (Exception e) {
            // Failures are ignored.
        }
    }

    public final SessionRepository getSessionRepository() {
        SessionRepository repository = sessionRepository;
        if (repository != null) {
            return repository;
        }
        // Reached only while the static field is unset; Checks.throwUninitialized is given the
        // name sharedSessionRepository.
        Checks.throwUninitialized("sharedSessionRepository");
        return null;
    }

    public final void setSessionRepository(SessionRepository sessionRepository) {
        Checks.checkNotNull(sessionRepository, "<set-?>");
        SessionManager.sessionRepository = sessionRepository;
    }
}
