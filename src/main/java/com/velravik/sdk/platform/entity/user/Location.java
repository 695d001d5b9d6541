/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.velravik.sdk.platform.entity.user;

public class Location {
}
