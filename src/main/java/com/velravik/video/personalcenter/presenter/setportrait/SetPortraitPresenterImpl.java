/*
 * Uploads a new portrait through a model built in the constructor and reports SUCCESS or an error
 * text to the view on the Android main thread. It also offers two standalone checks. One tries to
 * open camera 0. The other tests whether a permission is granted to a pid and uid, answering with
 * the PERMISSION_GRANTED or PERMISSION_DENIED codes declared here.
 */
package com.velravik.video.personalcenter.presenter.setportrait;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.velravik.sdk.platform.result.user.SetAccountPortraitResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.personalcenter.model.setportrait.ISetPortraitModel;
import com.velravik.video.personalcenter.model.setportrait.SetPortraitModelImpl;
import com.velravik.video.personalcenter.view.setportrait.ISetPortraitView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SetPortraitPresenterImpl implements ISetPortraitPresenter {
    private ISetPortraitView setPortraitView;
    private ISetPortraitModel setPortraitModel;
    /**
     * Codes returned by checkSelfPermission; their values match PackageManager's granted and
     * denied constants, 0 and -1.
     */
    public static final int PERMISSION_GRANTED = 0;
    public static final int PERMISSION_DENIED = -1;


    public SetPortraitPresenterImpl(ISetPortraitView setPortraitView) {
        this.setPortraitView = setPortraitView;
        setPortraitModel = new SetPortraitModelImpl();
    }

    @Override
    public void setPortrait(String portrait) {
        // observeOn puts both callbacks on the main thread, so the view may update UI directly
        // from them.
        setPortraitModel.setPortrait(portrait).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SetAccountPortraitResult>() {
            @Override
            public void call(SetAccountPortraitResult setAccountPortraitResult) {
                if(setPortraitView != null){
                    setPortraitView.notifySetPortraitState("SUCCESS");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Platform API errors are reported as their description; any other throwable as
                // its string form.
                if (throwable instanceof PlatformApiError) {
                    if(setPortraitView != null){
                        setPortraitView.notifySetPortraitState(((PlatformApiError) throwable).getErrorDescription());
                    }
                } else if (setPortraitView != null) {
                    setPortraitView.notifySetPortraitState(throwable.toString());
                }
            }
        });
    }

    @Override
    public boolean checkCameraCanUse() {
        // Starts true and is cleared only if opening or configuring the camera throws.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // Camera.open throws a RuntimeException when it cannot connect, for example when
            // another client holds the camera or the id does not exist.
            mCamera = Camera.open(0);
            // If this call throws, the camera is already open, so mCamera is non-null and still
            // gets released below even though canUse is false.
            mCamera.setDisplayOrientation(90);
        } catch (Exception e) {
            canUse = false;
        }
        // Any opened camera is released at once, so the real capture code can open it again.
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    @Override
    public int checkSelfPermission(Context context, String permission, int pid, int uid, String packageName) {
        // Only an explicit denial from Context.checkPermission returns early; any other result
        // goes on to the package check.
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PERMISSION_DENIED;
        } else {
            // Without a package name, the uid must map to at least one package
            if (packageName == null) {
                String[] packages = context.getPackageManager().getPackagesForUid(uid);
                // A null or empty list means the uid owns no package, so the answer is denial even
                // though the permission check itself passed.
                if (packages == null || packages.length <= 0) {
                    return PERMISSION_DENIED;
                }
                packageName = packages[0];
            }
            return PERMISSION_GRANTED;
        }
    }
}
