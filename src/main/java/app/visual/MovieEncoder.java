/*
 * Runs a dedicated encoder thread with its own Looper and lets other threads drive a VideoEncoder
 * through messages. The constructor starts the thread and blocks on lock until run() has created
 * the EncoderHandler and set encoderReady. stopRecording() then posts the stop message. The
 * handler drains the target on code 2. On code 1 it drains with true, releases the encoder and
 * muxer, and quits the looper, which lets run() fall through and reset the shared flags.
 */
package app.visual;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import app.text.Strings;

public class MovieEncoder implements Runnable {
    /**
     * Volatile because it is written on the encoder thread and read by stopRecording() on other
     * threads.
     */
    public volatile EncoderHandler encoderHandler;
    public boolean encoderReady;
    public Object lock = new Object();
    public VideoEncoder target;
    public boolean running;

    public static class EncoderHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the encoder reachable. A cleared reference
         * makes handleMessage log and drop the message.
         */
        public WeakReference<MovieEncoder> encoderRef;

        public EncoderHandler(MovieEncoder encoder) {
            this.encoderRef = new WeakReference<>(encoder);
        }

        @Override
        public void handleMessage(Message inputMessage) {
            int what = inputMessage.what;
            MovieEncoder encoder = this.encoderRef.get();
            if (encoder == null) {
                Log.w("MyTag", "EncoderHandler.handleMessage: encoder is null");
                return;
            }
            switch (what) {
                case 1:
                    Log.d("MyTag", "handleStopRecording");
                    encoder.target.drainEncoder(true);
                    VideoEncoder mediaCodec = encoder.target;
                    if (mediaCodec.encoder != null) {
                        mediaCodec.encoder.stop();
                        mediaCodec.encoder.release();
                        mediaCodec.encoder = null;
                    }
                    if (mediaCodec.muxer != null) {
                        mediaCodec.muxer.stop();
                        mediaCodec.muxer.release();
                        mediaCodec.muxer = null;
                    }
                    mediaCodec.running = false;
                    Looper.myLooper().quit();
                    return;
                case 2:
                    encoder.target.drainEncoder(false);
                    return;
                default:
                    // Only codes 1 and 2 are known; any other code throws on the encoder thread.
                    throw new RuntimeException(Strings.concat("Unhandled msg what=", what));
            }
        }
    }

    public MovieEncoder(VideoEncoder target) {
        Log.d("MyTag", "Encoder: startRecording()");
        this.target = target;
        synchronized (this.lock) {
            if (this.running) {
                Log.w("MyTag", "Encoder thread already running");
                return;
            }
            this.running = true;
            new Thread(this, "TextureMovieEncoder").start();
            // Loops around wait() to cover spurious wakeups, and interrupts are ignored, so the
            // constructor returns only once encoderReady is true.
            while (!this.encoderReady) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    public void stopRecording() {
        synchronized (this.lock) {
            if (!this.encoderReady) {
                return;
            }
        }
        // Sent outside the lock; the looper handles it in order, after any drain messages already
        // queued.
        this.encoderHandler.sendMessage(this.encoderHandler.obtainMessage(1));
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this.lock) {
            this.encoderHandler = new EncoderHandler(this);
            this.encoderReady = true;
            this.lock.notify();
        }
        Looper.loop();
        Log.d("MyTag", "Encoder thread exiting");
        synchronized (this.lock) {
            this.running = false;
            this.encoderReady = false;
            this.encoderHandler = null;
        }
    }
}
