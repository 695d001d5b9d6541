package owon.sdk.entity;

/**
 * Declares no members of its own, so instances carry only what BaseBean provides.
 */
public class SceneGroupManagerDeviceAddToGroupBean extends BaseBean {
}
