/*
 * Robolectric tests of the sign-up screen, MemberEnrollActivity, against the server at
 * bruma.server.url. They cover three things: the zone spinner's rows against the AppCountryData
 * maps, refusal of a taken id and of a five-character password, and a full sign-up followed by a
 * real sign-in through TestSupport.signIn. Form taps go through TestSupport.click, so the main
 * looper runs whatever a click posts before the next tap.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsatia.uniteqeng.bruma_android_application.app.AppCountryData;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.UserInfoRepo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * A field initialiser runs once per test method, because JUnit makes a new instance for each
     * one, so every test gets a fresh screen.
     */
    private final MemberEnrollActivity enroll = Robolectric.buildActivity(MemberEnrollActivity.class).setup().get();

    private void type(int id, String text) {
        ((EditText) enroll.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) enroll.findViewById(id)).getText().toString();
    }

    /** Fills the form, checking the id and agreeing to the terms, and taps sign up. */
    private void signUp(String id, String pw) {
        type(R.id.member_id_enroll_input, id);
        // The duplicate check is tapped right after the id is typed and before finish. The finish
        // button's outcome depends on its result, as the taken-id case shows.
        TestSupport.click(enroll.findViewById(R.id.member_enroll_dup_check));
        type(R.id.member_pw_enroll_input, pw);
        type(R.id.member_pw_enroll_recheck_input, pw);
        ((CheckBox) enroll.findViewById(R.id.agree_membership_checkbox)).setChecked(true);
        TestSupport.click(enroll.findViewById(R.id.member_enroll_finish_button));
    }

    @Test
    public void zoneSpinnerListsEveryZoneWithItsFlag() {
        Spinner spinner = enroll.findViewById(R.id.zone_spinner);
        // Spinner position i is matched to the i-th key in keySet order, so the adapter must list
        // zones in that same order. The position 8 used in the sign-up test depends on it too.
        List<Integer> keys = new ArrayList<>(AppCountryData.keyZoneFlagHashMap.keySet());
        assertEquals(keys.size(), spinner.getAdapter().getCount());
        View row = null;
        for (int i = 0; i < keys.size(); i++) {
            // Passing the previous row back in as the reused view means every row after the first
            // is rebound into the same view. A stale name or flag would therefore fail the check.
            row = spinner.getAdapter().getView(i, row, spinner);
            assertEquals(AppCountryData.keyZoneCodeHashMap.get(keys.get(i)),
                    ((TextView) row.findViewById(R.id.spinner_country_item_tv)).getText().toString());
            // getCreatedFromResId gives the resource id the row's drawable was loaded from.
            assertEquals(AppCountryData.keyZoneFlagHashMap.get(keys.get(i)).intValue(), shadowOf(
                    ((ImageView) row.findViewById(R.id.spinner_country_item_img_view)).getDrawable()).getCreatedFromResId());
        }
        // Madrid has Spain's flag; the Bahamas and Eritrea, with no flag of their own, the unknown one
        assertEquals(Arrays.asList(R.drawable.ic_list_es, R.drawable.ic_list_unknown, R.drawable.ic_list_unknown),
                Arrays.asList(flag("Europe/Madrid"), flag("America/Nassau"), flag("Africa/Asmara")));
    }

    private static int flag(String zone) {
        // A zone name missing from either map makes the unboxing throw NullPointerException, which
        // fails the test.
        return AppCountryData.keyZoneFlagHashMap.get(AppCountryData.keyZoneNameHashMap.get(zone));
    }

    @Test
    public void takenIdAndShortPasswordAreRefused() throws Exception {
        String taken = TestSupport.newUserId();
        TestSupport.newAccount(taken, "secret1");
        signUp(taken, "secret2");
        assertEquals("This ID is already in use.", text(R.id.member_enroll_dup_textview));
        assertEquals("Please check that your ID is available.", TestSupport.latestDialogText());
        // The dialog is dismissed so the second sign-up starts with no dialog open.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.button));

        String id = TestSupport.newUserId();
        // The count taken here lets the check below prove the short password raised no dialog at
        // all.
        int dialogs = ShadowDialog.getShownDialogs().size();
        signUp(id, "abc12");
        assertEquals("This ID is available.", text(R.id.member_enroll_dup_textview));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The server answers "no data" for this id, so the five-character password created no
        // account.
        assertEquals("no data", new JSONObject(TestSupport.server("GET", "/user?userid=" + id, null)).get("message"));
        // Nothing was opened, so the user stays on the sign-up screen.
        assertNull(shadowOf(enroll).getNextStartedActivity());
    }

    @Test
    public void newAccountWithTheChosenZoneIsAcceptedAndSignsIn() {
        String id = TestSupport.newUserId();
        // Position 8 is Japan (key 203, Asia/Tokyo)
        ((Spinner) enroll.findViewById(R.id.zone_spinner)).setSelection(8);
        // characters that mean something in a query
        signUp(id, "s&cret +1=");

        assertEquals("Sign-up is complete.", TestSupport.latestDialogText());
        // performClick alone is enough here, since nextStarted runs the looper right after.
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        Intent next = TestSupport.nextStarted(Duration.ZERO);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Signing in with the same password proves the server stored it unchanged, with the query
        // characters intact.
        next = TestSupport.signIn(id, "s&cret +1=", false);
        assertEquals(ControlActivity.class.getName(), next.getComponent().getClassName());
        // 203 comes from the spinner choice, not from the 82 that newAccount uses.
        assertEquals(203, new UserInfoRepo().getZone());
    }
}
