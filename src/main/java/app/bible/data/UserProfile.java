/*
 * Holds the user's name, signature and location on top of KeyValueStore, backed by
 * /biblece/profile.json and the "profile" store. The constructor sets up the store, then load
 * copies name, signature, country and city from it, with string resources as defaults for the
 * first two. The name and signature setters store both fields through savePersonal. latitude,
 * longitude and visible are never read from or written to the store here and live only in memory.
 */
package app.bible.data;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.util.KeyValueStore;

import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

public class UserProfile extends KeyValueStore {

    String name;
    String signature;
    String country = "";
    String city = "";

    /**
     * Zero until update finds a last known network location.
     */
    double latitude = 0;
    double longitude = 0;

    boolean visible = false;


    public UserProfile() {

        init(MyApp.appContext, "/biblece/profile.json", "profile");

        // load always returns true, so the empty no-argument init hook always runs.
        if (load())
            // for init something with the data
            init();

    }


    private boolean load() {
        String defname = MyApp.appContext.getString(R.string.profile_default_name);
        String defsig = MyApp.appContext.getString(R.string.profile_default_sig);

        name = get("name", defname);
        signature = get("sig", defsig);

        country = get("country", "");
        city = get("city", "");

        return true;
    }


    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getSignature() {
        return signature;
    }

    public Boolean getVisible() {
        return visible;
    }


    /**
     * Both keys are rewritten on each change, so setName also stores the current signature.
     */
    public void savePersonal() {
        put("name", name);
        put("sig", signature);
    }


    public void saveLocation() {
        put("country", country);
        put("city", city);
    }


    public void setName(String name) {
        this.name = name;
        savePersonal();
    }

    public void setSignature(String signature) {
        this.signature = signature;
        savePersonal();

    }



    /**
     * Reads the device's last known network position into latitude and longitude; both stay as
     * they are when there is none or the permission is missing.
     */
    public void update() {
        try {
            LocationManager manager = (LocationManager) MyApp.appContext.getSystemService(Context.LOCATION_SERVICE);
            Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                latitude = last.getLatitude();
                longitude = last.getLongitude();
            }
        } catch (SecurityException e) {
            MyApp.logError(e);
        }
    }

    // for init something
    public void init() {

    }
}
