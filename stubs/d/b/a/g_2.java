package d.b.a;

/** Stand-in for mobile-ffmpeg's StatisticsCallback. */
public interface g_2 {
    void a(f_2 statistics);
}
