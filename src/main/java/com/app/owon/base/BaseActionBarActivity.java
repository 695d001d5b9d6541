/*
 * Gives subclasses a shared screen frame. onCreate inflates a layout with a title bar and a
 * content area, fills the content area with the view returned by setMainContainer, and wires the
 * left button to close the screen. Subclasses then call the setActionBar methods to set the title
 * and to choose one of three right-side controls: a text button, an image button or a custom view.
 * Each of these setters hides the other two controls. Error code 40020 from the base class also
 * swaps any loading dialog for a reconnect message.
 */
package com.app.owon.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mysmarthome.R;

public abstract class BaseActionBarActivity extends BaseActivity {

    /** @Fields mLeftImageButton : 左 */
    private ImageView mLeftImageButton;
    /** @Fields mRightImageButton : 右 */
    private ImageView mRightImageButton;
    /** @Fields mTitleTextView : 标题 */
    private TextView mTitleTextView,mRightTextButton;
    /** @Fields mRightActionBarLayout : 右边 */
    private FrameLayout mRightActionBarLayout;
    /**
     * Read only by the default left-button listener set in onCreate. setLeftImageButton replaces
     * that listener as well as setting this flag.
     */
    private boolean isClose = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_action_bar_layout);

        mTitleTextView = (TextView) findViewById(R.id.title_tv);
        // The title starts disabled and unfocusable, so it acts as a label until
        // setActionBarTitle(String, boolean) enables it and a click makes it focusable.
        mTitleTextView.setEnabled(false);
        mTitleTextView.setFocusable(false);
        mLeftImageButton = (ImageView) findViewById(R.id.left_iv);
        mRightImageButton = (ImageView) findViewById(R.id.right_iv);
        mRightTextButton = (TextView) findViewById(R.id.right_tv);
        mRightActionBarLayout = (FrameLayout) findViewById(R.id.right_bar_layout);

        ViewGroup container = (ViewGroup) findViewById(R.id.main_container);
        // setMainContainer is called during super.onCreate, before the rest of a subclass's own
        // onCreate body runs. A null return leaves the container empty.
        View container_view = setMainContainer();
        if (container_view != null) {
            container.addView(container_view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        mLeftImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(isClose){
                	finish();
                }
            }
        });

    }

    /**
     * Replaces the default finish-on-click listener with clickListener. The stored isfinsh value
     * is consulted only by that replaced default listener.
     */
    public void setLeftImageButton(boolean isfinsh,View.OnClickListener clickListener) {
        isClose =isfinsh;
        mLeftImageButton.setOnClickListener(clickListener);
    }

    /**
     * Returns the screen's content view. It is called once, while the activity is still being
     * created, and a null result adds nothing.
     */
    public abstract View setMainContainer();

    
    @Override
    protected void onResume() {
    	super.onResume();
    }

    /**
     * The title is set as hint text, not as the text itself, so it shows only while the text view
     * holds no text of its own.
     */
    public void setActionBarTitle(String title) {
        mTitleTextView.setHint(title);
    }

    public void setActionBarTitle(int resId) {
        mTitleTextView.setHint(resId);
    }

    /**
     * 设置标题，isEdit 为 true 时标题可编辑
     */
    public void setActionBarTitle(String title, boolean isEdit) {

    	mTitleTextView.setHint(title);

        if (isEdit) {
            mTitleTextView.setEnabled(true);
        }
        
        // The listener is attached whatever isEdit is. A disabled view receives no clicks, so the
        // listener only takes effect once isEdit has enabled the title.
        mTitleTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		    	
				mTitleTextView .setFocusable(true);
				mTitleTextView .setFocusableInTouchMode(true);
				mTitleTextView .setClickable(true);
				mTitleTextView .setLongClickable(true);
				mTitleTextView.requestFocus();

			}
		});

    }

    /**
     * Each right-side setter makes its own control visible and hides the other two, so the last
     * call decides what shows.
     */
    public void setActionBarRightButton(String title, View.OnClickListener clickListener) {

        mRightImageButton.setVisibility(View.GONE);
        mRightActionBarLayout.setVisibility(View.GONE);
        mRightTextButton.setVisibility(View.VISIBLE);
        mRightTextButton.setText(title);
        mRightTextButton.setOnClickListener(clickListener);

    }
    /**
     * Marks the text button as off through the selected state rather than the enabled state.
     * Passing false sets it selected and unclickable; passing true clears selected and restores
     * clicks.
     */
    public void setActionBarRightButton(boolean enab) {

        if (enab) {
            mRightTextButton.setSelected(false);
            mRightTextButton.setClickable(true);
        }else{
            mRightTextButton.setSelected(true);
            mRightTextButton.setClickable(false);
        }

    }


    public void setActionBarRightButton(int resId, View.OnClickListener clickListener) {

        mRightImageButton.setVisibility(View.VISIBLE);
        mRightActionBarLayout.setVisibility(View.GONE);
        mRightTextButton.setVisibility(View.GONE);
        mRightImageButton.setImageResource(resId);
        mRightImageButton.setOnClickListener(clickListener);

    }

    public void setActionBarRightView(View view) {
        mRightImageButton.setVisibility(View.GONE);
        mRightActionBarLayout.setVisibility(View.VISIBLE);
        // Views are added without removing earlier ones, so each call stacks another child in the
        // frame.
        mRightActionBarLayout.addView(view);
        mRightTextButton.setVisibility(View.GONE);
    }

    /**
     * @return the mTitleTextView
     */
    protected TextView getTitleText() {
        return mTitleTextView;
    }

    @Override
    public void doError(int error) {
    	
		// The base class shows its toast first. For 40020 the current loading dialog is then
		// closed and a reconnect dialog is shown.
		super.doError(error);
		
		if(error==40020){
			Log.e("devtag", "devnote reconnect");
			disMissMyDialog();
			showMyDialog(R.string.msg_reconnect);

		}
	}
}
