/*
 * Declares no fields or methods of its own and only inherits from BaseBean.
 */
package owon.sdk.entity;

public class timezoneBean extends BaseBean {
}
