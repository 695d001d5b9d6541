package com.velravik.cloud.fragment.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of the cloud fragments; attachedActivity is the activity it is attached to.
 */
public class BaseFragment extends Fragment {
    protected Activity attachedActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachedActivity = activity;
    }
}
