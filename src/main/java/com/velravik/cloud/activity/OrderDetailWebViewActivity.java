/*
 * Builds order intents and, once started, posts an order form to a billing service on a worker
 * thread. It turns the JSON reply into a DBPaymentEntity, stores it, and shows paid, unpaid or
 * failed. The static helpers put the device id, service type, alias, class code and, for updates,
 * an update flag into the intent extras. placeOrder reads the device id, service type, alias and
 * update flag back from the intent that onCreate hands it. The TextView is written only on the UI
 * thread, after the request finishes.
 */
package com.velravik.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velravik.cloud.R;
import com.velravik.cloud.activity.base.BaseActivity;
import com.velravik.cloud.database.DBPaymentEntity;
import com.velravik.cloud.database.util.DBService;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Orders a cloud plan (new, or an update of one the device has) from the payment service and
 * shows whether it was paid; the payment notice is kept in the payment table.
 */
public class OrderDetailWebViewActivity extends BaseActivity {
    /**
     * These keys link the helpers to placeOrder; "device_id" is also the literal that
     * MainNewActivity checks to pass its intent on.
     */
    private static final String EXTRA_DEVICE_ID = "device_id", EXTRA_SERVICE_TYPE = "service_type",
            EXTRA_ALIAS = "alias", EXTRA_CLASS_CODE = "class_code", EXTRA_UPDATE = "update";

    private TextView mInfoTv;

    public static void startActivityForAddService(Context context, String deviceId, ServiceType serviceType,
                                                  String alias, String classCode, boolean forResult, int requestCode) {
        context.startActivity(addServiceIntent(context, deviceId, serviceType, alias, classCode));
    }

    /** The order of a new plan for the device (its id empty for the user's own storage). */
    static Intent addServiceIntent(Context context, String deviceId, ServiceType serviceType, String alias, String classCode) {
        // String.valueOf turns a null serviceType into the text "null" rather than failing.
        return new Intent(context, OrderDetailWebViewActivity.class)
                .putExtra(EXTRA_DEVICE_ID, deviceId).putExtra(EXTRA_SERVICE_TYPE, String.valueOf(serviceType))
                .putExtra(EXTRA_ALIAS, alias).putExtra(EXTRA_CLASS_CODE, classCode);
    }

    public static void startActivityForUpdateService(Context context, UserCloudInfo cloudInfo, String alias,
                                                     String classCode, boolean forResult, int requestCode) {
        // An update always sends an empty device id, the service type from cloudInfo or "" when
        // cloudInfo is null, and update set to true.
        Intent intent = new Intent(context, OrderDetailWebViewActivity.class)
                .putExtra(EXTRA_DEVICE_ID, "")
                .putExtra(EXTRA_SERVICE_TYPE, cloudInfo == null ? "" : String.valueOf(cloudInfo.getServiceType()))
                .putExtra(EXTRA_ALIAS, alias).putExtra(EXTRA_CLASS_CODE, classCode).putExtra(EXTRA_UPDATE, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A TextView created in code is the whole layout. It gets the information_tv id and shows
        // the waiting text until the worker finishes.
        mInfoTv = new TextView(this);
        mInfoTv.setId(R.id.information_tv);
        mInfoTv.setText(R.string.velravik_cloud_waiting);
        setContentView(mInfoTv);
        // Runs before the worker thread starts, so it comes before the getSqlHelper call made
        // there.
        DBService.init(this);
        final Intent in = getIntent();
        // The request runs off the main thread because Android rejects network I/O on the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DBPaymentEntity payment = placeOrder(in);
                // A row is inserted only when the order succeeded; a failure leaves the table
                // untouched.
                if (payment != null) DBService.getSqlHelper().insertPayment(payment);
                // The view may only be changed on the UI thread, so the result is posted back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null payment shows the failed-record text, status 1 shows paid, and
                        // any other status shows unpaid.
                        mInfoTv.setText(payment == null ? R.string.velravik_cloud_consume_record_get_record_failed
                                : payment.getStatus() == 1 ? R.string.velravik_cloud_order_paid : R.string.velravik_cloud_order_unpaid);
                    }
                });
            }
        }).start();
    }

    /** Sends the order and reads the payment notice; null when the service cannot be reached. */
    private DBPaymentEntity placeOrder(Intent in) {
        try {
            // Values are URL-encoded as UTF-8. A missing extra becomes the word "null" through
            // String.valueOf, and update is sent as true or false.
            String form = "device_id=" + URLEncoder.encode(String.valueOf(in.getStringExtra(EXTRA_DEVICE_ID)), "UTF-8")
                    + "&service_type=" + URLEncoder.encode(String.valueOf(in.getStringExtra(EXTRA_SERVICE_TYPE)), "UTF-8")
                    + "&subject=" + URLEncoder.encode(String.valueOf(in.getStringExtra(EXTRA_ALIAS)), "UTF-8")
                    + "&update=" + in.getBooleanExtra(EXTRA_UPDATE, false);
            // The base comes from the velravik.billing.url system property, falling back to a
            // local default when that property is unset, and /order is appended to it.
            HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("velravik.billing.url", "http://127.0.0.1:8093") + "/order").openConnection();
            // Enabling output makes HttpURLConnection send the request as a POST.
            conn.setDoOutput(true);
            // Only the connect phase is limited, to 5000 ms.
            conn.setConnectTimeout(5000);
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            // getInputStream throws IOException for an HTTP error status, which the catch below
            // turns into null.
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            // Copies the body in 1 KB chunks until read returns -1.
            for (int n; (n = is.read(b)) != -1; ) buf.write(b, 0, n);
            is.close();
            // A reply that is not valid JSON throws JSONException and ends in null.
            JSONObject o = new JSONObject(buf.toString("UTF-8"));
            // getString throws if out_trade_no is absent, so a reply without it yields null. Other
            // missing fields become "". Status is 1 only when trade_status is exactly
            // TRADE_SUCCESS.
            return new DBPaymentEntity(o.getString("out_trade_no"), o.optString("seller_id"), o.optString("seller_email"),
                    o.optString("buyer_id"), o.optString("buyer_email"), o.optString("notify_time"), o.optString("trade_status"),
                    o.optString("total_fee"), o.optString("payment_fee"), "TRADE_SUCCESS".equals(o.optString("trade_status")) ? 1 : 0);
        } catch (Exception e) {
            // Every failure, whether network, encoding or JSON, is printed and then reported to
            // the caller as null.
            e.printStackTrace();
            return null;
        }
    }
}
