package owon.sdk.entity;

/**
 * Declares no fields or methods beyond those inherited from BaseBean.
 */
public class SceneSceneManagerRemoveSceneBean extends BaseBean {
}
