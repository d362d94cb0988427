package d.b.a;

/** Stand-in for mobile-ffmpeg's MediaInformation: the duration ffprobe reports. */
public class c_2 {
    /** Duration, ms. */
    public long a;
}
