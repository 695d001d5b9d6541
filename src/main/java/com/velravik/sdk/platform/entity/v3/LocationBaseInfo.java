/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.velravik.sdk.platform.entity.v3;

public class LocationBaseInfo {
}
