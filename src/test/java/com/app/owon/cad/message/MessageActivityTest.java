/*
 * Checks the message list against the gateway's copy of one energy-display message. The list must
 * load exactly one unread entry whose time is near now. Tapping that entry must start the detail
 * screen, and the detail screen must show the message text. A second list screen must then show
 * the same message as read. The first screen's listeners are removed before the second opens, as
 * its onDestroy would do.
 */
package com.app.owon.cad.message;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import owon.sdk.entity.MessageInfoBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends DeviceScreenTest {

    /** The energy display's message is listed unread; opening it shows its content, and the gateway
     * then lists it as read. */
    @Test
    public void listsMessageAndReadsIt() throws Exception {
        final MessageActivity screen = open(MessageActivity.class, null);
        final ListView list = (ListView) screen.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The entry must be new before it is opened; the final check needs that contrast.
        assertTrue(((MessageInfoBean) list.getAdapter().getItem(0)).isNew());
        // its time is the gateway's count of seconds from 2000, which the app reads
        assertEquals(System.currentTimeMillis() / 1000 - 946684800L, ((MessageInfoBean) list.getAdapter().getItem(0)).getTime(), 600);
        // A null view with position 0 is enough, because only the position picks the entry.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The recorded intent is passed on unchanged, so the detail screen gets the same extras
        // the list sent.
        final MessageDetailActivity shown = show(MessageDetailActivity.class, detail);
        waitFor(() -> ((TextView) shown.findViewById(R.id.messageContent)).getText().length() > 0);
        assertEquals("Your tariff changes next month.", ((TextView) shown.findViewById(R.id.messageContent)).getText().toString());

        // Without this, the first screen's listeners would still get the replies meant for the
        // second screen.
        screen.mowonsdkutil.unregisterListeners(); // left, as its onDestroy does
        final MessageActivity again = open(MessageActivity.class, null);
        final ListView relisted = (ListView) again.findViewById(R.id.list_view);
        waitFor(() -> relisted.getAdapter() != null && relisted.getAdapter().getCount() == 1);
        // The read state can only come from the gateway, because this screen is a new instance.
        assertFalse(((MessageInfoBean) relisted.getAdapter().getItem(0)).isNew());
    }
}
