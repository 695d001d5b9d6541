package com.velravik.player.content;

import java.util.Arrays;

/**
 * What a player window plays, as the key of every player call: a device, channels of a device (a
 * list or a matrix), a cloud record, an SD record or a local file. Two ids are equal when they
 * are of the same kind and hold the same value.
 */
public abstract class UniqueId {
    private final Object id;

    UniqueId(Object id) {
        this.id = id;
    }

    public Object getUniqueId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Arrays.deepEquals(new Object[]{id}, new Object[]{((UniqueId) o).id});
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[]{id});
    }

    @Override
    public String toString() {
        return Arrays.deepToString(new Object[]{id});
    }

    public static class DeviceId extends UniqueId {
        public DeviceId(String deviceId) {
            super(deviceId);
        }
    }

    public static class ChannelNumber extends UniqueId {
        public ChannelNumber(int[] channels) {
            super(channels);
        }
    }

    public static class MultiChannelNumber extends UniqueId {
        public MultiChannelNumber(int[][] matrix) {
            super(matrix);
        }
    }

    public static class CloudId extends UniqueId {
        public CloudId(String cloudId) {
            super(cloudId);
        }
    }

    public static class SdId extends UniqueId {
        public SdId(String sdId) {
            super(sdId);
        }
    }

    public static class LocalRecordId extends UniqueId {
        public LocalRecordId(String localId) {
            super(localId);
        }
    }
}
