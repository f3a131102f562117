/*
 * A plain holder: each list row carries only the UserInfo it shows.
 */
package ui;

import app.net.PeopleManager;

/**
 * One row of the nearby people list.
 */
public class PersonItem {
    public PeopleManager.UserInfo info;
}
