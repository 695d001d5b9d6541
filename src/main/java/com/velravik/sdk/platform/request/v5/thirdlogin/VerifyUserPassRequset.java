/*
 * Declares an empty class with no superclass, fields or methods.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

public class VerifyUserPassRequset {
}
