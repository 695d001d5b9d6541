/*
 * Defines the playback presenter contract. It covers player window setup and resizing, and live,
 * cloud, SD-card, local and multi-channel sources. It also covers audio, talk, recording, capture,
 * seeking and fisheye lens settings. Data setters such as setData and setCloudPlayData hand a
 * source to the presenter, while initPlay, startVideo and the stop methods drive playback.
 * VideoPresenter forwards each call to its control manager.
 */
package com.velravik.video.device.presenter;

import com.velravik.player.content.RecordCallback;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.window.ScreenType;
import com.velravik.video.base.mvp.IBasePresenter;
import com.galvotra.fisheye.render.FisheyeRenderer;

public interface IVideoPresenter extends IBasePresenter {
	void initPlay(int channel, float scale, ScreenType type);


	/**
	 * 窗口改变了大小
	 */
	void resize(int width, float scale);

	void release();

	void prepare();

	void startVideo();

	void clickAudio();

	void startAudio();

	void stopAudio();

	/**
	 * 开始对讲
	 */
	void startTalk();

	/**
	 * 停止对讲
	 */
	void stopTalk();

	/**
	 * 设置静音
	 */
	void setIsSilence(boolean silence);

	void clickTalk();

	void clickRecord();

	void stopVideo();

	/**
	 * VideoPresenter passes this flag on as isDecode.
	 */
	void stopVideo(boolean flag);

	void stopVideoData();

	void capture();

	void capture(String tmp_path);

	void stopRecord();

	void selectSubScreen(String uuid);

	/**
	 * VideoPresenter passes this flag on as supportTalk.
	 */
	void startVideo(boolean f);

	void pause();

	void resume();

	int getCurrentPosition();

	int getDuration();

	void seekTo(int time);

	void setChannel(int currentSelect);

	/**
	 * 多窗口切换播放通道
	 */

	void changeChannels(int[] channelIds);

	/**
	 * 设置播放数据
	 */
	void setData(String uuid);

	/**
	 * 填充设备相关数据
	 */
	void updateData(String uuid);

	/**
	 * 填充CloudRecordDevice数据
	 */
	void setCloudPlayData(CloudRecordDevice recordDevice);

	void setSDRecordData(SdRecordDevice recordDevice);

	void setLocalRecordData(String recordInfo);

	/**
	 * 填充多通道设备播放数据
	 */
	void setMultiChanData(MultiChannelDevice recordDevice);


	/**
	 * VideoPresenter maps this to the control manager's switchScreenState.
	 */
	void multiply();

	/**
	 * 设置录像回调
	 */
	void setRecordCallback(RecordCallback callback);
	/**
	 * 设置镜头类型
	 */
	void setCameraType(FisheyeRenderer.CameraType cameraType);

	void setInstallOrientation(FisheyeRenderer.DisplayScene orientation);
}
