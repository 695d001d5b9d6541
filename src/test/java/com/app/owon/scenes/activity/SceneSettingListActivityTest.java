package com.app.owon.scenes.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import owon.sdk.entity.SceneAddDeviceInfoBean;
import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SceneSettingListActivityTest extends DeviceScreenTest {

    /** A device picked in the add dialog is saved: into the scene's group (1201), then the scene (1212),
     * and the scene read back (1206) holds it under the scene's name. */
    @Test
    public void addsDeviceToScene() throws Exception {
        Intent intent = addAndSave("00124B000A000001");
        assertEquals("Evening", GatewayStandIn.groupMember(3, "00124B000A000001", 1).optString("name"));

        final SceneSettingListActivity again = show(SceneSettingListActivity.class, intent);
        final ListView rows = ((PullToRefreshListView) again.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertEquals("Evening", ((EditText) again.findViewById(R.id.scene_rename_et)).getText().toString());
    }

    /** The dimmer (257) is picked with its brightness row, which lays out (its bitmaps drawn as on a phone), and saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addsDimmerToScene() throws Exception {
        addAndSave("00124B000A00000B");
        assertEquals("Evening", GatewayStandIn.groupMember(3, "00124B000A00000B", 1).optString("name"));
    }

    /** A colour temperature light (258, capability 0x10) in the scene gets its row laid out (its bitmaps drawn as on a phone). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void laysOutColourTemperatureLightRow() throws Exception {
        showLight(0x10, R.id.light_sb_colortemp);
    }

    /** An RGB light (258, capability 0x08) in the scene gets its row laid out. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void laysOutRgbLightRow() throws Exception {
        showLight(0x08, R.id.light_sb_rgb);
    }

    /** Shows a 258 light of that colour capability as the scene's only row; waits until its bar is laid out. */
    private void showLight(int capability, final int bar) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneSettingListActivity.class)
                .putExtra("groupID", 3).putExtra("sceneID", 2).putExtra("sceneName", "Evening");
        final SceneSettingListActivity scene = show(SceneSettingListActivity.class, intent);
        owon.sdk.entity.SceneSettingDeviceInfoBean light = new owon.sdk.entity.SceneSettingDeviceInfoBean();
        light.setIeee("00124B000A00000C");
        light.setEp(1);
        light.setDeviceType(258);
        light.setDeviceName("Lamp");
        light.setLinkStatus(true);
        light.setColorCapability(capability);
        light.setSrcSwitchStatus("on");
        light.setSrclevel(100);
        scene.setSSDIBeanList(new java.util.ArrayList<owon.sdk.entity.SceneSettingDeviceInfoBean>(java.util.Arrays.asList(light)));
        scene.updateSceneDeviceList();
        final ListView rows = ((PullToRefreshListView) scene.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        waitFor(() -> rows.findViewById(bar) != null && rows.findViewById(bar).getHeight() > 0);
    }

    /** A scene the gateway holds with the dimmer's switch only (no level) shows its row at the default level. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsDimmerHeldWithoutLevel() throws Exception {
        stored("00124B000A00000B", 1);
        final java.util.Set<Integer> answered = new java.util.HashSet<Integer>();
        owon.sdk.util.DeviceManager3 app = new owon.sdk.util.DeviceManager3((step, data) -> answered.add(step));
        app.registerListeners();
        app.addDeviceToScene("00124B000A00000B", 1, 3, 2, "Evening", new String[][]{{"6", "0", "1"}});
        waitFor(() -> answered.contains(1212));
        app.unregisterListeners();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneSettingListActivity.class)
                .putExtra("groupID", 3).putExtra("sceneID", 2).putExtra("sceneName", "Evening");
        final SceneSettingListActivity scene = show(SceneSettingListActivity.class, intent);
        final ListView rows = ((PullToRefreshListView) scene.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        waitFor(() -> rows.findViewById(R.id.light_sb_brightness) != null);
    }

    /** With off picked on the thermostat's row (which empties its set point), its up and down keys change nothing. */
    @Test
    public void theThermostatKeysDoNothingWhenOff() throws Exception {
        Intent intent = addAndSave("00124B000A000006");
        final SceneSettingListActivity again = show(SceneSettingListActivity.class, intent);
        final ListView rows = ((PullToRefreshListView) again.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        waitFor(() -> rows.findViewById(R.id.scene_pct503_off) != null);
        rows.findViewById(R.id.scene_pct503_off).performClick();
        rows.findViewById(R.id.scene_pct503_up).performClick();
        rows.findViewById(R.id.scene_pct503_down).performClick();
        assertEquals("", ((android.widget.TextView) rows.findViewById(R.id.scene_pct503_setto_value)).getText().toString());
    }

    /** With the gateway armed, the arm / disarm entry picked in the add dialog starts at Arm. */
    @Test
    public void theArmEntryStartsAtTheStoredArmedState() throws Exception {
        new owon.sdk.util.PrefsStore(RuntimeEnvironment.getApplication(), "owon_info")
                .setArmingFlag(RuntimeEnvironment.getApplication().getString(R.string.text_armed));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneSettingListActivity.class)
                .putExtra("groupID", 3).putExtra("sceneID", 2).putExtra("sceneName", "Evening");
        final SceneSettingListActivity scene = show(SceneSettingListActivity.class, intent);
        click(scene, R.id.scene_add_btn);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ListView) picker.findViewById(R.id.list_view)).performItemClick(null, 1, 0);
        picker.findViewById(R.id.btn_define).performClick();
        final ListView rows = ((PullToRefreshListView) scene.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        waitFor(() -> rows.findViewById(R.id.device_arm) != null);
        assertEquals(true, ((android.widget.RadioButton) rows.findViewById(R.id.device_arm)).isChecked());
    }

    /** Picks the device in the scene's add dialog and saves the scene; returns the scene screen's intent. */
    private Intent addAndSave(String ieee) throws Exception {
        stored(ieee, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneSettingListActivity.class)
                .putExtra("groupID", 3).putExtra("sceneID", 2).putExtra("sceneName", "Evening");
        final SceneSettingListActivity scene = show(SceneSettingListActivity.class, intent);
        final long shown = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > shown);
        click(scene, R.id.scene_add_btn);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView choices = (ListView) picker.findViewById(R.id.list_view);
        // row 0 selects all; device n is row n + 1 (the other tests may have left more devices listed)
        int row = 1;
        while (!ieee.equals(((SceneAddDeviceInfoBean) choices.getAdapter().getItem(row)).getDeviceInfoBean().getIeee())) row++;
        choices.performItemClick(null, row, 0);
        picker.findViewById(R.id.btn_define).performClick();
        click(scene, R.id.right_tv);
        waitFor(() -> scene.isFinishing());
        assertEquals(scene.getString(R.string.scenes_save_success), ShadowToast.getTextOfLatestToast());
        return intent;
    }

    /** Starting a scene (1210, as the scene page's buttons do) carries out what it holds: its light goes off. */
    @Test
    public void startingSceneSwitchesItsLight() throws Exception {
        final java.util.Set<Integer> answered = new java.util.HashSet<Integer>();
        owon.sdk.util.DeviceManager3 app = new owon.sdk.util.DeviceManager3((step, data) -> answered.add(step));
        app.registerListeners();
        app.addDeviceToScene("00124B000A000001", 1, 1, 1, "Back home", new String[][]{{"6", "0", "0"}});
        waitFor(() -> answered.contains(1212));
        app.setPairValue(1, 1);
        waitFor(() -> "off".equals(GatewayStandIn.device("00124B000A000001", 1).optString("switchgear")));
    }
}
