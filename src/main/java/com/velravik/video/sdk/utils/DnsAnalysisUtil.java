/*
 * Splits URL-like server strings into host and port, and resolves a domain name to one address
 * string by one of three routes: an HTTP query to a public DNS service, the system resolver, or a
 * JSON query to a server given by VelravikDnsServer. Each single-domain resolver returns null when
 * it gets no address; the batch variant returns a map from each domain to its first address, or
 * null when the exchange fails. The host and port helpers trim in the same order: one trailing
 * slash, then the http or https scheme, then any path.
 */
package com.velravik.video.sdk.utils;

import android.text.TextUtils;

import com.velravik.video.sdk.Velravik;
import com.velravik.video.sdk.http.VelravikHttpClient;
import com.velravik.video.sdk.http.parser.StringParser;
import com.velravik.video.sdk.http.request.Request;
import com.velravik.video.sdk.http.request.content.JsonBody;
import com.velravik.video.sdk.http.response.Response;
import com.velravik.video.sdk.platform.base.BaseResponse;
import com.velravik.video.sdk.platform.constant.VelravikDnsServer;
import com.velravik.video.sdk.platform.request.QueryARequest;
import com.velravik.video.sdk.platform.response.QueryAResponse;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DnsAnalysisUtil {

    // The public DNS service asked over http; the system property points it elsewhere (a test host).
    private static final String DNS_114_SERVER = System.getProperty("velravik.dns114.server", "http://114.114.114.114") + "/d?dn=";

    //"解析域名，获取它的端口,参数域名是http://xxx:8888，返回端口号8888
    public static String getPort(String domain){
        // endsWith makes the last slash the final character, so only that one slash is cut.
        if (domain.endsWith("/")){
            int mark = domain.lastIndexOf('/');
            if (mark != -1){
                domain = domain.substring(0,mark);
            }
        }

        if (domain.startsWith("https://")){
            domain = domain.substring(8);
        } else if (domain.startsWith("http://")){
            domain = domain.substring(7);
        }

        //去掉路径部分
        int mark = domain.indexOf('/');
        if (mark != -1) {
            domain = domain.substring(0, mark);
        }
        int index = domain.indexOf(':');
        if (index != -1) {
            try {
                return domain.substring(index + 1);
            } catch (Exception e) {
            }
        }
        // 使用默认端口
        return "8080";

    }


    //"解析域名，获取它的host,参数域名是http://xxx:8888，返回host
    public static String getHost(String domain) {

        if (domain.endsWith("/")) {
            int mark = domain.lastIndexOf('/');
            if (mark != -1) {
                domain = domain.substring(0, mark);
            }
        }

        if (domain.startsWith("https://")) {
            domain = domain.substring(8);
        } else if (domain.startsWith("http://")) {
            domain = domain.substring(7);
        }

        //去掉路径部分
        int mark = domain.indexOf('/');
        if (mark != -1) {
            domain = domain.substring(0, mark);
        }

        int index = domain.indexOf(':');
        if (index != -1) {
            try {
                String portStr = domain.substring(index + 1);
                if (TextUtils.isDigitsOnly(portStr)) {
                    Integer.parseInt(portStr);
                }
            } catch (Exception e) {
            }
            domain = domain.substring(0, index);
        }

        return domain;
    }

    /**
     * 使用114的服务解析域名
     * @param domain
     * @return IP地址
     */
    public static String dnsAnalysisBy114(String domain) {
    	 String url= null;
    	VelravikHttpClient client = VelravikHttpClient
                 .newApacheHttpClient(Velravik.getContext());
    	 // The domain is appended as is, without URL encoding.
    	 url = DNS_114_SERVER + domain;
    	 DanaLog.d("url:"+url);
         Request request = new Request(url);
         request.setDataParser(new StringParser());
         Response httpResponse=null;
         String ip = null;
         try {
         httpResponse=client.execute(request);

         if (httpResponse.isSuccess()) {

             StringParser parser = httpResponse
                     .getDataParser();
             String body = parser.getData();
             if (!TextUtils.isEmpty(body)) {
             	String[] s = body.split(";");
             	if(s!=null && s.length>0){
             		ip=s[0];
             	}
             }
         }
         }catch(Exception e){
        	 // Any failure, including a null response from execute, ends up here and yields null.
        	 e.printStackTrace(); 
        	 ip = null;
         }
         DanaLog.d("dnsAnalysisBy114:" + domain + "->" +  ip);
         return ip;
    }
    
    /**
     * 使用本地服务解析域名
     * @param domain
     * @return
     */
    public static String dnsAnalysisByNative(String domain){
    	
    	String ip = null;
    	try {
    	    // A blocking system lookup, to be called off the main thread; only
    	    // UnknownHostException is caught, giving null, and an IP literal is parsed without a
    	    // lookup.
    	    InetAddress ia = InetAddress.getByName(domain);  
    	    ip = ia.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

    	DanaLog.d("dnsAnalysisByNative:" + domain + "->" + ip);
    	return ip;
    }

    /**
     * 使用Danale服务解析域名
     * @param domain
     * @return
     */
    public static String dnsAnalysisByVelravik(VelravikDnsServer server, String domain){
    	
        List<String> domains = new ArrayList<String>();
        domains.add(domain);
        
    	// Looks up exactly this domain in the result, so it gets null when the request failed,
    	// when nothing resolved, or when the server answered under a different domain_name.
    	Map<String, String> map = dnsAnalysisByVelravik(server, domains);
    	
    	String ipAddress = null;
    	if (map != null && !map.isEmpty()){
    		ipAddress = map.get(domain);
    	}
    	DanaLog.d("dnsAnalysisByVelravik:" + domain + "->" + ipAddress);
    	return ipAddress;
    }

    /**
     * 使用Danale服务解析域名
     * @param domains
     * @return
     */
	public static Map<String, String> dnsAnalysisByVelravik(
			VelravikDnsServer server, List<String> domains) {

		Map<String, String> resultMap = new HashMap<String, String>();
		// The query is a JSON body built from QueryARequest(0, domains), sent to the server's
		// address with a retry limit of 3; exceptions thrown by execute are not caught here.
		Request request = new Request(server.getServer());

		request.setHttpBody(new JsonBody(new QueryARequest(0, domains)));
		request.setRetryMaxTimes(3);

		VelravikHttpClient httpClient = VelravikHttpClient
				.newApacheHttpClient(Velravik.getContext());
		Response response = httpClient.execute(request);

		// null means the exchange itself failed, while an empty map means it succeeded but no
		// domain had an address.
		if (response == null || !response.isSuccess()) {
			return null;
		}

		BaseResponse resp = response.getObject(BaseResponse.class);
		if (null == resp) {
			return null;
		}

		List<QueryAResponse> list = resp.getBodyAsList(QueryAResponse.class);
		if (null == list) {
			return null;
		}

		for (QueryAResponse dns : list) {

			// Domains with no addresses are left out and the rest keep only their first address; a
			// domain repeated in the reply keeps its last entry.
			if (dns.ip_addr == null || dns.ip_addr.isEmpty()) {
				continue;
			}
			resultMap.put(dns.domain_name, dns.ip_addr.get(0));
		}
		DanaLog.d("dnsAnalysisByVelravik:" + domains + "->" + resultMap);
		return resultMap;
	}
}
