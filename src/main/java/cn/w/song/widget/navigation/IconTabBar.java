/*
 * Builds one equal-width tab per item map, each an image above centred text, and switches a tab's
 * image between "image" and "imageSelected". The touch listener shows the pressed image and
 * reports the press. The click that follows a tap records the tab in selected and redraws every
 * tab's image. selected starts at -1, so no tab shows its selected image until the first click.
 * items is kept so showImage can find a tab's drawables by the same index as its child view.
 */
package cn.w.song.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 按压效果图标标签栏: one tab per item map ("text", "textSize", "textColor", "image",
 * "imageSelected"). A pressed or selected tab shows its selected image.
 */
public class IconTabBar extends LinearLayout
{
    private List<Map<String, Object>> items;
    private int selected = -1;
    private PressNavigationBarListener listener;

    public interface PressNavigationBarListener
    {
        void pressNavigationBar(View v, int position);

        void selectedNavigationBar(View v, int position);
    }

    public IconTabBar(Context context)
    {
        super(context);
    }

    public IconTabBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setPressNavigationBarListener(PressNavigationBarListener listener)
    {
        this.listener = listener;
    }

    public int getSelectedPosition()
    {
        return selected;
    }

    public void setItems(List<Map<String, Object>> items)
    {
        this.items = items;
        removeAllViews();
        // Every map must hold "image", "textSize" and "textColor" as Integer, or the unboxing
        // casts below throw.
        for (int i = 0; i < items.size(); i++)
        {
            // A final copy of i, so each listener keeps the index of its own tab.
            final int pos = i;
            Map<String, Object> item = items.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView image = new ImageView(getContext());
            image.setImageResource((Integer) item.get("image"));
            TextView text = new TextView(getContext());
            text.setText((String) item.get("text"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (Integer) item.get("textSize"));
            text.setTextColor((Integer) item.get("textColor"));
            text.setGravity(Gravity.CENTER);
            tab.addView(image);
            tab.addView(text);
            tab.setOnTouchListener(new OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        showImage(pos, true);
                        if (listener != null) listener.pressNavigationBar(v, pos);
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        // On release or cancel a tab keeps its selected image only if it was
                        // already selected; the click that follows ACTION_UP then calls select,
                        // which redraws all tabs.
                        showImage(pos, pos == selected);
                    }
                    // Returning false leaves the event to the tab's own handling, so the click
                    // listener below still fires.
                    return false;
                }
            });
            tab.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    select(pos);
                    if (listener != null) listener.selectedNavigationBar(v, pos);
                }
            });
            // Width 0 with weight 1 shares the bar's width equally; for example, four tabs in 400
            // px get 100 px each.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void select(int pos)
    {
        selected = pos;
        for (int i = 0; i < getChildCount(); i++)
        {
            showImage(i, i == pos);
        }
    }

    private void showImage(int pos, boolean selectedImage)
    {
        // Expects child pos to be a tab built by setItems, with its ImageView at index 0.
        ImageView image = (ImageView) ((LinearLayout) getChildAt(pos)).getChildAt(0);
        image.setImageResource((Integer) items.get(pos).get(selectedImage ? "imageSelected" : "image"));
    }
}
