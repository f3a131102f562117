/*
 * Groups the four request managers with the server URL they share. The URL starts as null, and
 * every manager refuses to send until a successful login sets it.
 */
package app.net;

public class ServerSession {
    public AccountManager account;
    public RankManager rank;
    public ProfileManager profile;
    public PeopleManager people;

    private String serverUrl;

    public ServerSession() {
        account = new AccountManager();
        rank = new RankManager();
        profile = new ProfileManager();
        people = new PeopleManager();
        serverUrl = null;
    }

    public final String getServerUrl() {
        return serverUrl;
    }

    /**
     * A null URL replaces the one in memory but is not written to SettingsStore, so the saved
     * value remains.
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        if (serverUrl != null) {
            SettingsStore.saveServerUrl(serverUrl);
        }
    }
}
