package com.velravik.video.message.model;

/**
 * One system message (device share, payment and the like) as the message screen shows it.
 */
public class SystemMessage extends AbstractMessage {
}
