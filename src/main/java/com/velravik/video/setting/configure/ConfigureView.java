package com.velravik.video.setting.configure;

/**
 * 设置首页
 */
public interface ConfigureView{
}
