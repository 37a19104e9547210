package unnamed;

import java.io.EOFException;
import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * Similar to ForwardingSink but does not propagate exceptions.  The first IOExcption leaves this SilentForwardingSink
 * in a permanently errored state.  After that, write operations become no-ops.
 *
 */
public class SilentForwardingSink extends ForwardingSink {

    private boolean failed;

    protected SilentForwardingSink(Sink delegate) {
        super(delegate);
    }

    @Override
    public void write(Buffer source, long byteCount) throws EOFException {
        if (failed) {
            // The source is still drained, so callers see the bytes as consumed.
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            // The flag is set before handleError, so the sink is already in its errored state
            // while that hook runs.
            failed = true;
            handleError(e);
        }
    }

    @Override
    public void flush() {
        if (failed) {
            return;
        }
        try {
            super.flush();
        } catch (IOException e) {
            failed = true;
            handleError(e);
        }
    }

    @Override
    public void close() {
        if (failed) {
            return;
        }
        try {
            super.close();
        } catch (IOException e) {
            failed = true;
            handleError(e);
        }
    }

    /**
     * Hook for subclasses. It runs at most once per sink, because every method returns early after
     * the first failure.
     */
    public void handleError(IOException e) {
        // Do nothing -- Don't propagate the error
    }

}
