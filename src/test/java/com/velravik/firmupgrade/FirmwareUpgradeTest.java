/*
 * Runs the firmware upgrade flow in Robolectric against PlatformServer. The main test logs in and
 * checks firmware for one device. It then has the server offer a newer version, checks again, and
 * upgrades. Throughout, it reads the stored upgrade status through UpgradeStatusHelper, which goes
 * from 0 to 1 once the newer version is kept and to 2 after the upgrade. The second test writes
 * status 1 through FirmUpgradeDao for a device with no kept firmware info and expects the upgrade
 * to be refused.
 */
package com.velravik.firmupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.app.owon.widget.AppManager;
import com.velravik.firmupgrade.checker.FirmwaveChecker;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.helper.FirmwaveHelper;
import com.velravik.firmupgrade.helper.UpgradeStatusHelper;
import com.velravik.firmupgrade.upgrader.IotFirmwaveUpgrader;
import com.velravik.sdk.Velravik;
import com.velravik.video.account.model.LoginModelImpl;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import standin.platform.PlatformServer;

/** A device offered a newer firmware is upgraded through the platform and its status shows it. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {

    @BeforeClass
    public static void startPlatform() throws Exception {
        // Port 0 lets the server pick any free port; it is started once for the class and nothing
        // here stops it.
        PlatformServer.start(0);
    }

    @After
    public void uninstall() {
        // Tears down what Velravik.get() holds after each test, so each test builds its SDK state
        // again.
        Velravik.get().destroy();
    }

    @Test
    public void offeredVersionIsUpgradedAndStatusShows() throws Exception {
        Context context = (AppManager) RuntimeEnvironment.getApplication();
        // Blocks until the login emits its first result, so the firmware calls below start only
        // after it finishes.
        new LoginModelImpl().login(PlatformServer.USER, PlatformServer.PASSWORD).toBlocking().first();
        List<String> ids = Collections.singletonList(PlatformServer.DEVICE_ID);
        // Nothing newer offered yet: no upgrade is due.
        assertFalse(FirmwaveChecker.checkFirmwave(context, "user", ids, 0).toBlocking().first().get(0).isNeedUpgrade());
        // This first check runs before offerFirmware, so 0 is the status with only the current
        // version known.
        assertEquals(0, UpgradeStatusHelper.getUpgradeStatus(context, PlatformServer.DEVICE_ID));
        PlatformServer.offerFirmware(PlatformServer.DEVICE_ID, "1.1.0");
        // The result is dropped: the check runs for what it stores, which the lines below read
        // back.
        FirmwaveChecker.checkFirmwave(context, "user", ids, 0).toBlocking().first();

        // The trailing 0 is the same type value passed to checkFirmwave.
        DevFirmwaveInfo kept = FirmwaveHelper.getDevFirmwaveInfoByType(context, "user", PlatformServer.DEVICE_ID, 0);
        assertEquals("1.0.0", kept.getCurrentFirmwaveInfo().getRomVersion());
        assertEquals("1.1.0", kept.getNewestFirmwaveInfo().getRomVersion());
        assertTrue(kept.isNeedUpgrade());
        assertEquals(1, UpgradeStatusHelper.getUpgradeStatus(context, PlatformServer.DEVICE_ID));

        assertTrue(new IotFirmwaveUpgrader().upgrade(context, "user", PlatformServer.DEVICE_ID));
        // Polls up to 400 times, 50 ms apart (about 20 seconds), idling the main looper so posted
        // work runs; it stops once the status reads 2.
        for (int i = 0; i < 400 && UpgradeStatusHelper.getUpgradeStatus(context, PlatformServer.DEVICE_ID) != 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, UpgradeStatusHelper.getUpgradeStatus(context, PlatformServer.DEVICE_ID));
    }

    @Test
    public void deviceWithoutKnownFirmwareIsNotUpgraded() {
        Context context = (AppManager) RuntimeEnvironment.getApplication();
        // dev2 has had no firmware check, so only the status is known; upgrade must refuse and
        // leave it at 1.
        FirmUpgradeDao.updateDevUpgradeStatus(context, "dev2", 1, System.currentTimeMillis());
        assertFalse(new IotFirmwaveUpgrader().upgrade(context, "user", "dev2"));
        assertEquals(1, UpgradeStatusHelper.getUpgradeStatus(context, "dev2"));
    }
}
