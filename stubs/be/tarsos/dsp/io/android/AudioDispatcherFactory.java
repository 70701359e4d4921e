/*
 * Opens a microphone dispatcher whose AudioRecord buffer is raised to the platform minimum, where
 * TarsosDSP's factory throws IllegalArgumentException for a too-small buffer.
 */
package be.tarsos.dsp.io.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;

/**
 * Stand-in for TarsosDSP's Android microphone input (be.tarsos.dsp.io.android.AudioDispatcherFactory,
 * which the Maven artifact com.github.st-h:TarsosDSP:2.4.1 doesn't ship). Only the call the app makes:
 * a dispatcher over a started AudioRecord (16-bit mono PCM from the microphone).
 */
public final class AudioDispatcherFactory {
    private AudioDispatcherFactory() {
    }

    public static AudioDispatcher fromDefaultMicrophone(int sampleRate, int audioBufferSize, int bufferOverlap) {
        int minBytes = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBytes, audioBufferSize * 2));
        TarsosDSPAudioFormat format = new TarsosDSPAudioFormat(sampleRate, 16, 1, true, false);
        record.startRecording();
        return new AudioDispatcher(new AndroidAudioInputStream(record, format), audioBufferSize, bufferOverlap);
    }
}
