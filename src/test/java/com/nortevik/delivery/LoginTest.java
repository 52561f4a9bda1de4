/*
 * Covers the login form. A good login reaches DashboardActivity with lastLogin and dataSynced
 * stored, a blank field gets an error on that field, and a wrong password shows the server's 401
 * message. Each test calls AppRunner.server() first and AppRunner.stop() afterward. The login
 * helper launches the app, fills both fields and taps the login layout, then returns at once, so
 * callers must wait for the outcome themselves.
 */
package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.activities.LoginActivity;
import com.nortevik.delivery.main.AppMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with the first full download, and the checks on the form. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    /**
     * Each call launches again, so a second call in one test fills a new LoginActivity; the return
     * comes before any response, leaving the wait to the caller.
     */
    static Activity login(String user, String password) {
        Activity login = AppRunner.launch();
        ((EditText) login.findViewById(R.id.edtName)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.loginLayout).performClick();
        return login;
    }

    @Test
    public void loginDownloadsEverythingAndOpensDashboard() {
        login("driver1", "north-2025");
        // A good login runs the first full download before the Dashboard, so the limit given here
        // is 60000.
        Activity screen = AppRunner.until(DashboardActivity.class, 60000);
        assertEquals(DashboardActivity.class, screen.getClass());
        assertEquals("driver1", AppMgr.MainDBHelper.getSpecificConfig("lastLogin").value);
        // dataSynced is "1" once the download that comes with the login has been recorded.
        assertEquals("1", AppMgr.MainDBHelper.getSpecificConfig("dataSynced").value);
    }

    @Test
    public void emptyUserOrPasswordGivesFieldError() {
        Activity login = login("", "north-2025");
        assertNotNull(((EditText) login.findViewById(R.id.edtName)).getError());
        login = login("driver1", "");
        assertNotNull(((EditText) login.findViewById(R.id.edtPassword)).getError());
        // Neither blank case gets as far as storing lastLogin, so that config row is still absent
        // and the lookup gives null.
        assertNull(AppMgr.MainDBHelper.getSpecificConfig("lastLogin"));
    }

    @Test
    public void wrongPasswordGivesServersRefusal() {
        Activity login = login("driver1", "south-2025");
        // The dialog text is title, message and button joined by '|', so the wait matches on the
        // title alone before the full text is compared.
        AppRunner.until(() -> StartTest.dialogText().startsWith("Error 401|"), 60000);
        assertEquals("Error 401|Invalid user name or password|OK", StartTest.dialogText());
        // The refusal clears the password field, stores no lastLogin and keeps LoginActivity on
        // top.
        assertEquals("", ((EditText) login.findViewById(R.id.edtPassword)).getText().toString());
        assertNull(AppMgr.MainDBHelper.getSpecificConfig("lastLogin"));
        assertEquals(LoginActivity.class, AppRunner.top().getClass());
    }
}
