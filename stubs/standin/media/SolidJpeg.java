// Stand-in for the vendor camera/media SDK (not the real library): hand-written baseline JPEG encoder for
// a one-colour picture (the stand-in's generated video frame); used for screen-record files.
package standin.media;

import java.io.ByteArrayOutputStream;

public final class SolidJpeg {
    private SolidJpeg() {}

    /** A real baseline JPEG (4:4:4, quantiser 1, DC-only blocks) of w x h pixels in colour argb. */
    public static byte[] encode(int w, int h, int argb) {
        int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        int[] comp = {
            (int) Math.round(0.299 * r + 0.587 * g + 0.114 * b),
            (int) Math.round(-0.168736 * r - 0.331264 * g + 0.5 * b + 128),
            (int) Math.round(0.5 * r - 0.418688 * g - 0.081312 * b + 128)};
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        put(o, 0xFF, 0xD8, 0xFF, 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, 1, 1, 0, 0, 1, 0, 1, 0, 0);
        put(o, 0xFF, 0xDB, 0, 67, 0);
        for (int i = 0; i < 64; i++) o.write(1);
        put(o, 0xFF, 0xC0, 0, 17, 8, h >> 8, h & 0xFF, w >> 8, w & 0xFF, 3, 1, 0x11, 0, 2, 0x11, 0, 3, 0x11, 0);
        // DC table: the standard luminance DC code lengths for categories 0..11
        put(o, 0xFF, 0xC4, 0, 31, 0x00, 0, 1, 5, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
        // AC table: only end-of-block, one 1-bit code "0"
        put(o, 0xFF, 0xC4, 0, 20, 0x10, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        put(o, 0xFF, 0xDA, 0, 12, 3, 1, 0, 2, 0, 3, 0, 0, 63, 0);
        Bits bits = new Bits(o);
        int mcus = ((w + 7) / 8) * ((h + 7) / 8);
        for (int m = 0; m < mcus; m++) {
            for (int c = 0; c < 3; c++) {
                int diff = m == 0 ? 8 * (comp[c] - 128) : 0;
                int cat = diff == 0 ? 0 : 32 - Integer.numberOfLeadingZeros(Math.abs(diff));
                // standard DC luminance codes: cat0 00, 1-5 010..110, then 1110, 11110 ...
                if (cat == 0) bits.write(0, 2);
                else if (cat <= 5) bits.write(cat + 1, 3);
                else bits.write((1 << (cat - 2)) - 2, cat - 2);
                if (cat > 0) bits.write(diff > 0 ? diff : diff + (1 << cat) - 1, cat);
                bits.write(0, 1); // end of block
            }
        }
        bits.flush();
        put(o, 0xFF, 0xD9);
        return o.toByteArray();
    }

    private static void put(ByteArrayOutputStream o, int... bytes) { for (int x : bytes) o.write(x); }

    private static final class Bits {
        final ByteArrayOutputStream o; int acc, n;
        Bits(ByteArrayOutputStream o) { this.o = o; }
        void write(int value, int count) {
            for (int i = count - 1; i >= 0; i--) {
                acc = (acc << 1) | ((value >> i) & 1);
                if (++n == 8) emit();
            }
        }
        void emit() { o.write(acc); if (acc == 0xFF) o.write(0); acc = 0; n = 0; }
        void flush() { while (n != 0) write(1, 1); }
    }
}
