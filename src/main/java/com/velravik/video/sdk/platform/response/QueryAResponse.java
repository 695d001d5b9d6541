package com.velravik.video.sdk.platform.response;

import java.util.List;

/** One answered name of a DNS query: the domain and its addresses. */
public class QueryAResponse {
    public String domain_name;
    public List<String> ip_addr;
}
