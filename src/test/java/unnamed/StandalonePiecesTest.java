/*
 * Uses the standalone classes of package unnamed directly, without a server. GzipStringRequest is
 * checked by calling its response parsing on built NetworkResponse objects. MultiPointInterpolator
 * and SilentForwardingSink are driven through their public methods. Each of the four
 * BlockTransform constructors is applied to zzbx state seeded with the same numbers, and the test
 * compares the fields before and after.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.android.volley.NetworkResponse;
import com.google.android.gms.internal.zzbx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BiFunction;
import java.util.zip.GZIPOutputStream;

import okio.Buffer;
import okio.ForwardingSink;

/**
 * The standalone pieces of package unnamed, each used as other code uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class StandalonePiecesTest {

    /**
     * Builds the headers from a charset and an optional encoding, then parses the body directly;
     * the listeners do nothing.
     */
    private static String decode(byte[] body, String contentEncoding, String charset) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/plain; charset=" + charset);
        if (contentEncoding != null) {
            headers.put("Content-Encoding", contentEncoding);
        }
        GzipStringRequest request = new GzipStringRequest("http://127.0.0.1/", result -> { }, error -> { });
        return request.parseNetworkResponse(new NetworkResponse(body, headers)).result;
    }

    @Test
    public void gzipStringRequestGunzipsOnlyGzipEncodedBodies() throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write("Straße".getBytes(StandardCharsets.UTF_8));
        }

        // The encoding "x-GZIP" still makes the body gunzip, then decode as UTF-8.
        assertEquals("Straße", decode(zipped.toByteArray(), "x-GZIP", "utf-8"));
        // Without an encoding header, the body is read with the charset from Content-Type.
        assertEquals("Straße", decode("Straße".getBytes(StandardCharsets.ISO_8859_1), null, "ISO-8859-1"));
        // A body labelled gzip that is not gzipped gives a null result rather than an exception.
        assertNull(decode("Straße".getBytes(StandardCharsets.UTF_8), "gzip", "utf-8"));
    }

    @Test
    public void multiPointInterpolatorFollowsItsPointsBetweenFixedEnds() {
        // The points 0, 1 and 0.5 are spaced evenly. At 0.25 the value is halfway from 0 to 1,
        // giving 0.5, and at 0.75 it is halfway from 1 to 0.5, giving 0.75.
        MultiPointInterpolator interpolator = new MultiPointInterpolator(new float[] {0f, 1f, 0.5f}) { };

        assertEquals(0.5f, interpolator.getInterpolation(0.25f), 1e-6f);
        assertEquals(0.75f, interpolator.getInterpolation(0.75f), 1e-6f);
        assertEquals(0f, interpolator.getInterpolation(0f), 0f);
        // Input 1 gives 1 rather than the last point, 0.5, so the ends are fixed.
        assertEquals(1f, interpolator.getInterpolation(1f), 0f);
    }

    @Test
    public void silentForwardingSinkDropsEverythingAfterItsFirstError() throws IOException {
        Buffer delegate = new Buffer();
        boolean[] closed = {false};
        List<IOException> errors = new ArrayList<>();
        // The delegate throws once it holds any data, and it records close instead of closing.
        SilentForwardingSink sink = new SilentForwardingSink(new ForwardingSink(delegate) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                if (delegate.size() > 0) {
                    throw new IOException("full");
                }
                super.write(source, byteCount);
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        }) {
            @Override
            public void handleError(IOException e) {
                errors.add(e);
            }
        };

        // The first write succeeds and the second throws. That error is passed to handleError, and
        // later writes are consumed and dropped.
        sink.write(new Buffer().writeUtf8("one"), 3);
        sink.write(new Buffer().writeUtf8("two"), 3);
        Buffer dropped = new Buffer().writeUtf8("three");
        sink.write(dropped, 5);
        sink.flush();
        sink.close();

        assertEquals("one", delegate.readUtf8());
        // The dropped buffer is still read empty, so a caller sees its bytes as taken.
        assertEquals(0, dropped.size());
        assertEquals(1, errors.size());
        // After the error, close does not reach the delegate.
        assertFalse(closed[0]);
    }

    /**
     * Fills every public field from Random(42), so each call returns the same starting values. All
     * public fields must be int, or setInt throws.
     */
    private static zzbx seeded() throws IllegalAccessException {
        zzbx state = new zzbx();
        Random random = new Random(42);
        for (Field field : zzbx.class.getFields()) {
            field.setInt(state, random.nextInt());
        }
        return state;
    }

    private static int[] fields(zzbx state) throws IllegalAccessException {
        Field[] fields = zzbx.class.getFields();
        int[] values = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = fields[i].getInt(state);
        }
        return values;
    }

    @Test
    public void blockTransformsRewriteTheirSharedStateInPlace() throws IllegalAccessException {
        // Each constructor takes the shared zzbx state and a CipherConfig.
        List<BiFunction<zzbx, CipherConfig, BlockTransform>> transforms = Arrays.asList(
                BitsliceCipher::new, BlockCipherState::new, BlockTransform2::new, SliceCipherCore::new);
        CipherConfig config = new CipherConfig();
        for (BiFunction<zzbx, CipherConfig, BlockTransform> transform : transforms) {
            zzbx once = seeded();
            transform.apply(once, config).transformBlock(new byte[16], new byte[16]);
            // One transformBlock on zeroed 16-byte blocks must change the state.
            assertNotEquals(Arrays.toString(fields(seeded())), Arrays.toString(fields(once)));

            zzbx twice = seeded();
            BlockTransform single = transform.apply(twice, config);
            // Two calls on one transform must equal one call on each of two transforms over the
            // same state. That means the progress is kept in zzbx, not in the transform.
            single.transformBlock(null, null);
            single.transformBlock(null, null);
            zzbx shared = seeded();
            transform.apply(shared, config).transformBlock(null, null);
            transform.apply(shared, config).transformBlock(null, null);

            assertArrayEquals(fields(twice), fields(shared));
            // Two steps must leave a different state than one step.
            assertNotEquals(Arrays.toString(fields(once)), Arrays.toString(fields(shared)));
        }
    }
}
