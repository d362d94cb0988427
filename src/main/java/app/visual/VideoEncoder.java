package app.visual;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A video encoder fed through its input surface (frames are drawn there with GL) and a muxer that
 * writes the encoded track to a file. It is running from its start until MovieEncoder, which
 * drains it on its own thread, stops and releases both.
 */
public class VideoEncoder {
    public MediaCodec encoder;
    public MediaMuxer muxer;
    public Surface inputSurface;
    /**
     * volatile so that a change made on one thread is seen by the draining thread.
     */
    public volatile boolean running;
    /**
     * This stays -1 until the encoder reports its output format; the muxer gets its single track
     * then.
     */
    public int trackIndex = -1;
    public boolean muxerStarted;
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    /** muxerFormat is a MediaMuxer.OutputFormat value. */
    public VideoEncoder(int width, int height, int bitRate, int frameRate, String mimeType, String outputPath,
                        int muxerFormat) throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        // Makes the codec take frames from inputSurface instead of queued input buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        // A key frame about every second, e.g. every 30 frames at 30 fps.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        encoder = MediaCodec.createEncoderByType(mimeType);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // createInputSurface must come after configure and before start.
        inputSurface = encoder.createInputSurface();
        encoder.start();
        // The muxer is started only in drainEncoder, once the track format is known, since
        // addTrack must come before start.
        muxer = new MediaMuxer(outputPath, muxerFormat);
        running = true;
    }

    /**
     * Moves what the encoder has produced to the muxer. Without endOfStream it returns as soon as
     * nothing is pending; with it, it signals the end of input and waits for the end-of-stream
     * buffer, at most about a second of idle polls.
     */
    public void drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            encoder.signalEndOfInputStream();
        }
        int idlePolls = 0;
        while (true) {
            // Waits up to 10000 µs per poll, so 100 idle polls after the end of input is about 1
            // s.
            int index = encoder.dequeueOutputBuffer(bufferInfo, 10000);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++idlePolls > 100) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Expected once, before the first data buffer; MediaMuxer accepts addTrack only
                // before start.
                trackIndex = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(index);
                // Codec config data already went to the muxer with the output format.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && bufferInfo.size > 0
                        && muxerStarted) {
                    // Narrows the buffer to this sample, e.g. offset 0 and size 4096 write bytes
                    // 0..4095.
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, data, bufferInfo);
                }
                // Every dequeued buffer goes back to the codec, whether written or not; otherwise
                // the codec runs out of output buffers.
                encoder.releaseOutputBuffer(index, false);
                // The end-of-stream buffer can carry data too, so it is written above before this
                // returns.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }
}
