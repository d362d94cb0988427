package com.arthenica.mobileffmpeg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import d.b.a.f_2;
import d.b.a.g_2;

/**
 * Stand-in for mobile-ffmpeg's Config: runs the host's ffmpeg and ffprobe as processes. The exit
 * code is the result, progress lines ("time=HH:MM:SS.cc") go to the statistics callback as
 * milliseconds, and cancel kills the running ffmpeg (its execute then returns 255).
 */
public class Config {
    /** The statistics callback, called on the executing thread. */
    public static g_2 b;

    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static volatile String lastCommandOutput = "";
    private static volatile Process ffmpegProcess;
    private static volatile boolean cancelled;

    public static int nativeFFmpegExecute(String[] arguments) {
        cancelled = false;
        return execute("ffmpeg", arguments, true);
    }

    public static int nativeFFprobeExecute(String[] arguments) {
        return execute("ffprobe", arguments, false);
    }

    public static void nativeFFmpegCancel() {
        cancelled = true;
        Process process = ffmpegProcess;
        if (process != null) {
            process.destroy();
        }
    }

    /** The output of the last command, never null. */
    public static String a() {
        return lastCommandOutput;
    }

    private static int execute(String program, String[] arguments, boolean isFFmpeg) {
        List<String> command = new ArrayList<>();
        command.add(program);
        command.addAll(Arrays.asList(arguments));
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException e) {
            // A program that cannot start gives 1, with the exception message as the output;
            // mobile-ffmpeg runs ffmpeg in process, so it has no such case.
            lastCommandOutput = String.valueOf(e.getMessage());
            return 1;
        }
        if (isFFmpeg) {
            ffmpegProcess = process;
        }
        try {
            process.getOutputStream().close();
            InputStream in = process.getInputStream();
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                output.write(c);
                if (c == '\r' || c == '\n') {
                    if (isFFmpeg) {
                        reportTime(line);
                    }
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            int exitCode = process.waitFor();
            return isFFmpeg && cancelled ? 255 : exitCode;
        } catch (IOException e) {
            return isFFmpeg && cancelled ? 255 : 1;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return 255;
        } finally {
            if (isFFmpeg) {
                ffmpegProcess = null;
            }
            lastCommandOutput = output.toString();
        }
    }

    private static void reportTime(CharSequence line) {
        Matcher m = TIME.matcher(line);
        g_2 callback = b;
        if (callback != null && m.find()) {
            double seconds = Integer.parseInt(m.group(1)) * 3600.0 + Integer.parseInt(m.group(2)) * 60.0
                    + Double.parseDouble(m.group(3));
            // Only the time is passed on; mobile-ffmpeg's statistics also carry frame number, fps,
            // quality, size, bitrate and speed.
            callback.a(new f_2((int) Math.round(seconds * 1000)));
        }
    }
}
