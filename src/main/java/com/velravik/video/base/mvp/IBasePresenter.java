/*
 * Marker interface with no methods, shared by the presenters.
 */
package com.velravik.video.base.mvp;

public interface IBasePresenter {
}
