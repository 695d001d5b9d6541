/*
 * Resolves a host-to-IP map in the background by trying tiers of query endpoints, then publishes
 * the accepted result to registered callbacks. parse() first rebuilds the endpoint lists and the
 * HTTP client. execute() then builds an RxJava chain on a new thread that asks the main host, then
 * each alternative host, then each final IP, stopping at the first tier whose DnsParseTask returns
 * a non-null result. Both outcomes leave the chain as errors: DnsParseSuccessException carries the
 * result and DnsParseFailedException signals none. The error handler routes them to parseSucceed
 * or parseFailed, which update the shared parseState and host2Ip under the instance lock.
 */
package com.velravik.sdk.dns.host;

import okhttp3.OkHttpClient;

import com.velravik.analysis.google.AnalysisCenter;
import com.velravik.sdk.dns.VelravikDns;
import com.velravik.sdk.dns.DnsParseResult;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.cloud.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @desc：dns解析管理类
 */
public class DnsManager {
    private static final String TAG = "NewDnsManager";

    /**
     * The single shared instance, created lazily by getInstance; volatile so the unlocked first
     * check there sees the latest write.
     */
    private static volatile DnsManager manager;
    private ExecutorService executor;
    private OkHttpClient okHttpClient;
    private List<VelravikDns> failedDns;
    private List<VelravikDns> totalDns;
    /**
     * Result of the last accepted parse, or null until one is accepted after the latest init();
     * parseSucceed keeps only the first result once this is cleared.
     */
    private Map<String, String> host2Ip;

    //依次尝试主域名、备用域名、终极IP，任一成功即结束
    private String mainHost;
    private List<String> alertnativeHosts;
    private List<String> finalHostIps;
    /**
     * Values of parseState: idle before any parse, parsing while the chain runs, then success or
     * failed as set from the error handler.
     */
    public static final int DNS_IDLE = 0;
    public static final int DNS_PARSING = 1;
    public static final int DNS_SUCCESS = 2;
    public static final int DNS_FAILED = 3;
    private int parseState = DNS_IDLE;
    /**
     * Counts DnsParseTask attempts in the current run for the success report. For example, if the
     * main host fails, the first alternative fails and the second succeeds, it reaches 3; the most
     * it can reach is 1 + 4 + 3 = 8.
     */
    private int parseTime = 0;
    /**
     * Listeners told of each accepted result; created on the first add. It is copy-on-write so
     * notifyAllDnsResultCallback can iterate while others add or remove.
     */
    private CopyOnWriteArrayList<DnsResultCallback> mCallbackList;

    private DnsManager() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static DnsManager getInstance() {
        if (manager == null) {
            synchronized (DnsManager.class) {
                if (manager == null) {
                    manager = new DnsManager();
                }
            }
        }
        return manager;
    }

    /**
     * init runs before execute's state check, so every call clears host2Ip, rebuilds the host
     * lists and creates a new client even while a parse is running. The requests run on another
     * thread, so this returns right after subscribing.
     */
    public synchronized void parse() {
        init();
        execute();
    }

    /**
     * 初始化 DnsParse 部分参数
     */
    private void init() {
        host2Ip = null;
        initHost();
        // Each DnsParseTask built in execute reads this field when its step runs, so it must be
        // set before the chain starts.
        okHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
    }

    /**
     * Fills the three tiers in the order they are tried: one main host, then four alternative
     * hosts, then three final IPs. Within a tier, the list order is the order of attempts.
     */
    private void initHost() {
        mainHost = VelravikDnsHost.MAIN_HOST.getHost();

        alertnativeHosts = new ArrayList<>();
        alertnativeHosts.add(VelravikDnsHost.ALERTNATIVE_SZ_HOST.getHost());
        alertnativeHosts.add(VelravikDnsHost.ALERTNATIVE_HK_HOST.getHost());
        alertnativeHosts.add(VelravikDnsHost.ALERTNATIVE_US_HOST.getHost());
        alertnativeHosts.add(VelravikDnsHost.ALERTNATIVE_EU_HOST.getHost());

        finalHostIps = new ArrayList<>();
        finalHostIps.add(VelravikDnsHost.FINAL_SZ_IP.getHost());
        finalHostIps.add(VelravikDnsHost.FINAL_HK_IP.getHost());
        finalHostIps.add(VelravikDnsHost.FINAL_US_IP.getHost());
    }

    /**
     * 开始解析dns
     */
    private void execute() {
        // A second parse while one is running only re-runs init; no new chain is started.
        if (parseState == DNS_PARSING) {
            return;
        }
        // Start time for the elapsed time reported to AnalysisCenter from the error handler.
        final long startTime = System.currentTimeMillis();
        parseState = DNS_PARSING;
        Observable.just(mainHost)
            .map(new Func1<String, DnsParseResult>() {
                @Override
                public DnsParseResult call(String s) {
                    // One attempt per endpoint; the blocking request runs on the thread chosen by
                    // subscribeOn, and DnsParseTask returns null on any handled failure.
                    parseTime++;
                    return new DnsParseTask(okHttpClient, s).parse();
                }
            })
            .flatMap(new Func1<DnsParseResult, Observable<String>>() {
                @Override
                public Observable<String> call(DnsParseResult dnsParseResult) {
                    // The main host gave no result, so the alternative hosts are emitted one by
                    // one for the next map to try.
                    if (dnsParseResult == null) {
                        return Observable.from(alertnativeHosts);
                    }
                    // A result skips the remaining tiers by becoming an error, which bypasses
                    // every map and firstOrDefault below and goes straight to the subscriber's
                    // error handler.
                    return Observable.error(new DnsParseSuccessException("main dns parse success!", dnsParseResult));
                }
            })
            .map(new Func1<String, DnsParseResult>() {
                @Override
                public DnsParseResult call(String s) {
                    parseTime++;
                    return new DnsParseTask(okHttpClient, s).parse();
                }
            })
            .firstOrDefault(null, new Func1<DnsParseResult, Boolean>() {
                // Takes the first non-null result and unsubscribes, so alternatives after it are
                // not requested; if all four return null, it emits null instead.
                @Override
                public Boolean call(DnsParseResult dnsParseResult) {
                    if (dnsParseResult != null) {
                        return true;
                    }
                    return false;
                }
            })
            .flatMap(new Func1<DnsParseResult, Observable<String>>() {
                @Override
                public Observable<String> call(DnsParseResult dnsParseResult) {
                    // No alternative host gave a result, so the chain falls through to the final
                    // IP tier.
                    if (dnsParseResult == null) {
                        return Observable.from(finalHostIps);
                    }
                    return Observable.error(new DnsParseSuccessException("alert dns parse success!", dnsParseResult));
                }
            })
            .map(new Func1<String, DnsParseResult>() {
                @Override
                public DnsParseResult call(String s) {
                    parseTime++;
                    return new DnsParseTask(okHttpClient, s).parse();
                }
            })
            .firstOrDefault(null, new Func1<DnsParseResult, Boolean>() {
                @Override
                public Boolean call(DnsParseResult dnsParseResult) {
                    // As in the alternative tier, stops at the first final IP that returns a
                    // result, or emits null after all three fail.
                    if (dnsParseResult != null) {
                        return true;
                    }
                    return false;
                }
            })
            .flatMap(new Func1<DnsParseResult, Observable<?>>() {
                @Override
                public Observable<?> call(DnsParseResult dnsParseResult) {
                    LogUtil.d("dnsParse", "fianl :" + dnsParseResult);
                    // The last tier decides the outcome; both branches end the chain with an
                    // error, so the subscriber handles success and failure in one place.
                    if (dnsParseResult == null) {
                        return Observable.error(new DnsParseFailedException("dns parse failed"));
                    }
                    return Observable.error(new DnsParseSuccessException("fianl dns parse success!", dnsParseResult));
                }
            })
            .subscribeOn(Schedulers.newThread())
            .subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    LogUtil.d("dnsParse", "next o = " + o);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    LogUtil.d("dnsParse", "throwable :" + throwable.getMessage());
                    // Every tier returned null: reports code -1001 with the elapsed time and marks
                    // the parse failed; host2Ip stays null, as init cleared it.
                    if (throwable instanceof DnsParseFailedException) {
                        AnalysisCenter.reportInterfaceTime("dns_parse", -1001, "dnsParse failed", System.currentTimeMillis() - startTime);
                        LogUtil.d("dnsParse", "DnsParseFailedException ");
                        parseFailed("parse failed");
                        LogUtil.d("dnsParse", "DnsParseFailedException end");
                    } else if (throwable instanceof DnsParseSuccessException) {
                        // Success from any tier: reports -1002 with the attempt count, then hands
                        // the host-to-IP map to parseSucceed.
                        AnalysisCenter.reportInterfaceTime("dns_parse", -1002, "dnsParse success, parse times = " + parseTime, System.currentTimeMillis() - startTime);
                        parseSucceed(((DnsParseSuccessException) throwable).getResult().getDnsResult());
                    } else {
                        // Any other error, such as an unchecked exception thrown inside a
                        // DnsParseTask, marks the parse failed without an analytics report.
                        parseFailed("parse error: " + throwable.getMessage());
                    }
                    // parseTime is instance state kept between runs, so it is zeroed here before
                    // the next parse.
                    parseTime = 0;
                }
            }, new Action0() {
                @Override
                public void call() {
                    parseTime = 0;
                    LogUtil.d("dnsParse", "complate");
                }
            });
    }

    /**
     * 解析成功
     */
    public synchronized void parseSucceed(Map<String, String> result) {
        // Only the first result after init is kept; later ones are logged and dropped, leaving the
        // state and callbacks untouched.
        if (host2Ip != null) {
            LogUtil.d(TAG, " DnsParse Successed and give up results ");
        } else {
            LogUtil.d(TAG, " DnsParse success, result :" + result);
            this.host2Ip = result;
            parseState = DNS_SUCCESS;
            // Callbacks run on the calling thread (the chain's thread when reached from execute)
            // while this instance lock is held.
            notifyAllDnsResultCallback(result);
        }
    }

    /**
     * 解析失败
     */
    public synchronized void parseFailed(String result) {
        LogUtil.d(TAG, " DnsParse failed :" + result);
        // Leaves host2Ip as it is and notifies no callbacks, so code waiting on a result learns of
        // the failure only through getParseState.
        parseState = DNS_FAILED;
    }

    public Map<String, String> getDnsResult() {
        // Null until a parse is accepted after the latest init; read without taking the instance
        // lock.
        return host2Ip;
    }

    public int getParseState() {
        return parseState;
    }

    /**
     * Null callbacks are ignored. A callback added twice is called twice per result, and one
     * remove drops only one copy.
     */
    public synchronized void addDnsResultCallback(DnsResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (mCallbackList == null) {
            mCallbackList = new CopyOnWriteArrayList<>();
        }
        mCallbackList.add(callback);
    }

    public synchronized void removeDnsResultCallback(DnsResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (mCallbackList != null) {
            mCallbackList.remove(callback);
        }
    }

    public void notifyAllDnsResultCallback(Map<String, String> result) {
        if (mCallbackList != null) {
            // Iterates a snapshot of the list, so callbacks added or removed during notification
            // do not affect this pass; an exception from one callback stops the rest.
            for (DnsResultCallback callback : mCallbackList) {
                callback.onResult(result);
            }
        }
    }

    public interface DnsResultCallback {
        void onResult(Map<String, String> host2Ip);
    }
}
