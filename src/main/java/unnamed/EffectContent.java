package unnamed;

/**
 * A span of the rich editor that stands for one effect and carries its value (bold, a size, a
 * colour, a link target, an image...).
 */
public interface EffectContent<V> {

    V getValue();
}
