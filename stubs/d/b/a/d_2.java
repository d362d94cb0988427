package d.b.a;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for mobile-ffmpeg's MediaInformationParser: reads what ffprobe prints. */
public class d_2 {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /** The information in ffprobe's output, or null when it gives no duration. */
    public static c_2 b(String ffprobeOutput) {
        Matcher m = DURATION.matcher(ffprobeOutput == null ? "" : ffprobeOutput);
        if (!m.find()) {
            return null;
        }
        c_2 info = new c_2();
        double seconds = Integer.parseInt(m.group(1)) * 3600.0 + Integer.parseInt(m.group(2)) * 60.0
                + Double.parseDouble(m.group(3));
        info.a = Math.round(seconds * 1000);
        return info;
    }
}
