package com.paramsen.noise;

/**
 * Stand-in for the noise library's native FFT bridge: an unnormalised forward FFT of real input in
 * Java. For n samples the output holds n + 2 floats, the (re, im) pairs of bins 0..n/2.
 */
public class NoiseNativeBridge {
    public static final NoiseNativeBridge a = new NoiseNativeBridge();

    /** The configuration of a transform of n samples (n a power of 2): here n itself. */
    public long realConfig(int n) {
        return n;
    }

    public void real(float[] in, float[] out, long config) {
        int n = (int) config;
        double[] re = new double[n];
        double[] im = new double[n];
        // Bit-reversed copy of the input, then iterative radix-2 butterflies.
        int bits = Integer.numberOfTrailingZeros(n);
        for (int i = 0; i < n; i++) {
            int j = bits == 0 ? 0 : Integer.reverse(i) >>> (32 - bits);
            re[j] = in[i];
        }
        for (int size = 2; size <= n; size *= 2) {
            double angle = -2 * Math.PI / size;
            for (int start = 0; start < n; start += size) {
                for (int k = 0; k < size / 2; k++) {
                    double wr = Math.cos(angle * k);
                    double wi = Math.sin(angle * k);
                    int even = start + k;
                    int odd = even + size / 2;
                    double tr = wr * re[odd] - wi * im[odd];
                    double ti = wr * im[odd] + wi * re[odd];
                    re[odd] = re[even] - tr;
                    im[odd] = im[even] - ti;
                    re[even] += tr;
                    im[even] += ti;
                }
            }
        }
        for (int k = 0; k <= n / 2 && k < n; k++) {
            out[2 * k] = (float) re[k];
            out[2 * k + 1] = (float) im[k];
        }
    }
}
