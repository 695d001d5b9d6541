package com.velravik.video.sdk.platform.response;

import com.google.gson.JsonElement;

/**
 * 系统推送通知
 */
public class GetSysPushListResponse {
	public int id ;// 消息的id
	public String device_id ;// 设备的id
	public long create_time ;// 消息发送时间
	public int msg_type; // 消息类型
	public JsonElement msg_body ;// 具体消息内容
	public int is_read;

	/**
	 * A standalone static type; no field of the outer class holds it.
	 */
	public static class SysShareMsgResponse {

		public String user_name; // 用户账号
		public String like_name; // 分享昵称
		public int msg_type; // 消息类型
		public String device_id ;// 设备的id

	}

}
