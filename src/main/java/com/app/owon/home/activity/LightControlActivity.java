/*
 * Drives a control screen for one smart light: the device passed in the intent is shown by name
 * and switch state, and two buttons and three seek bars send on/off, brightness, colour
 * temperature and colour commands through mowonsdkutil. Replies arrive in getMessage by message
 * type, where each result is written to DeviceManager2 and shown in the state icon or the bars. On
 * each resume a read chain starts with brightness, then goes on to colour capability, colour
 * temperature, colour and colour mode, each reply issuing the next read, until changemode reveals
 * the controls. supportedmode, set in onCreate or from the capability reply, decides how far that
 * chain runs and which mode tabs are visible.
 */
package com.app.owon.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.widget.LightControlSeekBar;
import com.app.owon.widget.ValueListener;
import com.app.owon.widget.wheelview.ColorChangeListener;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.BaseReturnBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.SmartLightColorCapabilityBean;
import owon.sdk.entity.SmartLightColorModeBean;
import owon.sdk.entity.SmartLightSetBrightnessBean;
import owon.sdk.entity.SmartLightSetColorTempBean;
import owon.sdk.entity.SmartLightSetRGBBean;
import owon.sdk.entity.z_SmartLightBean;
import owon.sdk.entity.z_UpdateLightBrightnessBean;
import owon.sdk.entity.z_UpdateLightColorBean;
import owon.sdk.entity.z_UpdateLightColorTempbean;
import owon.sdk.entity.z_UpdateSwitchgearBean;
import owon.sdk.util.DeviceManager3;

public class LightControlActivity extends BaseActionBarActivity {

    LinearLayout control_main;
    LinearLayout switch_ct;
    ImageView switch_ct_icon;
    TextView switch_ct_tv;
    LinearLayout switch_rgb;
    ImageView switch_rgb_icon;
    TextView switch_rgb_tv;
    RelativeLayout re_colortemp;
    ImageView colortempicon;
    /**
     * mlight_state is bound to R.id.light_icon, and its background switches between the open and
     * closed light drawables to show the switch state.
     */
    TextView mlight_state, mlight_name;
    Button switch_on, switch_off;
    /**
     * The three bars get their ranges in initview: brightness 21..254, colour temperature 0..370
     * and colour 0..100.
     */
    LightControlSeekBar mbrightnessbar;
    LightControlSeekBar mrgbbar;
    LightControlSeekBar mcolortempbar;
    RelativeLayout re_rgb;

    DeviceInfoBean mDeviceInfoBean;

    /**
     * Last known switch state, first taken from the device parameters in initdata, then replaced
     * by each 50005 update whose value is not "error".
     */
    String current_state = "on";
    DeviceInfoDao db;

    /**
     * Selected tab; only changemode assigns it, and the tab click listeners compare against it so
     * that tapping the tab already selected does nothing.
     */
    int currentmode = MODE_CT;
    /**
     * MODE_* values are for currentmode and the changemode argument, and the other four are for
     * supportedmode; the two sets share no values, so passing one where the other is expected
     * falls to a switch's default branch.
     */
    static final int MODE_CT = 1, MODE_RGB = 2;
    static final int CT_ONLY = 3, RGB_ONLY = 4, BRIGHTNESS_ONLY = 5, DEFAULT = 6;
    /**
     * Stays DEFAULT (both tabs) until onCreate or the colour capability reply narrows it.
     */
    int supportedmode = DEFAULT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getResources().getString(R.string.lighting_control), false);
        db = DeviceInfoDao.getInstance(this);
        initview();
        // initdata dereferences mDeviceInfoBean, which is assigned only in setMainContainer, so
        // that must already have run by this point.
        initdata();
        mowonsdkutil = new DeviceManager3(this);
        // A device with type 0x101 and profile 0x104 is fixed to BRIGHTNESS_ONLY, which makes the
        // 1151 reply end the read chain before colour capability is ever read.
        if (mDeviceInfoBean.getDeviceType() == 0x101 && mDeviceInfoBean.getProfileid() == 0x104) {
            supportedmode = BRIGHTNESS_ONLY;
        }
    }

    @Override
    protected void onResume () {
        super.onResume();
        // Starts the read chain again on every resume; the dialog opened here stays up until a
        // reply at the end of the chain calls disMissMyDialog.
        mowonsdkutil.readBrightness(mDeviceInfoBean, 1);
        showMyDialog();
    }


    private void initview() {
        // 控件
        control_main = (LinearLayout) findViewById(R.id.control_main);
        // Controls stay hidden until the first changemode call, so the screen does not show bars
        // before the light's state has been read.
        control_main.setVisibility(View.GONE);
        switch_ct = (LinearLayout) findViewById(R.id.lightcontrol_switch_ct);
        switch_ct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentmode != MODE_CT) {
                    changemode(MODE_CT);
                }
            }
        });
        switch_ct_icon = (ImageView) findViewById(R.id.lightcontrol_switch_ct_icon);
        switch_ct_tv = (TextView) findViewById(R.id.lightcontrol_switch_ct_tv);
        switch_rgb = (LinearLayout) findViewById(R.id.lightcontrol_switch_rgb);
        switch_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentmode != MODE_RGB) {
                    changemode(MODE_RGB);
                }
            }
        });
        switch_rgb_icon = (ImageView) findViewById(R.id.lightcontrol_switch_rgb_icon);
        switch_rgb_tv = (TextView) findViewById(R.id.lightcontrol_switch_rgb_tv);

        re_colortemp = (RelativeLayout) findViewById(R.id.relative_colortemp);
        colortempicon = (ImageView) findViewById(R.id.light_colortempicon);

        mlight_state = (TextView) findViewById(R.id.light_icon);
        mlight_name = (TextView) findViewById(R.id.light_name);

        switch_on = (Button) findViewById(R.id.light_switch_on);
        switch_on.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the command and shows the dialog; the reply handlers in getMessage dismiss
                // it and update the icon.
                mowonsdkutil.setSwitch(mDeviceInfoBean, true);
                showMyDialog5s();
            }

        });

        switch_off = (Button) findViewById(R.id.light_switch_off);
        switch_off.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mowonsdkutil.setSwitch(mDeviceInfoBean, false);
                showMyDialog5s();
            }

        });

        mbrightnessbar = (LightControlSeekBar) findViewById(R.id.light_sb_brightness);
        // Values from this range go straight to setBrightness; XYtoColorValue also reads the
        // current value to scale luminance.
        mbrightnessbar.setMin(21);
        mbrightnessbar.setMax(254);
        mbrightnessbar.setOnSeekBarValueChangeListener(new ValueListener() {

            @Override
            public void onValueChanged(int value) {
                mowonsdkutil.setBrightness(mDeviceInfoBean, value);
                showMyDialog5s();
            }

        });

        mcolortempbar = (LightControlSeekBar) findViewById(R.id.light_sb_colortemp);
        mcolortempbar.setMin(0);
        // Colour temperature is sent exactly as the bar value, 0..370, without conversion.
        mcolortempbar.setMax(370);
        mcolortempbar.setOnSeekBarValueChangeListener(new ValueListener() {

            @Override
            public void onValueChanged(int value) {
                mowonsdkutil.setColorTemp(mDeviceInfoBean, value);
                showMyDialog5s();
            }

        });
        re_rgb = (RelativeLayout) findViewById(R.id.relative_rgb);
        mrgbbar = (LightControlSeekBar) findViewById(R.id.light_sb_rgb);
        mrgbbar.setMin(0);
        // This 0..100 range matches the position XYtoColorValue returns, so replies can place the
        // thumb directly.
        mrgbbar.setMax(100);
        mrgbbar.setOnSeekBarColorChangeListener(new ColorChangeListener() {

            @Override
            public void onColorChanged(int mValue) {
                // The value from the colour listener is forwarded unchanged; the device's reply
                // (1155) brings back the xy coordinates that reposition the bar.
                mowonsdkutil.setColor(mDeviceInfoBean, mValue);
                showMyDialog5s();
            }

        });
    }

    private void initdata() {
        mlight_name.setText(mDeviceInfoBean.getName());
        // Device parameters must be a z_SmartLightBean; a switchgear of "on" shows the open icon,
        // and any other value, "error" included, shows the closed icon.
        z_SmartLightBean data = (z_SmartLightBean) mDeviceInfoBean.getDeviceParameter();
        current_state = data.getSwitchgear();
        if (data.getSwitchgear().equals("on")) {
            mlight_state.setBackgroundResource(R.drawable.z_ha_list_light_open);
        } else {
            mlight_state.setBackgroundResource(R.drawable.z_ha_list_light_close);
        }
    }


    private void changemode(int mode) {
        control_main.setVisibility(View.VISIBLE);
        // The first switch only shows or hides tabs; BRIGHTNESS_ONLY reuses the CT tab, which then
        // holds just the brightness bar, because re_colortemp is hidden below.
        switch (supportedmode) {
            case CT_ONLY:
                switch_ct.setVisibility(View.VISIBLE);
                switch_rgb.setVisibility(View.GONE);
                break;
            case BRIGHTNESS_ONLY:
                switch_ct.setVisibility(View.VISIBLE);
                switch_rgb.setVisibility(View.GONE);
                break;
            case RGB_ONLY:
                switch_ct.setVisibility(View.GONE);
                switch_rgb.setVisibility(View.VISIBLE);
                break;
            case DEFAULT:
                switch_ct.setVisibility(View.VISIBLE);
                switch_rgb.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // The selected tab gets the darker background and highlighted text, the other tab the
        // lighter background and grey text, and only the chosen mode's panel is shown.
        switch (mode) {
            case MODE_CT:
                currentmode = MODE_CT;
                switch_ct.setBackgroundColor(Color.argb(255, 25, 34, 42));
                switch_ct_icon.setImageResource(R.drawable.brightnessicon_selected);
                switch_ct_tv.setTextColor(Color.argb(255, 240, 131, 30));

                // A light without colour temperature keeps the CT tab for brightness but hides the
                // colour temperature panel.
                if (supportedmode == BRIGHTNESS_ONLY) {
                    re_colortemp.setVisibility(View.GONE);
                } else {
                    re_colortemp.setVisibility(View.VISIBLE);
                }

                switch_rgb.setBackgroundColor(Color.argb(255, 33, 44, 54));
                switch_rgb_icon.setImageResource(R.drawable.rgbicon_normal);
                switch_rgb_tv.setTextColor(Color.argb(255, 137, 137, 137));
                re_rgb.setVisibility(View.GONE);
                break;
            case MODE_RGB:
                currentmode = MODE_RGB;
                switch_rgb.setBackgroundColor(Color.argb(255, 25, 34, 42));
                switch_rgb_icon.setImageResource(R.drawable.rgbicon_selected);
                switch_rgb_tv.setTextColor(Color.argb(255, 240, 131, 30));
                re_rgb.setVisibility(View.VISIBLE);
                switch_ct.setBackgroundColor(Color.argb(255, 33, 44, 54));
                switch_ct_icon.setImageResource(R.drawable.brightnessicon_normal);
                switch_ct_tv.setTextColor(Color.argb(255, 137, 137, 137));
                re_colortemp.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public View setMainContainer() {
        // The layout is inflated with no parent, and the device to control is read from the intent
        // extra "divice_info".
        View view = getLayoutInflater().inflate(R.layout.lighting_control,null);
        mDeviceInfoBean = (DeviceInfoBean) getIntent().getSerializableExtra("divice_info");

        return view;
    }

    @Override
    public void getMessage(ResponseBean mResponseBean) {
    }

    @Override
    public void getMessage(int messageType, BaseBean messageObj) {
        super.getMessage(messageType, messageObj);
        switch (messageType) {
            // Any device's switch update goes into DeviceManager2, but the icon and current_state
            // change only when the IEEE address matches this light.
            case 50005: {
                super.disMissMyDialog();
                owon.sdk.entity.z_UpdateSwitchgearBean mz_UpdateSwitchgearBean = (owon.sdk.entity.z_UpdateSwitchgearBean) messageObj;
                DeviceManager2.getInstance().updateSwitchgear(mz_UpdateSwitchgearBean, this);
                if (mz_UpdateSwitchgearBean.getIeee().equals(mDeviceInfoBean.getIeee())) {
                    if (mz_UpdateSwitchgearBean.getSwitchgear().equals("on")) {
                        mlight_state.setBackgroundResource(R.drawable.z_ha_list_light_open);
                    } else {
                        mlight_state.setBackgroundResource(R.drawable.z_ha_list_light_close);
                    }
                    // "error" still gets the closed icon above, but it is kept out of
                    // current_state so that the last real state is not overwritten.
                    if (!mz_UpdateSwitchgearBean.getSwitchgear().equals("error")) {
                        current_state = mz_UpdateSwitchgearBean.getSwitchgear();
                    }
                }
            }
            break;
            case 1142: {//get switchgear
                super.disMissMyDialog();
                z_SmartLightBean data = (z_SmartLightBean) messageObj;
                // Replies for other devices are dropped before the dialog reopens, so the dialog
                // dismissed above stays closed for them.
                if (!data.getIeee().equals(mDeviceInfoBean.getIeee())) {
                    return;
                }
                // When cache is 0x81 or the state is "error", nothing is stored and brightness is
                // read again with argument 1.
                if (data.getCache() == 0x81 || data.getSwitchgear().equals("error")) {
                    mowonsdkutil.readBrightness(mDeviceInfoBean, 1);
                    return;
                }
                owon.sdk.entity.z_UpdateSwitchgearBean mz_UpdateSwitchgearBean = new owon.sdk.entity.z_UpdateSwitchgearBean();
                mz_UpdateSwitchgearBean.setIeee(data.getIeee());
                mz_UpdateSwitchgearBean.setEp(data.getEp());
                mz_UpdateSwitchgearBean.setSwitchgear(data.getSwitchgear());
                // The valid state is stored first, then brightness is read and the dialog
                // reopened, continuing into the 1151 chain.
                DeviceManager2.getInstance().updateSwitchgear(mz_UpdateSwitchgearBean, this);
                mowonsdkutil.readBrightness(mDeviceInfoBean, 1);
                showMyDialog();
            }
            break;
            case 1143: {//switch on/off
                disMissMyDialog();
                BaseReturnBean data = (BaseReturnBean) messageObj;
                // A switchgear of 255 is ignored entirely; 1 maps to "on" and any other value to
                // "off".
                if (data.getSwitchgear() == 255) {
                    return;
                }
                z_UpdateSwitchgearBean msz_UpdateSwitchgearBean = new z_UpdateSwitchgearBean();
                msz_UpdateSwitchgearBean.setIeee(data.getIeee());
                msz_UpdateSwitchgearBean.setEp(data.getEp());
                if (data.getSwitchgear() == 1) {
                    msz_UpdateSwitchgearBean.setSwitchgear("on");
                } else {
                    msz_UpdateSwitchgearBean.setSwitchgear("off");
                }
                msz_UpdateSwitchgearBean.setResult(true);
                // DeviceManager2 is updated for any device, but the icon only for this light.
                if (data.getIeee().equals(mDeviceInfoBean.getIeee())) {
                    if (data.getSwitchgear() == 1) {
                        mlight_state.setBackgroundResource(R.drawable.z_ha_list_light_open);
                    } else {
                        mlight_state.setBackgroundResource(R.drawable.z_ha_list_light_close);
                    }
                }
                DeviceManager2.getInstance().updateSwitchgear(msz_UpdateSwitchgearBean, this);
            }
            break;
            case 1150: {//set level
                disMissMyDialog();
                owon.sdk.entity.SmartLightSetBrightnessBean data = (owon.sdk.entity.SmartLightSetBrightnessBean) messageObj;
                if (data.isResult()) {
                    owon.sdk.entity.z_UpdateLightBrightnessBean mz_UpdateLightBrightnessBean = new owon.sdk.entity.z_UpdateLightBrightnessBean();
                    mz_UpdateLightBrightnessBean.setIeee(data.getIeee());
                    mz_UpdateLightBrightnessBean.setEp(data.getEp());
                    // A level of -1 means the reply carried no level, so the bar's current value
                    // is stored instead; for example, -1 with the bar at 128 stores 128.
                    if (data.getLevel() == -1) {
                        mz_UpdateLightBrightnessBean.setBrightness(mbrightnessbar.getValue());
                    } else {
                        mz_UpdateLightBrightnessBean.setBrightness(data.getLevel());
                    }
                    mz_UpdateLightBrightnessBean.setResult(true);
                    DeviceManager2.getInstance().updateLightBrightness(mz_UpdateLightBrightnessBean, this);

                    z_UpdateSwitchgearBean switchgearBean = new z_UpdateSwitchgearBean();
                    switchgearBean.setIeee(data.getIeee());
                    switchgearBean.setEp(data.getEp());
                    switchgearBean.setResult(true);
                    // The same effective level sets the switch state: exactly 0 records "off" and
                    // shows the closed icon, and any other value records "on".
                    if ((data.getLevel() == -1 ? mbrightnessbar.getValue() : data.getLevel()) == 0) {
                        switchgearBean.setSwitchgear("off");
                        DeviceManager2.getInstance().updateSwitchgear(switchgearBean, this);
                        mlight_state.setBackgroundResource(R.drawable.z_ha_list_light_close);
                    } else {
                        switchgearBean.setSwitchgear("on");
                        DeviceManager2.getInstance().updateSwitchgear(switchgearBean, this);
                        mlight_state.setBackgroundResource(R.drawable.z_ha_list_light_open);
                    }
                }
            }
            break;
            case 1151: {//get level
                owon.sdk.entity.z_UpdateLightBrightnessBean data = (owon.sdk.entity.z_UpdateLightBrightnessBean) messageObj;
                // A cache value of 0x81 re-issues the brightness read with argument 0 instead of
                // using the reply; the dialog stays open.
                if (data.getCache() == 0x81) {
                    mowonsdkutil.readBrightness(mDeviceInfoBean, 0);
                    return;
                }
                DeviceManager2.getInstance().updateLightBrightness(data, this);
                mbrightnessbar.setValue(data.getBrightness());
                // Brightness-only lights end the chain here; all others go on to read colour
                // capability (1157).
                if (supportedmode == BRIGHTNESS_ONLY) {
                    changemode(MODE_CT);
                    disMissMyDialog();
                    return;
                }
                mowonsdkutil.readColorCapability(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp(), 0);
                showMyDialog();
            }
            break;
            case 1152: {//set color temp
                disMissMyDialog();
                owon.sdk.entity.SmartLightSetColorTempBean data = (owon.sdk.entity.SmartLightSetColorTempBean) messageObj;
                if (data.isResult()) {
                    owon.sdk.entity.z_UpdateLightColorTempbean mz_UpdateLightColorTempbean = new owon.sdk.entity.z_UpdateLightColorTempbean();
                    mz_UpdateLightColorTempbean.setIeee(data.getIeee());
                    mz_UpdateLightColorTempbean.setEp(data.getEp());
                    // As with brightness, -1 falls back to the colour temperature bar's value; no
                    // bar or icon is changed here.
                    if (data.getColorTemp() == -1) {
                        mz_UpdateLightColorTempbean.setColorTemp(mcolortempbar.getValue());
                    } else {
                        mz_UpdateLightColorTempbean.setColorTemp(data.getColorTemp());
                    }
                    mz_UpdateLightColorTempbean.setResult(true);
                    DeviceManager2.getInstance().updateLightColorTemp(mz_UpdateLightColorTempbean, this);
                }
            }
            break;
            case 1153: {//get temp color
                owon.sdk.entity.z_UpdateLightColorTempbean data = (owon.sdk.entity.z_UpdateLightColorTempbean) messageObj;
                // A cache value of 0x81 re-reads the colour temperature with argument 0.
                if (data.getCache() == 0x81) {
                    mowonsdkutil.readColorTemp(mDeviceInfoBean, 0);
                    return;
                }
                DeviceManager2.getInstance().updateLightColorTemp(data, this);
                // DEFAULT goes on to read colour (1154); CT_ONLY has nothing more to read, so the
                // chain ends on the CT tab.
                if (supportedmode == DEFAULT) {
                    mowonsdkutil.readColor(mDeviceInfoBean, 1);
                } else {
                    disMissMyDialog();
                    changemode(MODE_CT);
                }
            }
            break;
            case 1154: {//get rgb color
                owon.sdk.entity.z_UpdateLightColorBean data = (owon.sdk.entity.z_UpdateLightColorBean) messageObj;
                // A cache value of 0x81 re-reads the colour with argument 0; the reply itself is
                // not written to DeviceManager2.
                if (data.getCache() == 0x81) {
                    mowonsdkutil.readColor(mDeviceInfoBean, 0);
                    return;
                }
                // This exact xy pair puts the bar at 0 without conversion; any other pair is
                // scaled from 16-bit fixed point to 0..1 before XYtoColorValue.
                if (data.getColorX() == 0xA3DB && data.getColorY() == 0x5478) {
                    mrgbbar.setValue(0);
                } else {
                    mrgbbar.setValue(XYtoColorValue(data.colorX / 65536.0, data.colorY
                            / 65536.0));
                }
                // DEFAULT goes on to read the colour mode (1156) to pick the starting tab;
                // RGB_ONLY ends the chain on the RGB tab.
                if (supportedmode == DEFAULT) {
                    mowonsdkutil.readColorMode(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp(), 0);
                } else {
                    disMissMyDialog();
                    changemode(MODE_RGB);
                }
            }
            break;
            case 1155: {//move to color
                disMissMyDialog();
                owon.sdk.entity.SmartLightSetRGBBean data = (owon.sdk.entity.SmartLightSetRGBBean) messageObj;
                // After the dialog is dismissed, a reply with either coordinate at -1 leaves the
                // bar untouched.
                if (data.colorX == -1 || data.colorY == -1) {
                    return;
                }
                if (data.isResult()) {
                    if (data.getColorX() == 0xA3DB && data.getColorY() == 0x5478) {
                        mrgbbar.setValue(0);
                    } else {
                        mrgbbar.setValue(XYtoColorValue(data.colorX / 65536.0, data.colorY
                                / 65536.0));
                    }
                }
            }
            break;
            case 1156: { //get color mode
                SmartLightColorModeBean data = (SmartLightColorModeBean) messageObj;
                if (data.getCache() == 0x81) {
                    mowonsdkutil.readColorMode(mDeviceInfoBean.getIeee(),
                            mDeviceInfoBean.getEp(), 0);
                    return;
                }
                disMissMyDialog();
                // Colour mode 0x02 opens on the CT tab; any other value opens on the RGB tab.
                if (data.getColormode() == 0x02) {
                    changemode(MODE_CT);
                } else {
                    changemode(MODE_RGB);
                }
            }
            break;
            case 1157: {//get color capability
                SmartLightColorCapabilityBean data = (SmartLightColorCapabilityBean) messageObj;
                if (data.getCache() == 0x81) {
                    mowonsdkutil.readColorCapability(mDeviceInfoBean.getIeee(),
                            mDeviceInfoBean.getEp(), 0);
                    return;
                }
                if (data.isResult()) {
                    // Only bits 0x18 are tested; for example, a capability of 0x1F gives 0x18 and
                    // DEFAULT, 0x10 gives CT_ONLY, 0x08 gives RGB_ONLY and 0x00 gives
                    // BRIGHTNESS_ONLY.
                    if ((data.colorCapability & 0x18) == 0x18) {
                        supportedmode = DEFAULT;
                        // Both colour-capable cases continue with a colour temperature read
                        // (1153), while RGB_ONLY skips to the colour read (1154).
                        mowonsdkutil.readColorTemp(mDeviceInfoBean, 1);
                    } else if ((data.colorCapability & 0x18) == 0x10) {
                        supportedmode = CT_ONLY;
                        mowonsdkutil.readColorTemp(mDeviceInfoBean, 1);
                    } else if ((data.colorCapability & 0x18) == 0x08) {
                        supportedmode = RGB_ONLY;
                        mowonsdkutil.readColor(mDeviceInfoBean, 1);
                    } else {
                        supportedmode = BRIGHTNESS_ONLY;
                        changemode(MODE_CT);
                        disMissMyDialog();
                    }
                } else {
                    // A failed capability reply only dismisses the dialog; changemode is not
                    // called, so control_main stays hidden.
                    disMissMyDialog();
                }
            }
            break;

            default:
                break;
        }
    }

    // Converts a CIE xy color to a hue position (0..100) on the color bar
    public int XYtoColorValue(double x, double y) {
        // Builds full CIE XYZ from xy plus a luminance Y taken from the brightness bar scaled to
        // 0..100; for example, a bar value of 254 gives Y of about 99.6.
        double z = 1.0 - x - y;
        double Y = mbrightnessbar.getValue() * 100 / 255.0;
        double X = (Y / y) * x;
        double Z = (Y / y) * z;
        // The standard sRGB (D65) matrix turns XYZ, rescaled to 0..1, into linear RGB.
        double R = 3.2406 * (X / 100) - 1.5372 * (Y / 100) - 0.4986 * (Z / 100);
        double G = -0.9689 * (X / 100) + 1.8758 * (Y / 100) + 0.0415 * (Z / 100);
        double B = 0.0557 * (X / 100) - 0.2040 * (Y / 100) + 1.0570 * (Z / 100);
        // sRGB gamma encoding: values above 0.0031308 use the power curve and smaller ones the
        // linear segment, each channel separately.
        if (R > 0.0031308) {
            R = 1.055 * Math.pow(R, 1 / 2.4) - 0.055;
        } else {
            R = 12.92 * R;
        }
        if (G > 0.0031308) {
            G = 1.055 * Math.pow(G, 1 / 2.4) - 0.055;
        } else {
            G = 12.92 * G;
        }
        if (B > 0.0031308) {
            B = 1.055 * Math.pow(B, 1 / 2.4) - 0.055;
        } else {
            B = 12.92 * B;
        }
        // Channels are clamped to 0..255 before packing; the alpha of 1 does not matter, since
        // colorToHSV reads only the RGB parts.
        int mColor = Color.argb(1, Math.max(0, Math.min(255, (int) (R * 255))),
                Math.max(0, Math.min(255, (int) (G * 255))), Math.max(0, Math.min(255, (int) (B * 255))));
        float[] mHSV = new float[3];
        Color.colorToHSV(mColor, mHSV);
        // The hue is negated, turned into radians and shifted by 2π, so hue 0 gives 1.0 (position
        // 100) and hue 90 gives 0.75 (position 75); hue rising toward 360 moves the position down
        // toward 0.
        float h = -mHSV[0];
        float mAngle = (float) (Math.toRadians(h) + 2 * Math.PI);
        float mdegree = (float) (mAngle / (2 * Math.PI));
        Log.e("memeda", "memeda parse " + x + " " + y + " " + X + " " + Y + " " + Z + " " + R + " " + G + " " + B + " " + mHSV[0] + " " + mAngle + " " + mdegree);
        return (int) (mdegree * 100);
    }


}
