package owon.sdk.util;

import owon.sdk.entity.BaseBean;

/**
 * Callback used to notify interested observers when the login/registration flow
 * produces either intermediate status updates or final parsed beans.
 */
public interface BeanCallback {
    /**
     * Delivers state change notifications from the login/registration pipeline.
     *
     * @param step identifier describing the current progress step.
     * @param data optional payload bean associated with the step; may be null when
     *             only a progress notification is required.
     */
    void getMessage(int step, BaseBean data);
}
