/*
 * Single-method function from one input to a result, used here to map cursors.
 */
package mapping;

public interface Mapper<TInput, TResult> {
    TResult apply(TInput input);
}
