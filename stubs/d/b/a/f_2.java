package d.b.a;

/** Stand-in for mobile-ffmpeg's Statistics: the processed time of a running ffmpeg. */
public class f_2 {
    /** Processed time, ms. */
    public int e;

    public f_2(int timeMs) {
        this.e = timeMs;
    }
}
