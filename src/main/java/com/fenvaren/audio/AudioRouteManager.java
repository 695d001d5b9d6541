/*
 * Singleton that keeps the device in communication audio mode and routes call audio to the
 * speakerphone unless a wired headset is plugged in. init must run first, since it stores the
 * application context and AudioManager that every other method uses. start routes for the current
 * headset state and registers a receiver that reroutes on plug events. stop unregisters that
 * receiver and restores normal mode. Each routing decision is rebroadcast as
 * ACTION_HEADSET_PLUG_STATE with a state extra.
 */
package com.fenvaren.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

public class AudioRouteManager
{
    private static AudioRouteManager instance = new AudioRouteManager();
    private AudioManager audioManager;
    private Context context;
    private HeadsetPlugReceiver headsetReceiver;

    private AudioRouteManager()
    {
    }

    public static AudioRouteManager getInstance() 
    {
        return instance;
    }

    public void init(Context context)
    {
        // The receiver is later registered on this application context rather than on the context
        // passed in.
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    private void updateRouting()
    {
        if (audioManager.isWiredHeadsetOn())
        {
            disableSpeaker();
            broadcastHeadsetState(1);
        }
        else // headset is not plugged in
        {
            enableSpeaker();
            broadcastHeadsetState(0);
        }
    }

    private void broadcastHeadsetState(int state)
    {
        // state is 1 for plugged and 0 for unplugged. The receiver forwards whatever value it got,
        // including -1 when the extra is missing.
        Intent intent = new Intent("ACTION_HEADSET_PLUG_STATE");
        intent.putExtra("state", state);
        context.sendBroadcast(intent);
    }

    private void enableSpeaker()
    {
        if (!audioManager.isSpeakerphoneOn())
        {
            audioManager.setSpeakerphoneOn(true);
        }
    }

    private void disableSpeaker()
    {
        if (audioManager.isSpeakerphoneOn())
        {
            audioManager.setSpeakerphoneOn(false);
        }
    }

    private class HeadsetPlugReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()))
            {
                // -1 is the fallback when the intent carries no state extra. It and any other
                // unknown value route to the speaker.
                int state = intent.getIntExtra("state", -1);
                switch (state)
                {   
                case 0:
                    Log.e("WiredHeadsetPlugged", "Headset is unplugged");
                    enableSpeaker();
                    break;
                case 1:
                    Log.e("WiredHeadsetPlugged", "Headset is plugged");
                    disableSpeaker();
                    break;
                default:
                    Log.e("WiredHeadsetPlugged", "I have no idea what the headset state is");
                    enableSpeaker();
                    break;
                }

                broadcastHeadsetState(state);
            }
        }
    }

    public void start() 
    {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        updateRouting();

        // Registered at most once, so calling start twice does not double-register. Because the
        // headset plug broadcast is sticky, registration can deliver the current state right away.
        if (headsetReceiver == null)
        {
            IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            headsetReceiver = new HeadsetPlugReceiver();
            context.registerReceiver(headsetReceiver, filter);
        }
    }

    public void stop() 
    {
        if (headsetReceiver != null) 
        {
            context.unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }
}
