package com.velravik.video.sdk.platform.response;

import com.google.gson.JsonElement;

/**
 * 获取系统消息
 */
public class GetSysMsgListV2Response {
	public String msg_id;// 消息的id
	public long create_time;// 消息发送时间
	public int is_read;// 是否已读
	public int msg_type;// 消息类型
	public int status;// 消息状态
	public JsonElement msg_body;// 具体消息内容
	/**
	 * A standalone static type; no field of the outer class is declared with it.
	 */
	public static class ShareMsgResponse {
		public String sender_id;// 发送者id
		public String sender_name;// 发送者name
		public String receiver_name;// 接收者name
		public String device_id;// 设备id
		public String device_name;// 设备名称
		public int action;// 分享操作
	}
}
