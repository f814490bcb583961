/*
 * Robolectric tests that drive the SMS and password login screens, the password reset screen and
 * the mobile-change screen against a Backend that is started and reset before each test. Each test
 * opens screens through the Screens helpers (start, next, tap, type). It reads any verification
 * code back from the backend's last sent message, then checks toasts, result codes, whether the
 * screen is finishing, and the values saved through SpUtils. sentCode only works after the same
 * test has made the screen send a code. askAndLeave steps the main looper by hand so that a reply
 * and a countdown are handled only after the user has switched tabs.
 */
package com.brarira.androidapp.ui.login;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.brarira.androidapp.R;
import com.brarira.androidapp.backend.Backend;
import com.brarira.androidapp.host.ConsoleHost;
import com.brarira.androidapp.ui.personal.PersonalActivity;
import com.brarira.androidapp.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.brarira.androidapp.Screens.next;
import static com.brarira.androidapp.Screens.start;
import static com.brarira.androidapp.Screens.tap;
import static com.brarira.androidapp.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private Backend mBackend;

    @Before
    public void setUp() {
        // Resetting before every test keeps one test's sends and password change from reaching the
        // next. resetPasswordBySmsCode changes zhangsan's password, yet the other tests still log
        // in with abc123.
        mBackend = Backend.start().reset();
    }

    /** The code in the newest text or mail that the backend sent. */
    private String sentCode() {
        // The code is the run of four digits at the very end of the message, so a message ending
        // in "...0427" yields "0427". The message itself is the failure text, which shows what was
        // actually sent when the format does not match.
        Matcher matcher = Pattern.compile("(\\d{4})$").matcher(mBackend.lastSent());
        assertTrue(mBackend.lastSent(), matcher.find());
        return matcher.group(1);
    }

    private static String saved(Activity activity, String key) {
        // The default is null, so a key that was never written reads as null. The wrong-code test
        // asserts exactly that for the token.
        return SpUtils.getInstance(activity).getString(key, null);
    }

    @Test
    public void smsCodeLoginFromThePersonalCentreSavesTheUser() {
        // withTap taps the personal centre's login link and hands the same activity to next(),
        // which returns the SmsLoginActivity that the tap started.
        SmsLoginActivity login = next(withTap(start(PersonalActivity.class), R.id.tv_login), SmsLoginActivity.class);
        type(login, R.id.edt_mobile, "13800138000");
        tap(login, R.id.tv_get_code);
        type(login, R.id.edt_code, sentCode());
        tap(login, R.id.tv_login);

        // 100 is the success result that both login screens set; passwordLoginInBothLoginScreens
        // expects it from each of them.
        assertEquals(100, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        assertEquals("10001", saved(login, "userId"));
        assertEquals("张三", saved(login, "nickName"));
        assertEquals(32, saved(login, "token").length());
    }

    /**
     * Taps the view and returns the same activity, so that a tap fits inside an expression such as
     * next(withTap(...), ...).
     */
    private static Activity withTap(Activity activity, int id) {
        tap(activity, id);
        return activity;
    }

    @Test
    public void smsLoginRefusesAnInvalidNumberAndAWrongCode() {
        SmsLoginActivity login = start(SmsLoginActivity.class);
        type(login, R.id.edt_mobile, "12345");
        tap(login, R.id.tv_get_code);
        // A malformed number is rejected before any request is made, so the backend has still sent
        // nothing.
        assertEquals("输入的手机号码不合法", ShadowToast.getTextOfLatestToast());
        assertNull(mBackend.lastSent());

        type(login, R.id.edt_mobile, "13800138000");
        tap(login, R.id.tv_get_code);
        // Adds one and wraps modulo 10000, keeping four digits and always differing from the real
        // code. For example, "0042" becomes "0043", and "9999" becomes 10000 % 10000 = 0,
        // formatted as "0000".
        String wrong = String.format("%04d", (Integer.parseInt(sentCode()) + 1) % 10000);
        type(login, R.id.edt_code, wrong);
        tap(login, R.id.tv_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // After a wrong code the screen stays open and no token is saved.
        assertNull(saved(login, "token"));
    }

    @Test
    public void passwordLoginInBothLoginScreens() {
        SmsLoginActivity sms = start(SmsLoginActivity.class);
        // Switching to password mode reuses the same fields: edt_mobile takes the user name and
        // edt_code takes the password.
        tap(sms, R.id.tv_username_login);
        type(sms, R.id.edt_mobile, "zhangsan");
        type(sms, R.id.edt_code, "wrong");
        tap(sms, R.id.tv_login);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.edt_code, "abc123");
        tap(sms, R.id.tv_login);
        assertEquals(100, shadowOf(sms).getResultCode());
        // A password login still saves the user's mobile number as held by the backend.
        assertEquals("13800138000", saved(sms, "mobile"));

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_username, "lisi");
        type(login, R.id.edt_pwd, "lisi888");
        tap(login, R.id.tv_login);
        assertEquals(100, shadowOf(login).getResultCode());
        // The second user, lisi, logs in through LoginActivity and is saved with its own id.
        assertEquals("10002", saved(login, "userId"));
    }

    @Test
    public void resetPasswordBySmsCode() {
        SmsLoginActivity sms = start(SmsLoginActivity.class);
        tap(sms, R.id.tv_username_login);
        // From password mode, tv_resetmobile opens ResetPwdActivity, which next() returns.
        ResetPwdActivity reset = next(withTap(sms, R.id.tv_resetmobile), ResetPwdActivity.class);
        type(reset, R.id.edt_phone, "13800138000");
        tap(reset, R.id.tv_code);
        type(reset, R.id.edt_code, sentCode());
        type(reset, R.id.edt_pwd, "new456");
        type(reset, R.id.edt_pwd_confirm, "new457");
        tap(reset, R.id.btn_update);
        // A confirmation that differs by one character is refused with a toast, and the screen
        // stays open for a retry.
        assertEquals("密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.edt_pwd_confirm, "new456");
        tap(reset, R.id.btn_update);
        // 400 is the reset screen's success result. The login that follows with new456 shows that
        // the backend stored the new password.
        assertEquals(400, shadowOf(reset).getResultCode());
        assertTrue(reset.isFinishing());
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_username, "zhangsan");
        type(login, R.id.edt_pwd, "new456");
        tap(login, R.id.tv_login);
        assertEquals(100, shadowOf(login).getResultCode());
    }

    @Test
    public void resetPasswordByEmail() {
        ResetPwdActivity reset = start(ResetPwdActivity.class);
        tap(reset, R.id.rlayout_email);
        type(reset, R.id.edt_email, "lisi@mail.example");
        tap(reset, R.id.tv_get_code);
        // A mailed message is prefixed with its address but still ends with the code, so sentCode
        // reads it the same way as an SMS.
        assertTrue(mBackend.lastSent().startsWith("[to lisi@mail.example]"));
        type(reset, R.id.edt_code, sentCode());
        type(reset, R.id.edt_pwd, "mail789");
        type(reset, R.id.edt_new_pwd, "mail789");
        tap(reset, R.id.btn_reset);
        assertEquals(400, shadowOf(reset).getResultCode());
        assertTrue(reset.isFinishing());
    }

    @Test
    public void changeMobileByEmailMailsTheLink() {
        ResetMobileActivity change = start(ResetMobileActivity.class);
        // The send button starts disabled and is enabled once an address has been typed.
        assertFalse(change.findViewById(R.id.tv_send_email).isEnabled());
        type(change, R.id.edt_email, "zhangsan@mail.example");
        tap(change, R.id.tv_send_email);
        assertTrue(change.isFinishing());
        assertTrue(mBackend.lastSent().startsWith("[to zhangsan@mail.example] 更换手机号请打开 http://app.example/changeMobile?key="));
    }

    @Test
    public void loginAndResetFormsEnableTheirButtonWhicheverFieldIsFilledLast() {
        LoginActivity login = start(LoginActivity.class);
        // The password is typed before the user name, so the button must be re-evaluated on a
        // change to any field, not only the field laid out last.
        type(login, R.id.edt_pwd, "abc123");
        type(login, R.id.edt_username, "zhangsan");
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());

        SmsLoginActivity sms = start(SmsLoginActivity.class);
        tap(sms, R.id.tv_username_login);
        type(sms, R.id.edt_code, "abc123");
        type(sms, R.id.edt_mobile, "zhangsan");
        assertTrue(sms.findViewById(R.id.tv_login).isEnabled());

        ResetPwdActivity reset = start(ResetPwdActivity.class);
        // The four reset fields are filled bottom to top for the same reason; btn_update must end
        // up enabled.
        type(reset, R.id.edt_pwd_confirm, "new456");
        type(reset, R.id.edt_pwd, "new456");
        type(reset, R.id.edt_code, "1234");
        type(reset, R.id.edt_phone, "13800138000");
        assertTrue(reset.findViewById(R.id.btn_update).isEnabled());
    }

    /**
     * Asks for a code, then leaves for the other tab before the reply is handled (the task run
     * only lets the next click through); time runs on.
     */
    private static void askAndLeave(ResetPwdActivity reset, int codeButton, int otherTab) throws InterruptedException {
        // runOneTask runs only the single main-looper task queued by the click. The real sleep
        // then lets time pass before the tab is switched, so the reply is still pending when the
        // user leaves.
        reset.findViewById(codeButton).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        Thread.sleep(300);
        reset.findViewById(otherTab).performClick();
        // Applies the tab's fragment change at once, so the old tab is already gone when the
        // looper is idled.
        reset.getSupportFragmentManager().executePendingTransactions();
        // Advancing the main looper by three seconds runs the countdown ticks and the queued reply
        // after the switch. settle comes last.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ConsoleHost.settle();
    }

    @Test
    public void aResetTabLeftDuringItsCodeCountdownIgnoresTheTimerAndTheReply() throws InterruptedException {
        // Both reset request names are passed to the chained down() calls before the screen opens.
        mBackend.down("UserResetPwdByMobile").down("UserResetPwdByMail");
        ResetPwdActivity reset = start(ResetPwdActivity.class);
        type(reset, R.id.edt_phone, "13800138000");
        askAndLeave(reset, R.id.tv_code, R.id.rlayout_email);
        type(reset, R.id.edt_email, "lisi@mail.example");
        askAndLeave(reset, R.id.tv_get_code, R.id.rlayout_mobile);
        // A running countdown would disable tv_code and show text ending in 秒. After coming back
        // to the mobile tab, neither may be the case.
        assertTrue(reset.findViewById(R.id.tv_code).isEnabled());
        assertFalse(((TextView) reset.findViewById(R.id.tv_code)).getText().toString().endsWith("秒"));
    }
}
