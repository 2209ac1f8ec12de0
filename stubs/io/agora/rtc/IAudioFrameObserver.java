/*
 * Stand-in for the Agora voice/video engine (io.agora.rtc), which no registry here serves: receives
 * recorded and played PCM frames (samples, samples per channel, bytes per sample, channels, rate).
 */
package io.agora.rtc;

public interface IAudioFrameObserver {
    boolean onRecordFrame(byte[] samples, int numOfSamples, int bytesPerSample, int channels, int samplesPerSec);

    boolean onPlaybackFrame(byte[] samples, int numOfSamples, int bytesPerSample, int channels, int samplesPerSec);
}
