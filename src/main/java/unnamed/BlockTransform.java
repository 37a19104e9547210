package unnamed;

/**
 * One pass of a block transform over the state that the implementation was built on.
 */
public interface BlockTransform {
    void transformBlock(byte[] input, byte[] output);
}
