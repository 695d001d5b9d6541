package owon.sdk.entity;

/**
 * Adds no fields or methods beyond those inherited from BaseBean.
 */
public class SceneSceneManagerDeviceAddToSceneBean extends BaseBean {
}
