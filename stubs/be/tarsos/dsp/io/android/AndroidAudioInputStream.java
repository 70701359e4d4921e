/*
 * Lets a TarsosDSP dispatcher read from an AudioRecord that must already be recording; skipping
 * always throws and the length is unknown (-1).
 */
package be.tarsos.dsp.io.android;

import android.media.AudioRecord;

import java.io.IOException;

import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

/**
 * Stand-in for TarsosDSP's be.tarsos.dsp.io.android.AndroidAudioInputStream (not in the Maven
 * artifact): the bytes an AudioRecord reads, as the dispatcher's input stream. An AudioRecord error
 * (e.g. after it was stopped) ends the stream.
 */
public final class AndroidAudioInputStream implements TarsosDSPAudioInputStream {
    private final AudioRecord record;
    private final TarsosDSPAudioFormat format;

    public AndroidAudioInputStream(AudioRecord record, TarsosDSPAudioFormat format) {
        this.record = record;
        this.format = format;
    }

    @Override
    public long skip(long bytesToSkip) throws IOException {
        throw new IOException("Can not skip in audio stream");
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int read = record.read(b, off, len);
        return read < 0 ? -1 : read;
    }

    @Override
    public void close() throws IOException {
        // The dispatcher closes its stream when stopped and again when its run ends: release once.
        if (record.getState() == AudioRecord.STATE_INITIALIZED) {
            record.stop();
            record.release();
        }
    }

    @Override
    public TarsosDSPAudioFormat getFormat() {
        return format;
    }

    @Override
    public long getFrameLength() {
        return -1;
    }
}
