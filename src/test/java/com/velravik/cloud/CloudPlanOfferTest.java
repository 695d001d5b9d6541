/*
 * Drives the cloud-plan purchase screens end to end under Robolectric, against billing and
 * platform servers started once for the class. Each order test follows the click chain offer →
 * MainNewActivity → OrderDetailWebViewActivity by taking each started intent and building the next
 * activity from it. Once the billing server has answered, the order screen shows the unpaid text,
 * and a payment row with status 0 and WAIT_BUYER_PAY is stored. The camera-settings test first
 * logs in and loads devices through the platform server, then follows the same chain and checks
 * the purchase record list. The remaining tests cover the record query's default start date and
 * range check, the amount format, and an unreachable billing URL.
 */
package com.velravik.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.velravik.cloud.activity.CloudUndredgeActivity;
import com.velravik.cloud.activity.ConsumeRecordActivity;
import com.velravik.cloud.activity.MainNewActivity;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.cloud.database.DBPaymentEntity;
import com.velravik.cloud.database.util.DBService;
import com.velravik.cloud.fragment.CloudUndredgeFragment;
import com.app.owon.devicelist.VideoFragment;
import com.app.owon.widget.AppManager;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.video.account.model.LoginModelImpl;
import com.velravik.video.activity.VelravikVideoSettingActivity;
import com.velravik.video.main.model.MainModelImpl;
import com.velravik.video.sdk.cloud.storage.entity.UserOrderCloudInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

import standin.billing.BillingServer;
import standin.platform.PlatformServer;

/** The cloud plan offer leads to an order that the payment service leaves unpaid: no plan, one record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudPlanOfferTest {

    @BeforeClass
    public static void startBilling() throws Exception {
        BillingServer.start(0);
        PlatformServer.start(0);
    }

    @AfterClass
    public static void stopBilling() {
        BillingServer.stop();
        PlatformServer.stop();
    }

    /**
     * The loop polls up to 400 × 50 ms = 20 s of real time, idling the looper each round so posted
     * results are applied; if the text never changes, the waiting text is returned.
     */
    private static String orderScreenText(Intent order) throws InterruptedException {
        OrderDetailWebViewActivity screen = Robolectric.buildActivity(OrderDetailWebViewActivity.class, order).setup().get();
        TextView info = (TextView) screen.findViewById(R.id.information_tv);
        String waiting = screen.getString(R.string.velravik_cloud_waiting);
        for (int i = 0; i < 400 && waiting.equals(info.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return info.getText().toString();
    }

    @Test
    public void offerLeadsToUnpaidOrderAndItsRecord() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found on the very next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CloudUndredgeFragment()).commitNow();
        host.findViewById(R.id.velravik_cloud_to_own_iv).performClick();
        // Robolectric only records started intents; the test builds each next activity itself from
        // the recorded intent.
        Intent offer = shadowOf(host).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), offer.getComponent().getClassName());

        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class, offer).setup().get();
        main.findViewById(R.id.velravik_cloud_buy_btn).performClick();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailWebViewActivity.class.getName(), order.getComponent().getClassName());

        assertEquals(main.getString(R.string.velravik_cloud_order_unpaid), orderScreenText(order));
        List<DBPaymentEntity> pending = DBService.getSqlHelper().getPaymentEntity();
        // The newest row sits at the end of the list, and that is the one checked.
        DBPaymentEntity last = pending.get(pending.size() - 1);
        assertEquals(0, last.getStatus());
        assertEquals("WAIT_BUYER_PAY", last.getNotify_type());
    }

    @Test
    @Config(application = AppManager.class)
    public void cameraSettingsCloudRowLeadsThroughTheOfferToAnUnpaidRecord() throws Exception {
        try {
            // toBlocking().first() waits on the calling thread for the first item, so the login is
            // done before the devices are fetched.
            new LoginModelImpl().login(PlatformServer.USER, PlatformServer.PASSWORD).toBlocking().first();
            // The fetched devices go into the static list before the settings screen is built.
            VideoFragment.deviceList = new MainModelImpl().getDevices().toBlocking().first();
            Intent open = new Intent(RuntimeEnvironment.getApplication(), VelravikVideoSettingActivity.class)
                    .putExtra("deviceid", PlatformServer.DEVICE_ID);
            VelravikVideoSettingActivity settings = Robolectric.buildActivity(VelravikVideoSettingActivity.class, open).setup().get();
            TextView state = (TextView) settings.findViewById(R.id.tv_cloud_state);
            String purchase = settings.getString(R.string.velravik_cloud_purchase);
            // The cloud state is filled in asynchronously, so this polls for up to 200 × 50 ms =
            // 10 s until it shows the purchase text.
            for (int i = 0; i < 200 && !purchase.equals(state.getText().toString()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(purchase, state.getText().toString());

            // The unpaid camera's row leads through the not-opened page to the offer, which orders for the camera.
            settings.findViewById(R.id.setting_cloud_btn).performClick();
            Intent notOpened = shadowOf(settings).getNextStartedActivity();
            assertEquals(CloudUndredgeActivity.class.getName(), notOpened.getComponent().getClassName());
            CloudUndredgeActivity page = Robolectric.buildActivity(CloudUndredgeActivity.class, notOpened).setup().get();
            page.findViewById(R.id.velravik_cloud_to_own_iv).performClick();
            MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
            main.findViewById(R.id.velravik_cloud_buy_btn).performClick();
            Intent order = shadowOf(main).getNextStartedActivity();
            // The camera id reaches the order under the key "device_id", while the settings screen
            // read it as "deviceid".
            assertEquals(PlatformServer.DEVICE_ID, order.getStringExtra("device_id"));
            assertEquals(settings.getString(R.string.velravik_cloud_order_unpaid), orderScreenText(order));

            // The purchase records list that order, unpaid.
            main.findViewById(R.id.velravik_cloud_records_btn).performClick();
            ConsumeRecordActivity records = Robolectric.buildActivity(ConsumeRecordActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            android.widget.ListView rows = (android.widget.ListView) records.findViewById(R.id.consume_record_listview);
            // The record list fills asynchronously, so this polls for up to 10 s until the adapter
            // has a row.
            for (int i = 0; i < 200 && rows.getAdapter().getCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, rows.getAdapter().getCount());
            String last = BillingServer.orders().get(BillingServer.orders().size() - 1).getString("out_trade_no");
            // The row's order id, turned into a string, must match the out_trade_no of the newest
            // order the billing server received.
            assertEquals(last, String.valueOf(((UserOrderCloudInfo) rows.getAdapter().getItem(0)).getOrderId()));
            android.view.View row = rows.getAdapter().getView(0, null, rows);
            // An unpaid order shows the pay-failed text in its state column.
            assertEquals(records.getString(R.string.velravik_cloud_cloud_service_pay_failed),
                    ((TextView) row.findViewById(R.id.pay_state)).getText().toString());
        } finally {
            // Running this in finally tears down the Velravik instance even when an assertion
            // above fails.
            Velravik.get().destroy();
        }
    }

    @Test
    public void recordsAreAskedForThisMonthAndAWrongRangeIsRefused() {
        FragmentActivity from = Robolectric.setupActivity(FragmentActivity.class);
        // ContextUtil needs a context before ConsumeRecordActivity is built.
        ContextUtil.get().setContext(from.getApplicationContext());
        ConsumeRecordActivity records = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, hence the +1, and the text has no zero padding: for MONTH 2
        // it reads year.3.1.
        String first = now.get(Calendar.YEAR) + "." + (now.get(Calendar.MONTH) + 1) + ".1";
        assertEquals(first, ((TextView) records.findViewById(R.id.consume_start_time_tv)).getText().toString());

        // An end date before the start date is refused before anything is asked.
        ReflectionHelpers.setField(records, "mEndTime", 0L);
        records.findViewById(R.id.consume_query_btn).performClick();
        assertEquals(records.getString(R.string.velravik_cloud_consume_record_select_date_error), ShadowToast.getTextOfLatestToast());
    }

    /** An order of less than one unit shows its amount with the leading zero. */
    @Test
    public void amountBelowOneShowsItsLeadingZero() {
        ContextUtil.get().setContext(RuntimeEnvironment.getApplication());
        ConsumeRecordActivity records = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        UserOrderCloudInfo order = new UserOrderCloudInfo();
        order.totalFee = 0.5;
        order.currency = "USD";
        // The order is added straight to the list behind the adapter, and getView on the last
        // index reads it from there.
        ReflectionHelpers.<List<UserOrderCloudInfo>>getField(records, "mOrderRecordsList").add(order);
        android.widget.ListView rows = (android.widget.ListView) records.findViewById(R.id.consume_record_listview);
        android.view.View row = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        // 0.5 is shown with two decimals and its leading zero, followed directly by the currency
        // code.
        assertEquals("0.50USD", ((TextView) row.findViewById(R.id.pay_number)).getText().toString());
    }

    @Test
    public void unreachablePaymentServiceRecordsNothing() throws Exception {
        String url = System.getProperty("velravik.billing.url");
        // The old value is saved above and put back in finally; loopback port 1 gives a failed
        // connection.
        System.setProperty("velravik.billing.url", "http://127.0.0.1:1");
        try {
            FragmentActivity from = Robolectric.setupActivity(FragmentActivity.class);
            DBService.init(from);
            int before = DBService.getSqlHelper().getPaymentEntity().size();
            assertEquals(from.getString(R.string.velravik_cloud_consume_record_get_record_failed),
                    orderScreenText(new Intent(from, OrderDetailWebViewActivity.class)));
            // The row count is unchanged, so a failed request stores no payment row.
            assertEquals(before, DBService.getSqlHelper().getPaymentEntity().size());
        } finally {
            System.setProperty("velravik.billing.url", url);
        }
    }
}
