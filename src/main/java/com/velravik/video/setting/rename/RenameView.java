/*
 * Callbacks of a rename: the alias loaded, then the rename's outcome.
 */
package com.velravik.video.setting.rename;

public interface RenameView {
    void onGetAlias(String alias);

    void onRenameSucc();

    void onRenameFail();
}
