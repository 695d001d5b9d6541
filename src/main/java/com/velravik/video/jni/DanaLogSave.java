package com.velravik.video.jni;

/**
 * Levels and kinds of the log lines the SDK reports to the platform.
 */
public final class DanaLogSave {

    public enum LogLevel {
        DEBUG("debug"), INFO("info"), WARN("warn"), ERROR("error");

        private final String level;

        LogLevel(String level) {
            this.level = level;
        }

        public String getLevel() {
            return level;
        }
    }

    public enum LogType {
        PLATFORM(1), DEVICE(2);

        private final int type;

        LogType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
