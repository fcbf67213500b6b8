// Stand-in for the QuickBlox SDK (com.quickblox.videochat.webrtc.AppRTCAudioManager), which is not served.
package com.quickblox.videochat.webrtc;

import android.content.Context;

/**
 * Chooses the device a call's sound plays on; keeps the choice only.
 */
public class AppRTCAudioManager {

    public enum AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH
    }

    /**
     * Told when the sound device changes.
     */
    public interface OnAudioManagerStateListener {
        void onAudioChangedState(AudioDevice audioDevice);
    }

    private final OnAudioManagerStateListener listener;
    private AudioDevice defaultAudioDevice = AudioDevice.SPEAKER_PHONE;
    private AudioDevice selectedAudioDevice;

    private AppRTCAudioManager(OnAudioManagerStateListener listener) {
        this.listener = listener;
    }

    public static AppRTCAudioManager create(Context context, OnAudioManagerStateListener listener) {
        return new AppRTCAudioManager(listener);
    }

    public void setDefaultAudioDevice(AudioDevice audioDevice) {
        defaultAudioDevice = audioDevice;
    }

    /**
     * Starts with the default device.
     */
    public void init() {
        // Nothing is probed here, so no headset or Bluetooth is found and the default is taken as
        // it is. The real manager picks a device from what it detects.
        setAudioDevice(defaultAudioDevice);
    }

    public void setAudioDevice(AudioDevice audioDevice) {
        selectedAudioDevice = audioDevice;
        listener.onAudioChangedState(audioDevice);
    }

    public AudioDevice getSelectedAudioDevice() {
        return selectedAudioDevice;
    }

    public void close() {
        selectedAudioDevice = null;
    }
}
