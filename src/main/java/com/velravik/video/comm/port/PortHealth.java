/*
 * Finds a reachable server port for a URL's host by requesting a /health path on candidate ports,
 * and keeps the chosen port and protocol in one process-wide instance. expectPort tries the URL's
 * own port first, then the cached protocol and port, then each HTTPS port from ServerPorts, then
 * each HTTP port, and stops at the first probe that succeeds. A match from either list overwrites
 * the cache, which getExpectPort and getNetProtocol then return. The cache starts as HTTPS with
 * the CMS server port. CheckPortRunnable holds the class lock around the check and both reads.
 */
package com.velravik.video.comm.port;

import android.text.TextUtils;

import com.velravik.video.sdk.Velravik;
import com.velravik.video.sdk.http.VelravikHttpClient;
import com.velravik.video.sdk.http.request.Request;
import com.velravik.video.sdk.platform.base.ServerPorts;
import com.velravik.video.sdk.utils.DnsAnalysisUtil;

public class PortHealth {
	
	/**
	 * Outcome of expectPort. Only SUCCESS reports isSuccess true, so callers that branch on
	 * isSuccess treat both failure kinds alike.
	 */
	public static enum StatusType{
		ALL_FAILURE(false),CUR_FAILURE(false),SUCCESS(true);
		
		boolean isSuccess = false;
		
		StatusType(boolean isSuccess) {
			this.isSuccess = isSuccess;
		}
		
		public boolean isSuccess(){
			return isSuccess;
		}
	}
	
	private static PortHealth portHeath;
	
	public final String HTTP_PROTOCOL = "http://";
	
	public final String HTTPS_PROTOCOL = "https://";
	
	private String protocol = HTTPS_PROTOCOL;
	
	private String expectPort = ServerPorts.CMS_SERVER_PORT;//预期的端口 验证成功后的端口
	
	public static synchronized PortHealth getInstance()
	{
		if (portHeath == null)
		{
			portHeath = new PortHealth();
		}
		return portHeath;
	}
	
	private PortHealth(){}
	
	/**
	 * On a successful request this returns the port parsed from the probed URL itself, and
	 * otherwise null. The result is therefore the port embedded in url, not a value read from the
	 * response.
	 */
	private String portHealthCheck(String url)
	{
	    Request request = new Request(url);
        if (VelravikHttpClient.newApacheHttpClient(Velravik.getContext()).execute(request).isSuccess()) {
        	//从请求的url中截取端口
        	return DnsAnalysisUtil.getPort(url);
        }
        return null;
	}
	
	private String getHttpServer(final String url,final String port){
		return HTTP_PROTOCOL + DnsAnalysisUtil.getHost(url) + ":" + port + "/health";
	}
	
	private String getHttpsServer(final String url,final String port){
		StringBuilder  sb = new StringBuilder();
		sb.append(HTTPS_PROTOCOL)
		  .append(DnsAnalysisUtil.getHost(url))
		  .append(":")
		  .append(port)
		  .append("/health");
		return sb.toString();
	}
	
	/**
	 * 
	 * @param url 通过该url路径获取url中的域名地址 接着通过CMS_SERVER_PORTS_ARRAY_HTTPS中的端口依次进行健康检查，若健康检查成功，返回该端口，若检测失败，继续下一个端口的检测
	 * @return 检查成功的端口，全部失败返回NULL
	 */
	private String portHealthCheckHttps(String url)
	{
		// Ports are probed in array order, and the first one whose health request succeeds wins.
		// Later ports are never requested.
		for (int i = 0; i < ServerPorts.CMS_SERVER_PORTS_ARRAY_HTTPS.length; i++) {
			String server = getHttpsServer(url,ServerPorts.CMS_SERVER_PORTS_ARRAY_HTTPS[i]);
			String port = portHealthCheck(server);
			if(!TextUtils.isEmpty(port)){
				return port;
			}
		}
		return null;
	}
	
	private String portHealthCheckHttp(String url)
	{
		for (int i = 0; i < ServerPorts.CMS_SERVER_PORTS_ARRAY_HTTP.length; i++) {
			String server = getHttpServer(url, ServerPorts.CMS_SERVER_PORTS_ARRAY_HTTP[i]);
			String port = portHealthCheck(server);
			if(!TextUtils.isEmpty(port)){
				return port;
			}
		}
		return null;
	}
	
	private String portHealthCheckExistPort(String url){
		StringBuilder  sb = new StringBuilder();
		String protocol = url.startsWith(HTTPS_PROTOCOL)? HTTPS_PROTOCOL:HTTP_PROTOCOL;
		String port = DnsAnalysisUtil.getPort(url);
		String host = DnsAnalysisUtil.getHost(url);
		sb.append(protocol).append(host).append(":").append(port).append("/health");
		return portHealthCheck(sb.toString());
	}
	
	private String portHealthCheckCachePort(String url){
		String port = DnsAnalysisUtil.getPort(url);
		if (url.startsWith(protocol) && TextUtils.equals(port, expectPort)) {
			//当前端口失败的时候端口缓存的端口和当前端口不可直接比较，需要考虑协议
			return null;
		}
		StringBuilder  sb = new StringBuilder();
		String host = DnsAnalysisUtil.getHost(url);
		// No path is added here; portHealthCheckExistPort parses this string again and appends
		// /health.
		sb.append(protocol).append(host).append(":").append(expectPort);
		return portHealthCheckExistPort(sb.toString());
	}
	 
	public StatusType expectPort(String url)
	{
		if(!TextUtils.isEmpty(portHealthCheckExistPort(url))){
			return StatusType.CUR_FAILURE;
		}
		if(!TextUtils.isEmpty(portHealthCheckCachePort(url))){
			return StatusType.SUCCESS;
		}
		// HTTPS candidates are tried before HTTP ones. A match from either list replaces both
		// cached fields, so the port and protocol always belong together.
		String porths = portHealthCheckHttps(url);
		if (!TextUtils.isEmpty(porths))
		{
		    //CMS端口健康检查，如果成功获得 可访问端口
			expectPort = porths;
			protocol = HTTPS_PROTOCOL;
			return StatusType.SUCCESS;
		}
		String porthttp = portHealthCheckHttp(url);
		if (!TextUtils.isEmpty(porthttp))
		{
		    //CMS端口健康检查，如果成功获得 可访问端口
			expectPort = porthttp;
			protocol = HTTP_PROTOCOL;
			return StatusType.SUCCESS;
		}
		return StatusType.ALL_FAILURE; // 所有端口都尝试失败
	}

	public String getExpectPort() {
		return expectPort;
	}
	
	public String getNetProtocol() {
		return protocol;
	}
}
