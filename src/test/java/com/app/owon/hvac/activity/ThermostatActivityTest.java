package com.app.owon.hvac.activity;

import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.RuntimeEnvironment;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.Pct503ParameterBean;
import owon.sdk.util.BeanCallback;
import owon.sdk.util.DeviceManager3;
import standin.gateway.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class ThermostatActivityTest extends DeviceScreenTest {

    /** Choosing cool in the system menu puts the thermostat in cool mode on the gateway; choosing permanent
     * hold there is answered, and the screen shows it without its loading dialog. */
    @Test
    public void switchesSystemToCool() throws Exception {
        final ThermostatActivity screen = open(ThermostatActivity.class, stored("00124B000A000006", 1));
        tap(screen, R.id.thermostat_pop_system_cool);
        waitFor(() -> "cool".equals(GatewayStandIn.device("00124B000A000006", 1).optString("mode")));
        tap(screen, R.id.thermostat_pop_mode_hold);
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing() && screen.getString(R.string.text_fhold)
                .equals(((TextView) screen.findViewById(R.id.thermostat_mode_intent)).getText().toString()));
    }

    /** The PCT503's screen shows the gateway's heat set point; one tap up sends it half a degree higher. */
    @Test
    public void raisesPct503SetPoint() throws Exception {
        final Thermostat503Activity screen = open(Thermostat503Activity.class, polled("00124B000A000009"));
        waitFor(() -> ((TextView) screen.findViewById(R.id.thermostat_temperature_value_set)).getText().toString().trim().equals("20.0"));
        click(screen, R.id.thermostat_animation_up);
        waitFor(() -> GatewayStandIn.device("00124B000A000009", 1).optInt("heatTemp") == 2050);
        // The thermostat's report (50014) is stored, and the screen reads the device back from the store.
        waitFor(() -> {
            DeviceInfoDao dao = DeviceInfoDao.getInstance(RuntimeEnvironment.getApplication());
            return ((Pct503ParameterBean) dao.queryDevice("00124B000A000009", 1).getDeviceParameter()).getHeatTemper() == 2050;
        });
    }

    /** The PCT502's screen shows the room temperature the gateway reports; choosing cool sets system mode 3 there. */
    @Test
    public void switchesPct502ToCool() throws Exception {
        final Thermostat502Activity screen = open(Thermostat502Activity.class, polled("00124B000A00000A"));
        waitFor(() -> ((TextView) screen.findViewById(R.id.thermostat_temperature_value)).getText().toString().trim().equals("21.5"));
        tap(screen, R.id.thermostat_pop_system_cool);
        waitFor(() -> GatewayStandIn.device("00124B000A00000A", 1).optInt("mode") == 3);
    }

    /** A PCT502 the gateway holds in cool shows cool as its system mode. */
    @Test
    public void showsPct502Cool() throws Exception {
        GatewayStandIn.device("00124B000A00000A", 1).put("mode", 3);
        final Thermostat502Activity screen = open(Thermostat502Activity.class, polled("00124B000A00000A"));
        waitFor(() -> screen.getString(R.string.text_cool).equals(((TextView) screen.findViewById(R.id.thermostat_system_intent)).getText().toString()));
    }

    /** Away settings show the PCT503's away set points (1085) and save new ones on the gateway (1087). */
    @Test
    public void savesAwaySetPoints() throws Exception {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), AwaySettingActivity.class)
                .putExtra("divice_info", stored("00124B000A000009", 1)).putExtra("dispalyMode", 0).putExtra("deadband", 2.0);
        final AwaySettingActivity screen = show(AwaySettingActivity.class, intent);
        waitFor(() -> ((TextView) screen.findViewById(R.id.away_setting_heat)).getText().toString().equals("16.0"));
        ((TextView) screen.findViewById(R.id.away_setting_heat)).setText("15.5");
        ((TextView) screen.findViewById(R.id.away_setting_cool)).setText("29");
        click(screen, R.id.away_setting_save);
        waitFor(() -> screen.isFinishing());
        org.junit.Assert.assertEquals(1550, GatewayStandIn.device("00124B000A000009", 1).optInt("awayHeat"));
        org.junit.Assert.assertEquals(2900, GatewayStandIn.device("00124B000A000009", 1).optInt("awayCool"));
    }

    /** As the thermostat list does before a screen opens: reads the PCT502/503 (1082) and saves its state locally. */
    static DeviceInfoBean polled(String ieee) throws Exception {
        final DeviceInfoBean d = read(ieee, 1082);
        DeviceInfoDao dao = DeviceInfoDao.getInstance(RuntimeEnvironment.getApplication());
        dao.openDatabase();
        dao.savePct503Device(d);
        dao.savePct502Device(d);
        return d;
    }

    /** The device as the list reads it (DeviceManager3.readDevice), holding the state its answer (step) gave. */
    static DeviceInfoBean read(String ieee, final int answer) throws Exception {
        final DeviceInfoBean d = stored(ieee, 1);
        final BaseBean[] state = new BaseBean[1];
        DeviceManager3 list = new DeviceManager3(new BeanCallback() {
            public void getMessage(int step, BaseBean data) {
                if (step == answer) state[0] = data;
            }
        });
        list.registerListeners();
        list.readDevice(d, 0);
        waitFor(() -> state[0] != null);
        list.unregisterListeners();
        d.setDeviceParameter(state[0]);
        return d;
    }
}
