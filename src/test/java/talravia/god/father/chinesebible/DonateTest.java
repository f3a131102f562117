/*
 * Drives the donation screen under Robolectric against the static StandInPlayStore. The first test
 * reaches the screen through Settings and About with billing never made available, and expects the
 * unavailable status. The second test makes billing available and checks the empty-product status.
 * It then adds two products and a purchase, checks the listed rows, and checks that tapping one
 * still leaves ads on. openDonate builds and idles a fresh screen, status reads the status text
 * only while it is shown, and resetStore restores the store after every test.
 */
package talravia.god.father.chinesebible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bible.data.AppSettings;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StandInPlayStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DonateTest {

    /**
     * Runs after every test because the store is static: availability, products and purchases set
     * by one test would otherwise carry into the next.
     */
    @After
    public void resetStore() {
        StandInPlayStore.reset();
    }

    /**
     * Runs the full setup lifecycle, then drains the main looper, so anything the screen posted to
     * the main thread while starting has run before the caller reads its views.
     */
    private static ActivityController<DonateRemoveAdsActivity> openDonate() {
        ActivityController<DonateRemoveAdsActivity> donate = Robolectric.buildActivity(DonateRemoveAdsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return donate;
    }

    private static String status(DonateRemoveAdsActivity donate) {
        TextView status = donate.findViewById(R.id.status);
        // Returns null unless the status view is VISIBLE, so GONE and INVISIBLE both read as no
        // message, which differs from a shown but empty text.
        return status.getVisibility() == View.VISIBLE ? status.getText().toString() : null;
    }

    @Test
    public void withoutPlayBillingTheStatusShowsAndNoAdRemoval() throws Exception {
        MainActivity main = StartApp.launch();
        SettingsTest.openSettings(main).getView().findViewById(R.id.aboutButton).performClick();
        // Each screen is built from the intent its predecessor started, taken from that
        // predecessor's shadow, following the user's path through Settings, About and Donate.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        about.findViewById(R.id.donate).performClick();
        Intent open = shadowOf(about).getNextStartedActivity();
        DonateRemoveAdsActivity donate = Robolectric.buildActivity(DonateRemoveAdsActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // No setAvailable call was made in this test, so the screen must report billing as
        // unavailable, with the loading indicator gone.
        assertEquals(donate.getString(R.string.billing_unavailable), status(donate));
        assertEquals(View.GONE, donate.findViewById(R.id.loading_products).getVisibility());
        assertFalse(AppSettings.isAdFree());
    }

    @Test
    public void theStoresProductsAreListedAndADonationGrantsNoAdRemoval() throws Exception {
        StartApp.launch();
        // Availability is set before the screen is built; with no products added yet, the first
        // screen must show the no-products message.
        StandInPlayStore.setAvailable(true);
        DonateRemoveAdsActivity empty = openDonate().get();
        assertEquals(empty.getString(R.string.billing_no_products), status(empty));

        StandInPlayStore.addProduct(new ProductDetails("1_donation", "inapp", "Coffee", "A cup", "$1.99"));
        StandInPlayStore.addProduct(new ProductDetails("3_donation", "inapp", "Lunch", "A meal", "$9.99"));
        StandInPlayStore.addPurchase(new Purchase("1_donation", "token-1"));
        // A second screen is built, rather than the first reused, so that it reads the store after
        // the products and purchase exist.
        ActivityController<DonateRemoveAdsActivity> controller = openDonate();
        DonateRemoveAdsActivity donate = controller.get();
        RecyclerView list = donate.findViewById(R.id.list);
        // Robolectric performs no layout by itself, so the list is measured and laid out by hand;
        // without this, getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(null, status(donate));
        assertEquals(2, list.getAdapter().getItemCount());
        TextView firstTitle = list.getChildAt(0).findViewById(R.id.title);
        // The row title is the product title followed by the app name in parentheses, so "Coffee"
        // becomes "Coffee (" plus app_name plus ")".
        assertEquals("Coffee (" + donate.getString(R.string.app_name) + ")", firstTitle.getText().toString());

        list.getChildAt(0).performClick();
        // Pausing and resuming after the tap acts as the user coming back to the screen; even with
        // a purchase of 1_donation on record, the ad-free flag must stay off.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a donation grants no ad removal", AppSettings.isAdFree());
    }
}
