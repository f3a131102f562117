/*
 * Groups three members created with the service and never replaced: the URL loader, the session
 * and the status. Status is a volatile flag, so a refresh or clear on one thread is seen by reads
 * on any other.
 */
package net;

import app.net.ServerSession;
import app.net.ServerUrlLoader;

/**
 * The app's link to the rank server: the gateway lookup, the session with its managers
 * (account, rank, profile, people) and the online status that each successful call refreshes.
 */
public class CloudService {
    public final ServerUrlLoader urlLoader = new ServerUrlLoader();
    public final ServerSession session = new ServerSession();
    public final Status status = new Status();

    /** Online once a login or a server call has succeeded; cleared on logout. */
    public static class Status {
        private volatile boolean online = false;

        public void refresh() {
            online = true;
        }

        public void clear() {
            online = false;
        }

        public boolean isOnline() {
            return online;
        }
    }
}
