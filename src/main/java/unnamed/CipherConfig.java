package unnamed;

/**
 * Configuration handed to each BlockTransform's constructor.
 */
public final class CipherConfig {
}
