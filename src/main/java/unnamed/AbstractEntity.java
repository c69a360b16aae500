/*
 * Abstract base type whose constructor takes a byte and ignores it.
 */
package unnamed;

public abstract class AbstractEntity {
    public AbstractEntity( final byte serial ) {}
}
